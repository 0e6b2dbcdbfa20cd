/*
 * Builds the signing page for a report. The constructor reads the report texts and options from
 * the request. creaDocumentoHtml first calls elabora, which loads the exam for idenRef and stores
 * a new report version through a stored procedure, and then builds the head, top script, title and
 * body. The procedure's star-separated result fills progrAfterProc and idenVr, and the loaded exam
 * fills EsaInfo; addTopJScode, GetNcopieFromFunction and creaBodyHtml all read these, so elabora
 * must run first. The body sends the same values back in hidden fields of the id_aggiorna form and
 * adds two closing forms plus a script that calls initOBJfirma.
 */
package Quasania;

import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.crypto.OctalCryptoPassword;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

import whale.core.Global;

public class Servlet_firmaEngine
{
  // Dati utente, globali, informazioni sul client
  private baseUser log_user = null;
  private baseGlobal v_globali = null;
  /**
   * Client PC settings taken from the session attribute parametri_pc; its printer name goes into
   * the page script and its host name into the copies query.
   */
  private basePC infopc = null;

  // oggetti correnti superiori all'oggetto current
  private HttpServletRequest myRequest = null;
  private CContextParam myContextParam = null;
  private HttpSession mySession = null;
  private ServletContext myContext = null;
  private CContextParam myCContextParam = null;
  private CLogError log = null;

  /**
   * Report identifier as text; elabora parses it as an int, and a null or non-numeric value makes
   * elabora log an error and skip the version insert.
   */
  private String idenRef             = new String() ;
  // testo del report passato dal jsp
  private String testo_TXT           = new String() ;
  private String testo_HTML          = new String() ;
  private String testo_RTF           = new String() ;
  // XML_MODULE_OUTPUT,HTML_MODULE_OUTPUT
  public String XML_MODULE_OUTPUT    = new String() ;
  public String HTML_MODULE_OUTPUT   = new String() ;
  // Hash
  private String Hash                = new String() ;
  // XSLT
  private String xslt                = new String() ;
  // Iden_vr_aggiornato
  private String idenVr              = "" ;

  // Sorgente
  private String Sorgente            = new String() ;
  // DAO
  private String DAO                 = new String()  ;
  // identificativo del medico secondo refertante
  private String SecMed              = new String() ;
  // codice reparto
  private String CDC                 = new String() ;
  // nome della funzione javascript invocata per la stampa
  private String FunctionToCall      = new String() ;
  // valore di ritorno della procedura che inserisce la nuova versione del referto
  private String AfterCall           = new String("") ;
  // Progressivo della nuova versione appena inserita
  private String progrAfterProc      = new String("") ;
  /**
   * Both are created in creaDocumentoHtml; EsaInfo is then replaced by the first row loaded in
   * elabora.
   */
  private CEsami Esa      = null;
  private CEsaInfo EsaInfo      = null;

