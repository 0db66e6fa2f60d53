/*
 * Stand-in for the submission server, which cannot be reached from here; it is not the real one.
 * A small program on the JDK's HTTP server that takes what the form's send step uploads
 * (POST /<script>?FILE=..&VS=..&CLASSE=..&AVISO=..[&R=..], the application file as the body):
 * it stores each accepted upload in the folder it is given, as <reference>.xml, and answers
 * STAT=OK!###REF=T<9 digits>-<yyyyMMdd>###MSG=... with a new reference from a counter kept in that
 * folder; or STAT=ERRO###MSG=<reason> when the upload is empty, is not an application file of the
 * class sent (its root element), or names in R a reference it never issued. It keeps the call
 * (AVISO) of each accepted upload in the file "avisos" of that folder, and answers
 * GET /validacoes/validaDotacao/<aviso>, the funding message the form shows after each answer, with
 * a short HTML line saying how many applications it has accepted for that call.
 *
 *     java stubs/ServidorSubmissao.java <port> <folder>
 */

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ServidorSubmissao {

	static final String DOTACAO = "/validacoes/validaDotacao/";

	public static void main(String[] args) throws Exception {
		final File pasta = new File(args[1]);
		pasta.mkdirs();
		HttpServer s = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		s.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				byte[] r;
				try {
					String p = x.getRequestURI().getPath();
					r = (p.startsWith(DOTACAO) ? dotacao(pasta, p.substring(DOTACAO.length())) : receber(pasta, x))
							.getBytes(StandardCharsets.US_ASCII);
				} catch (Exception e) {
					r = ("STAT=ERRO###MSG=" + e).getBytes(StandardCharsets.US_ASCII);
				}
				x.sendResponseHeaders(200, r.length);
				OutputStream o = x.getResponseBody();
				o.write(r);
				o.close();
			}
		});
		s.start();
		System.out.println("Servidor de submissão em localhost:" + args[0] + ", ficheiros em " + pasta);
	}

	/** The funding message of a call: how many applications were accepted for it. */
	static synchronized String dotacao(File pasta, String aviso) throws IOException {
		File avisos = new File(pasta, "avisos");
		int n = 0;
		if (avisos.exists()) for (String a : Files.readAllLines(avisos.toPath())) if (a.equals(aviso)) n++;
		return "<p>Candidaturas aceites no aviso " + aviso + ": " + n + "</p>";
	}

	/** The answer to one upload; the reasons use HTML entities, as the form shows them in HTML. */
	static synchronized String receber(File pasta, HttpExchange x) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		String query = x.getRequestURI().getRawQuery();
		for (String p : query == null ? new String[0] : query.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
		}
		byte[] ficheiro = x.getRequestBody().readAllBytes();
		if (ficheiro.length == 0) return "STAT=ERRO###MSG=O ficheiro enviado est&aacute; vazio.";
		String raiz = null;
		try {
			raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(ficheiro)).getDocumentElement().getNodeName();
		} catch (Exception e) {
			// not XML: refused below
		}
		String classe = q.get("CLASSE");
		if (raiz == null || !raiz.equals(classe))
			return "STAT=ERRO###MSG=O ficheiro n&atilde;o &eacute; uma candidatura da classe " + classe + ".";
		String subst = q.get("R");
		if (subst != null && !new File(pasta, subst + ".xml").exists())
			return "STAT=ERRO###MSG=A refer&ecirc;ncia " + subst + " n&atilde;o foi atribu&iacute;da por este servidor.";
		File contador = new File(pasta, "contador");
		int n = contador.exists() ? Integer.parseInt(new String(Files.readAllBytes(contador.toPath())).trim()) + 1 : 1;
		Files.write(contador.toPath(), Integer.toString(n).getBytes());
		String ref = String.format("T%09d-%s", n, new SimpleDateFormat("yyyyMMdd").format(new Date()));
		Files.write(new File(pasta, ref + ".xml").toPath(), ficheiro);
		Files.write(new File(pasta, "avisos").toPath(), (q.get("AVISO") + "\n").getBytes(), StandardOpenOption.CREATE,
				StandardOpenOption.APPEND);
		return "STAT=OK!###REF=" + ref + "###MSG=Candidatura " + q.get("FILE") + " recebida"
				+ (subst != null ? ", substitui " + subst : "") + ".";
	}
}
