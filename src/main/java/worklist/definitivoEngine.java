package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseSessionAndContext;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import rendaBex.classCreaBodyError;
import rendaBex.classEsame;
import rendaBex.classFormUtil;
import rendaBex.classRefTxt;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;
import rendaBex.structErroreControllo;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

/**
 *
 * Classe Engine che crea il documento HTML visualizzato dalla servlet di definitivo
 * Implementa l'interfaccia IworklistEngine
 * Come input riceve tra gli altri i parametri
 * 1)idenEsame esami.iden dell'esame di cui si sta editando il referto
 * 2)Hsorgente: il nome della classe che ha chiamato la servlet
 * 3)HtoCallAfterSigned: la funzione javascript da chiamare, passata alla pagina come functionToCall
 *
 */
public class definitivoEngine implements IworklistEngine {
	// MEMBRI PRIVATI
	private HttpSession mySession; 
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	private String inputIdenEsa="";
	private String inputSorgente="";
	private String inputCallAfterSigned="";
	private String inputActionAfterSigned="";
	private String inputUpdateReportText="N";
	private String inputTestoTxt="";
	private String inputTestoRtf="";
	private String inputIdenMedFirma="";
	private String inputReparto="";
	private String inputIdenOperatore="";
	private String inputTestoHTML="";
	private String inputFunzioneStampa="";
	private String inputIdenSecondoMed="";
	private String inputValidatoDaMedRiferimento="";
	private String inputRefFirmato="";
	private baseUser logged_user=null;
	private baseGlobal infoGlobali=null;
	private basePC infoPC=null;
	private baseWrapperInfo myBaseInfo=null;
	private structErroreControllo myErrore=null;
	private baseSessionAndContext myHttpInfo=null;
	// COSTRUTTORI
	/**
	 * Costruttore della classe. Richiede come input l'oggetto HttpSession,
	 * l'oggetto ServletContext e l'oggetto HttpServletRequest
	 * @param mySession oggetto HttpSession
	 * @param myContext oggetto ServletContext
	 * @param myRequest oggetto HttpServletRequest
	 * @throws RaltavikWorklistException
	 */
	public definitivoEngine(HttpSession mySession,
			ServletContext myContext,
			HttpServletRequest myRequest
	)throws RaltavikWorklistException
	{
		// The request objects are stored before leggiDatiInput runs, because it reads every
		// parameter from myRequest; an input error aborts construction with an
		// RaltavikWorklistException already printed.
		this.mySession=mySession;
		this.myContext=myContext;
		this.myRequest=myRequest;
		try
		{
		leggiDatiInput();
		}catch(RaltavikWorklistException ee)
		{
			//errore già scritto
			throw ee;
		}
	}//fine metodo costruttore

	// METODI PRIVATI
	
	/**
	 * Questo metodo associa le variabili della classe con gli oggetti della request
	 * @throws RaltavikWorklistException
	 */
	private void leggiDatiInput()throws RaltavikWorklistException
	{
		try
		{
		inputIdenEsa=classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
		inputSorgente=classStringUtil.checkNull(myRequest.getParameter("Hsorgente"));
		inputCallAfterSigned=classStringUtil.checkNull(myRequest.getParameter("HtoCallAfterSigned"));
		inputActionAfterSigned=classStringUtil.checkNull(myRequest.getParameter("HactionAfterSigned"));
		// Only "S", in any case, makes creaBodyHtml rewrite the report text; any other value,
		// including empty, skips that step.
		inputUpdateReportText=classStringUtil.checkNull(myRequest.getParameter("HupdateReportText"));
		inputIdenMedFirma=classStringUtil.checkNull(myRequest.getParameter("HidenMedFirma"));
		inputIdenSecondoMed=classStringUtil.checkNull(myRequest.getParameter("HidenSecondoMed"));
		inputReparto=classStringUtil.checkNull(myRequest.getParameter("HREPARTO"));
		inputTestoTxt=classStringUtil.checkNull(myRequest.getParameter("HTESTO_TXT"));
		inputTestoRtf=classStringUtil.checkNull(myRequest.getParameter("HTESTO_RTF"));
		// A failure reading HTESTO_HTML is swallowed so the other parameters are still read;
		// inputTestoHTML then keeps its initial empty string.
		try
		{
			inputTestoHTML=classStringUtil.checkNull(myRequest.getParameter("HTESTO_HTML"));
		}catch(Exception e)
		{
			
		}
		inputIdenOperatore=classStringUtil.checkNull(myRequest.getParameter("HOPERATORE")); 
		inputFunzioneStampa=classStringUtil.checkNull(myRequest.getParameter("HfunzioneStampa")); 
		inputValidatoDaMedRiferimento=classStringUtil.checkNull(myRequest.getParameter("HvalidatoDaMedRiferimento")); 
		// Not taken from the request: the signed flag passed to saveDefinitivo is always "S" in
		// this engine.
		inputRefFirmato="S";
		
		}catch(NullPointerException npe)
		{
			RaltavikWorklistException ee=new RaltavikWorklistException(npe);
			npe.printStackTrace();
			throw ee;
		}catch(Exception e)
		{
			RaltavikWorklistException ee=new RaltavikWorklistException(e);
			e.printStackTrace();
			throw ee;
		}
	}//fine metodo leggiDatiInput
	
