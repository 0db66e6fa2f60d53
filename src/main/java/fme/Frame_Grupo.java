/*
 * A page of two wrapping text areas for a group application's investment object and its grounds.
 */
package fme;

import javax.swing.JTextArea;

/**
 * Page "Grupo": objective and grounds of a group application.
 */
class Frame_Grupo extends CPagina {

	/**
	 * Field initialisers run after super(titulo), so the page already has its null layout and
	 * title when area places this one.
	 */
	private JTextArea jTextArea_ObjectInv = area("Objeto do investimento do grupo", 45, 160);
	private JTextArea jTextArea_Fundament = area("Fundamentos da candidatura de grupo", 250, 160);

	Frame_Grupo() {
		super("Candidatura de Grupo");
	}

	JTextArea getJTextArea_ObjectInv() { return jTextArea_ObjectInv; }
	JTextArea getJTextArea_Fundament() { return jTextArea_Fundament; }
}
