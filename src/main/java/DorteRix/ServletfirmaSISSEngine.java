/*
 * Produces the HTML page from which a report is signed. The constructor copies request parameters
 * into fields, and creaDocumentoHtml then runs elabora, which loads the exam for idenRef and calls
 * the stored procedure sp_NuovaVersioneReferto to record a new report version, before it assembles
 * head, top script, title and body. The results of elabora (EsaInfo, progrAfterProc, idenVr) are
 * shared through fields and read later by addTopJScode, GetNcopieFromFunction and creaBodyHtml, so
 * that order of calls is required. The top script turns database lookups (print configuration, the
 * logged user's fiscal code, flags of the REFERTI row) into JavaScript variables, escaping text
 * through jsString. The body carries hidden form fields with the report texts and identifiers, and
 * a button bar whose buttons depend on the tipo_referto of the latest signed version.
 */
package DorteRix;

import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

public class ServletfirmaSISSEngine 
{
	/**
	 * Session user; its db gives both the web and the data connections used below, and its
	 * iden_per and login feed the stored procedures and queries.
	 */
	private baseUser                  log_user                =null;
	private baseGlobal                v_globali               =null;
	private basePC                    infopc                  =null;
	private HttpServletRequest        myRequest               =null;
	private CContextParam             myContextParam          =null;
	private HttpSession               mySession               =null;
	private ServletContext            myContext               =null;
	private CContextParam             myCContextParam         =null;
	/**
	 * Created in creaDocumentoHtml; stays null until then and stays null if its construction
	 * fails.
	 */
	private CLogError                 log                     =null;
	private String                    idenRef                 =new String();
	private String                    testo_TXT               =new String();
	private String                    testo_RTF               =new String();
	/**
	 * Hash and xslt are never null after construction, since they become an empty string when the
	 * parameter is absent; they reach sp_NuovaVersioneReferto as its seventh and eighth arguments
	 * and are echoed into hidden fields.
	 */
	private String                    Hash                    =new String();
	private String                    xslt                    =new String();
	/**
	 * Filled from the fourth asterisk-separated field of the procedure result; stays empty when
	 * the procedure reports Error or its result is too short, and is rendered into the HIden_vr
	 * hidden field.
	 */
	private String                    idenVr                  ="";
	private String                    Sorgente                =new String();
	private String                    DAO                     =new String();
	private String                    SecMed                  =new String();
	private String                    CDC                     =new String();
	private String                    FunctionToCall          =new String();
	/**
	 * Raw text returned by sp_NuovaVersioneReferto: either its OUT value or an exception message.
	 */
	private String AfterCall=new String("");
	/**
	 * Third field of that result; written into the Hproc_After hidden field and the JavaScript
	 * variable progr.
	 */
	private String progrAfterProc=new String("");
                      /**
                       * Created afresh by each creaDocumentoHtml call; elabora needs it, so
                       * elabora must not run before that method.
                       */
                      private CEsami         Esa                        = null;
                      private CEsaInfo       EsaInfo                    = null    ;

