/*
 * Submits the current application file to a web server and shows the result. envio validates the
 * application, fills the proxy fields from the JVM system properties and opens the dialog;
 * internet, run while that dialog is open, posts the saved file, parses the reply, and on success
 * records the reference and saves again. _make_msg turns the reply into HTML and appends a second
 * server message; _show_envio sets the dialog's controls from the stored submission state. The
 * dialog, frame and proxy settings are kept in static fields shared by these methods, so internet
 * and _show_envio need envio to have set dlg first.
 */
package fme;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Properties;

import javax.swing.JOptionPane;

class CHEnvio
{
   /**
    * Set by envio and cleared when the dialog closes; internet and _show_envio read it.
    */
   static CEnvio dlg;

   static String proxyHost = null;
   static String proxyPort = null;
   static boolean proxySet = false;

   static fmeFrame f;

//==============================================================================
static void envio (fmeFrame frame)
{

   f = frame;
   dlg = new CEnvio (f, "Enviar Candidatura", true);

   // If validation fails the method returns before the dialog is shown.
   if (!fmeMain.validaCand()) return;

   dlg.setSize(new Dimension(565, 370));
   dlg.setLocation (Toolkit.getDefaultToolkit().getScreenSize().width / 2 - dlg.getSize().width / 2,
                    Toolkit.getDefaultToolkit().getScreenSize().height / 2 - dlg.getSize().height / 2);

   Properties systemSettings = System.getProperties();
   proxyHost = (String)systemSettings.get("proxyHost");
   proxyPort = (String)systemSettings.get("proxyPort");
   proxySet = (proxyHost != null) && (proxyHost.length()>0);
   // When a proxy host is set but no port, port 80 is assumed.
   if (proxySet && proxyPort==null) proxyPort="80";
   dlg.jCheckBox_Proxy.setSelected (proxySet);
   dlg.jTextField_Proxy.setText (proxyHost);
   dlg.jTextField_Porta.setText (proxyPort);

   _show_envio ();

   dlg.show ();
   dlg = null;
}

//==============================================================================
static void internet ()
{
   try
   {
      String proxy = dlg.jTextField_Proxy.getText();
      String port = dlg.jTextField_Porta.getText();
      boolean proxy_set = dlg.jCheckBox_Proxy.isSelected();
      // System properties are only rewritten when the checkbox, host or port differ from the
      // values last seen, held in the static fields.
      if ((proxy_set != proxySet) || !proxy.equals(proxyHost) || !port.equals(proxyPort))
      {
         proxyHost = proxy;
         proxyPort = port;
         proxySet = proxy_set;

         Properties systemSettings = System.getProperties();
         if (proxy_set)
         {
            systemSettings.put ("proxySet", "true");
            systemSettings.put ("proxyHost", proxy);
            systemSettings.put ("proxyPort", port);
         }
         else
         {
            systemSettings.put ("proxySet", "false");
            systemSettings.put ("proxyHost", "");
            systemSettings.put ("proxyPort", "");
         }
         System.setProperties(systemSettings);
      }

      // A replacement reference is sent only when the confirm box is ticked, and it is
      // upper-cased.
      String T_subst = dlg.jCheckBox_Confirmar.isSelected() ? dlg.jTextField_T_Subst.getText().toUpperCase() : "";

      File f_zip = new File (fmeMain.LastFile.getCanonicalPath());

      String name = "http://" + CBData.server + "/" + CBData.atend;
      name += "?FILE=" + URLEncoder.encode(f_zip.getName());
      name += "&VS=" + URLEncoder.encode("3.07 de 2014-01-07");
      name += "&CLASSE=" + URLEncoder.encode(CBData.extensao);
      name += "&AVISO=" + URLEncoder.encode(CBData.aviso);
      // The R parameter is left out entirely when there is no replacement reference.
      if (T_subst.length() > 0) name += "&R=" + URLEncoder.encode(T_subst);

      URL url = new URL (name);
      URLConnection conn = url.openConnection ();
      conn.setDoOutput (true);

      // The file is copied as the request body in 2048-byte chunks; the finally block closes both
      // streams even if the copy fails.
      byte[] data = new byte [2048];
      int count;
      BufferedOutputStream out = new BufferedOutputStream (new DataOutputStream (conn.getOutputStream ()));
      BufferedInputStream in = new BufferedInputStream (new DataInputStream (new FileInputStream(f_zip)));
      try
      {
         while ((count=in.read(data)) != -1)
            out.write (data, 0, count);
      }
      finally
      {
         in.close ();
         out.close ();
      }

      String msg = "";
      BufferedReader reader = new BufferedReader (new InputStreamReader (conn.getInputStream ()));
      String line;
      try
      {
         while ((line = reader.readLine()) != null)
            msg += line + "\n";
      }
      finally
      {
         reader.close ();
      }

      String ggp_stat = "";
      String ggp_msg = "";
      String ggp_t = "";
      // The reply is split on "###" and read as KEY=value fields: "STAT=OK!###REF=x###MSG=y" gives
      // status "OK!", reference "x" and message "y"; when a key appears twice the later one wins.
      String[] tok = msg.split ("###");
      for (int i=0; i<tok.length; i++)
      {
         if (tok[i].startsWith("STAT="))
            ggp_stat = tok[i].substring (5);
         if (tok[i].startsWith("REF="))
            ggp_t = tok[i].substring (4);
         if (tok[i].startsWith("MSG="))
            ggp_msg = tok[i].substring (4);
      }

      // Line breaks are stripped from status and reference so the "OK!" test and the stored
      // reference match exactly; the message keeps them for _make_msg.
      ggp_stat = ggp_stat.replaceAll("\n", "");
      ggp_t = ggp_t.replaceAll("\n", "");
      msg = _make_msg (ggp_stat, ggp_t, ggp_msg);

      CMsg msgDlg = new CMsg (dlg, msg);
      msgDlg.setSize(new Dimension(500, 500));
      msgDlg.setLocation (Toolkit.getDefaultToolkit().getScreenSize().width / 2 - msgDlg.getSize().width / 2,
                          Toolkit.getDefaultToolkit().getScreenSize().height / 2 - msgDlg.getSize().height / 2);
      msgDlg.show ();

      // Only on "OK!" is the application marked as sent ("2"), the reference kept and the file
      // saved again; the dialog is then refreshed to its sent state.
      if (ggp_stat.equals("OK!"))
      {
         CBData.exportado = "2";
         CBData.T = ggp_t;
         CBData.T_subst = T_subst;
         f.jMenuFile_Save_actionPerformed (null, false, true, false);
         _show_envio ();
      }
   }
   catch (Exception e)
   {
      // Some exceptions have no message, so their toString is used instead.
      String erro = e.getMessage() == null ? e.toString() : e.getMessage();
      String routeconnect="No route to host: connect";
      String linkconnect="http://172.16.1.116/balcao/";
      String link2connect="https://balcao.proder.pt";
      // The error text is matched case-insensitively against three known fragments, each with its
      // own notice; the generic notice below is shown only when none of them matches.
      if (erro.toLowerCase().contains(routeconnect.toLowerCase()))
         JOptionPane.showMessageDialog(null, "<html><center>Não foi possível enviar a candidatura.</center> Por favor, verifique a sua ligação de Internet.</html>");
      if (erro.toLowerCase().contains(linkconnect.toLowerCase()))
         JOptionPane.showMessageDialog(null, "<html>Não foi possível contactar o servidor para submissão da sua candidatura. <br>" +
         " Volte a tentar, se o problema persistir contacte o suporte do PRODER.</html>");
      if (erro.toLowerCase().contains(link2connect.toLowerCase()))
         JOptionPane.showMessageDialog(null, "<html>Não foi possível contactar o servidor para submissão da sua candidatura. <br>" +
         " Volte a tentar, se o problema persistir contacte o suporte do PRODER.</html>");

      if (!(erro.toLowerCase().contains(routeconnect.toLowerCase())) && !(erro.toLowerCase().contains(linkconnect.toLowerCase()))
         && !(erro.toLowerCase().contains(link2connect.toLowerCase())))
         JOptionPane.showMessageDialog(null, "Erro na ligação: " + erro);
   }
}

static String _make_msg (String ggp_stat, String ggp_T, String ggp_msg)
{
   String msg = "<html>";
      if (!ggp_stat.equals ("OK!"))
         msg += "<p align=center><font color=red size=4><b>O ficheiro não foi exportado!</font></b></p>";
      else
         msg += "<p align=center><font color=blue size=4><b>O ficheiro foi exportado com sucesso!</font></b></p><br>" +
                "O seu ficheiro de pedido de apoio foi aceite e recebeu a referência provisória:<br>" +
                "<p align=center><font size=3><b>" + ggp_T + "</b></font></p><br>";
      msg += "Observações: <br><br>";
    // Line breaks in the server message become HTML breaks so the dialog shows them.
    ggp_msg= ggp_msg.replaceAll("\n", "<br>");

      msg += ggp_msg;
      try
      {
          //========= Chamar url para obter mensagem de dotação
          System.out.println("Calling http://" + CBData.server + "/validacoes/validaDotacao/" + CBData.aviso);
          // A second request fetches a message for the current notice; if it fails the trace is
          // printed and the message is returned without it.
          URL url = new URL("http://" + CBData.server + "/validacoes/validaDotacao/" + CBData.aviso);
          int readed;
          BufferedInputStream in = new BufferedInputStream(url.openStream());
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          byte[] data = new byte[512];
          while ((readed = in.read(data,0,512)) != -1)
            baos.write(data,0,readed);
          in.close();
          // The bytes are decoded with the platform's default charset.
          String response = new String(baos.toByteArray());
          baos.close();
          System.out.println("Response_dotacao: " + response);
          msg +="<br>";
          msg += response;
      } catch (java.lang.Exception ex ) {
          ex.printStackTrace();
      }

   msg +="</html>";
   return msg;
}

static void _show_envio ()
{
   // Everything shown only after a successful submission is hidden first, then shown again below
   // if the application is already sent.
   dlg.jLabel_Enviada.setVisible (false);
   dlg.jLabel_T.setVisible (false);
   dlg.jButton_Print.setVisible (false);

   if (CBData.exportado.equals("2"))
   {
      dlg.jLabel_Enviada.setVisible (true);
      dlg.jLabel_T.setVisible (true);
      dlg.jLabel_T.setText (CBData.T);
      dlg.jTextField_T_Subst.setText (CBData.T_subst);
      dlg.jCheckBox_Confirmar.setSelected (CBData.T_subst.length()>0);
      // Print is offered only when the reference has the form T, nine digits, hyphen, eight
      // digits, and there are no unsaved changes, judged by the group's flag once the group has
      // started and by the main flag otherwise.
      dlg.jButton_Print.setVisible (CBData.T.matches ("T\\d{9}-\\d{8}") && ((CBData.Grupo.started) ? !CBData.Grupo.dirty : !CBData.dirty));
      // Once sent, sending again and changing the proxy or replacement fields are disabled.
      dlg.jButton_Enviar.setEnabled (false);
      dlg.jCheckBox_Proxy.setEnabled (false);
      dlg.jTextField_Proxy.setEditable (false);
      dlg.jTextField_Porta.setEditable (false);
      dlg.jCheckBox_Confirmar.setEnabled (false);
      dlg.jTextField_T_Subst.setEditable (false);
   }
}

}
