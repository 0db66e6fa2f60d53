package fme;

/**
 * A check's message: the field (by its tag) or the cell it concerns. In the text, %o stands for
 * the required-field text and %L for the row number.
 */
class CHValid_Msg {

	String field;
	char kind = 'E';
	String text;
	/**
	 * -1 means no row: mostrar selects no cell, and %L shows 0.
	 */
	int row = -1;
	int col = -1;
	CHValid_Grp grp;

	CHValid_Msg(String field, String text) {
		this.field = field;
		this.text = text;
	}

	CHValid_Msg(TabError e) {
		// The column's text names the refused cell, e.g. "Linha 3: <column text> - preenchimento
		// obrigatório".
		this(e, "Linha %L: " + e.tab.cols[e.col].texto() + " - %o");
	}

	CHValid_Msg(TabError e, String text) {
		this(e.tab.cols[e.col].name, 'E', text, e.row, e.col);
	}

	CHValid_Msg(String field, char kind, String text, int row, int col) {
		this(field, text);
		this.kind = kind;
		this.row = row;
		this.col = col;
	}

	public String toString() {
		// Rows show from 1: row 4 prints as "Linha 5".
		return "    " + text.replace("%o", "preenchimento obrigatório").replace("%L", Integer.toString(row + 1));
	}

	/** Shows the page of the message and puts the focus on its field or selects its cell. */
	void mostrar() {
		if (grp.owner instanceof CBRegisto) {
			CBRegisto r = (CBRegisto) grp.owner;
			fmeMain.frame.select_page(r.getPagina());
			CHCampo c = r.getByName(field);
			if (c != null && c.comp != null) c.comp.requestFocus();
		} else {
			CBTabela t = (CBTabela) grp.owner;
			fmeMain.frame.select_page(t.getPagina());
			// A negative view index falls back to the first column.
			if (row >= 0) t.handler.j.changeSelection(row, Math.max(0, t.view(col)), false, false);
			t.handler.j.requestFocusInWindow();
		}
	}
}
