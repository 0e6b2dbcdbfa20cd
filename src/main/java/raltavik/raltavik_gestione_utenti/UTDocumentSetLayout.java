/*
 * Assembles the whole user-management HTML page and returns it as one string. writeHtml builds an
 * ECS Document: a head with include files and a label script, and a body whose onLoad fills labels
 * and, for INS, focuses the user field. Ten section builders render in a fixed order into form
 * frm_web. Three more forms follow: frm_generale, form_scan_db and form_associa_cdc, each posting
 * to its own servlet and window. A closing script defines assrep and runs popolaVisualizzaOmino.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.dbConnections;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class UTDocumentSetLayout
{	
	/**
	 * Replaced with a new Document at the start of each writeHtml call, so read it only after that
	 * call.
	 */
	public Document document=null;
	public Document docAssociaCDC=null;
	/**
	 * Reassigned on each writeHtml call to the head built there.
	 */
	public classHeadHtmlObject testata=null;
	private String webUser=null;
	private dbConnections con=null;
  private String al=null;
	/**
	 * Must be non-null. writeHtml calls equalsIgnoreCase on it outside any try block, so a null
	 * ends in NullPointerException rather than RaltavikHttpException.
	 */
	private String operazione=null;
	private baseUser logged_user=null;
	private ServletContext context=null;
	private HttpSession session=null;
	private HttpServletRequest request=null;
  private CLogError log=null;

	public UTDocumentSetLayout(){}
	
	/**
	 * Only stores its arguments; nothing is rendered or loaded until writeHtml runs.
	 */
	public UTDocumentSetLayout(baseUser logged_user, dbConnections con, String al, String operazione, String webUser, HttpSession session, ServletContext context,CLogError log,HttpServletRequest request)    
	{ 			
		this.webUser=webUser;
		this.con=con;
    this.al=al;
		this.operazione=operazione;
		this.logged_user=logged_user;
		this.session=session;
		this.context=context;
    this.log=log;
		this.request=request;
	}
		
	public String writeHtml() throws RaltavikHttpException
	{
		// A fresh document on every call, so calling writeHtml twice never stacks two pages
		// together.
		document= new Document();
		try
		{
			/******************* head ***********************/
			testata= new classHeadHtmlObject();
			// The "Default" includes are added before the ones keyed by this class's full name, so
			// the class-specific files come later in the head. A failure here is rethrown as
			// RaltavikHttpException.
			testata.addElement(classTabExtFiles.getIncludeString(logged_user,"", "Default",context,request,session));
			testata.addElement(classTabExtFiles.getIncludeString(logged_user,"", this.getClass().getName(),context,request,session));
			document.setHead(testata);
		}
		catch(Exception e){ e.printStackTrace();throw new raltavik.http.RaltavikHttpException(e.getMessage()); }			  
		
		/*************** set del titolo ************************/
		Title title=new Title();
		title.addAttribute("id", "l46");
		document.setTitle(title);
		
		classJsObject js=new classJsObject();
		String dd=null;
		// The label script goes into the head, ahead of the body, so whatever it defines exists
		// when onLoad passes arrayLabelName and arrayLabelValue to fillLabels.
		document.appendHead(js.getArrayLabel("UtServlet",logged_user));
		
		/************* set del body ****************/
		Body body=new Body();
		body.addAttribute("class","body");
		String cmo="javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();";
		// Example: operazione "ins" gives onLoad the value
		// fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();document.frm_web.webuser.focus();
		// and any other value leaves out the focus call.
		if (operazione.equalsIgnoreCase("INS"))
			cmo+="document.frm_web.webuser.focus();";
		body.addAttribute("onLoad",cmo);
		classJsObject.setNullContextMenuEvent(body, logged_user);
		
		document.setBody(body);
		// All section builders are created up front for the edited user. Each receives different
		// extra context: the connection, the logged user, the log, al or operazione.
		UTGestParUtenteLayout gestParUtente= new UTGestParUtenteLayout(webUser, con, operazione);
		UTPermissioniLayout permissioni= new UTPermissioniLayout(webUser, logged_user, operazione);
		UTAltriParametriLayout altriParametri= new UTAltriParametriLayout(webUser, con);
		UTDatiObbligatoriLayout datiObbligatori= new UTDatiObbligatoriLayout(webUser, con);
		UTUtilitaDiSistemaLayout utilitaDiSistema= new UTUtilitaDiSistemaLayout(webUser, con, al);
		UTParametriMS4Layout parametriMs4Layout= new UTParametriMS4Layout(webUser, con);
		CCarestreamCDDirect carestream=new CCarestreamCDDirect(webUser,logged_user,log);
    UTParametriRefertazioneVocale vocale= new UTParametriRefertazioneVocale(webUser, con);
    CGestioneLDAP ldap= new CGestioneLDAP(webUser,logged_user,log);
    UTParametriPOCXLayout parametriPocx= new UTParametriPOCXLayout(webUser, con);
		//validazione frm_web		
		classFormHtmlObject frmWeb=new classFormHtmlObject("frm_web","","POST");
		// The hidden fields of frm_web start empty, except opIMC, which carries the current
		// operation into the page.
		frmWeb.appendSome(new classInputHtmlObject("hidden","tipo",""));
		frmWeb.appendSome(new classInputHtmlObject("hidden","opIMC",operazione));
		frmWeb.appendSome(new classInputHtmlObject("hidden","iden_per",""));
    frmWeb.appendSome(new classInputHtmlObject("hidden","htipo_iden_per",""));
		
		frmWeb.appendSome(new classInputHtmlObject("hidden","nome_per_precedente",""));
		
		// This append order is the on-page order of the sections. If any section throws, the whole
		// page fails with RaltavikHttpException.
		try
		{
			frmWeb.appendSome(gestParUtente.writeHtml());
			frmWeb.appendSome(permissioni.writeHtml());
			frmWeb.appendSome(altriParametri.writeHtml());
			frmWeb.appendSome(datiObbligatori.writeHtml());
			frmWeb.appendSome(utilitaDiSistema.writeHtml());
      frmWeb.appendSome(parametriMs4Layout.writeHtml());
      frmWeb.appendSome(carestream.writeHtml());
      frmWeb.appendSome(ldap.writeHtml());
      frmWeb.appendSome(vocale.writeHtml());
      // This is the last section. Its output ends with the footer holding the save and close
      // buttons, so those buttons close frm_web.
      frmWeb.appendSome(parametriPocx.writeHtml());
			// frm_web is serialized only after all ten sections have rendered. A failure in any of
			// them skips the rest of the body, including the forms below.
			document.appendBody(frmWeb.toString());
			
			//frame hidden per dati che i select non possono acquisire
			classFormHtmlObject frmGenerale=new classFormHtmlObject("frm_generale","UtServlet","POST","winUT");
			// Every field in frm_generale starts empty. Several names are a section field name
			// with an h prefix, for example hob_esecuzione, hvisualizza_omino and hPH_DimCar.
			// Values therefore reach UtServlet only if page script copies them here before the
			// form is submitted.
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hreg",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hcodici",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hnome_per",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hordin_prestazioni",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hultima_provenienza",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hwebuser",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hwebuser_old",""));

			frmGenerale.appendSome(new classInputHtmlObject("hidden","hlivello",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hiden_per",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","htipo",""));
			
			frmGenerale.appendSome(new classInputHtmlObject("hidden","htipo_utente",""));

      //caricamento codice operatore:
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hcod_ope",""));
			
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hiden_group",""));
			
			// tab da visualizzare e nascondere.
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hgest_tab",""));
		
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hob_esecuzione",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hob_ins_pwd_esecuzione",""));
	
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hvisualizza_omino",""));
			// This has the same name as a hidden field in frm_web, but the two sit in different
			// forms, so frm_generale.htipo_dormedor is a separate element.
			frmGenerale.appendSome(new classInputHtmlObject("hidden","htipo_dormedor",""));

      //filtro provenienza:
      frmGenerale.appendSome(new classInputHtmlObject("hidden","hfiltro_provenienza",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hlingua",""));	
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hcdc_attivi_utente",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hmedst4_loginRis",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hPH_DimCar",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","infoGruppoLDAP",""));						
			frmGenerale.appendSome(new classInputHtmlObject("hidden","ldapWarningDays_pwdExpired",""));						
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hultimo_med_resp_ins",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hsblocca_referto",""));
			
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hgu",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hop",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hpressRegistra",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hsetCdc",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hpwd",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","worklist_refresh",""));	
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hattivo",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","hfiltri_voci_inattive",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","habilita_context_menu",""));
			frmGenerale.appendSome(new classInputHtmlObject("hidden","habilita_auto_info_precedenti",""));
      //utente puo' sospendere automatismo dopo refertazione:
      frmGenerale.appendSome(new classInputHtmlObject("hidden","hsospAutomDopoRefert",""));
      frmGenerale.appendSome(new classInputHtmlObject("hidden","huseNewConsoleLayout",""));
      frmGenerale.appendSome(new classInputHtmlObject("hidden","huseNewReportTool",""));
      frmGenerale.appendSome(new classInputHtmlObject("hidden","huseTinyMCE",""));
      frmGenerale.appendSome(new classInputHtmlObject("hidden","hrich_pwd_su_bozza",""));
      frmGenerale.appendSome(new classInputHtmlObject("hidden","husaVocale",""));
      frmGenerale.appendSome(new classInputHtmlObject("hidden","hcdc_utente",""));
      frmGenerale.appendSome(new classInputHtmlObject("hidden","hABILITA_CDBURN",""));
      frmGenerale.appendSome(new classInputHtmlObject("hidden","hattiva_nuova_worklist",""));
			document.appendBody(frmGenerale.toString());
			
      // Posts to scanDB into window winScanDb. myric, myproc and mywhere start empty, so script
      // has to set them before submitting.
      classFormHtmlObject formScanDb=new classFormHtmlObject("form_scan_db","scanDB","POST","winScanDb");
      formScanDb.appendSome(new classInputHtmlObject("hidden","myric",""));
      formScanDb.appendSome(new classInputHtmlObject("hidden","myproc",""));
      formScanDb.appendSome(new classInputHtmlObject("hidden","mywhere",""));
      document.appendBody(formScanDb.toString());
      
			//form associa cdc
			classFormHtmlObject formAssociaCdc=new classFormHtmlObject("form_associa_cdc","AssCDCServlet","POST","winAssCdc");
			formAssociaCdc.appendSome(new classInputHtmlObject("hidden","cdc_scelti",""));
			formAssociaCdc.appendSome(new classInputHtmlObject("hidden","webuser",""));
			formAssociaCdc.appendSome(new classInputHtmlObject("hidden","operazione",""));
			document.appendBody(formAssociaCdc.toString());
							
			//js di commodo per tutta la pagina.
			document.appendBody(this.addBottomJScode());
		}
		catch(Exception e){ e.printStackTrace();throw new raltavik.http.RaltavikHttpException(e.getMessage()); }	    
		// The rendered string is the only output. The public fields document and testata keep the
		// built objects until the next call.
		return document.toString();	
	}
	
	private String addBottomJScode() throws raltavik.http.RaltavikHttpException
	{
		try
		{
			StringBuffer buf=new StringBuffer();
			buf.append("<SCRIPT>\n");
			
			// assrep reads the page-level variables cdc and setCdc, which this script does not
			// declare, so both must exist when assrep runs. When setCdc is true it also sets
			// frm_generale.hsetCdc.
			buf.append("function assrep(){\n");
			buf.append("var scelta_cdc = window.open(\"\",\"winAssCdc\",\"width=400,height=520, scrollbars=no,top=10,left=10\");\n");
			buf.append("document.form_associa_cdc.cdc_scelti.value = cdc;\n");
			// webUser and operazione are escaped because they sit between single quotes in the
			// generated script. For example, a'b becomes a\'b.
			buf.append("document.form_associa_cdc.webuser.value = '"+escapeJs(webUser)+"';\n");
			buf.append("document.form_associa_cdc.operazione.value = '"+escapeJs(operazione)+"';\n");
			buf.append("document.form_associa_cdc.submit();\n");
			buf.append("if (setCdc == true)\n");
			buf.append("document.frm_generale.hsetCdc.value = true;\n");
			buf.append("}\n\n");
      // Runs as soon as the browser parses this script. Because the script is appended after every
      // form, the fields above are already in the page at that moment.
      buf.append("popolaVisualizzaOmino();\n\n");
			
			buf.append("</SCRIPT>");         
			return buf.toString();
		}
		catch(Exception e){ e.printStackTrace();throw new raltavik.http.RaltavikHttpException(e.getMessage()); }	
	}

	// escape per l'inserimento in una stringa js tra apici singoli
	private static String escapeJs(String value)
	{
		// A null value returns null, and the string concatenation in addBottomJScode then writes
		// the text null between the quotes.
		if (value==null) return null;
		// Backslashes are doubled first; done later, the backslashes added for quotes and line
		// breaks would be doubled too. Turning </ into <\/ keeps a value from ending the SCRIPT
		// element early.
		return value.replace("\\","\\\\").replace("'","\\'").replace("\r","\\r").replace("\n","\\n").replace("</","<\\/");
	}

}
