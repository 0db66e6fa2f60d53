package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * A choice from a CTabela: the combo shows the descriptions, the value is the code.
 */
class CHCampo_Combo extends CHCampo {

	CTabela t;

	CHCampo_Combo(String tag, CTabela t, JComboBox c) {
		this(tag, t, c, null);
	}

	CHCampo_Combo(String tag, final CTabela t, final JComboBox c, CBRegisto owner) {
		super(tag);
		this.t = t;
		this.owner = owner;
		comp = c;
		// At construction v is still "".
		t._populateComboBox(c, v);
		c.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chosen description is turned back into its code, column 1 to column 0.
				// edited ignores a code equal to v, so only a real change counts.
				edited(t.lookup(1, String.valueOf(c.getSelectedItem()), 0));
			}
		});
	}

	void show() { ((JComboBox) comp).setSelectedItem(t.lookup(0, v, 1)); }
}
