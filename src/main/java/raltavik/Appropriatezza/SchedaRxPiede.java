/*
 * Renders two yes/no radio questions, keyed cammina and tumefazione, as a two-column HTML table
 * string. The full constructor stores the request, mode flag, operation and logger. writeLayer
 * calls baseTabAppRxPiede's initialising method with the request's iden_esame parameter and reads
 * its fields to pre-check radios. Each row pairs a label cell with a cell holding a hidden input
 * and two radios, and each radio's onClick copies S or N into that hidden input on form_appr_obbl.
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

public class SchedaRxPiede{
  private HttpServletRequest request = null;
  private HttpSession s_session = null;
  private baseUser logged_user = null;

  private classLabelHtmlObject labeltd = null;
  private classColDataTable td = null;
  private classRowDataTable tr = null;
  private classInputHtmlObject in = null;

  /**
   * Cells of the row being built; it is emptied after each row is wrapped, so the next row starts
   * with no columns.
   */
  private ArrayList listaCol = new ArrayList();
  /**
   * Collects the rows in question order and is handed to the final classDataTable.
   */
  private ArrayList listaRow = new ArrayList();
  private classDataTable table = null;

  private boolean LAYER_MOD;
  private String operazione = null;
  private CLogError log;


/**
 * Costruttore
 */
  public SchedaRxPiede(){

  }


/**
 * Costruttore
 * @param request oggetto HttpServletRequest
 * @param session oggetto HttpSession
 * @param LAYER_MOD flag per compilazione maschera appropripatezza
 * @param operazione INS tutti i campi abilitati
 * @param log oggetto CLogError da utilizzare
 * @param logged_user oggetto baseUser (valori utente loggato)
 */
  public SchedaRxPiede(HttpServletRequest request, HttpSession session, boolean LAYER_MOD, String operazione, CLogError log, baseUser logged_user){
    this.logged_user = logged_user;
    this.request = request;
    this.s_session = session;
    this.LAYER_MOD = LAYER_MOD;
    this.operazione = operazione;
    this.log = log;
    // Calls setClassName on the logger passed in, so log must not be null when this constructor
    // runs.
    this.log.setClassName("raltavik.Appropriatezza.SchedaRXPiede");
  }


/**
 * Costruisce oggetto classDataTable con appropriatezza Rx Piede 
 * @return stringa html
 */
  public String writeLayer(){

    try {
      baseTabAppRxPiede tappRx = new baseTabAppRxPiede(log);
      // iden_esame comes straight from the request and is null if the parameter is absent; the
      // answers used below are read from tappRx's cammina and tumefazione fields after this call.
      tappRx.baseTabAppRxPiede(logged_user, request.getParameter("iden_esame"));

      labeltd = new classLabelHtmlObject("", "", "cammina");
      td = new classColDataTable("TD", "", labeltd);
      td.addAttribute("class", "classTdLabelAppr");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      ArrayList tmp_lista = new ArrayList();
      // The hidden field always starts empty and gets S or N only when a radio below is clicked in
      // the browser.
      tmp_lista.add(new classInputHtmlObject("hidden", "hcammina", ""));
      in = new classInputHtmlObject("radio", "cammina", "S");
      // Radios stay enabled for INS whatever LAYER_MOD is; for any other operation they are
      // disabled when LAYER_MOD is true or the operation is READONLY, and a null operazione throws
      // here and lands in the catch.
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hcammina.value = 'S';");
      // Case-insensitive, so "s" also checks this radio; a null or unmatched value leaves both
      // radios unchecked.
      if (tappRx.cammina != null && tappRx.cammina.equalsIgnoreCase("S"))
        in.setChecked(true);
      labeltd = new classLabelHtmlObject("", "", "ts");
      // String concatenation calls the radio's toString, so one list entry holds the radio HTML
      // followed by its label.
      tmp_lista.add(in + labeltd.toString());
      in = new classInputHtmlObject("radio", "cammina", "N");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.hcammina.value = 'N';");
      labeltd = new classLabelHtmlObject("", "", "tn");
      if (tappRx.cammina != null && tappRx.cammina.equalsIgnoreCase("N"))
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
      tmp_lista.clear();


      // Second row repeats the same pattern for tumefazione, with S/N label keys sis and sin.
      labeltd = new classLabelHtmlObject("", "", "tumefazione");
      td = new classColDataTable("TD", "", labeltd);
      td.addAttribute("class", "classTdLabelAppr");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      tmp_lista.add(new classInputHtmlObject("hidden", "htumefazione", ""));
      in = new classInputHtmlObject("radio", "tumefazione", "S");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.htumefazione.value = 'S';");
      if (tappRx.tumefazione != null && tappRx.tumefazione.equalsIgnoreCase("S"))
        in.setChecked(true);
      labeltd = new classLabelHtmlObject("", "", "sis");
      tmp_lista.add(in + labeltd.toString());
      in = new classInputHtmlObject("radio", "tumefazione", "N");
      if ((!operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"))))
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.htumefazione.value = 'N';");
      labeltd = new classLabelHtmlObject("", "", "sin");
      if (tappRx.tumefazione != null && tappRx.tumefazione.equalsIgnoreCase("N"))
        in.setChecked(true);
      tmp_lista.add(in + labeltd.toString());
      td = new classColDataTable("TD", "", tmp_lista);
      td.addAttribute("class", "classTdField");
      listaCol.add(td);
      tr = new classRowDataTable("", listaCol);
      listaRow.add(tr);
      listaCol.clear();
      tmp_lista.clear();


      table = new classDataTable("classDataEntryTable", listaRow);
      table.addAttribute("cols", "2");
    }
    catch (Exception ex) {
      // The stack trace is printed and the message is passed to the logger.
      ex.printStackTrace();
      log.writeLog(ex.getMessage(), 3);
    } //chiude il catch
    // table is assigned only as the last step of the try, so a failure before that returns an
    // empty string.
    return table == null ? "" : table.toString();
  }

} //end raltavik.Appropriatezza.SchedaRxPiede
