/*
 * Backs the agricultural investment table: each row holds a dossier number, description,
 * investment rubric, amounts, site, unit, quantity and year-month of realisation.
 * on_update_colunas rebuilds the column layout and combo editors for the current iva mode and
 * recomputes every row. Cell edits arrive through on_update, which syncs code and description
 * columns, recomputes montante through refresh_row, renumbers and refreshes the project totals in
 * CBData. validar checks required fields, the realisation month against the project's start and
 * end dates, and that the eligible amount does not exceed montante. It also sets the promoter's
 * seca flag.
 */
package fme;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;

class CBTabela_QInvAgr extends CBTabela{
    
    @Override
    public String getPagina(){ return pag;}
    
    /**
     * Combo editor returned for the n_estab column, kept so its list of sites can be reached after
     * the handler is built.
     */
    JComboBox cboEstabs=null;

    /**
     * Page holding the table and its scroll pane; null when the page registry has no QInvAgr page,
     * in which case the table is never started.
     */
    Frame_QInvAgr PAG = null;
    
    CBTabela geo = null;
    
    String pag = "QInvAgr";
    
    /**
     * Current IVA mode; it decides the header of sem_iva, whether the IVA columns get editors and
     * how refresh_row computes montante.
     */
    boolean iva=false;
    
    /**
     * Binds this model to the page's JTable and key listener before building columns, since
     * on_update_colunas reads PAG and returns at once while started is false.
     */
    CBTabela_QInvAgr (CBTabela geo) {
        
        tag = "QInvAgr";
        
        PAG = (Frame_QInvAgr) fmeFrame.Paginas.getPage(pag);
        
        this.geo=geo;
        
        if(PAG==null) return;
        
        started=true;
        PAG.getJTable_QInvAgr().tab = this;
        PAG.getJTable_QInvAgr().setName(tag);
        PAG.getJTable_QInvAgr().addKeyListener(new TableKeyListener(this));

        on_update_colunas(iva);

        init_dados(14);     
    }

    /**
     * Can be called again later with a new mode; it rebuilds cols and the handler from scratch, so
     * it must run after started is set and before init_dados.
     */
    void on_update_colunas(boolean iva){

        if(!started) return;

        this.iva=iva;

       //Define as colunas que irão aparecer na tabela.
        cols = new CHTabColModel [15];
        // Each visible description column (rubinv_d, unidade_d) has a code column beside it with a
        // null header (rubinv, aplic, escalao, unidade), which on_update fills by table lookup.
        cols[ordCol=0] = new CHTabColModel ("n_ordem", "Nº no<br>Dossier", true, false, true, null);
        cols[1] = new CHTabColModel ("design", "Designação", true, true, true, null);
        cols[2] = new CHTabColModel ("rubinv", null, true, false, false, null);
        cols[3] = new CHTabColModel ("rubinv_d", "Rubrica de<br>Investimento", true, true, true, null);
        cols[4] = new CHTabColModel ("aplic", null, true, false, false, null);
        cols[5] = new CHTabColModel ("sem_iva", iva?"Investimento<br>sem IVA":"Investimento<br>Total", true, true, true, CFLib.VLD_VALOR_0);          

        cols[6] = new CHTabColModel ("escalao", null, true, true, false, null);
        // taxa_iva and montante pass iva where the other columns pass a constant, so their setup
        // follows the mode.
        cols[7] = new CHTabColModel ("taxa_iva", "Taxa<br>IVA", 2, true, iva,null);
        cols[8] = new CHTabColModel ("montante", "Investimento<br>com IVA elegível", 2, false, iva, CFLib.VLD_VALOR_0);

        cols[9] = new CHTabColModel ("elegivel", "Investimento<br>Elegível", true, true, true, CFLib.VLD_VALOR_0);

        cols[10] = new CHTabColModel ("n_estab", "Nº do<br>Local", true, true, true, null);
        cols[11] = new CHTabColModel ("unidade", null, true, true, false, null);
        cols[12] = new CHTabColModel ("unidade_d", "Unidade", true, true, true, null);
        cols[13] = new CHTabColModel ("quantidade", "Quant.", true, true, true, CFLib.VLD_VALOR);
        cols[14] = new CHTabColModel ("calendario", "Realização<br>(aaaa-mm)", true, true, true, CFLib.VLD_ANO_MES);
        
        init_handler(PAG.getJTable_QInvAgr());
        
        handler.width = PAG.getJScrollPane_QInvAgr().getWidth()-21;

        handler.set_col_text(0, 0.075, "C");
        handler.set_col_text(1, 0.25, null);
        handler.set_col_comboS(3, 0.28, null, CTabelas.DespAgr, 1, 680);
        handler.set_col_text(5, 0.15, "R");
        // The IVA rate combo and the montante text column get an editor and width only in IVA
        // mode.
        if(iva) handler.set_col_comboS(7, 0.075, "C", CTabelas.Iva, 1, 0);
        if(iva) handler.set_col_text(8, 0.15, "R");
        handler.set_col_text(9, 0.15, "R");
        cboEstabs=handler.set_col_comboD(10, 0.075, "C", CTabelas.EstabAgr, 0, 200);
        handler.set_col_comboS(12, 0.14, null, CTabelas.UniExp, 1, 120);
        handler.set_col_text(13, 0.12, "R");
        handler.set_col_text(14, 0.10, "C");
        // Rows are only recomputed, and project totals refreshed, once CBData.QInvAgr is set;
        // otherwise the method ends after the layout.
        if(CBData.QInvAgr==null) return;  
        for (int i = 0; i < dados.size(); i++) {
            refresh_row(i);
        }
        CBData.calc_dados_proj_agr();
    }
    
