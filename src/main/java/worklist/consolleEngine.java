/*
 * Builds the HTML page of the report console for one or more exams whose ids arrive in the request
 * as a '*'-separated list. The constructor only copies request parameters into fields.
 * creaDocumentoHtml then sets the title and runs initMainObjects, which loads exams, patient,
 * staff, report text and versions into myConsolleInfo; after that it builds the body and finally
 * the head. The body and head methods read these shared fields rather than taking arguments. The
 * head's top script reads privateDataRef, which is written while the body's patient header is
 * built, so the body must come first. The page carries hidden forms, JavaScript globals describing
 * the exams and report, and, when enabled, a VBScript block that drives a speech-recognition
 * ActiveX object.
 */
package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classCarousel;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classImgHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classSpanHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.RaltavikUtilException;
import rendaBex.IprocessBaseFormElement;
import rendaBex.classBaseFormElement;
import rendaBex.classEsame;
import rendaBex.classFormUtil;
import rendaBex.classInfoConsolle;
import rendaBex.classMenuFactory;
import rendaBex.classMenuTendina;
import rendaBex.classPaziente;
import rendaBex.classPersonale;
import rendaBex.classProvenienza;
import rendaBex.classRefTxt;
import rendaBex.classReferto;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;
import rendaBex.classVersioniReferti;
import rendaBex.consolleRules.consolleEnableSavingCheck;
import rendaBex.formElementModifier.classDataRefModifier;
import rendaBex.structErroreControllo;

import valvaLio.classJsObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;
import org.jfree.util.Log;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import syroRex.cardio.classSchedaGenerica;

import valtaLia.vocalInfoProfile;

import whale.core.Global;


/**
 * Each instance serves one request. The session, context and request are captured once, and every
 * later method works through the fields that leggiDatiInput and initMainObjects fill, so each page
 * needs a new instance.
 */
public class consolleEngine implements IworklistEngine {
    HttpSession  mySession;
	ServletContext myContext ;
	HttpServletRequest myRequest;

	/**
	 * Raw request values. rimappaIdenEsa may rewrite inputIdenEsa before any query uses it, and it
	 * also reads the three ...Diverse values. inputRefertoStrutturato is the one value stored
	 * without checkNull.
	 */
	String inputIdenEsa        = "";
	String inputSorgente       = "";
	String inputAccDiverse     = "";
	String inputMetDiverse     = "";
	String inputDataEsaDiverse = "";
    String inputRefertoStrutturato = "";
    
    /**
     * Copied unchanged into the hidden frmExtParam form built by addForms.
     */
    String inputExtParam_idenAnag = "";
    String inputExtParam_idenEsa = "";
    /**
     * Flags whose empty value is replaced in leggiDatiInput: inputForceWriting and
     * inputOpenConsoleInReadOnlyMode default to "N", and inputRimappaIdenEsame defaults to "S".
     * The first two take effect only when equal to "S", ignoring case, while remapping is skipped
     * only for "N".
     */
    String inputForceWriting = "";
    String inputRimappaIdenEsame = "";
    String inputOpenConsoleInReadOnlyMode = "";
    /**
     * HTML of the report date/time label. creaHeaderPaziente sets it during the body build, and
     * addTopJScode writes it into the page as dataOraRefertoHtmlValue. It stays "" if the head is
     * built before the body.
     */
    private String privateDataRef = "";
	private static final String CRLF = "\r\n";
	private  static   Logger LOG =null;
	static {
		 LOG = LoggerFactory.getLogger(consolleEngine.class);
		
	}
	

	/**
	 * Maps each loaded exam's iden string to its classEsame. Hashtable enumeration order does not
	 * follow the SQL order by, so code that walks this map, such as getFirstIdenRefNotNull, sees
	 * the exams in hash order.
	 */
	Hashtable hashEsami = null;

	/**
	 * Domain objects that initMainObjects loads from the main exam and the current report and then
	 * hands together to classInfoConsolle. myMedRef2 has no initializer and is null until then.
	 */
	classPaziente  		myPaziente  =null;
	classReferto   		myReferto 	=null;
	classRefTxt    		myRefTxt 	=null;
	classProvenienza 	myProv 	    =null;
	classPersonale  	myMedProp 	=null;
	classPersonale  	myMedInv 	=null;
	classPersonale 		myMedRef  	=null;
	classPersonale      myTec  	    =null;
	classPersonale      myOpe  	    =null;
	classPersonale      myMedRef2    ;
	classVersioniReferti      myVersioniReferti  =null;

	/**
	 * Bundle of everything loaded by initMainObjects. The layout classes, the head and the hidden
	 * forms all read from it, so any method using it requires initMainObjects to have completed.
	 */
	classInfoConsolle 	myConsolleInfo = null;

	/**
	 * Report id shared by the selected exams, or "" when none has one. An empty value makes the
	 * page open in insert mode and creates the operator and second doctor without an id.
	 */
	String				iden_ref="";

	baseUser           logged_user=null;
	baseGlobal         infoGlobali=null;
	basePC             infoPC = null;
	baseWrapperInfo    myWrapperInfo = null;
	vocalInfoProfile   myVocal = null;
    classMenuTendina menuConsolle=null;
    classCarousel menuCarousel=null;
	boolean    threadExecuted = false;
    /**
     * Image counts kept as strings. They stay "0" unless caricaHashEsami finds an exam whose
     * N_KEYIMG or N_ALLIMG parses to a positive number. The last such exam in result-set order
     * wins, and addTopJScode writes both values into JavaScript.
     */
    String nKeyImgInDb = "0";
    String nAllImgInDb = "0";
	/**
	 * Only reads request parameters; no database access happens until creaDocumentoHtml. A
	 * RaltavikWorklistException from leggiDatiInput reaches the caller unchanged.
	 */
	public consolleEngine (HttpSession mysession, ServletContext myContext, HttpServletRequest myRequest) throws RaltavikWorklistException {
		try {
		 this.mySession=mysession;
		 this.myContext=myContext;
		 this.myRequest=myRequest;
		 leggiDatiInput();

		}
		catch (RaltavikWorklistException e) {
			throw e;
		}

	}




	/**
	 * Requires initMainObjects to have run. A NullPointerException from any missing object is
	 * rethrown as RaltavikWorklistException.
	 */
	public Body creaBodyHtml() throws RaltavikWorklistException {
		Body myBody=null;
		classDivHtmlObject myDivDx=null;
		structErroreControllo myErrore = new structErroreControllo(false,"");

		try {

           myBody	= new Body();


          // Everything the user edits lives inside frmMain, which posts to registraReferto in the
          // window named wndSaveReport. The hidden date fields, the layouts and the fields from
          // addHiddenFieldsMainForm are therefore submitted together.
          classFormHtmlObject myForm = new classFormHtmlObject("frmMain","registraReferto","POST","wndSaveReport");
          // An empty dat_ref means the report has not been stored yet, so the hidden date is
          // today's and the start time is the current time as HH:mm, e.g. 09:41. An existing
          // report keeps its stored date and time.
          if (myConsolleInfo.Referto.dat_ref.equalsIgnoreCase("")) {
         	myForm.appendSome(new classInputHtmlObject("hidden","HDAT_REF",classStringUtil.getStringDataOggi()));
         	myForm.appendSome(new classInputHtmlObject("hidden","HORA_INI",classStringUtil.nowFormatted("HH:mm")));
          } else {
         	myForm.appendSome(new classInputHtmlObject("hidden","HDAT_REF",myConsolleInfo.Referto.dat_ref));
         	myForm.appendSome(new classInputHtmlObject("hidden","HORA_INI",myConsolleInfo.Referto.ora_ref));
          }


		  // The patient header goes first because building it also fills privateDataRef, which
		  // creaHeadHtml needs later.
		  myForm.appendSome(creaHeaderPaziente().toString());
		  myDivDx= new classDivHtmlObject("divFirstLayout");
		  myDivDx.appendSome(new consolleFirstLayout(myConsolleInfo,myWrapperInfo).getLayout().toString());
		  myForm.appendSome(myDivDx);
		  // The second layout is added only when the first exam in the list has an empty
		  // moduloConsole. When a module is set, the page goes straight from the first layout to
		  // the report text header.
		  if (myConsolleInfo.getEsameByIndex(0, myErrore).moduloConsole.equalsIgnoreCase("")) {
	  		  myDivDx= new classDivHtmlObject("divSecondLayout");
			  myDivDx.appendSome(new consolleSecondLayout(myConsolleInfo,myWrapperInfo).getLayout().toString());
			  myForm.appendSome(myDivDx);
		  }
		  myDivDx= new classDivHtmlObject("divThirdLayout");
		  // The report text header is appended to the form directly, before the third layout's
		  // div. Building it also sets menuCarousel.
		  myForm.appendSome(creaHeaderTestoReferto().toString());
		  myDivDx.appendSome(new consolleThirdLayout(myConsolleInfo,myWrapperInfo).getLayout().toString());
		  myForm.appendSome(myDivDx);

          myForm.appendSome(creaFooterTestoReferto().toString());

          classJsObject.setNullContextMenuEvent(myBody,logged_user);
		  // Hidden fields are appended after the visible layouts but still inside frmMain, so they
		  // are sent with every save.
		  addHiddenFieldsMainForm(myForm);
		  myBody.addElement(myForm.toString());

		  // The conclusions and cases scripts are placed after the form, outside it.
		  myBody.addElement(creaConclusioniLayer());
		  myBody.addElement(creaCasiLayer());

		  LOG.debug("check ibm ViaVoice integration: ABILITA_MP2IMG: "+infoPC.ABILITA_MP2IMG+", usaVocale"+logged_user.usaVocale+", ip:"+infoPC.ip);
          // The speech script and objects are emitted only when the PC parameter ABILITA_MP2IMG
          // and the user's usaVocale are both "S", ignoring case. Any other value, including "",
          // leaves them out.
          if (infoPC.ABILITA_MP2IMG.equalsIgnoreCase("S") && logged_user.usaVocale.equalsIgnoreCase("S")) {
        	  LOG.debug("Ibm ViaVoice integration enabled...");
              myBody.addElement(creaVbScriptViaVoice());

          }
          // The auxiliary forms are appended as separate siblings of frmMain. HTML submits only a
          // form's own fields, so none of their fields reach registraReferto.
          myBody.addElement(addForms());
			  myBody.addElement("\n");
          if (menuConsolle != null) {
        	  myBody.addElement(menuConsolle.myDDMenu.toString());
          }



          // The bottom script is the last body element, so initGlobalObject runs only after the
          // forms and layers above have been parsed.
          myBody.addElement(addBottomJScode());

		}
		catch (NullPointerException e) {
			throw new RaltavikWorklistException(e);
		}

		return myBody;
	}

	public Document creaDocumentoHtml() throws RaltavikWorklistException {
		Document myDoc =null;

		myDoc = new Document();
        // A fresh map for every document build; initMainObjects fills it through caricaHashEsami.
        hashEsami =new Hashtable();

		try {
          myDoc.setTitle(creaTitoloHtml());

          // Order matters: initMainObjects loads the objects every later step reads, creaBodyHtml
          // sets privateDataRef, and creaHeadHtml then emits that value in the top script.
          initMainObjects();
          myDoc.setBody(creaBodyHtml());
          myDoc.setHead(creaHeadHtml());


  	}


		catch (NullPointerException e) {
			// NullPointerExceptions are wrapped so callers only deal with
			// RaltavikWorklistException; the stack trace is printed first, as it is for the
			// rethrown worklist exception.
			RaltavikWorklistException myEx = new RaltavikWorklistException(e);
	        e.printStackTrace();
			throw myEx;
		}
		catch (RaltavikWorklistException e) {
			e.printStackTrace();
			throw e;
		}
		return myDoc;

	}


