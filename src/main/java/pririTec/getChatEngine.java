package pririTec;

import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;

import rendaBex.checkUser.classUserManage;
import rendaBex.classStringUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import whale.core.Global;

/*
  Questa pagina serve per processare le richieste presenti nell'xml di richesta da parte del chat
  e generare l'xml di risposta.
*/



public class getChatEngine
{  
   private String Xml_Query = "";
   private ResultSet resset = null;
   private ResultSetMetaData rsmd = null;
   private String xml_tag = "<?xml version=\'1.0\' encoding=\'ISO-8859-1\'?>\n";
   private ServletContext context = null;
   private PrintWriter out = null;
   private HttpSession session = null;
   private HttpServletRequest request = null;
   
   public Connection db_connection = null;
   
   private String inputMsg = "";
   private String inputUserName = "";
   private String inputChatId = "";
   private String inputUserId = "";
   private String inputChatAction = "";
   private String inputTargetUserId = "";
   private String inputTargetUserValue = "";
   private String errorCode = "";
   private String errorDescr ="";
   private String strLastChatId = "";
   private String strLastMsgId = "";
   
   private HttpServletResponse myResponse = null;
   
   public getChatEngine (){}
 
   //constructor   
   public getChatEngine(HttpServletRequest request, 
                        HttpServletResponse myResponse,
                        ServletContext context) throws IOException
   {        
       this.request = request;
       this.myResponse =  myResponse;
              
       try
       {
          String driver = "oracle.jdbc.driver.OracleDriver";
          String user = context.getInitParameter("DataUser");
          String pass = context.getInitParameter("DataPwd");
          String con_string = context.getInitParameter("ConnectionString");
          
          Class.forName(driver);
          
          Properties connSettings = new Properties();
          
          connSettings.put("user", user);
          
          // la password nel contesto è cifrata
          connSettings.put("password", classUserManage.decodificaPwd(context,pass));           
          
          this.db_connection = DriverManager.getConnection(con_string, connSettings); 
          
          //leggiamo i dati di input 
          this.leggiDatiInput();
       }
       catch (SQLException se)   { errorCode = "1"; errorDescr = "Connessione al database non riuscita: " + se.getMessage(); }
       catch (Exception ex)      { errorCode = "1"; errorDescr = "Inizializzazione del motore chat non riuscita: " + ex.getMessage(); }
   }

   /* 
     Legge i dati di input...
   */ 
  private void leggiDatiInput()
  {
     try
     {
        inputMsg           = classStringUtil.checkNull(request.getParameter("msg"));

        inputChatId        = classStringUtil.checkNull(request.getParameter("chatId"));
        //l'utente e' quello collegato nella sessione, non l'userId della richiesta
        inputUserId        = classStringUtil.checkNull(Global.getUser(request.getSession(false)).login);
        
        inputTargetUserId  = classStringUtil.checkNull(request.getParameter("targetUserId"));        
        
        inputChatAction    = classStringUtil.checkNull(request.getParameter("chatAction"));  
        inputUserName      = classStringUtil.checkNull(request.getParameter("userName"));   
     } 
     catch(Exception e) {  e.printStackTrace(); }     
  }
     
  /*
    Crea il tag di errore...
  */
   private String makeErrorTag(String code, String descr)
   {
     
     String temp = "";
     
     //imposto il tag base
     temp="<ERROR>\n";
    
     //tag code...
     if (code.equalsIgnoreCase("")) 
         temp +="<CODE>0</CODE>\n";
     else temp +="<CODE>"+code+"</CODE>\n";
     
     //tag descr...
     temp +="<DESCR><![CDATA["+descr+"]]></DESCR>\n";
    
     //chiusura del tag..
     temp +="</ERROR>\n";
     
     return temp;
   }
   
   /*
      //scrivo la risposta..
   */
   public void makeResponse()
   {
     String response= "";
     
     try
     {
       //processo la richiesta della chat (non se la connessione non e' riuscita)
       if (this.errorCode.equals("")) this.processChatRequest();
       
       //creo la risposta: id della chat e ultimo id messaggio, più la sezione ERROR
       response =  xml_tag ;
       
       response += "<RESPONSE><ROWS><ROW>\n";
       
       response += "<CHATID>"+this.strLastChatId+"</CHATID>";
       response += "<LASTMSGID>"+this.strLastMsgId+"</LASTMSGID>";
       response += "</ROW></ROWS>\n";       
       
       //creo la parte relativa arl tag error
       response +=  this.makeErrorTag(this.errorCode,this.errorDescr);
       
       response +=  "</RESPONSE>\n";
              
       //setto il tipo dell'output
       myResponse.setContentType("text/xml"); 
       //creo lo stream...
       out = myResponse.getWriter();
       //scrivo la roba...
       out.println(response);
       //chiudo il tutto
       out.close();
     }
     catch(Exception e) { e.printStackTrace();}     
   }

