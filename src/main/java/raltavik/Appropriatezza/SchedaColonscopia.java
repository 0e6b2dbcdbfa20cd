/*
 * Renders one exam record as an HTML form table and returns it as a single string. creaLayer asks
 * baseTabAppColonscopia to load the record named by the request's iden_esame and to report a mode
 * string. It then reads that object's stored values and option lists to build each row. Most rows
 * have a label cell and a field cell of three columns each; the three repeated lesion rows have
 * six single cells. Cells gather in listaCol until a row is made, and rows gather in listaRow
 * until the table is made. One repeated test of the mode and the readonly flag decides whether
 * each visible control is disabled, and the inline scripts expect the markup to sit inside a form
 * named form_appr_obbl.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Keeps the request, session, user and log it was built with. The remaining fields are scratch
 * objects that creaLayer overwrites cell by cell while it builds the table.
 */
public class SchedaColonscopia
{
  /**
   * Source of the iden_esame parameter that selects which record creaLayer loads.
   */
  private HttpServletRequest request = null;
  /**
   * Only its id is used, and it is passed to the loader together with the user and the exam id.
   */
  private HttpSession session = null;
  /**
   * Passed to baseTabAppColonscopia when creaLayer loads the record.
   */
  private baseUser logged_user = null;
  /**
   * label, td, tr, in, select and inh are scratch builders that are reassigned for every cell.
   * Each one only matters between its creation and the moment it is added to a list or turned into
   * text.
   */
  private classLabelHtmlObject label = null;
  private classColDataTable td = null;
  private classRowDataTable tr = null;
  private classInputHtmlObject in = null;
  private classSelectHtmlObject select = null;
  private classInputHtmlObject inh = null;
  /**
   * Cells of the row being built. It is handed to classRowDataTable and then cleared, so each row
   * starts from an empty list.
   */
  private ArrayList listaCol = new ArrayList();
  /**
   * Every row built by creaLayer, in display order; it becomes the body of the final
   * classDataTable.
   */
  private ArrayList listaRow = new ArrayList();
  /**
   * Stays null until creaLayer has built every row, and creaLayer returns "" while it is null.
   */
  private classDataTable table = null;
  /**
   * Mode string returned by the loader. "INS" keeps every control editable even when readonly is
   * true, and "READONLY" disables them. A null value makes the first equalsIgnoreCase call throw,
   * and the catch in creaLayer turns that into an empty result.
   */
  private String operazione_su_db = null;
  /**
   * Caller's request to show the form with disabled controls; the disable test ignores it when the
   * mode is "INS".
   */
  private boolean readonly = false;
  /**
   * Gets its class name set in the constructor and receives the message of any exception caught in
   * creaLayer.
   */
  private CLogError log;
  private ServletContext context = null;

  /**
   * Leaves request, session and log null. creaLayer then fails by the time it reads the request,
   * and the catch block's call on the null log throws again. The exception therefore leaves
   * creaLayer instead of producing "", so build with the six-argument constructor before calling
   * creaLayer.
   */
  public SchedaColonscopia() {
  }

  /**
   * Stores the collaborators for a later creaLayer call. log must be non-null, because
   * setClassName is called on it at once and a null log throws here.
   */
  public SchedaColonscopia(HttpServletRequest request, HttpSession session, boolean readonly, CLogError log, ServletContext context, baseUser logged_user) {
    this.logged_user = logged_user;
    this.request = request;
    this.session = session;
    this.readonly = readonly;
    this.log = log;
    this.log.setClassName("raltavik.Appropriatezza.SchedaColonscopia");
    this.context = context;
  }

