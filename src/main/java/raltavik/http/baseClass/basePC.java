/*
 * Holds the configuration row of one client PC, found by its IP address, as public fields that
 * other code reads directly. Construct it with the IP, then call loadInitValue with an open
 * connection: it reads the matching non-deleted row of configura_pc, copies each column into its
 * field, and last builds pacsInfo from the PACS flags it has just loaded. Fields keep their
 * declared defaults until a row is found, and pacsInfo stays null when none matches. A failure
 * during the load is logged and rethrown as RaltavikHttpException.
 */
package raltavik.http.baseClass;

import raltavik.http.RaltavikHttpException;

import rendaBex.classRsUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * basePC - classe che gestisce la
 * configurazione del PC client
 */
public class basePC implements Serializable{
   /**
    * Static, so the logger is not part of the serialized state of a basePC.
    */
   private static Logger LOG=null;
   static{
    LOG=LoggerFactory.getLogger(basePC.class);
   }
   /**
    * Set by the constructor and bound as the only query parameter in loadInitValue.
    */
   public String ip=null;
   public String nome_host = ""; 
   public String DIRECTORY_REPORT="";
   public String nome_server_web="";
   public int sezione_maga;
   public String printername_eti_client="";
   public String printername_ref_client="";
   public String scelta_stampante="";
   public String auto_stampa_eti_anag="";
   

   public String MedSt4_Enable="";
   public String MedSt4_Verbose="";
   public String MedSt4_Node="";
   public String Medst4_SyncDataPatId="";
   public String Medst4_SyncData="";
   
   public String etichetta_ocx_kill="";
   public String abilita_sinc_mediprime="";
   public String prefixUrlCareStream="";
   public String abilita_sinc_mediprime_url="";
   public String class_carestream="";
   public String abilita_log_MP="";
   public int iden_aetitle;
   public String ABILITA_MP2IMG="";
   public int portMP2IMG;   
   public String vocale_abilita="";
   public String configurazione_eti="";
   public String abilita_synthema="";
   public String abilita_quasania="";
   public String CDBURN_BASEURL="";
   public int CDBURN_DEFAULT;
   /**
    * Defaults such as "N" and "S" here last only while no row has been loaded; a found row
    * overwrites them with the column value, since these columns are read unguarded.
    */
   public String CDBURN_burnEveryExam = "N";
   public String ABILITA_PHONEIDOS = "N";
   public String ABILITA_LOGIN_SMART_CARD = "";
   public String JS_FILE_SMART_CARD = "";
   public String ABILITA_MAGIC_PHONEIDOS = "";
   public int IDEN_AETITLE_VE;
   public String URL_VE = "";
   public String ABILITA_SYNC_VE = "";
   public String WEBSYSV_JS_OBJECT="";
   public String USA_UTENTE_EMERGENZA_SYSV="";
   public String UTENTE_EMERGENZA_SYSV="";
   public String PASSWORD_EMERGENZA_SYSV="";
   public String SHOW_TOOLBAR="";
   public String timer_drivepc="";
   public String timer_newChat="";
   public String timer_newChatMsg="";
   public String ricerca_keyimages="";
   public String class4get_keyimages="";
   public String GESTIONE_DAO="";
   public String loadBigJsFileForWorklist="S";
   public String processPSforKeyImages="N";
   public String maxKeyImageToRetrieve="";
   public String ALEUS_PLAYSOUND="N";


   public String abilita_pacs_mim="";
   public String url_pacs_mim="";
   public String url_pacs_mim_action="";
   
   public String abilita_pacs_agfa="";
   public String url_pacs_agfa="";
   
   /**
    * Built by getPacsObject at the end of a load that finds a row; null before that, or when no
    * row matches the IP.
    */
   public basePacsObject pacsInfo;
   
   public String nfy_referto_futuro="";
   public String abilita_sinc_isite="";
   public String ph_serverip="";
   public String ph_serverport="";
   public String ph_serverurl="";
   public String ph_serverdsn="";
   public String ph_authsource="";
   public String ph_organization="";
   public String ph_serveroptions="";

	/**
	 * Neither screen field is read by loadInitValue, so both stay empty unless assigned directly.
	 */
	public String screenHeight="";
	public String screenWidth="";
	