	/**
	 * Loads the user, PC and global settings. It then remaps and loads the exams, followed by
	 * patient, staff, report, text, provenance and versions, and bundles them into myConsolleInfo.
	 * Every failure is rethrown as RaltavikWorklistException.
	 */
	private void initMainObjects() throws RaltavikWorklistException {

		classRsUtil myUtil = null;
		ResultSet mySet = null;
		TableResultSet myFk = null;
        String where_sql = "";
        int i = 0;
        String myIden_esa = "";
		String sql = "";
		structErroreControllo tmpErrore = new structErroreControllo(false,"");

        // The user and PC parameters come from the session. When the attribute parametri_pc is
        // absent, infoPC is null, and creaBodyHtml's read of infoPC.ABILITA_MP2IMG fails with a
        // NullPointerException.
        logged_user = Global.getUser(mySession);
		infoPC = (basePC)mySession.getAttribute("parametri_pc");
		try {
		 // An RaltavikHttpException is swallowed here. infoGlobali keeps its previous value, which is
		 // null on a fresh instance.
		 infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
		}
		catch (RaltavikHttpException e) {
		}

		// The wrapper is built even when infoGlobali is null, and every layout and rule class
		// receives this single object.
		myWrapperInfo= new baseWrapperInfo(logged_user,infoGlobali,infoPC,mySession,myContext,myRequest);


		try {
          new classJsObject();

          myUtil = new classRsUtil();

  		  // Remapping may replace inputIdenEsa with a longer id list, so it must run before the
  		  // list is split into the WHERE clause below. A failure becomes an exception that carries
  		  // the SQL text.
  		  if (!inputRimappaIdenEsame.equalsIgnoreCase("N")) {
	          tmpErrore=rimappaIdenEsa(inputIdenEsa);
          }
          if (tmpErrore.bolError) {
	          throw new RaltavikWorklistException(this,"Errore rimappaggio esami.iden" + "\n" + tmpErrore.strDescrErrore+ "\n");
          }

          // Splits on the literal '*' and ORs the ids: "101*102" becomes " WHERE iden=101 or
          // iden=102".
          String[] iden_esame_array=inputIdenEsa.split("[*]");

          where_sql="";
          for (i=0;i<iden_esame_array.length;i++) {
         	if (where_sql.equalsIgnoreCase("")) {
              where_sql= " WHERE iden="+iden_esame_array[i];
         	}
         	else {
              where_sql+= " or iden="+iden_esame_array[i];
         	}
          }

		  myFk = new TableResultSet();
		  myFk.setLogOnDb(logged_user, "consolleEngine.initMainObjects");
		  // Rows come ordered by iden_ref descending. The first row's iden becomes the main exam,
		  // whose patient, staff and provenance ids are used below.
		  sql = "Select * from esami " + where_sql+ " order by iden_ref desc";

		  mySet=myFk.returnResultSet(logged_user.db.getDataConnection(), sql);
          // With no matching rows, hashEsami stays empty and myEsa below is null. The resulting
          // NullPointerException is rethrown as RaltavikWorklistException.
          if (mySet.next()) {
            // caricaHashEsami rewinds the cursor itself, so the row already consumed by next() is
            // still loaded into hashEsami.
            myIden_esa = myUtil.returnStringFromRs(mySet, "iden");

          	caricaHashEsami(mySet);

          }

          // The report id comes from the map rather than from the ordered rows. If several exams
          // carry different non-empty iden_ref values, the choice follows hash order.
          iden_ref=getFirstIdenRefNotNull(hashEsami);

          classEsame myEsa = (classEsame)hashEsami.get(myIden_esa);

		  // The patient and the staff in iden_medp, iden_medi and iden_tec all come from the main
		  // exam, not from the other selected exams.
		  myPaziente  = new classPaziente(logged_user.db.getDataConnection(),myEsa.iden_anag);

		  myMedProp  = new classPersonale(logged_user.db.getDataConnection(),myEsa.iden_medp);
		  myMedInv   = new classPersonale(logged_user.db.getDataConnection(),myEsa.iden_medi);
		  myTec      = new classPersonale(logged_user.db.getDataConnection(),myEsa.iden_tec);


		  // classReferto is created for an empty iden_ref as well. Later code reads Referto fields
		  // in both the insert and the modify case.
		  myReferto  = new classReferto(logged_user.db.getDataConnection(),iden_ref);


		  // Without a report, the referring doctor is the exam's iden_medr, and the operator and
		  // second doctor are created without an id. With a report, all three come from the stored
		  // report.
		  if (iden_ref.equalsIgnoreCase("")) {
		  	myMedRef   = new classPersonale(logged_user.db.getDataConnection(),myEsa.iden_medr);
		  	myOpe      = new classPersonale(logged_user.db.getDataConnection());
		  	myMedRef2  = new classPersonale(logged_user.db.getDataConnection());
		  } else {
		  	myMedRef  = new classPersonale(logged_user.db.getDataConnection(),myReferto.iden_med);
		    myOpe = new classPersonale(logged_user.db.getDataConnection(),myReferto.iden_ope);
		  	myMedRef2   = new classPersonale(logged_user.db.getDataConnection(),myReferto.iden_med2);
		  }

		  // Report text and versions are looked up by iden_ref, and provenance by the main exam's
		  // iden_pro.
		  myRefTxt = new classRefTxt(logged_user.db.getDataConnection(),iden_ref);
		  myProv     = new classProvenienza(logged_user.db.getDataConnection(),myEsa.iden_pro);
		  myVersioniReferti = new classVersioniReferti(logged_user.db.getDataConnection(), iden_ref);

		  myConsolleInfo = new classInfoConsolle(hashEsami,
		                                         myPaziente,
		                                         myMedProp,
		                                         myMedRef,
		                                         myMedInv,
		                                         myTec,
		                                         myReferto,
		                                         myRefTxt,
		                                         myProv,
		                                         myOpe,
		                                         myMedRef2,
		                                         myVersioniReferti,
		                                         iden_ref
		                                        );
		  // Only "S", ignoring case, turns on read-only mode; the default "N" and any other value
		  // turn it off.
		  if (this.inputOpenConsoleInReadOnlyMode.equalsIgnoreCase("S")) {
		      myConsolleInfo.openReadOnlyMode = true;
		  } else {
		     myConsolleInfo.openReadOnlyMode = false;
		  }

		  // The same rule applies to forceWritingNoCDCcheck, driven by HforceWriting.
		  if (this.inputForceWriting.equalsIgnoreCase("S")) {
		  	 myConsolleInfo.forceWritingNoCDCcheck = true;
		  } else {    
		  	 myConsolleInfo.forceWritingNoCDCcheck = false;
		  }
          // myVocal needs the finished myConsolleInfo. creaHeadHtml and addTopJScode read it later
          // for the script link and the report control id.
          myVocal=new vocalInfoProfile(myWrapperInfo,myConsolleInfo);

          {
        	  // The saving check runs last, after both flags above are stored on the object it
        	  // receives. Its result becomes enableSaving, which addTopJScode writes as
        	  // registrazioneAbilitata.
        	  boolean enableSavingCheck = (new consolleEnableSavingCheck(myConsolleInfo, myWrapperInfo)).getEnableSavingCheck();

              myConsolleInfo.enableSaving = enableSavingCheck;
          }
 		}
		catch (RaltavikWorklistException e) {
  			LOG.error("Eccezione RaltavikException: " + e.getMessage()+" - sql: "+sql );
			throw e;
		}
		catch(NullPointerException npe) {
			RaltavikWorklistException myEx = new RaltavikWorklistException(npe);
  			LOG.error("Eccezione  Nullpointer: " + npe.getMessage()+" - sql: "+sql,Integer.valueOf(3));
			throw myEx;
		}
		catch (Exception e) {
			RaltavikWorklistException myEx = new RaltavikWorklistException(e);
  			LOG.error("Eccezione  java.lang : " + e.getMessage()+" - sql: "+sql,Integer.valueOf(3));
			throw myEx;
		}
		finally {
			// Closing runs on every path. Any exception while closing is dropped so it cannot
			// replace the exception already being thrown.
			try {
				mySet.close();mySet=null;
				myFk.close();myFk=null;
			}
 			catch (Exception e) {
 			}
		}
	}

	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException {
		classHeadHtmlObject myHead =null;
		ResultSet mySet = null;
		ResultSet oRs2 = null;
		TableResultSet myFk = null;
		TableResultSet myFkArt = null;

		classJsObject myJsObject = null;
		classRsUtil myUtil = null;
        String where_sql = "";
        String where_iden = "";
        int i = 0;
		String sql = "";
		
		myHead = new classHeadHtmlObject();
			try {


        // The include string is looked up with this class's fully qualified name,
        // worklist.consolleEngine, as one of its keys.
        myHead.addElement(classTabExtFiles.getIncludeString(logged_user,
		              					           "",
		          	 			                   this.getClass().getName(),
												   myContext,
		              					           myRequest,
		              					           mySession
		                    					  )
		                );

          myJsObject = new classJsObject();

          myUtil = new classRsUtil();
		  // The same id list as in initMainObjects, including any remapping, because inputIdenEsa
		  // is the field that rimappaIdenEsa rewrites.
		  String[] iden_esame_array=inputIdenEsa.split("[*]");

          where_iden="";
          for (i=0;i<iden_esame_array.length;i++) {
         	if (where_iden.equalsIgnoreCase("")) {
              where_iden=" esami.iden="+iden_esame_array[i];
         	}
         	else {
              where_iden+=" or esami.iden="+iden_esame_array[i];
         	}
          }


		  // The OR list is wrapped in parentheses so the join conditions apply to every id:
		  // "(esami.iden=101 or esami.iden=102) AND (esami.iden_esa=tab_esa.iden)". Without them,
		  // the AND would bind only to the last id. The (+) outer joins keep exams that have no
		  // tab_sal or tab_aetitle row, with aetitle left null.
		  where_sql=" WHERE "+"("+where_iden+")"+" AND (esami.iden_esa=tab_esa.iden)";
		  where_sql+=" AND (tab_aetitle.iden (+) = tab_sal.iden_aetitle)";
		  where_sql+=" AND (tab_sal.iden (+) = esami.iden_sal)";
          sql = "Select esami.quesito, esami.quadro_cli, esami.reparto,esami.dat_esa, esami.iden,tab_esa.descr,tab_esa.cod_esa, tab_esa.metodica";
          sql+=", tab_aetitle.descr as aetitle, esami.id_esame_dicom";

          sql+=" from esami, tab_esa, tab_aetitle, tab_sal ";


		  sql+=where_sql;

		  myFk = new TableResultSet();
		  myFk.setLogOnDb(logged_user, "consolleEngine.creaHeadHtml");
		  mySet=myFk.returnResultSet(logged_user.db.getDataConnection(), sql);

		  // When at least one row matches, creaArrayJS writes one JavaScript array per mapped
		  // column, named by the map's values; for example, the descr column becomes
		  // array_descr_esame. With no rows, nothing is written.
		  if  (mySet.next()) {
  		    Hashtable arrayNames= new Hashtable();
  		      arrayNames.put("iden",     "array_iden_esame");
  		      arrayNames.put("descr",    "array_descr_esame");
  		      arrayNames.put("cod_esa",  "array_cod_esa");
  		      arrayNames.put("reparto",  "array_reparto");
  		      arrayNames.put("aetitle",  "array_aetitle");
  		      arrayNames.put("id_esame_dicom",  "array_id_esame_dicom");
  		      arrayNames.put("metodica", "array_metodica");
  		      arrayNames.put("dat_esa",  "array_dat_esa");
		      myHead.addElement(myJsObject.creaArrayJS(mySet,arrayNames,false));
          }

          
          // Rebuilds the id list against esecuzio.iden_esame. It is parenthesized again below so
          // the join to mg_art holds for each id.
          where_sql="";
          for (i=0;i<iden_esame_array.length;i++) {
         	if (where_sql.equalsIgnoreCase("")) {
              where_sql+=" esecuzio.iden_esame="+iden_esame_array[i];
         	}
         	else {
              where_sql+=" or esecuzio.iden_esame="+iden_esame_array[i];
         	}
          }
          
          
          // Loads the description and quantity of each article recorded in esecuzio for the
          // selected exams. If any exist, they become array_descr_art and a quantity array.
          sql = "Select mg_art.descr, esecuzio.qta from esecuzio, mg_art ";
          sql+= " where esecuzio.iden_art = mg_art.iden ";
          sql+= " AND ("+where_sql+")"; 
          
          myFkArt = new TableResultSet();
		  myFkArt.setLogOnDb(logged_user, "consolleEngine.creaHeadHtml");
		  oRs2=myFkArt.returnResultSet(logged_user.db.getDataConnection(), sql);

		  if  (oRs2.next()) {
  		    Hashtable arrayNames= new Hashtable();
  		      arrayNames.put("descr",    "array_descr_art");
  		      arrayNames.put("qta",     " array_qta_art");
		      myHead.addElement(myJsObject.creaArrayJS(oRs2,arrayNames,false));
          }          
          




		  // These last elements need myVocal, the user's labels and privateDataRef, so the head
		  // can only be built after initMainObjects and creaBodyHtml.
		  myHead.addJSLink(myVocal.getJsManageCode());
		  myHead.addJscode(myJsObject.getArrayLabel("consolle",myWrapperInfo.getUser()));
		  myHead.addElement(creaMetaHtml());
		  myHead.addElement(addTopJScode());


		}
		catch (RaltavikWorklistException e) {
  			LOG.error("Eccezione cause: " + e.getMessage() + " - sql: "+sql );
			throw e;
		}
		catch(NullPointerException npe) {
			RaltavikWorklistException myEx = new RaltavikWorklistException(npe);
  			LOG.error("Eccezione cause: " + npe.getMessage() + " - sql: "+sql );
			throw myEx;
		}
		catch (Exception e) {
			RaltavikWorklistException myEx = new RaltavikWorklistException(e);
  			LOG.error("Eccezione cause: " + e.getMessage() + " - sql: "+sql );
			throw myEx;
		}
		finally {
			try {
				mySet.close();mySet=null;
				myFk.close();myFk=null;
				myFkArt.close();myFkArt=null;
			}
 			catch (Exception e) {
 			}
		}

		return myHead;
	}

