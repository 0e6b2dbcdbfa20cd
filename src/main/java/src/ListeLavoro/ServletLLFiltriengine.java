/*
 * Assembles the work-list filter page. The visible form formLL receives the department select, the
 * rooms of those departments, the date inputs, a list-type select and the print button, in that
 * order because GestioneSale needs the codes GestioneCDC has just collected. A second form, filled
 * by FormNascosta and posting to elabStampa in window wndPreviewPrint, is the one actually
 * submitted. The embedded script copies the choices into it.
 */
package src.ListeLavoro;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;

import rendaBex.classTabExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

/**
 * Filtri delle liste di lavoro stampate: reparti, sale, intervallo di date e tipo di lista
 * (per reparto, sala o provenienza); la stampa passa dalla form nascosta (FormNascosta) a
 * elabStampa.
 */
public class ServletLLFiltriengine {

	private HttpServletRequest myRequest = null;
	private HttpSession mySession = null;
	private ServletContext myContext = null;
	private CContextParam myContextParam = null;
	private baseUser loggedUser = null;

	public ServletLLFiltriengine(HttpServletRequest request, HttpSession session, ServletContext context, CContextParam contextParam) {
		myRequest = request;
		mySession = session;
		myContext = context;
		myContextParam = contextParam;
		// Resolved once here and shared by every helper and by the head includes.
		loggedUser = Global.getUser(session);
	}

	public Document creaDocumentoHtml() {
		Document doc = new Document();
		doc.setDoctype(new Doctype.Html401Transitional());
		doc.setTitle(new Title("Liste di lavoro"));
		// The head includes are chosen by classTabExtFiles from the user and this class name.
		doc.appendHead(classTabExtFiles.getIncludeString(loggedUser, "", getClass().getName(), myContext));
		Body b = new Body();

		classFormHtmlObject form = new classFormHtmlObject("formLL", "", "POST");
		GestioneCDC gCDC = new GestioneCDC(loggedUser, myRequest, myContextParam);
		// Must run before the next line, since stringaCDC and getnumeroCDC return only what
		// creaCDC recorded.
		gCDC.creaCDC(form);
		new GestioneSale(loggedUser, myRequest, myContextParam).creaSale(form, gCDC.stringaCDC(), gCDC.getnumeroCDC());
		new GestioneData(loggedUser, myRequest, myContextParam).creaData(form, b);
		// The values LL_CDC, LL_SALA and LL_PROV are copied by the script into
		// stampaFunzioneStampa.
		form.appendSome("<label id='lblTipoLista'>Lista</label><select name='tipoLista' id='selTipoLista'>"
				+ "<option value='LL_CDC'>Per reparto</option><option value='LL_SALA'>Per sala</option>"
				+ "<option value='LL_PROV'>Per provenienza</option></select>\n");
		new PulsanteStampa(loggedUser, myRequest).creaPuls(form);
		b.addElement(form.toString());

		// The script below fills the fields stampaReparto, idenSal, DataDa, DataA and
		// stampaFunzioneStampa, so FormNascosta must create them. Departments are joined with ","
		// between codes, so 10 and 20 become 10","20, while rooms 3 and 5 become 3,5.
		classFormHtmlObject nascosta = new classFormHtmlObject("formStampa", "elabStampa", "POST", "wndPreviewPrint");
		new FormNascosta().CreaFormNascosta(nascosta);
		b.addElement(nascosta.toString());

		// copia i filtri nella form nascosta e la invia a elabStampa
		b.addElement("<SCRIPT>\n"
				+ "function valoriScelti(sel, sep){var r=[];for(var i=0;i<sel.options.length;i++){if(sel.options[i].selected)r.push(sel.options[i].value);}return r.join(sep);}\n"
				+ "function stampa(){var f=document.formLL;var h=document.formStampa;\n"
				+ " h.stampaReparto.value=valoriScelti(f.cdc,'\",\"');\n"
				+ " h.idenSal.value=valoriScelti(f.sale,',');\n"
				+ " h.DataDa.value=f.txtDaData.value;h.DataA.value=f.txtAData.value;\n"
				+ " h.stampaFunzioneStampa.value=f.tipoLista.value;\n"
				+ " h.submit();}\n"
				+ "</SCRIPT>\n");
		doc.setBody(b);
		return doc;
	}
}
