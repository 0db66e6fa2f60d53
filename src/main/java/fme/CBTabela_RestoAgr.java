/*
 * Holds the table of the promoter's other agricultural activity: municipality, parish, sector and
 * activity, each as a hidden code column beside a visible description, plus an area or head count.
 * The constructor binds the model to the page and defines the columns and combo editors. The
 * parish and activity combos are filtered per row by the chosen municipality and sector. on_update
 * keeps codes in step with descriptions and clears dependent cells when their parent changes.
 * validar reports incomplete rows.
 */
package fme;

class CBTabela_RestoAgr extends CBTabela{

    @Override
    public String getPagina(){ return pag;}
    
    Frame_RestoAgr PAG = null;
        
    String pag = "RestoAgr";
    
    /**
     * Nothing is set up when the page registry has no RestoAgr page; started then stays false.
     */
    CBTabela_RestoAgr () {
        
        tag = "RestoAgr";

        PAG = (Frame_RestoAgr) fmeFrame.Paginas.getPage(pag);

        if(PAG==null) return;

        started=true;
        PAG.getJTable_RestoAgr().tab = this;
        PAG.getJTable_RestoAgr().setName(tag);
        PAG.getJTable_RestoAgr().addKeyListener(new TableKeyListener(this));

        //Define as colunas que irão aparecer na tabela.
        cols = new CHTabColModel [9];
        cols[0] = new CHTabColModel ("concelho", null, true, false, false, null);
        cols[1] = new CHTabColModel ("concelho_d", "Concelho", true, true, true, null);
      
        cols[2] = new CHTabColModel ("freguesia", null, true, false, false, null);//Colunas não visíveis/editáveis que irão servir para armazenar o valor (ID/Código)
        cols[3] = new CHTabColModel ("freguesia_d", "Freguesia", 2, true, true, null);
        cols[4] = new CHTabColModel ("sector", null, true, false, false, null);
        cols[5] = new CHTabColModel ("sector_d", "Sector /<br>Raça Animal", true, true, true, null); 
        cols[6] = new CHTabColModel ("activ", null, true, false, false, null);
        cols[7] = new CHTabColModel ("activ_d", "Atividade /<br>Tipo de Animal", true, true, true, null);
        cols[8] = new CHTabColModel ("area_cab", "Área(ha)<br>ou Cabeças", true, true, true, CFLib.VLD_VALOR);
     
        //Coloca cabeçalho;
        init_handler(PAG.getJTable_RestoAgr());

        handler.width = PAG.getJScrollPane_RestoAgr().getWidth()-21;
        
        handler.set_col_comboS(1, 0.18, null, CTabelas.Concelhos, 1, 150);
        // Parish and activity use filtered combos (set_col_comboF), and their option lists are
        // built by the _filter_populate_ methods for the row being edited.
        handler.set_col_comboF(3, 0.18, null, CTabelas.Freguesias, 1, 150);
        handler.set_col_comboS(5, 0.23, null, CTabelas.SectResto, 1, 230);
        handler.set_col_comboF(7, 0.28, null, CTabelas.ActivAgro, 1, 270);
        handler.set_col_text(8, 0.13, "R");
         
        //Inicializa as linhas da tabela.
        init_dados(14);
    }

    /**
     * With no municipality chosen the parish list is cleared. Otherwise FreguesiasF1 is filtered
     * on column 2 by the municipality code, and the combo is filled with the row's current parish
     * selected.
     */
    void _filter_populate_freguesias (SteppedComboBox cboFiltered, int row){
        
        String freguesia = getColValue("freguesia", row);
        String concelho = getColValue("concelho", row);
    
        if(concelho.length()==0)
            CTabelas.FreguesiasF1.clear_combo();
        else
            CTabelas.FreguesiasF1.set_filter(2, concelho);
    
        CTabelas.FreguesiasF1._populateComboBox(cboFiltered, freguesia);
        
    }
    
    /**
     * Same pattern for activities, filtered through the ExisteLink link on the row's sector code.
     */
    void _filter_populate_actividades (SteppedComboBox cboFiltered, int row){
        
        String sector = getColValue("sector", row);
        String activ = getColValue("activ", row);
    
        if(sector.length()==0)
            CTabelas.ActivAgroF1.clear_combo();
        else
            CTabelas.ActivAgroF1.set_filter(CTabelas.ExisteLink, sector);
    
        CTabelas.ActivAgroF1._populateComboBox(cboFiltered, activ);
    }
    
    @Override
     void on_update (String colname, int nRow, String v, String x) {

        // A new municipality makes the old parish meaningless, so both parish columns are blanked.
        // Choosing the same municipality again keeps them.
        if(colname.equals("concelho_d")){
            String concelho= CTabelas.Concelhos.lookup(1, v, 0);
            
            //Se o concelho for diferente, limpa a freguesia
            if(!concelho.equals(getColValue("concelho", nRow))){
                setColValue("concelho", nRow, concelho);
                setColValue("freguesia_d", nRow, "");
                setColValue("freguesia", nRow, "");
            }
        }
         
        // Parish code and description are kept in step from either side. Descriptions are resolved
        // through the filtered FreguesiasF1 table, and codes through the full Freguesias table.
        if(colname.equals("freguesia")){ 
            String freguesia_d= CTabelas.Freguesias.lookup(0, v, 1);
            setColValue("freguesia_d", nRow, freguesia_d);   
        }
        if(colname.equals("freguesia_d")){
           String freguesia= CTabelas.FreguesiasF1.lookup(1, v, 0);
            
           setColValue("freguesia", nRow, freguesia); 
        }
        
        if(colname.equals("sector_d")){
            String sector= CTabelas.SectAgro.lookup(1, v, 0);
             
            // On a sector change the activity is kept only while the ExisteLink link still joins
            // it to the new sector. Otherwise it is blanked through updateValue.
            if(!sector.equals(getColValue("sector", nRow))){
                setColValue("sector", nRow, sector);
                
                if(!CTabelaF1.isValidLink(sector, getColValue("activ", nRow), CTabelas.ExisteLink))
                    updateValue("activ_d", nRow, "");
            }
        }
        
        if(colname.equals("activ_d")){ 
            String activ= CTabelas.ActivAgro.lookup(1, v, 0);
            setColValue("activ", nRow, activ);
        }
    }
     
    /**
     * Blank rows are skipped. The mask has one character per column (nine), with R at indices 1,
     * 3, 5, 7 and 8, the four description columns and area_cab, which isIncompletAll checks per
     * row.
     */
    CHValid_Grp validar (CHValid_Grp err_list, String err_text) {
        
        if (err_list == null) err_list = new CHValid_Grp(this, err_text);

        String mask="-R-R-R-RR";
        
        for (int i = 0; i < dados.size(); i++) {
            
            if(isRowEmpty(i)) continue;
            
            TabError[] e=isIncompletAll(i, mask);
            
            for (int ii = 0; e!=null && ii < e.length; ii++) 
                err_list.add_msg(new CHValid_Msg(e[ii]));
            
        }
   
    return err_list;
    }
}