	public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException {
		classMetaHtmlObject myMeta =null;

		// Returns an empty meta element; the head always receives one.
		myMeta = new classMetaHtmlObject();
		return myMeta;
	}

	public Title creaTitoloHtml() throws RaltavikWorklistException {
		Title myTitle =null;

		try {
		  // The title text is a single space, and the id htmlTitolo lets page script find the
		  // element.
		  myTitle = new Title(" ");
          myTitle.addAttribute("id","htmlTitolo");
		}
		catch (Exception e) {
			RaltavikWorklistException myEx = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw myEx;
		}
		return myTitle;
	}



	private void leggiDatiInput() throws RaltavikWorklistException {

		try {
	  	  // the exam ids end up in SQL text: only digits, '-' and the '*' separator are kept
	  	  this.inputIdenEsa		           = classStringUtil.checkNull(myRequest.getParameter("idenEsame")).replaceAll("[^0-9*\\-]", "");
	  	  // The remaining values are copied as sent; rimappaIdenEsa consults the three Diverse
	  	  // flags.
	  	  this.inputSorgente    	       = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
	  	  this.inputAccDiverse		       = classStringUtil.checkNull(myRequest.getParameter("HaccDiverse"));
	  	  this.inputMetDiverse		       = classStringUtil.checkNull(myRequest.getParameter("HmetDiverse"));
	  	  this.inputDataEsaDiverse	       = classStringUtil.checkNull(myRequest.getParameter("HdataEsaDiverse"));
	  	  this.inputRefertoStrutturato     = myRequest.getParameter("refertoStrutturato");
	  	  this.inputOpenConsoleInReadOnlyMode = classStringUtil.checkNull(myRequest.getParameter("HopenConsoleInReadOnlyMode"));
	  	  this.inputRimappaIdenEsame        = classStringUtil.checkNull(myRequest.getParameter("HrimappaIdenEsame"));
	  	  // An absent or empty HrimappaIdenEsame becomes "S", so remapping runs unless the caller
	  	  // sends "N". An absent read-only flag becomes "N".
	  	  if (this.inputRimappaIdenEsame.equalsIgnoreCase("")) {this.inputRimappaIdenEsame="S";};
	  	  if (this.inputOpenConsoleInReadOnlyMode.equalsIgnoreCase("")) {this.inputOpenConsoleInReadOnlyMode="N";};
	  	  
	  	  
	  	  this.inputForceWriting	   		  = classStringUtil.checkNull(myRequest.getParameter("HforceWriting"));
	  	  	  if (this.inputForceWriting.equalsIgnoreCase("")) {this.inputForceWriting="N";};	  	  	
	  	  
 	  	  this.inputExtParam_idenAnag	   = classStringUtil.checkNull(myRequest.getParameter("extParam_idenAnag"));
 	  	  this.inputExtParam_idenEsa	   = classStringUtil.checkNull(myRequest.getParameter("extParam_idenEsa"));
		  String dbg =  "console - input Variables";
		  dbg += "inputIdenEsa: " + this.inputIdenEsa + "\n";
		  dbg += "inputSorgente: " + this.inputSorgente + "\n";
		  dbg += "inputAccDiverse: " + this.inputAccDiverse + "\n";
		  dbg += "inputMetDiverse: " + this.inputMetDiverse + "\n";
		  dbg += "inputDataEsaDiverse: " + this.inputDataEsaDiverse + "\n";
		  dbg += "inputRefertoStrutturato: " + this.inputRefertoStrutturato + "\n";
		  dbg += "inputRefertoStrutturato: " + this.inputRefertoStrutturato + "\n";
		  dbg += "inputRimappaIdenEsame: " + this.inputRimappaIdenEsame + "\n";
		  dbg += "inputOpenConsoleInReadOnlyMode: " + this.inputOpenConsoleInReadOnlyMode + "\n";
		  dbg += "inputForceWriting: " + this.inputForceWriting + "\n";
		  
		  dbg += "inputExtParam_idenAnag: " + this.inputExtParam_idenAnag + "\n";
		  dbg += "inputExtParam_idenEsa: " + this.inputExtParam_idenEsa + "\n";
		}
		catch(NullPointerException npe) {
			// Any failure while reading parameters is wrapped after its stack trace is printed, so
			// the constructor fails with RaltavikWorklistException.
			RaltavikWorklistException myEx = new RaltavikWorklistException(npe);
			npe.printStackTrace();
			throw myEx;
		}
		catch (Exception e) {
			RaltavikWorklistException myEx = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw myEx;
		}

	}

	/**
	 * Besides building the patient header, this stores the rendered date/time label in
	 * privateDataRef for addTopJScode. If processData throws RaltavikUtilException, only the stack
	 * trace is printed.
	 */
	private classTabHeaderFooter creaHeaderPaziente() {
		classLabelHtmlObject myLabelHead  = null;
		classLabelHtmlObject myLabel = null;
		classLabelHtmlObject myLabelDati  = null;
		
        String 			  strIdenAnag = "";

		String            strData = "";
		String            strHeader = "";
		classDivButton myButton = null;
		classTabHeaderFooter myHeader = null;
        classImgHtmlObject oImg;

		
		IprocessBaseFormElement myIbaseForm = null;
		classBaseFormElement   myBaseForm = null;
		Vector 		           myVettLabel = new Vector();
		
		myLabelDati 	= new classLabelHtmlObject("", "","lblDataReferto");

		try {

			// classDataRefModifier fills the report date/time label from myConsolleInfo and
			// myWrapperInfo. The element returned by processData replaces the one passed in.
			myIbaseForm = new classDataRefModifier();

			myLabelHead = new classLabelHtmlObject("Data/ora referto:", "","lblDESCR_DAT_REF");
			myVettLabel.add(new classLabelHtmlObject("", "","lblDAT_REF"));
			myBaseForm  = new classBaseFormElement(myLabelHead, myVettLabel);
			myBaseForm  = myIbaseForm.processData(myBaseForm,myConsolleInfo,myWrapperInfo);
			
		}
		catch (RaltavikUtilException e) {
			e.printStackTrace();
		}
		// If processData fails, myBaseForm is still the element built just above, so its
		// unprocessed first label is stored instead.
		this.privateDataRef=myBaseForm.getObjectList().get(0).toString();

		// strData is the age derived from the birth date. The name label shows surname, name and
		// the birth date as formatted by str2data.
		strData=classStringUtil.retrieveAge(myConsolleInfo.Paziente.data);
	    myLabel = new classLabelHtmlObject(myConsolleInfo.Paziente.cogn + " " +myConsolleInfo.Paziente.nome+ " " + classStringUtil.str2data(myConsolleInfo.Paziente.data),"","lblDescrizionePaziente");
	    myLabelHead = new classLabelHtmlObject("","","lblEta");

        // The header cell holds strIdenAnag (empty here), the name label, an empty lblEta label
        // and a raw lblAgeValue label carrying the age text.
        strHeader  = strIdenAnag+		   
			         "&nbsp;"+
                     myLabel.toString()+
                     "&nbsp;"+
			         myLabelHead.toString()+
                     "<LABEL id='lblAgeValue'>"+strData+"</label>";
		myHeader=new classTabHeaderFooter(strHeader);

		
		
		// The zoom button, which calls zoomConsolleLeftFrame, appears only for users whose
		// useNewConsoleLayout is not "S".
		if (!myWrapperInfo.getUser().useNewConsoleLayout.equalsIgnoreCase("S")) {
			oImg=new classImgHtmlObject("imagexPix/placeHolder.gif","imgPlaceHolder","",0,"21px","21px");
			myButton = new classDivButton(oImg.toString(), "toRight", "javascript:zoomConsolleLeftFrame();", "linkZoom", "divBtZoom");
            myHeader.addColumn("classMiniButtonheader",myButton.toString());
		}
		myHeader.setClasses("classTabHeader","classTabHeaderSx","classTabHeaderMiddle","classTabHeaderDx");
		myHeader.addAttributeToTable("id", "headerFirstLayout");

		return myHeader;
	}


	private classTabHeaderFooter creaHeaderEsami() {
		classLabelHtmlObject myLabel = null;

		classTabHeaderFooter myHeader = null;


		// The title label starts empty, and the header table gets the id headerSecondLayout.
		myLabel=new classLabelHtmlObject("","","lbltitoloEsami");
		myHeader=new classTabHeaderFooter(myLabel);


        myHeader.addAttributeToTable("id", "headerSecondLayout");

		return myHeader;
	}



	private classTabHeaderFooter creaHeaderTestoReferto() throws RaltavikWorklistException {
		classDivButton myButton = null;
		classTabHeaderFooter myHeader = null;
		classLabelHtmlObject myLabel=null;
		classDivHtmlObject myDivCell=null;
		structErroreControllo myErrore = new structErroreControllo(false,"");
		classMenuFactory myMenuFactory = null;
		
		myDivCell=new classDivHtmlObject("menuDDcontainer");

        // Automatic menu entries are keyed by the patient, the first exam and iden_ref, which is
        // "" for a report not yet saved.
        myMenuFactory = new classMenuFactory(logged_user,"consolle",mySession);

        myMenuFactory.addAutomaticElements(infoGlobali,
        		                           infoPC,
        		                           myConsolleInfo.Paziente.iden,
        		                           myConsolleInfo.getEsameByIndex(0,myErrore).iden,
        		                           iden_ref
        		                          );


		try {
			// Menu 0 from the factory becomes the carousel shown in this header. A
			// RaltavikUtilException here is rethrown and aborts the whole body.
			this.menuCarousel = myMenuFactory.getMenuTendina(0);
		}
		catch (RaltavikUtilException e) {
			throw new RaltavikWorklistException(e);
		}



		// The suspend button is always added when the report is not suspended. For a suspended
		// report it is added only if the user has sblocca_referto "S" or is the report's doctor;
		// for example, user iden_per 57 must match Referto.iden_med "57".
		myButton = new classDivButton("&nbsp;", "pulsante", "javascript:sospeso();", "btSospeso","idDivSospeso");
		if (myConsolleInfo.Referto.sospeso.equalsIgnoreCase("S")) {
			if (myWrapperInfo.getUser().sblocca_referto.equalsIgnoreCase("S")) {
				myDivCell.appendSome(myButton);
			}
			else if (myConsolleInfo.Referto.iden_med.equalsIgnoreCase(java.lang.Integer.toString(myWrapperInfo.getUser().iden_per))) {
				myDivCell.appendSome(myButton);
			}
		} else {
 		  myDivCell.appendSome(myButton);		
		}



        myLabel = new classLabelHtmlObject("&nbsp;","","lbltitoloTestoReferto");
		myHeader=new classTabHeaderFooter(myLabel);
		myHeader.addColumn("classButtonHeaderContainer",myDivCell.toString());
		// The carousel column is added only when the factory returned a menu.
		if (this.menuCarousel != null) {
			myHeader.addColumn("classButtonHeaderCarousel",this.menuCarousel.getHtmlObjectWithLabel());
		}

	    myHeader.addAttributeToTable("id", "headerThirdLayout");
        myHeader.setId("headerThirdLayoutSx","headerThirdLayoutMiddle","headerThirdLayoutDx","headerThirdLayoutButton");

		return myHeader;
	}

