package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The main window: the File menu, the list of pages and the page chosen.
 */
class fmeFrame extends JFrame implements ActionListener {

	/**
	 * Static, so the pages and the tests reach the tabs through the class. A second frame would
	 * share these tabs.
	 */
	static CPaginas Paginas = new CPaginas();

	fmeFrame() {
		super("Formulário de Candidatura");
		// Closing goes through continuar, so Cancel keeps the window open. The default would hide
		// it before the question is asked.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (continuar()) dispose();
			}
		});
		JMenu m = new JMenu("Ficheiro");
		// Commands are matched by these texts in actionPerformed, so renaming an item means
		// changing both places. Separators follow the new group application, Gravar como and
		// Enviar candidatura.
		String[] items = { "Nova candidatura de grupo", "Abrir", "Gravar", "Gravar como", "Validar", "Enviar candidatura", "Sair" };
		for (int i = 0; i < items.length; i++) {
			m.add(new JMenuItem(items[i])).addActionListener(this);
			if (i == 0 || i == 3 || i == 5) m.addSeparator();
		}
		JMenuBar mb = new JMenuBar();
		mb.add(m);
		setJMenuBar(mb);
		getContentPane().add(Paginas);
		setSize(1000, 680);
		// A new window shows only the Params page until a type of application is ticked.
		build(new String[] { CBData.cfg_param });
	}

	public void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();
		// The && asks the save question only for this command. When the user cancels, nothing is
		// reset.
		if (c.equals("Nova candidatura de grupo") && continuar()) {
			// a new application: nothing entered, no file, not sent
			build(new String[] { CBData.cfg_grupo, CBData.cfg_param });
			CBData.exportado = "0";
			CBData.T = "";
			CBData.T_subst = "";
			// Clears the file and dirty, so the next Gravar asks for a file.
			aberto(null);
			select_page("Grupo");
		}
		if (c.equals("Abrir") && continuar()) {
			JFileChooser fc = chooser();
			if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) abrir(fc.getSelectedFile());
		}
		if (c.equals("Gravar")) jMenuFile_Save_actionPerformed(e, false, false, false);
		if (c.equals("Gravar como")) jMenuFile_Save_actionPerformed(e, true, false, false);
		// When there are errors, valida shows its own list, so this message appears only when
		// there are none.
		if (c.equals("Validar") && fmeMain.valida())
			JOptionPane.showMessageDialog(this, "A candidatura não tem erros.");
		if (c.equals("Enviar candidatura")) CHEnvio.envio(this);
		if (c.equals("Sair") && continuar()) dispose();
	}

	/** Builds the pages the configuration files name, and the records and tables, empty. */
	private void build(String[] cfgs) {
		Paginas.removeAll();
		// ambito ends up as the "ambito" attributes of the configurations joined in the order
		// given.
		CBData.ambito = "";
		try {
			for (int i = 0; i < cfgs.length; i++) {
				// Null entries are skipped.
				if (cfgs[i] == null) continue;
				Element cfg = CBData.parse(new InputSource(getClass().getResourceAsStream(cfgs[i])));
				CBData.ambito += cfg.getAttribute("ambito");
				NodeList p = cfg.getElementsByTagName("pagina");
				for (int k = 0; k < p.getLength(); k++) {
					String id = ((Element) p.item(k)).getAttribute("id");
					// Each page is the class fme.Frame_<id>, made through its no-argument
					// constructor. The id becomes the component name that getPage and the tests
					// look for.
					JPanel page = (JPanel) Class.forName("fme.Frame_" + id).newInstance();
					page.setName(id);
					Paginas.addTab(((Element) p.item(k)).getAttribute("titulo"), page);
				}
			}
		} catch (Exception e) {
			// A missing resource or page class stops the caller instead of leaving part of the
			// pages built.
			throw new RuntimeException(e);
		}
		CBData.criar();
		// The tabs change while the frame may be showing, so Swing must lay them out again.
		Paginas.revalidate();
		Paginas.repaint();
	}

	/** Shows the pages of the configuration files given, keeping the data entered. */
	void reconfig(String[] cfgs) {
		// Saved before build empties the data, then read back into the new pages.
		String xml = CBData.to_xml();
		build(cfgs);
		boolean r = CBData.reading_xml;
		CBData.reading_xml = true;
		CBData.from_xml(CBData.parse(xml));
		// The previous flag is restored, not false, so a call made while a file is being read does
		// not end that reading early.
		CBData.reading_xml = r;
		if (CBData.ParcelAgr.started) CBData.ParcelAgr.on_refresh();
	}

	void select_page(String id) {
		if (Paginas.getPage(id) != null) Paginas.setSelectedComponent(Paginas.getPage(id));
	}

	/** Keeps what is being typed in a field or a cell. */
	void acabar_edicao() {
		// Commits text still being typed and stops cell editing, so the data holds what is on
		// screen before saving or checking.
		CBRegisto[] r = CBData.registos();
		for (int i = 0; i < r.length; i++)
			for (int k = 0; k < r[i].Campos.size(); k++)
				if (r[i].Campos.elementAt(k) instanceof CHCampo_Text) ((CHCampo_Text) r[i].Campos.elementAt(k)).ler();
		CBTabela[] t = CBData.tabelas();
		for (int i = 0; i < t.length; i++) if (t[i].started) t[i].handler.stop_editing();
	}

	private JFileChooser chooser() {
		JFileChooser fc = new JFileChooser(fmeMain.LastFile);
		fc.setFileFilter(new FileNameExtensionFilter("Candidaturas (*." + CBData.extensao + ")", CBData.extensao));
		return fc;
	}

	/** With unsaved changes, asks whether to save them; false when the user cancels. */
	private boolean continuar() {
		if (!CBData.dirty) return true;
		int r = JOptionPane.showConfirmDialog(this, "Gravar as alterações à candidatura?", "Candidatura", JOptionPane.YES_NO_CANCEL_OPTION);
		if (r == JOptionPane.YES_OPTION) jMenuFile_Save_actionPerformed(null, false, false, false);
		// True for No, or for Yes once the save really cleared dirty. Cancel, a closed dialog, or
		// a save that was cancelled or failed all give false.
		return r == JOptionPane.NO_OPTION || r == JOptionPane.YES_OPTION && !CBData.dirty;
	}

	/**
	 * Saves the application: to a file the user chooses when como is set or there is none yet,
	 * else to LastFile; direto never asks, and saves only when there is a file. The last flag is not
	 * used by this program.
	 */
	void jMenuFile_Save_actionPerformed(ActionEvent e, boolean como, boolean direto, boolean x) {
		acabar_edicao();
		File f = fmeMain.LastFile;
		// With direto and no file, nothing is saved and no dialog is shown.
		if (direto && f == null) return;
		if (como || f == null) {
			JFileChooser fc = chooser();
			if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
			f = fc.getSelectedFile();
			// The extension is added when missing, so "cand" becomes "cand." plus extensao.
			if (!f.getName().endsWith("." + CBData.extensao)) f = new File(f.getPath() + "." + CBData.extensao);
		}
		try {
			// Written as UTF-8 explicitly. abrir and the tests read the file back in that
			// encoding.
			Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
			w.write(CBData.to_xml());
			w.close();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Não foi possível gravar: " + ex.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
			// Returns before aberto, so dirty stays set and LastFile is unchanged. continuar and
			// validaCand rely on this to see that the save failed.
			return;
		}
		aberto(f);
	}

	/** Opens an application file: the type first, then every page's data. */
	boolean abrir(File f) {
		Element root = null;
		try {
			root = CBData.parse(new InputSource(new FileInputStream(f)));
		} catch (Exception e) {
			// not XML: refused below
		}
		// Refused before build, so the current pages and data are left as they were.
		if (root == null || !root.getNodeName().equals(CBData.extensao)) {
			JOptionPane.showMessageDialog(this, "O ficheiro " + f.getName() + " não é uma candidatura.", "Erro", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Any Grupo element marks a group application.
		boolean grupo = root.getElementsByTagName("Grupo").getLength() > 0;
		build(grupo ? new String[] { CBData.cfg_grupo, CBData.cfg_param } : new String[] { CBData.cfg_param });
		CBData.reading_xml = true;
		// The data is read twice around mount_config. The second read fills what that call sets up
		// from the first.
		CBData.from_xml(root);
		CBData.Params.mount_config();
		CBData.from_xml(root);
		CBData.reading_xml = false;
		Paginas.setSelectedIndex(0);
		aberto(f);
		return true;
	}

	/** f is now the application's file, as saved; null for a new application with none. */
	private void aberto(File f) {
		fmeMain.LastFile = f;
		CBData.dirty = false;
		// Grupo has its own flag, which is cleared with the main one.
		CBData.Grupo.dirty = false;
		setTitle("Formulário de Candidatura" + (f == null ? "" : " - " + f.getName()));
	}
}
