/*
 * Renders an appropriateness form for one exam as a single HTML string. The form has fields for
 * the referring, sending and proposing doctors, exam type, question detail, other tests, notes,
 * requested and partially performed exams, symptoms and priority. write_layer is the entry point:
 * it reads the request and session, settles which exam id to show, then calls creaHeader,
 * creaLayer and creaFooter in that order and wraps their markup in a document with a main form and
 * three auxiliary forms. creaLayer loads stored values through baseTabAppFiltroRmTc and sets
 * operazione_su_db, which decides whether inputs are disabled and which buttons creaFooter shows.
 */
package raltavik.Appropriatezza;

import raltavik.Esecuzione.CEsecuzioneMultiplaEsami;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTextAreaHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * Holds the request context plus scratch HTML objects that the builder methods reuse. listaRow is
 * never cleared, so an instance is meant for a single write_layer call; a second call would add
 * the rows again.
 */
public class SchedaFiltroRmTc {

    private HttpServletRequest request=null;
    private HttpSession session=null;
    private ServletContext context=null;
    private baseUser logged_user=null;
    private classLabelHtmlObject label=null;
    private classColDataTable td=null;
    private classRowDataTable tr=null;
    private classInputHtmlObject in=null;
    private classSelectHtmlObject select=null;
    private classInputHtmlObject inh=null;
    private classAHtmlObject ancor=null;
    /**
     * listaCol holds the cells of the row being built and is cleared after each classRowDataTable
     * is created from it; listaRow gathers every row and becomes the body of the classDataTable at
     * the end of creaLayer.
     */
    private ArrayList listaCol=new ArrayList();
    private ArrayList listaRow=new ArrayList();
    private Document document=null;
    private classHeadHtmlObject testata=null;
    private Body corpoHtml=null;
    private classFormHtmlObject form=null,form_rows_lock=null,form_update=null;
    private classDataTable table=null;
    /**
     * Operation code returned by baseAppropriatezzaEsame. "INS" keeps every input editable even
     * when readonly is true. Any other value disables inputs when readonly is true or the code is
     * "READONLY". write_layer also posts it back in form_update as tipo_operazione.
     */
    private String operazione_su_db=null;
    private boolean readonly;
    private CLogError log;
    /**
     * Exam id chosen in write_layer before creaLayer runs; creaLayer passes it to every load call
     * on baseTabAppFiltroRmTc.
     */
    private String iden_esame=null;
    /**
     * Read from the session attribute "esecuzione_multipla"; supplies the exam id when provenienza
     * is not "A", and the values used by the close and forward buttons.
     */
    private CEsecuzioneMultiplaEsami esec_multipla=null;

    /**
     * Leaves request, session, log and context null, so write_layer cannot run on an instance made
     * this way.
     */
    public SchedaFiltroRmTc(){
    }

    /**
     * Keeps the servlet objects for later use; readonly is one of the two inputs to the
     * editability check applied to every field.
     */
    public SchedaFiltroRmTc(HttpServletRequest request,HttpSession session,boolean readonly,CLogError log,baseUser logged_user,ServletContext context){
        this.logged_user=logged_user;
        this.request=request;
        this.session=session;
        this.readonly=readonly;
        this.log=log;
	// Changes the passed logger itself, so later messages from any holder of this CLogError carry
	// this class name.
	this.log.setClassName("raltavik.Appropriatezza.SchedaFiltroRmTc");
        this.context=context;
    }

    /**
     * Builds the title bar from a label with the key "titolo". A construction failure is only
     * printed and logged at level 3, not rethrown.
     */
    private String creaHeader(){
        classTabHeaderFooter o=null;
        label=new classLabelHtmlObject("","","titolo");
        try{
           o=new classTabHeaderFooter(label);
        }catch(Exception e){
            e.printStackTrace();
            log.writeLog(e.getMessage(),3);
        }
        return o.toString();
    }

