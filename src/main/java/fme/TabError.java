package fme;

/**
 * A cell of a table that a check refuses.
 */
class TabError {

	/**
	 * row indexes the table's rows; col indexes its cols array.
	 */
	int row;
	int col;
	CBTabela tab;

	TabError(int row, int col, CBTabela tab) {
		this.row = row;
		this.col = col;
		this.tab = tab;
	}
}
