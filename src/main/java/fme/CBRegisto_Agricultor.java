/*
 * Collects and checks the farmer's personal data and the data of any separate person responsible
 * for the farm, all shown on the "VariosAgro" page. The constructor finds that page and binds its
 * widgets to named fields in Campos: a combo, text fields and three option fields, each built from
 * two check boxes and a clear box. on_update runs after field changes and reads the matching
 * responsible fields from CBData.Promotor. on_xml adds a decoded value for civil status. validar_1
 * and validar_2 add their messages to one error group, which they create when given null.
 */
package fme;

import java.util.Calendar;

class CBRegisto_Agricultor extends CBRegisto {
	@Override public String getPagina () { return pag; }

	Frame_VariosAgro PAG = null;
	String pag = "VariosAgro";

	/**
	 * When the page is missing, this returns before started is set and before any field is added
	 * to Campos.
	 */
	CBRegisto_Agricultor () {

		tag = "Agricultor";
		PAG = (Frame_VariosAgro) fmeMain.frame.Paginas.getPage(pag);
		if ( PAG == null ) return;
		started = true;

		CHCampo_Combo estado_civil = new CHCampo_Combo( "estado_civil", CTabelas.Estado_civil, PAG.getJSteppedComboBox_estadoCivil() );
		Campos.add( estado_civil );

		// One shared array of option values, passed to each of the three yes/no option fields
		// below.
		String[] chk2 = { "1", "0" };

		CHCampo_Opt sexo = new CHCampo_Opt ( "sexo", chk2, this );
		sexo.addComponent( PAG.getJCheckBox_Sexo_M() );
		sexo.addComponent( PAG.getJCheckBox_Sexo_F() );
		sexo.dummy = PAG.jCheckBox_Sexo_Clear;
		Campos.add( sexo );
		Campos.add( new CHCampo_Text( "data_nasc", PAG.getJTextField_Nasceu(), CFLib.VLD_DATA, this ) );

		CHCampo_Opt rend = new CHCampo_Opt ( "rendimento", chk2, this );
		rend.addComponent( PAG.getJCheckBox_Rend_Mais() );
		rend.addComponent( PAG.getJCheckBox_Rend_Menos() );
		rend.dummy = PAG.jCheckBox_Rend_Clear;
		Campos.add( rend );

		Campos.add( new CHCampo_Text( "tempo_antes", PAG.getJTextField_TempAntes(), CFLib.VLD_INT, this ) );
		Campos.add( new CHCampo_Text( "tempo_depois", PAG.getJTextField_TempDepois(), CFLib.VLD_INT, this ) );

		CHCampo_Opt tr = new CHCampo_Opt ( "tem_resp", chk2, this );
		tr.addComponent( PAG.getJCheckBox_Difere_Sim() );
		tr.addComponent( PAG.getJCheckBox_Difere_Nao() );
		tr.dummy = PAG.jCheckBox_Difere_Clear;
		Campos.add( tr );

		Campos.add( new CHCampo_Text( "resp_nome", PAG.getJTextField_RespNome(), null, this ) );
		Campos.add( new CHCampo_Text( "resp_funcao", PAG.getJTextField_RespFunc(), null, this ) );
		Campos.add( new CHCampo_Text( "resp_telefone", PAG.getJTextField_RespMovel(), CFLib.VLD_TELEFONE, this ) );
		Campos.add( new CHCampo_Text( "resp_email", PAG.getJTextField_RespEMail(), CFLib.VLD_EMAIL, this ) );
	}