    /**
     * Builds the data-entry table row by row and returns its HTML. Each field repeats the same
     * steps: a label cell, a field cell whose value comes from a tc field (null strings become
     * ""), the shared disable rule, then the row is moved to listaRow. Any exception is printed,
     * logged at level 3 and rethrown as RuntimeException, so write_layer aborts the page instead
     * of showing a partial table.
     */
    private String creaLayer(){
        try{
          // Logger is handed to the loader so its errors land in the same log.
          baseTabAppFiltroRmTc tc=new baseTabAppFiltroRmTc(log);
          // Must come first: it sets operazione_su_db, which every disable check below reads with
          // equalsIgnoreCase, so a null result raises an exception that is rethrown.
          operazione_su_db=tc.baseAppropriatezzaEsame(logged_user,iden_esame,session.getId());
          // Loads the stored answers into tc's public fields; every tc.* value read below, such as
          // tipo_esame, note or priorita, comes from this call or from a later getter.
          tc.baseTabAppFiltroRmTc(logged_user,iden_esame);

          // The label of this row is a link. It calls the page script scegli_elemento with the
          // typed text and the lookup code 'TAB_APP_FILTRO_RM_TC_MED_REF'; the same pattern with
          // other codes is used for exams and symptoms below.
          ancor=new classAHtmlObject("javascript:"+"scegli_elemento(document.form_appr_filtro_rm_tc.descr_medr.value, 'TAB_APP_FILTRO_RM_TC_MED_REF');");
          ancor.addAttribute("id","medr");
          td=new classColDataTable ("TD","",ancor);
          td.addAttribute ("class","classTdLabelAppr");
          td.addAttribute ("width","50%");
          td.addAttribute ("colspan","2");
          listaCol.add(td);

          // Fills descr_medr and iden_medr, which feed the visible text box and the hidden id.
          tc.getMedicoRefertante(logged_user,iden_esame);
          if(tc.descr_medr==null) tc.descr_medr="";
          // Text box of width 50 with maximum length 60, the sizes shared by all lookup text boxes
          // on the form.
          in=new classInputHtmlObject("text","descr_medr",tc.descr_medr,"50","60");
          // Editability rule used on every input: disabled only if the operation is not "INS" and
          // either readonly is set or the operation is "READONLY". Example: readonly=true with
          // "INS" stays editable; readonly=false with "READONLY" is disabled.
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
          // On leaving the box the text is upper-cased, and the lookup opens by itself only while
          // the hidden id hiden_medr is still empty, so a box that already has an id is not looked
          // up again.
          in.addAttribute("onBlur","javascript:this.value = this.value.toUpperCase(); if(document.form_appr_filtro_rm_tc.hiden_medr.value == '') scegli_elemento(document.form_appr_filtro_rm_tc.descr_medr.value, 'TAB_APP_FILTRO_RM_TC_MED_REF');");
          td=new classColDataTable("TD","",in);
          td.addAttribute("width","50%");

          // The hidden id goes into the same cell as the text box, so the id and the description
          // are sent side by side.
          inh=new classInputHtmlObject("hidden","hiden_medr",String.valueOf(tc.iden_medr));
          td.appendSome(inh);
          td.addAttribute("class","classTdField");
          listaCol.add(td);

          // Each row is built from the current cells; listaCol is then emptied for the next row.
          tr=new classRowDataTable("",listaCol);
          listaRow.add(tr);
          listaCol.clear();

          /*-----MEDICO INVIANTE -----*/


	  label=new classLabelHtmlObject ("","","medi");
          // Labels here get empty text arguments and only a key such as "medi"; at load the body's
          // onLoad calls fillLabels with the arrays that getArrayLabel writes into the head.
          td=new classColDataTable("TD","",label);
          td.addAttribute("class","classTdLabelAppr");
          td.addAttribute("colspan","2");
          listaCol.add(td);


          // The select posts the chosen doctor id as iden_tipo_inv, and a free-text box next to it
          // posts inviante.
          select=new classSelectHtmlObject("iden_tipo_inv");
          select.addAttribute("style","width:45%");
          // Fills the shared lists arr_iden_med and arr_descr_med for type "I". They are read by
          // index in step, so both must have the same length.
          tc.getMedico(logged_user,"I");
          // An empty list gives a select holding only the blank option added after the loop.
          if(tc.arr_iden_med.size()!=0){
            for(int i=0;i<tc.arr_iden_med.size();i++){
               // Stored id and list entry are compared as text, ignoring case. Example:
               // iden_tipo_inv 7 selects the entry whose id prints as "7".
               if (String.valueOf(tc.iden_tipo_inv).equalsIgnoreCase(tc.arr_iden_med.get(i).toString())){
                  select.addOption(tc.arr_iden_med.get(i).toString(),tc.arr_descr_med.get(i).toString(),true);
               }
               else
                  select.addOption(tc.arr_iden_med.get(i).toString(),tc.arr_descr_med.get(i).toString(),false);
            }
          }
         // A blank option is always added last and is selected when no doctor is stored (id 0).
         // Example: id 0 selects the blank; id 7 leaves the blank unselected.
         if (tc.iden_tipo_inv == 0)
             select.addOption("","",true);
         else
             select.addOption("","",false);
         // A null stored name becomes "" so the text box gets an empty value.
         if(tc.inviante==null) tc.inviante="";
         in=new classInputHtmlObject("text","inviante",tc.inviante,"35","60");
         in.addAttribute("onBlur","javascript:this.value = this.value.toUpperCase();");
         // The select and the text box each get the same editability rule on their own, because
         // both are written into one cell below.
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) select.setDisabled(true);
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
         // Both controls go into one cell as markup joined by three spaces, so they show on one
         // line after the label.
         td=new classColDataTable("TD","",select.toString()+"   "+in.toString());
         td.addAttribute("class","classTdField");
         listaCol.add(td);

         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();


          /*-----MEDICO PROPONENTE -----*/
 	  label=new classLabelHtmlObject ("","","medp");
          td=new classColDataTable("TD","",label);
          td.addAttribute("class","classTdLabelAppr");
          td.addAttribute("colspan","2");
          listaCol.add(td);

          // Same pattern as the sending doctor: the select posts iden_tipo_prop and the text box
          // posts proponente.
          select=new classSelectHtmlObject("iden_tipo_prop");
          select.addAttribute("style","width:45%");
          // Calls getMedico again with type "P" on the same tc, so the sending-doctor options must
          // be added before this call; it reads the same arr_iden_med and arr_descr_med fields.
          tc.getMedico(logged_user,"P");

          if(tc.arr_iden_med.size()!=0){
            for(int i=0;i<tc.arr_iden_med.size();i++){
               // Pre-selection uses iden_tipo_prop, compared as text like the sending doctor.
               if (String.valueOf(tc.iden_tipo_prop).equalsIgnoreCase(tc.arr_iden_med.get(i).toString())){
                  select.addOption(tc.arr_iden_med.get(i).toString(),tc.arr_descr_med.get(i).toString(),true);
               }
               else
                  select.addOption(tc.arr_iden_med.get(i).toString(),tc.arr_descr_med.get(i).toString(),false);
            }
          }

         // Blank option selected when no proposing doctor is stored (id 0).
         if (tc.iden_tipo_prop==0)
             select.addOption("","",true);
         else
             select.addOption("","",false);
         if(tc.proponente==null) tc.proponente="";
         in=new classInputHtmlObject("text","proponente",tc.proponente,"35","60");
         in.addAttribute("onBlur","javascript:this.value = this.value.toUpperCase();");
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) select.setDisabled(true);
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
         // Select and free text share one field cell, as for the sending doctor.
         td=new classColDataTable("TD","",select.toString()+"   "+in.toString());
         td.addAttribute("class","classTdField");
         listaCol.add(td);

         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();


         /*-----TIPO ESAME -----*/
	  label=new classLabelHtmlObject ("","","tipo_esame");
          // Exam type is a group of three radios with the values P, C and S. Each one writes its
          // letter into the hidden htipo_esame when clicked.
          td=new classColDataTable("TD","",label);
          td.addAttribute("class","classTdLabelAppr");
          td.addAttribute("colspan","2");
          listaCol.add(td);

