/*
 * Renders a user-permission editing form as one HTML string: a header whose label and button
 * toggle a hidden layer, and, inside that layer, a table of dropdowns, a group dropdown and a grid
 * of checkboxes, followed by a script block. writeHtml first calls loadInitValue, then reads state
 * inherited from UTPermissioni: cod_ope supplies one character per dropdown, permissioni_tabelle
 * supplies one letter per checkbox, and sblocca_referto drives the last checkbox. Each dropdown is
 * filled from the inherited valore and descr arrays right after a getSelectDb call.
 * permessiAssociati loads the group lists that both the group dropdown and addBottomJScode read,
 * so it has to run before either.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

/**
 * Holds no data of its own beyond the constructor arguments; everything it renders comes from
 * fields and loaders of UTPermissioni (loadInitValue, getSelectDb, permessiAssociati) that are
 * called from writeHtml.
 */
public class UTPermissioniLayout extends UTPermissioni
{
  /**
   * The five fields are set only by the three-argument constructor; the no-argument constructor
   * leaves all of them null.
   */
  private String webuser = null;
  private dbConnections db = null;
  /**
   * Holds the string most recently returned by writeHtml; each call overwrites it.
   */
  private String stringa = null;
  /**
   * Dereferenced in writeHtml for its login, so writeHtml needs an instance built with the
   * three-argument constructor.
   */
  private baseUser logged_user = null;
  /**
   * Passed to permessiAssociati, and compared with INS (ignoring case) to decide whether the group
   * dropdown gets a selected blank option; writeHtml calls equalsIgnoreCase on it, so it must not
   * be null.
   */
  private String operazione = null;

  /** Crea un nuovo oggetto UTPermissioniLayout */
  public UTPermissioniLayout() {
  }

  /**
   * Hands webuser and the user's connection to UTPermissioni and keeps the user and operation for
   * writeHtml. The argument logged_user must be non-null, because its db is read inside the super
   * call itself, before any field here is assigned.
   */
  public UTPermissioniLayout(String webuser, baseUser logged_user, String operazione) 
  {
    super(webuser, logged_user.db);
    this.webuser = webuser;
    this.db = logged_user.db;
    this.logged_user = logged_user;
    this.operazione = operazione;
  }

  /**
   * Builds the whole form and returns the header markup, then the layer, then the script arrays.
   * Each dropdown row repeats one pattern: a 30% label cell, a 70% field cell, a getSelectDb call,
   * then one option per descr entry, marked selected when its valore equals one character of
   * cod_ope, ignoring case. Exceptions from the row code are not caught here; only loadInitValue
   * and addBottomJScode wrap theirs.
   */
  public String writeHtml() throws RaltavikHttpException
  {
    try
    {
      // Must run before anything below reads cod_ope, permissioni_tabelle or sblocca_referto. Any
      // failure is rethrown as RaltavikHttpException with only the original message, and nothing is
      // rendered.
      loadInitValue();    
    }
    catch (Exception e)
    {
      // Only the message survives into the new exception; the cause is printed to standard error
      // and not chained, so its stack trace is lost to callers.
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());   
    }
    
    classLabelHtmlObject toggleLabel = new classLabelHtmlObject("", "", "t7");
    // The label and the header button both call the client-side ShowHideLayer on div2, so clicking
    // either one shows or hides the layer built below.
    toggleLabel.addAttribute("onClick", "javascript:ShowHideLayer('div2');");
    classTabHeaderFooter footer = new classTabHeaderFooter(toggleLabel);
    
    
    // Starts hidden; both mainTable and permTable are appended into this layer, so the whole form
    // stays invisible until the user toggles it.
    classDivHtmlObject layerDiv = new classDivHtmlObject("div2","display='none'");
    footer.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div2');", "ac7", "").toString());

       
    classTableHtmlObject mainTable =new classTableHtmlObject("", "classDataEntryTable");
    // Two columns: every row appended to this table holds a label cell and a field cell.
    mainTable.addAttribute("cols","2");

    classTRHtmlObject rowPre = new classTRHtmlObject();
    // Label cell takes 30% of the width and the field cell 70%, the same split every dropdown row
    // below uses.
    classTDHtmlObject labelCellPre = new classTDHtmlObject();
    labelCellPre.addAttribute("class", "classTdLabel");
    labelCellPre.addAttribute("width", "30%");
    classTDHtmlObject fieldCellPre = new classTDHtmlObject();
    fieldCellPre.addAttribute("class", "classTdField");
    fieldCellPre.addAttribute("width", "70%");
    labelCellPre.appendSome(new classLabelHtmlObject("", "", "l19"));
    // Each row calls getSelectDb with its own argument right before its loop. The loop reads only
    // valore, descr and cod_ope, so this call has to stay ahead of the loop it serves; moving it
    // would leave the dropdown built from whatever arrays were filled for the previous row.
    getSelectDb("1");
    classSelectHtmlObject selectPre = new classSelectHtmlObject("cod_ope_pre");
    selectPre.addAttribute("style", "width = 70%");

    // The bound is descr.length while valore is indexed with the same i, so valore needs at least
    // as many entries as descr.
    for (int i=0; i<descr.length; i++) 
    {
      // Character 0 of cod_ope picks the preselected option. Example: with cod_ope starting with
      // "B" and valore {"a","b"}, option "b" gets the selected flag because the match ignores
      // case. A null or empty cod_ope leaves every option unselected, and if several valore
      // entries match, each one is added with the flag.
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")) && (cod_ope.substring(0,1).equalsIgnoreCase(valore[i])))
        selectPre.addOption(valore[i],descr[i],true);
      else 
        selectPre.addOption(valore[i],descr[i],false);
    }
    fieldCellPre.appendSome(selectPre);
    // Label cell is appended before the field cell, matching the two-column layout of mainTable.
    rowPre.appendSome(labelCellPre);
    rowPre.appendSome(fieldCellPre);

