/*
 * Checks each page's records and tables as entered through fields and cell editors, with AgroExp
 * ticked before each test so the agricultural pages exist. Helpers turn validation groups and
 * combo lists into strings compared whole: msgs gives one trimmed message a line, itens joins
 * items with a bar, and lista reads the list a cell's editor offers. The tests cover codes derived
 * from descriptions, totals and VAT, values refused with a dialog, location numbers that other
 * tables follow, lists that depend on the type or on another cell, and the exact messages of each
 * check.
 */
package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Each page's records and tables, entered as the user does, and the rules they rest
 * on.
 */
public class PaginasTest {

	@Rule
	public TestRule edt = Ajuda.EDT;

	@Before
	public void iniciar() throws Exception {
		Ajuda.iniciar();
		Ajuda.tipo("AgroExp");
	}

	/** The texts of a group's messages, one a line. */
	static String msgs(CHValid_Grp g) {
		// An empty group gives ""; otherwise every line, the last too, ends with a newline.
		String s = "";
		for (int i = 0; i < g.msgs.size(); i++) s += g.msgs.elementAt(i).toString().trim() + "\n";
		return s;
	}

	static String itens(JComboBox c) {
		String s = "";
		// Each item is followed by a bar, so "|1|2|" means an empty first item then 1 and 2.
		for (int i = 0; i < c.getItemCount(); i++) s += c.getItemAt(i) + "|";
		return s;
	}

	/** The list the cell's combo offers when the user opens it. */
	static String lista(CBTabela t, String col, int row) {
		// Starting the edit lets the table fill the combo for that row; cancelling writes nothing
		// back.
		t.handler.j.editCellAt(row, t.view(t.getColIndex(col)));
		String s = itens((JComboBox) t.handler.j.getEditorComponent());
		t.handler.j.getCellEditor().cancelCellEditing();
		return s;
	}

	static void ano(final String v) {
		Ajuda.campo(CBData.DadosGerais, "ano_cand", v);
	}

	@Test
	public void promotor() {
		// anoAgr is one less than the year entered: 2012 gives 2011, and 2014 below gives 2013.
		assertEquals("2012", CBData.DadosGerais.getByName("ano_cand").v);
		assertEquals(2011, CBData.anoAgr);
		ano("2014");
		assertEquals(2013, CBData.anoAgr);
		// A year out of range is answered with a dialog and the field goes back to 2012, with
		// anoAgr following it.
		String m = Ajuda.comDialogo(new Runnable() {
			public void run() { ano("2015"); }
		});
		assertTrue(m, m.contains("não pode ser posterior a 2014"));
		assertEquals("2012", CBData.DadosGerais.getByName("ano_cand").v);
		assertEquals(2011, CBData.anoAgr);
		m = Ajuda.comDialogo(new Runnable() {
			public void run() { ano("2011"); }
		});
		assertTrue(m, m.contains("não pode ser anterior a 2012"));
		assertEquals("2012", CBData.DadosGerais.getByName("ano_cand").v);

		Ajuda.campo(CBData.DadosGerais, "aut_dados", "1");
		Ajuda.campo(CBData.Promotor, "carac_jur", "303");
		// Regime 3 turns VAT on and shows the rate column; regime 1 turns it off and hides the
		// amount column, whose view index is then -1.
		Ajuda.campo(CBData.Promotor, "regime_iva", "3");
		assertTrue(CBData.QInvAgr.iva);
		assertTrue(CBData.QInvAgr.view(CBData.QInvAgr.getColIndex("taxa_iva")) >= 0);
		Ajuda.campo(CBData.Promotor, "regime_iva", "1");
		assertFalse(CBData.QInvAgr.iva);
		assertEquals(-1, CBData.QInvAgr.view(CBData.QInvAgr.getColIndex("montante")));
		assertTrue(CBData.DadosGerais.validar(null, "").msgs.isEmpty());
	}

