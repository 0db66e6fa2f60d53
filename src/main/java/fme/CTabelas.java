package fme;

import java.util.Vector;

/**
 * The look-up tables: code, description and, where a caller reads it, a third column.
 */
class CTabelas {

	static CTabela Estado_civil = new CTabela(new String[][] {
		{ "1", "Solteiro(a)" }, { "2", "Casado(a)" }, { "3", "União de facto" },
		{ "4", "Divorciado(a)" }, { "5", "Viúvo(a)" } });

	static CTabela Natureza = new CTabela(new String[][] {
		{ "1", "Modernização da exploração" }, { "2", "Criação de nova unidade" },
		{ "3", "Ampliação da capacidade" }, { "4", "Diversificação da produção" } });

	static CTabela SectAct = new CTabela(new String[][] {
		{ "01", "Agricultura, produção animal e caça" }, { "02", "Silvicultura e exploração florestal" },
		{ "10", "Indústrias alimentares" }, { "11", "Indústria das bebidas" } });

	static CTabela Pais = new CTabela(new String[][] {
		{ "PT", "Portugal" }, { "ES", "Espanha" }, { "FR", "França" }, { "DE", "Alemanha" },
		{ "IT", "Itália" }, { "NL", "Países Baixos" }, { "BR", "Brasil" } });

	/** Code, name, region: C the mainland, M Madeira, A the Azores. */
	static CTabela Concelhos = new CTabela(new String[][] {
		{ "0502", "Castelo Branco", "C" }, { "0603", "Coimbra", "C" }, { "0705", "Évora", "C" },
		{ "1416", "Santarém", "C" }, { "3103", "Funchal", "M" }, { "4203", "Ponta Delgada", "A" } });

	/** The mainland's concelhos. */
	static CTabelaF1 CConcelhos = new CTabelaF1(Concelhos);

	/** Code (starting with its concelho's), name, concelho. */
	static CTabela Freguesias = new CTabela(new String[][] {
		{ "050203", "Alcains", "0502" }, { "050211", "Lardosa", "0502" },
		{ "060301", "Almalaguês", "0603" }, { "060322", "Torres do Mondego", "0603" },
		{ "070501", "Canaviais", "0705" }, { "070508", "Nossa Senhora de Machede", "0705" },
		{ "141601", "Alcanede", "1416" }, { "141613", "Pernes", "1416" },
		{ "310301", "Santo António", "3103" }, { "420301", "Fenais da Luz", "4203" } });

	/**
	 * Unfiltered at first; set_filter(2, "0502") keeps Alcains and Lardosa.
	 */
	static CTabelaF1 FreguesiasF1 = new CTabelaF1(Freguesias);

	/** Code 0..9, form of exploration, the scope letter it belongs to. */
	static CTabela Exploracao = new CTabela(new String[][] {
		{ "0", "Conta própria", "E" }, { "1", "Arrendamento", "E" }, { "2", "Parceria", "E" },
		{ "3", "Comodato", "E" }, { "4", "Baldio", "F" }, { "5", "Gestão por entidade", "F" },
		{ "6", "Instalação de jovem agricultor", "J" } });

	/**
	 * Filtering column 2 by the scope letter keeps its forms: "F" keeps codes 4 and 5.
	 */
	static CTabelaF1 ExploracaoF1 = new CTabelaF1(Exploracao);

	/** Rubrica code, description, "M" for the rubricas of machines and equipment. */
	static CTabela DespAgr = new CTabela(new String[][] {
		{ "95", "Instalações elétricas", "" }, { "100", "Barragens", "" }, { "110", "Charcas", "" },
		{ "115", "Furos", "" }, { "120", "Captação de água portátil", "" },
		{ "130", "Captação de água superficial", "" }, { "140", "Captação de água subterrânea", "" },
		{ "170", "Sistemas de rega", "" }, { "180", "Reservatórios de água", "" },
		{ "200", "Tratores", "M" }, { "210", "Máquinas agrícolas", "M" }, { "220", "Equipamentos", "M" },
		{ "270", "Salas de ordenha", "" }, { "290", "Central de valorização de resíduos agrícolas", "" },
		{ "310", "Instalações para animais", "" }, { "320", "Armazéns", "" },
		{ "400", "Plantações", "" }, { "500", "Estudos e projetos", "" } });

	/** Escalão, rate shown, rate as a fraction. */
	static CTabela Iva = new CTabela(new String[][] {
		{ "1", "6%", "0.06" }, { "2", "13%", "0.13" }, { "3", "23%", "0.23" } });

