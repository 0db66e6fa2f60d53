/*
 * Holds the table of parcels for a page given by name, each row tied to a local number taken from
 * the lookup table loc. The constructor registers the model on its Frame_Exploracao page and
 * exposes the local combo as cboEstabs. When locals are renumbered, that combo is passed to
 * update_key with the table. The forma de exploração is kept as a code plus description, and its
 * combo lists only the options that CBData.no_ambito accepts. getArea totals the included area per
 * local, and validar checks the polygon format and duplicates.
 */
package fme;

import java.util.Vector;

import javax.swing.JComboBox;

class CBTabela_Parcelas extends CBTabela {

    Frame_Exploracao PAG = null;
    /**
     * Combo of local numbers built from loc; renumbering code outside this class updates it
     * through this field.
     */
    JComboBox cboEstabs = null;
    CBTabela geo = null;
    CTabela loc = null;
    String pag = null;
    
    @Override
    public String getPagina() { return pag;}
    
    CBTabela_Parcelas(String _pag, String _tag, CTabela _loc, CBTabela _geo) {
        pag = _pag;
        tag = _tag;
        geo = _geo;
        loc = _loc;
        PAG = (Frame_Exploracao)fmeFrame.Paginas.getPage(pag);
        if (PAG==null) return;
        // Registers the model on its page so the page can reach it.
        PAG.CBData_Parcelas = this;
        started = true;
        
        this.cols = new CHTabColModel[7];
        
        //N.Local, P3 PINV, Localidade, Artigos, Forma de Exploração, Área
        cols[0] = new CHTabColModel("n_estab", "Nº do<br>Local", true, true, true, null);
        cols[1] = new CHTabColModel("poligono", "P3 PINV", true, true, true, null);
        cols[2] = new CHTabColModel("localidade", "Localidade", true, true, true, null);
        cols[3] = new CHTabColModel("artigos", "Números de Artigo", true, true, true, null);
        cols[4] = new CHTabColModel("explora", null, true, false, false, null);
        cols[5] = new CHTabColModel("explora_d", "Forma de<br>Exploração", true, true, true, null);
        cols[6] = new CHTabColModel("area", "Área (ha)<br>Incluída", true, true, true, CFLib.VLD_VALOR);
        
        init_dados(16);

        init_handler(PAG.getJTable_Parcelas());
        PAG.getJTable_Parcelas().tab = this;
        PAG.getJTable_Parcelas().setName(tag);
        PAG.getJTable_Parcelas().addKeyListener(new TableKeyListener(this));
        
        handler.width = PAG.getJScrollPane_Parcelas().getWidth()-21;        
        // The local number column is a combo filled from column 0 of loc, so rows can only point
        // to existing locals.
        cboEstabs = handler.set_col_comboD(0, .075,"C", loc,0, 200);
        handler.set_col_text(1, .208,"R");
        handler.set_col_text(2, .165,null);
        handler.set_col_text(3, .300,null);
        handler.set_col_comboF(5, .127,null, CTabelas.ExploracaoF1, 1, 0);
        handler.set_col_text(6, .130,"R");
    }
    
    @Override
    boolean on_del_row() {
        if (!super.on_del_row()) return false;
        analisar();
        return true;
    }
    
    void analisar() {
        int e = getColIndex("explora");
        // Counts rows per forma de exploração code. Codes must parse as integers from 0 to 9 to
        // fit this array, and empty codes are skipped.
        int xp[] = new int[10];
        for (int i = 0; i < dados.size(); i++)
        {
            String[] row = ((String[])dados.elementAt(i));
            if (row[e].length()>0)
                xp[Integer.parseInt(row[e])]++;
        }          
        if (loc.equals(CTabelas.EstabAgr) && CBData.Doc1.started) { return;}
        if (loc.equals(CTabelas.EstJovem) && CBData.DocJ.started) { return;}
    }

