/*
 * Saves a patient registry record posted by a popup registration window and answers with a page
 * that updates the window that opened it and then closes. buildHTML reads the form fields from the
 * client parameters and normalises them with null-to-empty mapping, placeholders, 50-character
 * truncation, zero padding and date reordering. It copies them into a CAnagData, then inserts a
 * new record or modifies the one named by hIdenAnag, and writes an operations log entry either
 * way. Next it writes hidden forms carrying the patient code into the body, followed by the script
 * from getJS, which chooses what to refresh in the opener by frame name, by modalita and by the
 * user's search type. The instance fields carry values from buildHTML into the getJS methods, and
 * both read logged_user, which only the four-argument constructor sets.
 */
package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CLogError;
import raltavik.a_sql.COpsLog;
import raltavik.a_sql.COpsLogData;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;

import valvaLio.classJsObject;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Form;
import org.apache.ecs.html.Head;
import org.apache.ecs.html.Input;
import org.apache.ecs.html.Script;

/**
 * One instance handles one save: buildHTML overwrites every request field on each call, and the
 * getJS methods read those fields back while building the script.
 */
public class CRegistraAnag
{
	 /**
	  * Passed to CAnag and COpsLog, and its tipo_ricerca_anagrafica picks the search arguments in
	  * getJS; only the four-argument constructor sets it.
	  */
	 private baseUser logged_user=null;
	 private baseGlobal vGlob=null;
	 private basePC 	confPC=null;

	/**
	 * Six zeros used to left-pad municipality codes shorter than six characters.
	 */
	public 	static final String ZERI="000000";
	private String sorgente;
	private String campo_special;
	private String modalita;
	private String strCogn;//cognome
	private String strNome;//nome
	private String strDataPaz;//data nascita
	private String strDataPazMorte;//data di morte
	private String strCodiceFisc;//codice fiscale
	private String esenzioni_paziente_iden;
	private String strIdPazDicom;//id paziente dicom
	private String strNNos;//numero nosocomiale	

	/**
	 * Height and weight as raw request text; they are parsed to int and float when the data object
	 * is filled.
	 */
	private String iPeso;
	private String iAltezza;
	
	/**
	 * Copies of surname, name and birth date taken before placeholders and reordering are applied;
	 * each stays empty when its input was empty, and the birth date copy keeps the original
	 * dd/mm/yyyy text.
	 */
	private String strCognRaltavikWard;		
	private String strNomeRaltavikWard;	
	private String strDataPazRaltavikWard;
	
	/**
	 * Value of the num_arc parameter, trimmed; it is echoed to the opener in the top-frame forms
	 * and for search types 2 and 5.
	 */
	private String num_arc;
	
	/**
	 * cod_anag starts as hIdenAnag, is replaced by getMaxCod's result after an insert, and is then
	 * written into the hidden forms and the mainFrame_acc script.
	 */
	private String inserire_esame ,
		   cod_anag ;
	/**
	 * Filled from myproc, falling back to procedura; it is posted on to pre_dormedor.
	 */
	private String procedura;
	private CContextParam m_cp;
	private CClientParam m_cpClientParam;
	private CLogError m_log;
	/**
	 * Set only by the four-argument constructor and read only by getAttr.
	 */
	private HttpSession session;
	