          ArrayList list=new ArrayList(); ;
          // The hidden htipo_esame starts empty. Only the onClick handlers change it, so a radio
          // checked from the stored value does not fill it until it is clicked.
          inh=new classInputHtmlObject("hidden","htipo_esame","");
          list.add(inh);
          // Radios are the first item in the list strings; each is concatenated with its label
          // markup so the label follows the button.
          in=new classInputHtmlObject("radio","tipo_esame","P");
          in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.htipo_esame.value = 'P';");
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
          // Checked when the stored tipo_esame equals the radio value, ignoring case; a null
          // stored value leaves all three unchecked.
          if (tc.tipo_esame!=null&&tc.tipo_esame.equalsIgnoreCase("P")) in.setChecked(true);
          label=new classLabelHtmlObject ("","","p");
          list.add(in+label.toString());
          in=new classInputHtmlObject("radio","tipo_esame","C");
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
          in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.htipo_esame.value = 'C';");
          label=new classLabelHtmlObject ("","","c");
          if (tc.tipo_esame!=null&&tc.tipo_esame.equalsIgnoreCase("C")) in.setChecked(true);
          list.add(in+label.toString());

          in=new classInputHtmlObject("radio","tipo_esame","S");
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
          in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.htipo_esame.value = 'S';");
          label=new classLabelHtmlObject ("","","s");
          if (tc.tipo_esame!=null&&tc.tipo_esame.equalsIgnoreCase("S")) in.setChecked(true);
          list.add(in+label.toString());

          // The cell takes the whole list: hidden field first, then the three radio-plus-label
          // strings.
          td=new classColDataTable("TD","",list);
          td.addAttribute("class","classTdField");
          listaCol.add(td);

          tr=new classRowDataTable("",listaCol);
          listaRow.add(tr);
          listaCol.clear();
          // Emptied after use, and list is not used again.
          list.clear();


          /*-----SPECIFICA QUESITO-----*/

          label=new classLabelHtmlObject ("","","sq");
          // Question detail: two radios, S and N, mirrored into the hidden hspecifica_quesito by
          // their onClick handlers in the same way as exam type.
          td=new classColDataTable("TD","",label);
          td.addAttribute("class","classTdLabelAppr");
          td.addAttribute("colspan","2");
          listaCol.add(td);


          ArrayList list1=new ArrayList(); ;
          // list1 is reused for the "other tests" row and the optional "appropriate" row, so it is
          // cleared after each of those rows.
          inh=new classInputHtmlObject("hidden","hspecifica_quesito","");
          list1.add(inh);
          // Pre-checked only when the stored specifica_quesito matches S, ignoring case, and the
          // same check applies for N.
          in=new classInputHtmlObject("radio","specifica_quesito","S");
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
          in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.hspecifica_quesito.value = 'S';");
          if (tc.specifica_quesito!=null&&tc.specifica_quesito.equalsIgnoreCase("S")) in.setChecked(true);
          label=new classLabelHtmlObject ("","","sqs");
          list1.add(in+label.toString());

          in=new classInputHtmlObject("radio","specifica_quesito","N");
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
          in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.hspecifica_quesito.value = 'N';");
          label=new classLabelHtmlObject ("","","sqn");
          if (tc.specifica_quesito!=null&&tc.specifica_quesito.equalsIgnoreCase("N")) in.setChecked(true);
          list1.add(in+label.toString());

          td=new classColDataTable("TD","",list1);
          td.addAttribute("class","classTdField");
          listaCol.add(td);

         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();
         // Clearing list1 here lets the checkbox row below start from an empty list.
         list1.clear();


          /*-----ALTRE INDAGINI-----*/

          label=new classLabelHtmlObject ("","","altre_indagini");
          // Other tests: five separate checkboxes (pe, tc, rx, eco, no). More than one may be
          // ticked, unlike the radio groups above.
          td=new classColDataTable("TD","",label);
          td.addAttribute("class","classTdLabelAppr");
          td.addAttribute("colspan","2");
          listaCol.add(td);


          label=new classLabelHtmlObject ("","","pe");
          // Checkboxes are created with an empty value; what is sent is the 'S' or 'N' that the
          // onClick handler writes into the matching hidden haltre_indagini_* field.
          in=new classInputHtmlObject("checkbox","altre_indagini_pe","");
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
          // Clicking writes 'S' when ticked and 'N' when cleared. Example: ticking pe sets
          // haltre_indagini_pe to 'S', and clearing it sets 'N'.
          in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.haltre_indagini_pe.value = this.checked ? 'S' : 'N';");
          if (tc.altre_indagini_pe!=null&&tc.altre_indagini_pe.equalsIgnoreCase("S")) in.setChecked(true);
          list1.add(in.toString()+label.toString());

          label=new classLabelHtmlObject ("","","tc");
          in=new classInputHtmlObject("checkbox","altre_indagini_tc","");
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
          in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.haltre_indagini_tc.value = this.checked ? 'S' : 'N';");
          if (tc.altre_indagini_tc!=null&&tc.altre_indagini_tc.equalsIgnoreCase("S")) in.setChecked(true);
          list1.add(in.toString()+label.toString());

          label=new classLabelHtmlObject ("","","rx");
          in=new classInputHtmlObject("checkbox","altre_indagini_rx","");
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
          in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.haltre_indagini_rx.value = this.checked ? 'S' : 'N';");
          if (tc.altre_indagini_rx!=null&&tc.altre_indagini_rx.equalsIgnoreCase("S")) in.setChecked(true);
          list1.add(in.toString()+label.toString());

          label=new classLabelHtmlObject ("","","eco");
          in=new classInputHtmlObject("checkbox","altre_indagini_eco","");
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
          in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.haltre_indagini_eco.value = this.checked ? 'S' : 'N';");
          if (tc.altre_indagini_eco!=null&&tc.altre_indagini_eco.equalsIgnoreCase("S")) in.setChecked(true);
          list1.add(in.toString()+label.toString());

          label=new classLabelHtmlObject ("","","no");
          in=new classInputHtmlObject("checkbox","altre_indagini_no","");
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
          in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.haltre_indagini_no.value = this.checked ? 'S' : 'N';");
          if (tc.altre_indagini_no!=null&&tc.altre_indagini_no.equalsIgnoreCase("S")) in.setChecked(true);
          list1.add(in.toString()+label.toString());

          // The hidden companions are added to the cell after it is created from list1, so they
          // follow the visible checkboxes in the cell.
          td=new classColDataTable("TD","",list1);
          td.addAttribute("class","classTdField");

