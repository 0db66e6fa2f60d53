package fme;

/**
 * The promoter, on the Promotor page: legal nature, VAT regime and pro-rata, the responsible
 * person, and the drought flag set by the investment table's checks.
 */
class CBRegisto_Promotor extends CBRegisto {
	@Override public String getPagina () { return pag; }

	Frame_Promotor PAG = null;
	String pag = "Promotor";

	CBRegisto_Promotor () {

		tag = "Promotor";
		// Without the page the record stays unstarted and has no fields.
		PAG = (Frame_Promotor) fmeMain.frame.Paginas.getPage(pag);
		if ( PAG == null ) return;
		started = true;

		Campos.add( new CHCampo_Text( "carac_jur", PAG.getJTextField_CaracJur(), CFLib.VLD_INT, this ) );

		// "1" normal, "2" mixed, "3" exempt.
		CHCampo_Opt iva = new CHCampo_Opt ( "regime_iva", new String[] { "1", "2", "3" }, this );
		iva.addComponent( PAG.getJCheckBox_IvaNormal() );
		iva.addComponent( PAG.getJCheckBox_IvaMisto() );
		iva.addComponent( PAG.getJCheckBox_IvaIsento() );
		// The dummy box is ticked when no regime is chosen.
		iva.dummy = PAG.jCheckBox_Iva_Clear;
		Campos.add( iva );

		Campos.add( new CHCampo_Text( "pro_rata", PAG.getJTextField_ProRata(), CFLib.VLD_PERC, this ) );
		Campos.add( new CHCampo_Text( "resp_nome", PAG.getJTextField_RespNome(), null, this ) );
		Campos.add( new CHCampo_Text( "resp_funcao", PAG.getJTextField_RespFunc(), null, this ) );
		Campos.add( new CHCampo_Text( "resp_telefone", PAG.getJTextField_RespTelefone(), CFLib.VLD_TELEFONE, this ) );
		Campos.add( new CHCampo_Text( "resp_email", PAG.getJTextField_RespEMail(), CFLib.VLD_EMAIL, this ) );
		// This field has no component; only code or the file sets it.
		Campos.add( new CHCampo( "seca" ) );
	}

	/** The investment table shows the VAT columns when the regime is not the normal one. */
	void on_update (String tag) {
		if ( tag.equals("regime_iva") || tag.equals("pro_rata") ) {
			String r = getByName("regime_iva").v;
			// This reaches CBData.QInvAgr, which is null while CBData.criar builds the records. It
			// must therefore run only after the tables exist, as from_xml does.
			CBData.QInvAgr.on_update_colunas( r.equals("2") || r.equals("3") );
		}
	}
}
