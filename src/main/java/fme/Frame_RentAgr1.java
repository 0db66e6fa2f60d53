package fme;

import javax.swing.JScrollPane;

/**
 * Page "RentAgr1": Vendas, Pré-Operação e Ano Cruzeiro.
 */
class Frame_RentAgr1 extends CPaginaTabela {

	/**
	 * Null until it is set from outside; this class never assigns it.
	 */
	CBTabela_VendasAgr CBData_VendasAgr;
	/** Rows are numbered as they are filled. */
	boolean livre = true;

	Frame_RentAgr1() {
		super("Vendas, Pré-Operação e Ano Cruzeiro");
	}

	/**
	 * Both getters give the grid and pane made by CPaginaTabela.
	 */
	CTable getJTable_VendasAgr() { return jTable; }
	JScrollPane getJScrollPane_VendasAgr() { return jScrollPane; }
}
