/*
 * Builds the HTML of the main-parameters section of the user form. writeHtml first decides from
 * operazione whether to load the stored user. It then emits a header that toggles div_gpu and a
 * two-column table with the web user, person name, level and language fields, one row each from
 * riga.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

/**
 * Renders the section with the main user parameters (web user, person, level, language). In MOD
 * the values come from the inherited fields that loadInitValue fills; in INS the fields start empty.
 */
public class UTGestParUtenteLayout extends baseUser
{
  private String webuser=null;
  /**
   * This private db hides the inherited field of the same name.
   */
  private dbConnections db=null;
  private String operazione=null;

  public UTGestParUtenteLayout(){}
  public UTGestParUtenteLayout(String webuser, dbConnections db, String operazione)
  {
    super(webuser, db);
    this.db=db;
    this.webuser=webuser;
    this.operazione=operazione;
  }

  public String writeHtml() throws raltavik.http.RaltavikHttpException
  {
    // A case-insensitive INS means a new user: nothing is loaded and every field is empty. Any
    // other value, null included, counts as a modification, so "MOD" and null both call
    // loadInitValue.
    boolean ins=(operazione!=null && operazione.equalsIgnoreCase("INS"));
    if (!ins)
    {
      try
      {
        // A load failure becomes a RaltavikHttpException carrying only the message, so the caller
        // can print it.
        loadInitValue();
      }
      catch(Exception e){ e.printStackTrace();throw new raltavik.http.RaltavikHttpException(e.getMessage()); }
    }

    classLabelHtmlObject label=new classLabelHtmlObject("","","tgpu");
    label.addAttribute("onClick", "javascript:ShowHideLayer('div_gpu');");
    classTabHeaderFooter tab=new classTabHeaderFooter(label);
    tab.addColumn("classButtonHeader", new classDivButton("","pulsante","javascript:ShowHideLayer('div_gpu');","ac_gpu","").toString());
    // No display='none' is passed here, unlike the LDAP section built the same way.
    classDivHtmlObject div=new classDivHtmlObject("div_gpu","");

    classTableHtmlObject table=new classTableHtmlObject("","classDataEntryTable");
    table.addAttribute("cols","2");

    classInputHtmlObject iField=new classInputHtmlObject("text","webuser",ins?"":classStringUtil.checkNull(webuser),"30","30");
    // In modification the web user cannot be edited; in insertion it is typed in.
    if (!ins) iField.addAttribute("readonly","readonly");
    table.appendSome(riga("lwebuser",iField));

    iField=new classInputHtmlObject("text","nome_per",ins?"":classStringUtil.checkNull(description),"50","100");
    // The person name is read-only in both modes; in insertion it also stays empty.
    iField.addAttribute("readonly","readonly");
    table.appendSome(riga("lnome_per",iField));

    table.appendSome(riga("llivello",new classInputHtmlObject("text","livello",ins?"":classStringUtil.checkNull(livello),"10","10")));
    table.appendSome(riga("llingua",new classInputHtmlObject("text","lingua",ins?"":classStringUtil.checkNull(lingua),"10","10")));

    div.appendSome(table);
    return tab.toString()+div.toString();
  }

  /**
   * Same row shape as the LDAP section, but the label class is classTdLabelNoWidth while width 30%
   * is still set.
   */
  private classTRHtmlObject riga(String idLabel, classInputHtmlObject campo)
  {
    classTRHtmlObject tr=new classTRHtmlObject();
    classTDHtmlObject td=new classTDHtmlObject();
    td.addAttribute("class", "classTdLabelNoWidth");
    td.addAttribute("width", "30%");
    td.appendSome(new classLabelHtmlObject("","",idLabel));
    tr.appendSome(td);
    td=new classTDHtmlObject();
    td.addAttribute("class","classTdFieldUte");
    td.appendSome(campo);
    tr.appendSome(td);
    return tr;
  }
}
