package sydeNix;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.classStringUtil;
import rendaBex.structErroreControllo;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class getImageFromDbEngine {
    
    //session obj
    private HttpSession mySession;
    private ServletContext myContext;
    private HttpServletRequest myRequest;

    //global info
    private baseGlobal infoGlobali = null;
    private basePC infoPC = null;
    private baseWrapperInfo myBaseInfo = null;
    private baseUser logged_user = null;
        
    //logger 
    private CLogError myLog = null;
    
    //variabili di input
    private String inputAccNum = "";
    private String inputSopUID = "";
    private String inputSeriesUID = "";
    private String inputStudyUID = "";
    private String inputGetThumb = "";
    
    public getImageFromDbEngine(HttpSession session, ServletContext servletContext, HttpServletRequest request) throws polarisDicomObjectException{
        
        try{
            String nome_classe = this.getClass().getName();
            mySession = session;
            myContext = servletContext;
            myRequest = request;
            //recupero ogni variabile di interesse procedo all'inizializzazione delle variabili
            this.initMainObjects();
            //leggo variabili di input
            this.leggiDatiInput();
        }
        catch(Exception ex){
            throw new polarisDicomObjectException(ex);
        }        
    }
    
    /**
     * Metodo che serve per inizializzare gli oggetti e le variabili principali che poi utilizzero'
     * all'interno dell'engine della servlet.
     * 
     * Le variable inizializzate sono:
     * 
     * - baseGlobal infoGlobali
     * - basePC infoPC
     * - baseUser logged_user
     * - baseWrapperInfo myBaseInfo 
     * - CLogError myLog
     * 
     */
    private void initMainObjects() throws polarisDicomObjectException{
        //oggetto degli errori di controllo
        structErroreControllo error = new structErroreControllo(false, "");
        //recupero l'utente dalla sessione
        logged_user = Global.getUser(this.mySession);
        //recupero l'oggetto PC
        infoPC = (basePC)this.mySession.getAttribute("parametri_pc");
        //recupero l'oggetto globale
        try{
            infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
        }catch(RaltavikHttpException ex){
            //rilancio l'errore originale
            throw new polarisDicomObjectException(ex);
        }
        //creo l'oggetto contenitore di tutti i parametri
        myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession,myContext, myRequest);
        //creo l'oggetto che permette il log
        try{
            myLog = new CLogError(logged_user.db.getWebConnection(), myRequest, (Integer.valueOf(infoGlobali.log_gravity)).intValue() ,"getImageFromDbEngine", logged_user.login);
        }catch(Exception ex){
            ex.printStackTrace();
            throw new polarisDicomObjectException(ex);
        }
    }//fine del metodo initMainObjects
    
    private void leggiDatiInput()  throws polarisDicomObjectException{
        String msgError = "";
        
        msgError = "";
        try{
            inputAccNum = classStringUtil.checkNull(myRequest.getParameter("accNum"));
            inputSopUID = classStringUtil.checkNull(myRequest.getParameter("sopUID"));
            inputSeriesUID = classStringUtil.checkNull(myRequest.getParameter("seriesUID"));
            inputStudyUID = classStringUtil.checkNull(myRequest.getParameter("studyUID"));
            inputGetThumb = classStringUtil.checkNull(myRequest.getParameter("getThumb"));
            msgError+=" accNum: "+inputAccNum;
            myLog.writeLog(msgError);
        }catch(Exception ex){
            ex.printStackTrace();
            throw new polarisDicomObjectException(ex);
        }
        
    }//fine del metodo leggiDatiInput

    /**
     * Metodo che restituisce l'immagine (o la thumb) dell'oggetto dicom richiesto.
     * 
     * @return l'immagine in formato binario
     * @throws polarisDicomObjectException
     */
    public byte [] getImage() throws polarisDicomObjectException{
      infoDicomObject infoDicomObject=null;
      byte[] imageSelect = null;
      
      if(inputAccNum.equalsIgnoreCase("") || inputSopUID.equalsIgnoreCase("") || inputSeriesUID.equalsIgnoreCase("") ||
              inputStudyUID.equalsIgnoreCase("")  ){
          throw new polarisDicomObjectException("Parameters incorrect or null");
      }
      
      try{
          infoDicomObject = infoDicomObject.getInfoDicomObject(logged_user.db.getDataConnection(), "info_dicom_object", inputAccNum, inputSopUID, inputSeriesUID, inputStudyUID, "");
          if(infoDicomObject == null){
              throw new polarisDicomObjectException("Dicom object is null");
          }//fine del controllo
          if(inputGetThumb.equalsIgnoreCase("Y") || inputGetThumb.equalsIgnoreCase("S") || inputGetThumb.equalsIgnoreCase("YES") || inputGetThumb.equalsIgnoreCase("SI")){
            //estraggo l'icona della thumb
            imageSelect = infoDicomObject.getBinaryObject_thumb();
          }else{//estraggo l'immagine grossa
            imageSelect = infoDicomObject.getBinaryObject();
          }
          
      }catch(Exception ex){
          throw new polarisDicomObjectException(ex);
      }
      
      if(imageSelect == null){
          throw new polarisDicomObjectException("Image is null");
      }
      
      //return image
      return imageSelect;
    }
    
    
}