    /**
     * Derives montante from sem_iva. Without IVA it is a plain copy. With IVA, an empty escalao
     * blanks it, and an empty sem_iva stays empty. Otherwise the rate comes from column 2 of the
     * Iva row for escalao.
     */
    void refresh_row(int nRow){
        String montante=getColValue("sem_iva", nRow);
        if(iva){
            String escalao=getColValue("escalao", nRow);
            if(escalao.length()==0)
                montante="";
            else
            if(montante.length()!=0){
                String taxa_iva = CTabelas.Iva.lookup(0, escalao, 2);
                double valor = Double.parseDouble(montante);
                double taxa = Double.parseDouble(taxa_iva);
                // rata stays 0 unless the promoter's regime_iva is "2", where pro_rata is read as
                // a percentage, so the IVA added shrinks by that share.
                double rata= 0;

                //Corrige montantes totais das despesas
                //Se o IVA pode ser dedutivel (Promotor tem Regime de IVA= 2 Misto)
                if(CBData.Promotor.getByName("regime_iva").v.equals("2"))
                    rata= CBData.Promotor.getByName("pro_rata").valueAsDouble()/100;

                //Aplica taxa IVA e correcção percentual
                montante = _lib.to_number((valor*(1+(taxa*(1-rata)))));
            }
        }
        setColValue("montante", nRow, montante);
    }
    
    
    /**
     * Fills the aplic combo of one row: calls clear_filter on TipoInvF1 when the row's rubric has
     * "M" in column 2 of DespAgr, otherwise clear_combo, then populates cboFiltered with the
     * current aplic value.
     */
    void _filter_populate_aplic (SteppedComboBox cboFiltered, int row){

        String rubinv = getColValue ("rubinv", row);
        String aplic = getColValue ("aplic", row);

        if(rubinv.length()!=0 && CTabelas.DespAgr.lookup(0, rubinv, 2).equals("M"))
            CTabelas.TipoInvF1.clear_filter();
        else
            CTabelas.TipoInvF1.clear_combo();

        CTabelas.TipoInvF1._populateComboBox(cboFiltered, aplic);
    }
   
    @Override
    public void clear(){
        super.clear();
    }
    
    @Override
    boolean on_del_row () {

        if(!super.on_del_row()) return false;
        
        analisar();
        CBData.calc_dados_proj_agr();
        return true;
    }
    
    @Override
    boolean on_ins_row () {
        if(!super.on_ins_row()) return false;
        
        return true;
    }
    
