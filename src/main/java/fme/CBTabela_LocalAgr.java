/*
 * Holds the table of agricultural production locals shown on the "ProjAgr" page, one row per
 * local, with location, P3 PINV polygon, area and environmental-constraint flags. Every edit
 * passes through on_update, which keeps code and description columns in step and then calls
 * numerar. numerar gives non-empty rows sequential local numbers and sends each old-to-new change
 * to the dependent tables that refer to locals by n_estab. getArea and countParcelario total area
 * or count polygons over the rows. validar, validar_2 and validarFreg add row errors to a
 * CHValid_Grp.
 */
package fme;

class CBTabela_LocalAgr extends CBTabela {

    Frame_ProjAgr PAG = null;
    String pag = "ProjAgr";
    
    @Override
    public String getPagina() { return pag;}
    
    CBTabela_LocalAgr() {
        tag="Estabs";
        PAG = (Frame_ProjAgr)fmeFrame.Paginas.getPage(pag);
        // If the page is not registered, the constructor stops here, so started is not set and no
        // columns, data or handler are created.
        if (PAG==null) return;
        started = true;
        
        // Columns with a null header (concelho, freguesia) hold codes; their paired description
        // columns (concelho_d, freguesia_d) are the ones edited through combos, and on_update
        // keeps each pair consistent.
        this.cols = new CHTabColModel[17];
        ordCol = 0;
        
        cols[0] = new CHTabColModel("n_estab", "Nº do<br>Local", true, false, true, null);
        cols[1] = new CHTabColModel("descricao", "Descrição do Produto", true, true, true, null);
        cols[2] = new CHTabColModel("concelho", null, true, false, false, null);
        cols[3] = new CHTabColModel("concelho_d", "Concelho", true, true, true, null);
        cols[4] = new CHTabColModel("freguesia", null, true, false, false, null);
        cols[5] = new CHTabColModel("freguesia_d", "Freguesia", 2, true, true, null);
        cols[6] = new CHTabColModel("poligono", "Polígono de<br>Investimento<br>(P3 PINV)", true, true, true, null);
        cols[7] = new CHTabColModel("area", "Área<br>(ha)", true, true, true, CFLib.VLD_VALOR);
        cols[8] = new CHTabColModel("regadio_colectivo", "Regadio<br>coletivo", true, true, true, null);
        cols[9] = new CHTabColModel("perimetro_emparcela", "Perímetro<br>emparce\u00ad<br>lamento", true, true, true, null);
        cols[10] = new CHTabColModel("reserva_ecologica", "Reserva<br>ecológica", true, true, true, null);
        cols[11] = new CHTabColModel("reserva_agricola", "Reserva<br>agrícola", true, true, true, null);
        cols[12] = new CHTabColModel("area_protegida", "Área<br>protegida", true, true, true, null);
        cols[13] = new CHTabColModel("zona_conservacao", "Zona de<br>conser\u00ad<br>vação", true, true, true, null);
        cols[14] = new CHTabColModel("zona_proteccao", "Zona de<br>proteção", true, true, true, null);
        cols[15] = new CHTabColModel("zona_vulneravel", "Zona<br>vulne\u00ad<br>rável", true, true, true, null);
        cols[16] = new CHTabColModel("fauna_selvagem", "Fauna<br>selvagem", true, true, true, null);
        
        init_dados(10);

        init_handler(PAG.getJTable_PromLocal());
        // Linking the JTable back to this model lets the table and the key listener reach its
        // rows.
        PAG.getJTable_PromLocal().tab = this;
        PAG.getJTable_PromLocal().setName("LocalAgr");
        PAG.getJTable_PromLocal().addKeyListener(new TableKeyListener(this));
     
        // The handler works from the scroll pane width less 21 pixels; the fractions given below
        // are shares of that width.
        handler.width = PAG.getJScrollPane_PromLocal().getWidth()-21;
        handler.set_col_text(0, 0.07,"C");
        handler.set_col_text(1, 0.30, null);
        // Concelho uses a plain combo, but freguesia uses a filtered combo whose list depends on
        // the row's concelho (see _filter_populate_freguesias).
        handler.set_col_comboS(3, 0.22, null, CTabelas.CConcelhos, 1, 150);
        handler.set_col_comboF(5, 0.22, null, CTabelas.Freguesias, 1, 150);
        handler.set_col_text(6, .175,"R");
        handler.set_col_text(7, .125,"C");
        handler.set_col_check(8, .097);
        handler.set_col_check(9, .097);
        handler.set_col_check(10, .097);
        handler.set_col_check(11, .097);
        handler.set_col_check(12, .097);
        handler.set_col_check(13, .097);
        handler.set_col_check(14, .097);
        handler.set_col_check(15, .097);
        handler.set_col_check(16, .097);
        
    }
    
