package fme;

import javax.swing.JTable;

/**
 * The grid of a page, with the CBTabela it shows.
 */
class CTable extends JTable {

	/**
	 * The data of the rows shown; null until it is set.
	 */
	public CBTabela tab;
}