    @Override
    boolean on_up_row () {
        if(!super.on_up_row()) return false;
        
        return true;
    }

   
    @Override
    boolean on_copy_row () {
        
        if(!super.on_copy_row()) return false;
        
        CBData.calc_dados_proj_agr();
        return true;
    }  

    
void analisar(){
    
        String construcoes="";
        String inst_anim="";
        String etar="";
        String barragens="";
        String agua_sub="";
        String agua_sup="";
        String electri="";
        
        int c = getColIndex("rubinv");
        
        //Procura os códigos das rubricas
        for (int i = 0; i < dados.size(); i++) {
            String[] row=(String[]) dados.elementAt(i);

            if(row[c].length()>0){
                int  cod = Integer.parseInt(row[c]);
                
                if(cod==95)//Instalações Eléctricas
                    electri="1";  
                
                if(cod>=100 && cod<120)//Captações e Adução de Água
                    barragens="1";
                if(cod==120)//Captação de água portáteis
                    barragens="1";
                if(cod>=130 && cod<160)//Captação de Água
                    barragens="1";
                if(cod>=250 && cod<330){//Construções
                    if(cod==310)//Instalação dos animais
                        inst_anim="1";                    
                    if(cod==270)//Contruções a incluir:Sala de Ordenha, Salas de Cagras, Salas deo Mungição
                        construcoes="1";                    
                    if(cod==290)//Central de Valorização de Resíduos Agrícolas
                        construcoes="1";                    
                    construcoes="1";
                }
            }
        }
    }
      
  
  
 @Override
    void on_update (String colname, int nRow, String v, String x) {
    
        if(colname.equals("rubinv_d")){
            
            // The chosen description is searched in column 1 of DespAgr and column 0 is taken as
            // the code. The code is only written when it changes.
            String rubinv= CTabelas.DespAgr.lookup(1, v, 0);
            
            if(!rubinv.equals(getColValue("rubinv", nRow)))
                setColValue("rubinv", nRow, rubinv);
            
            // Any rubric change resets seca to "0"; validar sets it back to "1" when a numbered
            // row uses one of its listed rubrics.
            CBData.Promotor.getByName("seca").setStringValue("0");
        }
        if(colname.equals("aplic_d")){
            String aplic= CTabelas.GenEsp.lookup(1, v, 0);
            setColValue("aplic", nRow, aplic);
        }
        if(colname.equals("sem_iva")){
            refresh_row(nRow);
        }
        // escalao and taxa_iva mirror each other through the Iva table. Each side writes the other
        // and then recomputes montante for the row.
        if(colname.equals("escalao")){
            String taxa_iva= CTabelas.Iva.lookup(0, v, 1);
            setColValue("taxa_iva", nRow, taxa_iva);
            refresh_row(nRow);
        }
        if(colname.equals("taxa_iva")){
            String escalao= CTabelas.Iva.lookup(1, v, 0);
            setColValue("escalao", nRow, escalao);
            refresh_row(nRow);
        }
        if(colname.equals("unidade_d")){
            String unidade= CTabelas.UniExp.lookup(1, v, 0);
            setColValue("unidade", nRow, unidade);
        }
        if(colname.equals("geo_dir")){
            setColValue("geo", nRow, v.length()==0?"":"1");
        }  
    
        numerar();
        analisar();
        CBData.calc_dados_proj_agr();
    }

    
    /**
     * Appends messages to err_list, creating it when null. An empty table gives only the "Lista
     * vazia" message.
     */
    CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
        
        if (err_list == null) err_list = new CHValid_Grp(this, err_text);
        
        if(isEmpty()){
            err_list.add_msg(new CHValid_Msg("quadro", "Lista vazia"));
            return err_list;
        }
        
        Calendar cal = Calendar.getInstance();

        int cDt = getColIndex("calendario");
        int cEleg = getColIndex("elegivel");
        int cMont = getColIndex("montante");
        
        // A null start or end date turns off the matching date check below.
        Date data_inicio = CFType_Data.parse_date(CBData.ProjAgr.getByName("data_inicio").v);
        Date data_fim = CFType_Data.parse_date(CBData.ProjAgr.getByName("data_fim").v);
        
