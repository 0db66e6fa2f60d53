/*
 * Builds the promoter page around one label column 250 pixels wide, so each text field starts at x
 * 270, and the VAT boxes start at that x too. Field initialisers place the components after
 * CPagina's constructor has set the null layout and title. The constructor adds the two labels
 * that the field helpers do not draw.
 */
package fme;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Page "Promotor": year of the application, data-use authorisation and the promoter's data.
 */
class Frame_Promotor extends CPagina {

	private JTextField jTextField_AnoCand = text("Ano da candidatura", 20, 45, 250, 60);
	private JCheckBox jCheckBox_Aut = check("Autorizo a utilização dos dados para a gestão da candidatura", 20, 75, 600);
	private JTextField jTextField_CaracJur = text("Natureza jurídica (código)", 20, 115, 250, 60);
	/**
	 * Three visible boxes sit at x 270, 370 and 470, 100 pixels apart; the fourth is never added
	 * to the page and is kept as the regime's clear box at index 3.
	 */
	private JCheckBox[] iva = { check("Normal", 270, 145, 90), check("Misto", 370, 145, 90), check("Isento", 470, 145, 90), new JCheckBox() };
	JCheckBox jCheckBox_Iva_Clear = iva[3];
	private JTextField jTextField_ProRata = text("Pro-rata (%)", 20, 175, 250, 60);
	private JTextField jTextField_RespNome = text("Nome do responsável", 20, 230, 250, 450);
	private JTextField jTextField_RespFunc = text("Função", 20, 258, 250, 250);
	private JTextField jTextField_RespTelefone = text("Telefone", 20, 286, 250, 120);
	private JTextField jTextField_RespEMail = text("Correio eletrónico", 20, 314, 250, 250);

	Frame_Promotor() {
		super("Promotor");
		// The VAT boxes come from check, which draws no row label, so it is placed here at their
		// y, 145.
		label("Regime de IVA", 20, 145, 250);
		// A heading for the contact block at y 205, above its fields, which start at 230 and are
		// spaced 28 pixels apart.
		label("Responsável pela candidatura", 20, 205, 400);
	}

	JTextField getjTextField_AnoCand() { return jTextField_AnoCand; }
	JCheckBox getJCheckBox_Aut() { return jCheckBox_Aut; }
	JTextField getJTextField_CaracJur() { return jTextField_CaracJur; }
	JCheckBox getJCheckBox_IvaNormal() { return iva[0]; }
	JCheckBox getJCheckBox_IvaMisto() { return iva[1]; }
	JCheckBox getJCheckBox_IvaIsento() { return iva[2]; }
	JTextField getJTextField_ProRata() { return jTextField_ProRata; }
	JTextField getJTextField_RespNome() { return jTextField_RespNome; }
	JTextField getJTextField_RespFunc() { return jTextField_RespFunc; }
	JTextField getJTextField_RespTelefone() { return jTextField_RespTelefone; }
	JTextField getJTextField_RespEMail() { return jTextField_RespEMail; }
}
