package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.classStringUtil;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

/**
 *
 * Classe derivata da infoReferto_general usata per una tabulazione a cui
 * non corrisponde nessuna classe: il testo HTML restituito lo segnala
 * insieme all'id della tabulazione.
 */
public class infoNull extends infoReferto_general{
		// MEMBRI PRIVATI
		private HttpSession mySession;
		private ServletContext myContext;
		private HttpServletRequest myRequest;
		private String inputIdenEsa = "";
		private String inputSorgente = "";
		private String inputIdTabulator = "";
		private baseUser logged_user = null;
		private baseGlobal infoGlobali = null;
		private basePC infoPC = null;
		private baseWrapperInfo myBaseInfo=null;

		// ### COSTRUTTORE ###
		/**
		 * Costruttore. Legge i dati della request e inizializza gli oggetti di sessione
		 * @param mySession oggetto HttpSession
		 * @param myContext oggetto ServletContext
		 * @param myRequest oggetto HttpServletRequest
		 */
	public  infoNull (HttpSession mySession, ServletContext myContext, HttpServletRequest myRequest)throws RaltavikWorklistException {
			// Unlike the engines, the session objects are initialized here at construction rather
			// than when the document is built.
			try
			{
							this.mySession = mySession;
							this.myContext = myContext;
							this.myRequest = myRequest;
							leggiDatiInput();
							initMainObjects();
			}
						catch(RaltavikWorklistException ice){
								throw ice;
						}
			} // ##### Fine del costruttore

		/**
		 *
		 * Metodo privato che inizializza gli oggetti di sessione e il Wrapper di base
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
				// A failure is ignored and infoGlobali stays null.
				infoGlobali=baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);
			}catch(RaltavikHttpException ihe)
			{
				//azzero l'oggetto: non ho le infouser
			}
			//istanzio l'oggetto myBaseInfo
			myBaseInfo=new baseWrapperInfo(logged_user,infoGlobali,infoPC,mySession,myContext,myRequest);

		}//fine metodo initMainObjects
	/**
	 * Restituisce il testo che segnala che per la tabulazione non è definita nessuna classe
	 * @return testo HTML da aggiungere al body principale
	 */
	public String getHtml()throws RaltavikWorklistException
	{
		String rispostaFinale="";
		// The tab id comes from the request and is escaped before going into HTML; e.g.
		// idTabulator x<y gives "id Tabulator = x&lt;y".
		return rispostaFinale+"No class defined for this tabulator\n"+"id Tabulator = "+escapeHtml(inputIdTabulator);
	}

	/**
	 * Converte i caratteri speciali HTML del valore nelle rispettive entità
	 */
	private static String escapeHtml(String valore)
	{
		// "&" must be replaced first, otherwise the "&" of entities made by the later replacements
		// would be escaped again: a<b&c becomes a&lt;b&amp;c.
		return valore.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
	}//fine metodo escapeHtml
	// METODI PRIVATI
	/**
	 * Questo metodo associa le variabili della classe con gli oggetti della request
	 * @throws RaltavikWorklistException
	 */
	private void leggiDatiInput()throws RaltavikWorklistException
	{
		try
		{
				//recupero dalla request tutti i valori che da essa possono
				//provenire
				inputIdenEsa=classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
				inputSorgente=classStringUtil.checkNull(myRequest.getParameter("sorgente"));
				inputIdTabulator=classStringUtil.checkNull(myRequest.getParameter("idTabulator"));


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

	  public String addTopJScode()
	 {
			classJsObject myJsObj=new classJsObject();
				// Returns an empty string, not an empty SCRIPT block as addBottomJScode does.
				return new StringBuffer().toString();
    }
 	public String addBottomJScode()
	{
		StringBuffer sbuf=new StringBuffer();
		sbuf.append("<SCRIPT>");
		sbuf.append("</SCRIPT>");
		return sbuf.toString();
	}
	}//fine classe
