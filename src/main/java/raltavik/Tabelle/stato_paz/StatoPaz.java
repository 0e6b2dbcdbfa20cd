/*
 * Builds the HTML fragment of a data-entry form for one record made of a code, a description and a
 * disable flag. The form is filled from a baseStatoPaz loaded by iden when the operation is "MOD",
 * and left blank otherwise. write() assembles a title header, a two-column table of three rows, a
 * hidden "iden" field and a footer with save and close buttons, and returns them joined into one
 * string. The operation string is compared case-insensitively at every branch. cod_dec must not be
 * null, because it is compared before the code input is built.
 */
package raltavik.Tabelle.stato_paz;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

public class StatoPaz{
  private dbConnections con=null;
  /**
   * Operation code: "MOD" loads an existing record and picks the second title; "INS" picks the
   * first title and changes how the fields react.
   */
  private String getOperazione=null;
  /**
   * Key of the record loaded in "MOD" mode; it is also echoed back in the hidden "iden" field.
   */
  private int getIden=0;
  private String registrazione=null;
  /**
   * When not empty, this value replaces the stored code shown in the code input.
   */
  private String cod_dec=null;
  public StatoPaz(){}
  public StatoPaz(String cod_dec,dbConnections con,String getOperazione,int getIden,String registrazione){
    this.con=con;
    this.getOperazione=getOperazione;
    this.getIden=getIden;
    this.registrazione=registrazione;
    this.cod_dec=cod_dec;
  }
  /**
   * Returns the header, the table div, the hidden iden and the footer, concatenated in that order;
   * load errors surface as RaltavikHttpException.
   */
  public String write() throws RaltavikHttpException{
    baseStatoPaz paz=null;
    if(this.getOperazione!=null &&  this.getOperazione.equalsIgnoreCase("MOD"))
    {
      paz=new baseStatoPaz(this.con,this.getIden);
      try{
        // Any failure while loading is printed and rethrown carrying only its message, so no
        // partial form is produced.
        paz.loadInitValue();
      }
      catch(Exception  e){
	e.printStackTrace();
	throw new RaltavikHttpException(e.getMessage());
      }
    }
    else paz=new baseStatoPaz();

    //costruzione dell'html table
    classDivHtmlObject div=new classDivHtmlObject("div");
    classLabelHtmlObject labelTitolo1=new classLabelHtmlObject("","","label_titolo_1");
    classLabelHtmlObject labelTitolo2=new classLabelHtmlObject("","","label_titolo_2");
    classTabHeaderFooter th=null;
    // The title label depends on the operation: "MOD" uses label_titolo_2 and "INS" uses
    // label_titolo_1.
    if(this.getOperazione!=null &&  this.getOperazione.equalsIgnoreCase("MOD"))
      th=new classTabHeaderFooter(labelTitolo2);
    if(this.getOperazione!=null &&  this.getOperazione.equalsIgnoreCase("INS"))
      th=new classTabHeaderFooter(labelTitolo1);
    classTableHtmlObject tableHtmlObject=new classTableHtmlObject();
    tableHtmlObject.addAttribute("class","classDataEntryTable");
    tableHtmlObject.addAttribute("cols","2");
    //codice
    classTRHtmlObject trHtmlCod=new classTRHtmlObject();
    classTDHtmlObject tdHtmlLabCod=new classTDHtmlObject();
    tdHtmlLabCod.addAttribute("width","35%");
    tdHtmlLabCod.addAttribute("class","classTdLabelNoWidth");
    classLabelHtmlObject labelHtmlCod=new classLabelHtmlObject("","","codifica");
    tdHtmlLabCod.appendSome(labelHtmlCod);
    trHtmlCod.appendSome(tdHtmlLabCod);
    classTDHtmlObject tdHtmlIptCod=new classTDHtmlObject();
    tdHtmlIptCod.addAttribute("class","classTdField");
    classInputHtmlObject iptHtmlTextCod=null;
    String value="";
    // The code shown is tip_esec, or empty when it is 0, unless cod_dec overrides it. Example:
    // tip_esec 7 with cod_dec "" shows "7"; with cod_dec "12" it shows "12".
    if(paz.tip_esec==0) value="";
    else value=String.valueOf(paz.tip_esec);
    if(!this.cod_dec.equalsIgnoreCase("")) value=this.cod_dec;
    iptHtmlTextCod=new classInputHtmlObject("text","cod_dec",value,"50","5");
    // In "INS" mode check_num runs whenever the field loses focus; in "MOD" mode it runs only
    // after the value has been edited.
    if(this.getOperazione!=null &&  this.getOperazione.equalsIgnoreCase("INS"))
      iptHtmlTextCod.addAttribute("onBlur","javascript:check_num();");
    if(this.getOperazione!=null &&  this.getOperazione.equalsIgnoreCase("MOD"))
      iptHtmlTextCod.addAttribute("onChange","javascript:check_num();");
    tdHtmlIptCod.appendSome(iptHtmlTextCod);
    trHtmlCod.appendSome(tdHtmlIptCod);
    //descrizione
    classTRHtmlObject trHtmlDescr=new classTRHtmlObject();
    classTDHtmlObject tdHtmlLabDescr=new classTDHtmlObject();
    tdHtmlLabDescr.addAttribute("class","classTdLabelNoWidth");
    classLabelHtmlObject labelHtmlDescr=new classLabelHtmlObject("","","descrizione");
    tdHtmlLabDescr.appendSome(labelHtmlDescr);
    trHtmlDescr.appendSome(tdHtmlLabDescr);
    classTDHtmlObject tdHtmlIptDescr=new classTDHtmlObject();
    tdHtmlIptDescr.addAttribute("class","classTdField");
    tdHtmlIptDescr.addAttribute("onClick","document.form_stato_paz.descr.focus();");
    // A null description is turned into "" so the input's value attribute gets text.
    if(paz.descr==null) paz.descr="";
    classInputHtmlObject iptHtmlTextDescr=new classInputHtmlObject("text","descr",paz.descr,"50","60");
    // On leaving the field the description is upper-cased in the browser.
    iptHtmlTextDescr.addAttribute("onBlur","this.value=this.value.toUpperCase();document.focus();");
    tdHtmlIptDescr.appendSome(iptHtmlTextDescr);
    trHtmlDescr.appendSome(tdHtmlIptDescr);
    //attivo
    classTRHtmlObject trHtmlAttivo=new classTRHtmlObject();
    classTDHtmlObject tdHtmlLabAttivo=new classTDHtmlObject();
    tdHtmlLabAttivo.addAttribute("class","classTdLabelNoWidth");
    classLabelHtmlObject labelHtmlAttivo=new classLabelHtmlObject("","","disabilita");
    tdHtmlLabAttivo.appendSome(labelHtmlAttivo);
    trHtmlAttivo.appendSome(tdHtmlLabAttivo);
    classTDHtmlObject tdHtmlIptAttivo=new classTDHtmlObject();
    tdHtmlIptAttivo.addAttribute("class","classTdField");
    tdHtmlIptAttivo.addAttribute("onClick","document.form_stato_paz.attivo.focus();");
    // A new record starts with an empty attivo, so the checkbox is unchecked and its value is
    // empty.
    if(this.getOperazione!=null &&  this.getOperazione.equalsIgnoreCase("INS")) paz.attivo="";
    classInputHtmlObject iptHtmlCheckAttivo=new classInputHtmlObject("checkbox","attivo",paz.attivo);
    iptHtmlCheckAttivo.addAttribute("onBlur","document.focus();");
    // The box is checked only when attivo is "N" (any case), so a checked box means disabled,
    // which matches the "disabilita" label.
    if(paz.attivo!=null &&  paz.attivo.equalsIgnoreCase("N")) iptHtmlCheckAttivo.setChecked(true);
    tdHtmlIptAttivo.appendSome(iptHtmlCheckAttivo);
    // The empty hidden hattivo field sits in the same cell as the checkbox.
    classInputHtmlObject iptHtmlHidden=new classInputHtmlObject("hidden","hattivo","");
    tdHtmlIptAttivo.appendSome(iptHtmlHidden);
    trHtmlAttivo.appendSome(tdHtmlIptAttivo);

    tableHtmlObject.appendSome(trHtmlCod);
    tableHtmlObject.appendSome(trHtmlDescr);
    tableHtmlObject.appendSome(trHtmlAttivo);
    classTabHeaderFooter tf=new classTabHeaderFooter("&nbsp;");
    tf.setClasses("classTabHeader", "classTabFooterSx","classTabHeaderMiddle", "classTabFooterDx");
    classDivButton divBtnReg = new classDivButton("", "pulsante", "javascript:salva();", "registra", "");
    classDivButton divBtnChiu = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
    tf.addColumn("classButtonHeader",divBtnReg.toString());
    tf.addColumn("classButtonHeader",divBtnChiu.toString());
    // Carries getIden back with the submitted form.
    classInputHtmlObject iptHtmlHidden2=new classInputHtmlObject("hidden","iden",String.valueOf(this.getIden));
    div.appendSome(tableHtmlObject);
    return th.toString()+div.toString()+iptHtmlHidden2.toString()+tf.toString();
  }
}
