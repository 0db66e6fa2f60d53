package fme;

import javax.swing.JTextArea;

/**
 * A free text, read when the user leaves it.
 */
class CHCampo_TextArea extends CHCampo_Text {

	CHCampo_TextArea(String tag, JTextArea c, CBRegisto owner) {
		// A JTextArea takes no Enter action, so only leaving the field reads it. It has no CFType.
		super(tag, c, null, owner);
	}
}
