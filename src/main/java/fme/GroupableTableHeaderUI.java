/*
 * setH sets the header height in rows of UNIT pixels and styles one shared label, so it must run
 * before painting. add_col records each title's grid rectangle, and paint draws that label once
 * per title, turning column spans into pixels from the current widths.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;

/**
 * A table header drawn as a grid: each title spans columns (x, width, counted among the visible
 * columns) and rows of the header (y, height).
 */
class GroupableTableHeaderUI extends BasicTableHeaderUI {

	static final int UNIT = 14;

	private int rows = 1;
	private final Vector cells = new Vector();
	private final JLabel label = new JLabel("", JLabel.CENTER);

	void setH(int rows, JTable j) {
		this.rows = rows;
		label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		label.setFont(j.getTableHeader().getFont());
	}

	void add_col(int x, int y, int width, int height, String html) {
		cells.add(new Object[] { new int[] { x, y, width, height }, html });
	}

	public Dimension getPreferredSize(JComponent c) {
		return new Dimension(super.getPreferredSize(c).width, rows * UNIT);
	}

	public void paint(Graphics g, JComponent c) {
		TableColumnModel m = header.getColumnModel();
		for (int i = 0; i < cells.size(); i++) {
			int[] r = (int[]) ((Object[]) cells.elementAt(i))[0];
			int x = 0, w = 0;
			// With columns 80, 60 and 50 wide, a cell at x 1 with width 2 adds 80 to x and 110 to
			// w; the loop stops at the column count, so a span past the last column is cut short.
			for (int k = 0; k < r[0] + r[2] && k < m.getColumnCount(); k++) {
				if (k < r[0]) x += m.getColumn(k).getWidth();
				else w += m.getColumn(k).getWidth();
			}
			label.setText("<html><center>" + ((Object[]) cells.elementAt(i))[1]);
			// Header rows become UNIT pixels, so a cell at y 1 with height 2 paints from 14 to 42.
			rendererPane.paintComponent(g, label, header, x, r[1] * UNIT, w, r[3] * UNIT, true);
		}
	}
}
