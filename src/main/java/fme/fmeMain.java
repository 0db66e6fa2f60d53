package fme;

import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The start of the program, and the check of the whole application.
 */
public class fmeMain {

	/**
	 * Set by main. valida and the tests reach the window through it.
	 */
	static fmeFrame frame;
	/** The application file last saved or opened. */
	static File LastFile;
	private static JDialog lista;

	public static void main(String[] args) {
		frame = new fmeFrame();
		frame.setVisible(true);
	}

	/**
	 * Runs the checks of every started record and table; with problems, lists them by section in a
	 * dialog, where choosing one shows its field or cell, and returns false.
	 */
	static boolean valida() {
		// Edits in progress must count in the checks.
		frame.acabar_edicao();
		// Only started records and tables are checked; the rest give null and are skipped below.
		// In chained calls, each validar receives the group the previous one returned, so one
		// section gathers all their messages.
		CHValid_Grp[] g = new CHValid_Grp[] {
			CBData.Params.started ? CBData.Params.validar(null, "Tipo de Candidatura") : null,
			CBData.Grupo.started ? CBData.Grupo.validar(null, "Candidatura de Grupo") : null,
			CBData.DadosGerais.started ? CBData.DadosGerais.validar(null, "Promotor") : null,
			CBData.Agricultor.started ? CBData.Agricultor.validar_2(CBData.Agricultor.validar_1(null, "Agricultor"), null) : null,
			CBData.ProjAgr.started ? CBData.ProjAgr.validar_3(CBData.ProjAgr.validar_2(CBData.ProjAgr.validar_1(null, "Projeto"), null), null) : null,
			CBData.LocalAgr.started ? CBData.LocalAgr.validarFreg(CBData.LocalAgr.validar_2(null, "Locais do Projeto")) : null,
			CBData.ParcelAgr.started ? CBData.ParcelAgr.validar(null, "Parcelas") : null,
			CBData.Part.started ? CBData.Part.validar(null, "Participações") : null,
			CBData.QInvAgr.started ? CBData.QInvAgr.validar(null, "Quadro de Investimento") : null,
			CBData.RestoAgr.started ? CBData.RestoAgr.validar(null, "Outras Atividades") : null,
			CBData.VendasAgr.started ? CBData.VendasAgr.validar(null, "Vendas") : null };
		final DefaultListModel m = new DefaultListModel();
		for (int i = 0; i < g.length; i++) {
			// Sections without messages are left out. Each listed section is followed by its
			// messages.
			if (g[i] == null || g[i].msgs.isEmpty()) continue;
			m.addElement(g[i]);
			for (int k = 0; k < g[i].msgs.size(); k++) m.addElement(g[i].msgs.elementAt(k));
		}
		// The previous list is closed on every run, including one that finds no errors.
		if (lista != null) lista.dispose();
		if (m.isEmpty()) return true;
		final JList l = new JList(m);
		l.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Only messages lead to their field or cell. Section headers do nothing, and a
				// drag acts once, when it ends.
				if (!e.getValueIsAdjusting() && l.getSelectedValue() instanceof CHValid_Msg) ((CHValid_Msg) l.getSelectedValue()).mostrar();
			}
		});
		// Not modal, so fields can be corrected while the list stays open.
		lista = new JDialog(frame, "Erros da candidatura", false);
		lista.getContentPane().add(new JScrollPane(l));
		lista.setSize(620, 400);
		lista.setLocationRelativeTo(frame);
		lista.setVisible(true);
		return false;
	}

	/** True when the application has no problems and is saved (asking for a file when it has none). */
	static boolean validaCand() {
		if (!valida()) return false;
		if (CBData.dirty || LastFile == null) frame.jMenuFile_Save_actionPerformed(null, false, false, false);
		// A cancelled or failed save gives false.
		return !CBData.dirty && LastFile != null;
	}
}
