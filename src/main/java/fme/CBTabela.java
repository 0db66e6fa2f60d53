package fme;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table of a page: rows of strings, one per column of cols, shown in the page's JTable through
 * the handler. Codes sit in hidden columns beside their descriptions; numbers keep a dot and no
 * grouping. A table whose page is not shown stays unstarted.
 */
class CBTabela extends AbstractTableModel {

	CHTabColModel[] cols = new CHTabColModel[0];
	/** The numbering column, -1 for none. */
	int ordCol = -1;
	Vector dados = new Vector();
	CHTabHandler handler;
	GroupableTableHeaderUI ui;
	String tag = "";
	boolean started = false;
	/** The model index of each visible column. */
	private int[] vis = new int[0];

	public String getPagina() { return null; }

	void init_dados(int rows) {
		dados = new Vector();
		for (int i = 0; i < rows; i++) dados.add(linha());
		fireTableDataChanged();
	}

	String[] linha() {
		String[] row = new String[cols.length];
		// Every cell starts as "" and is never null, which isRowEmpty and getColValue rely on.
		Arrays.fill(row, "");
		return row;
	}

	void init_handler(JTable j) {
		int n = 0;
		for (int i = 0; i < cols.length; i++) if (cols[i].visible) n++;
		vis = new int[n];
		for (int i = 0, k = 0; i < cols.length; i++) if (cols[i].visible) vis[k++] = i;
		handler = new CHTabHandler(this, j);
		j.setModel(this);
		fireTableStructureChanged();
		j.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	/** The view index of column c, -1 when hidden. */
	int view(int c) {
		for (int k = 0; k < vis.length; k++) if (vis[k] == c) return k;
		return -1;
	}

	public int getRowCount() { return dados.size(); }

	public int getColumnCount() { return vis.length; }

	/**
	 * Titles are HTML, so a <br> breaks the header line.
	 */
	public String getColumnName(int c) { return "<html><center>" + cols[vis[c]].title; }

	public Class getColumnClass(int c) { return cols[vis[c]].check ? Boolean.class : Object.class; }

	public boolean isCellEditable(int r, int c) { return cols[vis[c]].editable; }

	public Object getValueAt(int r, int c) {
		String v = ((String[]) dados.elementAt(r))[vis[c]];
		// In a check column only "1" shows as ticked.
		return cols[vis[c]].check ? (Object) Boolean.valueOf(v.equals("1")) : v;
	}

	/** A cell edited by the user: checked with its column's CFType, kept, then on_update. */
	public void setValueAt(Object o, int r, int c) {
		CHTabColModel m = cols[vis[c]];
		// A ticked box is stored as "1" and an unticked one as "".
		String v = o instanceof Boolean ? (((Boolean) o).booleanValue() ? "1" : "") : o == null ? "" : o.toString();
		String p = m.vld == null ? v : m.vld.parse(v);
		if (p == null) {
			// An invalid entry is refused with a message, and the cell keeps its value.
			JOptionPane.showMessageDialog(handler.j, "Valor inválido: " + v, "Erro", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// An unchanged value fires no on_update and does not mark the data changed.
		if (p.equals(getColValue(m.name, r))) return;
		updateValue(m.name, r, p);
		CBData.alterado();
	}

	int getColIndex(String name) {
		for (int i = 0; i < cols.length; i++) if (cols[i].name.equals(name)) return i;
		return -1;
	}

	String getColValue(String name, int row) {
		int c = getColIndex(name);
		// An unknown column reads as "" instead of failing.
		return c < 0 ? "" : ((String[]) dados.elementAt(row))[c];
	}

	void setColValue(String name, int row, String v) {
		int c = getColIndex(name);
		if (c < 0) return;
		((String[]) dados.elementAt(row))[c] = v;
		fireTableRowsUpdated(row, row);
	}

	void updateValue(String name, int row, String v) {
		// The old value is taken before the set, so on_update gets both.
		String x = getColValue(name, row);
		setColValue(name, row, v);
		on_update(name, row, v, x);
		// Every row is repainted, since on_update may change other rows.
		fireTableRowsUpdated(0, dados.size() - 1);
	}

	/** Runs after a cell was set; x is the value before. */
	void on_update(String col, int row, String v, String x) {}

	boolean isRowEmpty(int row) {
		String[] r = (String[]) dados.elementAt(row);
		// The numbering column is ignored, so a row holding only its number counts as empty.
		for (int i = 0; i < r.length; i++) if (i != ordCol && r[i].length() > 0) return false;
		return true;
	}

	boolean isEmpty() {
		for (int i = 0; i < dados.size(); i++) if (!isRowEmpty(i)) return false;
		return true;
	}

	/** The required cells ('R' in mask, by column) left empty in a row that is not; null for none. */
	TabError[] isIncompletAll(int row, String mask) {
		if (isRowEmpty(row)) return null;
		Vector e = new Vector();
		// The mask goes by model index, hidden columns included. Columns past its end are not
		// required.
		for (int i = 0; i < mask.length() && i < cols.length; i++)
			if (mask.charAt(i) == 'R' && ((String[]) dados.elementAt(row))[i].length() == 0) e.add(new TabError(row, i, this));
		return e.isEmpty() ? null : (TabError[]) e.toArray(new TabError[e.size()]);
	}

	/** Numbers the non-empty rows 1..n in the ordCol column. */
	void numerar() {
		if (ordCol < 0) return;
		for (int i = 0, n = 0; i < dados.size(); i++)
			((String[]) dados.elementAt(i))[ordCol] = isRowEmpty(i) ? "" : Integer.toString(++n);
		fireTableRowsUpdated(0, dados.size() - 1);
	}

	/**
	 * Replaces, in column col of a started table, each old number by its new one, and rebuilds that
	 * table's combo from column shown of ct.
	 */
	void update_key(CBTabela t, JComboBox cbo, CTabela ct, int shown, String col, Object unused, String[] velho, String[] novo) {
		if (t == null || !t.started) return;
		for (int i = 0; i < t.dados.size(); i++) {
			// v is read once per row, so swapping numbers (velho {1,2}, novo {2,1}) does not
			// chain. Empty cells are never changed. With duplicates in velho, the first match
			// wins.
			String v = t.getColValue(col, i);
			for (int k = 0; v.length() > 0 && k < velho.length; k++)
				if (v.equals(velho[k])) {
					t.setColValue(col, i, novo[k]);
					break;
				}
		}
		// With no combo nothing is rebuilt. The rows changed are those of t, not this table.
		if (cbo != null) ct.fill(cbo, shown);
	}

	boolean on_del_row() {
		int n = handler.j.getSelectedRow();
		if (n < 0) return false;
		String[] r = (String[]) dados.elementAt(n);
		for (int i = 0; i < r.length; i++) if (i != ordCol) r[i] = "";
		numerar();
		dados.remove(n);
		return changed();
	}

	boolean on_ins_row() {
		int n = handler.j.getSelectedRow();
		// With no selection the row is added at the end; otherwise it is inserted above the
		// selection.
		dados.insertElementAt(linha(), n < 0 ? dados.size() : n);
		return changed();
	}

	boolean on_up_row() {
		int n = handler.j.getSelectedRow();
		// Nothing happens for the first row or with no selection.
		if (n < 1) return false;
		dados.insertElementAt(dados.remove(n), n - 1);
		return changed();
	}

	boolean on_copy_row() {
		int n = handler.j.getSelectedRow();
		if (n < 0) return false;
		// The copy is a new array, so editing it leaves the original untouched. It goes just below
		// the original.
		dados.insertElementAt(((String[]) dados.elementAt(n)).clone(), n + 1);
		return changed();
	}

	/**
	 * Every row change repaints, renumbers and marks the data changed.
	 */
	private boolean changed() {
		fireTableDataChanged();
		numerar();
		CBData.alterado();
		return true;
	}

	public void clear() {
		// The row count is kept and every cell is blanked, the number included. The data is not
		// marked as changed.
		for (int i = 0; i < dados.size(); i++) Arrays.fill((String[]) dados.elementAt(i), "");
		fireTableDataChanged();
	}

	/**
	 * Checks the sales rows: the list is required when obrig; each row needs its location, sector,
	 * activity and cruise-year quantity (and price, when precos); a pre-operation quantity needs its
	 * price and the reverse; the sector must suit the location.
	 */
	void chkValorAgr(CHValid_Grp err, boolean obrig, boolean precos, int var, CBTabela ani, boolean agr, boolean tur) {
		if (obrig && isEmpty()) err.add_msg(new CHValid_Msg("quadro", "Lista vazia"));
		// 'R' falls on model columns 1, 3, 5 and 10, plus 11 when prices are required.
		String mask = precos ? "-R-R-R----RR" : "-R-R-R----R";
		for (int i = 0; i < dados.size(); i++) {
			TabError[] e = isIncompletAll(i, mask);
			for (int k = 0; e != null && k < e.length; k++) err.add_msg(new CHValid_Msg(e[k]));
			// An error only when exactly one of quant_p and preco_p is filled; both or neither
			// pass.
			if (getColValue("quant_p", i).length() == 0 != (getColValue("preco_p", i).length() == 0))
				err.add_msg(new CHValid_Msg(new TabError(i, getColIndex("preco_p"), this), "Linha %L: Pré-Operação - indique a quantidade e o preço"));
			if (!CTabelaF1.isValidSector(getColValue("n_estab", i), getColValue("sector", i), ani, agr, tur))
				err.add_msg(new CHValid_Msg(new TabError(i, getColIndex("sector_d"), this), "Linha %L: Setor não se aplica ao local"));
		}
	}
}
