/*
 * Checks the start state and how the ticks on the Params page choose the tabs, each test on the
 * event thread and from a fresh program. paginas() turns the tab set into a string of page ids
 * that is compared whole, so order matters. A click rebuilds the tabs, so the Params page is
 * fetched again after each one. The group test shows that an unanswered save question changes
 * nothing, and that a new group application clears the file, the reference and the export state.
 */
package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The start on the Params page, and the type of application choosing the pages.
 */
public class ArranqueTest {

	@Rule
	public TestRule edt = Ajuda.EDT;

	@Before
	public void iniciar() {
		Ajuda.iniciar();
	}

	/**
	 * Each tab's name is the page id that build() set from the configuration; the trailing space
	 * is trimmed, so no tabs give an empty string.
	 */
	static String paginas() {
		String s = "";
		for (int i = 0; i < fmeFrame.Paginas.getTabCount(); i++) s += fmeFrame.Paginas.getComponentAt(i).getName() + " ";
		return s.trim();
	}

	@Test
	public void arrancaNaPaginaParams() {
		assertTrue(fmeMain.frame.isShowing());
		assertEquals("Params", paginas());
		assertTrue(CBData.Params.started);
		assertFalse(CBData.DadosGerais.started);
		assertFalse(CBData.QInvAgr.started);
	}

	@Test
	public void cadaTipoMostraAsSuasPaginas() {
		Frame_Params p = (Frame_Params) fmeFrame.Paginas.getPage("Params");
		// setText alone only changes the component; ler() copies the text into the record, as
		// acabar_edicao does before a save.
		p.getJTextArea_ObjectInv().setText("Pomar de macieiras");
		((CHCampo_Text) CBData.Params.getByName("txt_objectinv")).ler();

		p.getJCheckBox_AgroExp().doClick();
		assertEquals("Params Promotor VariosAgro ProjAgr Exploracao QInvAgr RestoAgr RentAgr1", paginas());
		assertTrue(CBData.Agricultor.started && CBData.LocalAgr.started && CBData.VendasAgr.started);
		assertFalse(CBData.Part.started);
		// the data entered is kept, and the box stays ticked on the new Params page
		p = (Frame_Params) fmeFrame.Paginas.getPage("Params");
		assertEquals("Pomar de macieiras", p.getJTextArea_ObjectInv().getText());
		assertTrue(p.getJCheckBox_AgroExp().isSelected());
		// ambito joins the ambito attribute of each configuration built, so one type gives one
		// letter and AgroExp with AgroInd gives two.
		assertEquals("E", CBData.ambito);

		p.getJCheckBox_AgroInd().doClick();
		assertEquals("AE", CBData.ambito);
		// individ has the sales table's Comp2 column, after Atividade
		assertEquals(3, CBData.VendasAgr.view(CBData.VendasAgr.getColIndex("auto")));
		assertFalse(CBData.Part.started);

		((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJCheckBox_AgroExp().doClick();
		assertEquals("Params Promotor Empresa", paginas());
		assertTrue(CBData.Part.started);
		assertFalse(CBData.ProjAgr.started);

		((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJCheckBox_AgroInd().doClick();
		assertEquals("Params", paginas());

		((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJCheckBox_EntGest().doClick();
		assertEquals("Params Promotor Empresa ProjAgr Exploracao QInvAgr RestoAgr RentAgr1", paginas());
		((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJCheckBox_Jovem().doClick();
		assertEquals("EF", CBData.ambito);
	}

	static void grupo() {
		fmeMain.frame.actionPerformed(new java.awt.event.ActionEvent(fmeMain.frame, 0, "Nova candidatura de grupo"));
	}

	@Test
	public void candidaturaDeGrupoComecaDoZero() throws Exception {
		Ajuda.tipo("Jovem");
		Ajuda.campo(CBData.DadosGerais, "aut_dados", "1");
		// The tick made the application dirty, so the command asks to save; comDialogo disposes
		// the question, showConfirmDialog then returns neither YES nor NO, continuar() is false
		// and nothing is rebuilt.
		String m = Ajuda.comDialogo(new Runnable() {
			public void run() { grupo(); }
		});
		// the question to save, closed: nothing changes
		assertTrue(m, m.contains("Gravar as alterações"));
		assertFalse(CBData.Grupo.started);
		// With dirty cleared no question is asked, and the file, export state and reference set
		// here must all be reset by the command.
		CBData.dirty = false;
		fmeMain.LastFile = new java.io.File("outra.fme");
		CBData.exportado = "2";
		CBData.T = "T000000001-20130101";
		grupo();
		assertEquals("Grupo Params", paginas());
		assertEquals(fmeFrame.Paginas.getPage("Grupo"), fmeFrame.Paginas.getSelectedComponent());
		assertEquals(null, fmeMain.LastFile);
		// exportado "0" joined with an empty T gives "0", so one assertion checks both.
		assertEquals("0", CBData.exportado + CBData.T);
		assertEquals("Formulário de Candidatura", fmeMain.frame.getTitle());
		Ajuda.tipo("AgroInd");
		assertEquals("Grupo Params Promotor Empresa", paginas());
	}
}
