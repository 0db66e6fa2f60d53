package fme;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The application's data: its records and tables, re-created by fmeFrame.reconfig for the pages
 * shown, and the values kept beside them.
 */
class CBData {

	static CBRegisto_Params Params;
	static CBRegisto_GParams Grupo;
	static CBRegisto_DadosGerais DadosGerais;
	static CBRegisto_Promotor Promotor;
	static CBRegisto_Agricultor Agricultor;
	static CBRegisto_ProjAgr ProjAgr;
	// Records of pages this program has not: never started.
	static CBRegisto Doc1, DocJ;

	static CBTabela_LocalAgr LocalAgr;
	static CBTabela_Parcelas ParcelAgr;
	static CBTabela_Part Part;
	static CBTabela_QInvAgr QInvAgr;
	static CBTabela_RestoAgr RestoAgr;
	static CBTabela_VendasAgr VendasAgr;
	// Tables of pages this program has not: never started.
	static CBTabela_Parcelas Animais, AniComp, ProdAgr, CustosAgr, CustosGest;
	static CBTabela_VendasAgr VendasGest;

	static boolean dirty = false;
	static boolean reading_xml = false;
	static String pir = "";
	static String cfg_param = "fme-params.xml";
	static String cfg_grupo = "fme-grupo.xml";
	/** The submission server (host:port) and its script. */
	static String server = System.getProperty("fme.server", "localhost:8090");
	static String atend = System.getProperty("fme.atend", "envio");
	/** The class of the application (the file's root element) and its call. */
	static String extensao = "fme";
	static String aviso = "01-2013";
	static String exportado = "0";
	static String T = "";
	static String T_subst = "";
	/** The year before the year of the application. */
	static int anoAgr;
	/** The scope letters of the configurations loaded. */
	static String ambito = "";

	/** Creates every record and table; each starts only when its page is shown. */
	static void criar() {
		// The new investment table builds its columns before its rows: no old table to recompute.
		QInvAgr = null;
		Params = new CBRegisto_Params();
		Grupo = new CBRegisto_GParams();
		DadosGerais = new CBRegisto_DadosGerais();
		Promotor = new CBRegisto_Promotor();
		Agricultor = new CBRegisto_Agricultor();
		ProjAgr = new CBRegisto_ProjAgr();
		Doc1 = new CBRegisto();
		DocJ = new CBRegisto();
		LocalAgr = new CBTabela_LocalAgr();
		ParcelAgr = new CBTabela_Parcelas("Exploracao", "ParcelAgr", CTabelas.EstabAgr, null);
		Animais = new CBTabela_Parcelas("Animais", "Animais", CTabelas.EstabAgr, null);
		AniComp = new CBTabela_Parcelas("AniComp", "AniComp", CTabelas.EstabAgr, null);
		ProdAgr = new CBTabela_Parcelas("ProdAgr", "ProdAgr", CTabelas.EstabAgr, null);
		CustosAgr = new CBTabela_Parcelas("CustosAgr", "CustosAgr", CTabelas.EstabAgr, null);
		CustosGest = new CBTabela_Parcelas("CustosGest", "CustosGest", CTabelas.EstabAgr, null);
		Part = new CBTabela_Part();
		QInvAgr = new CBTabela_QInvAgr(null);
		RestoAgr = new CBTabela_RestoAgr();
		VendasAgr = new CBTabela_VendasAgr("RentAgr1", "VendasAgr", CTabelas.EstabAgr, Animais, null, false, false);
		VendasGest = new CBTabela_VendasAgr("VendasGest", "VendasGest", CTabelas.EstabAgr, Animais, null, false, false);
		CTabelas.EstabAgr.refresh();
		CBRegisto[] r = registos();
		// Only records whose page is shown get their starting values.
		for (int i = 0; i < r.length; i++) if (r[i].started) r[i].init();
	}

	/** The records written to the file, in order. */
	static CBRegisto[] registos() {
		// The order in which records are written to the file.
		return new CBRegisto[] { Grupo, Params, DadosGerais, Promotor, Agricultor, ProjAgr };
	}

	static CBTabela[] tabelas() {
		return new CBTabela[] { LocalAgr, ParcelAgr, Part, QInvAgr, RestoAgr, VendasAgr };
	}

	/** A user's change: the data is to be saved. */
	static void alterado() {
		dirty = true;
		// Grupo keeps its own flag, set only when its page is shown.
		if (Grupo != null && Grupo.started) Grupo.dirty = true;
	}

	static boolean no_ambito(String x) {
		// True when x appears anywhere in ambito; an empty x is always found.
		return ambito.indexOf(x) >= 0;
	}

	// Young-farmer data: this program holds none.
	static void on_update_pro_jovem() {}

	// Individual-project data: this program holds none.
	static void on_update_proj_ind() {}