	/**
	 * Rende un valore sicuro da inserire in una stringa javascript tra doppi apici
	 */
	private static String escapeJs(String valore)
	{
		// Backslashes must be doubled first, otherwise the backslashes added by the later
		// replacements would be doubled again. "<" becomes \x3c so a "</SCRIPT>" inside the value
		// cannot end the script block, and line breaks are escaped because a raw one ends a
		// JavaScript string literal. Example: C:\a"<b becomes C:\\a\"\x3cb.
		return valore.replace("\\","\\\\").replace("\"","\\\"").replace("<","\\x3c").replace("\r","\\r").replace("\n","\\n");
	}//fine metodo escapeJs
	
	// METODI PUBBLICI
	public String addBottomJScode()
	{
		StringBuffer sbuf=new StringBuffer();
		sbuf.append("<SCRIPT>");
		
		// myErrore is assigned in initMainObjects and replaced in creaBodyHtml, so this must run
		// after those; called earlier it throws NullPointerException. After a normal run it
		// carries the outcome of saveDefinitivo.
		sbuf.append("var BOLERROR = "+myErrore.bolError+";\n");
		sbuf.append("var STRDESCRERRORE = \""+classStringUtil.processReportText(myErrore.strDescrErrore)+"\";\n");
		sbuf.append("var ORIGINE = \"definitivo\";\n");
		sbuf.append("var sorgente=\""+escapeJs(inputSorgente)+"\";\n");
		sbuf.append("var actionAfterSigned = \""+escapeJs(inputActionAfterSigned)+"\";\n");
		// functionToCall is declared only when HtoCallAfterSigned is non-empty, so page script
		// must handle it being undefined.
		if(!inputCallAfterSigned.equalsIgnoreCase(""))
			sbuf.append("var functionToCall = \""+escapeJs(inputCallAfterSigned)+"\";\n");
		// Called last, after all the variables above are declared.
		sbuf.append("initGlobalObject()\n");
		
		sbuf.append("</SCRIPT>");
		sbuf.append("\n");
		return sbuf.toString();
	}//fine metodo addBottomJScode
	public String addTopJScode()
	{
		StringBuffer sbuf=new StringBuffer();
		sbuf.append("<SCRIPT>");
		sbuf.append("\n");
		sbuf.append("</SCRIPT>");
		return sbuf.toString();
	}//fine metodo addTopJScode
	
