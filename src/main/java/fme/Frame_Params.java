package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;

/**
 * Page "Params": the type of application, which chooses the other pages, and its objective and
 * grounds.
 */
class Frame_Params extends CPagina {

	/**
	 * These boxes are placed before the constructor body, which adds the listeners afterwards.
	 */
	private JCheckBox jCheckBox_AgroInd = check("Agroindústria", 20, 45, 300);
	private JCheckBox jCheckBox_AgroExp = check("Exploração agrícola", 20, 70, 300);
	private JCheckBox jCheckBox_EntGest = check("Entidade gestora", 20, 95, 300);
	private JCheckBox jCheckBox_Jovem = check("Jovem agricultor", 20, 120, 300);
	/**
	 * Added to no panel, so it is never seen.
	 */
	JCheckBox jCheckBox_Clear = new JCheckBox();
	private JTextArea jTextArea_ObjectInv = area("Objeto do investimento", 160, 140);
	private JTextArea jTextArea_Fundament = area("Fundamentos da candidatura", 340, 140);

	Frame_Params() {
		super("Tipo de Candidatura");
		// Added before the record's own listeners, so it runs after them, once the value is kept.
		ActionListener a = new ActionListener() {
			public void actionPerformed(ActionEvent e) { CBData.Params.mount_config(); }
		};
		// One listener serves all four boxes: any change rebuilds the configuration.
		jCheckBox_AgroInd.addActionListener(a);
		jCheckBox_AgroExp.addActionListener(a);
		jCheckBox_EntGest.addActionListener(a);
		jCheckBox_Jovem.addActionListener(a);
	}

	JCheckBox getJCheckBox_AgroInd() { return jCheckBox_AgroInd; }
	JCheckBox getJCheckBox_AgroExp() { return jCheckBox_AgroExp; }
	JCheckBox getJCheckBox_EntGest() { return jCheckBox_EntGest; }
	JCheckBox getJCheckBox_Jovem() { return jCheckBox_Jovem; }
	JTextArea getJTextArea_ObjectInv() { return jTextArea_ObjectInv; }
	JTextArea getJTextArea_Fundament() { return jTextArea_Fundament; }
}