	static CTabela UniExp = new CTabela(new String[][] {
		{ "ha", "Hectare" }, { "un", "Unidade" }, { "m2", "Metro quadrado" }, { "m3", "Metro cúbico" },
		{ "m", "Metro" }, { "kg", "Quilograma" }, { "cab", "Cabeça" } });

	/** Sector code, description, type: "V" plant, "A" animal. */
	static CTabela SectAgro = new CTabela(new String[][] {
		{ "01", "Cereais", "V" }, { "05", "Viveiros", "V" }, { "08", "Hortícolas", "V" },
		{ "11", "Vinha", "V" }, { "12", "Frutos frescos", "V" }, { "13", "Olival", "V" },
		{ "21", "Bovinos de leite", "A" }, { "22", "Bovinos de carne", "A" }, { "40", "Ovinos", "A" },
		{ "58", "Suínos", "A" }, { "62", "Apicultura", "A" }, { "70", "Equídeos", "A" } });

	/**
	 * Narrowed per location by set_sector; it holds every sector until then.
	 */
	static CTabelaF1 SectAgroF1 = new CTabelaF1(SectAgro);

	/** The sectors of the other activities: all of them. */
	static CTabela SectResto = SectAgro;

	/** Activity code, description, unit. */
	static CTabela ActivAgro = new CTabela(new String[][] {
		{ "010", "Trigo", "t" }, { "011", "Milho", "t" }, { "079", "Plantas de viveiro", "un" },
		{ "080", "Tomate", "t" }, { "120", "Uva para vinho", "t" }, { "130", "Azeitona", "t" },
		{ "163", "Maçã", "t" }, { "164", "Pera", "t" }, { "906", "Leite de vaca", "l" },
		{ "907", "Novilhos para abate", "cab" }, { "940", "Borregos", "cab" }, { "958", "Leitões", "cab" },
		{ "962", "Mel", "kg" }, { "970", "Poldros", "cab" } });

	/**
	 * Narrowed by set_filter(link, sector): with sector "21", ExisteLink keeps 906 and 907, and
	 * VendeLink keeps only 906.
	 */
	static CTabelaF1 ActivAgroF1 = new CTabelaF1(ActivAgro);

	/** Genetic species of the investments in animals. */
	static CTabela GenEsp = new CTabela(new String[][] {
		{ "1", "Bovinos" }, { "2", "Ovinos" }, { "3", "Suínos" } });

	/**
	 * Holds every species until a filter is set.
	 */
	static CTabelaF1 TipoInvF1 = new CTabelaF1(GenEsp);

	/** Sector, activity: the activities a farm may have in a sector. */
	static CTabela ExisteLink = new CTabela(new String[][] {
		{ "01", "010" }, { "01", "011" }, { "05", "079" }, { "08", "080" }, { "11", "120" },
		{ "12", "163" }, { "12", "164" }, { "13", "130" }, { "21", "906" }, { "21", "907" },
		{ "22", "907" }, { "40", "940" }, { "58", "958" }, { "62", "962" }, { "70", "970" } });

	/** Sector, activity: the products a farm may sell in a sector. */
	static CTabela VendeLink = new CTabela(new String[][] {
		{ "01", "010" }, { "01", "011" }, { "05", "079" }, { "08", "080" }, { "11", "120" },
		{ "12", "163" }, { "12", "164" }, { "13", "130" }, { "21", "906" }, { "22", "907" },
		{ "40", "940" }, { "58", "958" }, { "62", "962" }, { "70", "970" } });

	/** Number and description of each numbered row of the locations table. */
	static CTabela EstabAgr = new CTabela(new String[0][]) {
		// Follows the locations table: rows with no number are left out, and there are no rows
		// while that table is not started.
		void refresh() {
			// Replaced rather than cleared, so a view sharing the old vector keeps the old rows
			// until it filters again.
			data_table = new Vector();
			// started is tested before dados is read on each pass.
			for (int i = 0; CBData.LocalAgr.started && i < CBData.LocalAgr.dados.size(); i++)
				if (CBData.LocalAgr.getColValue("n_estab", i).length() > 0)
					data_table.add(new String[] { CBData.LocalAgr.getColValue("n_estab", i),
							CBData.LocalAgr.getColValue("descricao", i) });
		}
	};

	/** The locations of a young farmer, a table this program has not: empty. */
	static CTabela EstJovem = new CTabela(new String[0][]);

	static {
		// Static code runs in text order, so Concelhos and CConcelhos exist here; four of the six
		// concelhos are kept.
		CConcelhos.set_filter(2, "C");
	}
}
