/*
 * Builds the HTML for the collapsible request-data section of a request form: a header bar whose
 * label and button both toggle the div_dati_rich block, followed by a two-column table. The table
 * has one label/field row for each of med_richiedente, descr_op_rich, descr_med_radiologo,
 * medico_autorizza, medico_dichiara, the autorizza_mdc and dichiara_controind checkboxes, and
 * data_ora. The constructor resolves the logged-in user from the session, and crea_layer reads
 * that user when it fills the operator row. Rows are appended one at a time through the shared
 * riga list, each in its own try block, so a failing row is logged and dropped while the rest
 * still render.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CVisRichDatiRichiesta {
	private HttpSession session=null;
	private HttpServletRequest request=null;
	private ServletContext context=null;
	/**
	 * Set by the four-argument constructor and left null by the no-argument one; when it is null,
	 * the operator row throws on logged_user.iden_per and is logged and left out.
	 */
	private baseUser logged_user = null; 
	public CVisRichDatiRichiesta(){
			
	}
	public CVisRichDatiRichiesta(HttpServletRequest request,ServletContext context,HttpSession session){
		this.session = session; 
	    this.context = context;
	    this.request = request; 
	    // The logged-in user is resolved once from session and context, so every crea_layer call
	    // on this instance uses the same user.
	    this.logged_user = (new CVarContextSession(this.session,this.context )).getBaseUser(); 
	}
	/**
	 * Returns the header HTML followed by the hidden div holding the data table, or null if the
	 * final assembly fails. readOnly makes text fields read-only and checkboxes disabled, while
	 * descr_op_rich, descr_med_radiologo and data_ora are always read-only. richieste must be
	 * non-null, since every row reads its fields.
	 */
	public String crea_layer(baseRichieste richieste, boolean readOnly,CLogError logerrori ){
		String tmpString=null;
		String lbl_value="";
		String inp_id="";
		String lblTitle="";
		ArrayList riga = new ArrayList();
		ArrayList table = new ArrayList();
		classColDataTable cella = null;
		classTabHeaderFooter header = null;
		classDivHtmlObject layer = null;
		classAHtmlObject link= null;
		classRowDataTable row = null;
		classDataTable dataTbl = null;
		classLabelHtmlObject lbl = null;
		classInputHtmlObject inp = null;
	    // inp_type and inp_size are shared across rows and reassigned as blocks run: the checkbox
	    // rows switch inp_type to checkbox and the data_ora row sets it back to text.
	    String inp_type = "text";
	    int inp_size   = 80;
	    // Taken once before any row is built, so the fallback shown in data_ora is the moment the
	    // layer started building.
	    String sysdate = getSysdate();
		try{
			try{
				lbl_value ="";
				inp_id = "dati_rich";
				lblTitle="dati_rich";
				lbl = new classLabelHtmlObject(lbl_value,"",inp_id);
				lbl.addAttribute("onClick", "javascript:ShowHideLayer('div_dati_rich');");
				header = new classTabHeaderFooter(lbl);
				// The data div starts hidden; the header label and the header button both call
				// ShowHideLayer on this id to toggle it.
				layer = new classDivHtmlObject("div_dati_rich","display='none'"); 	
				header.addColumn("classButtonHeader",(new classDivButton("","pulsante","javascript:ShowHideLayer('div_dati_rich');","ac4","")).toString());
			}
			catch(Exception exc){
				exc.printStackTrace();
				logerrori.writeError("raltavik.GestioneRichieste.CVisRichDatiRichiesta.crea_layer():"+"creazione header Dati Richiesta "+exc.getMessage());
			}
			//medico richiedente
			try{
				lbl_value = "";
				cella= new classColDataTable("TD",lbl_value,"");
				cella.addAttribute("class","classTdLabel");
				cella.addAttribute("width","30%");
				// The link and the field's onBlur handler both pass the typed text to apri_scan_db
				// with TAB_PER_RICH, so clicking the label and leaving the field start the same
				// lookup.
				link= new classAHtmlObject("javascript:apri_scan_db('TAB_PER_RICH', document.form.med_richiedente.value);");
				link.addAttribute("id","med_richiedente");
				cella.appendSome(link);
				riga.add(cella);
			
				inp_id = "med_richiedente";
				// The visible field shows the description, while the tooltip and the hidden
				// iden_med_rich carry med_richiedente itself.
				lblTitle = classStringUtil.checkNull(richieste.med_richiedente_descr);
				inp = new classInputHtmlObject(inp_type,inp_id,lblTitle,""+inp_size,"");
				inp.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();apri_scan_db('TAB_PER_RICH', document.form.med_richiedente.value); ");
				inp.addAttribute("title", classStringUtil.checkNull(richieste.med_richiedente));
				inp.setReadOnly(readOnly);
				cella=new classColDataTable("TD","",inp);
				inp = new classInputHtmlObject("hidden","iden_med_rich",classStringUtil.checkNull(richieste.med_richiedente));
				cella.appendSome(inp);
				cella.addAttribute("class","classTdField");
				cella.addAttribute("width","70%");	
				riga.add(cella);
				row = new classRowDataTable("",riga);
				table.add(row);
				// Emptied so the next row starts with no cells; this one list is reused for every
				// row.
				riga.clear();
			}
			catch(Exception exc){
				exc.printStackTrace();
				logerrori.writeError("raltavik.GestioneRichieste.CVisRichDatiRichiesta.crea_layer():"+"medico richiedente "+exc.getMessage());
			}
			//operatore che ha creato l'ordinanza
			try{
				lbl_value = "";
				inp_id = "descr_op_rich";
				lblTitle="descr_op_rich";
				lbl = new classLabelHtmlObject(lbl_value,"",inp_id);
				cella= new classColDataTable("TD",lbl_value,lbl);
				cella.addAttribute("class","classTdLabel");
				cella.addAttribute("width","30%");
				riga.add(cella);
				inp_type = "text";
				inp_size = 80;
				lblTitle = classStringUtil.checkNull(richieste.descr_op_rich);
				// An empty or null stored description falls back to the logged-in user's
				// description, so a request without one shows the user building the form.
				if(lblTitle.equalsIgnoreCase(""))
					lblTitle = logged_user.description;
				inp = new classInputHtmlObject(inp_type,inp_id,lblTitle,""+inp_size,"");
				inp.addAttribute("title", classStringUtil.checkNull(richieste.descr_op_rich));
				inp.setReadOnly(true);
				cella=new classColDataTable("TD","",inp);
				// The hidden id always comes from the logged-in user, even when the visible
				// description came from richieste.
				inp = new classInputHtmlObject("hidden","iden_op_rich",String.valueOf(logged_user.iden_per));
				cella.appendSome(inp);
				cella.addAttribute("class","classTdField");
				cella.addAttribute("width","70%");	
				riga.add(cella);
				row = new classRowDataTable("",riga);
				table.add(row);
				riga.clear();
			}
			catch(Exception exc){
				exc.printStackTrace();
				logerrori.writeError("raltavik.GestioneRichieste.CVisRichDatiRichiesta.crea_layer():"+"operatore richiedente "+exc.getMessage());
			}
			try{
				lbl_value = "";
				cella= new classColDataTable("TD",lbl_value,"");
				cella.addAttribute("class","classTdLabel");
				// This row uses 20% and 30% widths instead of the 30% and 70% used by the other
				// rows.
				cella.addAttribute("width","20%");
				link= new classAHtmlObject("javascript:apri_scan_db('TAB_PER_RADIOLOGO', document.form.descr_med_radiologo.value);");
				link.addAttribute("id","lmed_rad");
				cella.appendSome(link);
				riga.add(cella);
				inp = new classInputHtmlObject("text","descr_med_radiologo",classStringUtil.checkNull(richieste.descr_med_radiologo),""+inp_size,"");
				inp.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();apri_scan_db('TAB_PER_RADIOLOGO', document.form.descr_med_radiologo.value);");
				inp.addAttribute("title", classStringUtil.checkNull(richieste.descr_med_radiologo));
				inp.setReadOnly(true);
				cella=new classColDataTable("TD","",inp);
				inp = new classInputHtmlObject("hidden","iden_med_radiologo",richieste.iden_med_radiologo);
				cella.appendSome(inp);
				cella.addAttribute("class","classTdField");
				cella.addAttribute("width","30%");
				riga.add(cella);
				row = new classRowDataTable("",riga);
				table.add(row);
				 riga.clear();
			}
			catch(Exception exc){
				// Unlike the other blocks, this one logs without printing the stack trace and
				// builds its prefix from the runtime class name.
				logerrori.writeError(this.getClass().getName()+".crea_layer():"+"medico radiologo "+exc.getMessage());
			}
			try{
				lbl_value = "";
				inp_id = "medico_autorizza";
				lblTitle="medico_autorizza";
				lbl = new classLabelHtmlObject(lbl_value,"",inp_id);
				cella= new classColDataTable("TD",lbl_value,lbl);
				cella.addAttribute("class","classTdLabel");
				cella.addAttribute("width","30%");
				riga.add(cella);
				lblTitle = classStringUtil.checkNull(richieste.medico_autorizza); 
				inp = new classInputHtmlObject("text",inp_id,lblTitle,""+inp_size,"");
				inp.addAttribute("title", classStringUtil.checkNull(richieste.medico_autorizza));
				inp.setReadOnly(readOnly);
				cella=new classColDataTable("TD","",inp);
				cella.addAttribute("class","classTdField");
				cella.addAttribute("width","70%");	
				riga.add(cella);
				row = new classRowDataTable("",riga);
				table.add(row);
				riga.clear();
			}
			catch(Exception exc){
				exc.printStackTrace();
				logerrori.writeError("raltavik.GestioneRichieste.CVisRichDatiRichiesta.crea_layer():"+"medico autorizza "+exc.getMessage());
			}
			try{
				lbl_value = "";
				inp_id = "medico_dichiara";
				lblTitle="medico_dichiara";
				lbl = new classLabelHtmlObject(lbl_value,"",inp_id);
				cella= new classColDataTable("TD",lbl_value,lbl);
				cella.addAttribute("class","classTdLabel");
				cella.addAttribute("width","30%");
				riga.add(cella);
				lblTitle = classStringUtil.checkNull(richieste.medico_dichiara); 
				inp = new classInputHtmlObject("text",inp_id,lblTitle,""+inp_size,"");
				inp.addAttribute("title", classStringUtil.checkNull(richieste.medico_dichiara));
				inp.setReadOnly(readOnly);
				cella=new classColDataTable("TD","",inp);
				cella.addAttribute("class","classTdField");
				cella.addAttribute("width","70%");	
				riga.add(cella);
				row = new classRowDataTable("",riga);
				table.add(row);
				riga.clear();
			}
			catch(Exception exc){
				exc.printStackTrace();
				logerrori.writeError("raltavik.GestioneRichieste.CVisRichDatiRichiesta.crea_layer():"+"medico dichiara "+exc.getMessage());
			}
			try{
				lbl_value = "";
				inp_id = "autorizza_mdc";
				lblTitle="autorizza_mdc";
				lbl = new classLabelHtmlObject(lbl_value,"",inp_id);
				cella= new classColDataTable("TD",lbl_value,lbl);
				cella.addAttribute("class","classTdLabel");
				cella.addAttribute("width","30%");
				riga.add(cella);
				inp_type = "checkbox";
				inp_size   = 80;
				// The checkbox value is the stored autorizza_mdc text; it is checked only when
				// that text equals S ignoring case, so null, empty or any other value leaves it
				// unchecked.
				inp = new classInputHtmlObject(inp_type,inp_id,classStringUtil.checkNull(richieste.autorizza_mdc),""+inp_size,"");
				if( classStringUtil.checkNull(richieste.autorizza_mdc).equalsIgnoreCase("S") ) 				
					inp.setChecked(true);
				// Uses setDisabled rather than setReadOnly, because the HTML readonly attribute
				// does not stop a checkbox from being toggled.
				inp.setDisabled(readOnly);
				cella=new classColDataTable("TD","",inp);
				// The hidden companion field is created empty; nothing in this method fills it.
				inp = new classInputHtmlObject("hidden","hautorizza_mdc","");
				cella.appendSome(inp);
				cella.addAttribute("class","classTdField");
				cella.addAttribute("width","70%");	
				riga.add(cella);
				row = new classRowDataTable("",riga);
				table.add(row);
				riga.clear();
			}
			catch(Exception exc){
				exc.printStackTrace();
				logerrori.writeError("raltavik.GestioneRichieste.CVisRichDatiRichiesta.crea_layer():"+"autorizza mdc "+exc.getMessage());
			}
			try{
				lbl_value = "";
				inp_id = "dichiara_controind";
				lblTitle="dichiara_controind";
				lbl = new classLabelHtmlObject(lbl_value,"",inp_id);
				cella= new classColDataTable("TD",lbl_value,lbl);
				cella.addAttribute("class","classTdLabel");
				cella.addAttribute("width","30%");
				riga.add(cella);
				inp_type = "checkbox";
				inp_size   = 80;
				// Unlike autorizza_mdc, this checkbox gets an empty value, so only its checked
				// state reflects dichiara_controind.
				inp = new classInputHtmlObject(inp_type,inp_id,"");
				if( classStringUtil.checkNull(richieste.dichiara_controind).equalsIgnoreCase("S")) 	
					inp.setChecked(true);
				inp.setDisabled(readOnly);
				cella=new classColDataTable("TD","",inp);
				inp = new classInputHtmlObject("hidden","hdichiara_controind","");
				cella.appendSome(inp);
				cella.addAttribute("class","classTdField");
				cella.addAttribute("width","70%");	
				riga.add(cella);
				row = new classRowDataTable("",riga);
				table.add(row);
				riga.clear();
			}
			catch(Exception exc){
				exc.printStackTrace();
				logerrori.writeError("raltavik.GestioneRichieste.CVisRichDatiRichiesta.crea_layer():"+"dichiara controind "+exc.getMessage());
			}
			try{
				lbl_value = "";
				inp_id = "data_ora";
				lblTitle="data_ora";
				lbl = new classLabelHtmlObject(lbl_value,"",inp_id);
				cella= new classColDataTable("TD",lbl_value,lbl);
				cella.addAttribute("class","classTdLabel");
				cella.addAttribute("width","30%");
				riga.add(cella);
				inp_type = "text";
				inp_size   = 80;
				// This is the default when data_richiesta is null or empty: the dd/MM/yyyy
				// HH:mm:ss timestamp taken at the start.
				lblTitle = sysdate; 
				if(richieste!=null){	
					if((richieste.data_richiesta!=null)&&(!richieste.data_richiesta.equalsIgnoreCase("")))
						lblTitle = classStringUtil.checkNull(richieste.data_richiesta.substring(6,8))+"/"+classStringUtil.checkNull(richieste.data_richiesta.substring(4,6))+"/"+classStringUtil.checkNull(richieste.data_richiesta.substring(0,4));
				}
				// The shown text is the date, a dash and ora_richiesta. With no stored date it
				// becomes the full timestamp followed by " - " and the time, or just a trailing
				// dash when ora_richiesta is null.
				inp = new classInputHtmlObject(inp_type,inp_id,lblTitle+" - "+classStringUtil.checkNull(richieste.ora_richiesta),""+inp_size,"");
				inp.addAttribute("title", lblTitle+" - "+classStringUtil.checkNull(richieste.ora_richiesta));
				inp.setReadOnly(true);
				cella=new classColDataTable("TD","",inp);
				cella.addAttribute("class","classTdField");
				cella.addAttribute("width","70%");	
				riga.add(cella);
				row = new classRowDataTable("",riga);
				table.add(row);
				riga.clear();
			}
			catch(Exception exc){
				exc.printStackTrace();
				logerrori.writeError("raltavik.GestioneRichieste.CVisRichDatiRichiesta.crea_layer():"+"data ora richiesta "+exc.getMessage());
			}
			dataTbl = new classDataTable("classDataEntryTable",table);
			table.clear(); 
			// Two columns match the label cell and field cell that each row holds.
			dataTbl.addAttribute("cols","2");
			layer.appendSome(dataTbl);
			// The div already holds the table with every row that succeeded, so the output is just
			// the header followed by the div.
			tmpString= header.toString()+layer.toString();
		}
		catch(Exception exc){
			exc.printStackTrace();
			logerrori.writeError("raltavik.GestioneRichieste.CVisRichDatiRichiesta.crea_layer():"+exc.getMessage());
		}
		return tmpString;
	}
	private String getSysdate(){
		String returnValue = "";
		// Gives day/month/year with 24-hour time, the same day-first order the data_ora row builds
		// from data_richiesta.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date date = new Date();
		returnValue = sdf.format(date);
		return returnValue;
	}
}