    /**
     * Fills the freguesia combo for one row with only the freguesias of that row's concelho,
     * keeping the row's current freguesia code as the value to show.
     */
    void _filter_populate_freguesias(SteppedComboBox cboFiltered, int row) {
        String freguesia = this.getColValue("freguesia", row);
        String concelho = this.getColValue("concelho", row);
        // With no concelho chosen the filtered list is cleared rather than left holding another
        // row's entries; otherwise it is filtered on column 2 equal to the concelho code.
        if (concelho.length()==0) 
             CTabelas.FreguesiasF1.clear_combo();
        else CTabelas.FreguesiasF1.set_filter(2, concelho);
        CTabelas.FreguesiasF1._populateComboBox(cboFiltered, freguesia);
    }
    
    
    @Override
    public void clear() {        super.clear();   }
    
    @Override
    boolean on_del_row() {
        if (!super.on_del_row()) return false;
        return true;
    }
    
    @Override
    boolean on_ins_row() {
        if (!super.on_ins_row()) return false;
        return true;
    }
    
    @Override
    void numerar(){
        // The old numbers are saved before being overwritten, so each dependent table can map its
        // stored n_estab values from old to new.
        String velho[] = new String[dados.size()];
        String novo[] = new String[dados.size()];
        
        int n=0;
        for (int i = 0; i < dados.size(); i++) {
            velho[i] =  ((String[])dados.elementAt(i))[ordCol];
            // Empty rows get "" and do not use up a number. For rows [filled, empty, filled] the
            // keys become "1", "", "2".
            novo[i] = isRowEmpty(i) ?  "" : Integer.toString(++n);
            ((String[])dados.elementAt(i))[ordCol] = novo[i];
        }
        // The EstabAgr lookup is refreshed after renumbering and before the dependent tables and
        // their local combos are remapped.
        CTabelas.EstabAgr.refresh();
        // Each table that stores a local number gets the same old and new arrays, so a removed or
        // shifted local is renumbered the same way everywhere.
        update_key(CBData.ParcelAgr, CBData.ParcelAgr.cboEstabs, CTabelas.EstabAgr, 0, "n_estab", null, velho, novo);
        update_key(CBData.Animais, CBData.Animais.cboEstabs, CTabelas.EstabAgr, 0, "n_estab", null, velho, novo);
        update_key(CBData.AniComp, CBData.AniComp.cboEstabs, CTabelas.EstabAgr, 0, "n_estab", null, velho, novo);
        update_key(CBData.QInvAgr, CBData.QInvAgr.cboEstabs, CTabelas.EstabAgr, 0, "n_estab", null, velho, novo);
        update_key(CBData.ProdAgr, CBData.ProdAgr.cboEstabs, CTabelas.EstabAgr, 0, "n_estab", null, velho, novo);
        update_key(CBData.VendasAgr, CBData.VendasAgr.cboEstabs, CTabelas.EstabAgr, 0, "n_estab", null, velho, novo);
        update_key(CBData.CustosAgr, CBData.CustosAgr.cboEstabs, CTabelas.EstabAgr, 0, "n_estab", null, velho, novo);
        update_key(CBData.VendasGest, CBData.VendasGest.cboEstabs, CTabelas.EstabAgr, 0, "n_estab", null, velho, novo);
        update_key(CBData.CustosGest, CBData.CustosGest.cboEstabs, CTabelas.EstabAgr, 0, "n_estab", null, velho, novo);
        handler.j.repaint();
    }

    @Override
    void on_update(String colname, int nRow, String v, String x) {
        if (colname.equalsIgnoreCase("reserva_agricola")) { }
        if (colname.equalsIgnoreCase("reserva_ecologica")) { }
        if (colname.equalsIgnoreCase("area_protegida")) { }
        if (colname.equalsIgnoreCase("zona_conservacao")) { }
        if (colname.equalsIgnoreCase("zona_proteccao")) { }
        if (colname.equalsIgnoreCase("zona_vulneravel")) { }
        
        if (colname.equals("concelho_d")) {
            // Maps the chosen concelho description (column 1) to its code (column 0).
            String concelho = CTabelas.Concelhos.lookup(1, v, 0);
            // The freguesia is cleared only when the concelho code really changes; choosing the
            // same concelho again keeps the freguesia already entered.
            if (!concelho.equals(getColValue("concelho", nRow))){
                setColValue("concelho", nRow, concelho);
                setColValue("freguesia_d", nRow, "");
                setColValue("freguesia", nRow, "");
            }
        }
         
        if (colname.equals("freguesia")){ 
            String freguesia_d = CTabelas.Freguesias.lookup(0, v, 1);
            setColValue("freguesia_d", nRow, freguesia_d);    
        }
        // While XML is being loaded the description is not turned back into a code, because the
        // stored code is loaded directly. The lookup uses the filtered list FreguesiasF1.
        if (colname.equals("freguesia_d") && !CBData.reading_xml){ 
            String freguesia = CTabelas.FreguesiasF1.lookup(1, v, 0);
            setColValue("freguesia", nRow, freguesia);    
        }
        
        // Renumbering runs after every edit, so filling or clearing a row moves the local numbers
        // at once.
        numerar();
    }
        