    /**
     * Copies request and session values into fields without touching the database. Only DAO, Hash
     * and xslt are replaced by an empty string when missing; idenRef, the texts, SecMed, CDC and
     * the others keep null. Any exception is swallowed, so a partly filled object can still be
     * used.
     */
    public ServletfirmaSISSEngine(HttpSession aSession,ServletContext aContext,HttpServletRequest aRequest,CContextParam aContextParam) 
    {
	     try 
       {
	        // reperisco le globali
            this.v_globali =  baseRetrieveBaseGlobal.getBaseGlobal(aContext,aSession);
            this.mySession=aSession;
            this.myRequest=aRequest;
            this.myContext=aContext;
            this.myCContextParam=aContextParam;
            
            // idenRef stays a String: elabora parses it as an int, while the queries below bind it
            // as text.
            this.idenRef=this.myRequest.getParameter("idenRef");
            this.DAO=this.myRequest.getParameter("DAO");
            if(this.DAO==null) this.DAO="";
            
            // recupero l'oggetto utente dalla session
            log_user = Global.getUser(this.mySession);
            // e info pc
            this.infopc = (basePC) this.mySession.getAttribute("parametri_pc");
            
            
            // Report texts arrive as request parameters and are passed unchanged both to the
            // procedure and back into hidden fields.
            this.testo_TXT=this.myRequest.getParameter("HTESTO_TXT");
            this.testo_RTF=this.myRequest.getParameter("HTESTO_RTF");
            this.Sorgente=this.myRequest.getParameter("sorgente");
                     this.SecMed=this.myRequest.getParameter("HidenSecondoMed");
                     this.CDC=this.myRequest.getParameter("HREPARTO");
                     this.Hash=this.myRequest.getParameter("Hash");
                      if (this.Hash==null) this.Hash="";
                      this.xslt=this.myRequest.getParameter("xslt");
                      if (this.xslt==null) this.xslt="";
            this.FunctionToCall=this.myRequest.getParameter("hidFunctionToCall");
	     }
	     catch (Exception e) { }
   }

	 
	/**
	 * Builds the complete page in a fixed order, with elabora first, because the head script and
	 * the body read the fields it sets. A failure while opening the log is ignored; a failure in
	 * any later step is logged, and the document is returned with whatever was set before it.
	 */
	public Document creaDocumentoHtml() 
  {
                    Esa                             =new CEsami(this.log_user,this.myCContextParam);
                    // If elabora throws before getData, EsaInfo stays this empty instance, so the
                    // body can still read m_iIDEN.
                    this.EsaInfo                         =new CEsaInfo();
		    Document  	doc					              =new Document();
                
     		try 
        {
                        // The log writes through the web connection, while report data below goes
                        // through the data connection.
                        this.log = new CLogError(this.log_user.db.getWebConnection(),null,"Servlet_Firma", this.log_user.login);
     			this.log.setFileName("Servlet_Firma");
                        this.log.setClassName("Quasania.Servlet_Firma");
     		}
     		catch (Exception e) 
       {
   	    }
                     
     		try 
        {
                          this.elabora();
     		      doc.setHead(addHead(this.log_user));
                        doc.appendHead(this.addTopJScode());
     		      doc.setTitle(creaTitoloHtml());
            doc.setBody(creaBodyHtml());
     		}
                    catch (Exception e) 
       {
            if (this.log != null) this.log.writeLog("Errore nella Creazione del Documento " + e.getMessage(), 3);
     		}
     		return doc;
	  }

     /**
      * Loads the exam for idenRef, then asks sp_NuovaVersioneReferto for a new report version and
      * splits its result on asterisks. Example: a result of A*B*7*1234 sets progrAfterProc to 7
      * and idenVr to 1234, while a result whose first field is Error, in any case, logs the second
      * field and leaves both untouched. Every exception, including one from a result with fewer
      * than four fields, ends in the catch below and is logged.
      */
     public void elabora() 
     {

         try 
         {
          // caricata la classe
          this.Esa.loadData("iden_ref=" + Integer.parseInt(this.idenRef));
          this.EsaInfo=this.Esa.getData(0);

           Integer IdenSecondoMed=null;
           // An empty SecMed becomes 0, which sp_NuovaVersioneReferto sends as SQL NULL; for
           // example an empty value gives NULL while 42 gives 42. A null SecMed throws here and is
           // logged below.
           if(this.SecMed.equalsIgnoreCase(""))
          {
              IdenSecondoMed= 0;
          }
          else
          {
              IdenSecondoMed= Integer.parseInt(this.SecMed);
          }

          // The logged user's iden_per is passed both as Iden_How and as Iden_Per, and Hash and
          // xslt fill the two evento arguments. Because the called method returns an exception's
          // message instead of throwing, that text is parsed below as if it were a result.
          AfterCall=this.sp_NuovaVersioneReferto(Integer.parseInt(this.idenRef),this.log_user.iden_per,IdenSecondoMed,this.log_user.iden_per,this.testo_TXT,this.testo_RTF,this.Hash,this.xslt);
          // The regex [*] matches a literal asterisk.
          String [] strElementi = AfterCall.split("[*]");
          if(strElementi[0].equalsIgnoreCase("Error"))
          {
            this.log.writeError("Impossibile aggiungere la riga in versioni Referti " + strElementi[1]);
          }
          else
          {
            this.progrAfterProc=strElementi[2];
             this.idenVr=strElementi[3];
          }
          
         } 
         catch (Exception e) 
         {
            this.log.writeLog("Errore caricando i tati controllando l'abilitazione o aggiornado Ref_TXT " + e.getMessage() , 3);
         }
     }	
	  
