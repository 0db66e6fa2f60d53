/*
 * Puts a hint about the Insert and Delete keys under the title and, from y 60, the page's one
 * table in a 480-pixel-high scroll pane.
 */
package fme;

import javax.swing.JScrollPane;

/**
 * A page that holds one table.
 */
class CPaginaTabela extends CPagina {

	CTable jTable = new CTable();
	JScrollPane jScrollPane;

	CPaginaTabela(String titulo) {
		super(titulo);
		label("Insert acrescenta uma linha, Delete apaga a linha selecionada", 10, 34, W - 20);
		jScrollPane = tabela(jTable, 60, 480);
	}
}
