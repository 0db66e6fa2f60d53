package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * A text field checked with its CFType when the user leaves it; an invalid entry is refused and the
 * old value shown again.
 */
class CHCampo_Text extends CHCampo {

	CFType vld;

	CHCampo_Text(String tag, JTextComponent c, CFType vld) {
		this(tag, c, vld, null);
	}

	CHCampo_Text(String tag, final JTextComponent c, CFType vld, CBRegisto owner) {
		super(tag);
		this.vld = vld;
		this.owner = owner;
		comp = c;
		// Both leaving the field and Enter read it. A second read of the same text changes
		// nothing, because edited ignores equal values.
		c.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) { ler(); }
		});
		if (c instanceof JTextField) ((JTextField) c).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { ler(); }
		});
	}

	void show() { ((JTextComponent) comp).setText(v); }

	void ler() {
		String s = ((JTextComponent) comp).getText();
		// With no CFType the text is kept as typed, untrimmed.
		String p = vld == null ? s : vld.parse(s);
		if (p == null) {
			// The old value is put back before the message is shown.
			show();
			JOptionPane.showMessageDialog(null, "Valor inválido: " + s, "Erro", JOptionPane.ERROR_MESSAGE);
			return;
		}
		edited(p);
		// Shows the kept form, e.g. "12,5" becomes "12.5".
		show();
	}
}