	@Test
	public void ivaComESemProRata() {
		CBTabela_QInvAgr q = CBData.QInvAgr;
		// Without VAT the amount equals the value without VAT.
		Ajuda.celula(q, "sem_iva", 0, "1000");
		assertEquals("1000", q.getColValue("montante", 0));
		Ajuda.campo(CBData.Promotor, "regime_iva", "3");
		// Turning VAT on clears the amount until a rate is chosen.
		assertEquals("", q.getColValue("montante", 0));
		Ajuda.celula(q, "taxa_iva", 0, "23%");
		assertEquals("3", q.getColValue("escalao", 0));
		// 23% is rate band 3 and gives 1000 × 1.23 = 1230.00; pro rata does not change it under
		// regime 3.
		assertEquals("1230.00", q.getColValue("montante", 0));
		Ajuda.campo(CBData.Promotor, "pro_rata", "40");
		assertEquals("1230.00", q.getColValue("montante", 0));
		Ajuda.campo(CBData.Promotor, "regime_iva", "2");
		// Under regime 2 only the share of VAT outside the pro rata counts: 1000 + 230 × (1 −
		// 0.40) = 1138.00, and the project's investment follows the table total.
		assertEquals("1138.00", q.getColValue("montante", 0));
		assertEquals("1138.00", CBData.ProjAgr.getByName("investimento").v);
	}

	@Test
	public void agricultor() {
		CBRegisto_Agricultor a = CBData.Agricultor;
		Ajuda.campo(a, "estado_civil", "Casado(a)");
		// The combo stores the code, 2 for the text chosen.
		assertEquals("2", a.getByName("estado_civil").v);
		Ajuda.campo(a, "sexo", "0");
		Ajuda.campo(a, "tem_resp", "1");
		// Ticking the responsible box leaves the sex field and its boxes as they were.
		assertEquals("0", a.getByName("sexo").v);
		assertFalse(((Frame_VariosAgro) fmeFrame.Paginas.getPage("VariosAgro")).getJCheckBox_Sexo_M().isSelected());
		// An impossible date is refused with a dialog and not kept, so the check below still
		// reports the birth date as missing; tem_resp set to 1 makes the responsible's name and
		// function required.
		String m = Ajuda.comDialogo(new Runnable() {
			public void run() { Ajuda.campo(CBData.Agricultor, "data_nasc", "1980-02-30"); }
		});
		assertTrue(m, m.contains("inválido"));
		assertEquals("Data de Nascimento - preenchimento obrigatório\nNome do Responsável pela Exploração - preenchimento obrigatório\n"
				+ "Função do Responsável pela Exploração - preenchimento obrigatório\n", msgs(a.validar_2(a.validar_1(null, ""), null)));
		Ajuda.campo(a, "data_nasc", "1980-05-01");
		Ajuda.campo(a, "resp_nome", "Ana Silva");
		Ajuda.campo(a, "resp_funcao", "Gerente");
		assertEquals("", msgs(a.validar_2(a.validar_1(null, ""), null)));
	}

