/*
 * Builds the farmer page: a marital-status combo, three yes/no questions each with a hidden clear
 * box, a birth date, the hours worked before and after, and the contact fields of a separate
 * person responsible for the farm. Field initialisers place the components once CPagina's
 * constructor has set the null layout and title. The getters return each component, with the boxes
 * under their answers' names.
 */
package fme;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Page "VariosAgro": the farmer, a person, and the one responsible for the farm when another.
 */
class Frame_VariosAgro extends CPagina {

	/** The farmer is the promoter himself. */
	boolean individual = true;

	/**
	 * A SteppedComboBox placed at x 270, after a 250-pixel label column; put draws no label, so
	 * the constructor adds it at the same y, 45.
	 */
	private SteppedComboBox jSteppedComboBox_estadoCivil = (SteppedComboBox) put(new SteppedComboBox(), 270, 45, 200, 22);
	/**
	 * Index 2 is never added to the page and is kept in the package field below, apart from the
	 * two visible boxes.
	 */
	private JCheckBox[] sexo = simNao("Género", 75, "Masculino", "Feminino");
	JCheckBox jCheckBox_Sexo_Clear = sexo[2];
	private JTextField jTextField_Nasceu = text("Data de nascimento (aaaa-mm-dd)", 20, 105, 250, 100);
	private JCheckBox[] rend = simNao("Rendimento agrícola face ao rendimento global", 135, "50% ou mais", "Menos de 50%");
	JCheckBox jCheckBox_Rend_Clear = rend[2];
	/**
	 * The long labels need 410 pixels, so both hour fields start at x 430 and are 80 wide, ending
	 * at 510.
	 */
	private JTextField jTextField_TempAntes = text("Tempo de trabalho na exploração antes (h/ano)", 20, 165, 410, 80);
	private JTextField jTextField_TempDepois = text("Tempo de trabalho na exploração depois (h/ano)", 20, 193, 410, 80);
	private JCheckBox[] difere = simNao("Responsável pela exploração diferente do agricultor", 230, "Sim", "Não");
	JCheckBox jCheckBox_Difere_Clear = difere[2];
	private JTextField jTextField_RespNome = text("Nome do responsável", 20, 260, 250, 450);
	private JTextField jTextField_RespFunc = text("Função", 20, 288, 250, 250);
	private JTextField jTextField_RespMovel = text("Telemóvel", 20, 316, 250, 120);
	private JTextField jTextField_RespEMail = text("Correio eletrónico", 20, 344, 250, 250);

	Frame_VariosAgro() {
		super("Agricultor");
		label("Estado civil", 20, 45, 250);
	}

	SteppedComboBox getJSteppedComboBox_estadoCivil() { return jSteppedComboBox_estadoCivil; }
	JCheckBox getJCheckBox_Sexo_M() { return sexo[0]; }
	JCheckBox getJCheckBox_Sexo_F() { return sexo[1]; }
	JTextField getJTextField_Nasceu() { return jTextField_Nasceu; }
	JCheckBox getJCheckBox_Rend_Mais() { return rend[0]; }
	JCheckBox getJCheckBox_Rend_Menos() { return rend[1]; }
	JTextField getJTextField_TempAntes() { return jTextField_TempAntes; }
	JTextField getJTextField_TempDepois() { return jTextField_TempDepois; }
	JCheckBox getJCheckBox_Difere_Sim() { return difere[0]; }
	JCheckBox getJCheckBox_Difere_Nao() { return difere[1]; }
	JTextField getJTextField_RespNome() { return jTextField_RespNome; }
	JTextField getJTextField_RespFunc() { return jTextField_RespFunc; }
	JTextField getJTextField_RespMovel() { return jTextField_RespMovel; }
	JTextField getJTextField_RespEMail() { return jTextField_RespEMail; }
}