	/**
	 * Builds the body in two separately guarded parts: first the hidden-field forms, then the
	 * button bar and the startup script. A failure in the first part is logged, and the second
	 * part still runs.
	 */
	public Body creaBodyHtml() 
  {
		Body body = new Body();
                // These handlers remain only if the second try block fails before its own
                // setOnLoad call, which replaces this onLoad value; the unload handler is kept in
                // every case.
                body.setOnLoad("tutto_schermo();");
                body.setOnUnload("closeforzata();");
		try 
    {
      // creo una serie di hidden che poi valorizzo dentro l'ocx di SISS
          classInputHtmlObject iden             =new classInputHtmlObject("hidden","idenEsame",Integer.toString(this.EsaInfo.m_iIDEN),"");
          classInputHtmlObject Sourge           =new classInputHtmlObject("hidden","Hsorgente","consolle","");
                            classInputHtmlObject ToCallAfterSigned=new classInputHtmlObject("hidden","HtoCallAfterSigned","dopoDefinitivo ()","");
                            classInputHtmlObject ActionAfterSigned=new classInputHtmlObject("hidden","HactionAfterSigned","STAMPA","");
          classInputHtmlObject UpdateReportText =new classInputHtmlObject("hidden","HupdateReportText","N","");
                            classInputHtmlObject IdenMedFirma     =new classInputHtmlObject("hidden","HidenMedFirma","","");
                            classInputHtmlObject IdenSecondoMed   =new classInputHtmlObject("hidden","HidenSecondoMed",this.SecMed,"");
                            classInputHtmlObject REPARTO          =new classInputHtmlObject("hidden","HREPARTO",this.CDC,"");
                            classInputHtmlObject validatoDaMedRif =new classInputHtmlObject("hidden","HvalidatoDaMedRiferimento","S","");

          classInputHtmlObject TESTO_TXT        =new classInputHtmlObject("hidden","HTESTO_TXT",this.testo_TXT,"");
          classInputHtmlObject TESTO_RTF        =new classInputHtmlObject("hidden","HTESTO_RTF",this.testo_RTF,"");
          
          classInputHtmlObject HOPERATORE       =new classInputHtmlObject("hidden","HOPERATORE","","");
          
          classInputHtmlObject FunzioneStampa   =new classInputHtmlObject("hidden","HfunzioneStampa","REFERTO_STD","");
                    classInputHtmlObject inputRefFirmato  =new classInputHtmlObject("hidden","HinputRefFirmato","N","");
          classInputHtmlObject inputRefValidatoFirmato  =new classInputHtmlObject("hidden","HinputRefValidatoFirmato","F","");
                    classInputHtmlObject HinputDAO        =new classInputHtmlObject("hidden","HinputDAO",this.DAO,"");
          classInputHtmlObject Hinputxslt       =new classInputHtmlObject("hidden","Hinputxslt",this.xslt,"");
          classInputHtmlObject HinputHash       =new classInputHtmlObject("hidden","HinputHash",this.Hash,"");
          classInputHtmlObject idenVr           =new classInputHtmlObject("hidden","HIden_vr",this.idenVr,"");
          classInputHtmlObject idenProc         =new classInputHtmlObject("hidden","Hproc_After",this.progrAfterProc,"");
          
          // Submitting this form runs the salva_refertoFirmato script function instead of posting
          // to a server URL.
          classFormHtmlObject   FormaUpdate     =new classFormHtmlObject("id_aggiorna","javascript:salva_refertoFirmato();","POST");
                            FormaUpdate.appendSome(iden);
          FormaUpdate.appendSome(inputRefValidatoFirmato.toString());
                            FormaUpdate.appendSome(Sourge);
                            FormaUpdate.appendSome(HinputDAO);
                            FormaUpdate.appendSome(Hinputxslt);
                            FormaUpdate.appendSome(idenVr);
                            FormaUpdate.appendSome(idenProc);
                            FormaUpdate.appendSome(HinputHash);
                            FormaUpdate.appendSome(ToCallAfterSigned);
                            FormaUpdate.appendSome(ActionAfterSigned);
          FormaUpdate.appendSome(UpdateReportText);
          FormaUpdate.appendSome(IdenMedFirma);
                          FormaUpdate.appendSome(IdenSecondoMed);
                          FormaUpdate.appendSome(REPARTO);
                          FormaUpdate.appendSome(validatoDaMedRif);
                          FormaUpdate.appendSome(TESTO_TXT);
                          FormaUpdate.appendSome(TESTO_RTF);
                          FormaUpdate.appendSome(HOPERATORE);
                          FormaUpdate.appendSome(FunzioneStampa);
                    FormaUpdate.appendSome(inputRefFirmato);

          body.addElement(FormaUpdate.toString());

          // The closing form and the back form both point to closeCNS; only the closing form
          // carries HinputFirmatoS_N, fixed at N.
          classFormHtmlObject   FormaChiudi=new classFormHtmlObject("id_chiusura","javascript:closeCNS();","POST");
                                FormaChiudi.appendSome(new classInputHtmlObject("hidden","HinputFirmatoS_N","N","").toString());

          classFormHtmlObject   FormaIndietro=new classFormHtmlObject("id_torna","javascript:closeCNS();","POST");

          body.addElement(FormaChiudi.toString());
          body.addElement(FormaIndietro.toString());
		} 
    catch (Exception e) 
    {
       this.log.writeLog("Errore nella Creazione della Form di Aggiornamento " + e.getMessage(), 3);
    }
          
          try 
          {
          
            // creo il form in cui andro a mettere il footer
            classFormHtmlObject formfirma = new classFormHtmlObject("frmID", "", "POST");

            classTabHeaderFooter headerfooter=new classTabHeaderFooter("FIRMA DIGITALE");
            classDivButton btChiudi=new classDivButton("","pulsante","javascript:closeCNS();","btChiudi","divbtChiudi");
            classDivButton btStandard=new classDivButton("","pulsante","javascript:firma('0');","Standard","divbtStand");
            classDivButton btSostitutivo=new classDivButton("","pulsante","javascript:firma('1');","Sostitutivo","divbtSost");
            classDivButton btIntegrativo=new classDivButton("","pulsante","javascript:firma('2');","Integrativo","divbtIntegr");
            classDivButton btAnnullativo=new classDivButton("","pulsante","javascript:firma('3');","Annullativo","divbtAnnull");
            classDivButton btModificaDao=new classDivButton("","pulsante","javascript:ModificaDao('3');","ModificaDao","divbtModDao");            // devo disegnare i pulsanti a seconda del tipo di referto e se ha una firma
            // quindi se questo referto ha una firma devo disegnare come versioni i seguenti pulsanti
            // annulla - sostituisci - modifica-dao
            // se non ha una firma
            // firma - modifica - dao - 

             String sql="";
             Statement stmt=null;
             // Starts as 0, so if the query throws before a row is read, the bar is drawn as for a
             // signed report; it becomes empty when no row exists or the column cannot be read.
             String tipo_ref="0";
             
             try 
             {
                // Only the tipo_referto column of the first returned row is used.
                sql="SELECT * FROM VIEW_MAX_VERSIONE_FIRMATA WHERE iden_ref= ?";
                PreparedStatement pstmt=this.log_user.db.getDataConnection().prepareStatement(sql);
                stmt=pstmt;
                pstmt.setString(1, idenRef);
                 ResultSet rs=pstmt.executeQuery(); 
                 if(rs.next())
                 {
                     try
                     {
                        // A NULL column gives null here; the equalsIgnoreCase test below then
                        // throws into the outer catch, which logs it, and the button bar is left
                        // out.
                        tipo_ref=rs.getString("tipo_referto");
                     }
                     catch(Exception e)
                     {
                           tipo_ref="";
                     }
                 }
                 else
                 {
                    // l'array e' vuoto
                    tipo_ref="";
                 }
                 rs.close();
                 // Setting stmt to null makes the close in finally throw a NullPointerException,
                 // which is swallowed, instead of closing the statement a second time.
                 stmt.close();
                 stmt=null;            
             } 
             catch (NullPointerException e) 
             {
                try
                {
                    stmt.close();
                    stmt=null;
                }
                catch (Exception e2)
              {
                      // non devo fare niente
              }
             } 
             catch (SqlQueryException e) 
             {
                try
                {
                    stmt.close();
                    stmt=null;
                }
                catch (Exception e2)
              {
                      // non devo fare niente
              }
             } 
             catch (SQLException e) 
             {
                try
                {
                    stmt.close();
                    stmt=null;
                }
                catch (Exception e2)
              {
                      // non devo fare niente
              }
             }
             finally 
             {
                  try
                  {
                        stmt.close();
                        stmt=null;
                  }
                  catch (Exception e2)
                 {
                    // non devo fare nulla
                 }

             }
             
             // Buttons by tipo_ref: empty gives Standard and ModificaDao, and any value other than
             // 3 or empty, including the starting 0, gives ModificaDao, Sostitutivo, Integrativo
             // and Annullativo; btChiudi is added in every case.
             if(  !tipo_ref.equalsIgnoreCase("3") )
             {
                 // verifico il tipo del referto se e' = 3 allora non devo fare vedere nessun pulsante perche e' da considerarsi cancellato (annullato)
                  if(tipo_ref.equalsIgnoreCase(""))
                  {
                     // nessuna firma
                    headerfooter.addColumn("classButtonHeader", btStandard.toString());
                    headerfooter.addColumn("classButtonHeader", btModificaDao.toString());
                  }
                  else
                  {
                    // ha una firma 
                    headerfooter.addColumn("classButtonHeader", btModificaDao.toString());
                     headerfooter.addColumn("classButtonHeader", btSostitutivo.toString());
                     headerfooter.addColumn("classButtonHeader", btIntegrativo.toString());
                     headerfooter.addColumn("classButtonHeader", btAnnullativo.toString());
                  }
             }
            headerfooter.addColumn("classButtonHeader", btChiudi.toString());
      
            body.addElement(headerfooter.toString());
      
       
       
            // provo a passare una funzione js al body
            body.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");

      // inserisco l'ocx
                          formfirma.appendSome("<SCRIPT>\n");
                          // The inline script runs while the page is parsed, so initOBJfirmaSanter
                          // and tutto_schermo are called before the onLoad handler fires.
                          formfirma.appendSome("initOBJfirmaSanter();tutto_schermo();\n");
                          formfirma.appendSome("</SCRIPT>\n");
                          body.addElement(formfirma.toString());
      
     	    classJsObject.setNullContextMenuEvent(body,this.log_user);

       }
       catch (Exception e) 
       {
          this.log.writeLog("Errore nella Creazione della Form che contiene l'OCX " + e.getMessage(), 3);
       }
		return body;
	}
	
