/*
 * Builds the opening page of the report console for one exam, or for a star-separated list of
 * exams, passed in the request parameter idenEsame. The constructor reads and checks the request
 * parameters, then gathers the user, PC and global settings from the session and context into a
 * baseWrapperInfo. creaDocumentoHtml drives the rest: creaHtml finds the first report linked to
 * the exams, tries to lock the ESAMI row and then the REFERTI row, and adds either the console
 * frameset or an error body. The lock outcome is kept in bolRecordLocked, which addBottomJScode
 * reads afterwards to choose the closing script.
 */
package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.classCreaBodyError;
import rendaBex.classFramesetUtil;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;
import rendaBex.structErroreControllo;

import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import whale.core.Global;

/**
 * Each instance carries one request's parameters and that request's lock outcome, so its methods
 * only make sense for the request it was built with.
 */
public class consolleInizioEngine implements IworklistEngine{
	
	/* parametri vari */
	HttpSession mySession=null;
	ServletContext myContext=null;
	HttpServletRequest myRequest=null;
	
	/**
	 * Request parameter values. The two flag fields are set to N when they come in empty, and
	 * inputIdenEsa is non-empty once the constructor has returned.
	 */
	String inputIdenEsa="";
	String inputSorgente="";
	String inputOpenConsoleInReadOnlyMode="";
	String inputRefertoStrutturato;
	String inputHforceWriting="";
	
	private baseGlobal infoGlobali=null; /* informazioni globali es: nomi tabelle ecc */
	private basePC infoPC=null; /*informazioni sul client id del pc, ip ecc */
	private baseWrapperInfo myBaseInfo=null;
	 
	private baseUser logged_user=null;
	
	/**
	 * Set to true by creaHtml when locking fails or throws. addBottomJScode reads it, so the
	 * script that method builds reflects the lock only after creaHtml has run.
	 */
	private boolean bolRecordLocked = false;
	
	private static Logger LOG = null;
	
	static{
		LOG = LoggerFactory.getLogger( consolleInizioEngine.class );
	}
	
	/**
	 * Order matters here. leggiDatiInput runs first so a missing idenEsame fails before any
	 * session lookup, and initMainObjects needs the three fields assigned above. Failures are
	 * logged and rethrown unchanged.
	 */
	public consolleInizioEngine(HttpSession mySession, ServletContext myContext, HttpServletRequest myRequest)  throws RaltavikWorklistException{
		try{
			this.mySession=mySession;
			this.myContext=myContext;
			this.myRequest=myRequest;
			
			leggiDatiInput();
			
			initMainObjects();
			
		}catch(RaltavikWorklistException iWe){
			LOG.error( iWe.getMessage() );
			throw iWe;
		}
	}
	
	
	/**
	 * A missing or empty idenEsame raises a plain Exception, which the second catch wraps in a
	 * RaltavikWorklistException. A NullPointerException, for example from a null request, takes
	 * the first catch and gives the same result.
	 */
	private void leggiDatiInput() throws RaltavikWorklistException{
		try{
			String sql = null;
			this.inputIdenEsa = this.myRequest.getParameter( "idenEsame" );
			this.inputSorgente = this.myRequest.getParameter( "sorgente" );
			this.inputRefertoStrutturato = this.myRequest.getParameter( "refertoStrutturato" );
			this.inputOpenConsoleInReadOnlyMode = classStringUtil.checkNull( this.myRequest.getParameter( "HopenConsoleInReadOnlyMode" ) );
			// Read-only mode defaults to N, so only an explicit S lets the console open on an exam
			// that is already locked.
			if( this.inputOpenConsoleInReadOnlyMode.equalsIgnoreCase( "" ) ){
				this.inputOpenConsoleInReadOnlyMode = "N";
			}
			this.inputHforceWriting = classStringUtil.checkNull( this.myRequest.getParameter( "HforceWriting" ) );
			if( this.inputHforceWriting.equalsIgnoreCase( "" ) ){
				this.inputHforceWriting = "N";
			}
			if( this.inputIdenEsa==null || this.inputIdenEsa.equalsIgnoreCase( "" )){
				throw new Exception("IMPOSSIBILE avere idenEsame nullo");
			}
		}catch(NullPointerException np){
			RaltavikWorklistException iWe = new RaltavikWorklistException( np );
			LOG.error( np.getMessage() );
			throw iWe;
		}catch(Exception e){
			RaltavikWorklistException iWe = new RaltavikWorklistException( e );
			LOG.error( e.getMessage() );
			throw iWe;
		}
	}
	
