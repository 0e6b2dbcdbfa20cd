/*
 * Builds the operator card as HTML: a titled header, a table of four text inputs, the cost-centre
 * layer from utilTabelle, and a footer with save and close buttons. write() first fills a
 * CTabPerData. For MOD it loads the TAB_PER row for iden; otherwise it sets only the given code.
 * It then renders each field through riga. The constructor only stores its arguments, and all
 * reading happens in write().
 */
package raltavik.Tabelle.operatori;

import raltavik.Tabelle.utilTabelle;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabPer;
import raltavik.a_sql.CTabPerData;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;

/**
 * Scheda di un operatore (TAB_PER): codice, descrizione, tipo e tipo medico, poi il layer dei
 * centri di costo e i pulsanti registra/chiudi. In MOD i valori sono letti per iden.
 */
public class Operatore {
  private String cod_dec = null;
  private Document document = null;
  private baseUser logged_user = null;
  private int iden = 0;
  private String getOperazione = null;
  private String registrazione = null;
  private String filtro_cdc = null;
  private ServletContext context = null;
  private HttpSession session = null;
  private HttpServletRequest request = null;
  private CLogError log = null;

  public Operatore(String cod_dec, Document document, baseUser logged_user, int iden, String getOperazione,
      String registrazione, String filtro_cdc, ServletContext context, HttpSession session,
      HttpServletRequest request, CLogError log) {
    this.cod_dec = cod_dec;
    this.document = document;
    this.logged_user = logged_user;
    this.iden = iden;
    this.getOperazione = getOperazione;
    this.registrazione = registrazione;
    this.filtro_cdc = filtro_cdc;
    this.context = context;
    this.session = session;
    this.request = request;
    this.log = log;
  }

  public String write() throws RaltavikHttpException {
    CTabPerData ope = new CTabPerData();
    // Only MOD, in any letter case, loads data; INS, null or any other value renders a new card.
    boolean mod = getOperazione != null && getOperazione.equalsIgnoreCase("MOD");
    if (mod) {
      try {
        CTabPer tab = new CTabPer(logged_user.db.getDataConnection());
        tab.loadData(iden);
        // With no row for iden, ope keeps the freshly constructed bean.
        if (tab.getData().size() > 0)
          ope = tab.getData(0);
      } catch (Exception e) {
        e.printStackTrace();
        throw new RaltavikHttpException(getClass().getName() + ".write(): " + e.getMessage());
      }
    } else if (cod_dec != null) {
      // A supplied code is prefilled only on a new card; in MOD the stored code is shown.
      ope.m_strCOD_DEC = cod_dec;
    }

    // The header label tells a new card (label_titolo_1) from an edit (label_titolo_2).
    classTabHeaderFooter th = new classTabHeaderFooter(new classLabelHtmlObject("", "", mod ? "label_titolo_2" : "label_titolo_1"));
    classTableHtmlObject table = new classTableHtmlObject();
    table.addAttribute("class", "classDataEntryTable");
    table.addAttribute("cols", "2");
    // The page posts back the input names cod_dec, descr, tipo and tipo_med. The label ids match
    // them except for codifica and descrizione.
    table.appendSome(riga("codifica", new classInputHtmlObject("text", "cod_dec", ope.m_strCOD_DEC, "20", "20")));
    table.appendSome(riga("descrizione", new classInputHtmlObject("text", "descr", ope.m_strDESCR, "50", "60")));
    table.appendSome(riga("tipo", new classInputHtmlObject("text", "tipo", ope.m_strTIPO, "5", "1")));
    table.appendSome(riga("tipo_med", new classInputHtmlObject("text", "tipo_med", ope.m_strTIPO_MED, "5", "1")));
    classDivHtmlObject div = new classDivHtmlObject("div");
    div.appendSome(table);

    // The cost-centre layer is keyed by table name tab_per, with the same operation and iden. An
    // empty hidden idenCampi follows it.
    String cdc = utilTabelle.writeLayerCdc(context, "tab_per", document, getOperazione, logged_user, iden,
        filtro_cdc, request, session) + new classInputHtmlObject("hidden", "idenCampi", "").toString();

    classTabHeaderFooter tf = new classTabHeaderFooter("&nbsp;");
    tf.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
    // registra and chiudi call the page's JavaScript functions salva() and chiudi().
    tf.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:salva();", "registra", "").toString());
    tf.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "").toString());

    // Output order is header, fields, cost-centre layer, then footer.
    return th.toString() + div.toString() + cdc + tf.toString();
  }

  /**
   * The label cell uses classTdLabelNoWidth with a 35% width, and the input object itself is
   * appended rather than its string.
   */
  private classTRHtmlObject riga(String idLabel, classInputHtmlObject campo) {
    classTRHtmlObject tr = new classTRHtmlObject();
    classTDHtmlObject td = new classTDHtmlObject();
    td.addAttribute("width", "35%");
    td.addAttribute("class", "classTdLabelNoWidth");
    td.appendSome(new classLabelHtmlObject("", "", idLabel));
    tr.appendSome(td);
    td = new classTDHtmlObject();
    td.addAttribute("class", "classTdField");
    td.appendSome(campo);
    tr.appendSome(td);
    return tr;
  }
}
