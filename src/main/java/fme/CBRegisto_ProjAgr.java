/*
 * Registers the agricultural project fields of the "ProjAgr" page: designation, nature, sector,
 * investment dates, cruise year, amounts and four yes/no options. on_xml writes an ano_base
 * element from CBData.anoAgr under the end-date tag, and decoded values for the two combos.
 * Changes to the start date, end date or cruise year make CBData recompute the project section.
 * Three validators each add to one error group, created when null: validar_1 covers
 * identification, validar_2 the eligible amount and dates, and validar_3 the tree-cutting options.
 */
package fme;

import java.util.Date;

class CBRegisto_ProjAgr extends CBRegisto {
	@Override public String getPagina () { return pag; }
	
	Frame_ProjAgr PAG = null;
	String pag = "ProjAgr";
	
	CBRegisto_ProjAgr () {
		
		tag = "ProjAgr";
		PAG = (Frame_ProjAgr) fmeMain.frame.Paginas.getPage(pag);
		if ( PAG == null ) return;
		started = true;
		
		Campos.add( new CHCampo_Text ( "designacao", PAG.getJTextField_Designacao(), null ) );
		Campos.add( new CHCampo_Combo( "natureza", CTabelas.Natureza, PAG.getJComboBox_Natureza(), this ) );
		Campos.add( new CHCampo_Combo( "sector_declarado", CTabelas.SectAct, PAG.getJComboBox_Sector(), this ) );
		
		Campos.add( new CHCampo_Text ( "data_inicio", PAG.getJTextField_Inicio(), CFLib.VLD_DATA, this ) );
		Campos.add( new CHCampo_Text ( "data_fim", PAG.getJTextField_Fim(), CFLib.VLD_DATA, this ) );
		Campos.add( new CHCampo_Text ( "ano_cruz", PAG.getJTextField_AnoCruzeiro(), CFLib.VLD_ANO, this ) );
		
		// The two amount fields use VLD_VALOR_S, and validar_2 reads the eligible amount as a
		// double.
		Campos.add( new CHCampo_Text ( "investimento", PAG.getJTextField_InvTotal(), CFLib.VLD_VALOR_S ) );
		Campos.add( new CHCampo_Text ( "elegivel", PAG.getJTextField_InvEleg(), CFLib.VLD_VALOR_S ) );
		
		String[] chk2 = { "1", "0" }; 
		
		CHCampo_Opt fil_est = new CHCampo_Opt ( "fil_est", chk2, this );
		fil_est.addComponent( PAG.getJCheckBox_Fileira_Sim() );
		fil_est.addComponent( PAG.getJCheckBox_Fileira_Nao() );
		fil_est.dummy = PAG.jCheckBox_Fileira_Clear;
		Campos.add( fil_est );

		CHCampo_Opt assocOP = new CHCampo_Opt ( "associado_OP", chk2, this );
		assocOP.addComponent( PAG.getJCheckBox_AssocOP_Sim() );
		assocOP.addComponent( PAG.getJCheckBox_AssocOP_Nao() );
		assocOP.dummy = PAG.jCheckBox_AssocOP_Clear;
		Campos.add( assocOP );

		CHCampo_Opt cortOli = new CHCampo_Opt ( "corte_oliveiras", chk2, this );
		cortOli.addComponent( PAG.getJCheckBox_CortOli_Sim() );
		cortOli.addComponent( PAG.getJCheckBox_CortOli_Nao() );
		cortOli.dummy = PAG.jCheckBox_CortOli_Clear;
		Campos.add( cortOli );

		CHCampo_Opt cortSob = new CHCampo_Opt ( "corte_sobr_azinh", chk2, this );
		cortSob.addComponent( PAG.getJCheckBox_CortSob_Sim() );
		cortSob.addComponent( PAG.getJCheckBox_CortSob_Nao() );
		cortSob.dummy = PAG.jCheckBox_CortSob_Clear;
		Campos.add( cortSob );
	}


	String on_xml (String tag) {

		// For data_fim the encoded value comes from CBData.anoAgr, not from the field itself.
		if ( tag.equals("data_fim") ) return _lib.xml_encode("ano_base",Integer.toString(CBData.anoAgr));

		if ( tag.equals("natureza") ) return on_xml_d(tag,CTabelas.Natureza);
		if ( tag.equals("sector_declarado") ) return on_xml_d(tag,CTabelas.SectAct);
		return "";

	}