	/**
	 * Adds one footer column for each command button column, in list order. Any failure is
	 * rethrown as RaltavikWorklistException.
	 */
	private classTabHeaderFooter creaFooterTestoReferto() throws RaltavikWorklistException {
		classLabelHtmlObject myLabel=null;
		classTabHeaderFooter myFooter = null;
		ArrayList myListCols= null;


		myLabel = new classLabelHtmlObject("&nbsp;","","lblFooterReferto");

		myFooter=new classTabHeaderFooter(myLabel);
		try {
			myListCols = new ArrayList();
			myListCols=new consolleCommandButtons(myConsolleInfo,myWrapperInfo).getColsLayout();
			for (int i=0;i<myListCols.size();i++) {
				myFooter.addColumn("classButtonHeader",myListCols.get(i).toString());
			}

        	myFooter.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");

			myFooter.addAttributeToTable("id", "footerConsolle");
		}
		catch (Exception e) {
  			RaltavikWorklistException myEx = new RaltavikWorklistException(e);

  			LOG.error("Eccezione cause: " + e.getMessage());
			throw myEx;
		}
		return myFooter;
	}


	private void caricaHashEsami (ResultSet rs) throws RaltavikWorklistException {
		classEsame myClassEsame = null;
		classRsUtil myUtil = null;
		String currentIden = "";
		try {
		  myUtil = new classRsUtil();

		  // The caller has already advanced past the first row, so the cursor is rewound to load
		  // every row. beforeFirst needs a scrollable ResultSet; on a forward-only one JDBC throws
		  // SQLException, which is wrapped below.
		  rs.beforeFirst();
		  while (rs.next()) {
			  currentIden = myUtil.returnStringFromRs(rs, "iden");
			  // Each exam is reloaded by its iden through classEsame rather than built from the
			  // current row.
			  myClassEsame = new classEsame(logged_user.db.getDataConnection(),currentIden);
		  	// The inner catches ignore an image count that is null or not an integer.
		  	// NoSuchFieldError, which the JVM raises when the loaded classEsame lacks the field,
		  	// is only logged. With rows whose N_KEYIMG is "3" and then "0", nKeyImgInDb ends as
		  	// "3".
		  	try {
		  			try {
		  				if (Integer.parseInt(myClassEsame.N_KEYIMG) > 0) 
		  				  this.nKeyImgInDb = String.valueOf(myClassEsame.N_KEYIMG);
		  			} catch (Exception e) { }
		  			try {
		  				if (Integer.parseInt(myClassEsame.N_ALLIMG) > 0) 
	  				      this.nAllImgInDb = String.valueOf(myClassEsame.N_ALLIMG);
		  			} catch (Exception e) { }
		  	} catch (NoSuchFieldError er) {
		  		LOG.error("N_KEYIMG e N_ALLIMG non esistono in classEsame");
		  	}
		  	
		  	
			  // Hashtable.put replaces an entry with the same key, so a repeated iden keeps the
			  // later object.
			  hashEsami.put(currentIden,myClassEsame);
		  }

		}
		catch (NullPointerException npe) {
			// currentIden in these messages is the exam being loaded when the failure happened, or
			// "" if the failure came before the first row.
			RaltavikWorklistException myEx = new RaltavikWorklistException(npe);
		  	LOG.error("Error loading hashEsami on iden: " + currentIden +" cause: " + npe.getMessage() );
			throw myEx;
		}
		catch (RaltavikUtilException e) {
			RaltavikWorklistException myEx = new RaltavikWorklistException(this,e.getMessage());
			LOG.error("Error loading hashEsami on iden: " + currentIden +" cause: " + e.getMessage() );
			throw myEx;
		}
		catch (SqlQueryException e) {
			RaltavikWorklistException myEx = new RaltavikWorklistException(this,e.getMessage());
			LOG.error("Error loading hashEsami on iden: " + currentIden +" cause: " + e.getMessage() );
			throw myEx;
		}
		catch (SQLException e) {
			RaltavikWorklistException myEx = new RaltavikWorklistException(this,e.getMessage());
			
			LOG.error("Error loading hashEsami on iden: " + currentIden +" cause: " + e.getMessage() );
			throw myEx;
		}
	}



	private String getFirstIdenRefNotNull(Hashtable hash) {
		classEsame myEsa = null;
		Enumeration myEnum = null;
		String currentKey ="";
		
		// Returns the first non-empty iden_ref in the map's key enumeration order. It returns ""
		// for a null map or when no exam has one. With exams 101 (iden_ref "") and 102 (iden_ref
		// "900"), the result is "900".
		if (hash != null) {
			myEnum = hash.keys();
			while (myEnum.hasMoreElements()) {
				currentKey = (String)myEnum.nextElement();
				myEsa=(classEsame)hash.get(currentKey);
				if (! myEsa.iden_ref.equalsIgnoreCase("")) {
					return myEsa.iden_ref;
				}
			}
		}
		return "";
	}


    public String addTopJScode() {
    classEsame myEsa=null;
    ArrayList myListScheda=new ArrayList();
    ArrayList myListIdenScheda=new ArrayList();
    ArrayList myListEsame=new ArrayList();
    String jsArrayScheda="";
    String jsArrayIden_Scheda="";
    String jsArrayIden_Esame="";
    StringBuffer mystring =null;

	String strIden="";


        mystring = new StringBuffer();
		try {

          // Server objects are serialized to JavaScript before the SCRIPT block: global settings,
          // user, PC parameters and the report.
          mystring.append(classJsObject.javaClass2jsClass(myWrapperInfo.getGlobal()));
          mystring.append(classJsObject.javaClass2jsClass(myWrapperInfo.getUser()));
          mystring.append(classJsObject.javaClass2jsClass(myWrapperInfo.getPC()));
          mystring.append(classJsObject.javaClass2jsClass(myConsolleInfo.Referto));

          mystring.append("<SCRIPT>");
          mystring.append("\n");
          
          mystring.append ("// setto valore id dell'oggetto usato come ReportControl\n");
          // Values from the loaded objects go into quotes as they are. The patient iden on the
          // next line is written unquoted.
          mystring.append("var reportControlID = '"+this.myVocal.getObjID()+"';\n");
          mystring.append("var globalIdenAnag = "+this.myConsolleInfo.Paziente.iden+";\n");
          
          mystring.append("var PatientId = '"+this.myConsolleInfo.Paziente.id_paz_dicom+"';\n");
          mystring.append("var PatientSex = '"+this.myConsolleInfo.Paziente.sesso+"';\n");
          
          // Request-derived values go through escapeJsString because they sit inside double-quoted
          // literals. An absent refertoStrutturato becomes the text "null" in quotes.
          mystring.append("var globalReadOnlyMode = \""+escapeJsString(this.inputOpenConsoleInReadOnlyMode) +"\";\n");
          mystring.append("var globalRefertoStrutturato = \""+escapeJsString(this.inputRefertoStrutturato) +"\";\n");
          // The HTML stored by creaHeaderPaziente is inserted without escaping; it is "" if the
          // body has not been built yet.
          mystring.append("var dataOraRefertoHtmlValue=\""+this.privateDataRef+"\";\n");
          mystring.append("var forceWritingNoCDCcheck=\""+escapeJsString(this.inputForceWriting)+"\";\n");
          mystring.append("var nKeyImgInDb=\""+this.nKeyImgInDb+"\";\n");
          mystring.append("var nAllImgInDb=\""+this.nAllImgInDb+"\";\n");
          



		  // One pass over listaEsami fills three parallel lists, so index i of each list refers to
		  // the same exam. The lists hold its SCHEDA_IN_CONSOLE, the id returned by
		  // classSchedaGenerica.getIden, and its iden.
		  Enumeration en=myConsolleInfo.listaEsami.keys();
	 	  while ( en.hasMoreElements()) {
	 	  	strIden=(String)en.nextElement();
	 	  	myEsa=(classEsame)myConsolleInfo.listaEsami.get(strIden);
			myListScheda.add(myEsa.SCHEDA_IN_CONSOLE);
			myListEsame.add(myEsa.iden);

		  	// An empty scheda name or a failed lookup still adds "", so the three lists stay the
		  	// same length.
		  	if (!myEsa.SCHEDA_IN_CONSOLE.equalsIgnoreCase("")) {
		    	try {
		    	  myListIdenScheda.add(classSchedaGenerica.getIden(logged_user, myEsa.SCHEDA_IN_CONSOLE, myEsa.iden));
                }
                catch (Exception e) {
                  LOG.error("Error initializing classSchedaGenerica - Error: " + e.getMessage());
                  myListIdenScheda.add("");
                }
	      	}
		  	else {
	          myListIdenScheda.add("");
		    }
          }

          // A single exam is written as new Array(1) followed by an assignment to index 0.
          // Otherwise the quoted values are joined by commas: exams 101 and 102 give new
          // Array('101','102'), and no exams give new Array().
          if (myListScheda.size()==1) {
            mystring.append("var listaSchedaConsole = new Array(1);\n");
            mystring.append("var listaIdenSchedaConsole = new Array(1);\n");
            mystring.append("var listaIdenEsame_SchedaConsole = new Array(1);\n");

            mystring.append("listaSchedaConsole[0] = '"+(String)myListScheda.get(0)+"';\n");
            mystring.append("listaIdenSchedaConsole[0] = '"+(String)myListIdenScheda.get(0)+"';\n");
            mystring.append("listaIdenEsame_SchedaConsole[0] = '"+(String)myListEsame.get(0)+"';\n");
          }
          else {
			  for (int i=0;i<myListScheda.size();i++) {
			    if  (jsArrayScheda.equalsIgnoreCase("")) {
				  jsArrayScheda="'"+(String)myListScheda.get(i)+"'";
				  jsArrayIden_Scheda="'"+(String)myListIdenScheda.get(i)+"'";
				  jsArrayIden_Esame="'"+(String)myListEsame.get(i)+"'";
			    }
			    else {
				  jsArrayScheda+=","+"'"+(String)myListScheda.get(i)+"'";
			  	  jsArrayIden_Scheda+=","+"'"+(String)myListIdenScheda.get(i)+"'";
			  	  jsArrayIden_Esame+=","+"'"+(String)myListEsame.get(i)+"'";
			    }
		      }
            mystring.append("var listaSchedaConsole = new Array("+jsArrayScheda+");\n");
            mystring.append("var listaIdenSchedaConsole = new Array("+jsArrayIden_Scheda+");\n");
            mystring.append("var listaIdenEsame_SchedaConsole = new Array("+jsArrayIden_Esame+");\n");
          }


          // A second pass collects each exam's moduloConsole into listaModuliConsole. If that pass
          // fails, the error is logged and the array is left out.
          ArrayList myListModuli = new ArrayList();

              try {
                en=myConsolleInfo.listaEsami.keys();
                String currentKey="";
                while (en.hasMoreElements()) {
                  currentKey=(String)en.nextElement();
                  myListModuli.add(((classEsame)myConsolleInfo.listaEsami.get(currentKey)).moduloConsole);
                }

                mystring.append(classJsObject.convertArrayList2jsArray(myListModuli,"listaModuliConsole",true));


              }
              catch (Exception e) {
            	LOG.error(e.getMessage());
              }

              



			// With no report, the page is in INSERIMENTO mode with empty texts and bolSospeso
			// false. Otherwise it is in MODIFICA mode, bolSospeso follows Referto.sospeso, and the
			// stored text, RTF and HTML pass through processReportText before going into single
			// quotes.
			if (myConsolleInfo.iden_ref.equalsIgnoreCase("")) {
				mystring.append("var tipoModalita='INSERIMENTO';\n");
			    mystring.append("var refertoTXT='';\n");
		   	    mystring.append("var refertoRTF='';\n");
			    mystring.append("var refertoHTML='';\n");
			    mystring.append("var bolSospeso=false;\n");
            } else {
		      if (myConsolleInfo.Referto.sospeso.equalsIgnoreCase("S")) {
		        mystring.append("var bolSospeso=true;\n");
		      } else {
			   mystring.append("var bolSospeso=false;\n");
			  }	

			  mystring.append("var tipoModalita='MODIFICA';\n");
			  mystring.append("var refertoTXT='"+classStringUtil.processReportText(myRefTxt.testo)+"';\n");
			  mystring.append("var refertoRTF='"+classStringUtil.processReportText(myRefTxt.testo_rtf)+"';\n");
			  mystring.append("var refertoHTML='"+classStringUtil.processReportText(myRefTxt.testo_html)+"';\n");

			}



            // The id joins the user's iden_per, "*" and this object's toString, which this class
            // does not override. The value therefore looks like "57*worklist.consolleEngine@"
            // followed by the instance's hex hash code.
            mystring.append("paramRptControl_idreport='"+String.valueOf(logged_user.iden_per)+"*" + this +"';\n");
            // getInfoIdReport returns the processed user description, "*" and the report iden.
            mystring.append("paramRptControl_infostatusbar='"+getInfoIdReport()+"';\n");
		    mystring.append("// la variabile registrazioneAbilitata indica se \u00e8 possibile registrare o meno \n");
	        // Mirrors enableSaving as computed by consolleEnableSavingCheck in initMainObjects.
	        if (myConsolleInfo.enableSaving) {
			  mystring.append("var registrazioneAbilitata =  true;\n");
	        } else {
			  mystring.append("var registrazioneAbilitata = false;\n");
		    }	         

		    mystring.append("</SCRIPT>");

		}
 	    catch (Exception e) {
		  // Any exception is only logged, and the method returns whatever was appended before the
		  // failure.
		  LOG.error("addTopJScode - Error: " + e.getMessage());			
		  }

        return mystring.toString();
    }


