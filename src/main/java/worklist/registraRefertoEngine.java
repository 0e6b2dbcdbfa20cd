/*
 * Handles one request that saves a referto and the exams linked to it, then renders the reply
 * page. The constructor reads the session objects and request parameters into fields.
 * creaDocumentoHtml builds the body before the head, so every database write happens inside
 * creaBodyHtml. There the pre-save checks run first (checkDefinitivo, then checkAppropriato), and
 * then registraReferto writes the referto row, each exam and the referto text in one transaction.
 * After a successful save, the bottom script block passes the saved referto id and the navigation
 * parameters to client-side code.
 */
package worklist;

import raltavik.RowsLock.CRows_Lock;
import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.RaltavikUtilException;
import rendaBex.classCreaBodyError;
import rendaBex.classEsame;
import rendaBex.classRefTxt;
import rendaBex.classReferto;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;
import rendaBex.classVersioniReferti;
import rendaBex.structErroreControllo;

import valvaLio.classJsObject;

import java.sql.SQLException;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import velsaRia.logToOutputConsole;

import bririTec.html2Text;

public class registraRefertoEngine implements IworklistEngine{
    /**
     * Session, context and request stay set for the object's lifetime, and every later step reads
     * them: the session supplies the logged user and the session id used for logging.
     */
    private javax.servlet.http.HttpSession mySession = null;
    private javax.servlet.ServletContext myContext = null;
    private javax.servlet.http.HttpServletRequest myRequest = null;
    /**
     * Logged user, read from the session. Its db connection is used for every query and for the
     * transaction, and its iden_per is written as the author of each change.
     */
    private baseUser logged_user = null;
    /**
     * Global settings. checkAppropriato reads segnala_appropriato and ob_appropriatezza from it.
     * It stays null if getBaseGlobal fails in initMainObjects.
     */
    private baseGlobal infoGlobali=null;
    private basePC infoPC = null;
    private baseWrapperInfo myBaseInfo = null;
    // -- parametri di input --
    private String inputHDAT_REF = "";
    /**
     * Every input field holds a request parameter read once in leggiDatiInput. Code downstream
     * treats an empty string as an absent value.
     */
    private String inputHORA_REF = "";
    private String inputHIDEN_PROV = "";
    private String inputHCOD_DEC = "";
    private String inputHINT_EST = "";
    private String inputHIDEN_SAL = "";    
    private String inputHIDEN_MEDR = "";
    private String inputHIDEN_MED2 = "";
    private String inputHOPERATORE = "";
    private String inputHREPARTO = "";
    private String inputtxt_QUESITO = "";
    private String inputtxt_QUADRO = "";
    private String inputHIDEN_ESA = "";
    private String inputHTESTO_TXT = "";
    private String inputHTESTO_RTF = "";
    /**
     * Id of the referto being edited, empty for a new one. registraReferto overwrites it with the
     * id the update reports back, so any step after the save sees the saved referto's id.
     */
    private String inputHIDEN_REF = "";
    /**
     * Name of a client function. It is written into the bottom script only when non-empty.
     */
    private String inputHtoCallAfterSaving = "";
    private String inputHTESTO_HTML = "";
    private String inputUTE_OK_FIRMA = "";
    private String inputDATA_OK_FIRMA = "";
    private String inputOK_FIRMA = "";
    private String inputSUGGERIMENTI = "";
    private String inputCONCLUSIONI = "";
    private String inputSorgente = "";
    private String inputActionAfterSave = "";
    private String inputSospeso = "";
    /**
     * Read from the request but not referenced by any method shown here.
     */
    private String inputHIDEN_ESA_TO_EXCLUDE = "";
    private CLogError myLog = null;
    /**
     * Referto loaded at the start of creaBodyHtml and reloaded on modification. checkAppropriato
     * uses its iden to look up versions. registraReferto builds its own instance for the actual
     * write.
     */
    private classReferto myReferto = null;
    private boolean boolCheckReferto = true;
    /**
     * Either INSERIMENTO or MODIFICA, set in controlliPreRegistrazioneReferto. It is passed to
     * every updateDataPersonaleEsame call, so it has to be set before registraReferto runs.
     */
    String strTipoInserimento = "INSERIMENTO";
    
    
    // -- constructor --
    public registraRefertoEngine(
            javax.servlet.http.HttpSession session, 
            javax.servlet.ServletContext application, 
            javax.servlet.http.HttpServletRequest request) throws RaltavikWorklistException{        
        // Order matters: the three servlet objects must be stored before initMainObjects reads the
        // session and context. Both steps run before any page-building method.
        try{
            mySession = session;
            myContext = application;
            myRequest = request;
            this.initMainObjects();
            
            this.leggiDatiInput();        
        }catch(RaltavikWorklistException ex){
            // The exception is rethrown unchanged, so callers see the original
            // RaltavikWorklistException from either step.
            throw ex;
        }
    } // end constructor
    
    
    /**
     * Copies every request parameter into its field through checkNull. Any exception, including a
     * NullPointerException when no request was given, is wrapped in RaltavikWorklistException
     * after its stack trace is printed.
     */
    private void leggiDatiInput() throws RaltavikWorklistException{
        try{
            inputHIDEN_REF = classStringUtil.checkNull(myRequest.getParameter("HIDEN_REF") );
            inputHIDEN_ESA = classStringUtil.checkNull(myRequest.getParameter("HIDEN_ESA") );
            // A failure reading this one parameter is swallowed, so the field keeps its previous
            // value of empty string and reading goes on.
            try {
                inputHIDEN_ESA_TO_EXCLUDE = classStringUtil.checkNull(myRequest.getParameter("HIDEN_ESA_TO_EXCLUDE"));
            } catch (Exception e) {
                ;
            }
            
            inputHDAT_REF = classStringUtil.checkNull(myRequest.getParameter("HDAT_REF") );
            // The referto time comes from the parameter named HORA_INI.
            inputHORA_REF = classStringUtil.checkNull(myRequest.getParameter("HORA_INI") );
            inputHIDEN_PROV = classStringUtil.checkNull(myRequest.getParameter("HIDEN_PROV") );
            inputHCOD_DEC = classStringUtil.checkNull(myRequest.getParameter("HCOD_DEC") );
            inputHINT_EST = classStringUtil.checkNull(myRequest.getParameter("HINT_EST") );
            inputHIDEN_SAL = classStringUtil.checkNull(myRequest.getParameter("HIDEN_SAL") );
            inputHIDEN_MEDR = classStringUtil.checkNull(myRequest.getParameter("HIDEN_MEDR") );
            inputHIDEN_MED2 = classStringUtil.checkNull(myRequest.getParameter("HIDEN_MED2") );
            inputHOPERATORE = classStringUtil.checkNull(myRequest.getParameter("HOPERATORE") );
            inputHREPARTO = classStringUtil.checkNull(myRequest.getParameter("HREPARTO") );
            inputtxt_QUESITO = classStringUtil.checkNull(myRequest.getParameter("txt_QUESITO") );
            inputtxt_QUADRO = classStringUtil.checkNull(myRequest.getParameter("txt_QUADRO") );
            inputHTESTO_TXT = classStringUtil.checkNull(myRequest.getParameter("HTESTO_TXT") );
            inputHTESTO_RTF = classStringUtil.checkNull(myRequest.getParameter("HTESTO_RTF") );
            inputHTESTO_HTML = classStringUtil.checkNull(myRequest.getParameter("HTESTO_HTML") );
            inputHtoCallAfterSaving = classStringUtil.checkNull(myRequest.getParameter("HtoCallAfterSaving") );
            inputSorgente = classStringUtil.checkNull(myRequest.getParameter("Hsorgente") );
            inputActionAfterSave = classStringUtil.checkNull(myRequest.getParameter("HactionAfterSave") );
            inputSospeso = classStringUtil.checkNull(myRequest.getParameter("Hsospeso") );
            
            // These two signature fields are always reset to empty rather than read from the
            // request. Only the signature flag itself comes from Hok_firma.
            inputUTE_OK_FIRMA = "";
            inputDATA_OK_FIRMA = "";
            inputOK_FIRMA = classStringUtil.checkNull( myRequest.getParameter("Hok_firma"));
            inputSUGGERIMENTI = classStringUtil.checkNull( myRequest.getParameter("HsuggerimentiHTML"));
            inputCONCLUSIONI = classStringUtil.checkNull( myRequest.getParameter("HconclusioniHTML"));
        }catch(NullPointerException e){
            RaltavikWorklistException ex1 = new RaltavikWorklistException(e);
            e.printStackTrace();
            throw ex1;
        }catch(Exception e){
            RaltavikWorklistException ex1 = new RaltavikWorklistException(e);
            e.printStackTrace();
            throw ex1;
        }
    } // end leggiDatiInput
    