	/**
	 * Requires initMainObjects to have run. Steps in order: permission check, exam still present,
	 * optional report text update, digital signature flag, saveDefinitivo. A failure in any of the
	 * first three returns an error body instead of throwing, and nothing after it runs.
	 */
	public Body creaBodyHtml() throws RaltavikWorklistException 
	{
		classEsame myEsa=null;
		// Always "N" here; passed unchanged to saveDefinitivo.
		String bolSecondoMedicoFirma="N";
		String bolAbilitaFirmaDigitale="N";
		try
		{
		Body myBody=new Body();
		
		//controllo abilitazione all'operazione
		myErrore=processUpdateDefinitivo.controlloAbilitazioneDefinitivo(logged_user,inputIdenEsa);
		if(myErrore.bolError)
		{
			//ritorno body di errore
			return classCreaBodyError.CreaBodyError(logged_user,"definitivo",myErrore);
		}//fine if errore
		//istanzio l'oggetto esame per l'iden di esame che ho
		myEsa=new classEsame(logged_user.db.getDataConnection(),inputIdenEsa);
		//controllo che l'esame esista ancora
		if(myEsa.iden.equalsIgnoreCase(""))
		{
			//esame è stato cancellato!!!
			myErrore.bolError=true;
			// An empty iden after loading is treated as the exam having been deleted.
			myErrore.strDescrErrore="definitivoEngine - Errore esami.iden= "+inputIdenEsa+" è stato cancellato";
			return classCreaBodyError.CreaBodyError(logged_user,"definitivo",myErrore);
		}//fine if
		//se richiesto aggiorno il testo del referto
		if(inputUpdateReportText.equalsIgnoreCase("S"))
		{
			//istanzio l'oggetto classRefTxt
			classRefTxt myRefTxt=new classRefTxt(logged_user.db.getDataConnection());
			myRefTxt.iden_ref=myEsa.iden_ref;
			myRefTxt.testo=inputTestoTxt;
			myRefTxt.testo_rtf=inputTestoRtf;
			// If the loaded classRefTxt has no testo_html field, the NoSuchFieldError is ignored
			// and only the plain and RTF texts are saved.
			try
			{
			myRefTxt.testo_html=inputTestoHTML;
			}catch(NoSuchFieldError nsfe)
			{}
			//aggiorno nella tabella referti_txt il testo che è stato cambiato
			myErrore=processUpdateDefinitivo.aggiornaTestoRefertoConCommit(logged_user.db.getDataConnection(),myRefTxt);
			// The text is committed before saveDefinitivo; an error here returns before
			// saveDefinitivo is called.
			if(myErrore.bolError)
			{
				//ritorno body errore
				return classCreaBodyError.CreaBodyError(logged_user,"definitivoEngine - aggiornaTestoReferto",myErrore);
			}//fine if errore
		}//fine if se bisogna aggiornare il testo referto
		//controllo se il medico ha la possibilità di firmare digitalmente
		//controllo nei parametri_pc
		// abilita_quasania
		
		if(myBaseInfo.getPC().abilita_quasania.equalsIgnoreCase("S"))
		{
			// Only the PC parameter abilita_quasania equal to "S", in any case, enables
			// digital signature.
			bolAbilitaFirmaDigitale="S";
		}//fine if se posso andare alla pagina di firma digitale
	
		// The result is not checked here: it replaces myErrore and reaches the page through
		// BOLERROR and STRDESCRERRORE, while the form and script are still added.
		myErrore=processUpdateDefinitivo.saveDefinitivo(logged_user,myEsa,mySession.getId(),
				inputIdenMedFirma,inputIdenSecondoMed,inputReparto,inputIdenOperatore,inputFunzioneStampa,
				inputValidatoDaMedRiferimento,myBaseInfo,myHttpInfo,myRequest,
				inputRefFirmato,bolSecondoMedicoFirma,bolAbilitaFirmaDigitale);
		
		//aggiungo la form
		myBody.addElement(addForms());
		myBody.addElement(addBottomJScode());
		return myBody;
		}catch(Exception e)
		{
			//problemi nella costruzione dell'Html...devo passare la palla al servlet per lo showPage
			//rilancio il throw
			RaltavikWorklistException ee=new RaltavikWorklistException(e);
			throw ee;
		}//fine catch generale
	}//fine metodo creaBodyHtml

