/*
 * Serves the cancellation of a request in two steps. ins_motivazione renders an HTML page with a
 * form that carries the request id in a hidden field and a text area for the reason.
 * update_testata_richieste later reads those two parameters back through the same client_param and
 * marks the request row as cancelled and checked by the logged user. Both methods rely on the
 * collaborators passed to the constructor, and they report errors through the log rather than by
 * throwing.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.TableUpdate;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * Nome Classe: CAnnullamentoRichiesta <BR>
 * <BR>
 * Descrizione: maschera di inserimento della motivazione di annullamento della richiesta<BR>
 */
public class CAnnullamentoRichiesta
{
	private baseUser		logged_user 		= null;
	private CClientParam	client_param		= null;
	private CLogError		log					= null;
	private ServletContext	context				= null;
	private HttpSession		session				= null;
	private HttpServletRequest request			= null;
	
	/**
	 * Stores the request-scoped collaborators for later use. log must not be null, since every
	 * catch block in this class writes to it.
	 */
	public CAnnullamentoRichiesta(CClientParam client_param, CContextParam context_param, CLogError log_error, baseUser lu, HttpSession session, ServletContext context, HttpServletRequest request)
	{
		this.client_param	= client_param;
		this.log			= log_error;
		this.logged_user	= lu;
		this.context		= context;
		this.session		= session;
		this.request		= request;
	}
	
	
	/** Crea la maschera di ins motivazione annullamento
	*/
	public String ins_motivazione()
	{//crea la tabella e la form di inserimento
		Document 		doc 				= new Document();
		Body			out					= new Body();
		classLabelHtmlObject lb_titolo		= null;
		Title			title				= new Title("Inserimento Motivazione Annullamento Richiesta");
		
		// If building the head fails, the error is logged and the page is still produced, just
		// without these includes.
		try  //Creo l'head
		{	classHeadHtmlObject head_arrotondati = new classHeadHtmlObject();
			// Requests two sets of include markup: one under the key "Default" and one under this
			// class's fully qualified name.
			String css = classTabExtFiles.getIncludeString(this.logged_user,"","Default",this.context,this.request,this.session);
			head_arrotondati.addElement(css);	
			head_arrotondati.addElement(classTabExtFiles.getIncludeString(this.logged_user,"",this.getClass().getName(),this.context,this.request,this.session));
			head_arrotondati.addElement(title);
			doc.setHead(head_arrotondati);
		}//try
		catch(Exception e)
		{e.printStackTrace();
			this.log.writeError("raltavik.GestioneRichieste.CAnnullamentoRichiesta.ins_motivazione(): errore include css, js: "+e.getMessage());
		}//catch		
		
		classJsObject js 				= new classJsObject();
		try  //Costruisco il js con le label
		{	doc.appendHead(js.getArrayLabel("CAnnullamentoRichiesta",logged_user));
			out.addAttribute("class","body");
			// The body's onLoad first fills the page labels from the arrays that getArrayLabel
			// appended to the head, then calls the page's own onLoad(). That is why the title
			// label below is created with empty text.
			out.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);onLoad();");
			classJsObject.setNullContextMenuEvent(out,logged_user);
		}//try
		catch(Exception e)
		{	e.printStackTrace();
			this.log.writeLog("raltavik.GestioneRichieste.CAnnullamentoRichiesta.ins_motivazione(): "+e.getMessage(),3);
		}//catch
		
		doc.setBody(out); 		
		
		classFormHtmlObject form_motivazione = new classFormHtmlObject("form_ins_motivazione","","POST");
		// Copies the incoming iden_richiesta into a hidden field, so the form submission posts it
		// back for update_testata_richieste to read.
		form_motivazione.appendSome(new classInputHtmlObject("hidden","iden_richiesta",this.client_param.getParam("iden_richiesta")));
		
