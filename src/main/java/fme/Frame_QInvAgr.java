/*
 * A table page for the investment table; its two getters return the inherited table and scroll
 * pane under names of their own.
 */
package fme;

import javax.swing.JScrollPane;

/**
 * Page "QInvAgr": Quadro de Investimento.
 */
class Frame_QInvAgr extends CPaginaTabela {

	Frame_QInvAgr() {
		super("Quadro de Investimento");
	}

	CTable getJTable_QInvAgr() { return jTable; }
	JScrollPane getJScrollPane_QInvAgr() { return jScrollPane; }
}
