package fme;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The pages of the window, listed on its left; each page's name is its id.
 */
class CPaginas extends JTabbedPane {

	CPaginas() {
		super(JTabbedPane.LEFT);
	}

	/** The page of that id, or null when it is not shown. */
	JPanel getPage(String id) {
		for (int i = 0; i < getTabCount(); i++)
			if (getComponentAt(i).getName().equals(id)) return (JPanel) getComponentAt(i);
		return null;
	}
}
