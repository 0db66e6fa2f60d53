/*
 * Binds four single-box options and two text areas on the "Params" page. mount_config turns the
 * four check boxes into one configuration file name and asks the main frame to reconfigure with
 * it. validar applies the same text-area rules as the group page: the object text is required and
 * limited to 1000 characters.
 */
package fme;

class CBRegisto_Params extends CBRegisto {
	@Override public String getPagina () { return pag; }
	
	Frame_Params PAG = null;
	String pag = "Params";
	
	CBRegisto_Params () {
		
		tag = "Params";
		PAG = (Frame_Params) fmeMain.frame.Paginas.getPage(pag);
		if ( PAG == null ) return;
		started = true;

		// Each option has the single value "1" and uses the same jCheckBox_Clear as its dummy.
		String[] chk = { "1" };

		CHCampo_Opt ind = new CHCampo_Opt ( "agroind", chk );
		ind.addComponent( PAG.getJCheckBox_AgroInd() );
		ind.dummy = PAG.jCheckBox_Clear;
		Campos.add( ind );

		CHCampo_Opt exp = new CHCampo_Opt ( "agroexp", chk );
		exp.addComponent( PAG.getJCheckBox_AgroExp() );
		exp.dummy = PAG.jCheckBox_Clear;
		Campos.add( exp );

		CHCampo_Opt gst = new CHCampo_Opt ( "entgest", chk );
		gst.addComponent( PAG.getJCheckBox_EntGest() );
		gst.dummy = PAG.jCheckBox_Clear;
		Campos.add( gst );

		CHCampo_Opt jvm = new CHCampo_Opt ( "jovem", chk );
		jvm.addComponent( PAG.getJCheckBox_Jovem() );
		jvm.dummy = PAG.jCheckBox_Clear;
		Campos.add( jvm );

		Campos.add( new CHCampo_TextArea( "txt_objectinv", PAG.getJTextArea_ObjectInv(), this ) );
		Campos.add( new CHCampo_TextArea( "txt_fundament", PAG.getJTextArea_Fundament(), this ) );
	}
	
	
	void on_update (String tag) {}
	
	/**
	 * Reads the check boxes directly from PAG, not from the field values.
	 */
	void mount_config() {
		String config = null;
		
		// The prefix is "fmp" when CBData.pir equals "1" and "fme" otherwise.
		String pre = CBData.pir.equals("1") ? "fmp" : "fme";
		
		boolean a = PAG.getJCheckBox_AgroInd().isSelected();
		boolean e = PAG.getJCheckBox_AgroExp().isSelected();
		boolean g = PAG.getJCheckBox_EntGest().isSelected();
		boolean j = PAG.getJCheckBox_Jovem().isSelected();

		// Both the first two boxes together give "individ". Otherwise the first selected box, in
		// the order shown, wins. For example, AgroExp with Jovem, and pir not "1", gives
		// "fme-agroexp2.xml". With no box selected, config stays null and is still put in the
		// array.
		if ( a && e )					config = pre+"-individ.xml";
		else if ( a ) 					config = pre+"-agroind.xml";
		else if ( e ) 					config = pre+"-agroexp2.xml";
		else if ( g )					config = pre+"-entgest.xml";
		else if ( j )					config = pre+"-jovem.xml";
		
		
		// When the group registry has started, its configuration file comes before the parameter
		// file in the list.
		if ( CBData.Grupo.started ) 
			fmeMain.frame.reconfig (new String[] { CBData.cfg_grupo, CBData.cfg_param, config });

		else fmeMain.frame.reconfig (new String[] { CBData.cfg_param, config });

		// The page switches to "Params" only when no XML is being read.
		if ( ! CBData.reading_xml ) fmeMain.frame.select_page( "Params" );
		
	}
	
	CHValid_Grp validar( CHValid_Grp err_list,String err_text) {
		
		if ( err_list == null ) err_list = new CHValid_Grp (this,err_text);
		if ( getByName("txt_objectinv").isEmpty() ) {
			err_list.add_msg( new CHValid_Msg ("txt_objectinv", "Objeto do Investimento necessário para avaliação da candidatura."));
		} else if ( getByName("txt_objectinv").v.length() > 1000 ) {
			err_list.add_msg( new CHValid_Msg ( "txt_objectinv", "Texto demasiado extenso. Por favor, abrevie até " + CFLib.VLD_NUM.FMT.format(1000) + " caracteres." ) );
		}
		if ( getByName("txt_fundament").isEmpty() ) err_list.add_msg( new CHValid_Msg ("txt_fundament", "Descrição dos fundamentos necessário para avaliação da candidatura." ) );

		return err_list;
	}
}