    classTRHtmlObject rowAcc = new classTRHtmlObject();
    classTDHtmlObject labelCellAcc = new classTDHtmlObject();
    labelCellAcc.addAttribute("class", "classTdLabel");
    labelCellAcc.addAttribute("width", "30%");
    classTDHtmlObject fieldCellAcc = new classTDHtmlObject();
    fieldCellAcc.addAttribute("class", "classTdField");
    fieldCellAcc.addAttribute("width", "70%");
    labelCellAcc.appendSome(new classLabelHtmlObject("", "", "l20"));
    getSelectDb("2");
    classSelectHtmlObject selectAcc = new classSelectHtmlObject("cod_ope_acc");
    selectAcc.addAttribute("style", "width = 70%");
    
    // Same pattern as the first row, but this one reads character 1 of cod_ope. The null and empty
    // test is nested rather than combined, with the same effect.
    for (int i=0; i<descr.length; i++) 
    {
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")))
      {
        // There is no length check here, so a non-empty cod_ope shorter than 2 characters throws
        // StringIndexOutOfBoundsException, which propagates out of writeHtml.
        if (cod_ope.substring(1,2).equalsIgnoreCase(valore[i]))
          selectAcc.addOption(valore[i],descr[i],true);
        else 
          selectAcc.addOption(valore[i],descr[i],false);
      }
      else selectAcc.addOption(valore[i],descr[i],false);
    }
    fieldCellAcc.appendSome(selectAcc);
    rowAcc.appendSome(labelCellAcc);
    rowAcc.appendSome(fieldCellAcc);

