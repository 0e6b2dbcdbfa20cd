/*
 * Builds the complete HTML page for configuring a PC. The head gets include files, a charset meta
 * tag, a registra flag script and the label arrays. The body gets an onLoad handler and a form
 * named form_pc that posts to PCServlet. The form holds three hidden fields and then the sections
 * built by the helper objects created in the full constructor, appended in a fixed order. A script
 * calling combo_box_stampanti_eti_ref with the escaped printer names comes after the form, and an
 * HTML 3.2 doctype is prepended to the page text. write relies on the full constructor, because
 * the no-argument one leaves the helpers null.
 */
package raltavik.configura_pc;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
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

public class CConfiguraPC
{
	public classHeadHtmlObject testata = null; 
	/**
	 * The Document is created once per instance and write adds content to it.
	 */
	public Document document = new Document();

	public basePC ip = null;

	private String getOperazione = null;

	private baseUser logged_user = null;
	private dbConnections con = null;
	private CGestParamComputer gest_param_comp = null;
	private CParametriIntegrazioni param_integr = null;
	private CRefertazione param_refertazione = null;
	private CRefertoStrutturato referto_strutturato = null;
	private CAbilitaIntegrazioneRAP rap = null; 
	
	private String PathDirectoryReport = null;
	
	private basePC local_pc = null;
	private baseGlobal v_globali = null;
	
	private ServletContext context = null;
	private HttpServletRequest request = null;
	private HttpSession session = null;

	
	// costruttore
	public CConfiguraPC() {};
	public CConfiguraPC(String PathDirectoryReport, 
						basePC ip, String getOperazione, baseUser logged_user, basePC local_pc, baseGlobal v_globali,
						ServletContext context, HttpServletRequest request, HttpSession session)
	{
		this.ip = ip;
		this.getOperazione = getOperazione;
		this.logged_user = logged_user;
		// logged_user must not be null. Its db connection is handed to CParametriIntegrazioni.
		this.con = logged_user.db;
		this.v_globali = v_globali;
		this.local_pc = local_pc;
		
		this.PathDirectoryReport = PathDirectoryReport;
		
		// The section builders are created once here and reused by write.
		this.gest_param_comp = new CGestParamComputer(	this.PathDirectoryReport, getOperazione, this.logged_user, v_globali); 
		this.param_integr = new CParametriIntegrazioni(con);
		this.param_refertazione = new CRefertazione();
		this.referto_strutturato = new CRefertoStrutturato();
		this.rap = new CAbilitaIntegrazioneRAP();
		this.context = context;
		this.session = session;
		this.request = request;
	}

	
	public String write()
	throws RaltavikHttpException
	{
		this.document.appendHead("<META " +
						   			"HTTP-EQUIV=\"Content-Type\" " +
						   			"CONTENT=\"text/html; charset=iso-8859-1\">");		
		// intestazione e file quali css e js
		try
		{
			testata = new classHeadHtmlObject(); // contiene tutti i file inclusi
			// Two include sets are loaded: the shared "Default" set and one keyed by this class's
			// fully qualified name.
			testata.addElement(classTabExtFiles.getIncludeString(logged_user, "", "Default",context,request,session));
			testata.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(),context,request,session));
			this.document.setHead(testata);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		// titolo		
		Title titolo = new Title();
		titolo.addAttribute("id", "title");
		this.document.setTitle(titolo);
		
		// body
		Body body = new Body();
		body.addAttribute("class", "body");
		// onLoad expects the arrays arrayLabelName and arrayLabelValue to exist, and expects one
		// of the sections to emit a field nome_host inside form_pc. If that field is missing, the
		// focus call fails in the browser.
		body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();document.form_pc.nome_host.focus();");
		classJsObject.setNullContextMenuEvent(body, logged_user);	

		this.document.setBody(body);
		
		// CARICO L'ARRAY DELLE LABEL
		String sLabels; 

		try
		{
			// The label array is loaded for the "PCServlet" key and appended to the head further
			// down.
			sLabels = new classJsObject().getArrayLabel("PCServlet",logged_user);		

			// form
			classFormHtmlObject form = new classFormHtmlObject("form_pc", "PCServlet", "POST", "winPC");
			
			classInputHtmlObject htipo_reg = new classInputHtmlObject("hidden", "htipo_reg", "M");
			classInputHtmlObject hgu = new classInputHtmlObject("hidden", "hgu", "");
			// hop passes the current operation back with the form.
			classInputHtmlObject hop = new classInputHtmlObject("hidden", "hop", this.getOperazione);
			form.appendSome(htipo_reg.toString()+hgu.toString()+hop.toString());
	
			// This declares a global JavaScript flag registra, starting false, in the head.
			classTagScriptBase var_registra = new classTagScriptBase("var registra = false; \n","javaScript");
			// aggiunge alla stringa informazioni di testata e scripts
			this.document.appendHead(var_registra.toStringLanguage());
			this.document.appendHead(sLabels);
			
			 // scrivo la configurazione da web
			form.appendSome(this.gest_param_comp.writeHtml(this.ip,this.local_pc));
			
			// scrivo la tab per i parametri della refertazione
		    form.appendSome(this.param_refertazione.write_layer(ip));
		    
		    // scrivo la tab per immettere le informazioni relative al referto strutturato
		    form.appendSome(this.referto_strutturato.write_layer(ip));	    
		    
		    // scrivo il layer di abilitazione integrazioni PACS
		    form.appendSome(this.rap.write_layer(ip));

		    // scrivo la tab con i parametri per le integrazioni
		    form.appendSome(this.param_integr.write_layer_param_integrazioni(ip));

			this.document.appendBody(form.toString());			

			// The doctype is kept outside the Document and prepended to its string form.
			String sContenuto = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//EN\">";
			String script = "<SCRIPT>\n";
			// aggiungo al body la combo box per le stampanti etichette e referti
			try
			{
				// Printer names go inside single-quoted JavaScript strings, so they are escaped
				// first; for example O'Brien becomes O\'Brien. A null name makes toJsStringContent
				// throw, and the catch falls back to two empty arguments.
				script+="combo_box_stampanti_eti_ref('"+toJsStringContent(ip.printername_eti_client)+"', '"+toJsStringContent(ip.printername_ref_client)+"');\n";
			}
			catch(Exception ee)
			{
				script+="combo_box_stampanti_eti_ref('', '');\n";
			}
			script+="</SCRIPT>\n\n";
			this.document.appendBody(script);
				
			sContenuto+=this.document.toString();
			
			return sContenuto;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure is rethrown as RaltavikHttpException carrying only the message.
			throw new RaltavikHttpException(e.getMessage());
		}
	}

	// rende il testo utilizzabile come contenuto di una stringa javascript
	private static String toJsStringContent(String s)
	{
		// The 16 extra characters of capacity leave room for escape sequences.
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003C"); break;
				case '>': sb.append("\\u003E"); break;
				case '&': sb.append("\\u0026"); break;
				default:
					if (c < 0x20 || c == '\u2028' || c == '\u2029')
					{
						sb.append(String.format("\\u%04X", (int) c));
					}
					else
					{
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
	
}