	/**
	 * Collects the logged user, the PC parameters stored under the session attribute parametri_pc,
	 * and the global settings. It then bundles them with the session, context and request into
	 * myBaseInfo. creaHtml later reads lockCheckBeforeReporting from it, and creaFrameset reads
	 * useNewConsoleLayout.
	 */
	private void initMainObjects() throws RaltavikWorklistException{
		/* info utente */
		this.logged_user=Global.getUser(this.mySession);
		
		/* parametri del pc nella session */
		this.infoPC = (basePC) mySession.getAttribute( "parametri_pc" );

		// Only this lookup's checked exception is wrapped; the steps before and after it run
		// outside the try.
		try{
			this.infoGlobali = (raltavik.http.baseClass.baseRetrieveBaseGlobal.getBaseGlobal( this.myContext, this.mySession ));
		}catch(RaltavikHttpException e){
			throw new RaltavikWorklistException( e );
		}
		
		this.myBaseInfo = new baseWrapperInfo( logged_user, infoGlobali, infoPC, this.mySession, this.myContext, this.myRequest );
	}
	
	@Override
	public String addBottomJScode() {
		// creaHtml calls this after the lock steps, so the flag written into the script matches
		// their outcome. On a failed lock the page skips initGlobalObject and runs only
		// chiudi_attesa.
		StringBuffer sbRet = new StringBuffer();
		
		sbRet.append("<SCRIPT>");
		if( this.bolRecordLocked ){
			sbRet.append("var bolRecordLocked = true;\n");
			
			sbRet.append("chiudi_attesa();\n");
			
		}else{
			sbRet.append("var bolRecordLocked = false;\n");

			sbRet.append("initGlobalObject();\n");
		}
		sbRet.append("</SCRIPT>");
		
		return sbRet.toString();
	}

	@Override
	public String addTopJScode() {
		return "";
	}

	@Override
	public Body creaBodyHtml() throws RaltavikWorklistException {
		// Returns null because this engine builds its page through creaDocumentoHtml, not through
		// a separate body.
		return null;
	}

	@Override
	public Document creaDocumentoHtml() throws RaltavikWorklistException {
		classHeadHtmlObject objHead=null;
		Document objRet= new Document();
		
		objRet.setDoctype(new Doctype.Html401Transitional());
		try{
			// Any exception from creaHtml is logged and wrapped here. That includes the
			// RuntimeException that getFirstIdenRefNotNull throws when its query fails.
			objRet.setHtml(creaHtml());
		}catch(Exception e){
			RaltavikWorklistException iWe = new RaltavikWorklistException( e );
			LOG.error( e.getMessage() );
			throw iWe;
		}
		
		return objRet;
	}

	@Override
	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException {
		classHeadHtmlObject objRet=null;
		/* classes incluse nell'head */
		objRet = new classHeadHtmlObject();
		
		// A failure building the title is ignored, so the include block below is still added.
		try{
			objRet.addElement( creaTitoloHtml().toString() ); 
		}catch(Exception e){
			
		}
		// The include markup is selected from the user, the context and this class's name.
		objRet.addElement(classTabExtFiles.getIncludeString( this.logged_user , "", getClass().getName(), this.myContext ));
		
		return objRet;
	}

	@Override
	public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException {
		classMetaHtmlObject objRet=null;
		
		objRet = new classMetaHtmlObject();
		
		return objRet;
	}