    classTRHtmlObject rowEse = new classTRHtmlObject();
    classTDHtmlObject labelCellEse = new classTDHtmlObject();
    labelCellEse.addAttribute("class", "classTdLabel");
    labelCellEse.addAttribute("width", "30%");
    classTDHtmlObject fieldCellEse = new classTDHtmlObject();
    fieldCellEse.addAttribute("class", "classTdField");
    fieldCellEse.addAttribute("width", "70%");
    labelCellEse.appendSome(new classLabelHtmlObject("", "", "l21"));
    getSelectDb("3");
    classSelectHtmlObject selectEse = new classSelectHtmlObject("cod_ope_ese");
    selectEse.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")))
      {
        // Character 2 of cod_ope selects this dropdown's option; a code of "ABC", for example,
        // preselects the option whose valore is "c" or "C".
        if (cod_ope.substring(2,3).equalsIgnoreCase(valore[i]))
          selectEse.addOption(valore[i],descr[i],true);
        else selectEse.addOption(valore[i],descr[i],false);
      }
      else selectEse.addOption(valore[i],descr[i],false);
    }
    fieldCellEse.appendSome(selectEse);
    rowEse.appendSome(labelCellEse);
    rowEse.appendSome(fieldCellEse);

    classTRHtmlObject rowRef = new classTRHtmlObject();
    classTDHtmlObject labelCellRef = new classTDHtmlObject();
    labelCellRef.addAttribute("class", "classTdLabel");
    labelCellRef.addAttribute("width", "30%");
    classTDHtmlObject fieldCellRef = new classTDHtmlObject();
    fieldCellRef.addAttribute("class", "classTdField");
    fieldCellRef.addAttribute("width", "70%");
    labelCellRef.appendSome(new classLabelHtmlObject("", "", "l22"));
    getSelectDb("4");
    classSelectHtmlObject selectRef = new classSelectHtmlObject("cod_ope_ref");
    selectRef.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")))
      {
        // Character 3 of cod_ope drives this row.
        if (cod_ope.substring(3,4).equalsIgnoreCase(valore[i]))
          selectRef.addOption(valore[i],descr[i],true);
        else selectRef.addOption(valore[i],descr[i],false);
      }
      else selectRef.addOption(valore[i],descr[i],false);
    }
    fieldCellRef.appendSome(selectRef);
    rowRef.appendSome(labelCellRef);
    rowRef.appendSome(fieldCellRef);

    classTRHtmlObject rowMag = new classTRHtmlObject();
    classTDHtmlObject labelCellMag = new classTDHtmlObject();
    labelCellMag.addAttribute("class", "classTdLabel");
    labelCellMag.addAttribute("width", "30%");
    classTDHtmlObject fieldCellMag = new classTDHtmlObject();
    fieldCellMag.addAttribute("class", "classTdField");
    fieldCellMag.addAttribute("width", "70%");
    labelCellMag.appendSome(new classLabelHtmlObject("", "", "l23"));
    // This row is built fifth but reads position 6 of cod_ope; positions 4 and 5 are read by the
    // rows that use getSelectDb("5") and getSelectDb("6") further down.
    getSelectDb("7");
    classSelectHtmlObject selectMag = new classSelectHtmlObject("cod_ope_mag");
    selectMag.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")))
      {
        // Character 6, with no length check: a non-empty cod_ope of 6 characters or fewer throws
        // here.
        if (cod_ope.substring(6,7).equalsIgnoreCase(valore[i]))
          selectMag.addOption(valore[i],descr[i],true);
        else selectMag.addOption(valore[i],descr[i],false);
      }
      else selectMag.addOption(valore[i],descr[i],false);
    }
    fieldCellMag.appendSome(selectMag);
    rowMag.appendSome(labelCellMag);
    rowMag.appendSome(fieldCellMag);

    classTRHtmlObject rowAna = new classTRHtmlObject();
    classTDHtmlObject labelCellAna = new classTDHtmlObject();
    labelCellAna.addAttribute("class", "classTdLabel");
    labelCellAna.addAttribute("width", "30%");
    classTDHtmlObject fieldCellAna = new classTDHtmlObject();
    fieldCellAna.addAttribute("class", "classTdField");
    fieldCellAna.addAttribute("width", "70%");
    labelCellAna.appendSome(new classLabelHtmlObject("", "", "l24"));
    getSelectDb("5");
    classSelectHtmlObject selectAna = new classSelectHtmlObject("cod_ope_ana");
    selectAna.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")))
      {
        // Character 4 of cod_ope drives this row.
        if (cod_ope.substring(4,5).equalsIgnoreCase(valore[i]))
          selectAna.addOption(valore[i],descr[i],true);
        else selectAna.addOption(valore[i],descr[i],false);
      }
      else selectAna.addOption(valore[i],descr[i],false);
    }
    fieldCellAna.appendSome(selectAna);
    rowAna.appendSome(labelCellAna);
    rowAna.appendSome(fieldCellAna);

    classTRHtmlObject rowRipr = new classTRHtmlObject();
    classTDHtmlObject labelCellRipr = new classTDHtmlObject();
    labelCellRipr.addAttribute("class", "classTdLabel");
    labelCellRipr.addAttribute("width", "30%");
    classTDHtmlObject fieldCellRipr = new classTDHtmlObject();
    fieldCellRipr.addAttribute("class", "classTdField");
    fieldCellRipr.addAttribute("width", "70%");
    labelCellRipr.appendSome(new classLabelHtmlObject("", "", "l25"));
    getSelectDb("9");
    classSelectHtmlObject selectRipr = new classSelectHtmlObject("ripr_canc");
    selectRipr.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")))
      {
        // Character 8 of cod_ope drives this row.
        if (cod_ope.substring(8,9).equalsIgnoreCase(valore[i]))
          selectRipr.addOption(valore[i],descr[i],true);
        else selectRipr.addOption(valore[i],descr[i],false);
      }
      else selectRipr.addOption(valore[i],descr[i],false);
    }
    fieldCellRipr.appendSome(selectRipr);
    rowRipr.appendSome(labelCellRipr);
    rowRipr.appendSome(fieldCellRipr);
    
    // Modulo di accesso all'operazione di 'cancellazione incondizionata esame'
    classTRHtmlObject rowCancEsa = new classTRHtmlObject();
    classTDHtmlObject labelCellCancEsa = new classTDHtmlObject();
    labelCellCancEsa.addAttribute("class", "classTdLabel");
    labelCellCancEsa.addAttribute("width", "30%");
    classTDHtmlObject fieldCellCancEsa = new classTDHtmlObject();
    fieldCellCancEsa.addAttribute("class", "classTdField");
    fieldCellCancEsa.addAttribute("width", "70%");
    labelCellCancEsa.appendSome(new classLabelHtmlObject("", "", "l26"));
    // The unguarded rows read positions up to 9, so any non-empty cod_ope must hold at least 10
    // characters or writeHtml throws StringIndexOutOfBoundsException before reaching the later
    // rows.
    getSelectDb("10");
    classSelectHtmlObject selectCancEsa = new classSelectHtmlObject("cod_canc_esa");
    selectCancEsa.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")))
      {
        // Character 9 of cod_ope drives this row.
        if (cod_ope.substring(9,10).equalsIgnoreCase(valore[i]))
          selectCancEsa.addOption(valore[i],descr[i],true);
        else selectCancEsa.addOption(valore[i],descr[i],false);
      }
      else selectCancEsa.addOption(valore[i],descr[i],false);
    }
    fieldCellCancEsa.appendSome(selectCancEsa);
    rowCancEsa.appendSome(labelCellCancEsa);
    rowCancEsa.appendSome(fieldCellCancEsa);


    classTRHtmlObject rowPrenDaRep = new classTRHtmlObject();
    classTDHtmlObject labelCellPrenDaRep = new classTDHtmlObject();
    labelCellPrenDaRep.addAttribute("class", "classTdLabel");
    labelCellPrenDaRep.addAttribute("width", "30%");
    classTDHtmlObject fieldCellPrenDaRep = new classTDHtmlObject();
    fieldCellPrenDaRep.addAttribute("class", "classTdField");
    fieldCellPrenDaRep.addAttribute("width", "70%");
    labelCellPrenDaRep.appendSome(new classLabelHtmlObject("", "", "lpdr"));
    // getSelectDb("11") is used by this row and by every following dropdown through the RichMod
    // row, so all of them offer the same option list.
    getSelectDb("11");
    classSelectHtmlObject selectPrenDaRep = new classSelectHtmlObject("codPrenDaRep");
    selectPrenDaRep.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")))
      {
        if (cod_ope.substring(9,10).equalsIgnoreCase(valore[i]))
          selectPrenDaRep.addOption(valore[i],descr[i],true);
        else selectPrenDaRep.addOption(valore[i],descr[i],false);
      }
      else selectPrenDaRep.addOption(valore[i],descr[i],false);
    }
    fieldCellPrenDaRep.appendSome(selectPrenDaRep);
    rowPrenDaRep.appendSome(labelCellPrenDaRep);
    rowPrenDaRep.appendSome(fieldCellPrenDaRep);



    classTRHtmlObject rowScreening = new classTRHtmlObject();
    classTDHtmlObject labelCellScreening = new classTDHtmlObject();
    labelCellScreening.addAttribute("class", "classTdLabel");
    labelCellScreening.addAttribute("width", "30%");
    classTDHtmlObject fieldCellScreening = new classTDHtmlObject();
    fieldCellScreening.addAttribute("class", "classTdField");
    fieldCellScreening.addAttribute("width", "70%");
    labelCellScreening.appendSome(new classLabelHtmlObject("", "", "GestScreening"));
    getSelectDb("11");
    classSelectHtmlObject selectScreening = new classSelectHtmlObject("codScreening");
    selectScreening.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      // From this row on, each read is guarded by a length check. Screening reads character 10
      // only when cod_ope has at least 11 characters. Example: a 12-character code preselects
      // Screening and Teleconsulto from characters 10 and 11, while GestRichieste, which needs 13,
      // shows no selected option.
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")) && (cod_ope.length()>=11))
      {
        if (cod_ope.substring(10,11).equalsIgnoreCase(valore[i]))
          selectScreening.addOption(valore[i],descr[i],true);
        else selectScreening.addOption(valore[i],descr[i],false);
      }
      else selectScreening.addOption(valore[i],descr[i],false);
    }
    fieldCellScreening.appendSome(selectScreening);
    rowScreening.appendSome(labelCellScreening);
    rowScreening.appendSome(fieldCellScreening);



    classTRHtmlObject rowTeleconsulto = new classTRHtmlObject();
    classTDHtmlObject labelCellTeleconsulto = new classTDHtmlObject();
    labelCellTeleconsulto.addAttribute("class", "classTdLabel");
    labelCellTeleconsulto.addAttribute("width", "30%");
    classTDHtmlObject fieldCellTeleconsulto = new classTDHtmlObject();
    fieldCellTeleconsulto.addAttribute("class", "classTdField");
    fieldCellTeleconsulto.addAttribute("width", "70%");
    labelCellTeleconsulto.appendSome(new classLabelHtmlObject("", "", "GestTeleconsulto"));
    getSelectDb("11");
    classSelectHtmlObject selectTeleconsulto = new classSelectHtmlObject("codTeleconsulto");
    selectTeleconsulto.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      // Character 11, read only when cod_ope has at least 12 characters; shorter codes add every
      // option unselected.
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")) && (cod_ope.length()>=12))
      {
        if (cod_ope.substring(11,12).equalsIgnoreCase(valore[i]))
          selectTeleconsulto.addOption(valore[i],descr[i],true);
        else selectTeleconsulto.addOption(valore[i],descr[i],false);
      }
      else selectTeleconsulto.addOption(valore[i],descr[i],false);
    }
    fieldCellTeleconsulto.appendSome(selectTeleconsulto);
    rowTeleconsulto.appendSome(labelCellTeleconsulto);
    rowTeleconsulto.appendSome(fieldCellTeleconsulto);


    classTRHtmlObject rowGestRichieste = new classTRHtmlObject();
    classTDHtmlObject labelCellGestRichieste = new classTDHtmlObject();
    labelCellGestRichieste.addAttribute("class", "classTdLabel");
    labelCellGestRichieste.addAttribute("width", "30%");
    classTDHtmlObject fieldCellGestRichieste = new classTDHtmlObject();
    fieldCellGestRichieste.addAttribute("class", "classTdField");
    fieldCellGestRichieste.addAttribute("width", "70%");
    labelCellGestRichieste.appendSome(new classLabelHtmlObject("", "", "GestGestRichieste"));
    getSelectDb("11");
    classSelectHtmlObject selectGestRichieste = new classSelectHtmlObject("codGestRichieste");
    selectGestRichieste.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      // Character 12, read only when cod_ope has at least 13 characters.
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")) && (cod_ope.length()>=13))
      {
        if (cod_ope.substring(12,13).equalsIgnoreCase(valore[i]))
          selectGestRichieste.addOption(valore[i],descr[i],true);
        else selectGestRichieste.addOption(valore[i],descr[i],false);
      }
      else selectGestRichieste.addOption(valore[i],descr[i],false);
    }
    fieldCellGestRichieste.appendSome(selectGestRichieste);
    rowGestRichieste.appendSome(labelCellGestRichieste);
    rowGestRichieste.appendSome(fieldCellGestRichieste);




    classTRHtmlObject rowRicercaEsami = new classTRHtmlObject();
    classTDHtmlObject labelCellRicercaEsami = new classTDHtmlObject();
    labelCellRicercaEsami.addAttribute("class", "classTdLabel");
    labelCellRicercaEsami.addAttribute("width", "30%");
    classTDHtmlObject fieldCellRicercaEsami = new classTDHtmlObject();
    fieldCellRicercaEsami.addAttribute("class", "classTdField");
    fieldCellRicercaEsami.addAttribute("width", "70%");
    labelCellRicercaEsami.appendSome(new classLabelHtmlObject("", "", "GestRicercaEsami"));
    getSelectDb("11");
    classSelectHtmlObject selectRicercaEsami = new classSelectHtmlObject("codRicercaEsami");
    selectRicercaEsami.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      // Character 13, read only when cod_ope has at least 14 characters.
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")) && (cod_ope.length()>=14))
      {
        if (cod_ope.substring(13,14).equalsIgnoreCase(valore[i]))
          selectRicercaEsami.addOption(valore[i],descr[i],true);
        else selectRicercaEsami.addOption(valore[i],descr[i],false);
      }
      else selectRicercaEsami.addOption(valore[i],descr[i],false);
    }
    fieldCellRicercaEsami.appendSome(selectRicercaEsami);
    rowRicercaEsami.appendSome(labelCellRicercaEsami);
    rowRicercaEsami.appendSome(fieldCellRicercaEsami);



    
    classTRHtmlObject rowRicercaPazienti = new classTRHtmlObject();
    classTDHtmlObject labelCellRicercaPazienti = new classTDHtmlObject();
    labelCellRicercaPazienti.addAttribute("class", "classTdLabel");
    labelCellRicercaPazienti.addAttribute("width", "30%");
    classTDHtmlObject fieldCellRicercaPazienti = new classTDHtmlObject();
    fieldCellRicercaPazienti.addAttribute("class", "classTdField");
    fieldCellRicercaPazienti.addAttribute("width", "70%");
    labelCellRicercaPazienti.appendSome(new classLabelHtmlObject("", "", "GestRicercaPazienti"));
    getSelectDb("11");
    classSelectHtmlObject selectRicercaPazienti = new classSelectHtmlObject("codRicercaPazienti");
    selectRicercaPazienti.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      // Character 14, read only when cod_ope has at least 15 characters.
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")) && (cod_ope.length()>=15))
      {
        if (cod_ope.substring(14,15).equalsIgnoreCase(valore[i]))
          selectRicercaPazienti.addOption(valore[i],descr[i],true);
        else selectRicercaPazienti.addOption(valore[i],descr[i],false);
      }
      else selectRicercaPazienti.addOption(valore[i],descr[i],false);
    }
    fieldCellRicercaPazienti.appendSome(selectRicercaPazienti);
    rowRicercaPazienti.appendSome(labelCellRicercaPazienti);
    rowRicercaPazienti.appendSome(fieldCellRicercaPazienti);

    classTRHtmlObject rowWorklist = new classTRHtmlObject();
    classTDHtmlObject labelCellWorklist = new classTDHtmlObject();
    labelCellWorklist.addAttribute("class", "classTdLabel");
    labelCellWorklist.addAttribute("width", "30%");
    classTDHtmlObject fieldCellWorklist = new classTDHtmlObject();
    fieldCellWorklist.addAttribute("class", "classTdField");
    fieldCellWorklist.addAttribute("width", "70%");
    labelCellWorklist.appendSome(new classLabelHtmlObject("", "", "Gestworklist"));
    getSelectDb("11");
    classSelectHtmlObject selectWorklist = new classSelectHtmlObject("codworklist");
    selectWorklist.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      // Character 15, read only when cod_ope has at least 16 characters.
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")) && (cod_ope.length()>=16))
      {
        if (cod_ope.substring(15,16).equalsIgnoreCase(valore[i]))
          selectWorklist.addOption(valore[i],descr[i],true);
        else selectWorklist.addOption(valore[i],descr[i],false);
      }
      else selectWorklist.addOption(valore[i],descr[i],false);
    }
    fieldCellWorklist.appendSome(selectWorklist);
    rowWorklist.appendSome(labelCellWorklist);
    rowWorklist.appendSome(fieldCellWorklist);
    
    classTRHtmlObject rowTabelle = new classTRHtmlObject();
    classTDHtmlObject labelCellTabelle = new classTDHtmlObject();
    labelCellTabelle.addAttribute("class", "classTdLabel");
    labelCellTabelle.addAttribute("width", "30%");
    classTDHtmlObject fieldCellTabelle = new classTDHtmlObject();
    fieldCellTabelle.addAttribute("class", "classTdField");
    fieldCellTabelle.addAttribute("width", "70%");
    labelCellTabelle.appendSome(new classLabelHtmlObject("", "", "Gesttabelle"));
    getSelectDb("11");
    classSelectHtmlObject selectTabelle = new classSelectHtmlObject("codtabelle");
    selectTabelle.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      // Character 16, read only when cod_ope has at least 17 characters.
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")) && (cod_ope.length()>=17))
      {
        if (cod_ope.substring(16,17).equalsIgnoreCase(valore[i]))
          selectTabelle.addOption(valore[i],descr[i],true);
        else selectTabelle.addOption(valore[i],descr[i],false);
      }
      else selectTabelle.addOption(valore[i],descr[i],false);
    }
    fieldCellTabelle.appendSome(selectTabelle);
    rowTabelle.appendSome(labelCellTabelle);
    rowTabelle.appendSome(fieldCellTabelle);


    
    classTRHtmlObject rowMedNuc = new classTRHtmlObject();
    classTDHtmlObject labelCellMedNuc = new classTDHtmlObject();
    labelCellMedNuc.addAttribute("class", "classTdLabel");
    labelCellMedNuc.addAttribute("width", "30%");
    classTDHtmlObject fieldCellMedNuc = new classTDHtmlObject();
    fieldCellMedNuc.addAttribute("class", "classTdField");
    fieldCellMedNuc.addAttribute("width", "70%");
    labelCellMedNuc.appendSome(new classLabelHtmlObject("", "", "GestmedNuc"));
    getSelectDb("11");
    classSelectHtmlObject selectMedNuc = new classSelectHtmlObject("codmedNuc");
    selectMedNuc.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      // Character 17, read only when cod_ope has at least 18 characters.
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")) && (cod_ope.length()>=18))
      {
        if (cod_ope.substring(17,18).equalsIgnoreCase(valore[i]))
          selectMedNuc.addOption(valore[i],descr[i],true);
        else selectMedNuc.addOption(valore[i],descr[i],false);
      }
      else selectMedNuc.addOption(valore[i],descr[i],false);
    }
    fieldCellMedNuc.appendSome(selectMedNuc);
    rowMedNuc.appendSome(labelCellMedNuc);
    rowMedNuc.appendSome(fieldCellMedNuc);



    
    classTRHtmlObject rowRichMod = new classTRHtmlObject();
    classTDHtmlObject labelCellRichMod = new classTDHtmlObject();
    classTDHtmlObject fieldCellRichMod = new classTDHtmlObject();
    labelCellRichMod.addAttribute("class", "classTdLabel");
    labelCellRichMod.addAttribute("width", "30%");
    fieldCellRichMod.addAttribute("class", "classTdField");
    fieldCellRichMod.addAttribute("width", "70%");
    // Unlike the other rows, the label is kept in a variable and both cells are filled after the
    // loop; the resulting row has the same shape.
    classLabelHtmlObject labelRichMod = new classLabelHtmlObject("", "", "GestRichMod");
    getSelectDb("11");
    classSelectHtmlObject selectRichMod = new classSelectHtmlObject("codRichMod");
    selectRichMod.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      // Character 18 is the highest position any dropdown reads, so a cod_ope of 19 or more
      // characters can preselect an option in every row.
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")) && (cod_ope.length()>=19))
      {
        if (cod_ope.substring(18,19).equalsIgnoreCase(valore[i]))
          selectRichMod.addOption(valore[i],descr[i],true);
        else selectRichMod.addOption(valore[i],descr[i],false);
      }
      else selectRichMod.addOption(valore[i],descr[i],false);
    }
  
    labelCellRichMod.appendSome(labelRichMod);
    fieldCellRichMod.appendSome(selectRichMod);
    rowRichMod.appendSome(labelCellRichMod);
    rowRichMod.appendSome(fieldCellRichMod);

    classTRHtmlObject rowCan = new classTRHtmlObject();
    classTDHtmlObject labelCellCan = new classTDHtmlObject();
    labelCellCan.addAttribute("class", "classTdLabel");
    labelCellCan.addAttribute("width", "30%");
    classTDHtmlObject fieldCellCan = new classTDHtmlObject();
    fieldCellCan.addAttribute("class", "classTdField");
    fieldCellCan.addAttribute("width", "70%");
    labelCellCan.appendSome(new classLabelHtmlObject("", "", "l27"));
    getSelectDb("8");
    classSelectHtmlObject selectCan = new classSelectHtmlObject("cod_ope_can");
    selectCan.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")))
      {
        // Character 7, with no length check, like the first block of rows.
        if (cod_ope.substring(7,8).equalsIgnoreCase(valore[i]))
          selectCan.addOption(valore[i],descr[i],true);
        else selectCan.addOption(valore[i],descr[i],false);
      }
      else selectCan.addOption(valore[i],descr[i],false);
    }
    fieldCellCan.appendSome(selectCan);
    rowCan.appendSome(labelCellCan);
    rowCan.appendSome(fieldCellCan);

    classTRHtmlObject rowPar = new classTRHtmlObject();
    classTDHtmlObject labelCellPar = new classTDHtmlObject();
    labelCellPar.addAttribute("class", "classTdLabel");
    labelCellPar.addAttribute("width", "30%");
    classTDHtmlObject fieldCellPar = new classTDHtmlObject();
    fieldCellPar.addAttribute("class", "classTdField");
    fieldCellPar.addAttribute("width", "70%");
    labelCellPar.appendSome(new classLabelHtmlObject("", "", "l28"));
    getSelectDb("6");
    classSelectHtmlObject selectPar = new classSelectHtmlObject("cod_ope_par");
    selectPar.addAttribute("style", "width = 70%");

    for (int i=0; i<descr.length; i++) 
    {
      if ((cod_ope!=null) && (!cod_ope.equalsIgnoreCase("")))
      {
        // Character 5 of cod_ope drives this row.
        if (cod_ope.substring(5,6).equalsIgnoreCase(valore[i]))
          selectPar.addOption(valore[i],descr[i],true);
        else selectPar.addOption(valore[i],descr[i],false);
      }
      else selectPar.addOption(valore[i],descr[i],false);
    }
    fieldCellPar.appendSome(selectPar);
    rowPar.appendSome(labelCellPar);
    rowPar.appendSome(fieldCellPar);

    classTRHtmlObject rowGroup = new classTRHtmlObject();
    classTDHtmlObject labelCellGroup = new classTDHtmlObject();
    labelCellGroup.addAttribute("class", "classTdLabel");
    labelCellGroup.addAttribute("width", "30%");
    classTDHtmlObject fieldCellGroup = new classTDHtmlObject();
    fieldCellGroup.addAttribute("class", "classTdField");
    fieldCellGroup.addAttribute("width", "70%");
    labelCellGroup.appendSome(new classLabelHtmlObject("", "", "l29"));
  

    classSelectHtmlObject selectGroup = new classSelectHtmlObject("group");
    selectGroup.addAttribute("style", "width = 70%");
    // Changing the group calls the client-side cambiaPermessi. The script block appended after the
    // form lists each group's id and permissions under the same index as that group's option here.
    selectGroup.addEvent("onChange", "javascript: cambiaPermessi();");
    
    // Must run before the loop below and before addBottomJScode. Those read iden_gruppo,
    // descr_gruppo, permissioni and permissioniTabelle, and nothing else in this class sets them.
    permessiAssociati(logged_user.login, operazione);
    
    for (int i=0; i<iden_gruppo.size(); i++) 
    {
     
      // Each id is cast to String and parsed to int for comparison with iden_group, so a
      // non-numeric id throws NumberFormatException, which is not caught here. descr_gruppo is
      // indexed with the same i and must be at least as long as iden_gruppo.
      if (iden_group == Integer.parseInt((String)iden_gruppo.get(i)))
          selectGroup.addOption(iden_gruppo.get(i).toString(),descr_gruppo.get(i).toString(),true);
      else selectGroup.addOption(iden_gruppo.get(i).toString(),descr_gruppo.get(i).toString(),false);
    }
    // The blank option is added after all groups, so it comes last in the list. It is marked
    // selected for the INS operation or when iden_group is 0, and is absent otherwise.
    if ((operazione.equalsIgnoreCase("INS")) || (iden_group==0))
      selectGroup.addOption("","",true);
    fieldCellGroup.appendSome(selectGroup);
    rowGroup.appendSome(labelCellGroup);
    rowGroup.appendSome(fieldCellGroup);
    
    classTableHtmlObject permTable = new classTableHtmlObject("", "classDataEntryTable");
    // Five columns: a 30% label cell followed by four 17.5% checkbox cells, which together give 30
    // + 4 × 17.5 = 100%.
    permTable.addAttribute("cols", "5");
    
    classTRHtmlObject permRow1 = new classTRHtmlObject();
    
    classTDHtmlObject labelCellTabelle1 = new classTDHtmlObject();
    labelCellTabelle1.addEvent("class", "classTdLabelNoWidth");
    labelCellTabelle1.addAttribute("width", "30%");
    classTDHtmlObject cellA = new classTDHtmlObject();
    cellA.addEvent("class", "classTdFieldUte");
    cellA.addAttribute("width", "17.5%");
    classTDHtmlObject cellT = new classTDHtmlObject();
    cellT.addEvent("class", "classTdFieldUte");
    cellT.addAttribute("width", "17.5%");
    classTDHtmlObject cellE = new classTDHtmlObject();
    cellE.addEvent("class", "classTdFieldUte");
    cellE.addAttribute("width", "17.5%");
    classTDHtmlObject cellR = new classTDHtmlObject();
    cellR.addEvent("class", "classTdFieldUte");
    cellR.addAttribute("width", "17.5%");
    
    labelCellTabelle1.appendSome(new classLabelHtmlObject("", "", "l30"));
    classLabelHtmlObject labelA = new classLabelHtmlObject("", "", "l31");
    classLabelHtmlObject labelT = new classLabelHtmlObject("", "", "l32");
    classLabelHtmlObject labelE = new classLabelHtmlObject("", "", "l33");
    classLabelHtmlObject labelR = new classLabelHtmlObject("", "", "l34");
    classInputHtmlObject inputA = new classInputHtmlObject("checkbox", "permesso_tabelleA", "");
    // Each checkbox tests one fixed position of permissioni_tabelle for one fixed letter, ignoring
    // case: A at 0, T at 1, E at 2, R at 3, then P, O, C, X at 4 to 7. Example: a value starting
    // "A-eR" checks A, E and R. The blank test uses trim but substring does not, and a non-blank
    // value shorter than 8 characters throws StringIndexOutOfBoundsException at the first position
    // past its end.
    if ((permissioni_tabelle!=null) && (!permissioni_tabelle.trim().equalsIgnoreCase("")) && (permissioni_tabelle.substring(0,1).equalsIgnoreCase("A")))
      inputA.setChecked(true);
    
    classInputHtmlObject inputT = new classInputHtmlObject("checkbox", "permesso_tabelleT", "");
    if ((permissioni_tabelle!=null) && (!permissioni_tabelle.trim().equalsIgnoreCase("")) && (permissioni_tabelle.substring(1,2).equalsIgnoreCase("T")))
      inputT.setChecked(true);
    
    classInputHtmlObject inputE = new classInputHtmlObject("checkbox", "permesso_tabelleE", "");
    if ((permissioni_tabelle!=null) && (!permissioni_tabelle.trim().equalsIgnoreCase("")) && (permissioni_tabelle.substring(2,3).equalsIgnoreCase("E")))
      inputE.setChecked(true);
    
    classInputHtmlObject inputR = new classInputHtmlObject("checkbox", "permesso_tabelleR", "");
    if ((permissioni_tabelle!=null) && (!permissioni_tabelle.trim().equalsIgnoreCase("")) && (permissioni_tabelle.substring(3,4).equalsIgnoreCase("R")))
      inputR.setChecked(true);
        
    
    // The input's markup and the label's markup are joined as one string, so each checkbox and its
    // caption share a single cell.
    cellA.appendSome(inputA+labelA.toString());
    cellT.appendSome(inputT+labelT.toString());
    cellE.appendSome(inputE+labelE.toString());
    cellR.appendSome(inputR+labelR.toString());
    
    permRow1.appendSome(labelCellTabelle1);
    permRow1.appendSome(cellA);
    permRow1.appendSome(cellT);
    permRow1.appendSome(cellE);
    permRow1.appendSome(cellR);
    
    
    classTRHtmlObject permRow2 = new classTRHtmlObject();
    
    classTDHtmlObject labelCellTabelle2 = new classTDHtmlObject();
    // This label cell receives no content, so the first column of the second checkbox row is
    // empty.
    labelCellTabelle2.addAttribute("class", "classTdLabelNoWidth");
    labelCellTabelle2.addAttribute("width", "30%");
    classTDHtmlObject cellO = new classTDHtmlObject();
    cellO.addEvent("class", "classTdFieldUte");
    cellO.addAttribute("width", "17.5%");
    classTDHtmlObject cellC = new classTDHtmlObject();
    cellC.addEvent("class", "classTdFieldUte");
    cellC.addAttribute("width", "17.5%");
    classTDHtmlObject cellX = new classTDHtmlObject();
    cellX.addEvent("class", "classTdFieldUte");
    cellX.addAttribute("width", "17.5%");
    classTDHtmlObject cellP = new classTDHtmlObject();
    cellP.addEvent("class", "classTdFieldUte");
    cellP.addAttribute("width", "17.5%");
    
    // Labels are declared P, O, C, X, but in the row the cells are appended as P, O, C, X too,
    // matching string positions 4 to 7.
    classLabelHtmlObject labelP = new classLabelHtmlObject("", "", "l35");
    classLabelHtmlObject labelO = new classLabelHtmlObject("", "", "l36");
    classLabelHtmlObject labelC = new classLabelHtmlObject("", "", "l37");
    classLabelHtmlObject labelX = new classLabelHtmlObject("", "", "l38");
    classInputHtmlObject inputP = new classInputHtmlObject("checkbox", "permesso_tabelleP", "");
    // Position 4 must be P for this box to be checked, and the same rules on null, blank and short
    // values apply as in the first row.
    if ((permissioni_tabelle!=null) && (!permissioni_tabelle.trim().equalsIgnoreCase("")) && (permissioni_tabelle.substring(4,5).equalsIgnoreCase("P")))
      inputP.setChecked(true);
    
    classInputHtmlObject inputO = new classInputHtmlObject("checkbox", "permesso_tabelleO", "");
    if ((permissioni_tabelle!=null) && (!permissioni_tabelle.trim().equalsIgnoreCase("")) && (permissioni_tabelle.substring(5,6).equalsIgnoreCase("O")))
      inputO.setChecked(true);
    
    classInputHtmlObject inputC = new classInputHtmlObject("checkbox", "permesso_tabelleC", "");
    if ((permissioni_tabelle!=null) && (!permissioni_tabelle.trim().equalsIgnoreCase("")) && (permissioni_tabelle.substring(6,7).equalsIgnoreCase("C")))
      inputC.setChecked(true);
    
    classInputHtmlObject inputX = new classInputHtmlObject("checkbox", "permesso_tabelleX", "");
    if ((permissioni_tabelle!=null) && (!permissioni_tabelle.trim().equalsIgnoreCase("")) && (permissioni_tabelle.substring(7,8).equalsIgnoreCase("X")))
      inputX.setChecked(true);
            
    cellP.appendSome(inputP+labelP.toString());
    cellO.appendSome(inputO+labelO.toString());
    cellC.appendSome(inputC+labelC.toString());
    cellX.appendSome(inputX+labelX.toString());
    
    permRow2.appendSome(labelCellTabelle2);
    permRow2.appendSome(cellP);
    permRow2.appendSome(cellO);
    permRow2.appendSome(cellC);
    permRow2.appendSome(cellX);
    
    permTable.appendSome(permRow1);
    permTable.appendSome(permRow2);
    
    classTRHtmlObject permRow3 = new classTRHtmlObject();
    
    classTDHtmlObject labelCell3 = new classTDHtmlObject();
    labelCell3.addAttribute("class", "classTdLabelNoWidth");
    labelCell3.addAttribute("width", "30%");
    labelCell3.appendSome(new classLabelHtmlObject("", "", "l39"));
   
    classTDHtmlObject fieldCell3 = new classTDHtmlObject();
    // Spans the four checkbox columns, so the single unlock checkbox sits under all of them.
    fieldCell3.addAttribute("colspan", "4");
    fieldCell3.addEvent("class", "classTdFieldUte");
    fieldCell3.addAttribute("width", "70%");
    classInputHtmlObject inputSblocca = new classInputHtmlObject("checkbox", "sblocca_referto", "");
    // Checked only when sblocca_referto is S, ignoring case; null or any other value leaves it
    // unchecked.
    if ((sblocca_referto!=null) && (sblocca_referto.equalsIgnoreCase("S")))
      inputSblocca.setChecked(true);
    
    fieldCell3.appendSome(inputSblocca);
    permRow3.appendSome(labelCell3);
    permRow3.appendSome(fieldCell3);
    permTable.appendSome(permRow3);
    
    // The group row is shown first, then the dropdowns in ascending cod_ope position from 0
    // through 8, then the later rows. This display order is set here, not by the order in which
    // the rows were built.
    mainTable.appendSome(rowGroup);
    mainTable.appendSome(rowPre);
    mainTable.appendSome(rowAcc);
    mainTable.appendSome(rowEse);
    mainTable.appendSome(rowRef);
    mainTable.appendSome(rowAna);
    mainTable.appendSome(rowPar);
    mainTable.appendSome(rowMag);
    mainTable.appendSome(rowCan);
    mainTable.appendSome(rowRipr);

    mainTable.appendSome(rowCancEsa);
    mainTable.appendSome(rowPrenDaRep);
    mainTable.appendSome(rowScreening);
    mainTable.appendSome(rowTeleconsulto);
    mainTable.appendSome(rowGestRichieste);
    mainTable.appendSome(rowRicercaEsami);
    mainTable.appendSome(rowRicercaPazienti);
    mainTable.appendSome(rowWorklist);
    mainTable.appendSome(rowTabelle);
    
    mainTable.appendSome(rowMedNuc);
    mainTable.appendSome(rowRichMod);
    
    // Both tables go inside the hidden layer, the dropdown table first and the checkbox grid after
    // it.
    layerDiv.appendSome(mainTable);
    layerDiv.appendSome(permTable);
    
    // Concatenation order is header, layer, then script; the result is also kept in stringa.
    stringa = footer.toString()+layerDiv.toString()+addBottomJScode();
    
    return stringa;
  }
  
  /**
   * Writes three JavaScript arrays of quoted strings: group ids, their operation permissions and
   * their table permissions. Entry i of each belongs to the group at iden_gruppo index i. Example:
   * ids "3","7" give "var array_iden_group = new Array('3', '7');". Empty lists give "new
   * Array()". Any failure is rethrown as RaltavikHttpException.
   */
  private String addBottomJScode() throws RaltavikHttpException
  {
    try
    {
      StringBuffer buffer = new StringBuffer();
      buffer.append("<SCRIPT>\n");
      StringBuffer idsBuffer = new StringBuffer();
      StringBuffer permsBuffer = new StringBuffer();
      StringBuffer tablePermsBuffer = new StringBuffer();
      // Every entry but the last gets a trailing comma and space. The loop bound comes from
      // iden_gruppo, so permissioni and permissioniTabelle must each have at least
      // iden_gruppo.size()-1 entries, or get throws and the catch turns it into
      // RaltavikHttpException. With one group the loop does nothing and only the final appends
      // run.
      for (int i=0; i<iden_gruppo.size()-1; i++)
      {
        idsBuffer.append("'" + iden_gruppo.get(i) + "', ");
        permsBuffer.append("'" + permissioni.get(i) + "', ");
        tablePermsBuffer.append("'" + permissioniTabelle.get(i) + "', ");
      }
      // The last entry of each list is appended according to that list's own size, so a list with
      // no entries leaves its array empty.
      if (iden_gruppo.size() > 0)
      {
        idsBuffer.append("'" + iden_gruppo.get(iden_gruppo.size()-1) + "'");     
      }
      if (permissioni.size() > 0)
      {
        permsBuffer.append("'" + permissioni.get(permissioni.size()-1) + "'");      
      }
      if (permissioniTabelle.size() > 0)
      {
        tablePermsBuffer.append("'" + permissioniTabelle.get(permissioniTabelle.size()-1) + "'");      
      }
      // Each array is written as a separate global variable statement, one per line, inside a
      // single SCRIPT element.
      buffer.append("var array_iden_group = new Array(" + idsBuffer.toString() + ");\n");
      buffer.append("var array_permessi = new Array(" + permsBuffer.toString() + ");\n");
      buffer.append("var array_permessi_tabelle = new Array(" + tablePermsBuffer.toString() + ");\n");
      buffer.append("</SCRIPT>");
      return buffer.toString();
    }
    catch (Exception e)
    {
      // As in writeHtml, only the message is carried into the new exception; the original stack
      // trace goes to standard error.
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }
  }
}