 	/**
 	 * The responsible-person block at the end does not depend on the tag, so it runs after every
 	 * update.
 	 */
 	void on_update (String tag) {

 		if ( tag.equals("curso_sup") ) {
 		}

 		if ( tag.equals("form_prof") ) {
 		}

 		if ( tag.equals("empr_agro") ) {
 		}

		if ( tag.equals("tem_resp") ) {
			// Looks up the legal-nature field of the promoter record, which is held by another
			// registry.
			CHCampo campo = CBData.Promotor.getByName("carac_jur");
			if ( campo.v.equalsIgnoreCase("303") ) {

			}
		}
		
		/* Responsavel */
	
	if ((!getByName("resp_nome").v.equalsIgnoreCase("")&& !CBData.Promotor.getByName("resp_nome").v.equalsIgnoreCase("")) 
		 	|| (!getByName("resp_funcao").v.equalsIgnoreCase("")&& !CBData.Promotor.getByName("resp_funcao").v.equalsIgnoreCase("")) 
		 	||(!getByName("resp_telefone").v.equalsIgnoreCase("")&&!CBData.Promotor.getByName("resp_telefone").v.equalsIgnoreCase(""))
		 	||( !getByName("resp_email").v.equalsIgnoreCase("")&&!CBData.Promotor.getByName("resp_email").v.equalsIgnoreCase(""))) {
	
			// This point is reached when at least one of the four responsible fields is filled in
			// both here and in CBData.Promotor; the condition stops at the first pair that
			// matches.
			getByName("resp_nome").v.equalsIgnoreCase(CBData.Promotor.getByName("resp_nome").v);
			getByName("resp_funcao").v.equalsIgnoreCase(CBData.Promotor.getByName("resp_funcao").v);
			getByName("resp_telefone").v.equalsIgnoreCase(CBData.Promotor.getByName("resp_telefone").v);
			getByName("resp_email").v.equalsIgnoreCase(CBData.Promotor.getByName("resp_email").v);
		}
		
	
			}


	/**
	 * Only the civil-status tag gets extra output, decoded through the Estado_civil table; every
	 * other tag gets an empty string.
	 */
	String on_xml (String tag) {

		if ( tag.equals("estado_civil") )
			return on_xml_d(tag,CTabelas.Estado_civil);

		return "";
	}


	/**
	 * A null err_list makes a new group labelled err_text; a group passed in is reused, so one
	 * list can gather messages from several validators.
	 */
	CHValid_Grp validar_1( CHValid_Grp err_list, String err_text) {
		if ( err_list == null ) err_list = new CHValid_Grp (this,err_text);
		// PAG.individual chooses whether the message names the farmer or the responsible person.
		if ( getByName("sexo").isEmpty() ) err_list.add_msg( new CHValid_Msg ("sexo", PAG.individual ? "Género do Agricultor - %o" : "Género do Responsável - %o") );
		
		if ( getByName("data_nasc").isEmpty() ) err_list.add_msg( new CHValid_Msg ("data_nasc", "Data de Nascimento - %o") );
		
		else {
			/* Idade razoavel */
			Calendar hoje = Calendar.getInstance(); 
			// This runs only when data_nasc is not empty, so parse_date always gets some text.
			Calendar nasceu = Calendar.getInstance();	nasceu.setTime( CFType_Data.parse_date(getByName("data_nasc").v) );
			
			// The age is the difference in years, less one if this year's birthday has not come
			// yet. For example, someone born in June has 24 as the year difference in March; the
			// shifted birth date falls after today, so the age is 23.
			int idade = hoje.get(Calendar.YEAR) - nasceu.get(Calendar.YEAR);
				 nasceu.add(Calendar.YEAR, idade);
				 if (hoje.before(nasceu)) idade--;

			// Ages from 18 to 108 inclusive pass.
			if (idade<18 || idade>108)  err_list.add_msg( new CHValid_Msg ("data_nasc", "A idade deve ser razoável, a partir de 18 anos") );
		}

		return err_list;
	}

	/**
	 * The responsible person's name and function are required only when tem_resp is "1". Phone and
	 * email are never required here.
	 */
	CHValid_Grp validar_2( CHValid_Grp err_list,String err_text) {
		if ( err_list == null ) err_list = new CHValid_Grp (this,err_text);

		if ( getByName("tem_resp").isEmpty() )
			err_list.add_msg( new CHValid_Msg ("tem_resp", "Responsável pela Exploração diferente - %o") );

		else {
			if ( getByName("tem_resp").v.equals("1") ) {
				if ( getByName("resp_nome").isEmpty() )
					err_list.add_msg( new CHValid_Msg ("resp_nome", "Nome do Responsável pela Exploração - %o") );

				if ( getByName("resp_funcao").isEmpty() )
					err_list.add_msg( new CHValid_Msg ("resp_funcao", "Função do Responsável pela Exploração - %o") );

			}
		}

		return err_list;
	}

}
