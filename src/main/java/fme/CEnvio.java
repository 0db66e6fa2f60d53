/*
 * A dialog whose buttons all report to its own actionPerformed. Enviar hands over to
 * CHEnvio.internet, Fechar closes the dialog, and Imprimir runs a printer job that calls back
 * print for the proof of submission. The proof reads the reference from CBData.T and the file name
 * from fmeMain.LastFile, so LastFile must be set before printing.
 */
package fme;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The send dialog: proxy, the reference an application replaces, the reference received and the
 * print of the proof of submission.
 */
class CEnvio extends JDialog implements ActionListener, Printable {

	JCheckBox jCheckBox_Proxy = new JCheckBox("Utilizar proxy");
	JTextField jTextField_Proxy = new JTextField();
	JTextField jTextField_Porta = new JTextField();
	JCheckBox jCheckBox_Confirmar = new JCheckBox("Substitui a candidatura com a referência");
	JTextField jTextField_T_Subst = new JTextField();
	JLabel jLabel_Enviada = new JLabel("Candidatura enviada com a referência:");
	JLabel jLabel_T = new JLabel();
	JButton jButton_Print = new JButton("Imprimir");
	JButton jButton_Enviar = new JButton("Enviar");
	JButton jButton_Fechar = new JButton("Fechar");

	CEnvio(fmeFrame f, String title, boolean modal) {
		super(f, title, modal);
		// With no layout manager, each component appears only where put sets its bounds.
		getContentPane().setLayout(null);
		put(jCheckBox_Proxy, 20, 20, 130);
		put(new JLabel("Servidor"), 160, 20, 60);
		put(jTextField_Proxy, 220, 20, 170);
		put(new JLabel("Porta"), 400, 20, 50);
		put(jTextField_Porta, 450, 20, 80);
		put(jCheckBox_Confirmar, 20, 70, 320);
		put(jTextField_T_Subst, 350, 70, 180);
		put(jLabel_Enviada, 20, 130, 280);
		put(jLabel_T, 300, 130, 230);
		jLabel_T.setFont(jLabel_T.getFont().deriveFont(Font.BOLD));
		put(jButton_Enviar, 90, 260, 110);
		put(jButton_Print, 220, 260, 110);
		put(jButton_Fechar, 350, 260, 110);
	}

	/**
	 * Each component is 24 high at x, y with width w; only buttons are registered with
	 * actionPerformed.
	 */
	private void put(JComponent c, int x, int y, int w) {
		c.setBounds(x, y, w, 24);
		getContentPane().add(c);
		if (c instanceof JButton) ((JButton) c).addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == jButton_Enviar) CHEnvio.internet();
		if (e.getSource() == jButton_Fechar) dispose();
		if (e.getSource() == jButton_Print) {
			PrinterJob pj = PrinterJob.getPrinterJob();
			pj.setPrintable(this);
			try {
				// printDialog returns false when the user cancels, and then nothing is printed;
				// any exception while printing becomes an error message.
				if (pj.printDialog()) pj.print();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, "Não foi possível imprimir: " + ex.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/** The proof of submission: reference, file and date, on one page. */
	public int print(Graphics g, PageFormat pf, int page) {
		// The printing system keeps asking for pages until it gets NO_SUCH_PAGE, so answering that
		// for every index above 0 keeps the proof to one page.
		if (page > 0) return NO_SUCH_PAGE;
		int x = (int) pf.getImageableX() + 30, y = (int) pf.getImageableY() + 50;
		g.setFont(new Font("Serif", Font.BOLD, 16));
		g.drawString("Comprovativo de submissão da candidatura", x, y);
		g.setFont(new Font("Serif", Font.PLAIN, 12));
		g.drawString("Referência: " + CBData.T, x, y + 40);
		g.drawString("Ficheiro: " + fmeMain.LastFile.getName(), x, y + 60);
		// The date printed is the day of printing.
		g.drawString("Data: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), x, y + 80);
		return PAGE_EXISTS;
	}
}
