package pririTec;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTextAreaHtmlObject;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

import worklist.RaltavikWorklistException;
import worklist.infoReferto_general;

/**************************************************************************************
   Classe principale per la gestione del pririTec.
   Questa classe estende la classe base dei worklist (infoReferto_general)
  **************************************************************************************/
  

public class chatTabulator extends infoReferto_general 
{
    private HttpSession mySession;
    private ServletContext myContext;
    private HttpServletRequest  myRequest;

    // variabili in input
    private String inputIdenEsa = "";
    private String inputSorgente = "";
    private String inputIdTabulator = "";
    private String inputIdenAnag = "";
    private String arrayJsWorklist = "";

    // instanza dell'utente collegato
    private baseUser logged_user =null;
    private baseGlobal infoGlobali = null;
    private basePC infoPC= null;
    private baseWrapperInfo myBaseInfo = null;
  
    public chatTabulator(HttpSession s, ServletContext c, HttpServletRequest  r) throws chatException
    {
      try 
      {
         mySession=s;
         myContext=c;
         myRequest=r;

         //leggo i dati di input
         this.leggiDatiInput();
         
         this.initMainObjects();
      } 
      catch (chatException e) 
      {
        throw e;
      } 
    }
  
 
    
    private void leggiDatiInput() throws chatException
    {
       Exception excp = null;
      
       try
       {
         inputIdenAnag    = classStringUtil.checkNull(myRequest.getParameter("idenAnag"));
         inputIdenEsa     = classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
         inputSorgente    = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
         inputIdTabulator = classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
       }
       catch(NullPointerException npe)
       {
         chatException chatExcp = new chatException((Exception)npe);
         npe.printStackTrace();
         throw(chatExcp);
       } 
       catch(Exception e)
       {
         chatException chatExcp = new chatException(e);
         e.printStackTrace();
         throw(chatExcp);
       }        
    }
  
  
  
   /*
      Metodo che genera l'html...
   */
    public String getHtml() throws RaltavikWorklistException
    { 
      String htmlTmp = ""; 
      try
      {
        htmlTmp = addTopJScode();
        
        htmlTmp += creaLayout();
          
      }//try  
      catch(Exception e)
      {
        e.printStackTrace();
      }
      
      return htmlTmp;
    }
  
   /*
     Metodo che inizializza l'istanza
     dell'utente collegato e istanzia alcuni altri oggetti
     che userò nella pagina
   */
     private void initMainObjects()
     {
        logged_user = Global.getUser(mySession);
        infoPC = (basePC)mySession.getAttribute("parametri_pc");
        
        try
        {
          infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);
        }
        catch(RaltavikHttpException ihe) {ihe.printStackTrace();}
        
