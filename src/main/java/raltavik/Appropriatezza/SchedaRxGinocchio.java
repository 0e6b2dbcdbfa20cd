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

/**
 * Scheda di appropriatezza Rx Ginocchio (TAB_APP_RX_GIN): una riga S/N per campo.
 */
public class SchedaRxGinocchio{
  private HttpServletRequest request = null;
  private HttpSession s_session = null;
  private baseUser logged_user = null;

  private ArrayList listaRow = new ArrayList();
  private classDataTable table = null;

  private boolean LAYER_MOD;
  private String operazione = null;
  private CLogError log;


  public SchedaRxGinocchio(){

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
  public SchedaRxGinocchio(HttpServletRequest request, HttpSession session, boolean LAYER_MOD, String operazione, CLogError log, baseUser logged_user){
    this.logged_user = logged_user;
    this.request = request;
    this.s_session = session;
    this.LAYER_MOD = LAYER_MOD;
    this.operazione = operazione;
    this.log = log;
    this.log.setClassName("raltavik.Appropriatezza.SchedaRxGinocchio");
  }


/**
 * Costruisce oggetto classDataTable con appropriatezza Rx Ginocchio
 * @return stringa html
 */
  public String writeLayer(){

    try {
      baseTabAppRxGin tappRx = new baseTabAppRxGin(log);
      tappRx.baseTabAppRxGin(logged_user, request.getParameter("iden_esame"));

      listaRow.add(rigaSN("trauma", tappRx.trauma));
      listaRow.add(rigaSN("cammina", tappRx.cammina));
      listaRow.add(rigaSN("sospetta_inf", tappRx.sospetta_inf));
      listaRow.add(rigaSN("sospetta_frat", tappRx.sospetta_frat));
      listaRow.add(rigaSN("perdita_peso", tappRx.perdita_peso));
      listaRow.add(rigaSN("pre_operatorio", tappRx.pre_operatorio));
      listaRow.add(rigaSN("post_operatorio", tappRx.post_operatorio));

      table = new classDataTable("classDataEntryTable", listaRow);
      table.addAttribute("cols", "2");
    }
    catch (Exception ex) {
      ex.printStackTrace();
      log.writeLog(ex.getMessage(), 3);
    }
    return table == null ? "" : table.toString();
  }

  /**
   * Riga con la label del campo e i due radio S/N; il valore scelto va nel campo hidden h+campo.
   */
  private classRowDataTable rigaSN(String campo, String valore){
    ArrayList listaCol = new ArrayList();
    ArrayList tmp_lista = new ArrayList();
    boolean disabilitato = !operazione.equalsIgnoreCase("INS") && (LAYER_MOD || operazione.equalsIgnoreCase("READONLY"));

    classColDataTable td = new classColDataTable("TD", "", new classLabelHtmlObject("", "", campo));
    td.addAttribute("class", "classTdLabelAppr");
    td.addAttribute("width", "50%");
    listaCol.add(td);

    tmp_lista.add(new classInputHtmlObject("hidden", "h" + campo, ""));
    String[] valori = {"S", "N"};
    String[] label = {"ts", "tn"};
    for (int i = 0; i < valori.length; i++) {
      classInputHtmlObject in = new classInputHtmlObject("radio", campo, valori[i]);
      if (disabilitato)
        in.setDisabled(true);
      in.addAttribute("onClick", "javascript:document.form_appr_obbl.h" + campo + ".value = '" + valori[i] + "';");
      if (valore != null && valore.equalsIgnoreCase(valori[i]))
        in.setChecked(true);
      tmp_lista.add(in + new classLabelHtmlObject("", "", label[i]).toString());
    }
    td = new classColDataTable("TD", "", tmp_lista);
    td.addAttribute("class", "classTdField");
    listaCol.add(td);
    return new classRowDataTable("", listaCol);
  }

} //end raltavik.Appropriatezza.SchedaRxGinocchio
