/*
 * Binds two text areas of the "Grupo" page and validates them. The investment-object text is
 * required and may hold at most 1000 characters: 1000 passes, 1001 fails. The fundamentals text is
 * required with no length limit. on_update does nothing here.
 */
package fme;

class CBRegisto_GParams extends CBRegisto {
	@Override public String getPagina () { return pag; }
	
	Frame_Grupo PAG = null;
	String pag = "Grupo";
	
	CBRegisto_GParams () {
		
		tag = "Grupo";
		PAG = (Frame_Grupo) fmeMain.frame.Paginas.getPage(pag);
		if ( PAG == null ) return;
		started = true;
		
		Campos.add( new CHCampo_TextArea( "txt_objectinv", PAG.getJTextArea_ObjectInv(), this ) );
		Campos.add( new CHCampo_TextArea( "txt_fundament", PAG.getJTextArea_Fundament(), this ) );
	}
	
	
	void on_update (String tag) {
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