	/** The base year and the cruise year of the sales table. */
	static void on_update_proj_agr() {
		// The base year is the year before the application's, e.g. 2013 gives 2012.
		anoAgr = (int) _lib.to_double(DadosGerais.getByName("ano_cand").v) - 1;
		int cruz = ProjAgr.started ? (int) ProjAgr.getByName("ano_cruz").valueAsDouble() : 0;
		// With no cruise year set, it defaults to base + 19, e.g. 2012 gives 2031.
		VendasAgr.on_update_limites(anoAgr, cruz > 0 ? cruz : anoAgr + 20 - 1);
	}

	/** The project's total and eligible amounts: the sums of the investment table. */
	static void calc_dados_proj_agr() {
		// Both must be started; otherwise the totals are left as they are.
		if (!ProjAgr.started || !QInvAgr.started) return;
		double total = 0, eleg = 0;
		for (int i = 0; i < QInvAgr.dados.size(); i++) {
			total += _lib.to_double(QInvAgr.getColValue("montante", i));
			eleg += _lib.to_double(QInvAgr.getColValue("elegivel", i));
		}
		ProjAgr.getByName("investimento").setStringValue(_lib.to_number(total));
		ProjAgr.getByName("elegivel").setStringValue(_lib.to_number(eleg));
	}

	/** The file's XML: each started record and table, then the sending state. */
	static String to_xml() {
		// Records first, then tables, then the sending state; the root element is named by
		// extensao.
		StringBuffer s = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + extensao + ">\n");
		CBRegisto[] r = registos();
		for (int i = 0; i < r.length; i++) {
			// Unstarted records write nothing, so data of pages not shown is not kept.
			if (r[i] == null || !r[i].started) continue;
			s.append("<" + r[i].tag + ">\n");
			for (int k = 0; k < r[i].Campos.size(); k++) {
				CHCampo c = (CHCampo) r[i].Campos.elementAt(k);
				// on_xml adds any extra element after the field's own, e.g. a description.
				s.append(_lib.xml_encode(c.tag, c.v) + r[i].on_xml(c.tag) + "\n");
			}
			s.append("</" + r[i].tag + ">\n");
		}
		CBTabela[] t = tabelas();
		for (int i = 0; i < t.length; i++) {
			if (t[i] == null || !t[i].started) continue;
			s.append("<" + t[i].tag + ">\n");
			for (int row = 0; row < t[i].dados.size(); row++) {
				// Empty rows are skipped, so rows read back are packed together with no gaps.
				if (t[i].isRowEmpty(row)) continue;
				s.append("<linha>");
				for (int c = 0; c < t[i].cols.length; c++) {
					String v = ((String[]) t[i].dados.elementAt(row))[c];
					// Only columns with xml > 0 and a non-empty value are written.
					if (t[i].cols[c].xml > 0 && v.length() > 0) s.append(_lib.xml_encode(t[i].cols[c].name, v));
				}
				s.append("</linha>\n");
			}
			s.append("</" + t[i].tag + ">\n");
		}
		s.append(_lib.xml_encode("exportado", exportado) + _lib.xml_encode("T", T) + _lib.xml_encode("T_subst", T_subst));
		return s.append("\n</" + extensao + ">\n").toString();
	}

	static Element parse(InputSource in) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
	}

	static Element parse(String xml) {
		try {
			return parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			// A parse failure comes out as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	/** Reads the file's XML into the started records and tables; unknown elements are skipped. */
	static void from_xml(Element root) {
		CBRegisto[] r = registos();
		CBTabela[] t = tabelas();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			String nome = n.getNodeName();
			// These are read wherever they appear among the root's children.
			if (nome.equals("exportado")) exportado = n.getTextContent();
			if (nome.equals("T")) T = n.getTextContent();
			if (nome.equals("T_subst")) T_subst = n.getTextContent();
			for (int i = 0; i < r.length; i++) {
				// Elements of unstarted records are skipped, and their data is lost on the next
				// save.
				if (!r[i].started || !r[i].tag.equals(nome)) continue;
				for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
					CHCampo f = r[i].getByName(c.getNodeName());
					if (f == null) continue;
					f.setStringValue(c.getTextContent());
					// on_update runs per field in file order, so it sees earlier fields set but
					// not later ones.
					r[i].on_update(f.tag);
				}
			}
			for (int i = 0; i < t.length; i++) {
				if (!t[i].started || !t[i].tag.equals(nome)) continue;
				int row = 0;
				for (Node l = n.getFirstChild(); l != null; l = l.getNextSibling()) {
					// Skips whitespace text between rows so that it does not use up a row.
					if (!(l instanceof Element)) continue;
					// Rows are filled from 0, and new ones are added when the file has more;
					// existing rows past the last read are left as they were.
					if (row >= t[i].dados.size()) t[i].dados.add(t[i].linha());
					for (Node c = l.getFirstChild(); c != null; c = c.getNextSibling()) {
						int col = t[i].getColIndex(c.getNodeName());
						// Derived columns (xml 2) are not read back. updateValue runs on_update,
						// which may recompute them.
						if (col >= 0 && t[i].cols[col].xml != 2) t[i].updateValue(c.getNodeName(), row, c.getTextContent());
					}
					row++;
				}
				t[i].fireTableDataChanged();
			}
		}
	}
}