        myBaseInfo = new baseWrapperInfo(logged_user,infoGlobali,infoPC);
     }
      
  
 /*
    Questo metodo mi setta una parte dello html iniziale, quella che mi 
    genera gli import js per la mia pagina
*/
   public String addTopJScode()
   {
     Exception excp = null;
     classJsObject cj= new classJsObject();
     StringBuffer htmlBuffer = new StringBuffer() ;

     //aggiungo gli include dei file js della pagina
     htmlBuffer.append(classTabExtFiles.getIncludeString(this.logged_user,"",this.getClass().getName(),this.myContext));
     
    //aggiungo l'array delle label relative all'oggetto tramite la classJsObject()
    try
    {
      htmlBuffer.append(cj.getArrayLabel(this.getClass().getName(),this.logged_user));
    }   
    catch(Exception e) {}
     
    //aggiungo i dati dell'utente collegato
    htmlBuffer.append ("<SCRIPT>\n");
    htmlBuffer.append("var chatUserId ='"+this.logged_user.login+"';\n");
    htmlBuffer.append("var chatUserIdenPer ='"+this.logged_user.iden_per+"';\n");
    htmlBuffer.append("var chatUserDescr ='"+classStringUtil.processReportText(this.logged_user.description)+"';\n");
    
    htmlBuffer.append ("\n");
    htmlBuffer.append ("</SCRIPT>");
    
    return htmlBuffer.toString();
   }
   
   /*
      Questo metodo mi crea un array in cui stabilisco le classi associate agli id degli
      oggetti...
   */
   private Hashtable creaArrayWk()
   {
     Hashtable hashch = new Hashtable();
     hashch.put("iden","array_iden");
     
     return hashch;
   }
   
   /*
      Questo metodo genera il blocco script finale della pagina (vuoto)
   */
   public String addBottomJScode()
   { 
     StringBuffer buffer = new StringBuffer();
     
     buffer.append("<SCRIPT>");
     
     buffer.append("</SCRIPT>");
     return buffer.toString();
   }
   
   /*
     Layout generale della pagina
   */
   private String creaLayout()
   {
     classDivHtmlObject mainDiv =null;
     classDivHtmlObject headerDiv =null;    
     classDivHtmlObject headerUsers =null;
     classDivHtmlObject headerChat =null;
     classDivHtmlObject chatWrapper =null;
     classDivHtmlObject usersWrapper =null;
     classDivHtmlObject usersAreaContainer =null;
     classDivHtmlObject usersArea =null;
     classDivHtmlObject userFullInfoContaniner =null;
     classDivHtmlObject userFullInfoWrapper =null;
     classDivHtmlObject userBoxInfoUtente =null;
     classLabelHtmlObject labelTitoloArea =null;
     classLabelHtmlObject lblUserFullInfo =null;
     classDivHtmlObject chatAreaContainer =null;
     classDivHtmlObject chatArea =null;
     classDivHtmlObject chatHistoryArea =null;
     classDivHtmlObject userListDiv =null;
     classDivHtmlObject chatMessageArea =null;
     classDivHtmlObject wrapperTextArea =null;
     classTextAreaHtmlObject textArea =null;
     classDivHtmlObject  areaComandiUtente =null;
     classDivHtmlObject  btContainer =null;     
     String html = "";
     
     try
     {
        /***** Creo i vari layer destinati a contenere le varie parti della pagina  *********/
     
        mainDiv = new classDivHtmlObject("container");
        headerDiv = new classDivHtmlObject("headerUser");     // intestazione dell'area utenti
        chatWrapper = new classDivHtmlObject("userLayerContainer");    // il div contenitore di tutta l'area utenti
        usersWrapper= new classDivHtmlObject("usersList");
        usersArea = new classDivHtmlObject("userInfo");           //contiene l'area con i dettagli dell'utente
        userFullInfoContaniner = new classDivHtmlObject("wrapperUserInfo");
        userBoxInfoUtente = new classDivHtmlObject("boxInfoUtente");
        areaComandiUtente= new classDivHtmlObject("comandiUtente"); 
        headerChat = new classDivHtmlObject("headerChat");    //intestazione dell'area chat
        chatAreaContainer = new classDivHtmlObject("chatLayerContainer");    //contiene tutta la parte dell'area chat
        
        userListDiv = new classDivHtmlObject("chatIndexContainer");       
        
        
        chatHistoryArea = new classDivHtmlObject("chatBoxContainer");   //il container dell'area messaggi
        chatMessageArea = new classDivHtmlObject("chatBoxHistory");     // area in cui vengono caricati i messaggi

        //--------------------------------------------------------------------------------------------------        
        //  tutta la parte relativa all'area scrittura del messaggio
        //-------------------------------------------------------------------------------------------------- 
        wrapperTextArea = new classDivHtmlObject("wrapperSendBox");    // tutta la parte del box relativo all'area scrittura mss e comandi
        chatArea = new classDivHtmlObject("chatBoxSendBox");    //contiene il box di testo
        btContainer = new classDivHtmlObject ("chatBoxButton"); 
        //creo il bottone di invio
        btContainer.appendSome(new classDivButton("",
                                                  "btCmdChat",
                                                  "javascript:sendBoxKeyPressHandlerById('idChatBoxTextArea');",
                                                  "btSendMsg",
                                                  ""));        
        //creo il bottone per resettare la history
        btContainer.appendSome(new classDivButton("",
                                                  "btCmdChat",
                                                  "javascript:resetHistoryBox();",
                                                  "btResetHistory",
                                                  ""));
        
       //Creo l'area per il box del titolo della chat
       headerDiv.appendSome(new classLabelHtmlObject("","","lblTitle"));
       mainDiv.appendSome(headerDiv);
        
       //Area degli utenti collegati..
       labelTitoloArea = new classLabelHtmlObject("","","lblUsersList");
       //creo il div contenitore dell'oggetto label
       classDivHtmlObject divT = new classDivHtmlObject();
       divT.addAttribute("class","titolettoChat");
       divT.appendSome(labelTitoloArea);
       usersWrapper.appendSome(divT); 
       //creo il div contenitore dell'oggetto combo
       classDivHtmlObject divComboListaUtenti = new classDivHtmlObject();
       divComboListaUtenti.addAttribute("class","styleComboListaUtenti");
       //creo la lista vuota..le opzioni saranno aggiunte in javascript
       classSelectHtmlObject sel = new classSelectHtmlObject("",4);
       sel.addAttribute("id","idUsersList");
       divComboListaUtenti.appendSome(sel);
       //lo appendo all'area..
       usersWrapper.appendSome(divComboListaUtenti);
       
       //aggiungo anche tutta l'area inferiore, quella che elenca i dettagli utenti
       lblUserFullInfo = new classLabelHtmlObject("","","lblUserInfo");
       divT = new classDivHtmlObject();
       divT.addAttribute("class","titolettoChat");
       divT.appendSome(lblUserFullInfo);
       //lo appendo al div principali
       userFullInfoContaniner.appendSome(divT);
              
       userFullInfoContaniner.appendSome(userBoxInfoUtente);       
       userFullInfoContaniner.appendSome(areaComandiUtente);
       
       usersArea.appendSome(userFullInfoContaniner);
              
       chatWrapper.appendSome(usersWrapper); 
       chatWrapper.appendSome(usersArea);
             
       mainDiv.appendSome(chatWrapper);  
       
       //creiamo la lable relativa all'area della chat
       headerChat.appendSome(new classLabelHtmlObject("","","lblChatTitle"));
       mainDiv.appendSome(headerChat);
       
       chatAreaContainer.appendSome(userListDiv);
        
       //creo l'area messaggi
       chatHistoryArea.appendSome(chatMessageArea);
       chatAreaContainer.appendSome(chatHistoryArea);
        
       //creo la text-area di input messaggio
       textArea = new classTextAreaHtmlObject();
       textArea.addAttribute("id","idChatBoxTextArea");    
       textArea.addAttribute("class","styleBoxTextArea");
       textArea.addAttribute("rows","5");
       
       //metto l'area scrittura nel box di invio
       chatArea.appendSome(textArea);
       
       //aggiungo i bottoni accanto alla textarea
       wrapperTextArea.appendSome(chatArea.toString() + btContainer.toString());

        
       chatAreaContainer.appendSome(wrapperTextArea);
       
       mainDiv.appendSome(chatAreaContainer);
                      
       html = mainDiv.toString();    
     }
     catch(Exception e)
     {
       e.printStackTrace();
     }
     
     return html;
   }
}
