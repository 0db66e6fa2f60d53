package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A combo whose list may open wider than the combo itself.
 */
class SteppedComboBox extends JComboBox {

	int popupWidth;
	private boolean layingOut;

	public void doLayout() {
		// During layout the real width is returned, so the combo's own parts keep its size.
		layingOut = true;
		super.doLayout();
		layingOut = false;
	}

	/** The list takes its width from here. */
	public Dimension getSize() {
		Dimension d = super.getSize();
		if (!layingOut) d.width = Math.max(d.width, popupWidth);
		return d;
	}
}
