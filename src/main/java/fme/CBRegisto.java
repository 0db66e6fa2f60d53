package fme;

import java.util.Vector;

/**
 * A record: the fields of one page, written to the file as one element named by its tag. A record
 * whose page is not shown stays unstarted.
 */
class CBRegisto {

	/**
	 * The fields in the order they are written to the file.
	 */
	Vector Campos = new Vector();
	String tag = "";
	boolean started = false;
	boolean dirty = false;

	public String getPagina() { return null; }

	CHCampo getByName(String name) {
		for (int i = 0; i < Campos.size(); i++)
			if (((CHCampo) Campos.elementAt(i)).tag.equals(name)) return (CHCampo) Campos.elementAt(i);
		// The first field with that tag wins; returns null when none has it.
		return null;
	}

	/** Runs after the field named tag was edited. */
	void on_update(String tag) {}

	/** XML written after the field's own element; "" for none. */
	String on_xml(String tag) { return ""; }

	/** The description of the field's code in t, as element tag_d. */
	String on_xml_d(String tag, CTabela t) {
		// The field must exist, since getByName returns null for an unknown tag. The lookup maps
		// column 0 to column 1 of t.
		return _lib.xml_encode(tag + "_d", t.lookup(0, getByName(tag).v, 1));
	}

	/** Sets the values a new record starts with. */
	void init() {}
}
