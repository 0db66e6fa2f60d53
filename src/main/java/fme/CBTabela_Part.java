/*
 * Holds the table of company participations on the "Empresa" page: country, NIF, name, percentage,
 * turnover, assets and UTAs, one row per participation. Country code and description are kept in
 * step in both directions on each edit, and the order column is renumbered after every update.
 * validar checks each row for incomplete fields with a mask.
 */
package fme;

class CBTabela_Part extends CBTabela {

    Frame_Empresa PAG = null;
    String pag = "Empresa";
    
    @Override
    public String getPagina() { return pag;}
    
    CBTabela_Part() {
        tag="Part";
        PAG = (Frame_Empresa)fmeFrame.Paginas.getPage(pag);
        // Without the Empresa page the constructor returns before columns, data and handler are
        // created.
        if (PAG==null) return;
        started = true;
        
        this.cols = new CHTabColModel[9];
        ordCol = 0;
        // n_ordem is the ordCol column that numerar fills; it has no header and is not shown.
        cols[0] = new CHTabColModel("n_ordem", null, true, false, false, null);
        cols[1] = new CHTabColModel("pais",   null, true, true, false, null);
        cols[2] = new CHTabColModel("pais_d", "País", true, true, true, null);
        cols[3] = new CHTabColModel("nif_part", "NIF", true, true, true, CFLib.VLD_NIF);
        cols[4] = new CHTabColModel("design", "Designação", true, true, true, null);
        cols[5] = new CHTabColModel("perc", "% Particip.", true, true, true, CFLib.VLD_PERC);
        cols[6] = new CHTabColModel("vol_neg", "Vol. Neg.", true, true, true, CFLib.VLD_VALOR);
        cols[7] = new CHTabColModel("activo", "Activo", true, true, true, CFLib.VLD_VALOR);
        cols[8] = new CHTabColModel("num_pt", "Nº<br>UTAs", true, true, true, CFLib.VLD_NUM);
        
        init_dados(4);

        init_handler(PAG.getJTable_Part());
        PAG.getJTable_Part().tab = this;
        PAG.getJTable_Part().addKeyListener(new TableKeyListener(this));
        handler.width = PAG.getJScrollPane_Part().getWidth()-2;
        handler.set_col_comboS(2, .15,"L", CTabelas.Pais, 1, 170);
        handler.set_col_text(3, .13,"L");
        handler.set_col_text(4, .25,"L");
        handler.set_col_text(5, .135,"R");
        handler.set_col_text(6, .135,"R");
        handler.set_col_text(7, .135,"R");
        handler.set_col_text(8, .065,"R");
    }
    
    @Override
    boolean on_del_row() {
        if (!super.on_del_row()) return false;
        analisar();
        return true;
    }
    
    void analisar() {
        if (CBData.Doc1.started) { 
        }
    }

    @Override
    void on_update(String colname, int row, String v, String x) {
        if (colname.equals("pais_d")){
            // Choosing a country by name stores its code (column 0 looked up from column 1);
            // setting the code fills the name the other way.
            String pais = CTabelas.Pais.lookup(1, v, 0);
            setColValue("pais", row, pais);    
        }
        if (colname.equals("pais")){
            String pais_d = CTabelas.Pais.lookup(0, v, 1);
            setColValue("pais_d", row, pais_d);    
        }
        numerar();
        analisar();
    }
    
    
    CHValid_Grp validar(CHValid_Grp err_list, String err_text)
    {
        if (err_list == null) err_list = new CHValid_Grp(this, err_text);
        // An empty table adds no message here, because only existing rows are checked.
        String mask = "--RRRRRRR";
        for (int i = 0; i < dados.size(); i++)
        {
            TabError[] e = isIncompletAll(i, mask);
            for (int ii = 0; e!=null && ii < e.length; ii++) 
                err_list.add_msg(new CHValid_Msg(e[ii]));
        }
        return err_list;
    }
}