	/**
	 * initMainObjects must come first, since body and head use the session objects it sets.
	 * NullPointerException is wrapped; other runtime exceptions propagate unwrapped.
	 */
	public Document creaDocumentoHtml() throws RaltavikWorklistException 
	{
		Document myDoc=new Document();
		try
		{
			//inizializzo le variabili di sessione (user, contesti,.....)
			initMainObjects();
			myDoc.setTitle(creaTitoloHtml());
			myDoc.setBody(creaBodyHtml());
			myDoc.setHead(creaHeadHtml());
			return myDoc;
			
		}catch(NullPointerException npe)
		{
			RaltavikWorklistException ee=new RaltavikWorklistException(npe);
			npe.printStackTrace();
			throw ee;
		}catch(RaltavikWorklistException ee)
		{
			ee.printStackTrace();
			//rilancio il quasi parente RaltavikWorklistException
			throw ee;
		}
	}//fine metodo creaDocumentoHtml

	/**
	 * Metodo privato che costruisce la Document dopo l'istanziamento del Wrapper di base
	 */
	private void initMainObjects()
	{
		//recupero l'oggetto baseUser dalla sessione e da sessionCache
		logged_user=Global.getUser(mySession);
		//recupero l'oggetto basePC dalla sessione
		infoPC= (basePC)mySession.getAttribute("parametri_pc");

		//recupero le info globali dall'oggetto sessionCache
		try
		{
			// A failure is ignored and infoGlobali stays null; baseWrapperInfo is built with it
			// anyway.
			infoGlobali=baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);
		}catch(RaltavikHttpException ihe)
		{
			//azzero l'oggetto: non ho le infouser
		}
		//istanzio l'oggetto myBaseInfo
		myBaseInfo=new baseWrapperInfo(logged_user,infoGlobali,infoPC,mySession,myContext,myRequest);
		//istanzio l'oggetto baseSessionAndContext
		myHttpInfo=new baseSessionAndContext(myContext,mySession);
		//istanzio l'oggetto myErrore
		myErrore=new structErroreControllo(false,"");
		
	}//fine metodo initMainObjects
	
	
	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException 
	{
		classHeadHtmlObject myHead=null;

		try
		{
			myHead=new classHeadHtmlObject();
			// The include list is requested with this class's full name, so renaming or moving the
			// class changes which files are included.
			myHead.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),myContext));
			//aggiungo gli attributi di META
			myHead.addElement(creaMetaHtml());
			//aggiungo il codice JS che si trova nella TopPage (variabili globali)
			myHead.addElement(addTopJScode());
			return myHead;
		}catch(RaltavikWorklistException ie)
		{
			//quasi parente
			ie.printStackTrace();
			//rilancio il throw
			throw ie;
		}catch(NullPointerException npe)
		{
			//figlio
			RaltavikWorklistException ee=new RaltavikWorklistException(npe);
			npe.printStackTrace();
			throw ee;
		}catch(Exception e)
		{
			RaltavikWorklistException ee=new RaltavikWorklistException(e);
			e.printStackTrace();
			throw ee;
		}	
	}//fine metodo creaHeadHtml
	

	public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException 
	{
		//istanzio l'oggetto classMetaHtmlObject
		return new classMetaHtmlObject();
	}//fine metodo creaMetaHtml

	public Title creaTitoloHtml() throws RaltavikWorklistException
	{
		try
		{
			Title TitoloHTML=new Title(" ");
			TitoloHTML.addAttribute("id","htmlTitolo");
			return TitoloHTML;
		}catch(Exception e)
		{
			RaltavikWorklistException ee=new RaltavikWorklistException(e);
			e.printStackTrace();
			throw ee;
		}
	}//fine metodo creaTitoloHtml
	
	/**
	 * Questo metodo si occupa di creare una form di nome frmAggiorna
	 * @return una stringa contenente il codice HTML per la form
	 */
	private String addForms()
	{
		StringBuffer sbuf=new StringBuffer();
		sbuf.append("\n");
		//creo la form frmAggiorna
		sbuf.append(classFormUtil.getFormAggiorna(myRequest,"frmAggiorna","definitivo","POST",""));
		sbuf.append("\n");
		
		return sbuf.toString();
	}//fine metodo addForms
}//fine classe