	@Override
	public Title creaTitoloHtml() throws RaltavikWorklistException {
		Title titoloRet = null;
		try{
			titoloRet = new Title("_Console - ");
			titoloRet.addAttribute("id", "htmlTitolo");
			
		}catch(Exception e){
			RaltavikWorklistException iWe = new RaltavikWorklistException( e );
			LOG.error( e.getMessage() );
			throw iWe;
		}
		
		return titoloRet;
	}
	
	/**
	 * Assembles the page in this order: head and title, the lock steps, then either the frameset
	 * or an error body, and finally the closing script. structErrore carries each step's outcome,
	 * and each later lock step runs only while bolError is still false.
	 */
	private Html creaHtml(){
		Html htmlRet = null;
		structErroreControllo structErrore = null;
		structErrore = new structErroreControllo(false,"");
		structErroreControllo bolResult = new structErroreControllo(false,"");
	    String strMsgJS="";
	    String idenRefOpen ="";
	    classRsUtil rsUtil=null;
	    
	    htmlRet =new Html();
	    rsUtil = new classRsUtil();
	    
	    try{
	    	htmlRet.addElement(creaHeadHtml().toString());
	    	htmlRet.addElement(creaTitoloHtml().toString());
	    }catch(RaltavikWorklistException iWe){
	    }
	    
	    // This call sits outside the try below. A query failure here therefore skips locking
	    // entirely and reaches the caller through creaDocumentoHtml.
	    idenRefOpen = this.getFirstIdenRefNotNull( this.inputIdenEsa );
	    
		try{
			/* blocco il record su ESAMI; se e' gia' bloccato
			 * la console si puo aprire solo in sola lettura 
			 * */
			
			if( myBaseInfo.getGlobal().lockCheckBeforeReporting.equalsIgnoreCase("S") ){
		    	  structErrore=rsUtil.checkLockRecord(logged_user.db.getDataConnection(), "ESAMI", inputIdenEsa );
		      }
		    
			// The exam is already locked. With read-only mode S the error is cleared, so the
			// frameset is built without taking any lock. Otherwise an error body is added and no
			// frameset follows.
			if( structErrore.bolError ){
				if( this.inputOpenConsoleInReadOnlyMode.equalsIgnoreCase( "S" ) ){
					structErrore.bolError = false;
					structErrore.strDescrErrore = "";
					structErrore.strJsMsgErr = "";
				}else{
					htmlRet.addElement( classCreaBodyError.CreaBodyError( logged_user, "consolleInizioEngine", structErrore,"chiudi_attesa()").toString() );
				}
			}else{
				// Locks ESAMI using the whole idenEsame value. The report lock is attempted only
				// when this lock succeeds.
				structErrore = rsUtil.lockRecord( logged_user.db.getDataConnection(), "ESAMI", this.inputIdenEsa, logged_user, this.mySession , this.infoPC );
				if( structErrore.bolError ){
					htmlRet.addElement( classCreaBodyError.CreaBodyError( logged_user, "registraReferto", structErrore ).toString() );
				}else{
					// bloccato l'esame, adesso blocco il record su referti
					if( !idenRefOpen.equalsIgnoreCase( "" ) ){
						
						// This block is reached only when some exam in the list has a report. An
						// empty idenRefOpen means only the exam lock is taken. When the lock check
						// is off, structErrore below still holds the successful ESAMI lock result,
						// so the code goes straight on to locking REFERTI.
						if( myBaseInfo.getGlobal().lockCheckBeforeReporting.equalsIgnoreCase("S") ){
					    	  structErrore=rsUtil.checkLockRecord(logged_user.db.getDataConnection(), "REFERTI", idenRefOpen );
					      }
						
						if( structErrore.bolError ){
							htmlRet.addElement( classCreaBodyError.CreaBodyError( logged_user, "registraReferto", structErrore ).toString() );
						}else{
							structErrore = rsUtil.lockRecord( logged_user.db.getDataConnection(), "REFERTI", idenRefOpen, logged_user, this.mySession , this.infoPC );
							if( structErrore.bolError ){
								htmlRet.addElement( classCreaBodyError.CreaBodyError( logged_user, "registraReferto", structErrore ).toString() );
							}
						}
					}
				}
			}
		}catch(Exception e){
			try{
				// On any exception, every lock held by this session id is released, so a partial
				// exam lock is not left in place. A failure during the unlock is ignored.
				rsUtil.unLockRecordForSavingReportForSession( logged_user.db.getDataConnection(), this.mySession.getId() );
			}catch(SqlQueryException sqle){
				
			}
			structErrore.bolError = true;
			structErrore.strDescrErrore="Error- consolleInizioEngine ";
		}
		
		/* se non e' cambiato nulla allora va bene creo il frameset. 
		 * Se c'e' stato error di lock client o server c'e gia' il body 
		 * Se ho bloccato con successo sia esame che referto posso andare avanti 
		 * */
		if( !structErrore.bolError ){
			// Worked case: the exam lock is taken but the report lock is refused. bolError is then
			// true, so no frameset is added and bolRecordLocked becomes true, which makes the
			// closing script call chiudi_attesa.
			htmlRet.addElement(creaFrameset().toString());
		}else{
			this.bolRecordLocked = true;
		}
		
		htmlRet.addElement( addBottomJScode() );
	    
	    return htmlRet;
	}
	