    // identificativo numerico dell'esame
    private String numericIden(String value) throws RaltavikWorklistException {
        // Returns the canonical decimal form of an exam id before it is concatenated into SQL. For
        // example, " 0042 " becomes "42" and "+7" becomes "7". Empty or non-numeric text, such as
        // the empty piece produced by "12**15", throws RaltavikWorklistException.
        try {
            return Long.toString(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            throw new RaltavikWorklistException(this, "Invalid iden: " + value);
        }
    }
    
    // escape dei valori inseriti nelle stringhe javascript
    private static String jsEscape(String value) {
        // Prepares a value for a double-quoted JavaScript string literal. Backslashes are doubled
        // first, so the backslashes added by the later replacements are not doubled again: a"b\c
        // becomes a\"b\\c. Each "<" becomes \x3C, so the text "</SCRIPT>" never appears literally
        // inside the generated script. Null passes through as null.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3C")
                .replace("\r", "\\r").replace("\n", "\\n");
    }
    
    /**
     * Emits the script block that sets client globals and then calls initGlobalObject(). It is
     * called after registraReferto, so idenRef carries the id of the referto just saved, including
     * a newly created one.
     */
    @Override    
    public String addBottomJScode() {
        StringBuffer  strHtml = new StringBuffer();
        strHtml.append("<SCRIPT>");
        strHtml.append("var idenRef=\"" + jsEscape(this.inputHIDEN_REF) + "\";\n" );
        strHtml.append("var sorgente=\"" + jsEscape(this.inputSorgente) + "\";\n" );
        strHtml.append("var actionAfterSave = \"" + jsEscape(this.inputActionAfterSave) + "\";\n");
        // functionToCall is declared only when a function name was sent, so client code must allow
        // it to be undefined.
        if (!inputHtoCallAfterSaving.equalsIgnoreCase("")) {
            strHtml.append("var functionToCall = \"" + jsEscape(this.inputHtoCallAfterSaving) + "\";\n");
        }
        strHtml.append("initGlobalObject()\n"); 
        strHtml.append("</SCRIPT>");
        return strHtml.toString(); 
    } // addBottomJSCode
    
    /**
     * Returns a script block holding only a newline. creaHeadHtml places it at the end of the
     * head.
     */
    @Override    
    public String addTopJScode() {
        StringBuffer  strHtml = new StringBuffer();
        strHtml.append("<SCRIPT>");
        strHtml.append("\n");
        strHtml.append("</SCRIPT>");
        return strHtml.toString();         
    }; // addTopJSCode

    /**
     * Runs the whole save flow and returns the page body. First it records the operator's last
     * chosen doctor, then the pre-save checks, then registraReferto. Either check step can return
     * an error body built by classCreaBodyError instead of the normal form. Any exception is
     * wrapped in RaltavikWorklistException.
     */
    @Override    
    public Body creaBodyHtml() throws RaltavikWorklistException{
        Body body1 = null;
        Body mybody = null;        
        classFormHtmlObject myForm = null;     
        String tipoInserimento = "";
        structErroreControllo myErrCheckDatiRef = null;
        structErroreControllo myErrCheckRegistraRef = null;
        try{
            mybody = new Body();
            //step 1: preparazioni pre inserimento
            myErrCheckDatiRef = new structErroreControllo(false,"");
            myErrCheckRegistraRef = new structErroreControllo(false,"");            
            
            // Only for users of type "O" creating a new referto with a doctor selected: the
            // doctor's id is stored on the user as VALORE_ULT_MED_RESP_INS. A non-numeric id makes
            // Integer.valueOf throw, and that failure is only logged, so the save continues.
            if (logged_user.tipo.equalsIgnoreCase("O")){
                //caso particolare per la ricetta: in caso di più specialisti deve preselezionare l'ultimo specialista 
                // utilizzato dall'operatore come default                
                if (this.inputHIDEN_REF.equalsIgnoreCase("") && !this.inputHIDEN_MEDR.equalsIgnoreCase("")) {
                    try {
                        logged_user.setFieldValue("VALORE_ULT_MED_RESP_INS", Integer.valueOf(this.inputHIDEN_MEDR).intValue());
                        logged_user.VALORE_ULT_MED_RESP_INS = this.inputHIDEN_MEDR;
                    } catch (Exception e) {
                        logToOutputConsole.writeLogToSystemOutput(this, "Errore aggiornando VALORE_ULT_MED_RESP_INS, iden_medr: " + this.inputHIDEN_MEDR,
                                3, this.myContext, this.mySession);
                    }
                }
            }
            // Loaded here before the checks run: setDefaultRefertoValues writes into this
            // instance, and checkAppropriato reads its iden.
            myReferto = new classReferto(this.logged_user.db.getDataConnection(), this.inputHIDEN_REF);
            myErrCheckDatiRef = controlliPreRegistrazioneReferto();
            // A failed check stops the request before registraReferto, so nothing is written or
            // committed.
            if (myErrCheckDatiRef.bolError){
                logToOutputConsole.writeLogToSystemOutput(this, "Error during  controlliPreRegistrazioneReferto: " + myErrCheckDatiRef.strDescrErrore);
                body1 = classCreaBodyError.CreaBodyError(logged_user,"registraReferto",myErrCheckDatiRef);
                return body1;
            }
            myErrCheckRegistraRef = registraReferto();
            // registraReferto has already rolled back when it reports an error, so the error body
            // is shown with no partial changes kept.
            if (myErrCheckRegistraRef.bolError){
                logToOutputConsole.writeLogToSystemOutput(this,"Error during  registraReferto: " + myErrCheckRegistraRef.strDescrErrore);
                body1 = classCreaBodyError.CreaBodyError(logged_user,"registraReferto",myErrCheckRegistraRef);
                return body1;
            }
            
            // On success the body holds an empty frmMain form, the output of addForms, and the
            // bottom script that passes the saved id to client code.
            myForm = new classFormHtmlObject("frmMain","","POST","");
            mybody.addElement(myForm.toString());
            mybody.addElement(this.addForms());
            mybody.addElement(this.addBottomJScode());
            return mybody;
        }catch (Exception e){
            throw new RaltavikWorklistException(e);
        }
    } // creaBody    
    
    /**
     * Builds title, then body, then head. Because the body runs the save and commits, a failure
     * while building the head still throws after the data has been committed.
     */
    @Override    
    public Document creaDocumentoHtml() throws RaltavikWorklistException{
        Document doc = null;         
        try{
            doc = new Document();
            doc.setTitle(creaTitoloHtml());
            doc.setBody(creaBodyHtml());
            doc.setHead(creaHeadHtml());
            return doc;
        }catch (java.lang.NullPointerException e){
            RaltavikWorklistException ex = new RaltavikWorklistException(e);
            e.printStackTrace();
            throw ex;
        }catch (RaltavikWorklistException e){
            e.printStackTrace();
            throw e;
        }
    } // end creaDocumentoHtml

    
    /**
     * Reads the logged user and the parametri_pc attribute from the session. A
     * RaltavikHttpException from getBaseGlobal is only printed, which leaves infoGlobali null. All
     * three are then bundled with the servlet objects into myBaseInfo.
     */
    private void initMainObjects() {
        this.logged_user = whale.core.Global.getUser(this.mySession);
        this.infoPC = (basePC)this.mySession.getAttribute("parametri_pc");
        try {
            infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);
        } catch (RaltavikHttpException ex) {
            ex.printStackTrace();
        }
        this.myBaseInfo = new baseWrapperInfo(this.logged_user, this.infoGlobali, this.infoPC, mySession, myContext,myRequest);
    }