    private static String escapeJsString(String value) {
      // A null value becomes the four characters null, which callers then place inside quotes.
      if (value == null) {
        return "null";
      }
      StringBuilder sb = new StringBuilder(value.length());
      for (int k = 0; k < value.length(); k++) {
        char c = value.charAt(k);
        if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c == '/'
            || c < 0x20 || c == '\u2028' || c == '\u2029') {
          sb.append(String.format("\\u%04x", (int) c));
        } else {
          sb.append(c);
        }
      }
      return sb.toString();
    }

    public String addBottomJScode() {
      StringBuffer mystring =null;

      mystring = new StringBuffer();
      // A single call to initGlobalObject, which creaBodyHtml emits last in the body.
      mystring.append("<SCRIPT>");
      mystring.append("\n");
      mystring.append("initGlobalObject();\n");
      mystring.append("</SCRIPT>");
      return mystring.toString();
    }

    private void addHiddenFieldsMainForm(classFormHtmlObject myForm) {
		myForm.appendSome(new classInputHtmlObject("hidden","HtoCallAfterSaving","dopoRegistrazione()"));
		myForm.appendSome(new classInputHtmlObject("hidden","HIDEN_REF",myConsolleInfo.iden_ref));
    	myForm.appendSome(new classInputHtmlObject("hidden","HIDEN_ESA",""));
    	myForm.appendSome(new classInputHtmlObject("hidden","Hsorgente","consolle"));
    	myForm.appendSome(new classInputHtmlObject("hidden","HactionAfterSave",""));
        myForm.appendSome(new classInputHtmlObject("hidden","Hsospeso",myConsolleInfo.Referto.sospeso));
        myForm.appendSome(new classInputHtmlObject("hidden","HIDEN_ESA_TO_EXCLUDE",""));
        // HSCELTA_ESAMI carries the whole exam-selection box, built by getSceltaEsamiDivContent,
        // as HTML text in a hidden value. The suggestions and conclusions HTML come from the
        // stored report text.
        myForm.appendSome(new classInputHtmlObject("hidden","HSCELTA_ESAMI",getSceltaEsamiDivContent()));
        myForm.appendSome(new classInputHtmlObject("hidden","HsuggerimentiHTML",myConsolleInfo.RefTxt.suggerimenti_html));
        myForm.appendSome(new classInputHtmlObject("hidden","HconclusioniHTML",myConsolleInfo.RefTxt.conclusioni_html));
    }

	private String creaConclusioniLayer() {

		String mystring = "";
		// Returns a fixed external script tag, which creaBodyHtml places after frmMain;
		// creaCasiLayer below works the same way.
		mystring =  "<script type='text/javascript' src='std/jscript/worklist/al_conclusioniLayer.js' language='JavaScript'></script>";

		return mystring;
	}
	
	private String creaCasiLayer() {

		String mystring = "";
		mystring =  "<script type='text/javascript' src='std/jscript/worklist/al_casiLayer.js' language='JavaScript'></script>";

		return mystring;
	}	

	private structErroreControllo rimappaIdenEsa(String inputIdenEsa) {
		classRsUtil myUtil = null;
		ResultSet set = null;
		TableResultSet oFk = null;
        String sql = "";
        String where_sql = "";
        int i = 0;
        String myIden_ref = "";
        String myIden_esa = "";
        String myDat_esa = "";
        String myIden_anag = "";
        String myNum_pre = "";
		structErroreControllo tmpErrore = new structErroreControllo(false,"");
        String[] iden_esame_array=null;
        boolean mappatoPerIdenRef=false;
        String tmpInputIdenEsa="";



        myUtil = new classRsUtil();

        // The parameter shadows the field of the same name. The queries use the ids as received,
        // while the results are written to this.inputIdenEsa.
        iden_esame_array=inputIdenEsa.split("[*]");
        where_sql="";
        for (i=0;i<iden_esame_array.length;i++) {
       	if (where_sql.equalsIgnoreCase("")) {
            where_sql= " WHERE iden="+iden_esame_array[i];
       	}
       	else  {
            where_sql+= " or iden="+iden_esame_array[i];
       	}
        }

        oFk = new TableResultSet();
        sql="Select * from esami "+where_sql+ " order by iden_Ref desc";
        try {
		      set = oFk.returnResultSet(logged_user.db.getDataConnection(), sql);
	          // Only the first row is read; with order by iden_Ref desc, it is the row whose
	          // iden_ref sorts first.
	          if  (set.next()) {
	              myIden_ref =  myUtil.returnStringFromRs(set, "iden_ref");
	              myIden_esa =  myUtil.returnStringFromRs(set, "iden_esa");
	              myDat_esa =  myUtil.returnStringFromRs(set, "dat_esa");
	              myIden_anag =  myUtil.returnStringFromRs(set, "iden_anag");
	              myNum_pre =  myUtil.returnStringFromRs(set, "num_pre");
	              mappatoPerIdenRef = !myIden_ref.equalsIgnoreCase("");
	          }
        }
        catch (Exception e) {
		  	tmpErrore.bolError = true;
		    tmpErrore.strDescrErrore = "rimappaIdenEsa - Errore nella SQL: " + sql + "\n" + e.getMessage();
		    return tmpErrore;
        }
        finally {
			try {
				set.close();set=null;
				oFk.close();oFk=null;
			}
 			catch (Exception e) {
 			}
        }

        // When that row has a report id, every exam sharing it is added: " WHERE iden=101" becomes
        // " WHERE iden=101 or iden_ref=900". The returned idens, joined with '*' as in "101*102",
        // replace the field. An error in either query is returned with bolError set and the SQL
        // text in the description.
        if (mappatoPerIdenRef) {
        	where_sql+=" or iden_ref="+myIden_ref;
        	sql="Select * from esami "+where_sql+ " order by iden_Ref desc";
			  try {


                  oFk = new TableResultSet();
			      set = oFk.returnResultSet(logged_user.db.getDataConnection(), sql);
                  
				  
                  
				  while (set.next()) {
					if (tmpInputIdenEsa.equalsIgnoreCase("")) {
					  tmpInputIdenEsa =  myUtil.returnStringFromRs(set, "iden");
					}
					else {
					  tmpInputIdenEsa +="*"+myUtil.returnStringFromRs(set, "iden");
					}
				  }
				  this.inputIdenEsa=tmpInputIdenEsa;
			  }
			  catch ( Exception e) {
			  	tmpErrore.bolError = true;
			    tmpErrore.strDescrErrore = "rimappaIdenEsa - Errore nella SQL: " + sql + "\n" + e.getMessage();
			    LOG.error("Error sql: "+sql);
			    return tmpErrore;
			  }
			  finally {
				try {
					set.close();set=null;
					oFk.close();oFk=null;
				}
	 			catch (Exception e) {
	 			}
			  }
			  return tmpErrore;
        }
		    // Without a report id on the first row, the field keeps the list as received.
		    if (inputDataEsaDiverse.equalsIgnoreCase ("N") && inputMetDiverse.equalsIgnoreCase ("N")  && inputAccDiverse.equalsIgnoreCase ("N")) {
		    this.inputIdenEsa=inputIdenEsa;
		    }
		    else {
		    this.inputIdenEsa=inputIdenEsa;
		    }

		return tmpErrore;
	}

    private classDivButton addPacsButton() {
		classDivButton myButton =null;
		// Returns null when the PC's pacsInfo is not active.
		if (myWrapperInfo.getPC().pacsInfo.bolActive) {
  	      myButton = new classDivButton("", "pulsante", "javascript:syncToPacs(pacsType,'');", "btSyncToPacs","idBtSyncToPacs");
		}
		return myButton;
    }

    private String addForms() {
	structErroreControllo tmpErrore = new structErroreControllo(false,"");
	StringBuffer mystring = new StringBuffer();
    mystring.append("\n");
    // Each form below posts to its own action and target window and is sent separately from
    // frmMain. Fields given "" here are not pre-filled by the server.
    classFormHtmlObject oForm=new classFormHtmlObject("frmTabelleStandard","scanDB","POST","winstd");
    				oForm.appendSome(new classInputHtmlObject("hidden","myric",""));
    				oForm.appendSome(new classInputHtmlObject("hidden","myproc",""));
    				oForm.appendSome(new classInputHtmlObject("hidden","mywhere",""));

    mystring.append(oForm.toString());


		// Only idenAnag is pre-filled, with the patient iden, and results go to frameTopConsolle.
		oForm=new classFormHtmlObject("frmListaPrecedenti","listaPrecedenti","POST","frameTopConsolle");
		oForm.appendSome(new classInputHtmlObject("hidden","idenEsame",""));
		oForm.appendSome(new classInputHtmlObject("hidden","idenAnag",myConsolleInfo.Paziente.iden));
		oForm.appendSome(new classInputHtmlObject("hidden","sorgente",""));
		oForm.appendSome(new classInputHtmlObject("hidden","idTabulator",""));
		oForm.appendSome(new classInputHtmlObject("hidden","idenRef",""));
		oForm.appendSome(new classInputHtmlObject("hidden","schedaEsame",""));
		mystring.append(oForm.toString()+"\n");
		// The two import forms share idenMedR, codEsa, sorgente, idTabulator and the window
		// wnd_importaRefertiStd. The manual form adds idGroupTabulator and posts to
		// refertiStandardInizio.
		oForm=new classFormHtmlObject("frmImportaRefertiStd","importaRefertiStd","POST","wnd_importaRefertiStd");
          oForm.appendSome(new classInputHtmlObject("hidden","idenMedR",""));
          oForm.appendSome(new classInputHtmlObject("hidden","codEsa",""));
          oForm.appendSome(new classInputHtmlObject("hidden","sorgente","consolle"));
		  oForm.appendSome(new classInputHtmlObject("hidden","idTabulator",""));
		mystring.append(oForm.toString()+"\n");
		oForm=new classFormHtmlObject("frmImportaRefertiStdManuale","refertiStandardInizio","POST","wnd_importaRefertiStd");
          oForm.appendSome(new classInputHtmlObject("hidden","idenMedR",""));
          oForm.appendSome(new classInputHtmlObject("hidden","codEsa",""));
          oForm.appendSome(new classInputHtmlObject("hidden","sorgente","consolle"));
		  oForm.appendSome(new classInputHtmlObject("hidden","idTabulator",""));
		  oForm.appendSome(new classInputHtmlObject("hidden","idGroupTabulator",""));
		mystring.append(oForm.toString()+"\n");

		// The text fields start empty, and idenRef carries the current report id.
		oForm=new classFormHtmlObject("frmFirmaDigitale","Servletfirma","POST","wndFirmaDigitale");
		     oForm.appendSome(new classInputHtmlObject("hidden","HTESTO_TXT",""));
		     oForm.appendSome(new classInputHtmlObject("hidden","HTESTO_RTF",""));
		     oForm.appendSome(new classInputHtmlObject("hidden","HTESTO_HTML",""));
			 oForm.appendSome(new classInputHtmlObject("hidden","H_XML_MODULE_OUTPUT",""));
			 oForm.appendSome(new classInputHtmlObject("hidden","H_HTML_MODULE_OUTPUT",""));

			 oForm.appendSome(new classInputHtmlObject("hidden","sorgente","consolle"));
			 oForm.appendSome(new classInputHtmlObject("hidden","idenRef",myConsolleInfo.iden_ref));
			 oForm.appendSome(new classInputHtmlObject("hidden","HREPARTO",""));
			 oForm.appendSome(new classInputHtmlObject("hidden","HidenSecondoMed",""));

			 oForm.appendSome(new classInputHtmlObject("hidden","hidFunctionToCall",""));
			mystring.append(oForm.toString()+"\n");
		 oForm=new classFormHtmlObject("frmCdBurn","cddirectburn","POST","wndBurnCd");
				    oForm.appendSome(new classInputHtmlObject("hidden","sorgente","consolle"));
				    oForm.appendSome(new classInputHtmlObject("hidden","strIdEsameDicomSoloEseguiti",""));
				    oForm.appendSome(new classInputHtmlObject("hidden","strIdEsameDicomValidati",""));
				    oForm.appendSome(new classInputHtmlObject("hidden","strBurnerToUse",""));
				mystring.append(oForm.toString());

		 mystring.append("\n");
		// frmDefinitivo carries the text fields again, with HupdateReportText "S" and the print
		// function REFERTO_STD.
		oForm=new classFormHtmlObject("frmDefinitivo","definitivo","POST","wndDefinitivo");
			 oForm.appendSome(new classInputHtmlObject("hidden","idenEsame",""));
			 oForm.appendSome(new classInputHtmlObject("hidden","Hsorgente","consolle"));
  			 oForm.appendSome(new classInputHtmlObject("hidden","HtoCallAfterSigned","dopoDefinitivo()"));
             oForm.appendSome(new classInputHtmlObject("hidden","HactionAfterSigned",""));
             oForm.appendSome(new classInputHtmlObject("hidden","Hreport",""));
             oForm.appendSome(new classInputHtmlObject("hidden","HupdateReportText","S"));
             oForm.appendSome(new classInputHtmlObject("hidden","HTESTO_TXT",""));
			 oForm.appendSome(new classInputHtmlObject("hidden","HTESTO_RTF",""));
			 oForm.appendSome(new classInputHtmlObject("hidden","HTESTO_HTML",""));
 			 oForm.appendSome(new classInputHtmlObject("hidden","HfunzioneStampa","REFERTO_STD"));
 			 oForm.appendSome(new classInputHtmlObject("hidden","HidenMedFirma",""));
 			 oForm.appendSome(new classInputHtmlObject("hidden","HidenSecondoMed",""));
 			 
 			 // HOPERATORE is the stored report's operator, or the logged user's iden_per when the
 			 // report has none.
 			 if (myConsolleInfo.Operatore.iden.equalsIgnoreCase("")) {
	 			 oForm.appendSome(new classInputHtmlObject("hidden","HOPERATORE",String.valueOf(logged_user.iden_per)));
 			 } else {
 			 	oForm.appendSome(new classInputHtmlObject("hidden","HOPERATORE",myConsolleInfo.Operatore.iden));
 			 }
			 oForm.appendSome(new classInputHtmlObject("hidden","HREPARTO",""));
 			 oForm.appendSome(new classInputHtmlObject("hidden","HvalidatoDaMedRiferimento",""));

		mystring.append(oForm.toString()+"\n");
		oForm=new classFormHtmlObject("frmACR","SL_ACR","POST","wndACR");
    		oForm.appendSome(new classInputHtmlObject("hidden","idenRef",""));
		mystring.append(oForm.toString()+"\n");
		oForm=new classFormHtmlObject("frmCheckUser","winCheckUser","POST","wndCheckUser");
            // hidCryptoType is the CryptType context init parameter, which ServletContext returns
            // as null when the web application does not define it.
            oForm.appendSome(new classInputHtmlObject("hidden","hidCryptoType",this.myContext.getInitParameter("CryptType")));
            oForm.appendSome(new classInputHtmlObject("hidden","hidFunctionToCall","dopoValidaMedRiferimento"));
            oForm.appendSome(new classInputHtmlObject("hidden","hidLoginLocked","N"));
            oForm.appendSome(new classInputHtmlObject("hidden","hidUser",logged_user.login));
            // hidCdcLocked is "S" only when the report's firmato is "S", ignoring case.
            // hidCdcDefault is the report's reparto.
            if (myConsolleInfo.Referto.firmato.equalsIgnoreCase("S")) {
             oForm.appendSome(new classInputHtmlObject("hidden","hidCdcLocked","S"));
            } else {
             oForm.appendSome(new classInputHtmlObject("hidden","hidCdcLocked","N"));
            }
            oForm.appendSome(new classInputHtmlObject("hidden","hidCdcDefault",myConsolleInfo.Referto.reparto));
		mystring.append(oForm.toString()+"\n");



	  classEsame myEsaStampa=null;
	  try {
        // The print form uses the first exam. If the lookup reports an error or throws, an empty
        // classEsame is used so the form is still built.
        myEsaStampa = myConsolleInfo.getEsameByIndex(0,tmpErrore);
		if (tmpErrore.bolError) {
		  myEsaStampa = new classEsame();
		}
      }
      catch (Exception e) {
		myEsaStampa = new classEsame();
      }

		oForm=new classFormHtmlObject("frmStampa","elabStampa","POST","wndPreviewPrint");
 			 oForm.appendSome(new classInputHtmlObject("hidden","stampaSorgente","consolle"));
			 oForm.appendSome(new classInputHtmlObject("hidden","stampaIdenEsame",myEsaStampa.iden));
			 oForm.appendSome(new classInputHtmlObject("hidden","stampaFunzioneStampa","REFERTO_STD"));
			 oForm.appendSome(new classInputHtmlObject("hidden","stampaAnteprima","N"));

 			 // The department comes from the exam for a new report and from the stored report
 			 // otherwise.
 			 if (iden_ref.equalsIgnoreCase("")) {
 			     oForm.appendSome(new classInputHtmlObject("hidden","stampaReparto",myEsaStampa.reparto));
 			 } else {
	 			 oForm.appendSome(new classInputHtmlObject("hidden","stampaReparto",myReferto.reparto));
 			 }
			 oForm.appendSome(new classInputHtmlObject("hidden","stampaIdenAnag",myEsaStampa.iden_anag));

		mystring.append(oForm.toString());
        mystring.append("\n");

        // No action or target is set; the form only echoes the two extParam values back into the
        // page.
        oForm=new classFormHtmlObject("frmExtParam","","POST","");
 			 oForm.appendSome(new classInputHtmlObject("hidden","extParam_idenAnag",this.inputExtParam_idenAnag));
 			 oForm.appendSome(new classInputHtmlObject("hidden","extParam_idenEsa",this.inputExtParam_idenEsa));
 		mystring.append(oForm.toString()+"\n");
		mystring.append("\n");
		// classFormUtil generates the refresh form from the current request.
		mystring.append(classFormUtil.getFormAggiorna(myRequest, "frmAggiorna", "consolle" , "POST",""));
        mystring.append("\n");



        return mystring.toString();
    }


    private String getInfoIdReport() {
		return classStringUtil.processReportText(logged_user.description)+"*"+this.myConsolleInfo.Referto.iden;

	}
	
	
	private String getSceltaEsamiDivContent() {
		classDivHtmlObject myDiv;
		classDivHtmlObject myDivDx;
		classLabelHtmlObject myLabel;
		classColDataTable myCell;
		classSelectHtmlObject myEsameSelect;
		classDataTable myTab;
		classRowDataTable myRow;
		classDivButton myButton;
		classDivButton myButtonEscludi;
		ArrayList myRowList;

		myDiv = new classDivHtmlObject();
		myDivDx = new classDivHtmlObject();
		myLabel = new classLabelHtmlObject("Scelta Esami", "", "lblSceltaEsami");
		myDiv.addAttribute("class","boxSceltaEsami");
		myRowList = new ArrayList();
		// The list sel_ESAMI_SEL is 8 rows high, allows multiple selection and is created with no
		// options.
		myEsameSelect = new classSelectHtmlObject("sel_ESAMI_SEL",8);
		myEsameSelect.addAttribute("id","oEsa_Ref");
		myEsameSelect.setMultiple(true);
		// Exams can be moved between lists only while no report exists and more than one exam is
		// loaded. In that case the double-click handler, the >> and << buttons and a second list,
		// oEsa_Escl, are added, giving three cells in the row.
		if (myConsolleInfo.iden_ref.equalsIgnoreCase("") && myConsolleInfo.listaEsami.size() > 1)
			myEsameSelect.addEvent("onDblClick","javascript:add_selected_elements('oEsa_Ref','oEsa_Escl',true)");
		myRowList.add(new classColDataTable("TD", "", myEsameSelect));

		if (myConsolleInfo.iden_ref.equalsIgnoreCase("") && myConsolleInfo.listaEsami.size() > 1) {
			myButton = new classDivButton(">>", "pulsanteWide", "javascript:add_selected_elements('oEsa_Ref','oEsa_Escl',true);", "btIncludi", "");
			myButtonEscludi = new classDivButton("<<", "pulsanteWide", "javascript:add_selected_elements('oEsa_Escl','oEsa_Ref',true);", "btEscludi", "");
			myCell = new classColDataTable("TD","", myButton.toString() + "\n" + myButtonEscludi.toString());
			myCell.addAttribute("width","100%");
			myRowList.add(myCell);	
			myEsameSelect = new classSelectHtmlObject("sel_ESAMI_DESEL",8);
			myEsameSelect.addAttribute("id","oEsa_Escl");
			myEsameSelect.addEvent("onDblClick","javascript:add_selected_elements('oEsa_Escl','oEsa_Ref',true);");
			myRowList.add(new classColDataTable("TD", "", myEsameSelect));
		}
		
		myRow = new classRowDataTable("", myRowList);
		
		myTab = new classDataTable("", myRow);
		myTab.addAttribute("width","100%");
		// The OK row spans three columns to match the two-list layout; the span is 3 even when
		// only one list is shown.
		myButton = new classDivButton("OK", "pulsanteWide", "javascript:chiudiSceltaEsami();", "idbtSceltaEsaOk", "");
		myRow = new classRowDataTable();
		myCell = new classColDataTable("TD", "", myButton);
		myCell.addAttribute("colSpan","3");
		myRow.addCol(myCell);
		myTab.addRow(myRow);
		myDivDx.addAttribute("class", "infoInLine");
		myDivDx.appendSome(myLabel);

		// The close span calls chiudiSceltaEsami, as the OK button does.
		classSpanHtmlObject mySpan = new classSpanHtmlObject();
		mySpan.addAttribute("class", "closeLinkInLine");
		mySpan.addAttribute("id", "idBtCloseLinkInLine");
		mySpan.addEvent("onclick","javascript:chiudiSceltaEsami();");
		myDivDx.appendSome(mySpan);

		myDiv.appendSome(myDivDx);
		myDiv.appendSome(myTab);
		
		return myDiv.toString();
		
	}
	
	
	private String creaVbScriptViaVoice() {
	    StringBuffer myString = new StringBuffer();
	    Log.debug("## Called creaVbScriptViaVoice");    
		myString.append("");
	    // All the subs below share these module-level VBScript variables. They hold engine and
	    // microphone state, the capitalization mode Maiuscolo (0 none, 1 next word, 2 all) and the
	    // word buffer wordPrec.
	    myString.append("<script language=\"VBScript\">\n");
	    myString.append("Dim EngineIsLoaded, EngineIsOn, micIsOn, curMode, wordPrec, mioTimer, attTimer\n");
        myString.append("Dim micSospeso, Maiuscolo\n");
        myString.append("Dim EliminaSpazio  \n");   
        myString.append("Dim NumeroParole\n");    
        myString.append("Dim abilita_vocale_raltavik\n");    
		myString.append("EngineIsOn=False\n");
		myString.append("EngineIsLoaded=False\n");
		myString.append("micSospeso = False\n");
		myString.append("Maiuscolo = 0\n");
		myString.append("EliminaSpazio = False\n");
	    myString.append("NumeroParole = 0\n");
	    myString.append("abilita_vocale_raltavik = \"S\"\n");
		myString.append("abilita_autostart_vocale_raltavik=\"S\"\n");
		// PROFILO_VIAV is the logged user's cod_dec_personale; SelectUser picks the engine user
		// whose ID equals it.
		myString.append("PROFILO_VIAV = \""+logged_user.cod_dec_personale+"\"\n");

	    myString.append("\n");	   

	    
	    // disableSmapi stops recognition, deactivates the engine and marks it as unloaded.
	    myString.append("sub disableSmapi()\n");
	    myString.append("    smapiApp.RecognitionStop\n");
	    myString.append("    smapiApp.EngineDeactivate\n");
		myString.append("\tEngineIsLoaded = False\n");
		myString.append("end sub\n");
		
	    // reLoadSmapi restarts the engine, registers the TextEditing command list and activates
	    // it. It then selects the user profile and vocabulary and calls TurnMic.
	    myString.append("sub reLoadSmapi()\n");
	    myString.append("    smapiApp.RecognitionStop\n");
	    myString.append("    smapiApp.EngineDeactivate\n");
	    myString.append("    If smapiApp.Initialize() = 0 Then\n");
	    myString.append("      EngineIsLoaded = True\n");
	    myString.append("    Else\n");
	    myString.append("      MsgBox \"Impossibile trovare ViaVoice.\"\n");
	    myString.append("    End If\n");
	    // Each phrase added here must match a case in smapiApp_RecognizedCommand after ucase and
	    // trim. A new command therefore needs an AddCommand line here and in window_onload, plus a
	    // case there.
	    myString.append("      Call smapiapp.smapicommandlists.AddCommandList(\"TextEditing\", True)\n");
        myString.append("      Call smapiapp.SmapiCommandLists.SmapiCommandList(\"TextEditing\").AddCommand(\"Parola Successiva\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Parola Precedente\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Riga Successiva\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Riga Precedente\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Sposta Inizio Riga\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Sposta Fine Riga\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Sposta Inizio Documento\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Sposta Fine Documento\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Seleziona Precedente\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Seleziona Successivo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Elimina Quello\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Seleziona Documento\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Seleziona Questo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Copia Questo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Taglia Questo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Cancella Questo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Incolla Questo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Seleziona Riga\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Disattiva Microfono\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Sospendi Temporaneamente\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Riprendi\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Acapo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Elimina Spazio\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Inserisci Spazio\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Carattere Grassetto\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Carattere Italico\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Carattere Sottolineato\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Allineato Destra\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Allineato Sinistra\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Allineato Centro\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Correggi Questo\")\n");
        myString.append("      if smapiApp.EngineActivate = 0 Then\n");
        myString.append("        EngineIsOn = True\n");
        myString.append("\tcall SelectUser (PROFILO_VIAV)\t\t\n");	
        myString.append("        call Utenti()\n");
	    myString.append("        call selectVocab()\n");
	    myString.append("      Else\n");
	    myString.append("        MsgBox \"Impossibile attivare ViaVoice\"\n");
	    myString.append("      End If\n");
    	myString.append("     call TurnMic()\n");
	    myString.append("END SUB\n");

	    myString.append("Sub Utenti()\n");
	    myString.append("  Dim usrList, n, SmapiUsr\n");
	    myString.append("  smapiApp.Initialize()\n");
        myString.append("  smapiApp.EngineDeactivate\n");
	    myString.append("  usrList = smapiApp.SmapiUsers.GetUsers()\n");
        myString.append("  smapiApp.EngineActivate\n");
	    myString.append("End Sub\n");

	    // VBScript binds a Sub named window_onload, or objectId_eventName, to that event; this is
	    // how the smapiApp handlers below get called.
	    myString.append("Sub window_onload()\n");
	    myString.append("\tDim cmLst, enableMain, n\n");
	    // Exits unless abilita_vocale_raltavik and abilita_autostart_vocale_raltavik are both "S".
	    // Both are set to "S" above, so startup proceeds.
	    myString.append("\tif trim(abilita_vocale_raltavik)& \"\"<> \"S\" or (trim(abilita_vocale_raltavik)& \"\"= \"S\" and trim(abilita_autostart_vocale_raltavik)& \"\"<> \"S\") then\n");
		myString.append("\t\texit sub\n");
		myString.append("\tend if\n");

	    myString.append("\tmicIsOn = False\n");
	    myString.append("\tcurMode = -1\n");
	    myString.append("\tmiotimer = timer\n");
	    myString.append("\tIf Not EngineIsLoaded Then\n");
	    myString.append("\t\tIf smapiApp.Initialize() = 0 Then\n");
	    myString.append("\t\t\tEngineIsLoaded = True\n");
	    myString.append("\t\tElse\n");
	    myString.append("\t\t\tMsgBox \"Impossibile trovare ViaVoice.\"\n");
	    myString.append("\t\tEnd If\n");
	    myString.append("\tEnd If\n");
	    myString.append("  If EngineIsLoaded Then\n");
	    myString.append("    If Not EngineIsOn Then\n");
	    // Registers the same command list as reLoadSmapi, but only when the engine is not already
	    // on.
	    myString.append("      Call smapiapp.smapicommandlists.AddCommandList(\"TextEditing\", True)\n");
        myString.append("      Call smapiapp.SmapiCommandLists.SmapiCommandList(\"TextEditing\").AddCommand(\"Parola Successiva\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Parola Precedente\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Riga Successiva\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Riga Precedente\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Sposta Inizio Riga\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Sposta Fine Riga\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Sposta Inizio Documento\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Sposta Fine Documento\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Seleziona Precedente\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Seleziona Successivo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Elimina Quello\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Seleziona Documento\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Seleziona Questo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Copia Questo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Taglia Questo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Cancella Questo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Incolla Questo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Seleziona Riga\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Disattiva Microfono\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Sospendi Temporaneamente\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Riprendi\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Acapo\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Elimina Spazio\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Inserisci Spazio\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Carattere Grassetto\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Carattere Italico\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Carattere Sottolineato\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Allineato Destra\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Allineato Sinistra\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Allineato Centro\")\n");
        myString.append("      Call smapiapp.smapicommandlists.SmapiCommandList(\"TextEditing\").AddCommand(\"Correggi Questo\")\n");
        myString.append("      if smapiApp.EngineActivate = 0 Then\n");
        myString.append("        EngineIsOn = True\n");
        myString.append("\t\tcall SelectUser (PROFILO_VIAV)\t\t\n"); 		
	    myString.append("        call Utenti()\n");
	    myString.append("        call selectVocab()\n");
	    myString.append("      Else\n");
	    myString.append("        MsgBox \"Impossibile attivare ViaVoice\"\n");
	    myString.append("      End If\n");
	    myString.append("    End If\n");
	    myString.append("  End If\n");
    	myString.append("  call TurnMic()\n");
	    myString.append("end sub\n");

	    
	    // Stops recognition and deactivates the engine when the page unloads. The If lines start
	    // with an apostrophe, so they are VBScript comments and the stop runs whenever the speech
	    // flag is "S".
	    myString.append("Sub window_onbeforeunload()\n");
	    myString.append("if abilita_vocale_raltavik<> \"S\" then\n");
		myString.append("\texit sub\n");
		myString.append("end if\n");
	    myString.append("'If EngineIsOn Then \n");
	    myString.append("smapiApp.RecognitionStop\n");
	    myString.append("smapiApp.EngineDeactivate\n");
	    myString.append("'End If\n");
	    myString.append("End Sub\n");

	    // TurnMic loads the engine if needed. When EngineIsOn is true it starts recognition and,
	    // on success, sends Ctrl+End to the report box so dictation lands at the end; otherwise it
	    // stops recognition.
	    myString.append("Sub TurnMic()\n");
	    myString.append("  If Not EngineIsLoaded Then\n");
	    myString.append("    If smapiApp.Initialize() = 0 Then\n");
	    myString.append("      EngineIsLoaded = True\n");
	    myString.append("    Else\n");
	    myString.append("      MsgBox \"Impossibile trovare ViaVoice.\"\n");
	    myString.append("    End If\n");
	    myString.append("  End If\n");
	    myString.append("  If EngineIsOn Then\n");
	    myString.append("    n = smapiApp.RecognitionStart(TRUE)\n");
	    myString.append("    If n = 0 Then\n");
	    myString.append("      MicIsOn = True\n");
        myString.append("      call SendKey.MioSendKey(\"^{END}\", document.objReportControl.getHandleRTFbox())\n");
	    myString.append("    End If\n");
	    myString.append("  Else\n");
	    myString.append("    smapiApp.RecognitionStop\n");
	    myString.append("  End If\n");
	    myString.append("End Sub\n");
	    
	    // Walks users 1 to Count and calls SetUser for the user whose ID equals IDCLIENTE, unless
	    // that user is already the default. Nonzero return codes appear in message boxes, and the
	    // engine is reactivated at the end.
	    myString.append("Sub SelectUser(IDCLIENTE)\n");
	    myString.append("  dim i\n");
	    myString.append("  dim UTENTE\n");
	    myString.append("\n");
	    myString.append("  retValue = smapiApp.EngineDeactivate()\n");
	    myString.append("  if retValue <> 0 then\n");
	    myString.append("    msgbox \"smapiApp.EngineDeactivate() ERROr : [\" & retValue & \"]\"\n");
	    myString.append("  end if\n");
	    myString.append("  smapiApp.SmapiUsers.GetUsers()\n");
	    myString.append("  FOR I = 1 TO SMAPIAPP.SMAPIUSERS.COUNT\n");
	    myString.append("    IF IDCLIENTE =SMAPIAPP.SMAPIUSERS.SMAPIUSER(I).ID THEN\n");
	    myString.append("      IF NOT SMAPIAPP.SMAPIUSERS.SMAPIUSER(I).ISDEFAULT THEN\n");
	    myString.append("        UTENTE = smapiApp.SmapiUsers.SmapiUser(SMAPIAPP.SMAPIUSERS.SMAPIUSER(I).KEY).id\n");
	    myString.append("        retValue = smapiApp.smapiUsers.SetUser(UTENTE)\n");
	    myString.append("        if retValue <> 0 then\n");
	    myString.append("          MsgBox \"smapiApp.smapiUsers.SetUser ERROR\" & retValue\n");
	    myString.append("        end if\n");
	    myString.append("      END IF\n");
	    myString.append("    END IF\n");
	    myString.append("  NEXT\n");
	    myString.append("  smapiApp.EngineActivate()\n");
	    myString.append("End Sub\n");
	    myString.append("Sub SelectVocab()\n");
	    myString.append("  dim i\n");
	    myString.append("  dim VOCAB\n");
	    myString.append("    retValue = smapiApp.EngineDeactivate()\n"); 
	    myString.append("    if retValue <> 0 then\n");
	    myString.append("      msgbox \"smapiApp.EngineDeactivate() ERROr : [\" & retValue & \"]\"\n");
	    myString.append("    end if\n");
	    myString.append("    retValue = smapiApp.SmapiVocabs.GetVocabs()\n");
	    myString.append("    if retValue <> 0 then\n");
	    myString.append("      msgbox \"smapiApp.SmapiVocabs.GetVocabs() ERROR\"\n");
	    myString.append("      exit sub\n");
	    myString.append("    end if\n");
	    myString.append("    \ti = 1\n");
	    // Tries vocab_1, vocab_2 and so on until a vocabulary name, uppercased, starts with the 18
	    // characters VOCABOLARIO MEDICO, then sets that vocabulary for the default user.
	    myString.append("\tdo while left(ucase(smapiApp.SmapiVocabs.SmapiVocab(\"vocab_\" & i).name), 18) <> \"VOCABOLARIO MEDICO\"\n");
	    myString.append("\t\ti = i + 1\n");
	    myString.append("\tloop\n");			
	    myString.append("\tVOCAB = smapiApp.SmapiVocabs.SmapiVocab(\"vocab_\" & i).id\n");
	    myString.append("\tretValue = smapiApp.SmapiVocabs.SetVocab(smapiApp.smapiUsers.smapiDefaultUser.Id, VOCAB)\n");
	    myString.append("  if retValue <> 0 then\n");
	    myString.append("    MsgBox \"smapiApp.smapiUsers.SetUser ERROR\" & retValue\n");
	    myString.append("  end if\n");
	    myString.append("  smapiApp.Initialize()\n");
	    myString.append("  smapiApp.EngineActivate()\n");
	    myString.append("End Sub\n");
	    
	    // ShowDefUser and ShowDefVoc look for the default user or vocabulary and reactivate the
	    // engine when they find it; ShowDefVoc also shows the vocabulary name.
	    myString.append("Sub ShowDefUser()\n");
	    myString.append("    dim retValue\n");
	    myString.append("    dim t\n");
	    myString.append("    dim opt\n");
	    myString.append("    t = 1\n");
	    myString.append("    while t <= SmapiApp.smapiUsers.Count\n");
	    myString.append("      if smapiApp.SmapiUsers.SmapiUser(t).isDefault then\n");
	    myString.append("        smapiApp.EngineActivate\n");
	    myString.append("        exit Sub\n");
	    myString.append("      end if\n");
	    myString.append("      t = t+1\n");
	    myString.append("    Wend\n");
	    myString.append("End Sub\n");
	    myString.append("sub ShowDefVoc()\n");
	    myString.append("    dim retValue\n");
	    myString.append("    dim t\n");
	    myString.append("    dim opt\n");
	    myString.append("    t = 1\n");
	    myString.append("\twhile t <= SmapiApp.smapiVocabs.Count\n");
	    myString.append("      if smapiApp.smapiVocabs.smapiVocab(t).isDefault then\n");
	    myString.append("        msgbox smapiApp.smapiVocabs.smapiVocab(t).name\n");
	    myString.append("        smapiApp.EngineActivate\n");
	    myString.append("        exit Sub\n");
	    myString.append("      end if\n");
	    myString.append("      t = t+1\n");
	    myString.append("    Wend\n");
	    myString.append("End Sub\n");
	    	// Maps each recognized command to keystrokes sent to the report's RTF box handle. The
	    	// keystrokes use SendKeys notation, where ^ is Ctrl and + is Shift, so SELEZIONA
	    	// PRECEDENTE sends Ctrl+Shift+Left.
	    	myString.append("Sub smapiApp_RecognizedCommand(txtWord, CommandList)\n");
	    	myString.append("  select case ucase(trim(txtWord))\n");
	    	myString.append("    case \"ACAPO\"\n");
            myString.append("      call SendKey.MioSendKey(\"{ENTER}\", document.objReportControl.getHandleRTFbox())\n");
            
            
            myString.append("      wordprec = \"\"\n");
	    	myString.append("    case \"ELIMINA QUELLO\"\n");
	    	myString.append("      call SendKey.MioSendKey(\"^+{LEFT}{DELETE}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"CANCELLA QUESTO\"\n");
            myString.append("      call SendKey.MioSendKey(\"{DELETE}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"SELEZIONA RIGA\"\n");
            myString.append("      call SendKey.MioSendKey(\"{HOME}+{END}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"SELEZIONA DOCUMENTO\"\n");
            myString.append("      call SendKey.MioSendKey(\"^{HOME}^+{END}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"SELEZIONA PRECEDENTE\"\n");
            myString.append("      call SendKey.MioSendKey(\"^+{LEFT}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"SELEZIONA SUCCESSIVO\"\n");
            myString.append("      call SendKey.MioSendKey(\"^+{RIGHT}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"SELEZIONA QUESTO\"\n");
            myString.append("      call SendKey.MioSendKey(\"^{LEFT}^+{RIGHT}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"SPOSTA INIZIO RIGA\"\n");
            myString.append("      call SendKey.MioSendKey(\"{HOME}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"SPOSTA INIZIO DOCUMENTO\"\n");
            myString.append("      call SendKey.MioSendKey(\"^{HOME}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"SPOSTA FINE RIGA\"\n");
            myString.append("      call SendKey.MioSendKey(\"{END}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"SPOSTA FINE DOCUMENTO\"\n");
            myString.append("      call SendKey.MioSendKey(\"^{END}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"RIGA SUCCESSIVA\"\n");
            myString.append("      call SendKey.MioSendKey(\"{DOWN}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"RIGA PRECEDENTE\"\n");
            myString.append("      call SendKey.MioSendKey(\"{UP}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"PAROLA SUCCESSIVA\"\n");
            myString.append("      call SendKey.MioSendKey(\"^{RIGHT}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"PAROLA PRECEDENTE\"\n");
            myString.append("      call SendKey.MioSendKey(\"^{LEFT}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"SOSPENDI TEMPORANEAMENTE\"\n");
	    	myString.append("        micSospeso = True\n");
	    	myString.append("    case \"RIPRENDI\"\n");
	    	myString.append("      micSospeso = False\n");
	    	myString.append("      wordprec = \"\"\n");

	    	myString.append("    case \"COPIA QUESTO\"\n");
            myString.append("      call SendKey.MioSendKey(\"^c{RIGHT}\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"TAGLIA QUESTO\"\n");
            myString.append("      call SendKey.MioSendKey(\"^x\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"INCOLLA QUESTO\"\n");
            myString.append("      call SendKey.MioSendKey(\"^v\", document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    case \"DISATTIVA MICROFONO\"\n");
	    	myString.append("      call TurnMic()\n");
	    	myString.append("    case \"ELIMINA SPAZIO\"\n");
	    	myString.append("      EliminaSpazio = True\n");
	    	myString.append("    case \"INSERISCI SPAZIO\"\n");
	    	myString.append("      EliminaSpazio = False\n");
	    	myString.append("      wordprec = \" \"\n");
	    	// The formatting and correction commands only display their own name in a message box.
	    	myString.append("    case \"CARATTERE GRASSETTO\"\n");
	    	myString.append("      msgbox \"CARATTERE GRASSETTO\"\n");
	    	myString.append("    case \"CARATTERE ITALICO\"\n");
	    	myString.append("      msgbox \"CARATTERE ITALICO\"\n");
	    	myString.append("    case \"CARATTERE SOTTOLINEATO\"\n");
	    	myString.append("      msgbox \"CARATTERE SOTTOLINEATO\"\n");
	    	myString.append("    case \"ALLINEATO DESTRA\"\n");
	    	myString.append("      msgbox \"ALLINEATO DESTRA\"\n");
	    	myString.append("    case \"ALLINEATO SINISTRA\"\n");
	    	myString.append("      msgbox \"ALLINEATO SINISTRA\"\n");
	    	myString.append("    case \"ALLINEATO CENTRO\"\n");
	    	myString.append("      msgbox \"ALLINEATO CENTRO\"\n");
	    	myString.append("    case \"CORREGGI QUESTO\"\n");
	    	myString.append("      msgbox \"CORREGGI QUESTO\"\n");
	    	myString.append("  end select\n");
	    	myString.append("End Sub\n");

	    	// Handles dictated words. Nothing happens while suspended, and each word gets a
	    	// trailing space unless EliminaSpazio is set.
	    	myString.append("Sub smapiApp_RecognizedText(txtWord, WordId)\n");
	    	myString.append("  dim posini, posiniprec, textCompare\n");
	    	myString.append("  dim T, retValue\n");

	    	myString.append("  if micSospeso then\n");
	    	myString.append("    exit sub\n");
	    	myString.append("  end if\n");

	    	myString.append("  if EliminaSpazio then\n");
	    	myString.append("    txtword = trim(txtWord)\n");
	    	myString.append("  else\n");
	    	myString.append("    txtword = trim(txtWord) & \" \"\n");
	    	myString.append("  end if\n");

	    	// ACAPO becomes an Enter key, mode 1 capitalizes this word once and resets to 0, and
	    	// mode 2 uppercases the word. In mode 0, a lone "." arms mode 1, so dictating "." and
	    	// then "referto" sends ". " and then "Referto ".
	    	myString.append("  if trim(txtWord) = \"ACAPO\" then\n");
	    	myString.append("    txtWord = \"{ENTER}\"\n");
	    	myString.append("  elseif Maiuscolo = 1 then\n");
	    	myString.append("    txtword = Ucase(left(txtword,1)) & right(txtword, len(txtword) -1)\n");
	    	myString.append("    Maiuscolo = 0\n");
	    	myString.append("  elseif Maiuscolo = 2 then\n");
	    	myString.append("    txtWord = UCase(txtWord)\n");
	    	myString.append("  elseif trim(txtWord) = \".\" then\n");
	    	myString.append("    Maiuscolo = 1\n");
	    	myString.append("  end if\n");

	    	// Timer returns seconds since midnight. If at least 0.5 s have passed since the
	    	// previous word, the buffered wordprec is sent and replaced by this word; otherwise
	    	// the word is appended to the buffer.
	    	myString.append("  attTimer = timer\n");
	    	myString.append("  if attTimer - 0.5 >= miotimer And not micSospeso then\n");
            myString.append("    call SendKey.MioSendKey(WordPrec, document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("    wordprec = txtword\n");
	    	myString.append("  else\n");
	    	myString.append("    wordprec = wordprec & txtword\n");
	    	myString.append("  end if\n");
	    	
	    	// The buffer is then checked. MINUSCOLO, MAIUSCOLO and TUTTOMAIUSCOLO set the mode and
	    	// clear it; anything else is sent to the report box and cleared, so wordprec is
	    	// normally empty when the timer branch sends it.
	    	myString.append("  select case ucase(trim(wordprec))\n");
	    	myString.append("    case \"MINUSCOLO\"\n");
	    	myString.append("      Maiuscolo = 0\n");
	    	myString.append("      wordprec = \"\"\n");
	    	myString.append("    case \"MAIUSCOLO\"\n");
	    	myString.append("      Maiuscolo = 1\n");
	    	myString.append("      wordprec = \"\"\n");
	    	myString.append("    case \"TUTTOMAIUSCOLO\"\n");
	    	myString.append("      Maiuscolo = 2\n");
	    	myString.append("      wordprec = \"\"\n");
	    	myString.append("    case \"RIPRENDI\"\n");
            myString.append("      call SendKey.MioSendKey(WordPrec, document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("      wordprec = \"\"\n");
	    	myString.append("    case else\n");
            myString.append("      call SendKey.MioSendKey(wordprec, document.objReportControl.getHandleRTFbox())\n");
	    	myString.append("      wordprec = \"\"\n");
	    	myString.append("  end select\n");

	    	myString.append("  miotimer = attTimer\n");
	    	myString.append("End Sub\n");

	    	// Shows the raw recognized buffer in a message box.
	    	myString.append("Sub smapiApp_RecognizedBuffer(txtBuffer)\n");
	    	myString.append("  msgbox txtBuffer\n");
	    	myString.append("End Sub\n");
	    	myString.append("</script>\n");
	    	
	    	// The two ActiveX objects are created by class id, with the ids smapiApp and SendKey
	    	// that the script above uses.
	    	myString.append("<OBJECT classid=\"clsid:FA4BABDF-B4DE-11D5-B279-70D674C10000\"  id=\"smapiApp\"></object>\n");

	    	myString.append("<OBJECT id=\"SendKey\" classid=\"clsid:C457213F-5C62-4ADB-81F2-177D87D65936\"></object>\n");
	      
	    	LOG.error("creaVbScriptViaVoice DONE !");
	    return myString.toString();
	}
	
}
