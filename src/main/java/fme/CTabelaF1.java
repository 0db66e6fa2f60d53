package fme;

import java.util.Vector;

/**
 * A filtered view of the rows of a base table.
 */
class CTabelaF1 extends CTabela {

	CTabela base;

	CTabelaF1(CTabela base) {
		super(new String[0][]);
		this.base = base;
		// Starts unfiltered, sharing the base's vector rather than holding its own.
		clear_filter();
	}

	/** Keeps the rows whose column col is v. */
	void set_filter(int col, String v) {
		// A new vector every time, so the base's rows are never removed.
		data_table = new Vector();
		for (int i = 0; i < base.data_table.size(); i++) {
			String[] row = (String[]) base.data_table.elementAt(i);
			if (row[col].equals(v)) data_table.add(row);
		}
	}

	/** Keeps the rows whose code link pairs with v (link rows: v, code). */
	void set_filter(CTabela link, String v) {
		data_table = new Vector();
		for (int i = 0; i < base.data_table.size(); i++) {
			String[] row = (String[]) base.data_table.elementAt(i);
			if (isValidLink(v, row[0], link)) data_table.add(row);
		}
	}

	/**
	 * Shares the base's vector: rows it gains show here too, until the base replaces that vector.
	 */
	void clear_filter() { data_table = base.data_table; }

	void clear_combo() { data_table = new Vector(); }

	/** Keeps the sectors that the location may have. */
	void set_sector(String local, CBTabela ani, boolean agr, boolean tur) {
		data_table = new Vector();
		for (int i = 0; i < base.data_table.size(); i++) {
			String[] row = (String[]) base.data_table.elementAt(i);
			if (isValidSector(local, row[0], ani, agr, tur)) data_table.add(row);
		}
	}

	/** True when there is no activity or the link table pairs it with the sector. */
	static boolean isValidLink(String sector, String activ, CTabela link) {
		// An empty activity always passes, so an unfilled cell is never refused by this test.
		if (activ.length() == 0) return true;
		for (int i = 0; i < link.data_table.size(); i++) {
			String[] row = (String[]) link.data_table.elementAt(i);
			if (row[0].equals(sector) && row[1].equals(activ)) return true;
		}
		return false;
	}

	/**
	 * A sector needs a location; an animal sector ("A") needs the location in the animals table
	 * when that table is kept. agr and tur choose the farm or the tourism sectors, and this
	 * program has only the farm's.
	 */
	static boolean isValidSector(String local, String sector, CBTabela ani, boolean agr, boolean tur) {
		if (sector.length() == 0) return true;
		if (local.length() == 0) return false;
		// Plant sectors pass, and so does every sector while the animals table is absent or not
		// started.
		if (ani == null || !ani.started || !CTabelas.SectAgro.lookup(0, sector, 2).equals("A")) return true;
		// The location must equal a row's n_estab as a string.
		for (int i = 0; i < ani.dados.size(); i++)
			if (ani.getColValue("n_estab", i).equals(local)) return true;
		return false;
	}
}