          // The five hidden fields start empty and are only set by clicks, so a checkbox that
          // stays as loaded leaves its hidden field empty.
          inh=new classInputHtmlObject("hidden","haltre_indagini_pe","");
          td.appendSome(inh);

          inh=new classInputHtmlObject("hidden","haltre_indagini_tc","");
          td.appendSome(inh);

          inh=new classInputHtmlObject("hidden","haltre_indagini_rx","");
          td.appendSome(inh);

          inh=new classInputHtmlObject("hidden","haltre_indagini_eco","");
          td.appendSome(inh);

          inh=new classInputHtmlObject("hidden","haltre_indagini_no","");
          td.appendSome(inh);
          // The cell enters the row only after all five hidden fields are added to it.
          listaCol.add(td);

         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();
         // Cleared again so the "appropriate" row below can reuse list1.
         list1.clear();

         /*----NOTE----*/

         label=new classLabelHtmlObject ("","","note");
         // Note and exam rows use the classTdLabel style, while the rows above use
         // classTdLabelAppr.
         td=new classColDataTable("TD","",label);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("colspan","2");
         listaCol.add(td);

         // Null note becomes "" before filling the textarea.
         if (tc.note==null) tc.note="";
         // Textarea with 3 rows and 40 columns, as for the two free-text "other" exam fields.
         classTextAreaHtmlObject n=new classTextAreaHtmlObject("note",tc.note,"3","40");
         // maxlength limits the typed note to 300 characters, and onBlur upper-cases it.
         n.addAttribute("maxlength","300");
         n.addAttribute("onBlur","javascript:this.value = this.value.toUpperCase();");
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) n.setDisabled(true);
         td=new classColDataTable("TD","",n);
         td.addAttribute("class","classTdField");
         listaCol.add(td);

         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         /*----ESAME RICHIESTO----*/

         label=new classLabelHtmlObject ("","","er");
         // Requested-exam block: this label cell spans the next rows of lookups (esa1 to esa3) and
         // the "other" textarea row.
         td=new classColDataTable("TD","",label);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("width","40%");
         // rowspan 4 covers exactly the four rows built below: three lookup rows plus the altro_er
         // textarea row.
         td.addAttribute("rowspan","4");
         listaCol.add(td);

         // First requested exam: link and onBlur call the lookup with code
         // 'TAB_APP_FILTRO_RM_TC_ER1'. Slots 2 and 3 use ER2 and ER3 with their own numbered
         // fields.
         ancor=new classAHtmlObject("javascript:"+"scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame1.value, 'TAB_APP_FILTRO_RM_TC_ER1');");
         ancor.addAttribute ("id","esa1");
         td=new classColDataTable("TD","",ancor);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("align","center");
         td.addAttribute("width","15%");
         // The hidden id hiden_esa holds the stored requested exam; hcod_esa starts empty. Both
         // sit in the link cell, not in the text cell.
         inh=new classInputHtmlObject("hidden","hiden_esa",String.valueOf(tc.iden_esame_richiesto1));
         td.appendSome(inh);
         inh=new classInputHtmlObject("hidden","hcod_esa","");
         td.appendSome(inh);
         listaCol.add(td);

         // Null descriptions become "" before filling the text box, as for each exam slot.
         if (tc.descr_iden_esame_richiesto1==null) tc.descr_iden_esame_richiesto1="";
         in=new classInputHtmlObject("text","descr_esame1",tc.descr_iden_esame_richiesto1,"50","60");
         // The lookup opens on blur only while hiden_esa is empty, the same guard used by the
         // doctor lookup.
         in.addAttribute("onBlur","javascript: this.value=this.value.toUpperCase();if(document.form_appr_filtro_rm_tc.hiden_esa.value == '') scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame1.value, 'TAB_APP_FILTRO_RM_TC_ER1');");
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
         td=new classColDataTable("TD","",in);
         td.addAttribute("class","classTdField");
         td.addAttribute("width","45%");
         listaCol.add(td);

         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         // Second requested-exam slot: same layout with descr_esame2, hiden_esa2 and hcod_esa2.
         ancor=new classAHtmlObject("javascript:"+"scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame2.value, 'TAB_APP_FILTRO_RM_TC_ER2');");
         ancor.addAttribute ("id","esa2");
         td=new classColDataTable("TD","",ancor);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("align","center");
         td.addAttribute("width","15%");
         inh=new classInputHtmlObject("hidden","hiden_esa2",String.valueOf(tc.iden_esame_richiesto2));
         td.appendSome(inh);
         inh=new classInputHtmlObject("hidden","hcod_esa2","");
         td.appendSome(inh);
         listaCol.add(td);

         if (tc.descr_iden_esame_richiesto2==null) tc.descr_iden_esame_richiesto2="";
         in=new classInputHtmlObject("text","descr_esame2",tc.descr_iden_esame_richiesto2,"50","60");
         in.addAttribute("onBlur","javascript: this.value=this.value.toUpperCase();if(document.form_appr_filtro_rm_tc.hiden_esa2.value == '') scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame2.value, 'TAB_APP_FILTRO_RM_TC_ER2');");
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
         td=new classColDataTable("TD","",in);
         td.addAttribute("class","classTdField");
         td.addAttribute("width","45%");
         listaCol.add(td);

          tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         // Third requested-exam slot: same layout with descr_esame3, hiden_esa3 and hcod_esa3.
         ancor=new classAHtmlObject("javascript:"+"scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame3.value, 'TAB_APP_FILTRO_RM_TC_ER3');");
         ancor.addAttribute ("id","esa3");
         td=new classColDataTable("TD","",ancor);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("align","center");
         td.addAttribute("width","15%");
         inh=new classInputHtmlObject("hidden","hiden_esa3",String.valueOf(tc.iden_esame_richiesto3));
         td.appendSome(inh);
         inh=new classInputHtmlObject("hidden","hcod_esa3","");
         td.appendSome(inh);
         listaCol.add(td);

         if (tc.descr_iden_esame_richiesto3==null) tc.descr_iden_esame_richiesto3="";
         in=new classInputHtmlObject("text","descr_esame3",tc.descr_iden_esame_richiesto3,"50","60");
         in.addAttribute("onBlur","javascript: this.value=this.value.toUpperCase();if(document.form_appr_filtro_rm_tc.hiden_esa3.value == '') scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame3.value, 'TAB_APP_FILTRO_RM_TC_ER3');");
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
         td=new classColDataTable("TD","",in);
         td.addAttribute("class","classTdField");
         td.addAttribute("width","45%");
         listaCol.add(td);

          tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         // Fourth row under the rowspan label: free-text requested exam instead of a lookup.
         label=new classLabelHtmlObject ("","","altro_er");
         td=new classColDataTable("TD","",label);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("align","center");
         td.addAttribute("width","15%");
         listaCol.add(td);

         // Null free text becomes "" before filling the textarea.
         if (tc.esame_richiesto_altro==null) tc.esame_richiesto_altro="";
         n=new classTextAreaHtmlObject("esame_richiesto_altro",tc.esame_richiesto_altro,"3","40");
         n.addAttribute("maxlength","300");
         n.addAttribute("onBlur","javascript:this.value = this.value.toUpperCase();");
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) n.setDisabled(true);
         td=new classColDataTable("TD","",n);
         td.addAttribute("class","classTdField");
         listaCol.add(td);

         // Closes the altro_er row, the last of the four rows under the rowspan label.
         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         // Adds one more row with no cells, since listaCol was just cleared; it sits between the
         // requested-exam and performed-exam blocks.
         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         /*----ESAME ESEGUITO PARZIALMENTE----*/

         label=new classLabelHtmlObject ("","","eep");
         // Partially performed exam block: the same four-row layout as the requested exams, using
         // slots 4 to 6 and the altro_ep textarea.
         td=new classColDataTable("TD","",label);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("width","40%");
         // rowspan 4 again matches the three lookup rows plus the altro_ep textarea row.
         td.addAttribute("rowspan","4");
         listaCol.add(td);

         // Slot 4 reads iden_esame_eseguito1 and uses the lookup code 'TAB_APP_FILTRO_RM_TC_ER4';
         // slots 5 and 6 follow with ER5 and ER6.
         ancor=new classAHtmlObject("javascript:"+"scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame4.value, 'TAB_APP_FILTRO_RM_TC_ER4');");
         ancor.addAttribute ("id","esa4");
         td=new classColDataTable("TD","",ancor);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("align","center");
         td.addAttribute("width","15%");
         inh=new classInputHtmlObject("hidden","hiden_esa4",String.valueOf(tc.iden_esame_eseguito1));
         td.appendSome(inh);
         inh=new classInputHtmlObject("hidden","hcod_esa4","");
         td.appendSome(inh);
         listaCol.add(td);

         if (tc.descr_iden_esame_eseguito1==null) tc.descr_iden_esame_eseguito1="";
         in=new classInputHtmlObject("text","descr_esame4",tc.descr_iden_esame_eseguito1,"50","60");
         in.addAttribute("onBlur","javascript: this.value=this.value.toUpperCase();if(document.form_appr_filtro_rm_tc.hiden_esa4.value == '') scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame4.value, 'TAB_APP_FILTRO_RM_TC_ER4');");
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
         td=new classColDataTable("TD","",in);
         td.addAttribute("class","classTdField");
         td.addAttribute("width","45%");
         listaCol.add(td);

         // Each slot ends its own row, leaving only the rowspan label from the first slot at the
         // left.
         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         ancor=new classAHtmlObject("javascript:"+"scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame5.value, 'TAB_APP_FILTRO_RM_TC_ER5');");
         ancor.addAttribute ("id","esa5");
         td=new classColDataTable("TD","",ancor);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("align","center");
         td.addAttribute("width","15%");
         inh=new classInputHtmlObject("hidden","hiden_esa5",String.valueOf(tc.iden_esame_eseguito2));
         td.appendSome(inh);
         inh=new classInputHtmlObject("hidden","hcod_esa5","");
         td.appendSome(inh);
         listaCol.add(td);

         if (tc.descr_iden_esame_eseguito2==null) tc.descr_iden_esame_eseguito2="";
         in=new classInputHtmlObject("text","descr_esame5",tc.descr_iden_esame_eseguito2,"50","60");
         in.addAttribute("onBlur","javascript: this.value=this.value.toUpperCase();if(document.form_appr_filtro_rm_tc.hiden_esa5.value == '') scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame5.value, 'TAB_APP_FILTRO_RM_TC_ER5');");
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
         td=new classColDataTable("TD","",in);
         td.addAttribute("class","classTdField");
         td.addAttribute("width","45%");
         listaCol.add(td);

          tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         ancor=new classAHtmlObject("javascript:"+"scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame6.value, 'TAB_APP_FILTRO_RM_TC_ER6');");
         ancor.addAttribute ("id","esa6");
         td=new classColDataTable("TD","",ancor);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("align","center");
         td.addAttribute("width","15%");
         inh=new classInputHtmlObject("hidden","hiden_esa6",String.valueOf(tc.iden_esame_eseguito3));
         td.appendSome(inh);
         inh=new classInputHtmlObject("hidden","hcod_esa6","");
         td.appendSome(inh);
         listaCol.add(td);

         if (tc.descr_iden_esame_eseguito3==null) tc.descr_iden_esame_eseguito3="";
         in=new classInputHtmlObject("text","descr_esame6",tc.descr_iden_esame_eseguito3,"50","60");
         in.addAttribute("onBlur","javascript: this.value=this.value.toUpperCase();if(document.form_appr_filtro_rm_tc.hiden_esa6.value == '') scegli_elemento(document.form_appr_filtro_rm_tc.descr_esame6.value, 'TAB_APP_FILTRO_RM_TC_ER6');");
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
         td=new classColDataTable("TD","",in);
         td.addAttribute("class","classTdField");
         td.addAttribute("width","45%");
         listaCol.add(td);

          tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         // Free-text performed exam fills the fourth row under the rowspan label.
         label=new classLabelHtmlObject ("","","altro_ep");
         td=new classColDataTable("TD","",label);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("align","center");
         td.addAttribute("width","15%");
         listaCol.add(td);

         if (tc.esame_eseguito_altro==null) tc.esame_eseguito_altro="";
         n=new classTextAreaHtmlObject("esame_eseguito_altro",tc.esame_eseguito_altro,"3","40");
         n.addAttribute("maxlength","300");
         n.addAttribute("onBlur","javascript:this.value = this.value.toUpperCase();");
         if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) n.setDisabled(true);
         td=new classColDataTable("TD","",n);
         td.addAttribute("class","classTdField");
         listaCol.add(td);

         // Closes the altro_ep row.
         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         // Another row with no cells, since listaCol was cleared just before; listaCol is not
         // cleared again and stays empty for the symptoms block.
         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);


         /*----SINTOMI----*/

         label=new classLabelHtmlObject ("","","sin");
         // Symptoms block: this label spans two lookup rows, sp and ss.
         td=new classColDataTable("TD","",label);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("width","40%");
         // rowspan 2 covers the two symptom rows built below.
         td.addAttribute("rowspan","2");
         listaCol.add(td);

         // Symptom lookups use codes 'TAB_APP_SINTOMI' and 'TAB_APP_SINTOMI2'. Their hidden fields
         // are the stored codes cod_sintomo and cod_sintomo2, not numeric ids.
         ancor=new classAHtmlObject("javascript:"+"scegli_elemento(document.form_appr_filtro_rm_tc.descr_sintomo.value, 'TAB_APP_SINTOMI');");
         ancor.addAttribute ("id","sp");
         td=new classColDataTable("TD","",ancor);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("align","center");
         td.addAttribute("width","15%");
         // Null code becomes "" so the onBlur guard sees an empty hidden field and opens the
         // lookup.
         if(tc.cod_sintomo==null) tc.cod_sintomo="";
         inh=new classInputHtmlObject("hidden","cod_sintomo",tc.cod_sintomo);
         td.appendSome(inh);
         listaCol.add(td);

         if (tc.descr_sintomo==null) tc.descr_sintomo="";
         in=new classInputHtmlObject("text","descr_sintomo",tc.descr_sintomo,"50","60");
         in.addAttribute("onBlur","javascript: this.value=this.value.toUpperCase();if(document.form_appr_filtro_rm_tc.cod_sintomo.value == '') scegli_elemento(document.form_appr_filtro_rm_tc.descr_sintomo.value, 'TAB_APP_SINTOMI');");
         if(!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
         td=new classColDataTable("TD","",in);
         td.addAttribute("class","classTdField");
         td.addAttribute("width","45%");
         listaCol.add(td);

         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         // Second symptom slot: same pattern with cod_sintomo2 and descr_sintomo2.
         ancor=new classAHtmlObject("javascript:"+"scegli_elemento(document.form_appr_filtro_rm_tc.descr_sintomo2.value, 'TAB_APP_SINTOMI2');");
         ancor.addAttribute ("id","ss");
         td=new classColDataTable("TD","",ancor);
         td.addAttribute("class","classTdLabel");
         td.addAttribute("align","center");
         td.addAttribute("width","15%");
         if(tc.cod_sintomo2==null) tc.cod_sintomo2="";
         inh=new classInputHtmlObject("hidden","cod_sintomo2",tc.cod_sintomo2);
         td.appendSome(inh);
         listaCol.add(td);

         if (tc.descr_sintomo2==null) tc.descr_sintomo2="";
         in=new classInputHtmlObject("text","descr_sintomo2",tc.descr_sintomo2,"50","60");
         in.addAttribute("onBlur","javascript: this.value=this.value.toUpperCase();if(document.form_appr_filtro_rm_tc.cod_sintomo2.value == '') scegli_elemento(document.form_appr_filtro_rm_tc.descr_sintomo2.value, 'TAB_APP_SINTOMI2');");
         if(!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
         td=new classColDataTable("TD","",in);
         td.addAttribute("class","classTdField");
         td.addAttribute("width","45%");
         listaCol.add(td);

         tr=new classRowDataTable("",listaCol);
         listaRow.add(tr);
         listaCol.clear();

         /*----PRIORITA'----*/

        label=new classLabelHtmlObject ("","","priorita");
        // Priority row: a select filled from a value list loaded from tc.
        td=new classColDataTable("TD","",label);
        td.addAttribute("class","classTdLabelAppr");
        td.addAttribute("colspan","2");
        listaCol.add(td);

        // Unlike the doctor selects, no blank option is added here; the select shows only the
        // loaded entries.
        select=new classSelectHtmlObject("priorita");
        select.addAttribute("style","width:70%");
        // Fills arr_priorita_value and arr_priorita_descr. The stored choice is the tc.priorita
        // field, which has the same name as this method.
        tc.priorita();
        // A null stored priority becomes "". The loop then compares it with each value, so no
        // entry is pre-selected unless one has an empty value.
        if(tc.priorita==null) tc.priorita="";

         // Value and description lists are read by the same index, so they must be the same
         // length.
         for(int i=0;i<tc.arr_priorita_descr.size();i++){
           if (tc.priorita.equalsIgnoreCase(tc.arr_priorita_value.get(i).toString()))
              select.addOption(tc.arr_priorita_value.get(i).toString(),tc.arr_priorita_descr.get(i).toString(),true);
           else
              select.addOption(tc.arr_priorita_value.get(i).toString(),tc.arr_priorita_descr.get(i).toString(),false);
        }
          // The priority select follows the same editability rule as the other inputs.
          if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) select.setDisabled(true);
          td=new classColDataTable("TD","",select.toString());
          td.addAttribute("class","classTdField");
          listaCol.add(td);

        tr=new classRowDataTable("",listaCol);
        listaRow.add(tr);
        listaCol.clear();

        /*----APPROPRIATO----*/

        if(request.getParameter("provenienza")!=null && request.getParameter("provenienza").equalsIgnoreCase("R")){

           // The "appropriate" radio pair is added only when provenienza equals "R", ignoring
           // case. Any other value, or no parameter, leaves the row out.
           label=new classLabelHtmlObject ("","","appropriato");
           td=new classColDataTable("TD","",label);
           td.addAttribute("class","classTdLabelAppr");
           td.addAttribute("colspan","2");
           listaCol.add(td);

           // Uses list1, emptied earlier; the hidden happropriato is set to 'S' or 'N' by the
           // radio onClick handlers.
           list1.add(new classInputHtmlObject("hidden","happropriato",""));
           // Each radio is checked from the stored appropriato value, matched on S or N ignoring
           // case.
           in=new classInputHtmlObject("radio","appropriato","S");
           if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
           in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.happropriato.value = 'S';");
           if (tc.appropriato!=null&&tc.appropriato.equalsIgnoreCase("S")) in.setChecked(true);
           label=new classLabelHtmlObject ("","","as");
           list1.add(in+label.toString());

           in=new classInputHtmlObject("radio","appropriato","N");
           if (!operazione_su_db.equalsIgnoreCase("INS")&&(readonly||operazione_su_db.equalsIgnoreCase("READONLY"))) in.setDisabled(true);
           in.addAttribute("onClick","javascript:document.form_appr_filtro_rm_tc.happropriato.value = 'N';");
           label=new classLabelHtmlObject ("","","an");
           if (tc.appropriato!=null&&tc.appropriato.equalsIgnoreCase("N")) in.setChecked(true);
           list1.add(in+label.toString());

           // The cell takes the hidden field and both radio-plus-label strings from list1.
           td=new classColDataTable("TD","",list1);
           td.addAttribute("class","classTdField");
           listaCol.add(td);

           tr=new classRowDataTable("",listaCol);
           listaRow.add(tr);
           listaCol.clear();
           // list1 is emptied so it does not keep this row's content.
           list1.clear();
        }

        // All rows collected since the start become one classDataTable, styled with the
        // classDataEntryTable class.
        table=new classDataTable("classDataEntryTable",listaRow);
        // Sets cols to 3: label, link and field cells in the exam and symptom blocks; other rows
        // use a two-column label cell.
        table.addAttribute("cols","3");

        }catch(Exception e){
           // Errors are printed and logged at level 3, then rethrown so write_layer fails too.
           e.printStackTrace();
          log.writeLog(e.getMessage(),3);
          throw new RuntimeException(e);
        }
        // Reached only when no exception was thrown, so table is set.
        return table.toString();
    }