	/**
	 * Returns head markup: the global and user objects rendered by classJsObject, then a script
	 * block that declares page variables. It first runs three lookups (CONFIG_FIRMA for the
	 * department in CDC, VIEW_SISS_UTENTE_LOGGATO for the user, REFERTI for idenRef); each reads
	 * only its first row and leaves its values empty when no row comes back or the query fails. It
	 * reads progrAfterProc, EsaInfo and infopc, so elabora must already have run.
	 */
	public String addTopJScode() 
	{
               // preparo una lista di parametri di cui ho bisogno
               String        Report              ="";
               String        nCopie              ="";
               Statement     stmt=null;
               String        sql="";

                try 
                {
                     // Goes through the web connection, unlike the two lookups that follow, which
                     // use the data connection.
                     sql="SELECT * FROM CONFIG_FIRMA WHERE CDC= ?";
                     PreparedStatement pstmt=this.log_user.db.getWebConnection().prepareStatement(sql);
                     stmt=pstmt;
                     pstmt.setString(1, this.CDC);
                      ResultSet rs=pstmt.executeQuery(); 
                      if(rs.next())
                      {
                          // NOME_REPORT feeds the print URL and NUMERO_COPIE is the fallback copy
                          // count.
                          Report=rs.getString("NOME_REPORT");
                     nCopie=rs.getString("NUMERO_COPIE");
                      }
           rs.close(); 
                      stmt.close();
           stmt=null;
                } 
                catch (NullPointerException e) 
                {
                try
                {
                stmt.close();
                stmt=null;
                }
                catch (Exception e2)
                {
                    // non devo fare niente
                }
                } 
                catch (SqlQueryException e) 
                {
               try
               {
               stmt.close();
               stmt=null;
               }
               catch (Exception e2)
               {
                   // non devo fare niente
               }
                } 
                catch (SQLException e) 
                {
               try
               {
               stmt.close();
               stmt=null;
               }
               catch (Exception e2)
               {
                   // non devo fare niente
               }
                }
                finally 
                {
                     try
                     {
                         stmt.close();
                         stmt=null;
                     }
                     catch (Exception e2)
                    {
                        // non devo fare niente
                    }
                }               
                
                // devo trovare il codice fiscale che mi serve per la firma digitale
                String COD_FISC_PER="";
                try 
                {
                     // The user id is concatenated into the SQL text, so this lookup uses a plain
                     // Statement rather than a PreparedStatement.
                     sql="SELECT * FROM VIEW_SISS_UTENTE_LOGGATO WHERE IDEN_PER = " + this.log_user.iden_per;
                     stmt=this.log_user.db.getDataConnection().createStatement();
                      ResultSet rs=stmt.executeQuery(sql); 
                      if(rs.next())
                      {
                          COD_FISC_PER=rs.getString("CODICE_FISCALE");
                      }
           rs.close(); 
                      stmt.close();
           stmt=null;
                } 
                catch (NullPointerException e) 
                {
                try
                {
                stmt.close();
                stmt=null;
                }
                catch (Exception e2)
                {
                    // non devo fare niente
                }
                } 
                catch (SqlQueryException e) 
                {
               try
               {
               stmt.close();
               stmt=null;
               }
               catch (Exception e2)
               {
                   // non devo fare niente
               }
                } 
                catch (SQLException e) 
                {
               try
               {
               stmt.close();
               stmt=null;
               }
               catch (Exception e2)
               {
                   // non devo fare niente
               }
                }
                finally 
                {
                     try
                     {
                         stmt.close();
                         stmt=null;
                     }
                     catch (Exception e2)
                    {
                        // non devo fare niente
                    }
                }       
               
                String Oscuramento="";
                String Autorizzazione="";
                String NoteRepe="";
                String FUORI_REGIONE="";
                try 
                {
                     // TO_SEND comes from the IS_FUORI_REGIONE_ID_REF database function applied to
                     // the row's IDEN.
                     sql="SELECT OSCURAMENTO,AUTORIZZAZIONE,NOTE_REPE, IS_FUORI_REGIONE_ID_REF(IDEN) TO_SEND FROM REFERTI WHERE IDEN = ?";
                     PreparedStatement pstmt=this.log_user.db.getDataConnection().prepareStatement(sql);
                     stmt=pstmt;
                     pstmt.setString(1, this.idenRef);
                      ResultSet rs=pstmt.executeQuery(); 
                      if(rs.next())
                      {
                          Oscuramento=rs.getString("OSCURAMENTO");
                 Autorizzazione=rs.getString("AUTORIZZAZIONE");
                 NoteRepe=rs.getString("NOTE_REPE");
                 FUORI_REGIONE=rs.getString("TO_SEND");
                      }
           rs.close(); 
                      stmt.close();
           stmt=null;
                } 
                catch (NullPointerException e) 
                {
                try
                {
                stmt.close();
                stmt=null;
                }
                catch (Exception e2)
                {
                    // non devo fare niente
                }
                } 
                catch (SqlQueryException e) 
                {
               try
               {
               stmt.close();
               stmt=null;
               }
               catch (Exception e2)
               {
                   // non devo fare niente
               }
                } 
                catch (SQLException e) 
                {
               try
               {
               stmt.close();
               stmt=null;
               }
               catch (Exception e2)
               {
                   // non devo fare niente
               }
                }
                finally 
                {
                     try
                     {
                         stmt.close();
                         stmt=null;
                     }
                     catch (Exception e2)
                    {
                        // non devo fare niente
                    }
                }       
                
     // Collects all head script text; it is returned even if the try below stops part way.
     StringBuffer porta=new StringBuffer();
     String url="";

  
     porta.append(classJsObject.javaClass2jsClass(this.v_globali));
     url = Global.getBaseUrl();
     // Example: with CDC RAD, Report ref.rpt and idenRef 77, the url ends in
     // ServletStampe?report=RAD/ref.rpt&sf={ESAMI.IDEN_REF}=77; when CONFIG_FIRMA has no row, the
     // empty Report leaves a trailing slash after CDC.
     url+="ServletStampe?report=" + this.CDC + "/" + Report;
     // compreso il filtro standard
     url+="&sf={ESAMI.IDEN_REF}=" + this.idenRef;
  
     try 
     {
    porta.append(classJsObject.javaClass2jsClass(this.log_user));
    porta.append("<SCRIPT>\n");
    
    porta.append("var DisPulsPrint='N';\n");
                    porta.append("var funzioneStampa='';\n");
                    porta.append("var StampaSu='N';\n");
                    porta.append("var sorgente='';\n");
      
            // Values placed inside single-quoted JavaScript literals go through jsString; a null
            // value becomes the text null.
            porta.append("var pdfPosition='" + jsString(url) + "';\n");
            try
            {
                // The copy count from GetNcopieFromFunction takes precedence, and NUMERO_COPIE
                // from CONFIG_FIRMA is used only if that call throws; an empty string from the
                // function is used as is.
                String nCopieNew=this.GetNcopieFromFunction();
                porta.append("var n_copie='" + nCopieNew + "';\n");
            }
            catch(Exception e)
            {
                porta.append("var n_copie='" + nCopie + "';\n");
            }
      
            porta.append("var requestAnteprima='S';\n");
            porta.append("var OffsTop='0';\n");
            porta.append("var OffsLeft='0';\n");
            porta.append("var Rotation='0';\n");
            
            porta.append("var ID_referto='" + jsString(this.idenRef) + "';\n");
            porta.append("var progr='" + jsString(this.progrAfterProc) + "';\n");
            porta.append("var Oscuramento='" + jsString(Oscuramento) + "';\n");
            porta.append("var Autorizzazione='" + jsString(Autorizzazione) + "';\n");
            porta.append("var NoteRepe='" + jsString(NoteRepe) + "';\n");
            porta.append("var CDC='" + jsString(CDC) + "';\n");
            porta.append("var COD_FISC_PER ='" + jsString(COD_FISC_PER) + "';\n");
            porta.append("var FUORI_REGIONE ='" + jsString(FUORI_REGIONE) + "';\n");
            // infopc comes from the session attribute parametri_pc; if it is null, the exception
            // goes to the catch below, which only logs it.
            porta.append("var selezionaStampante='" + this.infopc.printername_ref_client + "';\n");
            porta.append("var width=996;\n");
            porta.append("var height=684;\n");
      
    porta.append("</SCRIPT>\n");
     }
     catch (Exception e) 
     {
  	  this.log.writeLog("Errore nella Creazione del TopJs",3);
   }

		return porta.toString();
	}
	
