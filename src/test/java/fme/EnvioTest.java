/*
 * Starts the submission server from stubs as a separate process once for the class, on a free
 * local port, and points CBData.server at it. Before each test a fresh AgroInd application is
 * filled and given a temporary file. enviar() queues the settings and the press of Enviar before
 * firing the menu command, so they run while the modal send dialog is up. The tests then check the
 * message, the reference kept in CBData.T, the export state, the copy the server stored, the local
 * save and the printed proof.
 */
package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The application sent to the submission server's stand-in (stubs/), started here
 * on a free local port, and the proof of submission printed.
 */
public class EnvioTest {

	@Rule
	public TestRule edt = Ajuda.EDT;

	static Process servidor;
	static File pasta;

	@BeforeClass
	public static void arrancarServidor() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed at once so the server
		// process can bind it.
		ServerSocket s = new ServerSocket(0);
		int porta = s.getLocalPort();
		s.close();
		pasta = Files.createTempDirectory("envios").toFile();
		// Runs the server's Java source with the current JVM, giving it the port and the folder
		// where it writes; its output and errors go to a log in that folder.
		servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ServidorSubmissao.java",
				Integer.toString(porta), pasta.getPath()).redirectErrorStream(true).redirectOutput(new File(pasta, "log")).start();
		// Polls up to 600 times, 100 ms apart, about a minute, until a connection is accepted; if
		// none is, the tests fail later when sending.
		for (int i = 0; i < 600; i++) {
			try {
				new Socket("localhost", porta).close();
				break;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		CBData.server = "localhost:" + porta;
	}

	@AfterClass
	public static void pararServidor() {
		servidor.destroy();
	}

	@Before
	public void iniciar() throws Exception {
		Ajuda.iniciar();
		Ajuda.tipo("AgroInd");
		Ajuda.campos(CBData.Params, "txt_objectinv", "Lagar", "txt_fundament", "Transformar a azeitona");
		Ajuda.campos(CBData.DadosGerais, "aut_dados", "1");
		// A file already set lets the save that sending asks for write here without a file
		// chooser.
		fmeMain.LastFile = File.createTempFile("cand", ".fme");
	}

	/** Opens the send dialog as the File menu does and presses Enviar; returns the dialog, named with the answer. */
	static CEnvio enviar(final String subst) {
		final CEnvio[] d = { null };
		// The test runs on the event thread, so this runs only when the queue is pumped again,
		// which happens while the modal send dialog opened below is showing; CHEnvio.dlg is that
		// dialog then.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				d[0] = CHEnvio.dlg;
				d[0].jCheckBox_Confirmar.setSelected(subst != null);
				d[0].jTextField_T_Subst.setText(subst);
				// The dialog's name carries out the text of the first message shown after Enviar;
				// comDialogo closes that message.
				d[0].setName(Ajuda.comDialogo(new Runnable() {
					public void run() { d[0].jButton_Enviar.doClick(); }
				}));
				// Hiding the modal dialog ends its loop, so actionPerformed below returns with
				// d[0] filled.
				d[0].setVisible(false);
			}
		});
		fmeMain.frame.actionPerformed(new ActionEvent(fmeMain.frame, 0, "Enviar candidatura"));
		return d[0];
	}

	@Test
	public void enviaEGuardaAReferencia() throws Exception {
		CEnvio d = enviar(null);
		assertTrue(d.getName(), d.getName().contains("O ficheiro foi exportado com sucesso!"));
		// The reference is T, nine digits, a hyphen and eight digits.
		assertTrue(CBData.T, CBData.T.matches("T\\d{9}-\\d{8}"));
		assertTrue(d.getName().contains(CBData.T));
		// The count after the notice rises with each accepted send to the running server: 1 here,
		// 2 after the restart below.
		assertTrue(d.getName(), d.getName().contains("aviso 01-2013: 1"));
		assertEquals("2", CBData.exportado);
		String enviado = new String(Files.readAllBytes(new File(pasta, CBData.T + ".xml").toPath()), "UTF-8");
		assertTrue(enviado.contains("<txt_objectinv>Lagar</txt_objectinv>"));
		String gravado = new String(Files.readAllBytes(fmeMain.LastFile.toPath()), "UTF-8");
		assertTrue(gravado.contains("<exportado>2</exportado><T>" + CBData.T + "</T>"));
		assertFalse(CBData.dirty);
		assertEquals(CBData.T, d.jLabel_T.getText());
		assertTrue(d.jButton_Print.isVisible());
		assertFalse(d.jButton_Enviar.isEnabled());

		// the proof of submission, one page
		BufferedImage img = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		assertEquals(Printable.PAGE_EXISTS, d.print(img.getGraphics(), new PageFormat(), 0));
		assertEquals(Printable.NO_SUCH_PAGE, d.print(img.getGraphics(), new PageFormat(), 1));
		d.dispose();

		iniciar();
		assertTrue(enviar(null).getName().contains("aviso 01-2013: 2"));
	}

	@Test
	public void envioRecusadoNaoGuardaNada() throws Exception {
		// Counted before, so the refused send is shown to add no file.
		int ficheiros = pasta.list().length;
		// Confirmar is ticked with a reference that this server never issued.
		CEnvio d = enviar("T000000999-20130101");
		assertTrue(d.getName(), d.getName().contains("O ficheiro não foi exportado!"));
		assertTrue(d.getName(), d.getName().contains("não foi atribuída por este servidor"));
		assertEquals("", CBData.T);
		assertEquals("0", CBData.exportado);
		assertEquals(ficheiros, pasta.list().length);
		assertFalse(new String(Files.readAllBytes(fmeMain.LastFile.toPath()), "UTF-8").contains("<T>T"));
		assertFalse(d.jButton_Print.isVisible());
		d.dispose();
	}
}