    /* 
       Processa la richiesta della chat:
       - DELETEFROMCHATSPOOL cancella dalla chat_spool le chat indicate per l'utente
       - CREATECHAT crea una nuova chat e la inserisce nella chat_spool
       altrimenti inserisce il messaggio nella chat indicata, creandola
       se l'id chat manca o vale -1.
    */
    private void processChatRequest()
    {
      String unused = "";

      TableInsert insert = null;

      try
      {
         //-----------------------------------------------------
         if (!this.inputChatAction.equalsIgnoreCase(""))
         {

           if (inputChatAction.equalsIgnoreCase("DELETEFROMCHATSPOOL"))
           {
             //gestione cancellazione dallo spool...
             this.deleteChatSpoolRecord();
             
             //ritorno...non devo fare altro
             return;
           }
           else if (inputChatAction.equalsIgnoreCase("CREATECHAT"))
           {
              //si sta creando una chat
              this.strLastChatId = this.insertChatRecord(inputUserId);
              //inserisco nella spool
              this.insertChatSpool(strLastChatId);
              
              //ritorno...non devo fare altro
              return;
           }
           
         }
           
         //-----------------------------------------------------
         
         if(inputChatId.equalsIgnoreCase("") || inputChatId.equalsIgnoreCase("-1"))
         {
           //se non c'è ancora l'id creo la chat
           this.strLastChatId = this.insertChatRecord(inputUserId);
           //e la inserisco nella spool
           this.insertChatSpool(strLastChatId);
         }
         else        
           strLastChatId = this.inputChatId;

         //inserisco il messaggio nella chat
         String sql = "INSERT INTO CHAT_MESSAGE (" +
                       "CHAT_ID, USER_ID, USER_NAME, MESSAGE)";

         sql +=  " VALUES (";
      
         sql +=  "'" + classStringUtil.repapici(strLastChatId) + "', ";
         sql +=  "'" + classStringUtil.repapici(inputUserId) + "', ";  
         sql +=  "'" + classStringUtil.repapici(inputUserName) + "', ";
         sql +=  "'" + classStringUtil.repapici(inputMsg) + "') ";
         
         try
         {
           insert = new TableInsert();
           this.strLastMsgId = Integer.toString(insert.insertQuery(db_connection,sql,"1","SEQ_CHAT_MESSAGE"));
         }
         catch(Exception e)
         {
           throw e;
         }
         finally
         {
           insert.close();
           insert = null;
         } 
     }
     catch(Exception e)
     {
        e.printStackTrace(); 
        this.errorCode = "1";
        this.errorDescr = e.getMessage();
     }
  }



  /*
    Inserisce una nuova chat e ne restituisce l'id
  */
  private String insertChatRecord(String chatName)    throws Exception
  {      
    TableInsert insert = null;
    Exception excp = null;
    String unused = "";
    String sql = "";
    insert = new TableInsert();

     try
     {    
       sql = "INSERT INTO CHAT (CHAT_NAME) VALUES ("+"'"+classStringUtil.repapici(chatName)+"'"+")";  
       return Integer.toString(insert.insertQuery(db_connection,sql,"1","SEQ_CHAT"));
     }
     catch(raltavik.sql.SqlQueryException sq)
     {
        throw (Exception)sq;
     }
     catch(Exception e)
     {
        throw e;
     }
     finally
     {
        insert.close();
        insert = null;
     } 
     
  }
 
  
  /*
    Inserisce nella chat_spool il messaggio della chat per l'utente destinatario
  */ 
  private void insertChatSpool(String chatId)  throws Exception
  {
    TableInsert insert = null;
    Exception excp = null;
    String unused = "";
    String sql = "";
    insert = new TableInsert();
    
     try
     {    
       sql = "INSERT INTO CHAT_SPOOL (CHAT_ID, USER_ID, MESSAGE,USER_ID_SENDER)"+
             ""+" VALUES("+chatId+", ";
           
             sql+= "'"+classStringUtil.repapici(this.inputTargetUserId)+"', ";
             sql+= "'"+classStringUtil.repapici(this.inputMsg)+"', ";
             sql+= "'"+classStringUtil.repapici(this.inputUserId)+"')";
       
       insert.insertQuery(db_connection,sql);
     }
     catch(raltavik.sql.SqlQueryException sq)
     {
        throw (Exception)sq;
     }
     catch(Exception e)
     {
        throw e;
     }
     finally
     {
        insert.close();
        insert = null;
     }     
  }
  
   
  /*
     Cancella dalla tabella chat_spool i dati relativi alle chat indicate per l'utente
  */ 
  private void deleteChatSpoolRecord()  throws Exception
  {
    String sql = "";
    String iden = "";
    String tempWhereSql = "";
    TableDelete delete = null;
    Exception excp = null;
    ResultSet ses = null;
    
    
    delete = new TableDelete ();   
    sql = "Delete from chat_spool "; 

    try
    {
      //gli id delle chat sono separati da '*'
      String [] chatIds = this.inputChatId.split("[*]");
      
      //creo la stringa da applicare come condizione nella delete
      for(int t =0; t < chatIds.length; t++)
      {
        if (tempWhereSql.equalsIgnoreCase(""))
           tempWhereSql = " chat_id = '"+classStringUtil.repapici(chatIds[t])+"'";
        else  tempWhereSql+= " OR chat_id = '"+classStringUtil.repapici(chatIds[t])+"'";
      }   
      
      tempWhereSql =  sql +"where ("+tempWhereSql+") "+" AND user_id= '"+classStringUtil.repapici(this.inputUserId)+"'";
      delete.deleteQuery(db_connection, tempWhereSql);        
    }
    catch(Exception e)
    {
       //registro l'errore per la risposta
       e.printStackTrace();
       errorCode = "1";
       errorDescr = e.getMessage();
    }
    finally
    {
        try
        {
          delete.close();  
          delete = null;
        }
        catch(Exception es){}
    }    
  }
}