        /**
         * The label array for SERVLET_FIRMA is fetched with the iuser argument, which the local
         * log_user shadows, while the include string from classTabExtFiles uses the log_user field
         * and this class's name; when called from creaDocumentoHtml, both are the same user.
         */
        public classHeadHtmlObject addHead(baseUser iuser) 
  {
		baseUser                    log_user                =null;
		classHeadHtmlObject         head                    =null;
        classJsObject               jsclass                 =new classJsObject();
                log_user =  iuser;
                // creo il tag Head
		head = new classHeadHtmlObject();

		// Aggiungo l'array delle costanti
		try 
    {
        jsclass=new classJsObject();
        // aggiugno l'array delle costanti che devo  utilizzare in quest pagina
        head.addElement(jsclass.getArrayLabel("SERVLET_FIRMA",log_user));
        head.addElement(classTabExtFiles.getIncludeString(this.log_user,"",this.getClass().getName(),myContext));
    }
        catch (Exception e) 
     {
        this.log.writeLog("Errore nella Creazione dell' Head",3);
     }
        
        return head;
  }
  
	
	/**
	 * Returns null, so creaDocumentoHtml passes no title object to the document.
	 */
	public org.apache.ecs.html.Title creaTitoloHtml() 
    {
	    return null;
    }

    private static String jsString(String s)
    {
        String v = String.valueOf(s);
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++)
        {
            char c = v.charAt(i);
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '&': sb.append("\\u0026"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }



                /**
                 * Calls the AggiungiVersioneReferto procedure for the report id and user, commits
                 * on the data connection and returns the procedure's third, VARCHAR OUT parameter.
                 * Any failure, including a non-numeric Iden_Rif, returns the exception message in
                 * its place, so callers get a String either way; the statement is closed in
                 * finally.
                 */
                public String AggiungiVersione(String Iden_Rif,int idenper)
                {
		java.sql.CallableStatement   procedure=null;
                              String   progr=new String("");
          try 
      {
                              procedure = this.log_user.db.getDataConnection().prepareCall("{call AggiungiVersioneReferto(?,?,?)}");
                              procedure.setInt(1,Integer.parseInt(Iden_Rif));
        procedure.setInt(2,idenper);
                              procedure.registerOutParameter(3,java.sql.Types.VARCHAR);
                              procedure.execute();
                              
                              progr=procedure.getString(3);
                              this.log_user.db.getDataConnection().commit();
                
                } 
         catch (Exception e) 
         {
                            return e.getMessage(); 
                }
                finally
                {
                    try { if (procedure!=null) procedure.close(); } catch (Exception e2) { }
                }
                return progr;
                }
            
	 /**
	  * Calls sp_NuovaVersioneReferto with the two report texts passed as temporary CLOBs, commits
	  * on the data connection and returns the ninth, VARCHAR OUT parameter, which elabora splits
	  * on asterisks. On any failure, including a null text that makes getCLOB throw, the stack
	  * trace is printed and the message is returned instead; in either case finally closes the
	  * statement and frees both temporaries.
	  */
	 public String sp_NuovaVersioneReferto( int Iden_Rif, int  Iden_How, int Iden_SecMed,int Iden_Per, String testo_TXT, String  testo_RTF, String  eventoInforme, String  eventoInformeLocalExec)
         { // sp_NuovaVersioneReferto
               java.sql.CallableStatement   procedure=null;
               Clob   clobTXT=null, clobRTF=null;
                           String   progr=new String("");
            try 
            {
                                    procedure = this.log_user.db.getDataConnection().prepareCall("{call sp_NuovaVersioneReferto(?,?,?,?,?,?,?,?,?)}");
                                      procedure.setInt(1,Iden_Rif);
              procedure.setInt(2,Iden_How);
                                    if (Iden_SecMed==0)
                                        procedure.setNull(3,java.sql.Types.INTEGER); 
                                    else
                                         procedure.setInt(3, Iden_SecMed);
                                      procedure.setInt(4,Iden_Per);
                                     // Both CLOBs are created on the data connection that the call
                                     // runs on; this method owns them and frees them in finally.
                                     clobTXT=getCLOB(this.log_user.db.getDataConnection(),testo_TXT);
                                     procedure.setClob(5,clobTXT);
                                    clobRTF=getCLOB(this.log_user.db.getDataConnection(),testo_RTF);
                                    procedure.setClob(6,clobRTF);
                                          
                                      procedure.setString(7,eventoInforme);
              procedure.setString(8,eventoInformeLocalExec);
                                   procedure.registerOutParameter(9,java.sql.Types.VARCHAR);
                                   procedure.execute();
                                   
                                   progr=procedure.getString(9);
                                   this.log_user.db.getDataConnection().commit();
             
             } 
              catch (Exception e) 
              {
                                e.printStackTrace();
                                return e.getMessage(); 
             }
             finally
             {
                 try { if (procedure!=null) procedure.close(); } catch (Exception e2) { }
                 // The cast to the Oracle CLOB class is needed for freeTemporary, and getCLOB
                 // always returns that class.
                 try { if (clobTXT!=null) ((CLOB)clobTXT).freeTemporary(); } catch (Exception e2) { }
                 try { if (clobRTF!=null) ((CLOB)clobRTF).freeTemporary(); } catch (Exception e2) { }
             }
             return progr;
         } 

         /**
          * Creates a session-duration temporary BLOB and writes dati into it using the platform
          * default charset. On SQLException the handle is returned as it stood, which is null if
          * creation failed; on IOException the temporary is freed first and then the handle is
          * returned.
          */
         private BLOB getBlob(Connection connection, String dati) {
            BLOB tmpBlob = null;
                    try {
                         tmpBlob =  BLOB.createTemporary(connection,true,BLOB.DURATION_SESSION);
                         tmpBlob.open(BLOB.MODE_READWRITE);
                    OutputStream out = tmpBlob.getBinaryOutputStream();
                         out.write(dati.getBytes());
                        out.flush();
                        out.close();
                       
                    }catch (SQLException e) {
                    }catch(IOException e){
                           try {
                                tmpBlob.freeTemporary();
                             }catch(SQLException f){
                           }
            }

         return tmpBlob;
        }
         
        /**
         * Creates a cached, session-duration temporary CLOB, writes dati through its character
         * stream and ends the CLOB's open state before returning it; the caller owns the result
         * and must free it. On any failure, including a null dati, the temporary is freed and the
         * exception is rethrown.
         */
        private Clob getCLOB(Connection connection, String dati)throws Exception {
             CLOB tmpClob = null;
                    try {
                         tmpClob =CLOB.createTemporary(connection,true,CLOB.DURATION_SESSION);
                             tmpClob.open(CLOB.MODE_READWRITE);
                             Writer out = tmpClob.getCharacterOutputStream();
                             out.write(dati);
                             out.flush();
                             out.close();
                             tmpClob.close();
             
                    }catch(Exception e) {
                            if (tmpClob != null) tmpClob.freeTemporary();
                            throw e;
                    }
                    return tmpClob;
            }
            
   /**
    * Evaluates the GetNCopie database function with FIRMA, the exam's department, the client host
    * name, the user login and the exam id, and returns the first column of the row, or an empty
    * string when no row comes back. Errors are not caught here: addTopJScode relies on the
    * exception to fall back to NUMERO_COPIE.
    */
   public String GetNcopieFromFunction() throws Exception 
   {
             PreparedStatement QueryLavoro;
             ResultSet rs;
             String Query;
             String XML_count="";

             Query = "select GetNCopie (?,?,?,?,?) test from dual";
             // Prepared outside the try, so a failure here propagates without reaching the finally
             // block.
             QueryLavoro = this.log_user.db.getDataConnection().prepareStatement(Query);
             try
             {
             
             QueryLavoro.setString(1, "FIRMA");  
             QueryLavoro.setString(2, this.EsaInfo.m_strREPARTO);  
             QueryLavoro.setString(3, this.infopc.nome_host);  
             QueryLavoro.setString(4, this.log_user.login);  
             QueryLavoro.setString(5, Integer.toString(this.EsaInfo.m_iIDEN));
             rs=QueryLavoro.executeQuery();
             if(rs.next())
             {
                 XML_count=rs.getString(1);
             }
             
             return XML_count;
             }
             finally
             {
                 // Closing the statement also closes its result set under JDBC rules, so rs needs
                 // no separate close.
                 try { QueryLavoro.close(); } catch (Exception e2) { }
             }
    } 
    

}

// END
