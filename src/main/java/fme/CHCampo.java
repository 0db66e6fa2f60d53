package fme;

import javax.swing.JComponent;

/**
 * A field of a record: its value as a string and, in the subclasses, the component that shows it.
 * The base class is a value with no component.
 */
class CHCampo {

	String tag;
	String v = "";
	CBRegisto owner;
	JComponent comp;

	CHCampo(String tag) {
		this.tag = tag;
	}

	boolean isEmpty() { return v.length() == 0; }

	String getStringValue() { return v; }

	double valueAsDouble() { return _lib.to_double(v); }

	void setStringValue(String s) {
		// null is kept as "".
		v = s == null ? "" : s;
		// Does not mark the data changed or run on_update; from_xml calls on_update itself.
		show();
	}

	/** Shows v in the component. */
	void show() {}

	/** Keeps s as the value typed or chosen by the user, when it differs, and tells the owner. */
	void edited(String s) {
		// An unchanged value neither marks the data changed nor runs on_update.
		if (s.equals(v)) return;
		v = s;
		CBData.alterado();
		if (owner != null) owner.on_update(tag);
	}
}
