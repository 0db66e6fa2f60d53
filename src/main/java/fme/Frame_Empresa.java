/*
 * A table page for holdings in other companies; its getters return the inherited table and scroll
 * pane under names of their own.
 */
package fme;

import javax.swing.JScrollPane;

/**
 * Page "Empresa": Participações noutras empresas.
 */
class Frame_Empresa extends CPaginaTabela {

	Frame_Empresa() {
		super("Participações noutras empresas");
	}

	CTable getJTable_Part() { return jTable; }
	JScrollPane getJScrollPane_Part() { return jScrollPane; }
}