        for (int i = 0; i < dados.size(); i++) {

            // Required-field checks run only for rows with a dossier number. The date and amount
            // checks below run for every row.
            if (!getColValue("n_ordem", i).isEmpty()) { //Ignora as linhas sem Nº de ordem

                //Verifica se foi marcada uma das Rubricas 100;110;115;120;130;140;170;180
                if (getColValue("rubinv", i).equals("100")
                        || getColValue("rubinv", i).equals("110")
                        || getColValue("rubinv", i).equals("115")
                        || getColValue("rubinv", i).equals("120")
                        || getColValue("rubinv", i).equals("130")
                        || getColValue("rubinv", i).equals("140")
                        || getColValue("rubinv", i).equals("170")
                        || getColValue("rubinv", i).equals("180")) {                
                    CBData.Promotor.getByName("seca").setStringValue("1");
                }
            
                if (getColValue("design", i).isEmpty()) err_list.add_msg(new CHValid_Msg(new TabError(i, cDt, this), "Linha %L: Designação - %o"));
                if (getColValue("rubinv", i).isEmpty() && getColValue("rubinv_d", i).isEmpty() ) err_list.add_msg(new CHValid_Msg(new TabError(i, cDt, this), "Linha %L: Rubrica de Investimento - %o"));
                if (getColValue("rubinv", i).isEmpty() && !getColValue("rubinv_d", i).isEmpty() ) err_list.add_msg(new CHValid_Msg(new TabError(i, cDt, this), "Linha %L: Rubrica de Investimento - %o, o valor selecionado não se aplica a esta Medida"));

                if (getColValue("sem_iva", i).isEmpty()) err_list.add_msg(new CHValid_Msg(new TabError(i, cDt, this), "Linha %L: Investimento Total - %o"));                
                
                if (getColValue("elegivel", i).isEmpty()) err_list.add_msg(new CHValid_Msg(new TabError(i, cDt, this), "Linha %L: Investimento Elegível - %o"));
                
                if (getColValue("n_estab", i).isEmpty()) err_list.add_msg(new CHValid_Msg(new TabError(i, cDt, this), "Linha %L: Nº do Local - %o"));
                if (getColValue("unidade_d", i).isEmpty()) err_list.add_msg(new CHValid_Msg(new TabError(i, cDt, this), "Linha %L: Unidade - %o"));
                if (getColValue("quantidade", i).isEmpty()) err_list.add_msg(new CHValid_Msg(new TabError(i, cDt, this), "Linha %L: Quantidade - %o"));   
                if (getColValue("calendario", i).isEmpty()) err_list.add_msg(new CHValid_Msg(new TabError(i, cDt, this), "Linha %L: Realização (aaaa-mm) - %o"));   

            }
            
            String[] row=(String[]) dados.elementAt(i);

            // Only a full year-month value of length 7 is checked. "-01" makes it the first day of
            // that month, and adding one month then subtracting one day gives its last day.
            if (row[cDt].length()==7) //String "AAAA-MM"
            {
                Date dt_qi = CFType_Data.parse_date(row[cDt]+"-01");
                
                cal.setTime(dt_qi);
                cal.add(Calendar.MONTH, 1);
                cal.add(Calendar.DATE, -1);
                                    
                Date dt_qf = cal.getTime();
                                    
                 // The month is too early only if its last day is before the start date, so a
                 // start date in the middle of the month still accepts that month.
                 if(data_inicio!=null && dt_qf.before(data_inicio)) //ok se dt_qi.before(data_inicio), mesmo mês
                     err_list.add_msg(new CHValid_Msg(new TabError(i, cDt, this), "Linha %L: Ano-mês de Realização anterior à Data de Início do Investimento"));
                  
                 if(data_fim!=null && dt_qi.after(data_fim))
                     err_list.add_msg(new CHValid_Msg(new TabError(i, cDt, this), "Linha %L: Ano-mês de Realização posterior à Data de Fim do Investimento"));
            }  
            
            // Both amounts are rounded before comparison, so differences below the rounding step
            // raise no error. The comparison is against montante, not sem_iva.
            double eleg = _lib.to_double(row[cEleg]);
            double inv = _lib.to_double(row[cMont]);

            if(_lib.round(eleg) > _lib.round(inv)) 
                 err_list.add_msg(new CHValid_Msg(new TabError(i, cEleg, this), "Linha %L: O valor do Investimento Elegível não pode ser superior ao valor do Investimento Total"));
        
        }
        
        
    return err_list;
    }
}