	/**
	 * Leaves logged_user and session null, although buildHTML and getJS both read logged_user.
	 */
	public CRegistraAnag()
	{
		
	}
	public CRegistraAnag(baseUser user,baseGlobal glob,basePC pConf,HttpSession session)
	{
		logged_user=user;
		vGlob=glob;
		confPC=pConf;
		this.session = session;
	}
	/**
	 * hd receives the label array and bd the hidden forms and scripts. The user argument supplies
	 * the labels and the login stored in the operations log, while logged_user from the
	 * constructor drives CAnag and the search type. On a database error only an alert script is
	 * written and the method returns early.
	 */
	public void buildHTML(Head hd, Body bd,baseUser user,CClientParam cpClientParam,HttpServletRequest request,CContextParam cp,CLogError _log)
	{
		// The shared log is relabelled first so the entries written below carry this class and
		// file name.
		m_log = _log; 
		m_log.setClassName("raltavik.winbuild.CRegistraAnag");
		m_log.setFileName("CRegistraAnag.java");
		m_cp = cp;
		m_cpClientParam=cpClientParam;
		int col=0;
		classJsObject alert = new classJsObject();
		//definiamo le variabili
		//la variabile form tiene il codice html da mettere nella finestra
		Form form = new Form();
		String parametri_win = new String("");
		sorgente = new String(""); 
		inserire_esame = new String(""); 
		modalita=new String("");
		cod_anag=new String(""); 
		campo_special =new String("");
	  String logico= new String("");
	  String modopack=new String("");
	  String nomeUtente=new String("");	  
		procedura=new String(""); 
	  strCogn  =new String("");
	  strCodiceFisc =new String("");	 
	  esenzioni_paziente_iden =new String("");	  
	  strIdPazDicom =new String("");	 
	  strNNos =new String("");	
	  iAltezza =new String("");
	  iPeso =new String("");	  
	  strCognRaltavikWard =new String("");
	  strNome   =new String("");	 
	  strNomeRaltavikWard  =new String("");		
	  strDataPaz  =new String("");	
	  strDataPazMorte  =new String("");	
	  strDataPazRaltavikWard  =new String("");	
	  String strTelefonoDom;
	  String strTel;
	  String strEmail;  
	  String strANAMNESI;
	  String strCELL;
	  String strID_CARD;
	  String strIdentifUtente;
	  String strNazione;
	  String strCOD_NAZIONE;
	  String strPROV;
	  String strCUSL;
	  String strCREG;
	  String strTTCAP;
	  String strNOTE;
	  String strID_STRU_EMANANTE;
	  String strCodiceReg; 
	  String strQualBenef;
	  String strCodUslEste;
	  num_arc  =new String("");
	//inizializzo le variabili
	  
		sorgente = m_cpClientParam.getParam("sorgente");
  	    sorgente = (sorgente == null) ? "" : sorgente;
    	inserire_esame = m_cpClientParam.getParam("inserire_esame");
    	inserire_esame = (inserire_esame == null) ? "" : inserire_esame;
    	modalita =  m_cpClientParam.getParam("modalita");
    	modalita = (modalita == null) ? "" : modalita;
    	cod_anag = m_cpClientParam.getParam("hIdenAnag");
    	cod_anag = (cod_anag == null) ? "" : cod_anag;
    	campo_special = m_cpClientParam.getParam("campo_special"); 
    	campo_special = (campo_special == null) ? "" : campo_special;
	  	parametri_win = m_cpClientParam.getParam("parametri_win");
    	parametri_win = (parametri_win == null) ? "" : parametri_win;
    	String anagRemota = m_cpClientParam.getParam("anag_id_anagremota");
    	anagRemota = (anagRemota == null) ? "" : anagRemota;
    	// myproc takes precedence; procedura is read only when myproc is missing or empty.
    	procedura=m_cpClientParam.getParam("myproc"); 
    	procedura = (procedura == null) ? "" : procedura;
    	if(procedura.compareTo("")==0){
        	procedura=m_cpClientParam.getParam("procedura"); 
        	procedura = (procedura == null) ? "" : procedura;
        }
		//variabili servono per il popolamento della finestra di ricerca
    	strCogn=m_cpClientParam.getParam("strCogn");
    	strCogn = (strCogn == null) ? "" : strCogn;
    	// An empty surname is replaced by the placeholder "cogn", which is what gets saved and
    	// echoed to the opener. The RaltavikWard copy stays empty in that case. Longer values are cut
    	// to 50 characters.
    	if(strCogn.compareTo("") == 0)
    		strCogn = "cogn";
    	else if(strCogn.length() > 50)
    	{
    		strCognRaltavikWard = strCogn.substring(0,50);
    		strCogn = strCogn.substring(0,50);
    	} else {
    		strCognRaltavikWard = strCogn;
    	}
		// Same rule as the surname: empty becomes the placeholder "nome", more than 50 characters
		// is cut to 50, and the RaltavikWard copy is filled only for non-empty input.
		strNome=m_cpClientParam.getParam("strNome");
		strNome = (strNome == null) ? "" : strNome;
		if(strNome.compareTo("") == 0)
    		strNome = "nome";
    	else if(strNome.length() > 50)
    	{
    		strNomeRaltavikWard = strNome.substring(0,50);
    		strNome = strNome.substring(0,50);
    	} else {
    		strNomeRaltavikWard = strNome;
    	}
		strDataPaz=m_cpClientParam.getParam("strDataPaz");
		strDataPaz = (strDataPaz == null) ? "" : strDataPaz;
		strDataPazMorte=m_cpClientParam.getParam("strDataPazMorte");
		strDataPazMorte = (strDataPazMorte == null) ? "" : strDataPazMorte;
	
		// An empty birth date becomes the placeholder "data". Otherwise the original text is kept
		// for RaltavikWard before being reordered.
		if(strDataPaz.compareTo("") == 0)
    		strDataPaz = "data";
    	else
    	{
    		strDataPazRaltavikWard = strDataPaz;
    		// Expects separators at index 2 and 5 and rebuilds the text as year, month, day, e.g.
    		// "AB/CD/EFGH" gives "EFGH"+"CD"+"AB" = "EFGHCDAB". Trimmed text shorter than six
    		// characters makes substring throw StringIndexOutOfBoundsException out of buildHTML.
    		strDataPaz = strDataPaz.trim().substring(6)+strDataPaz.trim().substring(3,5)+strDataPaz.trim().substring(0,2);
    	}
    		
    	// The death date uses the same reordering but stays empty instead of taking a placeholder.
    	if(strDataPazMorte.compareTo("") == 0)
    		strDataPazMorte = "";
    	else
    		strDataPazMorte = strDataPazMorte.trim().substring(6)+strDataPazMorte.trim().substring(3,5)+strDataPazMorte.trim().substring(0,2);
    					
    	// These six values are stored as returned, without the null-to-empty mapping. The codice
    	// fiscale is read again below as a trimmed local, and that copy is the one finally saved.
    	strCodiceFisc=m_cpClientParam.getParam("strCodiceFisc");
    	esenzioni_paziente_iden =m_cpClientParam.getParam("esenzioni_paziente_iden");	
    	strIdPazDicom=m_cpClientParam.getParam("strIdPazDicom");	
    	strNNos=m_cpClientParam.getParam("strNNos");	
    	iAltezza=m_cpClientParam.getParam("altezza");
    	iPeso=m_cpClientParam.getParam("peso");
    	String strDataScadTessera = m_cpClientParam.getParam("strDataScadTessera");
    	strDataScadTessera = (strDataScadTessera == null) ? "" : strDataScadTessera;
    	String strSesso = m_cpClientParam.getParam("hSesso");
    	strSesso = (strSesso == null) ? "" : strSesso;
    	String strLuogoNasc = m_cpClientParam.getParam("hLuogoNas");
    	strLuogoNasc = (strLuogoNasc == null) ? "" : strLuogoNasc.trim();
    	// Pads to six characters, e.g. "1234" gives diff 4, ZERI.substring(0,2) is "00", and the
    	// result is "001234"; empty codes and codes of six or more characters pass unchanged.
    	int diff = strLuogoNasc.length();
    	if(diff != 0 && diff<6 && strLuogoNasc.compareTo("") != 0)
    		strLuogoNasc = ZERI.substring(0,ZERI.length()-diff)+strLuogoNasc;    		
    	String strDataDaVerificare = m_cpClientParam.getParam("hDataDaVerificare");
    	strDataDaVerificare = (strDataDaVerificare == null) ? "" : strDataDaVerificare;
    	String strTrattDatiPers = m_cpClientParam.getParam("hTrattDatiPers");
    	strTrattDatiPers = (strTrattDatiPers == null) ? "" : strTrattDatiPers;
    	String pm_strCapDom = m_cpClientParam.getParam("strCapDom");
    	pm_strCapDom = (pm_strCapDom == null) ? "" : pm_strCapDom.trim();
    	String pm_strNCivicoDom = m_cpClientParam.getParam("strCivicoDom");
    	pm_strNCivicoDom = (pm_strNCivicoDom == null) ? "" : pm_strNCivicoDom.trim();
    	String pm_strProvDom = m_cpClientParam.getParam("strProvDom");
    	pm_strProvDom = (pm_strProvDom == null) ? "" : pm_strProvDom.trim();
    	String strComDom = m_cpClientParam.getParam("hComDom");
    	strComDom = (strComDom == null) ? "" : strComDom.trim();    	
    	// Same six-character zero padding for the domicile municipality.
    	diff = strComDom.length();
    	if(diff != 0 && diff<6 && strComDom.compareTo("") != 0)
    		strComDom = ZERI.substring(0,ZERI.length()-diff)+strComDom;
    	String pm_strPresso = m_cpClientParam.getParam("strPresso");
    	pm_strPresso = (pm_strPresso == null) ? "" : pm_strPresso.trim();
    	String pm_strIndirizzoDom = m_cpClientParam.getParam("strIndirizzoDom");
    	pm_strIndirizzoDom = (pm_strIndirizzoDom == null) ? "" : pm_strIndirizzoDom.trim();
    	String strMedBase = m_cpClientParam.getParam("hMedBase");
    	strMedBase = (strMedBase == null) ? "" : strMedBase.trim();
    	// An empty or "0" hMedBase value becomes "-1" before it is parsed into the data object.
    	if(strMedBase.compareTo("") == 0 || strMedBase.compareTo("0") == 0)
    		strMedBase = "-1";
    	strEmail = m_cpClientParam.getParam("strEMail");
    	strEmail = (strEmail == null) ? "" : strEmail.trim();
    	strPROV = m_cpClientParam.getParam("strProv");
    	strPROV = (strPROV == null) ? "" : strPROV.trim();
    	strTTCAP = m_cpClientParam.getParam("strCap");
    	strTTCAP = (strTTCAP == null) ? "" : strTTCAP.trim(); 	
    	String strIndirizzo = m_cpClientParam.getParam("strIndirizzo");
    	strIndirizzo = (strIndirizzo == null) ? "" : strIndirizzo.trim();    	
    	String strCodFisc = m_cpClientParam.getParam("strCodiceFisc");
    	strCodFisc = (strCodFisc == null) ? "" : strCodFisc.trim();    	
    	String strEsenzioni = m_cpClientParam.getParam("esenzioni_paziente_iden");
    	strEsenzioni = (strEsenzioni == null) ? "" : strEsenzioni.trim();    	
    	String strPeso = m_cpClientParam.getParam("peso");
    	strPeso = (strPeso == null) ? "" : strPeso.trim();    	
    	String strAltezza = m_cpClientParam.getParam("altezza");
    	strAltezza = (strAltezza == null) ? "" : strAltezza.trim();
    	num_arc = m_cpClientParam.getParam("num_arc");
    	num_arc = (num_arc == null) ? "" : num_arc.trim();    	
    	String strIdenStrade = m_cpClientParam.getParam("hIdenStrade");
    	strIdenStrade = (strIdenStrade == null) ? "" : strIdenStrade;
    	String strNCivico = m_cpClientParam.getParam("strNCivico");
    	strNCivico = (strNCivico == null) ? "" : strNCivico.trim();    	
    	String strComRes = m_cpClientParam.getParam("hComRes");
    	strComRes = (strComRes == null) ? "" : strComRes.trim();
    	// Same six-character zero padding for the residence municipality.
    	diff = strComRes.length();
    	if(diff != 0 && diff<6 && strComRes.compareTo("") != 0)
    		strComRes = ZERI.substring(0,ZERI.length()-diff)+strComRes;   
    	String strProfessione = m_cpClientParam.getParam("hProfessione");
    	// A blank or whitespace-only value becomes "-1". Any other value is kept untrimmed, so
    	// surrounding spaces make the later parseInt fail and only log.
    	strProfessione = (strProfessione == null || strProfessione.trim().compareTo("") == 0) ? "-1" : strProfessione;
    	strCodiceReg = m_cpClientParam.getParam("strCodiceReg");
    	strCodiceReg = (strCodiceReg == null) ? "" : strCodiceReg.trim();
    	strTel = m_cpClientParam.getParam("strTelefono");
    	strTel = (strTel == null) ? "" : strTel.trim();
    	strCUSL = m_cpClientParam.getParam("strCUsl");
    	strCUSL = (strCUSL == null) ? "" : strCUSL.trim();
    	strCREG = m_cpClientParam.getParam("strCReg");
    	strCREG = (strCREG == null) ? "" : strCREG.trim();
    	strNOTE = m_cpClientParam.getParam("strNote");
    	strNOTE = (strNOTE == null) ? "" : strNOTE.trim();
    	strANAMNESI = m_cpClientParam.getParam("strAnamnesi");
    	strANAMNESI = (strANAMNESI == null) ? "" : strANAMNESI.trim();
    	strQualBenef = m_cpClientParam.getParam("hQualBenef");
    	strQualBenef = (strQualBenef == null) ? "" : strQualBenef.trim();
    	String strNumNos = m_cpClientParam.getParam("strNNos");
    	strNumNos = (strNumNos == null) ? "" : strNumNos.trim();
    	strNazione = m_cpClientParam.getParam("strNazione");
    	strNazione = (strNazione == null) ? "" : strNazione;
    	strCOD_NAZIONE = m_cpClientParam.getParam("hNazione");
    	strCOD_NAZIONE = (strCOD_NAZIONE == null) ? "" : strCOD_NAZIONE;    	
    	String strIdenNazione = m_cpClientParam.getParam("hIdenNaz");
    	// The raw values are logged, so a missing hIdenNaz shows as null here before it is
    	// defaulted to "-1".
    	m_log.writeLog("hIdenNaz :["+strIdenNazione+"], hNazione :["+strCOD_NAZIONE+"]",0);
    	strIdenNazione = (strIdenNazione == null) ? "-1" : strIdenNazione;    	
    	strIdentifUtente = m_cpClientParam.getParam("strIdentifUtente");
    	strIdentifUtente = (strIdentifUtente == null) ? "" : strIdentifUtente;    	
    	strID_CARD = m_cpClientParam.getParam("strIdCard");
    	strID_CARD = (strID_CARD == null) ? "" : strID_CARD;    	
    	strID_STRU_EMANANTE = m_cpClientParam.getParam("strStruEman");
    	strID_STRU_EMANANTE = (strID_STRU_EMANANTE == null) ? "" : strID_STRU_EMANANTE;
    	strCodUslEste = m_cpClientParam.getParam("strDescStruttura");
    	strCodUslEste = (strCodUslEste == null) ? "" : strCodUslEste;
    	strTelefonoDom = m_cpClientParam.getParam("strTelefonoDom");
    	strTelefonoDom = (strTelefonoDom == null) ? "" : strTelefonoDom;    	
    	strCELL = m_cpClientParam.getParam("strCellulare");
    	strCELL = (strCELL == null) ? "" : strCELL;
    	try
    	{
    		// A failure to load the labels is only logged; the save still goes ahead.
    		hd.addElement(alert.getArrayLabel("SL_RegistraAnag",user)); 
    	} catch (RaltavikHttpException e) {
    		e.printStackTrace();
    		m_log.writeLog("Impostazione delle label fallito: "+e.getMessage(),2);    		
    	}
    	
    	// CAnag uses the constructor's logged_user, not the user argument.
    	CAnag anag = new CAnag(this.logged_user,m_log);
    	CAnagData anagData = new CAnagData();  	    	
    	
    	anagData.esenzioni_paziente_iden = esenzioni_paziente_iden;    	
    	anagData.m_strCogn = strCogn;    	
    	anagData.m_strNome = strNome;    	
    	anagData.m_strSesso = strSesso;    	
    	// The birth date is stored either as the reordered eight characters or as the placeholder
    	// "data".
    	anagData.m_strData = strDataPaz;    	
    	anagData.m_strDataMorte = strDataPazMorte;    	
    	anagData.m_strCodFisc = strCodiceFisc;    	
    	anagData.m_strIDPazDicom = strIdPazDicom;
    	// Height is parsed as int and weight as float, with 0 when missing or empty. Non-numeric
    	// text throws NumberFormatException, which these lines do not catch.
    	if(iAltezza != null && !iAltezza.equalsIgnoreCase(""))
    		anagData.m_iALTEZZA = Integer.parseInt(iAltezza);    	
    	else
    		anagData.m_iALTEZZA = 0;
    	if(iPeso != null && !iPeso.equalsIgnoreCase(""))
    		anagData.m_iPESO = Float.parseFloat(iPeso);    	
    	else
    		anagData.m_iPESO = 0;
    	// The card expiry is reordered only when it is exactly 10 characters long, e.g.
    	// "AB/CD/EFGH" becomes "EFGHCDAB"; any other length stores an empty string.
    	if(strDataScadTessera != null && strDataScadTessera.length() == 10)    	{
    		anagData.m_strDATA_SCAD_TESSERA = strDataScadTessera.substring(6) + strDataScadTessera.substring(3,5) + strDataScadTessera.substring(0,2);
    	} else {
    		anagData.m_strDATA_SCAD_TESSERA = "";
    	}
    	
    	anagData.m_strINDIR = strIndirizzo;    	
    	anagData.m_strComNasc = strLuogoNasc;    	
    	anagData.m_strComRes = strComRes;    	
    	anagData.m_strPROV = strPROV;    	
    	anagData.m_strCAP = strTTCAP;    	
    	anagData.m_strTel = strTel;    	
    	// Each numeric id below is parsed in its own try block. Bad text only logs at level 2 and
    	// leaves that CAnagData field as this method found it, so the save continues.
    	try
    	{
    		anagData.m_iIDEN_PRF = Integer.parseInt(strProfessione);    		
    	} catch (NumberFormatException e) {
    		m_log.writeLog("Impossibile impostare il campo Professione: "+e.getMessage(),2);
    	}
    	anagData.m_strTesseraSanitaria = strCodiceReg;
    	anagData.m_strNOTE = strNOTE;    	
    	anagData.m_strANAMNESI = strANAMNESI;    	
    	// Overwrites the untrimmed strCodiceFisc assigned above; this trimmed, null-safe value is
    	// the one saved.
    	anagData.m_strCodFisc = strCodFisc;    	
    	anagData.m_strCUSL = strCUSL;    	
    	anagData.m_strCREG = strCREG;    	
    	anagData.m_strDomCap = pm_strCapDom;    	
    	anagData.m_strDOM_CIVICO = pm_strNCivicoDom;    	
    	anagData.m_strDomProv = pm_strProvDom;    	
    	anagData.m_strDomIndir = pm_strIndirizzoDom;    	
    	anagData.m_strDomComune = strComDom;    	
    	anagData.m_strDomPresso = pm_strPresso; 
    	anagData.m_strCODICE_VIA = strIdenStrade;    	
    	anagData.m_strNUM_CIVICO = strNCivico;
    	anagData.m_strDATA_NULLA = strDataDaVerificare;    	
    	anagData.m_strFLAG_CONSENSO = strTrattDatiPers;    	
    	try
    	{
    		anagData.m_iIDEN_MED_BASE = Integer.parseInt(strMedBase);    		
    	} catch (NumberFormatException e) {
    		m_log.writeLog("Impossibile impostare il campo Medico di Base: "+e.getMessage(),2);
    	}
    	anagData.m_strEmail = strEmail;
    	anagData.m_strCOD_NAZIONE = strCOD_NAZIONE;
    	try
    	{
    		anagData.m_iIDEN_NAZIONE = Integer.parseInt(strIdenNazione);    		    		
    	} catch (NumberFormatException e) {
    		m_log.writeLog("Impossibile impostare il campo Nazione: "+e.getMessage(),2);
    	}
    	anagData.m_strID_CARD_UTE = strIdentifUtente;    	
    	anagData.m_strID_CARD = strID_CARD;    	
    	anagData.m_strID_STRU_EMANANTE = strID_STRU_EMANANTE;
    	anagData.m_strDOM_TEL = strTelefonoDom;    	
    	anagData.m_strCELL = strCELL;
    	m_log.writeLog("strTelefonoDom:["+strTelefonoDom+"], strIdentifUtente:["+strIdentifUtente+"]",0);
    	try
    	{
    		m_log.writeLog("hQualBenef: "+strQualBenef);
    		anagData.m_iIDEN_BENEFICIARIO = Integer.parseInt(strQualBenef);    		
    	} catch (NumberFormatException e) {
    		m_log.writeLog("Impossibile impostare il campo Qualifica Beneficiario: "+e.getMessage(),2);
    	}    	
    	try
    	{
    		// Insert happens only for an exact "I"; unlike getJS, this test neither trims nor
    		// folds case. After the insert, cod_anag takes getMaxCod's result and the log entry
    		// takes the id from anagData.m_iIDEN.
    		if(modalita.compareTo("I")==0) {
	    		anag.insertData(anagData,request);
	    		cod_anag = anag.getMaxCod(anagData);
	    		COpsLog.insertData(logged_user,new COpsLogData(anagData.m_iIDEN,"I","ANAG",user.login));
	    	} else if(cod_anag != null && cod_anag.trim().compareTo("")!=0) {
	    		int idenAnag = Integer.parseInt(cod_anag.trim());
	    		anag.modifyData("IDEN="+idenAnag,cod_anag,anagData);
	    		COpsLog.insertData(logged_user,new COpsLogData(idenAnag,"M","ANAG",user.login));
	    	}
    	} catch (ISQLException e) {
    		e.printStackTrace();
    		m_log.writeLog("Inserimento/Aggiornamento fallito: "+e.getMessage(),3);
    		bd.addElement("<script language='JavaScript'>\n"+
    				      "\talert(\""+jsStr(e.getMessage())+"\");\n"+
    				      "</script>\n");
    		return;
    	}
		// The getJS script submits consulta_acc and consulta_ref by name, so these forms must be
		// in the body before that script is added.
		form.addAttribute("method","post");
		form.addAttribute("target","mainFrame_acc");
		form.addAttribute("name","consulta_acc");
		form.addAttribute("action","tab_acc_esa");		
		Input inp5 = new Input();
		inp5.addAttribute("type","hidden");
		inp5.addAttribute("name","cod_anag");
		inp5.addAttribute("value",cod_anag);
		form.addElement(inp5.toString()+"\n");
		//comprimo il tutto nella finestra di accettazione
		bd.addElement(form.toString()+"\n");
		//creo l'oggetto form
		Form form_ref = new Form();
		//setto gli attributi al form
		form_ref.addAttribute("method","post");
		form_ref.addAttribute("target","mainFrame_ref");
		form_ref.addAttribute("name","consulta_ref");
		form_ref.addAttribute("action","tab_ref_esa");
		Input inp6 = new Input();
		inp6.addAttribute("type","hidden");
		inp6.addAttribute("name","cod_anag");
		inp6.addAttribute("value",cod_anag);
		form_ref.addElement(inp6.toString()+"\n");
		//aggiungo il tutto all'oggetto html BODY
		bd.addElement(form_ref.toString()+"\n");
		
		
		/***** CREO IL FORM DI RICHIESTA DELL'ELENCO ESAMI (WIN)    ********/
		Form form_std = new Form();
		
		// Posts to scandb in the winstd window with only parametri_win filled; mywhere carries the
		// literal text NULL.
		form_std.addAttribute("method", "post");
		form_std.addAttribute("target", "winstd");
		form_std.addAttribute("name", "tab_std");
		form_std.addAttribute("action", "scandb");

		Input inp_std0 = new Input();
		inp_std0.addAttribute("type", "hidden");
		inp_std0.addAttribute("name", "myric");
		inp_std0.addAttribute("value", "");
		form_std.addElement(inp_std0.toString()+"\n");

		Input inp_std1 = new Input();
		inp_std1.addAttribute("type", "hidden");
		inp_std1.addAttribute("name", "myproc");
		inp_std1.addAttribute("value", "");
		form_std.addElement(inp_std1.toString()+"\n");

		Input inp_std2 = new Input();
		inp_std2.addAttribute("type", "hidden");
		inp_std2.addAttribute("name", "myogg");
		inp_std2.addAttribute("value", "");
		form_std.addElement(inp_std2.toString()+"\n");

		Input inp_std3 = new Input();
		inp_std3.addAttribute("type", "hidden");
		inp_std3.addAttribute("name", "mywhere");
		inp_std3.addAttribute("value", "NULL");
		form_std.addElement(inp_std3.toString()+"\n");

		Input inp_std4 = new Input();
		inp_std4.addAttribute("type", "hidden");
		inp_std4.addAttribute("name", "parametri_win");
		inp_std4.addAttribute("value", parametri_win);
		form_std.addElement(inp_std4.toString()+"\n");

		bd.addElement(form_std.toString()+"\n");
		
		
		/********** form per avviare la presa in carico *****/
		Form form_presa_in_carico = new Form();
		// Posts the patient code, procedure, window parameters and source to pre_dormedor in this
		// same window.
		form_presa_in_carico.addAttribute("method","post");
		form_presa_in_carico.addAttribute("target","_self");
		form_presa_in_carico.addAttribute("name","accetta_richiesta");
		form_presa_in_carico.addAttribute("action","pre_dormedor");
		Input inp_acc1 = new Input();
		inp_acc1.addAttribute("type","hidden");
		inp_acc1.addAttribute("name","codice");
		inp_acc1.addAttribute("value",cod_anag);
		form_presa_in_carico.addElement(inp_acc1.toString()+"\n");
		
		Input inp_acc = new Input();
		inp_acc.addAttribute("type","hidden");
		inp_acc.addAttribute("name","myproc");
		inp_acc.addAttribute("value",procedura);
		form_presa_in_carico.addElement(inp_acc.toString()+"\n");
		Input inp_acc2 = new Input();
		inp_acc2.addAttribute("type","hidden");
		inp_acc2.addAttribute("name","parametri_win");
		inp_acc2.addAttribute("value",parametri_win);
		form_presa_in_carico.addElement(inp_acc2.toString()+"\n");
		Input inp_acc3 = new Input();
		inp_acc3.addAttribute("type","hidden");
		inp_acc3.addAttribute("name","sorgente");
		inp_acc3.addAttribute("value",sorgente);
		form_presa_in_carico.addElement(inp_acc3.toString()+"\n");
		bd.addElement(form_presa_in_carico.toString()+"\n");
		
		
		// The getJS script runs first. The final self.close also closes the window on paths where
		// getJS emits no close, such as an insert whose opener is not the worklist frame.
		bd.addElement(getJS().toString()+"\n");
		bd.addElement("<script language='JavaScript'>\n"+
				      "\tself.close();\n"+
				      "</script>\n");
	}
	