		classLabelHtmlObject lb_title		= new classLabelHtmlObject("","","label_titolo");
		classTabHeaderFooter tab_title		= new classTabHeaderFooter(lb_title);
		classTabHeaderFooter tab_buttons	= new classTabHeaderFooter("&nbsp;");
		tab_buttons.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
		classDivButton but_stampa			= new classDivButton("","pulsante","javascript:inserisci_motivazione();","inserisci","");
		classDivButton but_chiudi			= new classDivButton("","pulsante","javascript:chiudi();","annulla","");
		tab_buttons.addColumn("classButtonHeader",but_stampa.toString());
		tab_buttons.addColumn("classButtonHeader",but_chiudi.toString());
		
		classTextAreaHtmlObject txt_motivazione	= new classTextAreaHtmlObject("motivo_annullamento","","10","80");
		// Limits the reason to 500 characters on the client, and turns it to upper case when the
		// field loses focus.
		txt_motivazione.addAttribute("maxlength","500");
		txt_motivazione.addAttribute("onBlur","javascript:this.value = this.value.toUpperCase();");
		form_motivazione.appendSome(tab_title.toString());
		form_motivazione.appendSome("<table cols='1' class='classDataEntryTable'><tr align='center'><td class='classTdLabel'>" + txt_motivazione.toString() + "</td></tr></table>");
		form_motivazione.appendSome(tab_buttons.toString());
		
		doc.appendBody(form_motivazione.toString());
		return doc.toString();
	}//ins_motivazione
	
	
	
	/**
	 * Builds one UPDATE that sets state 'X', stores the reason, and records the logged user both
	 * as the user who cancelled and as the controller, with RICHIESTA_CONTROLLATA set to 'S'. If
	 * the id check fails, nothing is executed. Any exception is logged together with the SQL built
	 * up to that point.
	 */
	public void update_testata_richieste()
	{
		TableUpdate tup			= null;
		String sql				= null;
		try
		{	tup			 			 = new TableUpdate();
			sql						 = "UPDATE INFOWEB.TESTATA_RICHIESTE SET ";
			sql						+= "STATO_RICHIESTA = 'X', ";
			// The replacement "\\''" yields two apostrophes in the result, so the reason O'NEIL is
			// written as O''NEIL inside the SQL literal. A missing parameter makes replaceAll
			// throw, and the catch below logs it.
			sql						+= "MOTIVO_ANNULLAMENTO = '" + client_param.getParam("motivo_annullamento").replaceAll("[']", "\\''") + "', ";
			sql						+= "UTE_ANNULLA = " + logged_user.iden_per + ", ";
			sql						+= "DESCR_UTE_ANNULLA = '" + logged_user.description.replaceAll("[']", "\\''") + "', ";
			sql						+= "RICHIESTA_CONTROLLATA = 'S', ";
			sql						+= "UTE_CONTROLLO = " + logged_user.iden_per + ", ";
			sql						+= "DESCR_UTE_CONTROLLO = '" + logged_user.description.replaceAll("[']", "\\''") + "' ";
			//l'iden della richiesta deve essere numerico
			String iden_richiesta	 = client_param.getParam("iden_richiesta");
			// Allows only a single optionally signed integer, such as "42" or " -7 ". Anything
			// else returns before the statement runs, and the finally block still closes tup.
			if(iden_richiesta == null || !iden_richiesta.matches("\\s*-?\\d+\\s*"))
			{	return;
			}
			sql						+= " where iden = " + iden_richiesta;
			tup.updateQuery(logged_user.db.getDataConnection(), sql);
		}//try
		catch(Exception e)
		{e.printStackTrace();
			this.log.writeError("raltavik.GestioneRichieste.CAnnullamentoRichiesta.update_testata_richieste(): "+sql+" -- "+e.getMessage());
		}//catch
		finally{
			try{
				tup.close();
				tup = null;
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
	}//update_testata_richieste
	
}//CAnnullamentoRichiesta
