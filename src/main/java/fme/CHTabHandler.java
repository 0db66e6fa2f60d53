package fme;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Sets up the columns of a table's JTable: widths as fractions of width, alignment, and the editor
 * of each column.
 */
class CHTabHandler {

	/**
	 * Must be set before the columns are sized. For example, fraction 0.25 of 800 is 200 pixels.
	 */
	int width;
	JTable j;
	CBTabela tab;

	CHTabHandler(CBTabela tab, JTable j) {
		this.tab = tab;
		this.j = j;
	}

	/** The JTable's column for column c of the table, sized; null when it is hidden. */
	private TableColumn col(int c, double fraction) {
		// c is a model index. Hidden columns have no JTable column.
		int k = tab.view(c);
		if (k < 0) return null;
		TableColumn tc = j.getColumnModel().getColumn(k);
		tc.setPreferredWidth((int) (fraction * width));
		// its own renderer, so that the header takes the height of its tallest title
		tc.setHeaderRenderer(j.getTableHeader().getDefaultRenderer());
		return tc;
	}

	/** Sizes and aligns the column; returns it, null when it is hidden. */
	TableColumn set_col_text(int c, double fraction, String align) {
		TableColumn tc = col(c, fraction);
		// With no alignment the default renderer is kept. The combo and check setups need a
		// visible column, since null is returned for a hidden one.
		if (tc == null || align == null) return tc;
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		r.setHorizontalAlignment(align.equals("C") ? JLabel.CENTER : align.equals("R") ? JLabel.RIGHT : JLabel.LEFT);
		tc.setCellRenderer(r);
		return tc;
	}

	/** A list of column shown of t that does not change. */
	void set_col_comboS(int c, double fraction, String align, CTabela t, int shown, int popupWidth) {
		set_col_comboD(c, fraction, align, t, shown, popupWidth);
	}

	/** A list filled, each time the cell is edited, by the table's _filter_populate_* for the column. */
	void set_col_comboF(int c, double fraction, String align, CTabela t, int shown, int popupWidth) {
		// The method is chosen by the column name; any other name uses the parish filter.
		final String m = tab.cols[c].name.equals("explora_d") ? "_filter_populate_exploracao"
				: tab.cols[c].name.equals("activ_d") ? "_filter_populate_actividades" : "_filter_populate_freguesias";
		final SteppedComboBox cbo = combo(popupWidth);
		set_col_text(c, fraction, align).setCellEditor(new DefaultCellEditor(cbo) {
			public Component getTableCellEditorComponent(JTable t, Object v, boolean s, int row, int col) {
				try {
					// getDeclaredMethod finds only methods declared in tab's own class, not
					// inherited ones. Failures come out unchecked.
					tab.getClass().getDeclaredMethod(m, SteppedComboBox.class, int.class).invoke(tab, cbo, Integer.valueOf(row));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// The list is filled for this row before the editor is shown.
				return super.getTableCellEditorComponent(t, v, s, row, col);
			}
		});
	}

	/** A list of column shown of t, returned so that it can be rebuilt when t changes. */
	JComboBox set_col_comboD(int c, double fraction, String align, CTabela t, int shown, int popupWidth) {
		SteppedComboBox cbo = combo(popupWidth);
		t.fill(cbo, shown);
		set_col_text(c, fraction, align).setCellEditor(new DefaultCellEditor(cbo));
		return cbo;
	}

	private SteppedComboBox combo(int popupWidth) {
		SteppedComboBox cbo = new SteppedComboBox();
		cbo.popupWidth = popupWidth;
		return cbo;
	}

	void set_col_check(int c, double fraction) {
		// Sets check so getColumnClass gives Boolean and the cell shows a box.
		tab.cols[c].check = true;
		col(c, fraction);
	}

	/** Ends the edit in progress, keeping what was typed. */
	void stop_editing() {
		// Call this before reading or saving, so a value still being typed goes through
		// setValueAt.
		if (j.isEditing()) j.getCellEditor().stopCellEditing();
	}
}