	void on_update (String tag) {

		if ( tag.equals("corte_oliveiras") ) {
		}

		if ( tag.equals("corte_sobr_azinh") ) {
		}
		// Only these three date and year fields trigger a recomputation of the project section.
		if (
			tag.equals("data_inicio")||
			tag.equals("data_fim")||
			tag.equals("ano_cruz") )

		{
			CBData.on_update_proj_agr();
		}
	}
	
	CHValid_Grp validar_1( CHValid_Grp err_list,String err_text) {
		if ( err_list == null ) err_list = new CHValid_Grp (this,err_text);
		
		if ( getByName("designacao").isEmpty() ) err_list.add_msg( new CHValid_Msg ("designacao", "Designação - %o") );
		if ( getByName("natureza").isEmpty() ) err_list.add_msg( new CHValid_Msg ("natureza", "Natureza - %o") );
		if ( getByName("sector_declarado").isEmpty() ) err_list.add_msg( new CHValid_Msg ("sector_declarado", "Setor de Atividade - %o") );
		return err_list;
	}

	CHValid_Grp validar_2( CHValid_Grp err_list,String err_text) {
		if ( err_list == null ) err_list = new CHValid_Grp (this,err_text);


		// The limit is strict: 24999.99 passes and 25000 fails.
		if ( _lib.to_double(getByName("elegivel").getStringValue()) >= 25000 ){
			err_list.add_msg( new CHValid_Msg ("elegivel", "O valor de elegível tem de ser inferior a 25.000 €."));
		}

		if ( getByName("data_inicio").isEmpty() ) err_list.add_msg( new CHValid_Msg ("data_inicio", "Data de Início do Investimento - %o"));
		if ( getByName("data_fim").isEmpty() ) err_list.add_msg( new CHValid_Msg ("data_fim", "Data de Fim do Investimento - %o"));
		if ( getByName("ano_cruz").isEmpty() ) err_list.add_msg( new CHValid_Msg ("ano_cruz", "Ano Cruzeiro - %o"));
		
		// Each check below runs only when the dates it needs are not null.
		Date data_inicio = CFType_Data.parse_date(getByName("data_inicio").v);
		Date data_fim = CFType_Data.parse_date(getByName("data_fim").v);
			
		Date min_inv = CFType_Data.parse_date("2012-01-01");
		Date max_inv = CFType_Data.parse_date("2014-12-31");

		Date min_cruz = CFType_Data.parse_date("2012-01-01");
		// A cruise year Y becomes Y-12-31, so any year before 2012 fails the next check.
		Date data_cruz = CFType_Data.parse_date(getByName("ano_cruz").v+"-12-31");

	// before and after are strict, so a start date of 2012-01-01 or an end date of 2014-12-31
	// still passes.
	if (data_inicio != null && data_inicio.before(min_inv)) err_list.add_msg( new CHValid_Msg ("data_inicio", "Início do Investimento não pode ser anterior a 2012-01-01") );
	
	if (data_fim != null && data_fim.after(max_inv)) err_list.add_msg( new CHValid_Msg ("data_fim", "Fim do Investimento não pode ser superior a 2014-12-31") );
	
	if (data_inicio != null && data_fim != null && data_fim.before(data_inicio)) err_list.add_msg( new CHValid_Msg ("data_fim", "Conclusão do Investimento não pode ser anterior ao Início") );

	if (data_cruz != null && data_cruz.before(min_cruz)) err_list.add_msg( new CHValid_Msg ("ano_cruz", "Ano Cruzeiro não pode ser anterior a 2012") );

	// An end date inside year Y with cruise year Y passes, because Y-12-31 is never before it. A
	// cruise year earlier than the end date's year fails.
	if (data_fim != null && data_cruz != null && data_cruz.before(data_fim)) err_list.add_msg( new CHValid_Msg ("ano_cruz", "Ano Cruzeiro não pode ser anterior ao Fim do Investimento") );
		
		return err_list;
	}

	/**
	 * Both tree-cutting options must be answered; no answer is required to be yes or no.
	 */
	CHValid_Grp validar_3( CHValid_Grp err_list,String err_text) {
		if ( err_list == null ) err_list = new CHValid_Grp (this,err_text);

		if ( getByName("corte_oliveiras").isEmpty() ) err_list.add_msg( new CHValid_Msg ("corte_oliveiras", "Corte de Oliveiras - %o") );
		if ( getByName("corte_sobr_azinh").isEmpty() ) err_list.add_msg( new CHValid_Msg ("corte_sobr_azinh", "Corte de Sobreiros, azinheiras - %o") );
		
		return err_list;
	}
	
}
