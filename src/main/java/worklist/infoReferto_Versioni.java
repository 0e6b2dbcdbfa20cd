/*
 * Builds the HTML showing one version of an exam's report. The constructor stores the session,
 * context and request, reads the request parameters and then builds the user, PC and global
 * objects. getHtml requires a single exam identifier and loads the exam and its report versions
 * through the user's database connection. It then renders VIEW_INFO_VERSIONI filtered on the
 * exam's report identifier and a version number. The version comes from the progr parameter when
 * that is numeric and otherwise from the loaded versions object; a missing report or an empty
 * result yields the lblNoReferto table.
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

import rendaBex.classEsame;
import rendaBex.classStringUtil;
import rendaBex.classVersioniReferti;
import rendaBex.tableDetail.classTableDetail;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class infoReferto_Versioni  extends infoReferto_general{
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	private String inputIdenEsa="";
	private String inputSorgente="";
	private String inputIdTabulator="";
	private String inputProgr="";
	private String inputCodServerRemoto = "";
	
	private baseUser logged_user=null;
	private baseGlobal infoGlobali=null;
	private basePC infoPC = null;
	private baseWrapperInfo myBaseInfo = null;

	
	
	public infoReferto_Versioni(HttpSession sessione, 
			ServletContext contesto, 
			HttpServletRequest richiesta) throws RaltavikWorklistException{
		try {
			// The three servlet objects are stored before leggiDatiInput and initMainObjects run,
			// because both methods read them.
			this.mySession = sessione;
			this.myContext = contesto;
			this.myRequest = richiesta;
			
			leggiDatiInput();
			initMainObjects();
		
		}catch(RaltavikWorklistException e){
			// Only RaltavikWorklistException reaches this point, because the input reading wraps
			// every other exception in it.
			throw e;
		}
	}

	/**
	 * metodo che istanzia gli oggetti di baseclass 
	 */
	private void initMainObjects(){
		// The session supplies the user and the parametri_pc PC data. A failure in
		// baseRetrieveBaseGlobal is ignored and leaves infoGlobali null. The wrapper bundles
		// everything, and getHtml takes its database connection from it.
		logged_user = Global.getUser(mySession);
		infoPC = (basePC) mySession.getAttribute("parametri_pc");
		try{
			infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
		}catch (RaltavikHttpException e1) {
		}

		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
		
	}

	
	/**
	 * When the selection check fails, the error HTML is used. When the exam lookup leaves iden
	 * empty, stringaHtml stays "", so the caller gets the scripts alone.
	 */
	@Override
	/**
	 * metodo che genera il codice html del dettaglio di un esame
	 * @return String codice html
	 */
	public String getHtml() throws RaltavikWorklistException {
				classTableDetail tableDetail = null;
				String stringaHtml = "";
				classEsame esame = null;
				classVersioniReferti v= null;
				String filtro ="";
				
				try{
					if( !(checkJustOneSelection(inputIdenEsa))){
							stringaHtml= getErrorHtml();
					}else{
						esame = new classEsame(myBaseInfo.getUser().db.getDataConnection(), inputIdenEsa);
								
						if( !(esame.iden.equalsIgnoreCase("")) ){
							v = new classVersioniReferti(myBaseInfo.getUser().db.getDataConnection(), esame.iden_ref);
							// An empty iden_ref on the versions object shows the no-report label
							// table instead of querying the view.
							if(v.iden_ref.equalsIgnoreCase("")){
								
								stringaHtml = (new classDataTable("Titolo", new classRowDataTable(new classColDataTable("TR","",new classLabelHtmlObject("","","lblNoReferto")))).toString());
							}else{
								tableDetail = new classTableDetail(logged_user, "VIEW_INFO_VERSIONI");
								filtro = " IDEN_REF=" + esame.iden_ref;
								// Example: with iden_ref 55 and progr "3", the filter is "
								// IDEN_REF=55 AND PROGR=3". With progr "" or "v2", the value falls
								// back to v.progr, so a stored version of 1 gives " IDEN_REF=55
								// AND PROGR=1".
								String inProgr = this.inputProgr;
								 // senza progr numerico si usa la versione del referto
								 if( inProgr.equalsIgnoreCase("") || !inProgr.matches("-?\\d+") ){
									 inProgr = v.progr;
								 }							
								filtro += " AND PROGR=" + inProgr ;
								tableDetail.setWhere(filtro);
								tableDetail.addFieldsFromView();
								stringaHtml = tableDetail.makeTable().toString();
								// Zero matching rows for the chosen version also produce the
								// lblNoReferto table.
								if(tableDetail.getNumeroRecordTabella()==0){
									stringaHtml = (new classDataTable("Titolo", new classRowDataTable(new classColDataTable("TR","",new classLabelHtmlObject("","","lblNoReferto")))).toString());
								}
								
							}
							v = null;
							
						}
					}
					
					esame = null;
					classDataTable theDataTable = null;

				}catch(Exception e1){
					// Exceptions are printed and rethrown wrapped in RaltavikWorklistException.
					e1.printStackTrace();
					throw new RaltavikWorklistException(e1);
				}
				return(addTopJScode() + stringaHtml);	
				}
			
			private void leggiDatiInput() throws RaltavikWorklistException		
			{
				classTableDetail tableDetail= null;
				// All five parameters share one try block. A failure on any of them is printed,
				// rethrown as RaltavikWorklistException, and stops construction.
				try {
					
					this.inputIdenEsa = classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
					this.inputSorgente = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
					this.inputIdTabulator = classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
					this.inputProgr = classStringUtil.checkNull(myRequest.getParameter("progr"));
					this.inputCodServerRemoto = classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));

				}catch(NullPointerException e){
					RaltavikWorklistException ex = new RaltavikWorklistException(e);
					e.printStackTrace();
					throw ex;
					
				}catch(Exception e){
					RaltavikWorklistException ex = new RaltavikWorklistException(e);
					e.printStackTrace();
					throw ex;
				}
			}
			
				
				// metodi per la parte javaScript
			public String addTopJScode() {
				// Emits fillLabels.js and infoReferto_Versioni.js, then the label array for
				// infoReferto_Versioni, then a script block holding only a newline. The label
				// array is skipped silently if it throws.
				classDataTable theDataTable = null;
				classJsObject jscript= new classJsObject(); 
				StringBuffer buffer= new StringBuffer();
				// librerie js
				buffer.append( "<script type='text/javascript' src='std/jscript/fillLabels.js' language='JavaScript'></script>\n" );
				buffer.append( "<script type='text/javascript' src='std/jscript/worklist/infoReferto_Versioni.js' language='JavaScript'></script>\n" );
				try{
					buffer.append(jscript.getArrayLabel("infoReferto_Versioni", logged_user));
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
