/*
 * Tests the application's validation and the list of problems it shows, grouped by section. An
 * incomplete application makes validaCand fail and open the dialog "Erros da candidatura". lista
 * finds the list in that dialog, and texto joins its lines so the tests can check their order. A
 * complete application passes and is written to LastFile. Choosing a message must select its page
 * and its cell or field, and focus moves later than the call that asks for it, so escolher and
 * foco wait for it.
 */
package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The list of problems by section, and the way from each to its field or cell.
 */
public class ValidacaoTest {

	@Rule
	public TestRule edt = Ajuda.EDT;

	@Before
	public void iniciar() throws Exception {
		Ajuda.iniciar();
	}

	/**
	 * Returns null when no showing dialog has this title, so a caller then fails at getModel. The
	 * casts assume the content pane's first component is a JScrollPane whose view is the JList.
	 */
	static JList lista() {
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
			if (w[i].isShowing() && w[i] instanceof JDialog && ((JDialog) w[i]).getTitle().equals("Erros da candidatura"))
				return (JList) ((JScrollPane) ((JDialog) w[i]).getContentPane().getComponent(0)).getViewport().getView();
		return null;
	}

	static String texto(ListModel m) {
		String s = "";
		// Section headers and their indented messages each become one line ending in "\n". This
		// lets the test match "Vendas\n    Lista vazia\n" as the exact end of the text.
		for (int i = 0; i < m.getSize(); i++) s += m.getElementAt(i) + "\n";
		return s;
	}

	@Test
	public void listaOsProblemasPorSecao() throws Exception {
		Ajuda.tipo("AgroExp");
		Ajuda.linha(CBData.QInvAgr, 1, "design", "Trator");
		assertFalse(fmeMain.validaCand());
		String s = texto(lista().getModel());
		assertTrue(s, s.startsWith("Tipo de Candidatura\n    Objeto do Investimento necessário para avaliação da candidatura.\n"
				+ "    Descrição dos fundamentos necessário para avaliação da candidatura.\n"
				+ "Promotor\n    Autorização de utilização de dados - preenchimento obrigatório\n"
				+ "Agricultor\n    Género do Agricultor - preenchimento obrigatório\n"));
		assertTrue(s, s.contains("Projeto\n    Designação - preenchimento obrigatório\n"));
		assertTrue(s, s.contains("Locais do Projeto\n    Lista vazia\n    Lista vazia\nParcelas\n    Lista vazia\n"));
		assertTrue(s, s.contains("Quadro de Investimento\n    Linha 2: Rubrica de Investimento - preenchimento obrigatório\n"));
		assertTrue(s, s.endsWith("Vendas\n    Lista vazia\n"));
		// This application must produce no Participações header at all.
		assertFalse(s, s.contains("Participações"));
	}

	@Test
	public void completaNaoTemProblemasEFicaGravada() throws Exception {
		Ajuda.preencher();
		assertTrue(fmeMain.valida());
		File f = File.createTempFile("cand", ".fme");
		fmeMain.LastFile = f;
		// dirty is true before validaCand succeeds and false after it, as asserted here and below.
		assertTrue(CBData.dirty);
		assertTrue(fmeMain.validaCand());
		assertFalse(CBData.dirty);
		// createTempFile leaves the file empty, so a length over 1000 bytes means validaCand wrote
		// the application into it.
		assertTrue(f.length() > 1000);
	}

	/** Clicks the list first, as a user does, then chooses the line. */
	static void escolher(JList l, String texto) {
		// The list gets focus first, so selecting a line happens as it does after a user's click.
		l.requestFocus();
		foco(l);
		for (int i = 0; i < l.getModel().getSize(); i++)
			if (l.getModel().getElementAt(i).toString().trim().equals(texto)) l.setSelectedIndex(i);
	}

	@Test
	public void cadaMensagemLevaAoCampoOuACelula() throws Exception {
		Ajuda.tipo("AgroExp");
		Ajuda.linha(CBData.QInvAgr, 1, "design", "Trator");
		// Builds 1001 'a' characters, one more than the 1,000-character limit in the message
		// chosen below.
		Ajuda.campo(CBData.Params, "txt_objectinv", new String(new char[1001]).replace('\0', 'a'));
		fmeMain.valida();
		escolher(lista(), "Linha 2: Rubrica de Investimento - preenchimento obrigatório");
		assertEquals(fmeFrame.Paginas.getPage("QInvAgr"), fmeFrame.Paginas.getSelectedComponent());
		// "Linha 2" in the message is row index 1, the row filled by Ajuda.linha above.
		assertEquals(1, CBData.QInvAgr.handler.j.getSelectedRow());
		assertEquals(CBData.QInvAgr.view(CBData.QInvAgr.getColIndex("calendario")), CBData.QInvAgr.handler.j.getSelectedColumn());

		escolher(lista(), "Setor de Atividade - preenchimento obrigatório");
		assertEquals(fmeFrame.Paginas.getPage("ProjAgr"), fmeFrame.Paginas.getSelectedComponent());
		foco(CBData.ProjAgr.getByName("sector_declarado").comp);
		escolher(lista(), "Texto demasiado extenso. Por favor, abrevie até 1.000 caracteres.");
		assertEquals(fmeFrame.Paginas.getPage("Params"), fmeFrame.Paginas.getSelectedComponent());
		foco(CBData.Params.getByName("txt_objectinv").comp);
	}

	static void foco(Object campo) {
		// Polls with at most 40 calls of Ajuda.esperar(50), then asserts, so a focus that never
		// arrives fails instead of hanging.
		for (int i = 0; i < 40 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != campo; i++) Ajuda.esperar(50);
		assertEquals(campo, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
	}
}
