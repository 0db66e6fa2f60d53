/*
 * Saves a complete group application straight to a temporary file, restarts the program and opens
 * it again, then compares the whole XML and the pages, fields and state restored. Files with
 * another root element, or not XML at all, are refused and leave no file set. Closing the window
 * with changes asks first, and the frame stays when the question goes unanswered.
 */
package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * An application saved and opened again comes back as it was; a file of another kind is
 * refused.
 */
public class FicheiroTest {

	@Rule
	public TestRule edt = Ajuda.EDT;

	@Before
	public void iniciar() {
		Ajuda.iniciar();
	}

	@Test
	public void gravarEAbrirDevolveTudo() throws Exception {
		fmeMain.frame.actionPerformed(new ActionEvent(this, 0, "Nova candidatura de grupo"));
		Ajuda.campos(CBData.Grupo, "txt_objectinv", "Regadio do grupo", "txt_fundament", "Partilha de meios");
		Ajuda.preencher();
		Ajuda.linha(CBData.VendasAgr, 1, "n_estab", "2", "sector_d", "Bovinos de leite", "activ_d", "Leite de vaca", "quant_c", "9000", "preco_c", "0.4");
		CBData.T = "T000000007-20131105";
		File f = File.createTempFile("cand", ".fme");
		fmeMain.LastFile = f;
		// direto with LastFile set writes to it without a chooser; como is false.
		fmeMain.frame.jMenuFile_Save_actionPerformed(null, false, true, false);
		assertFalse(CBData.dirty || CBData.Grupo.dirty);
		String gravado = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		// The save holds derived values too, such as ano_base, and a combo's code beside its text.
		assertTrue(gravado.contains("<data_fim>2014-06-30</data_fim><ano_base>2012</ano_base>"));
		assertTrue(gravado.contains("<estado_civil>2</estado_civil><estado_civil_d>Casado(a)</estado_civil_d>"));

		Ajuda.iniciar();
		// iniciar() leaves only the Params page, so the Grupo element in the file is what makes
		// abrir build the group pages again.
		assertTrue(fmeMain.frame.abrir(f));
		// The whole XML compared shows the round trip loses and adds nothing.
		assertEquals(gravado, CBData.to_xml());
		assertEquals("Grupo Params Promotor VariosAgro ProjAgr Exploracao QInvAgr RestoAgr RentAgr1", ArranqueTest.paginas());
		assertTrue(((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJCheckBox_AgroExp().isSelected());
		assertEquals("Regadio do grupo", ((Frame_Grupo) fmeFrame.Paginas.getPage("Grupo")).getJTextArea_ObjectInv().getText());
		assertEquals("Pomar de macieiras", ((Frame_Params) fmeFrame.Paginas.getPage("Params")).getJTextArea_ObjectInv().getText());
		assertTrue(CBData.QInvAgr.iva);
		assertEquals("Canaviais", CBData.LocalAgr.getValueAt(1, CBData.LocalAgr.view(5)));
		assertEquals(f, fmeMain.LastFile);
		assertFalse(CBData.dirty);
		assertTrue(fmeMain.frame.getTitle().endsWith(f.getName()));
		assertEquals("T000000007-20131105", CBData.T);
	}

	@Test
	public void outroFicheiroERecusado() throws Exception {
		final File f = File.createTempFile("outro", ".fme");
		// The first file is XML with another root, the second is not XML at all: each is refused
		// before anything is built, so LastFile stays null.
		Files.write(f.toPath(), "<fmp><Params/></fmp>".getBytes());
		String m = Ajuda.comDialogo(new Runnable() {
			public void run() { assertFalse(fmeMain.frame.abrir(f)); }
		});
		assertTrue(m, m.contains("não é uma candidatura"));
		Files.write(f.toPath(), "texto".getBytes());
		m = Ajuda.comDialogo(new Runnable() {
			public void run() { assertFalse(fmeMain.frame.abrir(f)); }
		});
		assertTrue(m, m.contains("não é uma candidatura"));
		assertEquals(null, fmeMain.LastFile);
	}

	@Test
	public void fecharComAlteracoesPerguntaPrimeiro() throws Exception {
		Ajuda.tipo("Jovem");
		String m = Ajuda.comDialogo(new Runnable() {
			// Dispatching the closing event runs the window listener; the question is closed
			// unanswered, so continuar() is false and the frame is not disposed.
			public void run() { fmeMain.frame.dispatchEvent(new WindowEvent(fmeMain.frame, WindowEvent.WINDOW_CLOSING)); }
		});
		assertTrue(m, m.contains("Gravar as alterações"));
		assertTrue(fmeMain.frame.isDisplayable());
	}
}