	/**
	 * Both layouts use the same three frames. leftConsolle loads consolle with the current
	 * request's parameters appended, so it receives the same idenEsame and flags. topConsolle and
	 * bottomConsolle both start on blank.htm. With useNewConsoleLayout S, the left and top frames
	 * share an inner set sized "*,300", which goes into the outer set with the bottom frame at
	 * "*,35". Otherwise the top and bottom frames share an inner set sized "50%,*", and the left
	 * frame joins it in an outer set sized "*,400".
	 */
	private classFramesetHtmlObject creaFrameset(){
		classFramesetHtmlObject frameset=null;
		classFramesetHtmlObject otherFrameset=null;
		classFrameHtmlObject frameLeft=null;
		classFrameHtmlObject frameRight=null;
		classFrameHtmlObject  frameBot=null;
		String reqParamString="";
		
	   if(myBaseInfo.getUser().useNewConsoleLayout.equalsIgnoreCase("S")){
		    otherFrameset=new classFramesetHtmlObject("","*,300","0","0");
		    otherFrameset.addAttribute("id", "rightFramesetConsolle");
			frameRight=new classFrameHtmlObject("frameTopConsolle", "blank.htm", "NO");
			frameRight.addAttribute("id", "topConsolle");
			frameRight.addAttribute("scrolling", "auto");
			frameRight.setNoResize(true);
			
			frameBot=new classFrameHtmlObject("frameBottomConsolle", "blank.htm", "NO");
			frameBot.addAttribute("id", "bottomConsolle");
			frameBot.addAttribute("scrolling", "auto");
			frameBot.setNoResize(true);
			
			  try{
				  frameset=new classFramesetHtmlObject("*,35","","0","0");
			  
			  }catch(Exception e){
				  // The fallback sizing "500,*" is used only if building the first outer set
				  // throws.
				  frameset=new classFramesetHtmlObject("500,*","","0","0");
			  }
			frameset.addAttribute("id", "framesetConsolle");
			
			/* mettiamo anche i parametri nella queryString che viene creata */
			reqParamString=classFramesetUtil.getAllReqParam(myRequest);
			
			frameLeft=new classFrameHtmlObject("leftConsolle", "consolle"+reqParamString, "NO");
			frameLeft.setNoResize(true);
			
			otherFrameset.appendSome(frameLeft);
			otherFrameset.appendSome(frameRight);
			frameset.appendSome(otherFrameset);
			frameset.appendSome(frameBot);
				
		}else{
			otherFrameset=new classFramesetHtmlObject("50%,*","","0","0");
		    otherFrameset.addAttribute("id", "rightFramesetConsolle");
			frameRight=new classFrameHtmlObject("frameTopConsolle", "blank.htm", "NO");
			frameRight.addAttribute("id", "topConsolle");
			frameRight.addAttribute("scrolling", "auto");
			frameRight.setNoResize(true);
			
			frameBot=new classFrameHtmlObject("frameBottomConsolle", "blank.htm", "NO");
			frameBot.addAttribute("id", "bottomConsolle");
			frameBot.addAttribute("scrolling", "auto");
			frameBot.setNoResize(true);
			
			  otherFrameset.appendSome(frameRight);
			  otherFrameset.appendSome(frameBot);
			
			frameset=new classFramesetHtmlObject("","*,400","0","0");
			frameset.addAttribute("id", "framesetConsolle");
			
			/* mettiamo anche i parametri nella queryString che viene creata */
			reqParamString=classFramesetUtil.getAllReqParam(myRequest);
			
			frameLeft=new classFrameHtmlObject("leftConsolle", "consolle"+reqParamString, "NO");
			frameLeft.setNoResize(true);
			
			frameset.appendSome(frameLeft);
			frameset.appendSome(otherFrameset);
		}
		
	    return frameset;
	}
	
	
	
