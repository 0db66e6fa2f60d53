package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Insert adds a row above the selected one, Delete removes the selected row.
 */
class TableKeyListener extends KeyAdapter {

	CBTabela tab;

	TableKeyListener(CBTabela tab) {
		this.tab = tab;
	}

	public void keyPressed(KeyEvent e) {
		// Insert and Delete act on the selected row, through the table.
		if (e.getKeyCode() == KeyEvent.VK_INSERT) tab.on_ins_row();
		else if (e.getKeyCode() == KeyEvent.VK_DELETE) tab.on_del_row();
		else return;
		// Only Insert and Delete are consumed; other keys still reach the grid.
		e.consume();
	}
}
