/*
 * Builds the HTML for one exam's report details. The constructor keeps the session, context and
 * request, reads the request parameters and then assembles the user, PC and global objects, in
 * that order. getHtml checks that exactly one numeric exam identifier was given, picks the local
 * or the remote report view from the remote server code, filters that view on the identifier and
 * renders it as a table. An empty result becomes a table holding only the lblNoReferto label, and
 * an invalid selection or any error becomes the shared error HTML. The script tags and label array
 * from addTopJScode go in front of the returned markup.
 */
package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;

import rendaBex.classStringUtil;
import rendaBex.tableDetail.classTableDetail;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class infoReferto_Referto  extends infoReferto_general{
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	private String inputIdenEsa="";
	private String inputSorgente="";
	private String inputIdTabulator="";
	private String inputCodServerRemoto = "";
	private String inputFiltriRemoti = "";
	private String inputIdenRef = "";

	
	private baseUser logged_user=null;
	private baseGlobal infoGlobali=null;
	private basePC infoPC = null;
	private baseWrapperInfo myBaseInfo = null;

	
	
	public infoReferto_Referto(HttpSession sessione, 
			ServletContext contesto, 
			HttpServletRequest richiesta) throws RaltavikHttpException{
		try {
		this.mySession = sessione;
		this.myContext = contesto;
		this.myRequest = richiesta;
		
		// Inputs are read before initMainObjects, and a failure while reading them ends
		// construction with an RaltavikHttpException.
		leggiDatiInput();
		initMainObjects();
		
		}catch(RaltavikHttpException e){
			throw e;
		}
	
	}
	
	/**
	 * Each parameter passes through classStringUtil.checkNull. A failure on cod_server_remoto or
	 * filtri_remoti is absorbed and sets it to "", and a failure on idenRef leaves its initial
	 * empty value. Any other failure is printed and rethrown as RaltavikHttpException.
	 */
	private void leggiDatiInput() throws RaltavikHttpException		
		{
		classTableDetail tableDetail= null;
		try {
			
			this.inputIdenEsa = classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
			this.inputSorgente = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
			this.inputIdTabulator = classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
			try{
				this.inputCodServerRemoto = classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
			}catch(Exception ef){
				inputCodServerRemoto= "";
			}
			try{
				this.inputFiltriRemoti = classStringUtil.checkNull(myRequest.getParameter("filtri_remoti"));
			}catch(Exception ef){
				inputFiltriRemoti= "";
			}
			try{
				this.inputIdenRef = classStringUtil.checkNull(myRequest.getParameter("idenRef"));
			}catch(Exception ef){
				
			}

		}catch(NullPointerException e){
			RaltavikHttpException ex = new RaltavikHttpException(e);
			e.printStackTrace();
			throw ex;
			
		}catch(Exception e){
			RaltavikHttpException ex = new RaltavikHttpException(e);
			e.printStackTrace();
			throw ex;
		}
	}
	
	
	/**
	 * metodo che istanzia gli oggetti di baseclass 
	 */
	private void initMainObjects(){
		// The user comes from the session through Global.getUser and the PC data from the
		// parametri_pc session attribute. A failure while loading the globals is swallowed, so
		// infoGlobali stays null and the wrapper is still built with whatever was obtained.
		logged_user = Global.getUser(mySession);
		infoPC = (basePC) mySession.getAttribute("parametri_pc");
		try{
			infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
		}catch (RaltavikHttpException e1) {
		}

		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
		
	}
	
	/**
	 * Example: idenEsame "12*13" counts as two selections and "12a" fails the numeric pattern, so
	 * both give the error HTML without building any table. "12" passes both checks and goes on to
	 * the view lookup.
	 */
	@Override
	/**
	 * metodo che genera il codice html della tabella del referto
	 * @return String codice html 
	 */
	public String getHtml() {
		classTableDetail tableDetail = null;
		String stringaHtml = "";
		String filtriRemoti = "";
		try{
			// l'identificativo finisce nella where: solo valori numerici
			if( !(checkJustOneSelection(inputIdenEsa)) || !inputIdenEsa.matches("-?\\d+")){
					stringaHtml= getErrorHtml();
			}else{
				// se è remoto selezioniamo l'esame dalla vista remota
				if ((inputCodServerRemoto.equalsIgnoreCase("")) || (inputCodServerRemoto.equalsIgnoreCase("local"))) {
					tableDetail = new classTableDetail(logged_user, "VIEW_AMB_INFOREFERTO");
					filtriRemoti = " IDEN_ESA=" + inputIdenEsa;
				} else {
					tableDetail = new classTableDetail(logged_user, "VIEW_AMB_INFOREFERTO_REMOTO");
					filtriRemoti = " IDEN_ESA=" + inputIdenEsa + " AND COD_SERVER_REMOTO='" + classStringUtil.repapici(inputCodServerRemoto) + "'";

				}
				tableDetail.setWhere(filtriRemoti);
				tableDetail.addFieldsFromView();
				stringaHtml = tableDetail.makeTable().toString();
				// The record count is read after makeTable has run. A count of zero replaces the
				// rendered table with a one-cell table showing the lblNoReferto label.
				if (tableDetail.getNumeroRecordTabella() == 0){
					stringaHtml = (new classDataTable("Titolo", new classRowDataTable(new classColDataTable("TR","",new classLabelHtmlObject("","","lblNoReferto")))).toString());
				}
			}
			
			classDataTable theDataTable = null;

		}catch(Exception e1){
			// Errors are printed and the built HTML is replaced by the error HTML, so the caller
			// gets the scripts plus the error message.
			e1.printStackTrace();
			stringaHtml = getErrorHtml();
		}
		return(addTopJScode() + stringaHtml);	
		}
	
		
		// metodi per la parte javaScript
	public String addTopJScode() {
		// Emits the fillLabels.js and page-specific script tags, then the label array for
		// infoReferto_Referto, then a script block holding only a newline. If building the label
		// array throws, it is left out silently and the rest is still returned.
		classDataTable theDataTable = null;
		classJsObject jscript= new classJsObject(); 
		StringBuffer buffer= new StringBuffer();
		// librerie js
		buffer.append( "<script type='text/javascript' src='std/jscript/fillLabels.js' language='JavaScript'></script>\n" );
		buffer.append( "<script type='text/javascript' src='std/jscript/worklist/infoReferto_Referto.js' language='JavaScript'></script>\n" );
		try{
			buffer.append(jscript.getArrayLabel("infoReferto_Referto", logged_user));
		}catch (Exception e) {
		}
			
		buffer.append("<SCRIPT>\n");
		buffer.append( "\n" );
		buffer.append("</SCRIPT>");
		
		return(buffer.toString());
	
	}
	
	// meotodo che aggiunge il js necessario in fodo alla pagina .jsp
	public String addBottomJScode() {
		
		// The result is "<SCRIPT></SCRIPT>" with nothing inside.
		StringBuffer buffer= new StringBuffer();
		
		buffer.append("<SCRIPT>");
		
		buffer.append("</SCRIPT>");
		
		
		return(buffer.toString());
	
	}
	}
