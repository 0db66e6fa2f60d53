package fme;

/**
 * A column of a CBTabela. xml: 0 not written, 1 written and read, 2 derived from another column
 * (written, not read back), 3 a check column.
 */
class CHTabColModel {

	String name;
	String title;
	int xml;
	boolean editable;
	boolean visible;
	CFType vld;
	String tooltip;
	boolean check;

	CHTabColModel(String name, String title, boolean xml, boolean editable, boolean visible, CFType vld) {
		// true maps to 1 (written and read) and false to 0.
		this(name, title, xml ? 1 : 0, editable, visible, vld, null);
	}

	CHTabColModel(String name, String title, int xml, boolean editable, boolean visible, CFType vld) {
		this(name, title, xml, editable, visible, vld, null);
	}

	CHTabColModel(String name, String title, int xml, boolean editable, boolean visible, CFType vld, String tooltip) {
		this.name = name;
		this.title = title;
		this.xml = xml;
		this.editable = editable;
		this.visible = visible;
		this.vld = vld;
		this.tooltip = tooltip;
	}

	/** The title in one line. */
	String texto() {
		// A soft hyphen with <br> joins the word; any other <br> becomes a space.
		return title == null ? name : title.replace("\u00ad<br>", "").replace("<br>", " ");
	}
}