    /**
     * Assembles the head in a fixed order: external JS/CSS includes looked up by this class's full
     * name, the label array for registraRefertoEngine, meta data, then the top script.
     */
    @Override
    public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException {
        classHeadHtmlObject myHeadHtmlObject = null;
        classMetaHtmlObject myMetaHtmlObject = null;        
        classJsObject myJsObject = null;
        try {
            // oggetti .js, .css esterni
            myHeadHtmlObject = new classHeadHtmlObject();
            
            /** ADD JS & CSS **/
            myHeadHtmlObject.addElement(
                    classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), myContext)
            );
            myJsObject = new classJsObject();
            myHeadHtmlObject.addJscode(
                    myJsObject.getArrayLabel("registraRefertoEngine", logged_user)
            );
            myHeadHtmlObject.addElement(creaMetaHtml());
            myHeadHtmlObject.addElement(addTopJScode());            
            return myHeadHtmlObject;
        }catch (Exception e){
            RaltavikWorklistException ex = new RaltavikWorklistException(e);
            e.printStackTrace();
            throw ex;
        }
    }// creaHead

    /**
     * Returns an empty meta object. No properties are set on it.
     */
    @Override    
    public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException{
        classMetaHtmlObject mymeta = null;
        mymeta = new classMetaHtmlObject();
        return mymeta;        
    } // creaMeta

    /**
     * The title text is a single space. The id htmlTitolo gives the element a stable identifier.
     */
    @Override
    public org.apache.ecs.html.Title creaTitoloHtml() throws RaltavikWorklistException {
        org.apache.ecs.html.Title title1 = null;
        try {
            title1 = new Title(" ");
            title1.addAttribute("id","htmlTitolo");
            return title1;
        } catch (Exception e) {
            RaltavikWorklistException ex = new RaltavikWorklistException(e);
            e.printStackTrace();
            throw ex;
        }
    }
    
    /**
     * Returns two newlines. creaBodyHtml appends the result after the main form.
     */
    private String addForms(){
        StringBuffer myAllForms = null;
        classFormHtmlObject myForm = null;
        org.apache.ecs.html.Input myHtmlInput = null;
        
        myAllForms = new StringBuffer();             
        myAllForms.append("\n");        
        myAllForms.append("\n");
        return myAllForms.toString();
    }
    
    /**
     * Chooses INSERIMENTO when no referto id was sent and MODIFICA otherwise, then runs the checks
     * in order. The first check that reports an error is returned, and later checks are skipped.
     */
    private structErroreControllo controlliPreRegistrazioneReferto() 
            throws RaltavikWorklistException{

        
        // valuta il tipo di inserimento
        structErroreControllo myErrRef = new structErroreControllo();
        if (this.inputHIDEN_REF.equalsIgnoreCase("")){
            // è un inserimento
            this.strTipoInserimento = "INSERIMENTO";
            // For a new referto, the date from HDAT_REF is copied into myReferto.
            this.setDefaultRefertoValues();            
        }else{
            // è una modifica
            this.strTipoInserimento = "MODIFICA";
            try{
                // On modification the referto is reloaded from the database. Loading and
                // connection failures are turned into worklist exceptions with distinct messages.
                myReferto = new classReferto(this.logged_user.db.getDataConnection(),this.inputHIDEN_REF);
            }catch (RaltavikUtilException e){
                throw new RaltavikWorklistException(this, "Error creating referto class" + "\r\n" + e.getMessage());
            }catch (SqlQueryException e){
                throw new RaltavikWorklistException(this, "Error on SQL connection " + "\r\n" + e.getMessage());
            }
        }
        
        // a. controllo se no tutti erano già definitivi iniziamo a registrare, altrimenti errore
            myErrRef = checkDefinitivo(this.inputHIDEN_ESA);
            if (myErrRef.bolError){
                return myErrRef;
            }
        // b. controllo richieste appropriatezza condotta
        myErrRef = this.checkAppropriato(this.inputHIDEN_ESA);
            if (myErrRef.bolError){
            return myErrRef;
        }        
        
        return myErrRef;
    }

    /**
     * Copies the raw input date into the referto loaded in creaBodyHtml. registraReferto converts
     * the same input with data2str for a new record.
     */
    private void setDefaultRefertoValues() {
        myReferto.dat_ref = inputHDAT_REF;
    }

    /**
     * Checks that the selected exams are linked to at most one referto, and that this referto is
     * not already signed. The ids come "*"-separated. An empty list is itself an error. Only the
     * error structure is returned; query failures are thrown.
     */
    private structErroreControllo checkDefinitivo(String idenEsami) throws RaltavikWorklistException{
        String sql = "";
        String condizioneIdenRef = "";
        String strIdenRef = "";
        classRsUtil rsUtil = null;
        java.sql.ResultSet rs = null;
        structErroreControllo myErrCheckAppropDef = null;
        String[] idenEsame ;
        String strCurrentIdenRef = "";
        TableResultSet myTable = null;
        
        myErrCheckAppropDef = new structErroreControllo(false, "");
        if (idenEsami.equalsIgnoreCase("")){
            myErrCheckAppropDef.bolError = true;
            myErrCheckAppropDef.strDescrErrore = "registraRefertoEngine.checkDefinitivo - IdenEsami nullo";
            return myErrCheckAppropDef;
        }
        
        rsUtil = new classRsUtil();
        // Each id is normalised by numericIden and joined with OR. For example, "12*15" gives
        // "esami.iden=12 OR esami.iden=15". A trailing "*" adds no piece, because split drops
        // trailing empty strings.
        idenEsame = idenEsami.split("[*]");
        for (int n=0;n<idenEsame.length;n++){
            String idenEsameNum = numericIden(idenEsame[n]);
            if (strIdenRef.equalsIgnoreCase("")){
                strIdenRef = "esami.iden=" + idenEsameNum;
            }else{
                strIdenRef += " OR esami.iden=" + idenEsameNum;
            }
        }
        
        // DISTINCT over referto id and firmato yields one row per linked referto. Exams with no
        // matching referto produce no row at all.
        sql = "Select distinct referti.iden, referti.firmato";
        sql += " from esami, referti";
        sql += " where (esami.iden_ref=referti.iden)";
        sql += " AND (" + strIdenRef + ")";
        
        try{        
            myTable = new TableResultSet();
            rs = myTable.returnResultSet(this.logged_user.db.getDataConnection(),sql);
            while (rs.next()){
                String strCurrentIdenRefRiga = "";
                strCurrentIdenRefRiga = rsUtil.returnStringFromRs(rs, "iden");
                // Rows with an empty referto id are skipped and count toward neither check.
                if (strCurrentIdenRefRiga.equalsIgnoreCase("")){
                    continue; //----------------------------------------------->
                }
                if (strCurrentIdenRef.equalsIgnoreCase("")){
                    strCurrentIdenRef = strCurrentIdenRefRiga;
                }else{
                    // controlliamo che siano uguali
                    if (!strCurrentIdenRef.equalsIgnoreCase(strCurrentIdenRefRiga)){
                        myErrCheckAppropDef.bolError = true;
                        myErrCheckAppropDef.strJsMsgErr = "jsmsgEsamiDiffReferti";
                        return myErrCheckAppropDef;
                    }
                }
                // è uguale, controlliamo che non sia già definitivo
                    if (rsUtil.returnStringFromRs(rs, "firmato").equalsIgnoreCase("S")){
                        // ritorna errore
                        logToOutputConsole.writeLogToSystemOutput(this, " REFERTO GIà DEFINITIVO - sql: " + 
                                sql +
                                " strCurrentIdenRef: " + strCurrentIdenRefRiga,
                                3, this.myContext, this.mySession);                        
                        myErrCheckAppropDef.bolError = true;
                        myErrCheckAppropDef.strJsMsgErr = "jsmsgEsamiGiaDefinitivo";
                        return myErrCheckAppropDef;
                    }
            } // end while
        }catch (Exception e){
            logToOutputConsole.writeLogToSystemOutput(this, " Error: " + e.getMessage(),
                    3, this.myContext, this.mySession);
            throw new RaltavikWorklistException(this, "Error sql: " + sql + "\n" + e.getMessage());
        }finally{
            // myTable is created as the first statement of the try, so it is non-null here. Close
            // failures are only printed.
            try{
                if (rs != null) rs.close();
                rs = null;
                myTable.close();
                myTable = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return myErrCheckAppropDef;
    }
    
    /**
     * Decides whether missing appropriateness data blocks the save. The check is skipped when the
     * department's OB_APPROPRIATEZZA is "N", when the global segnala_appropriato is "N", or when
     * no exam ids are given. Otherwise an error is raised only if the data is incomplete, the
     * referto has no stored version, and the global ob_appropriatezza is "S".
     */
    private structErroreControllo checkAppropriato(String idenEsami) throws RaltavikWorklistException{
        String sql = "";
        String condizioneIdenEsa = "";
        String condizioneIdenRef = "";
        String condizioneIdenEsame = "";
        String appropriato = "N";
        String strCodCdcEsa = "";
        java.sql.ResultSet rs = null;
        structErroreControllo myErrCheckAppropDef = null;
        String[] idenEsa ;
        classRsUtil myRsUtil = null;
        int rowsSelected = 0;
        int rowsIden_esa = 0;
        classVersioniReferti qVersReferti = null;
        boolean isVersion = false;
        TableResultSet myTable = null;
        
        myRsUtil = new classRsUtil();
        
        myErrCheckAppropDef = new structErroreControllo(false, "");

        // Single quotes in the department code are doubled before it is put into the literal: O'X
        // becomes 'O''X'. A column that cannot be read counts as "N", which also skips the check.
        sql = "SELECT OB_APPROPRIATEZZA FROM CENTRI_DI_COSTO WHERE COD_CDC ='" + inputHREPARTO.replace("'", "''") + "'";
        myTable = new TableResultSet();
        try {
            rs = myTable.returnResultSet(this.logged_user.db.getDataConnection(), sql);
            if (rs.next()) {
                try {
                    strCodCdcEsa = myRsUtil.returnStringFromRs(rs, "OB_APPROPRIATEZZA");
                } catch (RaltavikUtilException ex) {
                    strCodCdcEsa = "N";
                }
                
                if (strCodCdcEsa.equalsIgnoreCase("N")) {
                    return myErrCheckAppropDef;
                }
            }
        } catch (SqlQueryException sqlQueryException) {
            sqlQueryException.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (rs != null) rs.close();
                myTable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }       
        if (this.infoGlobali.segnala_appropriato.equalsIgnoreCase("N")) {
            return myErrCheckAppropDef;
        }
        
        if (idenEsami.equalsIgnoreCase("")){
            return myErrCheckAppropDef;
        }
        
        try {
            // A version row whose iden_ref is non-empty marks the referto as versioned. Versioned
            // referti never fail this check. An exception here is returned as an error rather than
            // thrown.
            qVersReferti = new classVersioniReferti(this.logged_user.db.getDataConnection(), this.myReferto.iden);
            if (qVersReferti.iden_ref.equalsIgnoreCase("")) {
                isVersion = false;
            } else {
                isVersion = true;
            }
        } catch (Exception e) {
            myErrCheckAppropDef.bolError = true;
            myErrCheckAppropDef.strDescrErrore = "checkAppropriato - Error creating VersioniReferti object" + "\n" +
                    e.getMessage();
            return myErrCheckAppropDef;
        }
        
        // estraiamo solo delle prestazioni che hanno una scheda
        idenEsa = idenEsami.split("[*]");
        // For each exam, the code finds whether its exam type has a form (cod_scheda). Exams
        // without one are skipped. Those with one are added to the OR condition and counted in
        // rowsSelected. An exam with no tab_esa row throws.
        for (int n = 0; n < idenEsa.length; n++) {
            String idenEsaNum = numericIden(idenEsa[n]);
            sql = "Select tab_esa.cod_scheda from esami, tab_esa";
            sql += " WHERE (esami.iden_esa=tab_esa.iden)";
            sql += " AND (esami.iden=" + idenEsaNum + ")";
            try {
                myTable = new TableResultSet();
                rs = myTable.returnResultSet(this.logged_user.db.getDataConnection(), sql);
                if (rs.next()) {
                    try {
                        if (myRsUtil.returnStringFromRs(rs, "cod_scheda").equalsIgnoreCase("")) {
                            // continue still runs the finally block below, so the result set and
                            // table are closed for skipped exams too.
                            continue; //----------------------------------------------->
                        } else {
                            if (condizioneIdenEsame.equalsIgnoreCase("")) {
                                condizioneIdenEsame = " iden_esame=" + idenEsaNum;
                            } else {
                                condizioneIdenEsame += " OR iden_esame=" + idenEsaNum;
                            }
                            rowsSelected++;
                        }
                    } catch (RaltavikUtilException ex) {
                        throw new RaltavikWorklistException(this, "Error SQL: " + sql + "\n" + ex.getMessage());
                    }
                } else {
                    throw new RaltavikWorklistException(this, "Error no order in tab_esa " + sql);
                }
            } catch (SQLException ex) {
                logToOutputConsole.writeLogToSystemOutput(this, " Sql Error: " + sql, 3, this.myContext, this.mySession);
                throw new RaltavikWorklistException(this, "Error SQL: " + sql + "\n" + ex.getMessage());
            } catch (SqlQueryException ex) {
                logToOutputConsole.writeLogToSystemOutput(this, " Sql query Error: " + sql, 3, this.myContext, this.mySession);
                throw new RaltavikWorklistException(this, "Error SQL: " + sql + "\n" + ex.getMessage());
            }finally{
                try{
                    if (rs != null) rs.close();
                    rs = null;
                    myTable.close();
                    myTable = null;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // When no selected exam has a form, there is nothing to verify and no error is raised.
        if (condizioneIdenEsame.equalsIgnoreCase("")) {
            // non ci sono esami da controllare, usciamo
            return myErrCheckAppropDef;
        }

        try {
            sql = "Select * from appropriatezza_esame";
            sql += " WHERE " + condizioneIdenEsame;
            myTable = new TableResultSet();
            rs = myTable.returnResultSet(this.logged_user.db.getDataConnection(), sql);
            // "S" in appropriato marks the data as incomplete. No appropriateness rows at all
            // means incomplete.
            if (!rs.next()) {
                appropriato = "S";
            } else {
                // estraiamo solo quelle che non sono appropriate
                rs.last();
                // last() and beforeFirst() need a scrollable result set; on a forward-only one
                // they throw SQLException, which is reported below. A row count different from the
                // number of exams with a form is incomplete. For example, 3 exams with a form but
                // 2 rows gives "S".
                if (rs.getRow()!=rowsSelected){
                    appropriato = "S";
                }                
                rs.beforeFirst();
                // The loop stops at the first row whose appropriato column is empty, which marks
                // the set as incomplete.
                while (rs.next() && appropriato.equalsIgnoreCase("N")) {
                    try {
                        if (myRsUtil.returnStringFromRs(rs, "appropriato").equalsIgnoreCase("")) {
                            // deve rispondere a segnala appropriatezza
                            appropriato = "S";
                        }
                    } catch (RaltavikUtilException ex) {
                        throw new RaltavikWorklistException(this, "Error SQL: " + sql + "\n" + ex.getMessage());
                    }
                }
            }
            // The check fails only when all three conditions hold: the data is incomplete, the
            // referto is not versioned, and the global ob_appropriatezza is "S". The client
            // message key is jsmsgErrApprIncompl.
            if (appropriato.equalsIgnoreCase("S") && !isVersion) {
                // va controllato se il parametro gestione appropriato è S
                if (this.infoGlobali.ob_appropriatezza.equalsIgnoreCase("S")) {
                    // appropriatezza incompleta, rilasciare un errore
                    myErrCheckAppropDef.bolError = true;
                    myErrCheckAppropDef.strDescrErrore = "Appropriatezza non completa. IdenEsa = " + idenEsami;
                    myErrCheckAppropDef.strJsMsgErr = "jsmsgErrApprIncompl";                    
                }
            }
        } catch (SqlQueryException ex) {
            logToOutputConsole.writeLogToSystemOutput(this, " Sql Error: " + sql, 3, this.myContext, this.mySession);
            throw new RaltavikWorklistException(this, "Error SQL: " + sql + "\n" + ex.getMessage());
        } catch (SQLException ex) {
            logToOutputConsole.writeLogToSystemOutput(this, " Sql query Error: " + sql, 3, this.myContext, this.mySession);
            throw new RaltavikWorklistException(this, "Error SQL: " + sql + "\n" + ex.getMessage());
        }finally{
            try{
                if (rs != null) rs.close();
                rs = null;
                myTable.close();
                myTable = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return myErrCheckAppropDef;
    }
    
    /**
     * Tries to take row locks on each "*"-separated exam and then on the referto, owned by the
     * user's iden_per and the session id. A non-null result from is_lock counts as already locked.
     * In that case the session's locks are released, and the error returned is the one from
     * unLockRecordForSavingReportForSession, with bolError forced on and the "still locked"
     * message set.
     */
    private structErroreControllo lockRecordForSavingReport(String idenEsami, String idenReferto){
        CLogError myLogUpdTable = null;
        String strDescrErrLock = "";
        CRows_Lock qRowsLock = null;
        String error = "";
        String[] arrIdenEsami = null;
        structErroreControllo myErrorCheck = new structErroreControllo(false,"");
        
        qRowsLock = new CRows_Lock();
        
        if (!idenEsami.equalsIgnoreCase("")){
            // si suddivide la lista degli esami
            arrIdenEsami = idenEsami.split("[*]");
            for (int i = 0; i<arrIdenEsami.length;i++){
                // An error stops the exam loop at the start of the next exam. Exams already locked
                // in this call stay locked unless the release branch ran.
                if (myErrorCheck.bolError){
                    return myErrorCheck;
                }
                try{
                    if (qRowsLock.is_lock(this.logged_user.db.getDataConnection(), "ESAMI", 
                            Integer.parseInt(arrIdenEsami[i])) != null) {
                        myErrorCheck = classRsUtil.unLockRecordForSavingReportForSession(this.logged_user.db.getDataConnection(),
                                this.mySession.getId());
                        myErrorCheck.bolError = true;
                        myErrorCheck.strJsMsgErr = "jsmsgErrStillLockEsami";
                    } else {
                        if (!qRowsLock.insert(this.logged_user.db.getDataConnection(), "ESAMI",
                            Integer.parseInt(arrIdenEsami[i]),
                            this.logged_user.iden_per,
                            this.mySession.getId())) {
                                myErrorCheck.bolError = true;
                                myErrorCheck.strJsMsgErr = "jsmsgErrLockEsami";
                        }
                    }
                }catch(SqlQueryException e){
                    myErrorCheck.bolError = true;
                    myErrorCheck.strJsMsgErr = "jsmsgErrLockEsami";
                    return myErrorCheck;
                }
            }
        }        
        // locking record dei referti
        error = "";
        // The referto is locked only when an id is given, with the same release-then-fail handling
        // as for exams but using the REFERTI table and its own message keys.
        if (!idenReferto.equalsIgnoreCase("")){
            try{
                if (qRowsLock.is_lock(this.logged_user.db.getDataConnection(), "REFERTI", 
                            Integer.parseInt(idenReferto))!=null){
                    myErrorCheck = classRsUtil.unLockRecordForSavingReportForSession(this.logged_user.db.getDataConnection(),
                            this.mySession.getId());
                    myErrorCheck.bolError = true;
                    myErrorCheck.strJsMsgErr = "jsmsgErrStillLockReferti";
                } else {
                    if (!qRowsLock.insert(this.logged_user.db.getDataConnection(), "REFERTI",
                            Integer.parseInt(idenReferto),
                            this.logged_user.iden_per,
                            this.mySession.getId())){
                        myErrorCheck.bolError = true;
                        myErrorCheck.strJsMsgErr = "jsmsgErrLockReferti";
                    }
                }
            }catch(SqlQueryException e){
                myErrorCheck.bolError = true;
                myErrorCheck.strJsMsgErr = "jsmsgErrLockReferti";
                return myErrorCheck;
            }            
        }
        return myErrorCheck;

    }
    
    /**
     * Saves everything inside one transaction on the user's connection. The referto row is written
     * first, because its id is needed next; then each exam; then the referto text. The finally
     * block commits only when the error structure returned at that point has bolError false. It
     * rolls back otherwise, including for each early return, and then restores auto-commit.
     */
    private structErroreControllo registraReferto(){
        String[] arrIdenEsami = null;
        structErroreControllo myErr = new structErroreControllo(false,"");
        classEsame myTBLesame = null;
        classReferto refer = null;
        classAggiornaReferto qAggiornaReferto = null;
        html2Text conversione=null;
        
        try {
            try{
                try {
                    // Auto-commit is turned off so that the referto, exam and text updates commit
                    // or roll back together. If this fails, the outer catch marks an error and the
                    // finally block attempts a rollback.
                    this.logged_user.db.getDataConnection().setAutoCommit(false);            
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                try {
                    arrIdenEsami = inputHIDEN_ESA.split("[*]");
                    // -- dopo aver controllato che tutti i dati siano corretti si cominicia // 
                    // -- a registrare il referto --
                
                    // -- REFERTO --
                    refer = null;                
                    // A new referto gets its date converted by data2str, its time, and the
                    // creating user. An existing one is reloaded and gets the modifying user
                    // instead. Both set the doctors, operator, department, suspended flag and
                    // signature flag, and clear data_ok_firma.
                    if (inputHIDEN_REF.equalsIgnoreCase("")){
                        refer = new classReferto(this.logged_user.db.getDataConnection());
                        refer.iden_med = inputHIDEN_MEDR;
                        refer.iden_med2 = inputHIDEN_MED2;
                        refer.iden_ope = inputHOPERATORE;
                        refer.dat_ref = classStringUtil.data2str(this.inputHDAT_REF);

                        refer.ora_ref = inputHORA_REF;
                        refer.ute_ref = logged_user.iden_per + "";
                        // reparto
                        refer.reparto = inputHREPARTO;
                        refer.sospeso = inputSospeso;
                        refer.ute_ok_firma = logged_user.iden_per + "";
                        refer.data_ok_firma = "";
                        refer.ok_firma = inputOK_FIRMA;
                    }else{
                        refer = new classReferto(this.logged_user.db.getDataConnection(), this.inputHIDEN_REF);
                        refer.iden_med = inputHIDEN_MEDR;
                        refer.iden_med2 = inputHIDEN_MED2;
                        refer.iden_ope = inputHOPERATORE;
                        refer.ute_mod_ref = logged_user.iden_per + "";
                        // reparto
                        refer.reparto = inputHREPARTO;
                        refer.sospeso = inputSospeso;
                        // quando si modifica lo stato di verifica medico
                        refer.ute_ok_firma = logged_user.iden_per + "";
                        refer.data_ok_firma = "";
                        refer.ok_firma = inputOK_FIRMA;                        
                    }

                    // updateReferto performs the insert or update. The id it reports back replaces
                    // inputHIDEN_REF, so the exam and text updates below, and the bottom script,
                    // use the saved referto's id.
                    qAggiornaReferto = new classAggiornaReferto();
                    myErr = qAggiornaReferto.updateReferto(
                        this.logged_user, 
                        refer);
                    if ((myErr!=null) && (myErr.bolError)){
                        throw new Exception(
                            "Errore nell'update del referto" + "\n" + 
                            myErr.strDescrErrore);
                    }
                    this.inputHIDEN_REF = qAggiornaReferto.getLastIdenRefUpdated();
                    // An empty id after the update aborts with an error. The finally block then
                    // rolls back.
                    if (this.inputHIDEN_REF.equalsIgnoreCase("")){
                        String elencoEsami = "";
                        for (int i=0;i<arrIdenEsami.length;i++){
                            elencoEsami += arrIdenEsami[i].toString() + " ";
                        }      
                        myErr.bolError = true;
                        myErr.strDescrErrore = 
                                "registraReferto - Error saving report: iden_ref is null";                        
                        return myErr;
                    }
                    refer = null;
                } catch (Exception e) {
                    // Any failure in the referto step is recorded as a client message. The check
                    // right after turns it into an exception, and the outer catch rewrites
                    // strDescrErrore before the rollback.
                    myErr.bolError = true;
                    myErr.strJsMsgErr = "Errore nell'update del referto" + e.getMessage();
                    logToOutputConsole.writeLogToSystemOutput(this,
                            "Error: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
                    e.printStackTrace();
                }
                    
                if (myErr.bolError){
                    throw new Exception("Errore nell'update del referto");
                }

                    
                    // -- ESAMI --
                    arrIdenEsami = inputHIDEN_ESA.split("[*]");
                    // For each exam, the personal-data steps that are still missing are recorded.
                    // An exam not yet accepted gets A, E and R. One accepted but not finished gets
                    // E and R. A finished one gets R only. Then states A, E and R are set,
                    // followed by S+ or S- according to the suspended flag. Any error returns at
                    // once and triggers the rollback.
                    for (int i=0;i<arrIdenEsami.length;i++){
                        try{
                            myTBLesame = new classEsame(this.logged_user.db.getDataConnection(),
                            arrIdenEsami[i]); 
                            // se l'esame non è stato accettato si registrano anche accettazione ed esecuzione
                            if (!myTBLesame.accettato.equalsIgnoreCase("1")){
                                myErr = classAggiornaEsame.updateDataPersonaleEsame(
                                        this.logged_user.db.getDataConnection(),
                                        arrIdenEsami[i].toString(),
                                        Integer.toString(this.logged_user.iden_per),
                                        "A", //quello di accettazione                                
                                        this.strTipoInserimento);
                                if ((myErr != null) && (myErr.bolError)) return myErr;
                                myErr = classAggiornaEsame.updateDataPersonaleEsame(
                                        this.logged_user.db.getDataConnection(),
                                        arrIdenEsami[i].toString(),
                                        Integer.toString(this.logged_user.iden_per),
                                        "E", //quello di esecuzione                                
                                        this.strTipoInserimento);
                                if ((myErr != null) && (myErr.bolError)) return myErr;
                                myErr = classAggiornaEsame.updateDataPersonaleEsame(
                                        this.logged_user.db.getDataConnection(),
                                        arrIdenEsami[i].toString(),
                                        Integer.toString(this.logged_user.iden_per),
                                        "R", //quello di fine esecuzione                                
                                        this.strTipoInserimento);                            
                            }else{
                                if (!myTBLesame.fine_esecuzione.equalsIgnoreCase("1")){
                                    myErr = classAggiornaEsame.updateDataPersonaleEsame(
                                            this.logged_user.db.getDataConnection(),
                                            arrIdenEsami[i].toString(),
                                            Integer.toString(this.logged_user.iden_per),
                                            "E", //quello di esecuzione                                
                                            this.strTipoInserimento);                            
                                    if ((myErr != null) && (myErr.bolError)) return myErr;
                                    myErr = classAggiornaEsame.updateDataPersonaleEsame(
                                            this.logged_user.db.getDataConnection(),
                                    arrIdenEsami[i].toString(),
                                    Integer.toString(this.logged_user.iden_per),
                                            "R", //quello di fine esecuzione                                
                                            this.strTipoInserimento);                      
                                }else{
                                    myErr = classAggiornaEsame.updateDataPersonaleEsame(
                                            this.logged_user.db.getDataConnection(),
                                            arrIdenEsami[i].toString(),
                                            Integer.toString(this.logged_user.iden_per),
                                            "R", //quello di fine esecuzione                                
                                            this.strTipoInserimento);
                                }
                            }
                            
                            if ((myErr != null) && (myErr.bolError)) return myErr;
                            // The three state updates run in a fixed order, A then E then R, for
                            // every exam, even those whose personal-data steps were already
                            // recorded.
                            myErr = classAggiornaEsame.updateStato(this.logged_user, arrIdenEsami[i].toString(), "A");
                            if (myErr.bolError){
                                logToOutputConsole.writeLogToSystemOutput(
                                        this, " Errore dopo aggiorna stato iden: " + arrIdenEsami[i] + " - errore: " + myErr.strDescrErrore, 
                                        3, this.myContext, this.mySession);                                
                                return myErr;
                            }
                                           
                            myErr = classAggiornaEsame.updateStato(this.logged_user, arrIdenEsami[i].toString(), "E");
                            if (myErr.bolError){
                                 logToOutputConsole.writeLogToSystemOutput(
                                        this, " Errore dopo aggiorna stato iden: " + arrIdenEsami[i] + " - errore: " + myErr.strDescrErrore, 
                                        3, this.myContext, this.mySession);                                                                
                                return myErr;
                            }

                            myErr = classAggiornaEsame.updateStato(this.logged_user, arrIdenEsami[i].toString(), "R");
                            if (myErr.bolError){
                                logToOutputConsole.writeLogToSystemOutput(
                                        this, " Errore dopo aggiorna stato iden: " + arrIdenEsami[i] + " - errore: " + myErr.strDescrErrore, 
                                        3, this.myContext, this.mySession);                                                                
                                return myErr;
                            }
                            
                            // The suspended flag selects the state "S+" when it is "S", and "S-"
                            // for any other value, including empty.
                            if (this.inputSospeso.equalsIgnoreCase("S")){
                                myErr = classAggiornaEsame.updateStato(this.logged_user, arrIdenEsami[i].toString(), "S+");
                            }else{
                                myErr = classAggiornaEsame.updateStato(this.logged_user, arrIdenEsami[i].toString(), "S-");
                            }
                            
                            if (myErr.bolError){
                                logToOutputConsole.writeLogToSystemOutput(
                                        this, " Errore dopo aggiorna stato iden: " + arrIdenEsami[i] + " - errore: " + myErr.strDescrErrore, 
                                        3, this.myContext, this.mySession);  
                                return myErr;
                            }
                            
                            // Only a suspended referto also records the "S" personal-data step.
                            if (this.inputSospeso.equalsIgnoreCase("S")) {
                                // referto sospeso
                                myErr = classAggiornaEsame.updateDataPersonaleEsame(
                                        this.logged_user.db.getDataConnection(),
                                        arrIdenEsami[i].toString(),
                                        Integer.toString(this.logged_user.iden_per),
                                        "S", //quello di sospeso                                
                                        this.strTipoInserimento);
                            }                            
                        
                            // The exam is linked to the saved referto id and receives the
                            // question, clinical picture and doctor from the request before
                            // updateEsame writes it.
                            myTBLesame.iden_ref = this.inputHIDEN_REF;
                            myTBLesame.quesito = this.inputtxt_QUESITO;
                            myTBLesame.quadro_cli = this.inputtxt_QUADRO;
                            myTBLesame.iden_medr = this.inputHIDEN_MEDR;
                            myErr = classAggiornaEsame.updateEsame(
                                    this.logged_user, 
                                    myTBLesame);
                            if (myErr.bolError){
                                logToOutputConsole.writeLogToSystemOutput(
                                        this, " dopo updateEsame " + myErr.strDescrErrore, 
                                        3, this.myContext, this.mySession);    
                                return myErr;
                            }
                        }catch (Exception e){
                            // An exception on one exam stops the loop, and its message becomes
                            // strDescrErrore, so the whole transaction rolls back.
                            myErr.bolError = true;
                            myErr.strDescrErrore = e.getMessage();
                            return myErr;
                        }
                    }            
                    // -- REFTXT --                
                    try{
                        // The text row is loaded for the saved referto id. It gets the plain, RTF
                        // and HTML texts as they were sent.
                        classRefTxt qRefTxt = new classRefTxt(
                                this.logged_user.db.getDataConnection(),
                                inputHIDEN_REF);                        
                        qRefTxt.testo = inputHTESTO_TXT;
                        qRefTxt.testo_rtf = inputHTESTO_RTF;
                        qRefTxt.testo_html = inputHTESTO_HTML;
                        conversione=null;
                        // The converter is created only when suggestions or conclusions were sent.
                        // Each HTML value is stored as is, and its plain-text version is added
                        // when conversion succeeds.
                        if(!inputSUGGERIMENTI.equalsIgnoreCase("")||(!inputCONCLUSIONI.equalsIgnoreCase(""))){
                            conversione=new html2Text();
                        }
                        if (!inputSUGGERIMENTI.equalsIgnoreCase("")){
                            qRefTxt.suggerimenti_html=inputSUGGERIMENTI;
                            try{
                                // A conversion failure is only logged. The HTML field is still
                                // set, and the plain-text field keeps whatever value it already
                                // had.
                                qRefTxt.suggerimenti= conversione.convertHtml2Text(inputSUGGERIMENTI);
                            }catch(Exception e){
                                logToOutputConsole.writeLogToSystemOutput(this, "Error converting suggerimenti - Exception: " + e.getMessage());
                            }
                        }
                        if (!inputCONCLUSIONI.equalsIgnoreCase("")){
                            qRefTxt.conclusioni_html=inputCONCLUSIONI;
                            try{
                                qRefTxt.conclusioni= conversione.convertHtml2Text(inputCONCLUSIONI);
                            }catch(Exception e){
                                logToOutputConsole.writeLogToSystemOutput(this, "Error converrting conclusioni - Exception: " + e.getMessage());
                            }    
                        }
                        if(!inputSUGGERIMENTI.equalsIgnoreCase("")||(!inputCONCLUSIONI.equalsIgnoreCase("")))
                            conversione=null;
                        
                        // An error from updateRefTxt is rethrown as an exception, so the outer
                        // catch marks the save as failed and the finally block rolls back the
                        // referto and exam changes too.
                        myErr = classAggiornaRefTxt.updateRefTxt(
                        this.logged_user.db.getDataConnection(),
                        qRefTxt);
                        if (myErr.bolError){
                            logToOutputConsole.writeLogToSystemOutput(
                                    this, " dopo updateRefTxt: " + myErr.strDescrErrore,
                                    3, this.myContext, this.mySession);
                            throw new Exception(
                                    "registraRefertoEngine - dopo updateRefTxt: " + myErr.strDescrErrore);
                        }                    
                        // Load and query failures in the text step are logged and rethrown. The
                        // outer catch then replaces the description with its own message.
                        qRefTxt = null;                } catch (SqlQueryException e) {
                        logToOutputConsole.writeLogToSystemOutput(
                                this, " Exception: " + e.getMessage(), 
                                3, this.myContext, this.mySession);
                        myErr.bolError = true;
                        myErr.strDescrErrore = 
                                "registraRefertoEngine - Error aggiormento REFTXT " + 
                                "\n" + e.getMessage();                                                
                        throw e;
                    } catch (RaltavikUtilException ex) {
                        logToOutputConsole.writeLogToSystemOutput(
                                this, " Exception: " + 
                                ex.getMessage(), 3, this.myContext, this.mySession);
                        myErr.bolError = true;
                        myErr.strDescrErrore = 
                                "registraRefertoEngine - Error creazione REFTXT " + "\n" +
                                ex.getMessage();
                        throw ex;
                    }                
            }catch (Exception e){
                // Any exception reaching this point marks the save as failed. The description is
                // prefixed with the class name for the error page.
                myErr.bolError = true;
                myErr.strDescrErrore = "registraRefertoEngine - Error " + e.getMessage();
            }
        } finally {
            // The decision reads myErr as it stands when the method exits. For the early returns
            // in the exam loop, that is the structure returned by the failing update, whose
            // bolError is true.
            if (myErr.bolError) {
                try {
                    this.logged_user.db.getDataConnection().rollback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                try{
                    this.logged_user.db.getDataConnection().commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }    
            // Auto-commit is restored whatever the outcome, so later users of the same connection
            // get the default mode back. A failure here is ignored.
            try {
                this.logged_user.db.getDataConnection().setAutoCommit(true);      
            } catch (Exception e) {
                ;
            }            
        }
        return myErr;
    }
    

}
