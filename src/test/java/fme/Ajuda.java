package fme;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Test helpers: start the program afresh, and run an action that opens a modal dialog, closing it.
 */
class Ajuda {

	/** Starts the program as its main does, with nothing entered. */
	static void iniciar() {
		if (fmeMain.frame != null) fmeMain.frame.dispose();
		fmeMain.LastFile = null;
		CBData.dirty = false;
		CBData.exportado = "0";
		CBData.T = "";
		CBData.T_subst = "";
		fmeMain.main(new String[0]);
	}

	/** Ticks a type of application on the Params page. */
	static void tipo(String caixa) throws Exception {
		Frame_Params p = (Frame_Params) fmeFrame.Paginas.getPage("Params");
		((javax.swing.JCheckBox) Frame_Params.class.getDeclaredMethod("getJCheckBox_" + caixa).invoke(p)).doClick();
	}

	/** Types or chooses v in a record's field, as the user does. */
	static void campo(CBRegisto r, String tag, String v) {
		CHCampo c = r.getByName(tag);
		if (c instanceof CHCampo_Text) {
			((JTextComponent) c.comp).setText(v);
			((CHCampo_Text) c).ler();
		} else if (c instanceof CHCampo_Combo) {
			((javax.swing.JComboBox) c.comp).setSelectedItem(v);
		} else {
			CHCampo_Opt o = (CHCampo_Opt) c;
			for (int i = 0; i < o.values.length; i++) if (o.values[i].equals(v)) ((javax.swing.JCheckBox) o.boxes.elementAt(i)).doClick();
		}
	}

	/** Types or chooses v in a cell through its editor, as the user does. */
	static void celula(CBTabela t, String col, int row, String v) {
		javax.swing.JTable j = t.handler.j;
		j.editCellAt(row, t.view(t.getColIndex(col)));
		Component c = j.getEditorComponent();
		if (c instanceof javax.swing.JComboBox) ((javax.swing.JComboBox) c).setSelectedItem(v);
		else ((JTextComponent) c).setText(v);
		if (j.isEditing()) j.getCellEditor().stopCellEditing();
	}

	/** Runs r; each modal dialog it shows is closed, and the text of the first is returned. */
	static String comDialogo(Runnable r) {
		final StringBuffer texto = new StringBuffer();
		final boolean[] fim = { false };
		Thread t = new Thread() {
			public void run() {
				while (!fim[0]) {
					Window[] w = Window.getWindows();
					for (int i = 0; i < w.length; i++)
						if (w[i] instanceof JDialog && w[i].isShowing() && ((JDialog) w[i]).isModal()) {
							if (texto.length() == 0) texto.append(textos(w[i]));
							w[i].dispose();
						}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		t.start();
		try {
			r.run();
		} finally {
			fim[0] = true;
		}
		return texto.toString();
	}

	private static String textos(Component c) {
		String s = "";
		if (c instanceof JLabel) s += ((JLabel) c).getText() + " ";
		if (c instanceof JTextComponent) s += ((JTextComponent) c).getText() + " ";
		if (c instanceof JOptionPane) s += ((JOptionPane) c).getMessage() + " ";
		if (c instanceof Container)
			for (int i = 0; i < ((Container) c).getComponentCount(); i++) s += textos(((Container) c).getComponent(i));
		return s;
	}
}