/**
 * Chooses the footer buttons from provenienza and the editability rule. The first branch is
 * checked before the second because its condition also meets the second's. A failure while
 * building buttons is only logged, and the bare footer is still returned.
 */
private String creaFooter(String azioneRegistra, String azioneChiudi){
        classDivButton chiudi=null,registra=null;
        classTabHeaderFooter o=null;
        Object betta1=null;
        Object betta2=null;
        Object betta3=null;
        Object betta4=null;

        // Footer starts with a non-breaking space as content and four style classes; buttons are
        // added as columns.
        o=new classTabHeaderFooter("&nbsp;");
        // Style classes are set before any button column is added.
        o.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
        try{
         // Locked form opened from the exam-execution flow: one "avanti" button calls
         // apri_scheda_esame with esec_multipla.stati_scheda_esame, so write_layer must load
         // esec_multipla before this runs.
         if(request.getParameter("provenienza")!=null && request.getParameter("provenienza").equalsIgnoreCase("ESEGUI_ESAME_DA_SCHEDA_ESAME") && !operazione_su_db.equalsIgnoreCase("INS") && (readonly||operazione_su_db.equalsIgnoreCase("READONLY"))){
            o.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript: apri_scheda_esame('"+esec_multipla.stati_scheda_esame+"');","avanti","").toString());
         }else if(!operazione_su_db.equalsIgnoreCase("INS") && (readonly||operazione_su_db.equalsIgnoreCase("READONLY"))){
            // Locked form from any other source: only the close button, running the azioneChiudi
            // script.
            o.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:"+azioneChiudi,"chiudi","").toString());
         }else{
            // Editable form: save and close buttons, in that order, each running the script passed
            // by write_layer.
            registra=new classDivButton("","pulsante","javascript:"+azioneRegistra,"registra","");
            chiudi=new classDivButton("","pulsante","javascript:"+azioneChiudi,"chiudi","");
            o.addColumn("classButtonHeader",registra.toString());
            o.addColumn("classButtonHeader",chiudi.toString());
          }
      }catch(Exception e){
         // Button errors are printed and logged at level 3 but not rethrown, so the page still
         // renders with a partial footer.
         e.printStackTrace();
         log.writeLog(e.getMessage(),3);
      }
     // The footer markup is returned whether or not a button failed.
     return o.toString();
  }



    /**
     * Assembles the full HTML page and returns it. Order matters: the session object and
     * iden_esame must be set before creaLayer, and creaLayer must run before creaFooter, which
     * reads operazione_su_db. Any failure outside the head-include block is printed, logged at
     * level 3 and rethrown as RuntimeException.
     */
    public String write_layer(){
        try{
          // A new Document for each call; header, body and forms are all added to it below.
          document = new Document();
          try{
           testata=new classHeadHtmlObject();
           // Adds the "Default" includes and then the ones registered under this class's full
           // name; the second set is looked up by the runtime class name.
           testata.addElement(classTabExtFiles.getIncludeString(logged_user,"","Default",context,request,session));
           // The class-specific include is looked up by this object's runtime class name.
           testata.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),context,request,session));
           document.setHead(testata);
          }catch(Exception e){
           // A failure while loading includes is logged with writeError and the page goes on
           // without a head set here.
           e.printStackTrace();
           log.writeError("raltavik.Appropriatezza.SchedaFiltroRmTc.write_layer(): errore include css, js: "+e.getMessage());
          }
          // Title is set outside the include try, so it is applied even when the includes fail.
          document.setTitle (new Title("Gestione Appropriatezza"));
          /*---CARICAMENTO ARRAY LABEL FROM DB---*/
          classJsObject labels = new classJsObject();
          Object labels_array = null;
          // Script text that fills the label arrays for the "AppropriatezzaFiltroRmTc" set, which
          // the onLoad handler passes to fillLabels.
          String fillLABELScript = labels.getArrayLabel("AppropriatezzaFiltroRmTc",logged_user);

          /* loading document labels */
          document.appendHead(fillLABELScript);

          // onLoad first fills labels from those arrays, then runs tutto_schermo.
          String scriptCorpo = "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();";
          corpoHtml = new Body();
          corpoHtml.addAttribute ("onLoad",scriptCorpo);
          corpoHtml.addAttribute ("class","body");
          // On unload the page calls delete_on_rows_lock, the client script that goes with
          // form_rows_lock and the del_rows_lock field.
          corpoHtml.addAttribute ("onUnLoad","javascript:delete_on_rows_lock();");

         // The form name must be "form_appr_filtro_rm_tc": every onClick and onBlur script in
         // creaLayer reaches its fields through document.form_appr_filtro_rm_tc.
         form=new classFormHtmlObject("form_appr_filtro_rm_tc","","","");
         form.appendSome (new classInputHtmlObject("hidden","provenienza",request.getParameter("provenienza")));
         // The session attribute is read before the exam id is chosen; provenienza must be
         // present, since equalsIgnoreCase is called on it directly.
         esec_multipla=(CEsecuzioneMultiplaEsami)getAttr("esecuzione_multipla");
         // Source "A" takes the exam id from the request. Any other source takes the first entry
         // of iden_esami_con_scheda_appr, which must then be non-empty.
         if (request.getParameter("provenienza").equalsIgnoreCase("A"))
            iden_esame=request.getParameter("iden_esame");
         else
            iden_esame=String.valueOf(esec_multipla.iden_esami_con_scheda_appr.get(0));
         // The chosen exam id and the patient and user ids are posted with the main form.
         form.appendSome (new classInputHtmlObject("hidden","iden_esame",iden_esame));
         // iden_anag is copied from the iden_paz request parameter as is.
         form.appendSome (new classInputHtmlObject("hidden","iden_anag",request.getParameter("iden_paz")));
         form.appendSome (new classInputHtmlObject("hidden","iden_per",String.valueOf(logged_user.iden_per)));

         // Header first, then the table; both are appended as markup strings.
         form.appendSome (creaHeader());
         // Needs iden_esame, set just above.
         form.appendSome (creaLayer());

         /* costruisco la funzione per la chiusura... */

         String temp_iden_esami_da_scegliere=iden_esame;
         // Outside source "A", the close script gets esec_multipla.iden_esami_scheda_esame instead
         // of the single exam id.
         if(!request.getParameter("provenienza").equalsIgnoreCase("A")) temp_iden_esami_da_scegliere=esec_multipla.iden_esami_scheda_esame;

         // The id string is escaped by jsStringValue before being placed in single quotes inside
         // the close script.
         form.appendSome (creaFooter("registra();","chiudi_tab_app_filtro_rm_tc('"+jsStringValue(temp_iden_esami_da_scegliere)+"');"));
         corpoHtml.addElement(form.toString());

         //form per l'update sul DB...
         form_update=new classFormHtmlObject("form_update","","POST","");
         // A null operation code is posted as "" in tipo_operazione.
         if (operazione_su_db==null) operazione_su_db="";
            form_update.appendSome (new classInputHtmlObject("hidden","tipo_operazione",operazione_su_db));
            form_update.appendSome (new classInputHtmlObject("hidden","tipo_connessione",""));
            form_update.appendSome (new classInputHtmlObject("hidden","query_appropriatezza_esame",""));
            form_update.appendSome (new classInputHtmlObject("hidden","query_tab_specifica",""));
            form_update.appendSome (new classInputHtmlObject("hidden","query",""));
            form_update.appendSome (new classInputHtmlObject("hidden","iden_esame",""));
            form_update.appendSome (new classInputHtmlObject("hidden","stato",""));
            // cod_scheda is the only fixed value in form_update; the other hidden fields start
            // empty except tipo_operazione.
            form_update.appendSome (new classInputHtmlObject("hidden","cod_scheda","TAB_APP_FILTRO_RM_TC"));
            // del_rows_lock and the query fields start empty; this class never fills them.
            form_update.appendSome (new classInputHtmlObject("hidden","del_rows_lock",""));
            form_update.appendSome (new classInputHtmlObject("hidden","Iquery_appropriatezza_esame",""));
            form_update.appendSome (new classInputHtmlObject("hidden","Iquery_tab_specifica",""));
            form_update.appendSome (new classInputHtmlObject("hidden","provenienza",""));


         // form_update is added after the main form, as a separate sibling form in the body.
         corpoHtml.addElement(form_update.toString());

         // Empty form with no fields, named form_rows_lock.
         form_rows_lock=new classFormHtmlObject("form_rows_lock","","POST","");
         corpoHtml.addElement(form_rows_lock.toString());

         // Lookup form with action "scanDB" and three empty hidden fields, myric, myproc and
         // mywhere.
         classFormHtmlObject form_scandb=new classFormHtmlObject("form_scandb","scanDB","POST","win_scandb");
             form_scandb.appendSome(new classInputHtmlObject("hidden","myric",""));
             form_scandb.appendSome(new classInputHtmlObject("hidden","myproc",""));
             form_scandb.appendSome(new classInputHtmlObject("hidden","mywhere",""));
         corpoHtml.addElement(form_scandb.toString());
         // Applied to the body after all forms are added and before the body is set on the
         // document.
         classJsObject.setNullContextMenuEvent(corpoHtml,logged_user);
         document.setBody(corpoHtml);

        }catch(Exception e){
            // Errors are printed and logged at level 3, then rethrown.
            e.printStackTrace();
            log.writeLog(e.getMessage(),3);
            throw new RuntimeException(e);
        }
        // Returned only when no exception was thrown.
        return document.toString();
    }
    /**
     * Synchronized on this instance, not on the session, so it orders only calls made through this
     * object.
     */
    private synchronized Object getAttr(String key){
        return this.session.getAttribute(key);
    }

    private static String jsStringValue(String value){
        // Null gives the four letters null, so the surrounding quotes in the close script make it
        // the string 'null'.
        if (value==null) return "null";
        StringBuffer sb=new StringBuffer();
        // Works per UTF-16 char, so each half of a surrogate pair gets its own escape, and
        // JavaScript joins the two again.
        for(int i=0;i<value.length();i++){
            char c=value.charAt(i);
            if ((c>='0'&&c<='9')||(c>='a'&&c<='z')||(c>='A'&&c<='Z')) sb.append(c);
            else sb.append(String.format("\\u%04x",(int)c));
        }
        // The result holds only letters, digits, backslashes and u, so it cannot end the quoted
        // literal.
        return sb.toString();
    }
}