	/**
	 * Returns the iden_ref of the first listed exam that has one, or an empty string. Example:
	 * "12*15" splits into 12 and 15, giving WHERE iden='12' OR iden='15'. Rows come back ordered
	 * by iden_ref descending, and the loop stops at the first non-empty value. With no matching
	 * rows, or no references among them, the result stays empty.
	 */
	private String getFirstIdenRefNotNull( String listaIdenEsami ){
		String [] arrIdenEsami = null;
		String strWhere = "";
		String ret = "";
		classRsUtil objUtil = null;
		String tResSql = "";
		TableResultSet trs = null;
		ResultSet rs = null;
		structErroreControllo structErrore=new structErroreControllo(false,"");
		// The star is wrapped in a character class because a bare * is a regex metacharacter.
		arrIdenEsami = listaIdenEsami.split("[*]");
		
		objUtil = new classRsUtil();
		
		/* componi la stringa per la where (valori tra apici per evitare sql injection) */
		for( int i=0; i<arrIdenEsami.length; i++ ){
			if(strWhere.equalsIgnoreCase("")){
				strWhere=" WHERE iden='" + classStringUtil.repapici( arrIdenEsami[i] ) + "'";
	      	  	}else{
	      	  		strWhere=strWhere + " OR iden='" + classStringUtil.repapici( arrIdenEsami[i] ) + "'";
	      	  	}
		}
		
		tResSql = "Select * from esami " + strWhere + " ORDER BY iden_ref desc";
		
		consolleInizioEngine.LOG.debug( tResSql );
		
		try{
			trs = new TableResultSet();
			trs.setLogOnDb( this.logged_user, "consolleInizioEngine.getFirstIdenRefNotNull" );
			rs = trs.returnResultSet( logged_user.db.getDataConnection(), tResSql );
			while( rs.next() ){
				ret = objUtil.returnStringFromRs( rs, "iden_ref" );
				if( !ret.equalsIgnoreCase( "" ) ){
					break;
				}
			}
			
		}catch(Exception e){
			consolleInizioEngine.LOG.error( e.getMessage() );
			throw new RuntimeException( e );
		}finally{
        	try{
        		// The result set is closed before its TableResultSet. Each close has its own
        		// guard, so a failure in one does not skip the other.
        		if( rs != null ){ rs.close(); rs = null; }
        	}catch(Exception ef){}
        	try{
        		if( trs != null ){ trs.close(); trs = null; }
        	}catch(Exception ef){}
        }
		
	return ret;	
		
	}
	
}
