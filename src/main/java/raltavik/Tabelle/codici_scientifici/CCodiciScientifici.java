package raltavik.Tabelle.codici_scientifici;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * Builds the full insert/modify page. It holds the head with the scripts and labels, the body, and
 * a POST form that wraps the fields from CCodiciScientificiUpdate.
 */
public class CCodiciScientifici{

	// testata html contenente i file javascript utili
	private classHeadHtmlObject testata = null;

	// riferimento all'utente loggato
	private baseUser logged_user = null;

	// variabile che contiene l'operazione da eseguire
	// l'operazione puo' essere una insert o una update
	private String operazione = null;

	// identificativo della tabella di cui bisogna visualizzare il dettaglio
	// serve nel caso che operazione sia una update
	private int iden = 0;

	private HttpServletRequest request = null;

	private ServletContext context = null;
	private HttpSession session = null;

	/**
	* CCodiciScientifici - Costruttore integrato
	*
	*
	* @param logged_user baseUser
	* @param request HttpServletRequest
	* @param iden int
	* @param session HttpSession
	* @param context ServletContext
	*/
	public CCodiciScientifici(baseUser logged_user,HttpServletRequest request,int iden,
							  HttpSession session,ServletContext context){
					 this.logged_user=logged_user;
					 // Read here only to be echoed back in a hidden field. A missing parameter
					 // stays null.
					 this.operazione=request.getParameter("hoperazioneTab");
					 this.iden=iden;
					 this.request = request;
					 this.session = session;
					 this.context = context;}

	/**
	* write
	*
	*
	* @return String
	*/
	public String write() throws RaltavikHttpException{

		/*********************************************************
		 * Variabili di memorizzazione degli oggetti/parametri *
		**********************************************************/
		// titolo della pagina
		Title title = new Title();
			  title.addAttribute("id","title");

		// oggetto che rappresenta il <body>
		Body body = new Body();
			 body.addAttribute("class","body");
			 // The onLoad script needs arrayLabelName and arrayLabelValue from the label array
			 // added to the head. It also needs a form named "form" with a codice field in it.
			 body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form.codice.focus();tutto_schermo();");

		// oggetto che rappresenta il documento
		Document document = new Document();

		try{
			testata = new classHeadHtmlObject();
			testata.addElement(classTabExtFiles.getIncludeString(logged_user,"","Default",context,request,session));
			// This include is keyed by the full name of this class. Moving or renaming the class
			// changes which script files are loaded.
			testata.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),context,request,session));

			document.setHead(testata);

		}catch(Exception e){e.printStackTrace();throw new RaltavikHttpException(e.getMessage());}

		document.setTitle(title);

	    classJsObject js = new classJsObject();

	    String riga = null;

	    document.appendHead(js.getArrayLabel("SL_TabCodiciScientifici",logged_user));

	    classJsObject.setNullContextMenuEvent(body,logged_user);

	    document.setBody(body);

		// Must be named "form" because the body and field scripts address document.form.
		classFormHtmlObject classFormObj = new classFormHtmlObject("form","","POST","");

		// CCodiciScientificiInsMod reads tabella, registrazione and sequence from the posted form,
		// so these names must stay as they are.
		classInputHtmlObject tabella = new classInputHtmlObject("hidden","tabella","");
		// When the parameter was absent, String.valueOf writes the text "null". That text matches
		// neither INS nor MOD on the next post.
		classInputHtmlObject operazioneTab = new classInputHtmlObject("hidden","hoperazioneTab",String.valueOf(operazione));
		classInputHtmlObject registrazione = new classInputHtmlObject("hidden","registrazione","");
		classInputHtmlObject sequence = new classInputHtmlObject("hidden","sequence","");

		classFormObj.appendSome(tabella);
		classFormObj.appendSome(operazioneTab);
		classFormObj.appendSome(registrazione);
		classFormObj.appendSome(sequence);

		CCodiciScientificiUpdate codici_scient = new CCodiciScientificiUpdate(logged_user, request, iden);
		try{
			classFormObj.appendSome(codici_scient.write());
		}catch (Exception e){ e.printStackTrace();throw new RaltavikHttpException(e.getMessage());}

		document.appendBody(classFormObj.toString());

		return document.toString();
	}
}
