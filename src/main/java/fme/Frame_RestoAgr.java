/*
 * A table page for the farm's other activities, whose getters return the table and scroll pane
 * built by CPaginaTabela.
 */
package fme;

import javax.swing.JScrollPane;

/**
 * Page "RestoAgr": Outras Atividades da Exploração.
 */
class Frame_RestoAgr extends CPaginaTabela {

	Frame_RestoAgr() {
		super("Outras Atividades da Exploração");
	}

	CTable getJTable_RestoAgr() { return jTable; }
	JScrollPane getJScrollPane_RestoAgr() { return jScrollPane; }
}
