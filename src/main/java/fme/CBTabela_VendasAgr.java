/*
 * Drives a Swing table of agricultural sales rows, each row giving a local, a sector, an activity,
 * an optional Comp2 flag, and quantity, price and unit for two periods ("Pré-Operação" and "Ano
 * Cruzeiro"). The constructor binds the instance to its page and table, then calls
 * on_update_limites to build the columns, editors and grouped header, and fills the initial rows.
 * When a cell is edited, on_update keeps hidden code columns in step with their visible
 * description columns and clears dependent cells whose value no longer fits. The sector and
 * activity combos are filled per row from the row's local and sector. validar runs the value check
 * over the year span set in on_update_limites.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_VendasAgr extends CBTabela
{   public String getPagina () { return pag; }

   /**
    * Parameters kept from the constructor; PAG is the page that owns the table and is only set
    * when that page is found.
    */
   CBTabela_RentAgr tab = null;
   JComboBox cboEstabs = null;
   Frame_RentAgr1 PAG = null;
   boolean tur = false;
   boolean ja = false;
   CBTabela ani = null;
   CTabela loc = null;
   String pag = null;
   /**
    * Span in years between the first and last year, set in on_update_limites and passed to
    * chkValorAgr; stays -1 if the columns were never built.
    */
   int var = -1;

   /*--------------------------------------------------------------------------
   * CTOR
   */
   CBTabela_VendasAgr (String pag, String tag, CTabela loc, CBTabela ani, CBTabela_RentAgr tab, boolean tur, boolean ja)
   {
      this.pag = pag;
      this.tag = tag;
      this.ani = ani;
      this.loc = loc;
      this.tab = tab;
      this.tur = tur;
      this.ja = ja;

      // If the page is not found the constructor stops here, so started stays false,
      // on_update_limites does nothing and no rows are set up.
      PAG = (Frame_RentAgr1)fmeFrame.Paginas.getPage (pag);
      if (PAG == null) return;
      PAG.CBData_VendasAgr = this;
      started = true;
      PAG.getJTable_VendasAgr().tab = this;
      PAG.getJTable_VendasAgr().setName (tag);
      PAG.getJTable_VendasAgr().addKeyListener (new TableKeyListener (this));

      // The span covers 20 years counting the first: with a first year of 2000 the last is 2019,
      // so var becomes 19.
      int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
      int anoC = anoB + 20 - 1;
      on_update_limites (anoB, anoC);

      init_dados (10);
   }

   /*--------------------------------------------------------------------------
   * Inicia a/as colunas e define handlers
   */
   void on_update_limites (int anoB, int anoC)
   {
      // Guard for calls made before the constructor has bound the page, since the code below uses
      // PAG's table.
      if (!started) return;

      var = anoC - anoB;

      // The Comp2 column is shown and editable only when scopes A and E both hold and scope F does
      // not.
      boolean auto = CBData.no_ambito ("A") && CBData.no_ambito ("E") && !CBData.no_ambito ("F");

      // Thirteen models: hidden code columns (sector, activ) sit beside the visible description
      // columns that the user picks from.
      cols = new CHTabColModel [13];
      cols[ordCol=0] = new CHTabColModel ("n_ordem", null, true, true, false, null);
      cols[1] = new CHTabColModel ("n_estab", "Nº do<br>Local", true, true, true, null);
      cols[2] = new CHTabColModel ("sector", null, true, false, false, null);
      cols[3] = new CHTabColModel ("sector_d", "Setor", true, true, true, null);
      cols[4] = new CHTabColModel ("activ", null, true, false, false, null);
      cols[5] = new CHTabColModel ("activ_d", "Atividade", true, true, true, null);
      cols[6] = new CHTabColModel ("auto", "Comp2", 3, true, auto, null, "Produto consumido na componente 2 desta operação");
      cols[8] = new CHTabColModel ("preco_p", "Preço", true, true, true, CFLib.VLD_VALOR_0);
      cols[7] = new CHTabColModel ("quant_p", "Quantidade", true, true, true, CFLib.VLD_VALOR_0);
      cols[9] = new CHTabColModel ("uni_p", "Unidade", true, false, true, null);
      cols[11] = new CHTabColModel ("preco_c", "Preço", true, true, true, CFLib.VLD_VALOR_0);
      cols[10] = new CHTabColModel ("quant_c", "Quantidade", true, true, true, CFLib.VLD_VALOR_0);
      cols[12] = new CHTabColModel ("uni_c", "Unidade", true, false, true, null);

      init_handler (PAG.getJTable_VendasAgr());
      handler.width = PAG.getJScrollPane_VendasAgr().getWidth () - 21;

      ui = new GroupableTableHeaderUI ();
      ui.setH (5, PAG.getJTable_VendasAgr());

      // The local combo is filled from loc, and its editor is kept in cboEstabs.
      cboEstabs = handler.set_col_comboD (1, .075, "C", loc, 0, 200);
      // With auto the sector column shrinks from .21 to .18 and the activity column from .255 to
      // .215, freeing .03 + .04 = .07 for the Comp2 check column.
      handler.set_col_comboS (3, auto ? .18 : .21, null, CTabelas.SectAgro, 1, 230);
      handler.set_col_comboF (5, auto ? .215 : .255, null, CTabelas.ActivAgro, 1, 270);
      handler.set_col_text (9, .1, "C");
      handler.set_col_text (12, .1, "C");
      if (auto) handler.set_col_check (6, .07);
      handler.set_col_text (7, .12, "R");
      handler.set_col_text (8, .12, "R");

      // With auto the Comp2 column is shown after Atividade and the columns after it move one place.
      int a = auto ? 1 : 0;
      ui.add_col (0, 0, 1, 5, "Nºdo<br>Local");
      ui.add_col (1, 0, 1, 5, "Setor");
      ui.add_col (2, 0, 1, 5, "Atividade");
      if (auto) ui.add_col (3, 0, 1, 5, "Comp2");
      // Each period header spans three columns over two levels, with quantity, unit price and unit
      // headers beneath it.
      ui.add_col (3+a, 0, 3, 2, "Pré-Operação");
      ui.add_col (3+a, 2, 1, 3, "Quantidade");
      ui.add_col (4+a, 2, 1, 3, "Preço unitário");
      ui.add_col (5+a, 2, 1, 3, "Unidade");
      ui.add_col (6+a, 0, 3, 2, "Ano Cruzeiro");
      ui.add_col (6+a, 2, 1, 3, "Quantidade");
      ui.add_col (7+a, 2, 1, 3, "Preço unitário");
      ui.add_col (8+a, 2, 1, 3, "Unidade");

      PAG.getJTable_VendasAgr().getTableHeader().setUI (ui);
   }

   /*--------------------------------------------------------------------------
   * Preenche a combo de setores filtrada pelo local da linha
   */
   void _filter_populate_sectores (SteppedComboBox cboFiltered, int row)
   {
      // The sector choices depend on the row's local; with no local chosen the filtered list is
      // emptied instead.
      String local = getColValue ("n_estab", row);
      String sector = getColValue ("sector", row);

      if (local.length() == 0)
         CTabelas.SectAgroF1.clear_combo ();
      else
         CTabelas.SectAgroF1.set_sector (local, ani, !tur, tur);
      // The row's current sector code is passed along with the combo being filled.
      CTabelas.SectAgroF1._populateComboBox (cboFiltered, sector);
   }

   /*--------------------------------------------------------------------------
   * Preenche a combo de atividades filtrada pelo setor da linha
   */
   void _filter_populate_actividades (SteppedComboBox cboFiltered, int row)
   {
      // Activities are filtered by the row's sector through the sales link table; with no sector
      // the list is emptied.
      String sector = getColValue ("sector", row);
      String activ = getColValue ("activ", row);

      if (sector.length() == 0)
         CTabelas.ActivAgroF1.clear_combo ();
      else
         CTabelas.ActivAgroF1.set_filter (CTabelas.VendeLink, sector);
      CTabelas.ActivAgroF1._populateComboBox (cboFiltered, activ);
   }

   /*--------------------------------------------------------------------------
   * Valida determinada célula
   */
   void on_update (String colname, int nRow, String v, String x)
   {
      // Changing the local clears the sector description when the row's current sector is not
      // valid for the new local.
      if ( colname.equals ("n_estab") && !CTabelaF1.isValidSector (v, getColValue ("sector", nRow), ani, !tur, tur) )
         updateValue ("sector_d", nRow, "");
      if ( colname.equals("sector_d") )
      {
         // The combo holds the description, so the code is found by matching column 1 of the
         // sector table and reading column 0.
         String sector = CTabelas.SectAgro.lookup (1, v, 0);
         // Dependent cells are only touched when the code really changes, so picking the same
         // sector again keeps the activity.
         if (!sector.equals(getColValue("sector",nRow))) {
            setColValue ("sector", nRow, sector);
            // A new sector clears the activity description when that activity is not linked to the
            // sector.
            if ( !CTabelaF1.isValidLink (sector, getColValue ("activ", nRow), CTabelas.VendeLink) )
               updateValue ("activ_d", nRow, "");
         }
      }
      if ( colname.equals("activ_d") )
      {
         String activ = CTabelas.ActivAgro.lookup (1, v, 0);
         if (!activ.equals(getColValue("activ",nRow))) {
            setColValue ("activ", nRow, activ);
            // Both unit columns take column 2 of the activity row, so the two periods always start
            // with the same unit.
            setColValue ("uni_p", nRow, CTabelas.ActivAgro.lookup (1, v, 2));
            setColValue ("uni_c", nRow, CTabelas.ActivAgro.lookup (1, v, 2));
         }
      }
      // Rows are renumbered only on pages flagged livre.
      if (PAG.livre) numerar ();
      analisar ();
      analisar2 ();
   }
   /*-----------------A Analisar------------------*/
   void analisar2()
   {
      String licensa = "",suinos="", equinos="",varios="",apicult="",aves="";
      int idx_sectorA = getColIndex ("sector");
      for (int i=0; i<dados.size(); i++)
      { String[] linha = (String[])dados.elementAt(i);
         // Sector codes are compared as numbers for ranges and as exact text for single codes.
         if ((_lib.to_double(linha[idx_sectorA])>=21 && _lib.to_double(linha[idx_sectorA])<=61) ||(_lib.to_double(linha[idx_sectorA])>=94 && _lib.to_double(linha[idx_sectorA])<=98)||(_lib.to_double(linha[idx_sectorA])>=87 && _lib.to_double(linha[idx_sectorA])<=88) ||(_lib.to_double(linha[idx_sectorA])==64))
         {
            aves="1";
            if((_lib.to_double(linha[idx_sectorA])>=58 && _lib.to_double(linha[idx_sectorA])<=61) || _lib.to_double(linha[idx_sectorA])==98) suinos="1";
         }
         if (CTabelas.SectAgro.lookup(0,linha[idx_sectorA],2).equals("A")) licensa="1";
         if (linha[idx_sectorA].equals("70")) equinos="1";
         if (linha[idx_sectorA].equals("74") || linha[idx_sectorA].equals("76") || linha[idx_sectorA].equals("84") || linha[idx_sectorA].equals("66") || linha[idx_sectorA].equals("75") || linha[idx_sectorA].equals("68")) varios="1";
         if (linha[idx_sectorA].equals("62")) { apicult="1"; aves="1";}
         if (linha[idx_sectorA].equals("74") || linha[idx_sectorA].equals("71") || linha[idx_sectorA].equals("73") || linha[idx_sectorA].equals("89") || linha[idx_sectorA].equals("91")
          || linha[idx_sectorA].equals("69") || linha[idx_sectorA].equals("86") || linha[idx_sectorA].equals("93") || (_lib.to_double(linha[idx_sectorA])>=79 && _lib.to_double(linha[idx_sectorA])<=83) || linha[idx_sectorA].equals("92") ) aves="1";
      }
   }

   /*-----------------A Analisar------------------*/
   void analisar()
   {
      String bov_leite = "", qual_mpb= "", qual_igp = "", qual_dop= "", qual_etg="", qual_prodi= "",qual_outras = "", viveir="", vinha="", vrega="";
      int idx_quant = getColIndex ("quant_p");
      int idx_sector = getColIndex ("sector");
      int idx_activ = getColIndex ("activ");

      for (int i=0; i<dados.size(); i++)
      { String[] linha = (String[])dados.elementAt(i);
         // Only rows with a quantity in the first period count for the sector 21/22 activity 906
         // check.
         if ((linha[idx_sector].equals("21") || linha[idx_sector].equals("22")) && linha[idx_activ].equals("906") && linha[idx_quant].length() > 0) bov_leite="1";
         if (linha[idx_sector].equals("05") && linha[idx_activ].equals("079")) viveir="1";
         if (linha[idx_sector].equals("12") && (linha[idx_activ].equals("163") || linha[idx_activ].equals("164"))) viveir="1";
         if (linha[idx_sector].equals("11")) vinha="1";
      }
   }

   /*--------------------------------------------------------------------------
   * Validar
   */
   CHValid_Grp validar (CHValid_Grp err_list, String err_text)
   {
      // A new group is created when none is given, so callers can chain several tables into one
      // list.
      if (err_list == null)
         err_list = new CHValid_Grp (this, err_text);

      chkValorAgr (err_list, !tur, true, var, ani, !tur, tur);

      return err_list;
   }
}
