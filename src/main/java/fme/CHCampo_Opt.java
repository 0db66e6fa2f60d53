package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

/**
 * A choice among boxes: value i belongs to the i-th box added; ticking one clears the others and
 * clearing it leaves the value empty, shown by the dummy box.
 */
class CHCampo_Opt extends CHCampo {

	String[] values;
	Vector boxes = new Vector();
	JCheckBox dummy;

	CHCampo_Opt(String tag, String[] values) {
		this(tag, values, null);
	}

	CHCampo_Opt(String tag, String[] values, CBRegisto owner) {
		super(tag);
		this.values = values;
		this.owner = owner;
	}

	void addComponent(final JCheckBox c) {
		// The box's index is fixed when it is added, so values must follow the order of
		// addComponent.
		final int i = boxes.size();
		boxes.add(c);
		// The first box added stands for the field.
		if (comp == null) comp = c;
		c.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Unticking the chosen box leaves the field empty.
				edited(c.isSelected() ? values[i] : "");
				show();
			}
		});
	}

	void show() {
		boolean any = false;
		for (int i = 0; i < boxes.size(); i++) {
			((JCheckBox) boxes.elementAt(i)).setSelected(values[i].equals(v));
			any |= values[i].equals(v);
		}
		// The dummy box shows that nothing is chosen.
		if (dummy != null) dummy.setSelected(!any);
	}
}
