package fme;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A look-up table: rows of strings, the code in column 0 and the description in column 1.
 */
class CTabela {

	Vector data_table = new Vector();

	CTabela(String[][] rows) {
		for (int i = 0; i < rows.length; i++) data_table.add(rows[i]);
	}

	/** Column toCol of the first row whose column fromCol is v; "" when there is none. */
	String lookup(int fromCol, String v, int toCol) {
		for (int i = 0; i < data_table.size(); i++) {
			String[] row = (String[]) data_table.elementAt(i);
			// A row with too few columns throws; a null v matches nothing.
			if (row[fromCol].equals(v)) return row[toCol];
		}
		return "";
	}

	/** Fills the combo with an empty item and column col of every row. */
	void fill(JComboBox c, int col) {
		c.removeAllItems();
		// The empty first item lets no choice be shown; an unknown code selects it, since lookup
		// returns "".
		c.addItem("");
		for (int i = 0; i < data_table.size(); i++) c.addItem(((String[]) data_table.elementAt(i))[col]);
	}

	/** Fills the combo with the descriptions and selects the one of the code given. */
	void _populateComboBox(JComboBox c, String selectedCode) {
		fill(c, 1);
		c.setSelectedItem(lookup(0, selectedCode, 1));
	}

	/** Rebuilds the rows of a table that follows the data; the fixed tables keep theirs. */
	void refresh() {}
}
