/*
 * A table page for the farm's parcels, returning the inherited table and scroll pane; it also has
 * a CBTabela_Parcelas field that this class never sets.
 */
package fme;

import javax.swing.JScrollPane;

/**
 * Page "Exploracao": Exploração, Parcelas.
 */
class Frame_Exploracao extends CPaginaTabela {

	CBTabela_Parcelas CBData_Parcelas;

	Frame_Exploracao() {
		super("Exploração, Parcelas");
	}

	CTable getJTable_Parcelas() { return jTable; }
	JScrollPane getJScrollPane_Parcelas() { return jScrollPane; }
}