    /**
     * Rebuilds the shared filtered list from its base table, keeping only items whose column 2
     * passes CBData.no_ambito, then fills the combo with the row's current code. The shared
     * data_table is replaced on each call.
     */
    void _filter_populate_exploracao(SteppedComboBox cboFiltered, int row)
    {
        CTabelas.ExploracaoF1.data_table = new Vector();
        for (int i = 0; i< CTabelas.ExploracaoF1.base.data_table.size(); i++)
        {    
            String[] item = (String[])CTabelas.ExploracaoF1.base.data_table.elementAt(i);
            if (CBData.no_ambito(item[2]))
                CTabelas.ExploracaoF1.data_table.addElement(item);
        }    
        CTabelas.ExploracaoF1._populateComboBox(cboFiltered, getColValue("explora", row));
    }
    
    /**
     * After a refresh, rows whose forma de exploração is no longer allowed by no_ambito have their
     * description cleared. The scope is read from column 2 of the full Exploracao table.
     */
    void on_refresh() {
        // limpar formas de exploração que deixaram de estar no âmbito
        int x = getColIndex("explora");
        for (int i = 0; i < dados.size(); i++)
        {            
            String[] row = ((String[])dados.elementAt(i));
            if (row[x].length()>0 && !CBData.no_ambito (CTabelas.Exploracao.lookup(0, row[x], 2) ) ) 
            {
                this.updateValue("explora_d", i,"");
            }
        }
    }
    
    @Override
    void on_update(String colname, int nRow, String v, String x) {
        if (colname.equals("explora_d")){ 
            // Maps the description to its code in the full Exploracao table, not the filtered one,
            // so a code already stored still resolves.
            String explora = CTabelas.Exploracao.lookup(1, v, 0);
            setColValue("explora", nRow, explora);    
        }
        analisar();
    }
        
    /**
     * Sums the area of rows for the given local that have both an area and a polygon, and rounds
     * the total with _lib.round.
     */
    double getArea(String n_estab) {
        int p = getColIndex("poligono");
        int n = getColIndex("n_estab");
        int a = getColIndex("area");
        double area = 0;
        for (int i = 0; i < dados.size(); i++)
        {
            String[] row = ((String[])dados.elementAt(i));
            if (row[n].equals(n_estab) && row[a].length()>0 && row[p].length()>0)  
                area += Double.parseDouble(row[a]);
        }
        return _lib.round(area);
    }
    
    /**
     * Counts rows with exactly this polygon, empty values included; validar ignores empty polygons
     * when it checks for duplicates.
     */
    public int countParcelario(String parc)
    {
        int num=0;
        for (int i = 0; i < dados.size(); i++)
            if (getColValue("poligono", i).equals(parc)) num++;
        return num;
    }

    CHValid_Grp validar(CHValid_Grp err_list, String err_text)
    {
        if (err_list == null) err_list = new CHValid_Grp(this, err_text);
        if (isEmpty()) err_list.add_msg(new CHValid_Msg("local", "Lista vazia"));
        else
        {
            String mask = "R--R-RR";
            for (int i = 0; i < dados.size(); i++)
            {
                TabError[] e = isIncompletAll(i, mask);
                for (int ii = 0; e!=null && ii < e.length; ii++) 
                    err_list.add_msg(new CHValid_Msg(e[ii]));
                // Non-empty rows need a 13-digit polygon starting with 9, such as "9123456789012".
                if (!isRowEmpty(i) && !getColValue("poligono", i).matches("9\\d{12}"))
                    err_list.add_msg(new CHValid_Msg("poligono", 'E', "Linha "+(i+ 1)+": Formato do P3 PINV incorrecto, deve ter 13 dígitos e o primeiro ser 9", i, getColIndex("poligono")));
                // Every row that shares a non-empty polygon with another row is reported.
                if (this.countParcelario(this.getColValue("poligono", i)) > 1 &&  !getColValue("poligono", i).isEmpty())
                    err_list.add_msg(new CHValid_Msg("poligono", "Linha "+(i+ 1)+": P3 PINV repetido"));
            }
        }
        return err_list;
    }
    
}
