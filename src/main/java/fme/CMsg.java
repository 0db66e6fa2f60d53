/*
 * A modal dialog over the given dialog shows the server's HTML answer in a read-only scrollable
 * pane, and its OK button closes it by disposing the dialog.
 */
package fme;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Shows the submission server's answer, in HTML.
 */
class CMsg extends JDialog {

	CMsg(JDialog owner, String html) {
		super(owner, "Resposta do servidor", true);
		// The text/html content type makes the pane render the string as HTML rather than as plain
		// text.
		JEditorPane p = new JEditorPane("text/html", html);
		p.setEditable(false);
		getContentPane().add(new JScrollPane(p));
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { dispose(); }
		});
		getContentPane().add(ok, BorderLayout.SOUTH);
	}
}
