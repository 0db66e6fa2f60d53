/*
 * Holds the candidacy year and the data-use authorization from the "Promotor" page, and keeps the
 * year between 2012 and 2014. The bounds are parsed once at construction. init seeds the year with
 * "2012" and runs on_update. on_update shows an error dialog and resets the field to "2012" when
 * the text is not a year or is outside the bounds. Every update of ano_cand then recomputes three
 * dependent sections through CBData.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

class CBRegisto_DadosGerais extends CBRegisto {
	@Override public String getPagina () { return pag; }

	Frame_Promotor PAG = null;
	String pag = "Promotor";
	/**
	 * The "yyyy" pattern turns a year such as "2013" into the first instant of that year.
	 */
	private DateFormat data_in = new SimpleDateFormat("yyyy");
	private Date dti; // Limite Inferior
	/**
	 * dtf is the start of 2014, so "2014" equals it and is not after it. That makes 2014 an
	 * accepted year.
	 */
	private Date dtf; // Limite Superior



	CBRegisto_DadosGerais () {

		try {
			dti = data_in.parse("2012");
			dtf = data_in.parse("2014");

		} catch (ParseException e) {
			e.printStackTrace();
		}



		tag = "DadosGerais";
		PAG = (Frame_Promotor) fmeMain.frame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;


		Campos.add( new CHCampo_Text( "ano_cand", PAG.getjTextField_AnoCand(), null, this ) );


		CHCampo_Opt aut = new CHCampo_Opt ( "aut_dados", new String[] { "1" }, this );
		aut.addComponent( PAG.getJCheckBox_Aut() );
		Campos.add( aut );



	}



	 /**
	  * Runs on_update after seeding the value so that the dependent sections get recomputed at
	  * once.
	  */
	 void init() {

		  getByName( "ano_cand" ).setStringValue("2012");
		  on_update("ano_cand");

	}






	void on_update (String tag) {
		// An empty year skips the bounds check, but the recomputation below still runs.
		if (tag.equals("ano_cand") && !getByName("ano_cand").isEmpty()) {
			// Não pode ser anterior a 2012 nem posterior a 2014

			// A text that is no year is refused and reset to 2012; dt is then within the bounds.
			Date dt;
			try {
				dt = data_in.parse(getByName("ano_cand").v);
			} catch (ParseException e) {
				JOptionPane.showMessageDialog(null, "A Data de Candidatura não é um ano válido", "Erro", JOptionPane.ERROR_MESSAGE);
				getByName("ano_cand").setStringValue("2012");
				dt = dti;
			}

			// Example: "2011" gives a date before dti, so a dialog is shown and the field is
			// reset. dt itself is not changed, so the next check still uses the parsed value.
			if (dt.before(dti)) {
				JOptionPane.showMessageDialog(null, "A Data de Candidatura não pode ser anterior a 2012", "Erro", JOptionPane.ERROR_MESSAGE);
				getByName("ano_cand").setStringValue("2012");
			}
			if (dt.after(dtf)) {
				JOptionPane.showMessageDialog(null, "A Data de Candidatura não pode ser posterior a 2014", "Erro", JOptionPane.ERROR_MESSAGE);
				getByName("ano_cand").setStringValue("2012");
			}
		}

		// This runs on every ano_cand update, including after a reset to "2012".
		if (tag.equals("ano_cand")) {
		 	CBData.on_update_pro_jovem();
		 	CBData.on_update_proj_ind();
		 	CBData.on_update_proj_agr();
	     }
	}



	CHValid_Grp validar( CHValid_Grp err_list, String err_text) {
		if ( err_list == null ) err_list = new CHValid_Grp (this,err_text);


		if ( getByName("ano_cand").isEmpty() ) err_list.add_msg( new CHValid_Msg ("ano_cand", "Ano de Candidatura - %o") );

		if ( getByName("aut_dados").isEmpty() ) err_list.add_msg( new CHValid_Msg ("aut_dados", "Autorização de utilização de dados - %o") );

		return err_list;
	}
}
