/*
 * Renders seven yes/no radio questions as a two-column HTML table string, each row a label cell
 * beside a cell with one hidden input and two radios. The full constructor stores the request,
 * mode flag, operation and logger. writeLayer calls baseTabAppTcRmGin's initialising method with
 * the request's iden_esame parameter, then reads its trauma, sospetta_inf, sospetta_frat,
 * perdita_peso, eseguito_rx, pre_operatorio and post_operatorio fields to pre-check radios. Every
 * radio follows one disabling rule, and every onClick copies S or N into the matching hidden input
 * of form_appr_obbl. Any exception is logged and yields an empty string.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SchedaTcRmGin{
  private HttpServletRequest request = null;
  private HttpSession s_session = null;
  private baseUser logged_user = null;

  /**
   * Scratch references reassigned for each label, cell, row and radio; a value left from one row
   * is never read by the next.
   */
  private classLabelHtmlObject labeltd = null;
  private classColDataTable td = null;
  private classRowDataTable tr = null;
  private classInputHtmlObject in = null;

  /**
   * Cells of the row being built; it is emptied after each row is wrapped, so each row gets
   * exactly a label cell and a field cell.
   */
  private ArrayList listaCol = new ArrayList();
  /**
   * Collects the seven rows in the order the questions appear and is handed to the final
   * classDataTable.
   */
  private ArrayList listaRow = new ArrayList();
  private classDataTable table = null;

  /**
   * Read together with operazione to decide whether every radio is disabled.
   */
  private boolean LAYER_MOD;
  private String operazione = null;
  private CLogError log;


/**
 * Costruttore
 */
  public SchedaTcRmGin(){}


/**
 * Costruttore
 * @param request oggetto HttpServletRequest
 * @param session oggetto HttpSession
 * @param LAYER_MOD flag per compilazione maschera appropripatezza
 * @param operazione INS tutti i campi abilitati
 * @param log oggetto CLogError da utilizzare
 * @param logged_user oggetto baseUser (valori utente loggato)
 */
  public SchedaTcRmGin(HttpServletRequest request, HttpSession session, boolean LAYER_MOD, String operazione, CLogError log, baseUser logged_user){
    this.logged_user = logged_user;
    this.request = request;
    this.s_session = session;
    this.LAYER_MOD = LAYER_MOD;
    this.operazione = operazione;
    this.log = log;
    // Calls setClassName on the logger passed in, so log must not be null when this constructor
    // runs.
    this.log.setClassName("raltavik.Appropriatezza.SchedaTcRmGin");
  }


