package fme;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A page of the form: a panel laid out by coordinates, with helpers that place its labels and
 * components.
 */
class CPagina extends JPanel {

	static final int W = 760;

	CPagina(String titulo) {
		// With no layout manager, a child shows only with bounds, which put always sets.
		setLayout(null);
		setPreferredSize(new Dimension(W, 560));
		label(titulo, 10, 8, W - 20).setFont(new Font("Dialog", Font.BOLD, 15));
	}

	JLabel label(String s, int x, int y, int w) {
		// Every label and field row is 22 pixels high.
		return (JLabel) put(new JLabel(s), x, y, w, 22);
	}

	JComponent put(JComponent c, int x, int y, int w, int h) {
		c.setBounds(x, y, w, h);
		add(c);
		return c;
	}

	/** A label and, after lw pixels, a text field of width w. */
	JTextField text(String s, int x, int y, int lw, int w) {
		label(s, x, y, lw);
		return (JTextField) put(new JTextField(), x + lw, y, w, 22);
	}

	JCheckBox check(String s, int x, int y, int w) {
		return (JCheckBox) put(new JCheckBox(s), x, y, w, 22);
	}

	/** Two boxes for one question, and a third, hidden, that shows no answer. */
	JCheckBox[] simNao(String s, int y, String a, String b) {
		label(s, 20, y, 400);
		// The third box is added to no panel, so it is never seen; it comes back at index 2.
		return new JCheckBox[] { check(a, 430, y, 140), check(b, 580, y, 140), new JCheckBox() };
	}

	JTextArea area(String s, int y, int h) {
		label(s, 20, y, W - 40);
		JTextArea a = new JTextArea();
		a.setLineWrap(true);
		a.setWrapStyleWord(true);
		// The scroll pane is placed, not the area; the area is returned so callers reach its text.
		put(new JScrollPane(a), 20, y + 24, W - 40, h);
		return a;
	}

	JScrollPane tabela(CTable t, int y, int h) {
		return (JScrollPane) put(new JScrollPane(t), 10, y, W - 20, h);
	}
}