  // costruttore-metodo principale
  public Servlet_firmaEngine(HttpSession p_mysession, ServletContext p_myContext, HttpServletRequest p_myRequest, CContextParam p_myCContextParam)
  {
    try
    {
      // Any exception in the constructor, including a failed global lookup or a wrong type for
      // parametri_pc, is rethrown wrapped in IllegalStateException.
      v_globali =  baseRetrieveBaseGlobal.getBaseGlobal(p_myContext, p_mysession);      // Prendo le variabili globali

      mySession         = p_mysession;
      myRequest         = p_myRequest;
      myContext         = p_myContext;
      myCContextParam   = p_myCContextParam;

      idenRef       = myRequest.getParameter("idenRef");
      // DAO
      DAO           = (myRequest.getParameter("DAO"));
      // DAO, Hash and xslt default to empty strings so they can be written into hidden fields
      // without a null check.
      if (DAO==null) DAO ="";
      // tiene traccia del login dell'utente connesso
      log_user = Global.getUser(mySession);  // Prendo l'utente... 			
      // prendo il pc dalla sessione
      infopc   = (basePC) mySession.getAttribute("parametri_pc");
       // prendo il testo
      testo_TXT     = myRequest.getParameter("HTESTO_TXT");
      testo_RTF     = myRequest.getParameter("HTESTO_RTF");
      testo_HTML    = myRequest.getParameter("HTESTO_HTML");

      XML_MODULE_OUTPUT    = myRequest.getParameter("H_XML_MODULE_OUTPUT");
      HTML_MODULE_OUTPUT    = myRequest.getParameter("H_HTML_MODULE_OUTPUT");
      if (XML_MODULE_OUTPUT==null) XML_MODULE_OUTPUT ="";
      if (HTML_MODULE_OUTPUT==null) HTML_MODULE_OUTPUT ="";

      // da dove viene invocato il cns
      Sorgente      = myRequest.getParameter("sorgente");
      SecMed        = myRequest.getParameter("HidenSecondoMed");
      CDC           = myRequest.getParameter("HREPARTO");
      // hash
      Hash          = myRequest.getParameter("Hash");
      if (Hash==null) Hash ="";
      //xslt
      xslt = myRequest.getParameter("Xslt");
      if (xslt==null) xslt ="";
      // funzione da invocare per la stampa
      FunctionToCall= myRequest.getParameter("hidFunctionToCall");
     }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  public Document creaDocumentoHtml()
   {Esa = new CEsami(log_user,myCContextParam);
    EsaInfo = new CEsaInfo();
    Document pag = new Document();

    try
    {
      // A failure here is swallowed, leaving log null for the rest of the request.
      log = new CLogError(log_user.db.getWebConnection(),null, "Servlet_Firma", log_user.login);
      log.setFileName("Servlet_Firma");
      log.setClassName("Quasania.Servlet_Firma");
    }
    catch(Exception ex)
    {
    }
    try
    {
      // elabora runs first because it fills EsaInfo, progrAfterProc and idenVr, which the head
      // script, the copies query and the hidden fields read. Any exception here silently skips the
      // remaining steps, and the partial document is returned.
      elabora();
      pag.setHead(addHead(log_user));
      pag.appendHead(addTopJScode());
      // creaTitoloHtml returns null, so the title is set to null.
      pag.setTitle(creaTitoloHtml());
      pag.setBody(creaBodyHtml());
    }
    catch(Exception ex)
    {
    }
      return pag;
}

public void elabora()
{
  try
  { int iIdenRef = Integer.parseInt(idenRef);
          // The filter is built from the parsed number; for example, idenRef "42" gives
          // iden_ref=42.
          Esa.loadData("iden_ref="+iIdenRef);
          EsaInfo=Esa.getData(0);

          Integer SecondoMed =null;

          // An empty SecMed means no second doctor: 0 is passed on and the procedure receives SQL
          // NULL for it. A null SecMed throws here and is caught below.
          if (SecMed.equalsIgnoreCase(""))
        	  SecondoMed = 0 ;
          else
        	  SecondoMed = Integer.parseInt(SecMed);

          // Resolves to the eleven-argument overload that calls AMB_NuovaVersioneRefertoHtml; the
          // user's iden_per is passed both as the editor and as the reference doctor.
          AfterCall = sp_NuovaVersioneReferto(iIdenRef,log_user.iden_per,SecondoMed.intValue(),
								                                              log_user.iden_per,
								                                              testo_TXT,testo_RTF,testo_HTML,
								                                              Hash,xslt,XML_MODULE_OUTPUT,HTML_MODULE_OUTPUT);

    	 // controllo di aver inserito correttamente una nuova versione
  	// riempio il vettore (risultato del sql)

          String [] saAfterCall = null;

  	      // split takes a regular expression, so [*] matches a literal star. For Error*msg, part 0
  	      // is Error and part 1 is the message. For A*B*7*42, progrAfterProc becomes 7 and idenVr
  	      // becomes 42. Fewer than four parts throws an index exception that is caught below.
  	      saAfterCall = AfterCall.split("[*]");

        	  // The Error marker comes either from the procedure itself or from the overload's
        	  // catch block, which prefixes Error* to the exception message.
        	  if (saAfterCall[0].equalsIgnoreCase("Error"))
        	  {
        	   // errore inserimento versione in VERSIONI_REFERTO
        	   log.writeError("Impossibile aggiunger la riga in versioni Referti "+saAfterCall[1]);
        	  }
        	  else
        	  {
        		  progrAfterProc =saAfterCall[2] ;
        		  idenVr= saAfterCall[3] ;
        	  }
       }
       catch( Exception e )
       {
            log.writeLog("Errore caricando i tati controllando l\'abilitazione o aggiornado Ref_TXT " + e.getMessage(), 3 ) ;
       }
}
  public Body creaBodyHtml()
  {
	    org.apache.ecs.html.Body b=new org.apache.ecs.html.Body();
	     // When the page loads it calls tutto_schermo, and when it closes it calls closeforzata.
	     b.setOnLoad("tutto_schermo();");
	     b.setOnUnload("closeforzata();");
    try
      {
            // Reads the exam loaded by elabora; if elabora failed before loading, this is the
            // blank CEsaInfo created in creaDocumentoHtml.
            classInputHtmlObject inpIdenEsame = new classInputHtmlObject("hidden", "idenEsame", Integer.toString(EsaInfo.m_iIDEN), "");
	    classInputHtmlObject inpSorgente = new classInputHtmlObject("hidden", "Hsorgente", "consolle", "");
	    // Fixed values tell the page to call dopoDefinitivo () after signing and then print
	    // (STAMPA).
	    classInputHtmlObject inpCallAfterSigned = new classInputHtmlObject("hidden", "HtoCallAfterSigned", "dopoDefinitivo ()", "");
            classInputHtmlObject inpActionAfterSigned = new classInputHtmlObject("hidden", "HactionAfterSigned", "STAMPA", "");
            classInputHtmlObject inpUpdateReportText = new classInputHtmlObject("hidden", "HupdateReportText", "N", "");
            classInputHtmlObject inpMedFirma = new classInputHtmlObject("hidden", "HidenMedFirma", "", "");
            classInputHtmlObject inpSecondoMed = new classInputHtmlObject("hidden", "HidenSecondoMed",SecMed, "");
            classInputHtmlObject inpCdc = new classInputHtmlObject("hidden", "HREPARTO",CDC, "");
            classInputHtmlObject inpValidatoDaMed = new classInputHtmlObject("hidden", "HvalidatoDaMedRiferimento", "S", "");
            classInputHtmlObject inpTestoTxt = new classInputHtmlObject("hidden", "HTESTO_TXT", testo_TXT, "");
            classInputHtmlObject inpTestoRtf = new classInputHtmlObject("hidden", "HTESTO_RTF", testo_RTF, "");
            classInputHtmlObject inpOperatore = new classInputHtmlObject("hidden", "HOPERATORE", "", "");
            classInputHtmlObject inpFunzioneStampa = new classInputHtmlObject("hidden", "HfunzioneStampa", "REFERTO_STD", "");
            classInputHtmlObject inpRefFirmato = new classInputHtmlObject("hidden", "HinputRefFirmato", "N", "");
            classInputHtmlObject inpRefValidatoFirmato = new classInputHtmlObject("hidden", "HinputRefValidatoFirmato", "F", "");
            classInputHtmlObject inpDAO = new classInputHtmlObject("hidden", "HinputDAO", DAO, "");
            classInputHtmlObject inpXslt = new classInputHtmlObject("hidden", "Hinputxslt", xslt, "");
            classInputHtmlObject inpHash = new classInputHtmlObject("hidden", "HinputHash", Hash, "");
            // Sends back the version id returned by the procedure; empty when the insert failed.
            classInputHtmlObject inpIdenVr = new classInputHtmlObject("hidden", "HIden_vr", idenVr, "");

            classInputHtmlObject inpXML_MODULE_OUTPUT = new classInputHtmlObject("hidden", "H_XML_MODULE_OUTPUT", XML_MODULE_OUTPUT, "");
            classInputHtmlObject inpHTML_MODULE_OUTPUT = new classInputHtmlObject("hidden", "H_HTML_MODULE_OUTPUT", HTML_MODULE_OUTPUT, "");

            // Submitting id_aggiorna runs salva_refertoFirmato() in the browser.
            classFormHtmlObject formAggiorna = new classFormHtmlObject("id_aggiorna","javascript:salva_refertoFirmato();","POST");

            formAggiorna.appendSome(inpIdenEsame);
            formAggiorna.appendSome(inpRefValidatoFirmato.toString());

            formAggiorna.appendSome(inpSorgente);
            formAggiorna.appendSome(inpDAO);
            formAggiorna.appendSome(inpXslt);
            formAggiorna.appendSome(inpIdenVr);
            formAggiorna.appendSome(inpHash);
            formAggiorna.appendSome(inpCallAfterSigned);
            formAggiorna.appendSome(inpActionAfterSigned);
            formAggiorna.appendSome(inpUpdateReportText);
            formAggiorna.appendSome(inpMedFirma);
            formAggiorna.appendSome(inpSecondoMed);
            formAggiorna.appendSome(inpCdc);
            formAggiorna.appendSome(inpValidatoDaMed);
            formAggiorna.appendSome(inpTestoTxt);
            formAggiorna.appendSome(inpTestoRtf);
            formAggiorna.appendSome(inpOperatore);
            formAggiorna.appendSome(inpFunzioneStampa);
            formAggiorna.appendSome(inpRefFirmato);

            formAggiorna.appendSome(inpXML_MODULE_OUTPUT);
            formAggiorna.appendSome(inpHTML_MODULE_OUTPUT);
            // The form is rendered to markup and added to the body as a string.
            b.addElement(formAggiorna.toString());

            // id_chiusura runs closeCNS with HinputFirmatoS_N set to N; id_torna runs
            // closeOnlyFirma.
            classFormHtmlObject  formChiusura = new classFormHtmlObject("id_chiusura","javascript:closeCNS();","POST");

            formChiusura.appendSome(new classInputHtmlObject("hidden","HinputFirmatoS_N","N","").toString());

            classFormHtmlObject  formTorna = new classFormHtmlObject("id_torna","javascript:closeOnlyFirma();","POST");

            b.addElement(formChiusura.toString());
            b.addElement(formTorna.toString());
        }
        catch (Exception ex)
        {
            log.writeLog("Errore nella Creazione della Form di Aggiornamento " + ex.getMessage(), 3);
        }
        try
        {
            // A separate try block lets the script that calls initOBJfirma still be written when
            // building the update forms failed.
            classFormHtmlObject form1 = new classFormHtmlObject("frmID","","POST");
            form1.appendSome("<SCRIPT>\n");
            form1.appendSome("initOBJfirma();\n");
            form1.appendSome("</SCRIPT>\n");
            b.addElement(form1.toString());
            classJsObject.setNullContextMenuEvent(b, log_user);
        }
        catch (Exception ex)
        {  log.writeLog("Errore nella Creazione della Form che contiene l\'OCX " + ex.getMessage(), 3);
        }
    return b;
  }
 	public String addTopJScode()
	{
     StringBuffer strHeadBuffer = new StringBuffer() ;

     // Defaults stay empty when the matching step does not set them.
     String strtipodb  = new String("");
     String utente_web  = new String("");
     String percorso_http  = new String("") ;
    
     try
     {
		 strHeadBuffer.append("<SCRIPT>\n");
         strHeadBuffer.append("var ID_referto='" + escapeJs(idenRef) + "';\n");   
	     // Data user and password come from the servlet context init parameters DataUser and
	     // DataPwd.
	     strHeadBuffer.append("var password_data='" + myContext.getInitParameter("DataPwd") +"';\n");
	     strHeadBuffer.append("var utente_data='" + myContext.getInitParameter("DataUser") +"';\n");
	     // Empty when elabora did not get a successful procedure result.
	     strHeadBuffer.append("var progr='" + progrAfterProc +"';\n");
	     strHeadBuffer.append("var cdc='" + escapeJs(CDC) +"';\n");

	     // TIPODB equal to 1, ignoring case, gives ORA; any other value leaves tipoDb empty. A
	     // missing parameter throws into the outer catch, and the text appended up to that point
	     // is still returned.
	     if (myContext.getInitParameter("TIPODB").equalsIgnoreCase("1"))
	    	 strtipodb=("ORA");

	     strHeadBuffer.append("var tipoDb='" + strtipodb +"';\n");
	     strHeadBuffer.append("var utente_connesso='" + log_user.iden_per +"';\n");

         // If the query throws, numero_copie falls back to 1; GetNcopieFromFunction itself also
         // returns 1 on a query error, and an empty string when no row comes back.
         try { strHeadBuffer.append("var numero_copie='" + GetNcopieFromFunction() +"';\n"); }
         catch (Exception e)  { strHeadBuffer.append("var numero_copie='1';\n");
          }

	     byte[] pwd = (log_user.pwd);

	     try
	     {
	       // Decodes the user's stored password bytes; a failure is ignored and utente_web stays
	       // empty.
	       utente_web = (new OctalCryptoPassword()).deCrypt(pwd);
	     }
	     catch (Exception e)
	     {
	     }

	     strHeadBuffer.append("var utente_web='" + utente_web +"';\n");
	     strHeadBuffer.append("var stampante='" + infopc.printername_ref_client +"';\n");
	     percorso_http    = Global.getBaseUrl() ;
	     strHeadBuffer.append("var percorso_http='" + percorso_http + "';\n"        );
         String driver_string = new String("");
	     // driver_string is always written as an empty string.
	     strHeadBuffer.append("var driver_string='" + driver_string + "';\n");
	     strHeadBuffer.append("</SCRIPT>\n");
     }
     catch (Exception e)
     {
    	 log.writeLog("Errore nella Creazione del TopJs",3);
     }

    return strHeadBuffer.toString() ;
   }

  // rende sicuro un valore inserito in una stringa javascript
  private static String escapeJs(String value)
  {
    // Null in gives null out, so the caller writes the text null into the script.
    if (value == null) return null;
    // Backslashes are replaced first, so the backslashes added for quotes and line breaks are not
    // doubled again. For example, it's becomes it\'s, and each < becomes \x3C so no literal <
    // appears inside the script block.
    return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n").replace("<", "\\x3C");
  }


 public classHeadHtmlObject addHead(baseUser p_user)
	{
		  classHeadHtmlObject h=new classHeadHtmlObject();
	    // Creo l'oggetto classJsObject
	    classJsObject mytrasform=new classJsObject();
	   try
	    {
	   	 mytrasform=new classJsObject();
	   
	    // Labels for the SERVLET_FIRMA key, fetched for the given user.
	    h.addElement(mytrasform.getArrayLabel("SERVLET_FIRMA", p_user));
	     // Extra include files: first those registered under Default, then those under this
	     // class's full name.
	     h.addElement(classTabExtFiles.getIncludeString(log_user, "", "Default", myContext));
	     h.addElement(classTabExtFiles.getIncludeString(log_user, "", this.getClass().getName(), myContext));
	    // Each object is turned into JavaScript and its init function is called right after, in
	    // the order user, PC, globals.
	    h.addElement(classJsObject.javaClass2jsClass(log_user)  +"<script>initbaseUser();</script>") ;
	    h.addElement(classJsObject.javaClass2jsClass(infopc)    +"<script>initbasePC();</script>") ;
	    h.addElement(classJsObject.javaClass2jsClass(v_globali) +"<script>initbaseGlobal();</script>") ;
	    } 
	    catch (Exception e)
	    {
	      	log.writeLog("Errore nella Creazione dell' Head",3);
	    }
	  
		return h;
	}
 public org.apache.ecs.html.Title creaTitoloHtml()
{
	// No title element is produced.
	return null;
	}
  
 
 //*********************************************************** 
 public String AggiungiVersione(String iden ,int idenPer)
 {
   // Istanzio l'oggetto STATEMENT
   CallableStatement cs = null;
   // risultato del sql Dinamico
   String sql_result_to_browser = "";
   // risultato del sql Dinamico
   int  sql_iden_referto_to_browser = 0;

   try
   {

    // Calls AggiungiVersioneReferto with the report id parsed from iden and the person id; the
    // VARCHAR OUT parameter 3 is the result.
    cs = this.log_user.db.getDataConnection().prepareCall("{call AggiungiVersioneReferto(?,?,?)}");

    cs.setInt(1, Integer.parseInt(iden));

    cs.setInt(2, idenPer);
    // parametro output
    cs.registerOutParameter(3,java.sql.Types.VARCHAR);

    cs.execute();
    
    sql_result_to_browser = cs.getString(3);
    
    // Commits on the data connection, so the new version is stored before returning.
    this.log_user.db.getDataConnection().commit();

     }
   catch (Exception e)
   {
	  // On any failure the bare exception message is returned in place of the procedure result,
	  // without an Error* prefix.
	  return e.getMessage();
   }
   return sql_result_to_browser;
 }

 //****************************************************************************************************
 public String sp_NuovaVersioneReferto(int iden_referto,int iden_per,int iden_medico,int iden_medico_rif,String testoTXT, String testoRTF, String testoHTML, String hash)
 {

   CallableStatement cs = null;
   // risultato del sql Dinamico
   String sql_result_to_browser = "";
   // risultato del sql Dinamico
   int  sql_iden_referto_to_browser = 0;

   try
   {
    // Nine-parameter procedure: the TXT and RTF texts are bound as temporary CLOBs, the HTML and
    // hash as plain strings, and parameter 9 is the VARCHAR result.
    cs = this.log_user.db.getDataConnection().prepareCall("{call sp_NuovaVersioneReferto(?,?,?,?,?,?,?,?,?)}");
    // dati di modifica
    cs.setInt(1, iden_referto);
    cs.setInt(2, iden_per);
    // 0 means no second doctor and is bound as SQL NULL.
    if (iden_medico==0)
    	cs.setNull(3,java.sql.Types.INTEGER); 	
    else	
      cs.setInt(3, iden_medico);
    
    cs.setInt(4, iden_medico_rif);
    cs.setClob(5, getCLOB(this.log_user.db.getDataConnection(),testoTXT));
    cs.setClob(6, getCLOB(this.log_user.db.getDataConnection(),testoRTF));
    cs.setString(7, testoHTML);
    cs.setString(8, hash);

    // parametri output
    cs.registerOutParameter(9,java.sql.Types.VARCHAR);

    cs.execute();
    sql_result_to_browser = cs.getString(9);
    this.log_user.db.getDataConnection().commit();

     }
   catch (Exception e)
   {
	  e.printStackTrace();
	  // Returns the bare exception message, so a caller splitting on the star sees no Error
	  // marker.
	  return e.getMessage();
   }
   return sql_result_to_browser;
 }



 //****************************************************************************************************
 public String sp_NuovaVersioneReferto(int iden_referto, int iden_per, int iden_medico, int iden_medico_rif,
		 String testoTXT, String testoRTF, String testoHTML, String hash,
		 String xslt, String xmlModuleOutput, String htmlModuleOutput)
 {

	CallableStatement cs = null;
	String sql_result_to_browser = "";
	int sql_iden_referto_to_browser = 0;

	try {
		// Twelve parameters: TXT, RTF, HTML and both module outputs go as CLOBs, hash and xslt as
		// strings, and 12 is the VARCHAR result.
		cs = this.log_user.db.getDataConnection()
				.prepareCall(
						"{call AMB_NuovaVersioneRefertoHtml(?,?,?,?,?,?,?,?,?,?,?,?)}");
		// dati di modifica
		cs.setInt(1, iden_referto);
		cs.setInt(2, iden_per);
		// 0 means no second doctor and is bound as SQL NULL, matching the 0 that elabora passes
		// for an empty SecMed.
		if (iden_medico == 0) {
			cs.setNull(3, java.sql.Types.INTEGER);
		} else {
			cs.setInt(3, iden_medico);
		}

		cs.setInt(4, iden_medico_rif);
		// getCLOB turns a null or empty text into an empty temporary CLOB, so these bindings never
		// receive null.
		cs.setClob(5, getCLOB(this.log_user.db.getDataConnection(),
				testoTXT));
		cs.setClob(6, getCLOB(this.log_user.db.getDataConnection(),
				testoRTF));
		cs.setClob(7, getCLOB(this.log_user.db.getDataConnection(),
				testoHTML));
		cs.setString(8, hash);
		cs.setString(9, xslt);
		cs.setClob(10, getCLOB(this.log_user.db.getDataConnection(),
				xmlModuleOutput));
		cs.setClob(11, getCLOB(this.log_user.db.getDataConnection(),
				htmlModuleOutput));

		// parametri output
		cs.registerOutParameter(12, java.sql.Types.VARCHAR);

		cs.execute();
		sql_result_to_browser = cs.getString(12);
		// The raw procedure result is also printed to standard output.
		System.out.println("AMB_NuovaVersioneRefertoHtml: " + sql_result_to_browser);
		this.log_user.db.getDataConnection().commit();

	} catch (Exception e) {
		e.printStackTrace();
		// The Error* prefix makes elabora's split find Error in part 0 and the message in part 1.
		return "Error*" + e.getMessage();
	} finally {
		try {
			// The statement is closed on both paths; errors while closing are ignored.
			if (cs != null) cs.close();
		} catch (Exception ex) {
		}
	}
	return sql_result_to_browser;
}
 private BLOB getBlob( java.sql.Connection conn, String theData )
   {
       BLOB temporaryBlob = null;
       try {
           // Temporary BLOB that lasts for the database session.
           temporaryBlob = BLOB.createTemporary( conn, true, BLOB.DURATION_SESSION );

           temporaryBlob.open( BLOB.MODE_READWRITE );

           java.io.OutputStream outStream = temporaryBlob.getBinaryOutputStream();

           // getBytes uses the platform default charset.
           outStream.write( theData.getBytes() );
           outStream.flush();
           outStream.close();
       }
       catch ( java.sql.SQLException sqlException ) {
           }
       catch ( java.io.IOException ioException ) {
           try {
               // On a write failure the temporary BLOB is freed.
               temporaryBlob.freeTemporary();
           }
           catch ( java.sql.SQLException sqlException2 ) {
              }
      }
       return temporaryBlob;
 }



 private Clob getCLOB( java.sql.Connection conn, String theData ) throws Exception
 {
	 oracle.sql.CLOB temporaryClob = null;
	 try
	 {
	 	// Null and empty both become an empty string, so the CLOB is always created.
	 	if(theData == null || theData.equalsIgnoreCase("")){
			theData = "";
		}
        // Session-duration temporary CLOB; it is written and closed before being returned for
        // binding.
        temporaryClob = CLOB.createTemporary( conn, true, CLOB.DURATION_SESSION );
        temporaryClob.open( CLOB.MODE_READWRITE ); // modalita' di accesso
        java.io.Writer  outStream = temporaryClob.getCharacterOutputStream();
        outStream.write(theData); // scrivo sull'oggeto CLOB
        outStream.flush();
        outStream.close();
        temporaryClob.close();
    }
    catch ( Exception ex )
    {
        // Frees the temporary CLOB if one was created, then rethrows so the calling procedure
        // wrapper takes its error path.
        if (temporaryClob != null) temporaryClob.freeTemporary();
        throw ex;
    }
    return temporaryClob;
 }
 // **** restituisce il numero di copie da stampare mediante
  // la scalrFunction Oracle GetNCopie
  public String GetNcopieFromFunction() throws Exception {
      String ncopie = "";
      String strsql = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {
          // Calls the scalar function from dual with five string arguments; the values depend on
          // EsaInfo from elabora and on infopc from the constructor.
          strsql = "select GetNCopie (?,?,?,?,?) test from dual";
          ps = this.log_user.db.getDataConnection().prepareStatement(strsql);
	  // * macrofunzione gestione della firma
	  ps.setString(1,"FIRMA");
	  // codice del reparto
	  ps.setString(2,EsaInfo.m_strREPARTO);
	  // nome del pc
	  ps.setString(3, infopc.nome_host);
	  // utente connesso
	  ps.setString(4, log_user.login);
	  // identificativo del progressivo dell'esame
	  ps.setString(5, Integer.toString(EsaInfo.m_iIDEN));
          rs = ps.executeQuery();
          // Only the first row is read; with no row, ncopie stays an empty string.
          if (rs.next()) {
              ncopie = rs.getString(1);
          }
      } catch (Exception ex) {
          // Any query failure gives one copy.
          ncopie = "1";
      } finally {
          try {
              // Result set and statement are closed even after an error; errors while closing are
              // ignored.
              if (rs != null) rs.close();
              rs = null;
              if (ps != null) ps.close();
              ps = null;
          } catch (Exception ex) {
          }
      }
      return ncopie;
  } // GetNcopieFromFunction

}