/**
 * Costruisce oggetto classDataTable con appropriatezza TC-RM Ginocchio 
 * @return stringa html
 */
  public String writeLayer(){

    try {
      baseTabAppTcRmGin tgin = new baseTabAppTcRmGin(log);
      // iden_esame comes straight from the request and is null if the parameter is absent; all
      // seven answers below are read from tgin's fields after this call.
      tgin.baseTabAppTcRmGin(logged_user, request.getParameter("iden_esame"));

      // Row 1: the label key trauma_prec differs from the radio name trauma and the hidden field
      // htrauma, so each of the three must be changed on its own.
      labeltd = new classLabelHtmlObject("", "", "trauma_prec");
      td = new classColDataTable("TD", "", labeltd);
      td.addAttribute("class", "classTdLabelAppr");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      ArrayList tmp_lista = new ArrayList();
      // The hidden field always starts empty and gets S or N only when one of this row's radios is
      // clicked in the browser.
      tmp_lista.add(new classInputHtmlObject("hidden", "htrauma", ""));
      in = new classInputHtmlObject("radio", "trauma", "S");
      // Worked cases: operazione INS leaves the radio enabled whatever LAYER_MOD is; READONLY
      // disables it; another value disables it only when LAYER_MOD is true. A null operazione
      // throws here and lands in the catch.
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.htrauma.value = 'S';");
      // Case-insensitive, so "s" also checks the S radio; a null or unmatched value such as an
      // empty string leaves both radios unchecked.
      if (tgin.trauma != null && tgin.trauma.equalsIgnoreCase("S"))
        in.setChecked(true);
      labeltd = new classLabelHtmlObject("", "", "ts");
      // String concatenation calls the radio's toString, so one list entry holds the radio HTML
      // followed by its label.
      tmp_lista.add(in + labeltd.toString());
      in = new classInputHtmlObject("radio", "trauma", "N");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.htrauma.value = 'N';");
      labeltd = new classLabelHtmlObject("", "", "tn");
      if (tgin.trauma != null && tgin.trauma.equalsIgnoreCase("N"))
        in.setChecked(true);
      tmp_lista.add(in + labeltd.toString());
      // The field cell renders the hidden input, then the S radio, then the N radio, in list
      // order.
      td = new classColDataTable("TD", "", tmp_lista);
      td.addAttribute("class", "classTdField");
      listaCol.add(td);
      tr = new classRowDataTable("", listaCol);
      listaRow.add(tr);
      listaCol.clear();
      // tmp_lista is reused by every later row, so it must be emptied here before the next hidden
      // input is added.
      tmp_lista.clear();


      // Row 2, sospetta_inf, uses the S/N label keys sis and sin, the same keys as the tumefazione
      // row in SchedaRxPiede.
      labeltd = new classLabelHtmlObject("", "", "sospetta_inf");
      td = new classColDataTable("TD", "", labeltd);
      td.addAttribute("class", "classTdLabelAppr");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      // The hidden field name is the radio name prefixed with h, matching the name the onClick
      // handlers below write to.
      tmp_lista.add(new classInputHtmlObject("hidden", "hsospetta_inf", ""));
      in = new classInputHtmlObject("radio", "sospetta_inf", "S");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hsospetta_inf.value = 'S';");
      if (tgin.sospetta_inf != null && tgin.sospetta_inf.equalsIgnoreCase("S"))
        in.setChecked(true);
      labeltd = new classLabelHtmlObject("", "", "sis");
      tmp_lista.add(in + labeltd.toString());
      in = new classInputHtmlObject("radio", "sospetta_inf", "N");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hsospetta_inf.value = 'N';");
      labeltd = new classLabelHtmlObject("", "", "sin");
      if (tgin.sospetta_inf != null && tgin.sospetta_inf.equalsIgnoreCase("N"))
        in.setChecked(true);
      tmp_lista.add(in + labeltd.toString());
      td = new classColDataTable("TD", "", tmp_lista);
      td.addAttribute("class", "classTdField");
      listaCol.add(td);
      tr = new classRowDataTable("", listaCol);
      listaRow.add(tr);
      listaCol.clear();
      tmp_lista.clear();


      // Row 3, sospetta_frat, with S/N label keys sfs and sfn.
      labeltd = new classLabelHtmlObject("", "", "sospetta_frat");
      td = new classColDataTable("TD", "", labeltd);
      td.addAttribute("class", "classTdLabelAppr");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      tmp_lista.add(new classInputHtmlObject("hidden", "hsospetta_frat", ""));
      in = new classInputHtmlObject("radio", "sospetta_frat", "S");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hsospetta_frat.value = 'S';");
      if (tgin.sospetta_frat != null && tgin.sospetta_frat.equalsIgnoreCase("S"))
        in.setChecked(true);
      labeltd = new classLabelHtmlObject("", "", "sfs");
      tmp_lista.add(in + labeltd.toString());
      in = new classInputHtmlObject("radio", "sospetta_frat", "N");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hsospetta_frat.value = 'N';");
      labeltd = new classLabelHtmlObject("", "", "sfn");
      if (tgin.sospetta_frat != null && tgin.sospetta_frat.equalsIgnoreCase("N"))
        in.setChecked(true);
      tmp_lista.add(in + labeltd.toString());
      td = new classColDataTable("TD", "", tmp_lista);
      td.addAttribute("class", "classTdField");
      listaCol.add(td);
      tr = new classRowDataTable("", listaCol);
      listaRow.add(tr);
      listaCol.clear();
      tmp_lista.clear();


      // Row 4, perdita_peso, with S/N label keys pps and ppn.
      labeltd = new classLabelHtmlObject("", "", "perdita_peso");
      td = new classColDataTable("TD", "", labeltd);
      td.addAttribute("class", "classTdLabelAppr");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      tmp_lista.add(new classInputHtmlObject("hidden", "hperdita_peso", ""));
      in = new classInputHtmlObject("radio", "perdita_peso", "S");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hperdita_peso.value = 'S';");
      if (tgin.perdita_peso != null && tgin.perdita_peso.equalsIgnoreCase("S"))
        in.setChecked(true);
      labeltd = new classLabelHtmlObject("", "", "pps");
      tmp_lista.add(in + labeltd.toString());
      in = new classInputHtmlObject("radio", "perdita_peso", "N");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hperdita_peso.value = 'N';");
      labeltd = new classLabelHtmlObject("", "", "ppn");
      if (tgin.perdita_peso != null && tgin.perdita_peso.equalsIgnoreCase("N"))
        in.setChecked(true);
      tmp_lista.add(in + labeltd.toString());
      td = new classColDataTable("TD", "", tmp_lista);
      td.addAttribute("class", "classTdField");
      listaCol.add(td);
      tr = new classRowDataTable("", listaCol);
      listaRow.add(tr);
      listaCol.clear();
      tmp_lista.clear();


      // Row 5, eseguito_rx, with S/N label keys erxs and erxn.
      labeltd = new classLabelHtmlObject("", "", "eseguito_rx");
      td = new classColDataTable("TD", "", labeltd);
      td.addAttribute("class", "classTdLabelAppr");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      tmp_lista.add(new classInputHtmlObject("hidden", "heseguito_rx", ""));
      in = new classInputHtmlObject("radio", "eseguito_rx", "S");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.heseguito_rx.value = 'S';");
      if (tgin.eseguito_rx != null && tgin.eseguito_rx.equalsIgnoreCase("S"))
        in.setChecked(true);
      labeltd = new classLabelHtmlObject("", "", "erxs");
      tmp_lista.add(in + labeltd.toString());
      in = new classInputHtmlObject("radio", "eseguito_rx", "N");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.heseguito_rx.value = 'N';");
      labeltd = new classLabelHtmlObject("", "", "erxn");
      if (tgin.eseguito_rx != null && tgin.eseguito_rx.equalsIgnoreCase("N"))
        in.setChecked(true);
      tmp_lista.add(in + labeltd.toString());
      td = new classColDataTable("TD", "", tmp_lista);
      td.addAttribute("class", "classTdField");
      listaCol.add(td);
      tr = new classRowDataTable("", listaCol);
      listaRow.add(tr);
      listaCol.clear();
      tmp_lista.clear();


      // Row 6, pre_operatorio, with S/N label keys pos and pon.
      labeltd = new classLabelHtmlObject("", "", "pre_operatorio");
      td = new classColDataTable("TD", "", labeltd);
      td.addAttribute("class", "classTdLabelAppr");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      tmp_lista.add(new classInputHtmlObject("hidden", "hpre_operatorio", ""));
      in = new classInputHtmlObject("radio", "pre_operatorio", "S");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpre_operatorio.value = 'S';");
      if (tgin.pre_operatorio != null && tgin.pre_operatorio.equalsIgnoreCase("S"))
        in.setChecked(true);
      labeltd = new classLabelHtmlObject("", "", "pos");
      tmp_lista.add(in + labeltd.toString());
      in = new classInputHtmlObject("radio", "pre_operatorio", "N");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpre_operatorio.value = 'N';");
      labeltd = new classLabelHtmlObject("", "", "pon");
      if (tgin.pre_operatorio != null && tgin.pre_operatorio.equalsIgnoreCase("N"))
        in.setChecked(true);
      tmp_lista.add(in + labeltd.toString());
      td = new classColDataTable("TD", "", tmp_lista);
      td.addAttribute("class", "classTdField");
      listaCol.add(td);
      tr = new classRowDataTable("", listaCol);
      listaRow.add(tr);
      listaCol.clear();
      tmp_lista.clear();


      // Row 7, post_operatorio, is the last question; its S/N label keys are posts and postn.
      labeltd = new classLabelHtmlObject("", "", "post_operatorio");
      td = new classColDataTable("TD", "", labeltd);
      td.addAttribute("class", "classTdLabelAppr");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      tmp_lista.add(new classInputHtmlObject("hidden", "hpost_operatorio", ""));
      in = new classInputHtmlObject("radio", "post_operatorio", "S");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpost_operatorio.value = 'S';");
      if (tgin.post_operatorio != null && tgin.post_operatorio.equalsIgnoreCase("S"))
        in.setChecked(true);
      labeltd = new classLabelHtmlObject("", "", "posts");
      tmp_lista.add(in + labeltd.toString());
      in = new classInputHtmlObject("radio", "post_operatorio", "N");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpost_operatorio.value = 'N';");
      labeltd = new classLabelHtmlObject("", "", "postn");
      if (tgin.post_operatorio != null && tgin.post_operatorio.equalsIgnoreCase("N"))
        in.setChecked(true);
      tmp_lista.add(in + labeltd.toString());
      td = new classColDataTable("TD", "", tmp_lista);
      td.addAttribute("class", "classTdField");
      listaCol.add(td);
      tr = new classRowDataTable("", listaCol);
      listaRow.add(tr);
      listaCol.clear();
      tmp_lista.clear();


      // Each row holds a label cell and a field cell, which matches the cols value of 2.
      table = new classDataTable("classDataEntryTable", listaRow);
      table.addAttribute("cols", "2");
    }
    catch (Exception ex) {
      // A failure in any row stops the remaining rows; the stack trace is printed and the message
      // is passed to the logger.
      ex.printStackTrace();
      log.writeLog(ex.getMessage(), 3);
    } //chiude il catch
    // table is assigned only after all seven rows are built, so a failure before that returns an
    // empty string.
    return table != null ? table.toString() : "";
  }

} //end raltavik.Appropriatezza.SchedaTcRmGin