	static String idade(int anos, int dias) {
		// A date anos years before today, moved by dias days, in the form the field takes.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -anos);
		c.add(Calendar.DATE, dias);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	@Test
	public void idadeDe18a108Anos() {
		CBRegisto_Agricultor a = CBData.Agricultor;
		// Accepted: exactly 18, exactly 108, and a day short of 109; refused: a day short of 18
		// and exactly 109. setStringValue skips the field's dialog, so only the check speaks, and
		// the sex field left empty gives the one message expected.
		String[] ok = { idade(18, 0), idade(108, 0), idade(109, 1) };
		String[] erro = { idade(18, 1), idade(109, 0) };
		for (int i = 0; i < ok.length; i++) {
			a.getByName("data_nasc").setStringValue(ok[i]);
			assertEquals(ok[i], "Género do Agricultor - preenchimento obrigatório\n", msgs(a.validar_1(null, "")));
		}
		for (int i = 0; i < erro.length; i++) {
			a.getByName("data_nasc").setStringValue(erro[i]);
			assertTrue(erro[i], msgs(a.validar_1(null, "")).contains("a partir de 18 anos"));
		}
	}

	@Test
	public void projeto() {
		CBRegisto_ProjAgr p = CBData.ProjAgr;
		Ajuda.campo(p, "designacao", "Pomar");
		Ajuda.campo(p, "natureza", "Modernização da exploração");
		Ajuda.campo(p, "sector_declarado", "Indústrias alimentares");
		// natureza and sector_declarado keep codes: 1 and 10 for the texts chosen.
		assertEquals("1", p.getByName("natureza").v);
		assertEquals("10", p.getByName("sector_declarado").v);
		Ajuda.campo(p, "data_inicio", "2013-03-01");
		Ajuda.campo(p, "data_fim", "2014-06-30");
		Ajuda.campo(p, "ano_cruz", "2016");
		// var is the cruise year less anoAgr: 2016 − 2011 = 5.
		assertEquals(2016 - 2011, CBData.VendasAgr.var);
		Ajuda.celula(CBData.QInvAgr, "sem_iva", 0, "10000");
		Ajuda.celula(CBData.QInvAgr, "elegivel", 0, "8000");
		Ajuda.celula(CBData.QInvAgr, "sem_iva", 3, "5000.5");
		Ajuda.celula(CBData.QInvAgr, "elegivel", 3, "5000.5");
		// Totals sum every row, here rows 0 and 3: 10000 + 5000.5 = 15000.50 and 8000 + 5000.5 =
		// 13000.50, shown with two decimals on the page too.
		assertEquals("15000.50", p.getByName("investimento").v);
		assertEquals("13000.50", p.getByName("elegivel").v);
		assertEquals("15000.50", ((Frame_ProjAgr) fmeFrame.Paginas.getPage("ProjAgr")).getJTextField_InvTotal().getText());
		Ajuda.campo(p, "corte_oliveiras", "0");
		Ajuda.campo(p, "corte_sobr_azinh", "1");
		assertEquals("", msgs(p.validar_3(p.validar_2(p.validar_1(null, ""), null), null)));
	}

	@Test
	public void datasEElegivelDoProjeto() {
		CBRegisto_ProjAgr p = CBData.ProjAgr;
		// Each case is start, end, cruise year and the expected message: start too early, end too
		// late, end before start, cruise year before the end's year, and the bounds themselves
		// accepted.
		String[][] casos = {
			{ "2011-12-31", "2012-06-01", "2012", "Início do Investimento não pode ser anterior a 2012-01-01\n" },
			{ "2013-01-01", "2015-01-01", "2015", "Fim do Investimento não pode ser superior a 2014-12-31\n" },
			{ "2013-05-01", "2013-04-30", "2013", "Conclusão do Investimento não pode ser anterior ao Início\n" },
			{ "2013-01-01", "2014-02-01", "2013", "Ano Cruzeiro não pode ser anterior ao Fim do Investimento\n" },
			{ "2012-01-01", "2014-12-31", "2014", "" } };
		for (int i = 0; i < casos.length; i++) {
			p.getByName("data_inicio").setStringValue(casos[i][0]);
			p.getByName("data_fim").setStringValue(casos[i][1]);
			p.getByName("ano_cruz").setStringValue(casos[i][2]);
			assertEquals(casos[i][3], msgs(p.validar_2(null, "")));
		}
		// The eligible total must stay below 25000 over all rows: 24999.99 passes, and 0.01 more
		// in another row reaches 25000 and is refused.
		Ajuda.celula(CBData.QInvAgr, "elegivel", 0, "24999.99");
		assertEquals("", msgs(p.validar_2(null, "")));
		Ajuda.celula(CBData.QInvAgr, "elegivel", 1, "0.01");
		assertEquals("O valor de elegível tem de ser inferior a 25.000 €.\n", msgs(p.validar_2(null, "")));
	}

	@Test
	public void locaisRenumeramAsReferencias() {
		CBTabela_LocalAgr l = CBData.LocalAgr;
		Ajuda.celula(l, "concelho_d", 0, "Évora");
		// The concelho code comes from its text, and the parish combo offers only that concelho's
		// parishes, after an empty item.
		assertEquals("0705", l.getColValue("concelho", 0));
		assertEquals("|Canaviais|Nossa Senhora de Machede|", lista(l, "freguesia_d", 0));
		Ajuda.celula(l, "freguesia_d", 0, "Canaviais");
		// The parish code extends the concelho's: 0705 gives 070501; changing the concelho clears
		// the parish.
		assertEquals("070501", l.getColValue("freguesia", 0));
		Ajuda.celula(l, "concelho_d", 0, "Coimbra");
		assertEquals("", l.getColValue("freguesia", 0));
		Ajuda.celula(l, "descricao", 1, "Vinha");
		Ajuda.celula(l, "descricao", 2, "Olival");
		// Each row with a description gets the next location number, 3 for the third; the other
		// tables' rows below then refer to location 3.
		assertEquals("3", l.getColValue("n_estab", 2));
		Ajuda.celula(CBData.ParcelAgr, "n_estab", 0, "3");
		Ajuda.celula(CBData.QInvAgr, "n_estab", 0, "3");
		Ajuda.celula(CBData.VendasAgr, "n_estab", 0, "3");

		// Clearing row 1's description drops its number and moves location 3 to 2, both in the
		// table and in every reference and location combo of the other tables.
		Ajuda.celula(l, "descricao", 1, "");
		assertEquals("", l.getColValue("n_estab", 1));
		assertEquals("2", l.getColValue("n_estab", 2));
		assertEquals("2", CBData.ParcelAgr.getColValue("n_estab", 0));
		assertEquals("2", CBData.QInvAgr.getColValue("n_estab", 0));
		assertEquals("2", CBData.VendasAgr.getColValue("n_estab", 0));
		assertEquals("|1|2|", itens(CBData.ParcelAgr.cboEstabs));
		assertEquals("|1|2|", itens(CBData.QInvAgr.cboEstabs));
		assertEquals("|1|2|", itens(CBData.VendasAgr.cboEstabs));

		// deleting location 1 clears its references; those of location 2 follow it
		Ajuda.celula(CBData.VendasAgr, "n_estab", 1, "1");
		// on_del_row deletes the selected row, so row 0 is selected first.
		l.handler.j.setRowSelectionInterval(0, 0);
		l.on_del_row();
		assertEquals("", CBData.VendasAgr.getColValue("n_estab", 1));
		assertEquals("1", CBData.VendasAgr.getColValue("n_estab", 0));
		assertEquals("1", CBData.ParcelAgr.getColValue("n_estab", 0));
	}

	@Test
	public void regrasDosLocais() {
		CBTabela_LocalAgr l = CBData.LocalAgr;
		// An empty table gives only this message from each check.
		assertEquals("Lista vazia\n", msgs(l.validar_2(null, "")));
		assertEquals("Lista vazia\n", msgs(l.validarFreg(null)));
		// Each row is concelho code, concelho, parish and polygon. A polygon must have 13 digits
		// starting with 9: the first has 12 and the last starts with 8; rows 2 and 3 share one, so
		// both are flagged as repeated.
		String[][] linhas = { { "0705", "Évora", "Canaviais", "900000000000" }, { "0705", "Évora", "Canaviais", "9000000000001" },
			{ "0603", "Coimbra", "Almalaguês", "9000000000001" }, { "0603", "Coimbra", "Almalaguês", "8000000000002" } };
		for (int i = 0; i < linhas.length; i++) {
			Ajuda.celula(l, "concelho_d", i, linhas[i][1]);
			Ajuda.celula(l, "freguesia_d", i, linhas[i][2]);
			Ajuda.celula(l, "poligono", i, linhas[i][3]);
		}
		assertEquals("Linha 1: Formato do P3 PINV incorrecto, deve ter 13 dígitos e o primeiro ser 9\nLinha 2: P3 PINV repetido\n"
				+ "Linha 3: P3 PINV repetido\nLinha 4: Formato do P3 PINV incorrecto, deve ter 13 dígitos e o primeiro ser 9\n",
				msgs(l.validar_2(null, "")));
		// Parishes chosen through the combos match their concelho.
		assertEquals("", msgs(l.validarFreg(null)));
		// a freguesia of another concelho, as a file may hold it
		l.updateValue("freguesia", 0, "060301");
		assertEquals("Linha 1: Freguesia não corresponde ao Concelho seleccionado.\n", msgs(l.validarFreg(null)));
	}

	@Test
	public void parcelas() throws Exception {
		Ajuda.celula(CBData.LocalAgr, "descricao", 0, "Pomar");
		CBTabela_Parcelas p = CBData.ParcelAgr;
		// One described location gives the empty choice and 1.
		assertEquals("|1|", itens(p.cboEstabs));
		assertEquals("|Conta própria|Arrendamento|Parceria|Comodato|", lista(p, "explora_d", 0));
		Ajuda.celula(p, "n_estab", 0, "1");
		Ajuda.celula(p, "explora_d", 0, "Arrendamento");
		// Arrendamento is stored as code 1.
		assertEquals("1", p.getColValue("explora", 0));
		// The polygon, left empty, fails its format.
		assertEquals("Linha 1: Números de Artigo - preenchimento obrigatório\nLinha 1: Área (ha) Incluída - preenchimento obrigatório\n"
				+ "Linha 1: Formato do P3 PINV incorrecto, deve ter 13 dígitos e o primeiro ser 9\n", msgs(p.validar(null, "")));

		// tipo() toggles: EntGest is ticked and AgroExp unticked, so only EntGest remains, and its
		// list adds two ways of working the land. The table is built anew, so ParcelAgr is read
		// again.
		Ajuda.tipo("EntGest");
		Ajuda.tipo("AgroExp");
		p = CBData.ParcelAgr;
		assertEquals("|Conta própria|Arrendamento|Parceria|Comodato|Baldio|Gestão por entidade|", lista(p, "explora_d", 0));
		Ajuda.celula(p, "explora_d", 1, "Baldio");
		// With Jovem ticked and EntGest unticked, a value still offered is kept and Baldio, no
		// longer offered, loses its code.
		Ajuda.tipo("Jovem");
		Ajuda.tipo("EntGest");
		assertEquals("Arrendamento", CBData.ParcelAgr.getColValue("explora_d", 0));
		assertEquals("", CBData.ParcelAgr.getColValue("explora", 1));
	}

	@Test
	public void participacoes() throws Exception {
		// AgroExp is unticked and AgroInd ticked, which starts the participations table.
		Ajuda.tipo("AgroExp");
		Ajuda.tipo("AgroInd");
		final CBTabela_Part t = CBData.Part;
		Ajuda.celula(t, "pais_d", 0, "Espanha");
		// The country code follows the name chosen, and the name follows a code written directly;
		// the first row gets order number 1.
		assertEquals("ES", t.getColValue("pais", 0));
		assertEquals("1", t.getColValue("n_ordem", 0));
		t.updateValue("pais", 1, "FR");
		assertEquals("França", t.getColValue("pais_d", 1));
		String m = Ajuda.comDialogo(new Runnable() {
			// 123456780 is refused with a dialog, while 123456789 below is accepted.
			public void run() { Ajuda.celula(t, "nif_part", 0, "123456780"); }
		});
		assertTrue(m, m.contains("inválido"));
		Ajuda.celula(t, "nif_part", 0, "123456789");
		Ajuda.celula(t, "perc", 0, "25,5");
		// A comma decimal is stored with a point.
		assertEquals("25.5", t.getColValue("perc", 0));
		// Row 2, with only a country, still needs its NIF.
		assertTrue(msgs(t.validar(null, "")).startsWith("Linha 1: Designação - preenchimento obrigatório\n"
				+ "Linha 1: Vol. Neg. - preenchimento obrigatório\nLinha 1: Activo - preenchimento obrigatório\n"
				+ "Linha 1: Nº UTAs - preenchimento obrigatório\nLinha 2: NIF - preenchimento obrigatório\n"));
	}

	@Test
	public void investimento() {
		// The investment dates are set directly, so no field check runs.
		CBData.ProjAgr.getByName("data_inicio").setStringValue("2013-01-01");
		CBData.ProjAgr.getByName("data_fim").setStringValue("2013-12-31");
		Ajuda.celula(CBData.LocalAgr, "descricao", 0, "Pomar");
		CBTabela_QInvAgr q = CBData.QInvAgr;
		Ajuda.celula(q, "design", 0, "Barragem");
		Ajuda.celula(q, "rubinv_d", 0, "Barragens");
		// Barragens is heading code 100; the promoter's seca flag is 0 at this point and 1 once
		// the row is complete and checked.
		assertEquals("100", q.getColValue("rubinv", 0));
		assertEquals("0", CBData.Promotor.getByName("seca").v);
		Ajuda.celula(q, "sem_iva", 0, "1000");
		Ajuda.celula(q, "elegivel", 0, "1000");
		Ajuda.celula(q, "n_estab", 0, "1");
		Ajuda.celula(q, "unidade_d", 0, "Unidade");
		Ajuda.celula(q, "quantidade", 0, "1");
		Ajuda.celula(q, "calendario", 0, "2013-01");
		// Unidade is stored as un; the row gets order number 1.
		assertEquals("un", q.getColValue("unidade", 0));
		assertEquals("1", q.getColValue("n_ordem", 0));
		assertEquals("", msgs(q.validar(null, "")));
		assertEquals("1", CBData.Promotor.getByName("seca").v);

		// A month before the start, and eligible above the total by 0.01, each give a message;
		// then an empty eligible is required, and a month after the end is flagged.
		Ajuda.celula(q, "calendario", 0, "2012-12");
		Ajuda.celula(q, "elegivel", 0, "1000.01");
		assertEquals("Linha 1: Ano-mês de Realização anterior à Data de Início do Investimento\n"
				+ "Linha 1: O valor do Investimento Elegível não pode ser superior ao valor do Investimento Total\n", msgs(q.validar(null, "")));
		Ajuda.celula(q, "calendario", 0, "2014-01");
		Ajuda.celula(q, "elegivel", 0, "");
		assertEquals("Linha 1: Investimento Elegível - preenchimento obrigatório\n"
				+ "Linha 1: Ano-mês de Realização posterior à Data de Fim do Investimento\n", msgs(q.validar(null, "")));
	}

	@Test
	public void outrasAtividades() {
		CBTabela_RestoAgr r = CBData.RestoAgr;
		// Santarém's list holds its parishes after an empty item; Pernes is 141613.
		Ajuda.celula(r, "concelho_d", 0, "Santarém");
		assertEquals("|Alcanede|Pernes|", lista(r, "freguesia_d", 0));
		Ajuda.celula(r, "freguesia_d", 0, "Pernes");
		assertEquals("141613", r.getColValue("freguesia", 0));
		Ajuda.celula(r, "sector_d", 0, "Bovinos de leite");
		assertEquals("|Leite de vaca|Novilhos para abate|", lista(r, "activ_d", 0));
		Ajuda.celula(r, "activ_d", 0, "Novilhos para abate");
		// Switching to a sector that also offers the activity keeps it, code 907; Vinha does not,
		// so both code and text are cleared and the activity becomes required again.
		Ajuda.celula(r, "sector_d", 0, "Bovinos de carne");
		assertEquals("907", r.getColValue("activ", 0));
		Ajuda.celula(r, "sector_d", 0, "Vinha");
		assertEquals("", r.getColValue("activ", 0));
		assertEquals("", r.getColValue("activ_d", 0));
		assertEquals("Linha 1: Atividade / Tipo de Animal - preenchimento obrigatório\n"
				+ "Linha 1: Área(ha) ou Cabeças - preenchimento obrigatório\n", msgs(r.validar(null, "")));
	}

	@Test
	public void vendas() {
		Ajuda.celula(CBData.LocalAgr, "descricao", 0, "Pomar");
		CBTabela_VendasAgr v = CBData.VendasAgr;
		assertEquals("|1|", itens(v.cboEstabs));
		Ajuda.celula(v, "n_estab", 0, "1");
		Ajuda.celula(v, "sector_d", 0, "Bovinos de leite");
		// Sector and activity codes follow the texts, and both unit columns take the activity's
		// unit, l.
		assertEquals("21", v.getColValue("sector", 0));
		assertEquals("|Leite de vaca|", lista(v, "activ_d", 0));
		Ajuda.celula(v, "activ_d", 0, "Leite de vaca");
		assertEquals("906", v.getColValue("activ", 0));
		assertEquals("l", v.getColValue("uni_p", 0));
		assertEquals("l", v.getColValue("uni_c", 0));
		assertEquals("1", v.getColValue("n_ordem", 0));
		Ajuda.celula(v, "quant_c", 0, "1000");
		// A quantity needs its price; a pre-operation quantity without price gives its own
		// message.
		assertEquals("Linha 1: Preço - preenchimento obrigatório\n", msgs(v.validar(null, "")));
		Ajuda.celula(v, "quant_p", 0, "500");
		assertTrue(msgs(v.validar(null, "")).contains("Linha 1: Pré-Operação - indique a quantidade e o preço"));
		// Changing the sector clears the activity, and clearing the location clears the sector.
		Ajuda.celula(v, "sector_d", 0, "Bovinos de carne");
		assertEquals("", v.getColValue("activ", 0));
		Ajuda.celula(v, "n_estab", 0, "");
		assertEquals("", v.getColValue("sector", 0));
		// The header uses the table's grouped header UI, five units tall.
		assertEquals(v.ui, v.handler.j.getTableHeader().getUI());
		assertEquals(5 * GroupableTableHeaderUI.UNIT, v.handler.j.getTableHeader().getPreferredSize().height);
	}

	@Test
	public void grupo() {
		// Cleared so the new group application starts without the save question.
		CBData.dirty = false;
		ArranqueTest.grupo();
		CBRegisto_GParams g = CBData.Grupo;
		assertEquals("Objeto do Investimento necessário para avaliação da candidatura.\n"
				+ "Descrição dos fundamentos necessário para avaliação da candidatura.\n", msgs(g.validar(null, "")));
		// 1001 characters pass the 1000 limit by one.
		Ajuda.campo(g, "txt_objectinv", new String(new char[1001]).replace('\0', 'a'));
		Ajuda.campo(g, "txt_fundament", "Cooperação entre explorações");
		assertEquals("Texto demasiado extenso. Por favor, abrevie até 1.000 caracteres.\n", msgs(g.validar(null, "")));
		// The message keeps the tag of the field it concerns.
		assertEquals("txt_objectinv", ((CHValid_Msg) g.validar(null, "").msgs.elementAt(0)).field);
		Ajuda.campo(g, "txt_objectinv", "Rega coletiva");
		assertEquals("", msgs(g.validar(null, "")));
		// Editing the group page marks it dirty again after the new application cleared it.
		assertTrue(CBData.Grupo.dirty);
	}
}