	/**
	 * This group and the fields down to usa_feature_hw are each read in loadInitValue inside their
	 * own try, so a missing column does not stop the load.
	 */
	public String ABILITA_SYNC_PACS_EBIT="";
	public String ABILITA_LOG_PACS_EBIT="";
	public String CODICE_IDIS="";

   public String USO_APPLET_STAMPA="";
   public String USO_APPLET_FIRMA="";
   
	public String ATTIVA_CAREBOX="";
	public String CAREBOX_DB_STRING="";
	public String CAREBOX_WEBSERVER="";
	
	public String ABILITA_HYPERSM_SDK="";
	public String IMPAX_EXE_PATH="";
	public String PROCESSO_IMPAX="";
         
        public String ABILITA_SECTRA_PACS = "";
        public String CLASS_RETRIEVE_AETITLE="";  
        
        public String usa_feature_hw="";  

   /**
    * Only stores the IP; no database access happens until loadInitValue.
    */
   public basePC(String IP) {
       this.ip=IP;       
   }   
   
   /**
    * Precondition: db is open and ip is set. The connection is never closed here, so it stays with
    * the caller. Only the first matching row is read, so later rows for the same IP are ignored;
    * with no match the method returns without changing any field.
    */
   public void loadInitValue(Connection db) throws RaltavikHttpException{
      String szSql="";
      PreparedStatement ps=null;
      ResultSet rs=null;
      try{
           // Used for every string column; the int columns go straight through rs.getInt.
           classRsUtil rsu=new classRsUtil();
           
           // Rows marked deleted='S' are skipped, and so is a row whose deleted column is NULL,
           // because NULL <> 'S' is not true in SQL.
           szSql="Select * from configura_pc where ip=? and deleted<>'S'";
           ps=db.prepareStatement(szSql);
           ps.setString(1,this.ip);
           
           rs=ps.executeQuery();
           
           if (rs.next()){
                // Columns up to ph_serverurl are read without a guard: a missing one ends the
                // whole load as RaltavikHttpException, and fields already assigned keep their new
                // values.
                this.nome_host=rsu.returnStringFromRs(rs,"nome_host");   
                this.DIRECTORY_REPORT=rsu.returnStringFromRs(rs,"DIRECTORY_REPORT");
                this.nome_server_web=rsu.returnStringFromRs(rs,"nome_server_web");
                // getInt turns a SQL NULL into 0, so here and in the other int fields an empty
                // column looks the same as a zero.
                this.sezione_maga=rs.getInt("sezione_maga");
                this.printername_eti_client=rsu.returnStringFromRs(rs,"printername_eti_client");
                this.printername_ref_client=rsu.returnStringFromRs(rs,"printername_ref_client");   
                this.scelta_stampante=rsu.returnStringFromRs(rs,"scelta_stampante");   
                this.auto_stampa_eti_anag=rsu.returnStringFromRs(rs,"auto_stampa_eti_anag");   
                this.MedSt4_Enable=rsu.returnStringFromRs(rs,"MedSt4_Enable");   
                this.MedSt4_Verbose=rsu.returnStringFromRs(rs,"MedSt4_Verbose");    
                this.MedSt4_Node=rsu.returnStringFromRs(rs,"MedSt4_Node");
                this.Medst4_SyncDataPatId=rsu.returnStringFromRs(rs,"Medst4_SyncDataPatId");
                this.Medst4_SyncData=rsu.returnStringFromRs(rs,"Medst4_SyncData");
                this.etichetta_ocx_kill=rsu.returnStringFromRs(rs,"etichetta_ocx_kill");
                this.abilita_sinc_mediprime=rsu.returnStringFromRs(rs,"abilita_sinc_mediprime");
                this.abilita_log_MP=rsu.returnStringFromRs(rs,"abilita_log_MP");
                this.iden_aetitle=rs.getInt("iden_aetitle");   
                this.ABILITA_MP2IMG=rsu.returnStringFromRs(rs,"ABILITA_MP2IMG");
                this.portMP2IMG=rs.getInt("portMP2IMG");
                this.vocale_abilita=rsu.returnStringFromRs(rs,"vocale_abilita");
                this.configurazione_eti=rsu.returnStringFromRs(rs,"configurazione_eti");   
                this.abilita_sinc_mediprime_url=rsu.returnStringFromRs(rs,"abilita_sinc_mediprime_url"); 
                this.prefixUrlCareStream=rsu.returnStringFromRs(rs,"prefixUrlCareStream");
                this.class_carestream=rsu.returnStringFromRs(rs,"class_carestream");
                this.abilita_synthema=rsu.returnStringFromRs(rs,"abilita_synthema");   
                this.abilita_quasania=rsu.returnStringFromRs(rs,"abilita_quasania");   
                this.CDBURN_DEFAULT=rs.getInt("CDBURN_DEFAULT");
                this.CDBURN_burnEveryExam=rsu.returnStringFromRs(rs,"CDBURN_burnEveryExam");
                this.CDBURN_BASEURL=rsu.returnStringFromRs(rs,"CDBURN_BASEURL");
                this.ABILITA_PHONEIDOS=rsu.returnStringFromRs(rs,"ABILITA_PHONEIDOS");    
                this.ABILITA_LOGIN_SMART_CARD=rsu.returnStringFromRs(rs,"ABILITA_LOGIN_SMART_CARD");    
                this.JS_FILE_SMART_CARD=rsu.returnStringFromRs(rs,"JS_FILE_SMART_CARD");    
                this.ABILITA_MAGIC_PHONEIDOS=rsu.returnStringFromRs(rs,"ABILITA_MAGIC_PHONEIDOS");    
                this.IDEN_AETITLE_VE=rs.getInt("IDEN_AETITLE_VE");
                this.URL_VE=rsu.returnStringFromRs(rs,"URL_VE");   
                this.ABILITA_SYNC_VE=rsu.returnStringFromRs(rs,"ABILITA_SYNC_VE");   
                this.USA_UTENTE_EMERGENZA_SYSV=rsu.returnStringFromRs(rs,"USA_UTENTE_EMERGENZA_SYSV");     
                this.UTENTE_EMERGENZA_SYSV=rsu.returnStringFromRs(rs,"UTENTE_EMERGENZA_SYSV");    
                this.PASSWORD_EMERGENZA_SYSV=rsu.returnStringFromRs(rs,"PASSWORD_EMERGENZA_SYSV");                  
                this.SHOW_TOOLBAR=rsu.returnStringFromRs(rs,"SHOW_TOOLBAR");              
                this.WEBSYSV_JS_OBJECT=rsu.returnStringFromRs(rs,"WEBSYSV_JS_OBJECT");
                this.timer_drivepc=rsu.returnStringFromRs(rs,"timer_drivepc");
                this.timer_newChat=rsu.returnStringFromRs(rs,"timer_newChat");
                this.timer_newChatMsg=rsu.returnStringFromRs(rs,"timer_newChatMsg");
                this.ricerca_keyimages=rsu.returnStringFromRs(rs,"ricerca_keyimages");                 
                this.class4get_keyimages=rsu.returnStringFromRs(rs,"class4get_keyimages"); 
                this.GESTIONE_DAO=rsu.returnStringFromRs(rs,"GESTIONE_DAO");                  
                this.loadBigJsFileForWorklist=rsu.returnStringFromRs(rs,"loadBigJsFileForWorklist");                 
                this.processPSforKeyImages=rsu.returnStringFromRs(rs,"processPSforKeyImages");                  
                this.maxKeyImageToRetrieve=rsu.returnStringFromRs(rs,"maxKeyImageToRetrieve");                 
                this.ALEUS_PLAYSOUND=rsu.returnStringFromRs(rs,"ALEUS_PLAYSOUND");         
                this.abilita_pacs_mim=rsu.returnStringFromRs(rs,"abilita_pacs_mim");                
                this.url_pacs_mim=rsu.returnStringFromRs(rs,"url_pacs_mim");                 
                this.url_pacs_mim_action=rsu.returnStringFromRs(rs,"url_pacs_mim_action");          
                this.abilita_pacs_agfa=rsu.returnStringFromRs(rs,"abilita_pacs_agfa");                
                this.url_pacs_agfa=rsu.returnStringFromRs(rs,"url_pacs_agfa");                
                this.nfy_referto_futuro=rsu.returnStringFromRs(rs,"nfy_referto_futuro");                
                this.abilita_sinc_isite=rsu.returnStringFromRs(rs,"abilita_sinc_isite");                
                this.ph_authsource=rsu.returnStringFromRs(rs,"ph_authsource"); 
                this.ph_organization=rsu.returnStringFromRs(rs,"ph_organization"); 
                this.ph_serverdsn=rsu.returnStringFromRs(rs,"ph_serverdsn"); 
                this.ph_serverip=rsu.returnStringFromRs(rs,"ph_serverip"); 
                this.ph_serveroptions=rsu.returnStringFromRs(rs,"ph_serveroptions"); 
                this.ph_serverport=rsu.returnStringFromRs(rs,"ph_serverport"); 
                this.ph_serverurl=rsu.returnStringFromRs(rs,"ph_serverurl");   
                // From here each column has its own try: a failed read logs a warning and the load
                // goes on, leaving that field as it was, which is empty on a fresh object.
                try{
                    this.ABILITA_SYNC_PACS_EBIT=rsu.returnStringFromRs(rs,"ABILITA_SYNC_PACS_EBIT");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: ABILITA_SYNC_PACS_EBIT does not exit ");
                }
                try{
                    this.ABILITA_LOG_PACS_EBIT=rsu.returnStringFromRs(rs,"ABILITA_LOG_PACS_EBIT");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: ABILITA_LOG_PACS_EBIT does not exit ");
                }
                try{
                    this.CODICE_IDIS=rsu.returnStringFromRs(rs,"CODICE_IDIS");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: CODICE_IDIS does not exit ");
                }
                try{
                    this.USO_APPLET_STAMPA=rsu.returnStringFromRs(rs,"USO_APPLET_STAMPA");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: USO_APPLET_STAMPA does not exit ");
                }
                try{
                    this.USO_APPLET_FIRMA=rsu.returnStringFromRs(rs,"USO_APPLET_FIRMA");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: USO_APPLET_FIRMA does not exit ");
                }
                try{
                    this.ATTIVA_CAREBOX=rsu.returnStringFromRs(rs,"ATTIVA_CAREBOX");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: ATTIVA_CAREBOX does not exit ");
                }
                try{
                    this.CAREBOX_DB_STRING=rsu.returnStringFromRs(rs,"CAREBOX_DB_STRING");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: CAREBOX_DB_STRING does not exit ");
                }
                try{
                    this.CAREBOX_WEBSERVER=rsu.returnStringFromRs(rs,"CAREBOX_WEBSERVER");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: CAREBOX_WEBSERVER does not exit ");
                }
                try{
                    this.ABILITA_HYPERSM_SDK=rsu.returnStringFromRs(rs,"ABILITA_HYPERSM_SDK");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: ABILITA_HYPERSM_SDK does not exit ");
                }
                try{
                    this.IMPAX_EXE_PATH=rsu.returnStringFromRs(rs,"IMPAX_EXE_PATH");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: IMPAX_EXE_PATH does not exit ");
                }
                try{
                    this.PROCESSO_IMPAX=rsu.returnStringFromRs(rs,"PROCESSO_IMPAX");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: PROCESSO_IMPAX does not exit ");
                }
                // ABILITA_SECTRA_PACS is the only guarded column given a fallback, "N", when it
                // cannot be read.
                try{
                    this.ABILITA_SECTRA_PACS=rsu.returnStringFromRs(rs,"ABILITA_SECTRA_PACS");                
                }catch(Exception ex){
                   this.ABILITA_SECTRA_PACS="N";
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: ABILITA_SECTRA_PACS does not exit ");
                }
                try{
                    this.CLASS_RETRIEVE_AETITLE=rsu.returnStringFromRs(rs,"CLASS_RETRIEVE_AETITLE");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: CLASS_RETRIEVE_AETITLE does not exit ");
                }
                // usa_feature_hw gates the whole of getPacsObject; if this read fails on a fresh
                // object the field stays empty and pacsInfo comes out inactive.
                try{
                    this.usa_feature_hw=rsu.returnStringFromRs(rs,"usa_feature_hw");                
                }catch(Exception ex){
                   LOG.warn("loadInitValue - Error starting up CONFIGURA_PC: usa_feature_hw does not exit ");
                }
                // Must follow every read above, since getPacsObject uses the flags; being inside
                // the row branch, it never runs when no row matched.
                this.pacsInfo=this.getPacsObject();
            } 
      }catch(Exception ex){
           // Logs the message of the wrapped cause when there is one, otherwise the exception's
           // own message.
           LOG.error("loadInitValue - Error starting up CONFIGURA_PC: "+(ex.getCause()!=null?ex.getCause().getMessage():ex.getMessage())); 
           // Any failure, SQL or not, reaches the caller wrapped in RaltavikHttpException.
           throw new RaltavikHttpException (ex);
      }finally{
           // rs is closed before ps; errors while closing are swallowed, so they neither replace
           // an exception already on its way out nor turn a good load into a failure.
           try{
               if(rs!=null) rs.close();
               rs=null;
               if(ps!=null) ps.close();
               ps=null;
           }catch(Exception ex){}
      }            
   }
   
