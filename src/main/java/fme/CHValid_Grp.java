package fme;

import java.util.Vector;

/**
 * The messages of one section's checks; owner is the record or table checked.
 */
class CHValid_Grp {

	/**
	 * The record or table whose page mostrar opens; any owner that is not a CBRegisto is cast to
	 * CBTabela.
	 */
	Object owner;
	String title;
	Vector msgs = new Vector();

	CHValid_Grp(Object owner, String title) {
		this.owner = owner;
		this.title = title;
	}

	void add_msg(CHValid_Msg m) {
		// The message keeps its group so that mostrar can reach the owner.
		m.grp = this;
		msgs.add(m);
	}

	public String toString() { return title; }
}