	private boolean insPazNovara(String strUrlAdress)
	{

 		return true;
	}
	private boolean modPazNovara(String strUrlAdress)
	{

 		return true;
	}
	private String getJS()
	{
		// sorgente and campo_special become script globals. The opener frame-name tests run in the
		// browser, so every branch for the chosen mode is written and only the one matching
		// opener.name executes.
		Script scr = new Script("");
		scr.addAttribute("language", "javascript");
		scr.addElement("var sorgente;\n");
		scr.addElement("sorgente=\""+jsStr(sorgente)+"\";\n");
		scr.addElement("campo_special=\""+jsStr(campo_special)+"\";\n");
		// Insert mode: each known opener frame gets the snippet from getJS(String), and a worklist
		// opener is refreshed through aggiorna_anag and then closes the window.
		if(modalita.trim().toUpperCase().compareTo("I")==0)
		{
			scr.addElement("if(opener.name==\"topFrame_acc\")\n");
			scr.addElement("{\n");			
			scr.addElement(getJS("topFrame_acc")+"\n");
			scr.addElement("}\n");
			scr.addElement("if(opener.name==\"mainFrame_acc\")\n");
			scr.addElement("{\n");			
			scr.addElement(getJS("mainFrame_acc")+"\n");
			scr.addElement("}\n");
			scr.addElement("if(opener.name==\"topFrame_ref\")\n");
			scr.addElement("{\n");			
			scr.addElement(getJS("topFrame_ref")+"\n");
			scr.addElement("}\n");
			scr.addElement("if(opener.name==\"mainFrame_pren_anag\")\n");
			scr.addElement("{\n");			
			scr.addElement(getJS("mainFrame_pren_anag")+"\n");
			scr.addElement("}\n");	
			scr.addElement("if(opener.name == \"RicPazWorklistFrame\"){\n");
			scr.addElement("\t  var doc = document.frmDati;\n");
			
			// The user's search type decides which of seven positional arguments is filled: 0
			// fills the first three with surname, name and reordered birth date (or their
			// placeholders), 1 puts strCodiceFisc fourth, 3 puts strIdPazDicom fifth, 4 puts
			// strNNos sixth, 2 and 5 put num_arc seventh, and 6 leaves all seven empty.
			// Non-numeric text makes parseInt throw.
			int tps = (Integer.parseInt(logged_user.tipo_ricerca_anagrafica));
			String strParam = null;
			switch(tps)
			{
				case 0:
					strParam = "\""+jsStr(strCogn.trim())+"\", \""+jsStr(strNome.trim())+"\", '"+jsStr(strDataPaz)+"'";
					strParam += ", '', '', '', ''";
					break;
				case 1:
					strParam = "'', '', '', '"+jsStr(strCodiceFisc)+"'";
					strParam += ", '', '', ''";
					break;
				case 2:
					strParam = "'', '', '', '', '', '', '"+jsStr(num_arc)+"'";
					break;
				case 3:
					strParam = "'', '', '', '', '"+jsStr(strIdPazDicom)+"'";
					strParam += ", '', ''";
					break;
				case 4:
					strParam = "'', '', '', '', '', '"+jsStr(strNNos)+"'";
					strParam += ", ''";
					break;
				case 5:
					strParam = "'', '', '', '', '', '', '"+jsStr(num_arc)+"'";
					break;
				case 6:
					strParam = "'', '', '', '', '', '', ''";
					break;
				default:
					break;
			}
			// aggiorna_anag receives nine arguments: the seven in strParam, then the search type
			// and sorgente.
			scr.addElement("\t  opener.aggiorna_anag("+strParam+", '"+tps+"', '"+jsStr(sorgente)+"');\n");
			scr.addElement("\t  self.close();\n");
			scr.addElement("\t}");
 
		} else if(modalita.trim().toUpperCase().compareTo("M")==0){
			// When form_source is 1 to 4 and the trimmed, upper-cased context parameter cliente
			// matches this value, the opener is flagged, asked to register and this window closes.
			// The statements after this block are still written into the script.
			if (m_cpClientParam.getParam("form_source")!=null && (
					m_cpClientParam.getParam("form_source").compareTo("1") == 0 ||
					m_cpClientParam.getParam("form_source").compareTo("2") == 0 ||
					m_cpClientParam.getParam("form_source").compareTo("3") == 0 ||
					m_cpClientParam.getParam("form_source").compareTo("4") == 0) &&
					m_cp.getParam("cliente").trim().toUpperCase().compareTo("MOLINETTE")==0)
			{
			    scr.addElement("opener.controllo_anag=true;\n");
			    scr.addElement("opener.registra();\n");
			    scr.addElement("self.close();\n");
			}
			// These submit the hidden forms written by buildHTML, reloading the exam list in the
			// frames named mainFrame_acc or mainFrame_ref when campo_special is lista_esami.
			scr.addElement("if(opener.name=='mainFrame_acc' && campo_special=='lista_esami')\n");
			scr.addElement("{\n");
			scr.addElement("\tdocument.consulta_acc.submit();\n");
			scr.addElement("}\n");
			scr.addElement("if(opener.name=='mainFrame_ref' && campo_special=='lista_esami')\n");
			scr.addElement("{\n");
			scr.addElement("\tdocument.consulta_ref.submit();\n");
			scr.addElement("}\n");
			scr.addElement("\tif(opener.name==\"mainFrame_pren_anag\")\n");
			scr.addElement("\t{\n");
			scr.addElement(		getJS("mainFrame_pren_anag")+"\n");
			scr.addElement("\t}\n");
			scr.addElement("\tif(opener.name==\"mainFrame_prencons\")\n");
			scr.addElement("\t{\n");
			scr.addElement("\t\topener.parent.topFrame_prencons.document.spostamento.submit();\n");
			scr.addElement("\t}\n");
			// A main_frame opener is sent to tab_esec with today's date from CUtility.getToday
			// only when form_source is absent or empty.
			if (m_cpClientParam.getParam("form_source")==null || m_cpClientParam.getParam("form_source").compareTo("") == 0){
							scr.addElement("if(opener.name==\"main_frame\")\n");
							scr.addElement("{\n");
							scr.addElement("\t"+"opener.location.replace (\"../GesEsecuzione/tab_esec?fe=1&fo=0&dt="+CUtility.getToday()+"\")\n");
							scr.addElement("}\n");
		}
			scr.addElement("\t   var doc = document.frmDati;\n");
			
			// Same seven-argument layout by search type as in insert mode.
			int tps = (Integer.parseInt(logged_user.tipo_ricerca_anagrafica));
			String strParam = null;
			switch(tps)
			{
				case 0:
					strParam = "\""+jsStr(strCogn.trim())+"\", \""+jsStr(strNome.trim())+"\", '"+jsStr(strDataPaz)+"'";
					strParam += ", '', '', '', ''";
					break;
				case 1:
					strParam = "'', '', '', '"+jsStr(strCodiceFisc)+"'";
					strParam += ", '', '', ''";
					break;
				case 2:
					strParam = "'', '', '', '', '', '', '"+jsStr(num_arc)+"'";
					break;
				case 3:
					strParam = "'', '', '', '', '"+jsStr(strIdPazDicom)+"'";
					strParam += ", '', ''";
					break;
				case 4:
					strParam = "'', '', '', '', '', '"+jsStr(strNNos)+"'";
					strParam += ", ''";
					break;
				case 5:
					strParam = "'', '', '', '', '', '', '"+jsStr(num_arc)+"'";
					break;
				case 6:
					strParam = "'', '', '', '', '', '', ''";
					break;
				default:
					break;
			}
			// sorgente chooses the opener refresh: the vertical-menu source passes the search
			// arguments, visualizza_esami_ric_paz calls aggiorna_anag with none, and any other
			// value calls aggiorna. buildHTML has already mapped a null sorgente to empty.
			if(sorgente != null && sorgente.equalsIgnoreCase("FromMenuVerticalMenu") ){ //aggiornamento specifico per richiesta dal menu verticale
				scr.addElement("\t  opener.aggiorna_anag("+strParam+", '"+tps+"', '"+jsStr(sorgente)+"');\n");
			}else if(sorgente.equalsIgnoreCase("visualizza_esami_ric_paz")){
				scr.addElement("\t  opener.aggiorna_anag();\n");
			}else{
				scr.addElement("\t  opener.aggiorna();\n");
			}
			scr.addElement("\t   self.close();\n");
		}

		return scr.toString()+"\n";
	}
	/**
	 * Returns script lines for the named opener frame, or an empty string for a name it does not
	 * handle. Surname and name are trimmed and each value goes through jsStr, so the placeholders
	 * cogn, nome and data reach the opener unchanged.
	 */
	private String getJS(String nome)
	{
		String scr = new String("");
		// Both top frames receive the search fields in hideFrame's frmric_anag_acc and the hidden
		// copies in their own form_ins_anag. After that, acc may mark the patient as inserted and
		// ref calls controlla.
		if(nome.compareTo("topFrame_acc")==0 || nome.compareTo("topFrame_ref")==0)
		{
			scr=scr.concat("\topener.top.hideFrame.document.frmric_anag_acc.cognome.value=\""+jsStr(strCogn.trim())+"\";\n")
				   .concat("\topener.top.hideFrame.document.frmric_anag_acc.nome.value=\""+jsStr(strNome.trim())+"\";\n")
				   .concat("\topener.top.hideFrame.document.frmric_anag_acc.data.value=\""+jsStr(strDataPaz)+"\";\n")
				   .concat("\topener.top.hideFrame.document.frmric_anag_acc.numarc.value=\""+jsStr(num_arc)+"\";\n")
				   .concat("\topener.parent."+nome+".document.form_ins_anag.hcogn.value=\""+jsStr(strCogn.trim())+"\";\n")
				   .concat("\topener.parent."+nome+".document.form_ins_anag.hnome.value=\""+jsStr(strNome.trim())+"\";\n")
				   .concat("\topener.parent."+nome+".document.form_ins_anag.hdata.value=\""+jsStr(strDataPaz)+"\";\n")
				   .concat("\topener.parent."+nome+".document.form_ins_anag.hnum_arc.value=\""+jsStr(num_arc)+"\";\n");
				if(nome.compareTo("topFrame_acc")==0){
					// An inserire_esame of "S", trimmed and in any case, sets hinserito_paz.
					if(inserire_esame.trim().toUpperCase().compareTo("S")==0)
					{
						scr=scr.concat("\topener.parent.topFrame_acc.document.form_ins_anag.hinserito_paz.value=\"S\";\n");
					}
				} else if(nome.compareTo("topFrame_ref")==0){
					scr=scr.concat("\topener.parent.topFrame_ref.controlla();\n");
				}
		}
		if(nome.compareTo("mainFrame_acc")==0)
		{
			// cod_anag here is the value after the insert, i.e. getMaxCod's result.
			scr=scr.concat("\topener.parent.mainFrame_acc.document.ins_esa.cod_anag.value=\""+jsStr(cod_anag)+"\";\n");
			if(inserire_esame.trim().toUpperCase().compareTo("S")==0)
				{
					scr=scr.concat("\topener.parent.mainFrame_acc.document.form_ins_anag.hinserito_paz.value=\"S\";\n");
				}

		} else if(nome.compareTo("mainFrame_pren_anag")==0){
			// The search fields are filled, submitted and then cleared, so the opener's search box
			// is blank after the submit call.
			scr=scr.concat("\topener.parent.topFrame_pren_anag.document.search.txtnome.value=\""+jsStr(strNome.trim())+"\";\n")
				   .concat("\topener.parent.topFrame_pren_anag.document.search.txtcogn.value=\""+jsStr(strCogn.trim())+"\";\n")
				   .concat("\topener.parent.topFrame_pren_anag.document.search.submit();\n")
				   .concat("\topener.parent.topFrame_pren_anag.document.search.txtnome.value=\"\";\n")
				   .concat("\topener.parent.topFrame_pren_anag.document.search.txtcogn.value=\"\";\n");
		}
		return scr;
	}
  /**
   * Reads an attribute from the session given to the four-argument constructor, synchronized on
   * this instance.
   */
  private synchronized Object getAttr(String nome)
  {
    return session.getAttribute(nome);
  }

	private static String jsStr(String s)
	{
		String v = String.valueOf(s);
		StringBuilder sb = new StringBuilder(v.length());
		for (int i = 0; i < v.length(); i++)
		{
			char c = v.charAt(i);
			if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	
}
