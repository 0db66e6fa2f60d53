package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Jobs 1 and 2: the start on the Params page, and the type of application choosing the pages.
 */
public class ArranqueTest {

	@Rule
	public TestRule edt = Ajuda.EDT;

	@Before
	public void iniciar() {
		Ajuda.iniciar();
	}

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

	@Test
	public void candidaturaDeGrupoPoeOGrupoNaFrente() throws Exception {
		Ajuda.tipo("Jovem");
		Ajuda.campo(CBData.DadosGerais, "aut_dados", "1");
		fmeMain.frame.actionPerformed(new java.awt.event.ActionEvent(this, 0, "Nova candidatura de grupo"));
		assertEquals("Grupo Params Promotor VariosAgro ProjAgr Exploracao QInvAgr RestoAgr RentAgr1", paginas());
		assertTrue(CBData.Grupo.started);
		assertEquals(fmeFrame.Paginas.getPage("Grupo"), fmeFrame.Paginas.getSelectedComponent());
		assertEquals("1", CBData.DadosGerais.getByName("aut_dados").v);

		Ajuda.tipo("Jovem");
		assertEquals("Grupo Params", paginas());
		Ajuda.tipo("AgroInd");
		assertEquals("Grupo Params Promotor Empresa", paginas());
	}
}
