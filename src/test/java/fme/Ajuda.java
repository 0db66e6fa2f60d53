package fme;

import java.awt.Component;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Test helpers: start the program afresh, and run an action that opens a modal dialog, closing it.
 */
class Ajuda {

	/** Runs each test, with its @Before and @After, on the event thread, as the program runs. */
	static final TestRule EDT = new TestRule() {
		public Statement apply(final Statement base, Description d) {
			return new Statement() {
				public void evaluate() throws Throwable {
					final Throwable[] erro = { null };
					// Swing code must run on the event thread. The throwable is carried back so
					// JUnit reports it on the test thread.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							try {
								base.evaluate();
							} catch (Throwable t) {
								erro[0] = t;
							}
						}
					});
					if (erro[0] != null) throw erro[0];
				}
			};
		}
	};

	/** Lets the event thread work for ms milliseconds. */
	static void esperar(int ms) {
		// The secondary loop keeps dispatching events while this call blocks the event thread. The
		// one-shot timer ends it.
		final SecondaryLoop l = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		Timer t = new Timer(ms, new ActionListener() {
			public void actionPerformed(ActionEvent e) { l.exit(); }
		});
		t.setRepeats(false);
		t.start();
		l.enter();
	}

	/** Starts the program as its main does, with nothing entered. */
	static void iniciar() {
		// Paginas and CBData are static and survive between tests, so their state is reset here
		// before a new frame is built.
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
		// The page's getter is found by name, "getJCheckBox_" plus caixa. doClick fires the
		// listeners as a click would, and toggles the box.
		Frame_Params p = (Frame_Params) fmeFrame.Paginas.getPage("Params");
		((javax.swing.JCheckBox) Frame_Params.class.getDeclaredMethod("getJCheckBox_" + caixa).invoke(p)).doClick();
	}

	/** Types or chooses v in a record's field, as the user does. */
	static void campo(CBRegisto r, String tag, String v) {
		CHCampo c = r.getByName(tag);
		// Text fields take effect only through ler. Combos react to setSelectedItem.
		if (c instanceof CHCampo_Text) {
			((JTextComponent) c.comp).setText(v);
			((CHCampo_Text) c).ler();
		} else if (c instanceof CHCampo_Combo) {
			((javax.swing.JComboBox) c.comp).setSelectedItem(v);
		} else {
			// Clicks the box whose value equals v. With no match, nothing changes.
			CHCampo_Opt o = (CHCampo_Opt) c;
			for (int i = 0; i < o.values.length; i++) if (o.values[i].equals(v)) ((javax.swing.JCheckBox) o.boxes.elementAt(i)).doClick();
		}
	}

	/** Types or chooses v in a cell through its editor, as the user does. */
	static void celula(CBTabela t, String col, int row, String v) {
		javax.swing.JTable j = t.handler.j;
		// Columns are named by model and shown at a view index, which depends on the columns the
		// type shows.
		j.editCellAt(row, t.view(t.getColIndex(col)));
		Component c = j.getEditorComponent();
		if (c instanceof javax.swing.JComboBox) ((javax.swing.JComboBox) c).setSelectedItem(v);
		else if (c instanceof javax.swing.JCheckBox) ((javax.swing.JCheckBox) c).setSelected(v.equals("1"));
		else ((JTextComponent) c).setText(v);
		// Stopping the edit commits the value as leaving the cell would.
		if (j.isEditing()) j.getCellEditor().stopCellEditing();
	}

	/** Fills a row: pairs of column and value. */
	static void linha(CBTabela t, int row, String... cv) {
		// cv must have an even length, or the last column indexes past the end.
		for (int i = 0; i < cv.length; i += 2) celula(t, cv[i], row, cv[i + 1]);
	}

	/** Fills fields: pairs of tag and value. */
	static void campos(CBRegisto r, String... tv) {
		for (int i = 0; i < tv.length; i += 2) campo(r, tv[i], tv[i + 1]);
	}

	/** A complete application of the agricultural type, every page and table filled. */
	static void preencher() throws Exception {
		// Ticking the type first starts the other pages' records and tables.
		tipo("AgroExp");
		campos(CBData.Params, "txt_objectinv", "Pomar de macieiras", "txt_fundament", "Aumentar a produção");
		campos(CBData.DadosGerais, "ano_cand", "2013", "aut_dados", "1");
		campos(CBData.Promotor, "carac_jur", "303", "regime_iva", "2", "pro_rata", "50", "resp_nome", "Rui Costa");
		campos(CBData.Agricultor, "estado_civil", "Casado(a)", "sexo", "1", "data_nasc", "1975-04-12", "rendimento", "1",
				"tempo_antes", "1200", "tem_resp", "0");
		campos(CBData.ProjAgr, "designacao", "Pomar", "natureza", "Modernização da exploração", "sector_declarado",
				"Agricultura, produção animal e caça", "data_inicio", "2013-02-01", "data_fim", "2014-06-30", "ano_cruz", "2016",
				"fil_est", "1", "associado_OP", "0", "corte_oliveiras", "0", "corte_sobr_azinh", "0");
		for (int i = 0; i < 2; i++)
			linha(CBData.LocalAgr, i, "descricao", "Maçã " + i, "concelho_d", "Évora", "freguesia_d", "Canaviais",
					"poligono", "900000000000" + i, "area", "1" + i, "regadio_colectivo", "1");
		linha(CBData.ParcelAgr, 0, "n_estab", "2", "poligono", "9000000000003", "localidade", "Canaviais", "artigos", "12",
				"explora_d", "Conta própria", "area", "5");
		for (int i = 0; i < 2; i++)
			linha(CBData.QInvAgr, i, "design", "Obra " + i, "rubinv_d", "Plantações", "sem_iva", "1000", "taxa_iva", "6%",
					"elegivel", "900", "n_estab", "1", "unidade_d", "Hectare", "quantidade", "2", "calendario", "2013-0" + (i + 3));
		linha(CBData.RestoAgr, 0, "concelho_d", "Coimbra", "freguesia_d", "Almalaguês", "sector_d", "Olival", "activ_d",
				"Azeitona", "area_cab", "3");
		linha(CBData.VendasAgr, 0, "n_estab", "1", "sector_d", "Frutos frescos", "activ_d", "Maçã", "quant_p", "10",
				"preco_p", "300", "quant_c", "40", "preco_c", "320");
	}

	/** Runs r; each modal dialog it shows is closed, and the text of the first is returned. */
	static String comDialogo(Runnable r) {
		final StringBuffer texto = new StringBuffer();
		final boolean[] fim = { false };
		final java.util.List antes = java.util.Arrays.asList(Window.getWindows());
		// r runs on the event thread and a modal dialog blocks it, so the dialog is closed from
		// this thread. Windows open before r are left alone.
		Thread t = new Thread() {
			public void run() {
				while (!fim[0]) {
					Window[] w = Window.getWindows();
					for (int i = 0; i < w.length; i++)
						if (w[i] instanceof JDialog && w[i].isShowing() && ((JDialog) w[i]).isModal() && !antes.contains(w[i])) {
							// The text is taken before dispose, so it is complete when the blocked
							// call in r returns.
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
			// In finally, so the watcher stops even when r throws.
			fim[0] = true;
		}
		return texto.toString();
	}

	/**
	 * Collects the texts of labels, text components and option pane messages, depth first.
	 */
	private static String textos(Component c) {
		String s = "";
		if (c instanceof JLabel) s += ((JLabel) c).getText() + " ";
		try {
			if (c instanceof JEditorPane) s += ((JEditorPane) c).getDocument().getText(0, ((JEditorPane) c).getDocument().getLength());
			else if (c instanceof JTextComponent) s += ((JTextComponent) c).getText() + " ";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (c instanceof JOptionPane) s += ((JOptionPane) c).getMessage() + " ";
		if (c instanceof Container)
			for (int i = 0; i < ((Container) c).getComponentCount(); i++) s += textos(((Container) c).getComponent(i));
		return s;
	}
}
