/*
 * Lays out the project page: text fields for its name, dates and cruise year, two combos, four
 * yes/no questions, the two totals and a table of the project's locations. Field initialisers
 * place most components after CPagina's constructor has set the null layout and the title. The
 * constructor then adds the labels that the combos lack, makes the totals read-only and places the
 * table. The getters return each component, and each question's two visible boxes are returned
 * under Sim and Nao names.
 */
package fme;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Page "ProjAgr": the project, its totals from the investment table, and its locations.
 */
class Frame_ProjAgr extends CPagina {

	private JTextField jTextField_Designacao = text("Designação", 20, 40, 150, 570);
	/**
	 * put draws no label, so the constructor places the Natureza label at the same y, 66, in the
	 * 150-pixel column that ends at x 170.
	 */
	private JComboBox jComboBox_Natureza = (JComboBox) put(new JComboBox(), 170, 66, 300, 22);
	private JComboBox jComboBox_Sector = (JComboBox) put(new JComboBox(), 170, 92, 300, 22);
	/**
	 * With a 150-pixel label at x 20, the field runs from x 170 to 260; Fim then starts at 280 and
	 * its field at 410, and Ano cruzeiro's field at 620.
	 */
	private JTextField jTextField_Inicio = text("Início (aaaa-mm-dd)", 20, 120, 150, 90);
	private JTextField jTextField_Fim = text("Fim (aaaa-mm-dd)", 280, 120, 130, 90);
	private JTextField jTextField_AnoCruzeiro = text("Ano cruzeiro", 520, 120, 100, 60);
	private JTextField jTextField_InvTotal = text("Investimento total", 20, 148, 150, 110);
	private JTextField jTextField_InvEleg = text("Investimento elegível", 290, 148, 170, 110);
	/**
	 * Index 2 of what simNao returns is never added to the page; it is kept in a package field,
	 * while the visible boxes are reached only through the getters.
	 */
	private JCheckBox[] fileira = simNao("Integrado numa fileira estratégica", 180, "Sim", "Não");
	JCheckBox jCheckBox_Fileira_Clear = fileira[2];
	private JCheckBox[] assocOP = simNao("Associado de organização de produtores", 204, "Sim", "Não");
	JCheckBox jCheckBox_AssocOP_Clear = assocOP[2];
	private JCheckBox[] cortOli = simNao("Corte de oliveiras", 228, "Sim", "Não");
	JCheckBox jCheckBox_CortOli_Clear = cortOli[2];
	private JCheckBox[] cortSob = simNao("Corte de sobreiros ou azinheiras", 252, "Sim", "Não");
	JCheckBox jCheckBox_CortSob_Clear = cortSob[2];
	private CTable jTable_PromLocal = new CTable();
	private JScrollPane jScrollPane_PromLocal;

	Frame_ProjAgr() {
		super("Projeto de Investimento");
		label("Natureza", 20, 66, 150);
		label("Setor de atividade", 20, 92, 150);
		// The user cannot type either total, since both fields are read-only.
		jTextField_InvTotal.setEditable(false);
		jTextField_InvEleg.setEditable(false);
		// The four questions sit 24 pixels apart, from y 180 to 252; this label follows at 282,
		// and the table at 306 with height 240 ends at 546, inside the 560-pixel page.
		label("Locais do projeto (Insert acrescenta, Delete apaga uma linha)", 10, 282, W - 20);
		jScrollPane_PromLocal = tabela(jTable_PromLocal, 306, 240);
	}

	JTextField getJTextField_Designacao() { return jTextField_Designacao; }
	JComboBox getJComboBox_Natureza() { return jComboBox_Natureza; }
	JComboBox getJComboBox_Sector() { return jComboBox_Sector; }
	JTextField getJTextField_Inicio() { return jTextField_Inicio; }
	JTextField getJTextField_Fim() { return jTextField_Fim; }
	JTextField getJTextField_AnoCruzeiro() { return jTextField_AnoCruzeiro; }
	JTextField getJTextField_InvTotal() { return jTextField_InvTotal; }
	JTextField getJTextField_InvEleg() { return jTextField_InvEleg; }
	JCheckBox getJCheckBox_Fileira_Sim() { return fileira[0]; }
	JCheckBox getJCheckBox_Fileira_Nao() { return fileira[1]; }
	JCheckBox getJCheckBox_AssocOP_Sim() { return assocOP[0]; }
	JCheckBox getJCheckBox_AssocOP_Nao() { return assocOP[1]; }
	JCheckBox getJCheckBox_CortOli_Sim() { return cortOli[0]; }
	JCheckBox getJCheckBox_CortOli_Nao() { return cortOli[1]; }
	JCheckBox getJCheckBox_CortSob_Sim() { return cortSob[0]; }
	JCheckBox getJCheckBox_CortSob_Nao() { return cortSob[1]; }
	CTable getJTable_PromLocal() { return jTable_PromLocal; }
	JScrollPane getJScrollPane_PromLocal() { return jScrollPane_PromLocal; }
}