  /**
   * Builds the whole table in one pass and returns its HTML, or "" when a step throws before the
   * table object exists. The rows follow this order: modalita_accesso, visione_pulizia,
   * sede_raggiunta, motivo_colonscopia, presenza_lesione, a header, three lesion rows,
   * numero_polipi_recuperati, altre_anomalie, supporto_farmacologico, complicanze_immediate,
   * complicanze_tardive, necessita_assistenza, data_indicazione_conclusione,
   * indicazioni_conclusioni and follow_up. Each select reads its option list right after calling
   * the loader method that goes with it.
   */
  public String creaLayer() {
    try {
      // One loader object serves the whole method. Every row below reads its stored values and
      // option lists from this object.
      baseTabAppColonscopia colonscopia = new baseTabAppColonscopia(this.log);

      // Null when the request lacks the parameter; the value is passed on without a check.
      String iden_esame = this.request.getParameter("iden_esame");
      // Loads the record and returns the mode string. Every stored value read below, such as
      // modalita_accesso, sede_raggiunta, polipo1 and the rest, is read only after this call.
      this.operazione_su_db = colonscopia.baseTabAppColonscopia(this.logged_user, iden_esame, this.session.getId());

      // First row of the label-plus-field pattern that most rows repeat. A label cell with colspan
      // 3 is followed by a field cell with colspan 3, which gives the six columns declared on the
      // table at the end.
      this.label = new classLabelHtmlObject("", "", "ma");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("modalita_accesso");
      this.select.addAttribute("style", "width:70%");
      // The loop below reads arr_mod_accesso only after this call.
      colonscopia.mod_accesso();
      for (int i = 0; i < colonscopia.arr_mod_accesso.size(); i++) {
        // Option pattern shared by every select. The option value is the entry's position found
        // with indexOf, so it is the first matching position: entries A, B, A give the values 0,
        // 1, 0. An option is selected when String.valueOf of the stored field equals that value,
        // ignoring case. A stored 1 selects B, and a stored 0 marks both A options selected. A
        // stored null becomes the text "null", so nothing is selected.
        if (String.valueOf(colonscopia.modalita_accesso).equalsIgnoreCase(String.valueOf(colonscopia.arr_mod_accesso.indexOf(colonscopia.arr_mod_accesso.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_mod_accesso.indexOf(colonscopia.arr_mod_accesso.get(i).toString())), colonscopia.arr_mod_accesso.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_mod_accesso.indexOf(colonscopia.arr_mod_accesso.get(i).toString())), colonscopia.arr_mod_accesso.get(i).toString(), false);
        }
      }
      // Disable test repeated before every visible control. With mode "INS" the first operand is
      // false and the control stays enabled, whatever readonly says. With mode "READONLY", or with
      // any other mode and readonly true, the control is disabled. With any other mode and
      // readonly false, it stays enabled. Under HTML rules, browsers leave disabled controls out
      // of the submitted form.
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      // The select becomes an immutable String here, so setDisabled and addOption must run before
      // this line. Changes to the select made after toString cannot reach the cell.
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Same label-plus-select pattern as the row above, for visione_pulizia with options from
      // arr_vis_pulizia.
      this.label = new classLabelHtmlObject("", "", "vp");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("visione_pulizia");
      this.select.addAttribute("style", "width:70%");
      // The loop below reads arr_vis_pulizia only after this call.
      colonscopia.vis_pulizia();
      for (int i = 0; i < colonscopia.arr_vis_pulizia.size(); i++) {
        if (String.valueOf(colonscopia.visione_pulizia).equalsIgnoreCase(String.valueOf(colonscopia.arr_vis_pulizia.indexOf(colonscopia.arr_vis_pulizia.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_vis_pulizia.indexOf(colonscopia.arr_vis_pulizia.get(i).toString())), colonscopia.arr_vis_pulizia.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_vis_pulizia.indexOf(colonscopia.arr_vis_pulizia.get(i).toString())), colonscopia.arr_vis_pulizia.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Yes/no row: a hidden input plus two radios that share the name sede_raggiunta, so the
      // browser lets only one of them be checked. The field cell's content is collected in the
      // local list instead of a single object.
      this.label = new classLabelHtmlObject("", "", "sr");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      // Local list reused for every radio cell and lesion checkbox cell below, and cleared after
      // each cell's TD is made.
      ArrayList list = new ArrayList();
      // The hidden field starts empty whatever the stored value is. Only a click on one of the
      // radios writes 'S' or 'N' into it, through the onClick script.
      this.inh = new classInputHtmlObject("hidden", "hsede_raggiunta", "");
      list.add(this.inh);
      this.in = new classInputHtmlObject("radio", "sede_raggiunta", "S");
      // Disabling the radios leaves the hidden input enabled, so the hidden input is still part of
      // the submitted form.
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      // This script only finds the hidden field when the page holds a form named form_appr_obbl.
      this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hsede_raggiunta.value = 'S';");
      // Checked only for a stored "S", ignoring case. A null value or any other value leaves this
      // radio unchecked.
      if ((colonscopia.sede_raggiunta != null) && (colonscopia.sede_raggiunta.equalsIgnoreCase("S"))) {
        this.in.setChecked(true);
      }
      this.label = new classLabelHtmlObject("", "", "s");
      // The + joins the radio's toString markup and the label's markup into one list entry, so
      // each label follows its radio.
      list.add(this.in + this.label.toString());
      // The N radio mirrors the S one. When the stored value is neither S nor N, both radios
      // render unchecked.
      this.in = new classInputHtmlObject("radio", "sede_raggiunta", "N");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hsede_raggiunta.value = 'N';");
      this.label = new classLabelHtmlObject("", "", "n");
      if ((colonscopia.sede_raggiunta != null) && (colonscopia.sede_raggiunta.equalsIgnoreCase("N"))) {
        this.in.setChecked(true);
      }
      list.add(this.in + this.label.toString());
      // The cell gets the hidden input and both radio strings in list order.
      this.td = new classColDataTable("TD", "", list);
      this.td.addAttribute("class", "classTdFieldAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();
      list.clear();

      // Same label-plus-select pattern for motivo_colonscopia, with options from
      // arr_mot_colonscopia.
      this.label = new classLabelHtmlObject("", "", "mcnc");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("motivo_colonscopia");
      this.select.addAttribute("style", "width:70%");
      // The loop below reads arr_mot_colonscopia only after this call.
      colonscopia.mot_colonscopia();
      for (int i = 0; i < colonscopia.arr_mot_colonscopia.size(); i++) {
        if (String.valueOf(colonscopia.motivo_colonscopia).equalsIgnoreCase(String.valueOf(colonscopia.arr_mot_colonscopia.indexOf(colonscopia.arr_mot_colonscopia.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_mot_colonscopia.indexOf(colonscopia.arr_mot_colonscopia.get(i).toString())), colonscopia.arr_mot_colonscopia.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_mot_colonscopia.indexOf(colonscopia.arr_mot_colonscopia.get(i).toString())), colonscopia.arr_mot_colonscopia.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Same hidden-plus-two-radios pattern as the sede_raggiunta row, for presenza_lesione and
      // hpresenza_lesione. The local list was cleared at the end of that row, so it starts empty
      // here.
      this.label = new classLabelHtmlObject("", "", "pls");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.inh = new classInputHtmlObject("hidden", "hpresenza_lesione", "");
      list.add(this.inh);
      this.in = new classInputHtmlObject("radio", "presenza_lesione", "S");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpresenza_lesione.value = 'S';");
      // Checked only for a stored "S", ignoring case; null leaves it unchecked.
      if ((colonscopia.presenza_lesione != null) && (colonscopia.presenza_lesione.equalsIgnoreCase("S"))) {
        this.in.setChecked(true);
      }
      this.label = new classLabelHtmlObject("", "", "s2");
      list.add(this.in + this.label.toString());
      this.in = new classInputHtmlObject("radio", "presenza_lesione", "N");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpresenza_lesione.value = 'N';");
      this.label = new classLabelHtmlObject("", "", "n2");
      if ((colonscopia.presenza_lesione != null) && (colonscopia.presenza_lesione.equalsIgnoreCase("N"))) {
        this.in.setChecked(true);
      }
      list.add(this.in + this.label.toString());
      this.td = new classColDataTable("TD", "", list);
      this.td.addAttribute("class", "classTdFieldAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();
      list.clear();

      // Header row of six single, centred label cells. Each one sits above a column of the three
      // lesion rows that follow: checkbox, descrizione_endoscopica, dimensione_lesione,
      // procedura_diagnostica, data_referto_istologico and sede_lesione.
      this.label = new classLabelHtmlObject("", "", "le");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      this.label = new classLabelHtmlObject("", "", "de");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      this.label = new classLabelHtmlObject("", "", "dime");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      this.label = new classLabelHtmlObject("", "", "pd");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      this.label = new classLabelHtmlObject("", "", "dri");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      this.label = new classLabelHtmlObject("", "", "se");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // First of the three lesion rows, each made of six single cells. Rows two and three repeat
      // it with suffix 2 or 3 on every field name and on the azzera argument.
      this.label = new classLabelHtmlObject("", "", "1p");
      // The checkbox value is "". The S/N state travels through the hidden hpolipo1 field instead.
      this.in = new classInputHtmlObject("checkbox", "polipo1", "");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      // Every click sets hpolipo1 to 'S' when it checks the box and to 'N' when it unchecks it,
      // and then calls azzera with this row's number.
      this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpolipo1.value = this.checked ? 'S' : 'N';azzera(1);");
      // Pre-checked only for a stored "S", ignoring case.
      if ((colonscopia.polipo1 != null) && (colonscopia.polipo1.equalsIgnoreCase("S"))) {
        this.in.setChecked(true);
      }
      // The checkbox markup and its label form the first list entry. The hidden field is the
      // second entry, so it renders after them in the same cell.
      list.add(this.in.toString() + this.label.toString());
      // Like the radio hidden fields, it starts empty and gets a value only when the box is
      // clicked.
      this.inh = new classInputHtmlObject("hidden", "hpolipo1", "");
      list.add(this.inh);
      this.td = new classColDataTable("TD", "", list);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.listaCol.add(this.td);
      list.clear();
      this.select = new classSelectHtmlObject("descrizione_endoscopica1");
      this.select.addAttribute("style", "width:100%");
      // Called again for each lesion row, just before each loop that reads arr_descr_endoscopica.
      colonscopia.descr_endoscopica();
      for (int i = 0; i < colonscopia.arr_descr_endoscopica.size(); i++) {
        if (String.valueOf(colonscopia.descrizione_endoscopica1).equalsIgnoreCase(String.valueOf(colonscopia.arr_descr_endoscopica.indexOf(colonscopia.arr_descr_endoscopica.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_descr_endoscopica.indexOf(colonscopia.arr_descr_endoscopica.get(i).toString())), colonscopia.arr_descr_endoscopica.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_descr_endoscopica.indexOf(colonscopia.arr_descr_endoscopica.get(i).toString())), colonscopia.arr_descr_endoscopica.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.listaCol.add(this.td);
      // A null value becomes "" before it is handed to the text input. The empty string is also
      // written back into the loader's field.
      if (colonscopia.dimensione_lesione1 == null) {
        colonscopia.dimensione_lesione1 = "";
      }
      this.in = new classInputHtmlObject("text", "dimensione_lesione1", colonscopia.dimensione_lesione1, "10", "5");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      // The script clears and refocuses a field whose text is not a number. JavaScript's isNaN
      // treats an empty string as 0, so an empty field passes; "1.5" passes and "abc" is cleared.
      this.in.addAttribute("onBlur", "javascript:if(isNaN(this.value)){alert(ritornaJsMsg('alert_number')); this.value='';this.focus();}");
      this.td = new classColDataTable("TD", "", this.in);
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      // Same select pattern, with options from arr_proc_diagnostica and the selection from
      // procedura_diagnostica1.
      this.select = new classSelectHtmlObject("procedura_diagnostica1");
      this.select.addAttribute("style", "width:100%");
      colonscopia.proc_diagnostica();
      for (int i = 0; i < colonscopia.arr_proc_diagnostica.size(); i++) {
        if (String.valueOf(colonscopia.procedura_diagnostica1).equalsIgnoreCase(String.valueOf(colonscopia.arr_proc_diagnostica.indexOf(colonscopia.arr_proc_diagnostica.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_proc_diagnostica.indexOf(colonscopia.arr_proc_diagnostica.get(i).toString())), colonscopia.arr_proc_diagnostica.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_proc_diagnostica.indexOf(colonscopia.arr_proc_diagnostica.get(i).toString())), colonscopia.arr_proc_diagnostica.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.listaCol.add(this.td);
      // Null becomes "". A non-null value has characters 0–3, 4–5 and 6–7 reordered as
      // 6–7/4–5/0–3, so an eight-character value abcdefgh becomes gh/ef/abcd, and that text
      // replaces the loader's field. Any non-null value shorter than eight characters, ""
      // included, throws StringIndexOutOfBoundsException. The catch then ends creaLayer and it
      // returns "".
      if (colonscopia.data_referto_istologico1 == null) {
        colonscopia.data_referto_istologico1 = "";
      }
      else {
        colonscopia.data_referto_istologico1 = colonscopia.data_referto_istologico1.substring(6, 8) + "/" + colonscopia.data_referto_istologico1.substring(4, 6) + "/" + colonscopia.data_referto_istologico1.substring(0, 4);
      }
      this.in = new classInputHtmlObject("text", "data_referto_istologico1", colonscopia.data_referto_istologico1, "12", "10");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onBlur", "javascript:formatta(this, 'alert_data');");
      this.td = new classColDataTable("TD", "", this.in);
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      // Same select pattern, with options from arr_sede_lesione and the selection from
      // sede_lesione1.
      this.select = new classSelectHtmlObject("sede_lesione1");
      this.select.addAttribute("style", "width:100%");
      colonscopia.sede_lesione();
      for (int i = 0; i < colonscopia.arr_sede_lesione.size(); i++) {
        if (String.valueOf(colonscopia.sede_lesione1).equalsIgnoreCase(String.valueOf(colonscopia.arr_sede_lesione.indexOf(colonscopia.arr_sede_lesione.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_sede_lesione.indexOf(colonscopia.arr_sede_lesione.get(i).toString())), colonscopia.arr_sede_lesione.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_sede_lesione.indexOf(colonscopia.arr_sede_lesione.get(i).toString())), colonscopia.arr_sede_lesione.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.listaCol.add(this.td);
      // The row closes after six cells, matching the six header cells.
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Second lesion row, the same as the first but with suffix 2 on every name and azzera(2) in
      // the checkbox script.
      this.label = new classLabelHtmlObject("", "", "2p");
      this.in = new classInputHtmlObject("checkbox", "polipo2", "");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpolipo2.value = this.checked ? 'S' : 'N';azzera(2);");
      if ((colonscopia.polipo2 != null) && (colonscopia.polipo2.equalsIgnoreCase("S"))) {
        this.in.setChecked(true);
      }
      list.add(this.in.toString() + this.label.toString());
      this.inh = new classInputHtmlObject("hidden", "hpolipo2", "");
      list.add(this.inh);
      this.td = new classColDataTable("TD", "", list);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.listaCol.add(this.td);
      list.clear();
      this.select = new classSelectHtmlObject("descrizione_endoscopica2");
      this.select.addAttribute("style", "width:100%");
      // Called again so that this row's loop reads arr_descr_endoscopica after the call, as the
      // first row's loop did.
      colonscopia.descr_endoscopica();
      for (int i = 0; i < colonscopia.arr_descr_endoscopica.size(); i++) {
        if (String.valueOf(colonscopia.descrizione_endoscopica2).equalsIgnoreCase(String.valueOf(colonscopia.arr_descr_endoscopica.indexOf(colonscopia.arr_descr_endoscopica.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_descr_endoscopica.indexOf(colonscopia.arr_descr_endoscopica.get(i).toString())), colonscopia.arr_descr_endoscopica.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_descr_endoscopica.indexOf(colonscopia.arr_descr_endoscopica.get(i).toString())), colonscopia.arr_descr_endoscopica.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.listaCol.add(this.td);
      // A null value becomes "" before it reaches the input, as in the first lesion row.
      if (colonscopia.dimensione_lesione2 == null) {
        colonscopia.dimensione_lesione2 = "";
      }
      this.in = new classInputHtmlObject("text", "dimensione_lesione2", colonscopia.dimensione_lesione2, "10", "5");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onBlur", "javascript:if(isNaN(this.value)){alert(ritornaJsMsg('alert_number')); this.value='';this.focus();}");
      this.td = new classColDataTable("TD", "", this.in);
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("procedura_diagnostica2");
      this.select.addAttribute("style", "width:100%");
      colonscopia.proc_diagnostica();
      for (int i = 0; i < colonscopia.arr_proc_diagnostica.size(); i++) {
        if (String.valueOf(colonscopia.procedura_diagnostica2).equalsIgnoreCase(String.valueOf(colonscopia.arr_proc_diagnostica.indexOf(colonscopia.arr_proc_diagnostica.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_proc_diagnostica.indexOf(colonscopia.arr_proc_diagnostica.get(i).toString())), colonscopia.arr_proc_diagnostica.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_proc_diagnostica.indexOf(colonscopia.arr_proc_diagnostica.get(i).toString())), colonscopia.arr_proc_diagnostica.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.listaCol.add(this.td);
      // Same reordering as for data_referto_istologico1. It fails the same way on non-null values
      // shorter than eight characters.
      if (colonscopia.data_referto_istologico2 == null) {
        colonscopia.data_referto_istologico2 = "";
      }
      else {
        colonscopia.data_referto_istologico2 = colonscopia.data_referto_istologico2.substring(6, 8) + "/" + colonscopia.data_referto_istologico2.substring(4, 6) + "/" + colonscopia.data_referto_istologico2.substring(0, 4);
      }
      this.in = new classInputHtmlObject("text", "data_referto_istologico2", colonscopia.data_referto_istologico2, "12", "10");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onBlur", "javascript:formatta(this, 'alert_data');");
      this.td = new classColDataTable("TD", "", this.in);
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("sede_lesione2");
      this.select.addAttribute("style", "width:100%");
      colonscopia.sede_lesione();
      for (int i = 0; i < colonscopia.arr_sede_lesione.size(); i++) {
        if (String.valueOf(colonscopia.sede_lesione2).equalsIgnoreCase(String.valueOf(colonscopia.arr_sede_lesione.indexOf(colonscopia.arr_sede_lesione.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_sede_lesione.indexOf(colonscopia.arr_sede_lesione.get(i).toString())), colonscopia.arr_sede_lesione.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_sede_lesione.indexOf(colonscopia.arr_sede_lesione.get(i).toString())), colonscopia.arr_sede_lesione.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Third lesion row, with suffix 3 and azzera(3); otherwise it is identical to the first two.
      this.label = new classLabelHtmlObject("", "", "3p");
      this.in = new classInputHtmlObject("checkbox", "polipo3", "");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpolipo3.value = this.checked ? 'S' : 'N';azzera(3);");
      if ((colonscopia.polipo3 != null) && (colonscopia.polipo3.equalsIgnoreCase("S"))) {
        this.in.setChecked(true);
      }
      list.add(this.in.toString() + this.label.toString());
      this.inh = new classInputHtmlObject("hidden", "hpolipo3", "");
      list.add(this.inh);
      this.td = new classColDataTable("TD", "", list);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.listaCol.add(this.td);
      list.clear();
      this.select = new classSelectHtmlObject("descrizione_endoscopica3");
      this.select.addAttribute("style", "width:100%");
      colonscopia.descr_endoscopica();
      for (int i = 0; i < colonscopia.arr_descr_endoscopica.size(); i++) {
        if (String.valueOf(colonscopia.descrizione_endoscopica3).equalsIgnoreCase(String.valueOf(colonscopia.arr_descr_endoscopica.indexOf(colonscopia.arr_descr_endoscopica.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_descr_endoscopica.indexOf(colonscopia.arr_descr_endoscopica.get(i).toString())), colonscopia.arr_descr_endoscopica.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_descr_endoscopica.indexOf(colonscopia.arr_descr_endoscopica.get(i).toString())), colonscopia.arr_descr_endoscopica.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.listaCol.add(this.td);
      // A null value becomes "" before it reaches the input.
      if (colonscopia.dimensione_lesione3 == null) {
        colonscopia.dimensione_lesione3 = "";
      }
      this.in = new classInputHtmlObject("text", "dimensione_lesione3", colonscopia.dimensione_lesione3, "10", "5");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onBlur", "javascript:if(isNaN(this.value)){alert(ritornaJsMsg('alert_number')); this.value='';this.focus();}");
      this.td = new classColDataTable("TD", "", this.in);
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("procedura_diagnostica3");
      this.select.addAttribute("style", "width:100%");
      colonscopia.proc_diagnostica();
      for (int i = 0; i < colonscopia.arr_proc_diagnostica.size(); i++) {
        if (String.valueOf(colonscopia.procedura_diagnostica3).equalsIgnoreCase(String.valueOf(colonscopia.arr_proc_diagnostica.indexOf(colonscopia.arr_proc_diagnostica.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_proc_diagnostica.indexOf(colonscopia.arr_proc_diagnostica.get(i).toString())), colonscopia.arr_proc_diagnostica.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_proc_diagnostica.indexOf(colonscopia.arr_proc_diagnostica.get(i).toString())), colonscopia.arr_proc_diagnostica.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.listaCol.add(this.td);
      // Same reordering and the same failure on short non-null values as in the other lesion rows.
      if (colonscopia.data_referto_istologico3 == null) {
        colonscopia.data_referto_istologico3 = "";
      }
      else {
        colonscopia.data_referto_istologico3 = colonscopia.data_referto_istologico3.substring(6, 8) + "/" + colonscopia.data_referto_istologico3.substring(4, 6) + "/" + colonscopia.data_referto_istologico3.substring(0, 4);
      }
      this.in = new classInputHtmlObject("text", "data_referto_istologico3", colonscopia.data_referto_istologico3, "12", "10");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onBlur", "javascript:formatta(this, 'alert_data');");
      this.td = new classColDataTable("TD", "", this.in);
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("align", "center");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("sede_lesione3");
      this.select.addAttribute("style", "width:100%");
      colonscopia.sede_lesione();
      for (int i = 0; i < colonscopia.arr_sede_lesione.size(); i++) {
        if (String.valueOf(colonscopia.sede_lesione3).equalsIgnoreCase(String.valueOf(colonscopia.arr_sede_lesione.indexOf(colonscopia.arr_sede_lesione.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_sede_lesione.indexOf(colonscopia.arr_sede_lesione.get(i).toString())), colonscopia.arr_sede_lesione.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_sede_lesione.indexOf(colonscopia.arr_sede_lesione.get(i).toString())), colonscopia.arr_sede_lesione.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Label-plus-text row for numero_polipi_recuperati.
      this.label = new classLabelHtmlObject("", "", "npr");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      // Unlike the lesion size fields, there is no null-to-"" step here. String.valueOf converts
      // whatever the field holds, and a reference field holding null becomes the text "null".
      this.in = new classInputHtmlObject("text", "numero_polipi_recuperati", String.valueOf(colonscopia.numero_polipi_recuperati), "20", "5");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      // Same isNaN check as the lesion size fields, so empty text passes.
      this.in.addAttribute("onBlur", "javascript:if(isNaN(this.value)){alert(ritornaJsMsg('alert_number')); this.value='';this.focus();}");
      this.td = new classColDataTable("TD", "", this.in);
      this.td.addAttribute("class", "classTdFieldAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Label-plus-select row for altre_anomalie.
      this.label = new classLabelHtmlObject("", "", "aa");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("altre_anomalie");
      this.select.addAttribute("style", "width:70%");
      // The method altre_anomalie() and the field altre_anomalie are separate members of the
      // loader. The call comes first, and the field then supplies the selection in the loop.
      colonscopia.altre_anomalie();
      for (int i = 0; i < colonscopia.arr_altre_anomalie.size(); i++) {
        if (String.valueOf(colonscopia.altre_anomalie).equalsIgnoreCase(String.valueOf(colonscopia.arr_altre_anomalie.indexOf(colonscopia.arr_altre_anomalie.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_altre_anomalie.indexOf(colonscopia.arr_altre_anomalie.get(i).toString())), colonscopia.arr_altre_anomalie.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_altre_anomalie.indexOf(colonscopia.arr_altre_anomalie.get(i).toString())), colonscopia.arr_altre_anomalie.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Label-plus-select row for supporto_farmacologico, with options from
      // arr_supp_farmacologico.
      this.label = new classLabelHtmlObject("", "", "sf");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("supporto_farmacologico");
      this.select.addAttribute("style", "width:70%");
      colonscopia.supp_farmacologico();
      for (int i = 0; i < colonscopia.arr_supp_farmacologico.size(); i++) {
        if (String.valueOf(colonscopia.supporto_farmacologico).equalsIgnoreCase(String.valueOf(colonscopia.arr_supp_farmacologico.indexOf(colonscopia.arr_supp_farmacologico.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_supp_farmacologico.indexOf(colonscopia.arr_supp_farmacologico.get(i).toString())), colonscopia.arr_supp_farmacologico.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_supp_farmacologico.indexOf(colonscopia.arr_supp_farmacologico.get(i).toString())), colonscopia.arr_supp_farmacologico.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Label-plus-select row for complicanze_immediate. Its options come from
      // arr_complicanze_imm, read after compl_imm().
      this.label = new classLabelHtmlObject("", "", "ci");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("complicanze_immediate");
      this.select.addAttribute("style", "width:70%");
      colonscopia.compl_imm();
      for (int i = 0; i < colonscopia.arr_complicanze_imm.size(); i++) {
        if (String.valueOf(colonscopia.complicanze_immediate).equalsIgnoreCase(String.valueOf(colonscopia.arr_complicanze_imm.indexOf(colonscopia.arr_complicanze_imm.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_complicanze_imm.indexOf(colonscopia.arr_complicanze_imm.get(i).toString())), colonscopia.arr_complicanze_imm.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_complicanze_imm.indexOf(colonscopia.arr_complicanze_imm.get(i).toString())), colonscopia.arr_complicanze_imm.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Label-plus-select row for complicanze_tardive. Its options come from
      // arr_complicanze_tardive, read after compl_tardive().
      this.label = new classLabelHtmlObject("", "", "ct");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("complicanze_tardive");
      this.select.addAttribute("style", "width:70%");
      colonscopia.compl_tardive();
      for (int i = 0; i < colonscopia.arr_complicanze_tardive.size(); i++) {
        if (String.valueOf(colonscopia.complicanze_tardive).equalsIgnoreCase(String.valueOf(colonscopia.arr_complicanze_tardive.indexOf(colonscopia.arr_complicanze_tardive.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_complicanze_tardive.indexOf(colonscopia.arr_complicanze_tardive.get(i).toString())), colonscopia.arr_complicanze_tardive.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_complicanze_tardive.indexOf(colonscopia.arr_complicanze_tardive.get(i).toString())), colonscopia.arr_complicanze_tardive.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Same hidden-plus-two-radios pattern as sede_raggiunta, for necessita_assistenza and
      // hnecessita_assistenza.
      this.label = new classLabelHtmlObject("", "", "na");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.inh = new classInputHtmlObject("hidden", "hnecessita_assistenza", "");
      list.add(this.inh);
      this.in = new classInputHtmlObject("radio", "necessita_assistenza", "S");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hnecessita_assistenza.value = 'S';");
      // Checked only for a stored "S", ignoring case; null or any other value leaves both radios
      // unchecked.
      if ((colonscopia.necessita_assistenza != null) && (colonscopia.necessita_assistenza.equalsIgnoreCase("S"))) {
        this.in.setChecked(true);
      }
      this.label = new classLabelHtmlObject("", "", "s3");
      list.add(this.in + this.label.toString());
      this.in = new classInputHtmlObject("radio", "necessita_assistenza", "N");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hnecessita_assistenza.value = 'N';");
      this.label = new classLabelHtmlObject("", "", "n3");
      if ((colonscopia.necessita_assistenza != null) && (colonscopia.necessita_assistenza.equalsIgnoreCase("N"))) {
        this.in.setChecked(true);
      }
      list.add(this.in + this.label.toString());
      this.td = new classColDataTable("TD", "", list);
      this.td.addAttribute("class", "classTdFieldAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();
      list.clear();

      // Label-plus-text row for data_indicazione_conclusione.
      this.label = new classLabelHtmlObject("", "", "dic");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      // Same character reordering as the lesion dates. A non-null value shorter than eight
      // characters aborts the whole table and makes creaLayer return "".
      if (colonscopia.data_indicazione_conclusione == null) {
        colonscopia.data_indicazione_conclusione = "";
      }
      else {
        colonscopia.data_indicazione_conclusione = colonscopia.data_indicazione_conclusione.substring(6, 8) + "/" + colonscopia.data_indicazione_conclusione.substring(4, 6) + "/" + colonscopia.data_indicazione_conclusione.substring(0, 4);
      }
      this.in = new classInputHtmlObject("text", "data_indicazione_conclusione", colonscopia.data_indicazione_conclusione, "20", "10");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      this.in.addAttribute("onBlur", "javascript:formatta(this, 'alert_data');");
      this.td = new classColDataTable("TD", "", this.in);
      this.td.addAttribute("class", "classTdFieldAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Label-plus-select row for indicazioni_conclusioni, with options from arr_indicaz_conclus.
      this.label = new classLabelHtmlObject("", "", "ic");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.select = new classSelectHtmlObject("indicazioni_conclusioni");
      this.select.addAttribute("style", "width:70%");
      // The loop below reads arr_indicaz_conclus only after this call.
      colonscopia.indicaz_conclus();
      for (int i = 0; i < colonscopia.arr_indicaz_conclus.size(); i++) {
        if (String.valueOf(colonscopia.indicazioni_conclusioni).equalsIgnoreCase(String.valueOf(colonscopia.arr_indicaz_conclus.indexOf(colonscopia.arr_indicaz_conclus.get(i).toString()))))
          this.select.addOption(String.valueOf(colonscopia.arr_indicaz_conclus.indexOf(colonscopia.arr_indicaz_conclus.get(i).toString())), colonscopia.arr_indicaz_conclus.get(i).toString(), true);
        else {
          this.select.addOption(String.valueOf(colonscopia.arr_indicaz_conclus.indexOf(colonscopia.arr_indicaz_conclus.get(i).toString())), colonscopia.arr_indicaz_conclus.get(i).toString(), false);
        }
      }
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.select.setDisabled(true);
      }
      this.td = new classColDataTable("TD", "", this.select.toString());
      this.td.addAttribute("class", "classTdField");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // Last row: a label plus a numeric text field for follow_up.
      this.label = new classLabelHtmlObject("", "", "fu");
      this.td = new classColDataTable("TD", "", this.label);
      this.td.addAttribute("class", "classTdLabelAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      // As with numero_polipi_recuperati, String.valueOf is applied without a null-to-"" step.
      this.in = new classInputHtmlObject("text", "follow_up", String.valueOf(colonscopia.follow_up), "20", "5");
      if ((!this.operazione_su_db.equalsIgnoreCase("INS")) && ((this.readonly) || (this.operazione_su_db.equalsIgnoreCase("READONLY")))) {
        this.in.setDisabled(true);
      }
      // Same isNaN check: non-numeric text is cleared and empty text passes.
      this.in.addAttribute("onBlur", "javascript:if(isNaN(this.value)){alert(ritornaJsMsg('alert_number')); this.value='';this.focus();}");
      this.td = new classColDataTable("TD", "", this.in);
      this.td.addAttribute("class", "classTdFieldAppr");
      this.td.addAttribute("colspan", "3");
      this.listaCol.add(this.td);
      this.tr = new classRowDataTable("", this.listaCol);
      this.listaRow.add(this.tr);
      this.listaCol.clear();

      // The table is created only after every row has been built. An exception on any earlier line
      // skips this assignment.
      this.table = new classDataTable("classDataEntryTable", this.listaRow);
      // "6" equals the column count of each row: either 3 plus 3 through colspan, or six single
      // cells.
      this.table.addAttribute("cols", "6");
    }
    catch (Exception e) {
      // Prints the stack trace to standard error, then writes the message to the log. getMessage()
      // can be null for some exceptions, and that null is what writeLog receives.
      e.printStackTrace();
      this.log.writeLog(e.getMessage(), 3);
    }
    // Returns "" when the table object was never created, for example after an exception in any
    // row.
    return this.table == null ? "" : this.table.toString();
  }
}