    /**
     * Sums the area of rows with the given local number that have both an area and a polygon. Rows
     * with area 2.5 and 1.0 where only the first has a polygon give 2.5. The total is rounded by
     * _lib.round.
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
     * Counts rows whose polygon equals parc. An empty parc counts empty polygons, so callers
     * ignore empty values before treating a count above 1 as a duplicate.
     */
    public int countParcelario(String parc)
    {
        int num=0;
        for (int i = 0; i < dados.size(); i++)
            if (getColValue("poligono", i).equals(parc)) num++;
        return num;
    }

    /**
     * Stops any cell being edited so the value being typed is checked. It then reports rows whose
     * freguesia code does not belong to the row's concelho.
     */
    CHValid_Grp validarFreg(CHValid_Grp err_list) {
        handler.stop_editing();
        if (err_list == null)
            err_list = new CHValid_Grp(this, "Freguesia");
        if (isEmpty()) err_list.add_msg(new CHValid_Msg("Freguesia", "Lista vazia"));
        for (int i=0; i<dados.size(); i++) {
            String conc = this.getColValue("concelho", i);
            String freg = this.getColValue("freguesia", i);
            String freg_d = this.getColValue("freguesia_d", i);
            // Rows without a local number are skipped; numerar leaves only empty rows without one.
            if (getColValue("n_estab", i).isEmpty()) continue;
            if (!freg.equalsIgnoreCase(""))
            {
                // The first four characters of the freguesia code must equal the concelho code. A
                // freguesia starting "1234" is accepted only when the concelho is "1234".
                String freg1 = freg.substring(0, 4);
                if (!freg1.equalsIgnoreCase(conc))
                {
                    err_list.add_msg(new CHValid_Msg("error", "Linha "+(i+ 1)+": Freguesia não corresponde ao Concelho seleccionado."));       
                }
            }
            // A description without a code means the freguesia was not resolved for the current
            // concelho, so it is reported with the same message.
            if (!freg_d.equals("") && freg.equals(""))
                err_list.add_msg(new CHValid_Msg("error", "Linha "+(i+ 1)+": Freguesia não corresponde ao Concelho seleccionado."));       
            
        }
        return err_list;
    }
    
    CHValid_Grp validar_2(CHValid_Grp err_list, String err_text)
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
                // The polygon must be exactly 13 digits starting with 9. "9123456789012" passes; a
                // 12-digit value or one starting with 8 fails. Empty rows are not checked.
                if (!isRowEmpty(i) && !getColValue("poligono", i).matches("9\\d{12}"))
                    err_list.add_msg(new CHValid_Msg("poligono", 'E', "Linha "+(i+ 1)+": Formato do P3 PINV incorrecto, deve ter 13 dígitos e o primeiro ser 9", i, getColIndex("poligono")));
                // Each occurrence of a repeated polygon is reported, so two rows with the same P3
                // PINV give two messages.
                if (this.countParcelario(this.getColValue("poligono", i)) > 1 &&  !getColValue("poligono", i).isEmpty())
                    err_list.add_msg(new CHValid_Msg("poligono", "Linha "+(i+ 1)+": P3 PINV repetido"));
            }
        }
        return err_list;
    }
    
    CHValid_Grp validar(CHValid_Grp err_list, String err_text)
    {
        if (err_list == null) err_list = new CHValid_Grp(this, err_text);
        if (isEmpty()) err_list.add_msg(new CHValid_Msg("local", "Lista vazia"));
        else
        {
            String mask = "-R-R-R---";
            for (int i = 0; i < dados.size(); i++)
            {
                TabError[] e = isIncompletAll(i, mask);
                for (int ii = 0; e!=null && ii < e.length; ii++) 
                    err_list.add_msg(new CHValid_Msg(e[ii]));
            }
        }
        return err_list;
    }
}