   // i flag abilitati successivamente sovrascrivono pacsType e descrizione dei precedenti
   private basePacsObject getPacsObject(){
       // Starts inactive with an empty script list; when usa_feature_hw is not "S" in any case, it
       // is returned just like that.
       basePacsObject retObj=new basePacsObject();
       // Scripts pile up across the enabled flags. Example: with abilita_pacs_mim and
       // abilita_pacs_agfa both "S", jsFileToLoad ends as [syncMIM.js, syncAGFA.js], pacsType as
       // strCodeAGFA and descrizione as "Impax".
       if(this.usa_feature_hw.equalsIgnoreCase("S")){
           if(this.abilita_sinc_mediprime.equalsIgnoreCase("S")){
               // Only this Mediprime branch sets jsFileForEmbedObject; when it is off the field
               // stays empty.
               retObj.jsFileForEmbedObject="std/jscript/syncPacsJs/carestreamEmbObj.js";
               retObj.pacsType=basePacsType.strCodeMediprime;
               retObj.jsFileToLoad.add("std/jscript/syncPacsJs/syncSystem5Engine.js");
               retObj.bolActive=true;
               retObj.descrizione="Carestream Pacs - System V";
               retObj.class4RetrieveAeTitle=this.CLASS_RETRIEVE_AETITLE;
           }
           if(this.abilita_pacs_mim.equalsIgnoreCase("S")){
               retObj.jsFileToLoad.add("std/jscript/syncPacsJs/syncMIM.js");
               retObj.pacsType=basePacsType.strCodeMim;
               retObj.bolActive=true;  
               retObj.descrizione="XWeb";
               retObj.class4RetrieveAeTitle=this.CLASS_RETRIEVE_AETITLE;
           }  
           if(this.abilita_pacs_agfa.equalsIgnoreCase("S")){
               retObj.jsFileToLoad.add("std/jscript/syncPacsJs/syncAGFA.js");
               retObj.pacsType=basePacsType.strCodeAGFA;
               retObj.bolActive=true; 
               retObj.descrizione="Impax";
               retObj.class4RetrieveAeTitle=this.CLASS_RETRIEVE_AETITLE;
           }    
           if(this.abilita_sinc_isite.equalsIgnoreCase("S")){
               retObj.jsFileToLoad.add("std/jscript/syncPacsJs/syncPHILIPS.js");
               retObj.pacsType=basePacsType.strCodePHILIPS;
               retObj.bolActive=true; 
               retObj.descrizione="ISite";
               retObj.class4RetrieveAeTitle=this.CLASS_RETRIEVE_AETITLE;
           }    
           if(this.ABILITA_SYNC_PACS_EBIT.equalsIgnoreCase("S")){
               retObj.jsFileToLoad.add("std/jscript/syncPacsJs/syncDREVIEW.js");
               retObj.pacsType=basePacsType.strCodeEBIT;
               retObj.bolActive=true;   
               retObj.descrizione="DReview";
               retObj.class4RetrieveAeTitle=this.CLASS_RETRIEVE_AETITLE;
           }     
           // Checked last, so an enabled Sectra flag gives the final pacsType and descrizione
           // whatever else is on.
           if(this.ABILITA_SECTRA_PACS.equalsIgnoreCase("S")){
               retObj.jsFileToLoad.add("std/jscript/syncPacsJs/syncSECTRA.js");
               retObj.pacsType=basePacsType.strCodeSECTRA;
               retObj.bolActive=true; 
               retObj.descrizione="Sectra";
               retObj.class4RetrieveAeTitle=this.CLASS_RETRIEVE_AETITLE;
           }
       }
       // Never null; bolActive tells whether any branch matched.
       return retObj;       
   }
   
}
