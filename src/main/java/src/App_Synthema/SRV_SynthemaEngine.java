package src.App_Synthema;

import rendaBex.RaltavikUtilException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SRV_SynthemaEngine {
	private String returnString="";
	private String iden="";
	private String typeIden="";
	private String typeSel="";
	private String myfunc="";
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest ;
	public Hashtable tabellaRichieste=null;
	private Connection  db_connessione=null;
	private CTAB_PROFILI_SYNTHEMA TAB=null;
	private Class   mycls=null;
	private Method cMet=null;
	
	public SRV_SynthemaEngine(HttpSession ses,ServletContext scon,HttpServletRequest request){	
		Class[] par={CTAB_PROFILI_SYNTHEMA.class,Hashtable.class,Connection.class};//signature del metodo
		SynthMethod obj =new SynthMethod();//classe in cui si sviluppano i metodi
		Object toDo[]=new Object[3]; // parametri del metodo da invocare
		boolean only_attivi=true;
		mySession=ses;
		myContext=scon;// contesto con all'interno i parametri come la stringa di connessione	 
		myRequest=request;  //request con all'interno la form e la funzione da invocare
		/***prendo la tabella di tipo Hashtable che contiene tutta la form di input*****/		
		tabellaRichieste=SRV_SynthemaEngine.getObjectForm(myRequest);
		if(tabellaRichieste==null)
			tabellaRichieste=new Hashtable();
		/*****prendo la connessione al database*/
		db_connessione=getConn();
		if(db_connessione==null)
			return;
		/*****prendo i dati*/
		if(tabellaRichieste.containsKey("pers"))
			iden=(String) tabellaRichieste.get("pers");
		iden=iden.toUpperCase();
		iden=iden.trim(); 
		/*setto default*/
		typeSel="iden_per";
		if(tabellaRichieste.containsKey("only_attivi"))
			if(((String)tabellaRichieste.get("only_attivi")).equalsIgnoreCase("false"))
				only_attivi=false;
		if(tabellaRichieste.containsKey("type_sel"))
			typeSel=(String) tabellaRichieste.get("type_sel");
 
		try {
			TAB=new CTAB_PROFILI_SYNTHEMA(db_connessione,iden,typeSel,only_attivi,tabellaRichieste);// crea la struttura dati con solo i dati da visualizzare
		} catch (RaltavikUtilException e1) {
			returnString=e1.getMessage();
		}//in tabella richieste e' contenuto tutta la form che comunque non e' modificata da nessun metodo
		// il nome della funzione da cercare
		myfunc=(String) tabellaRichieste.get("funct");
		//ora invoco la funzione
		try {
			 mycls = Class.forName("src.App_Synthema.SynthMethod");

		     Method ml[] = mycls.getDeclaredMethods();
		     if(myfunc==null)
		    	 throw new NoSuchMethodException("funct");
		     cMet = mycls.getMethod(myfunc, par);
		     //se tutto è ok allora il metodo esiste e si prova ad invocarlo
		     if(cMet!=null) {
					toDo[0]=TAB;
					toDo[1]=tabellaRichieste;
					toDo[2]=db_connessione;
             //in questo modo si passano al metodo tutti i parametri e si aggiunge la classe in cui ricercare il metodo
					returnString=(String)cMet.invoke(obj,toDo);// stringa di ritorno dal metodo invocato 		
		     }
					db_connessione.commit();
		} catch (ClassNotFoundException e) {
			returnString=e.getMessage();
		} catch (SecurityException e) {
			returnString=e.getMessage();
		} catch (NoSuchMethodException e) {
			returnString=e.getMessage();
		} catch (InvocationTargetException e) {
			returnString=e.getTargetException().toString();
		} catch (IllegalArgumentException e) {
			returnString=e.getMessage();
		} catch (IllegalAccessException e) {
			returnString=e.getMessage();
		} catch (SQLException e) {
			returnString=e.getMessage();
		} finally {
			if(db_connessione!=null)
				try {
					db_connessione.close();
				} catch (SQLException e) {
				}
		}
	   	
	}
	
/****squadro la form************************************************************************/
	   public static Hashtable  getObjectForm(HttpServletRequest myRequest) {
		   int quanti=0;
		   Enumeration vet=null;
		   String nome=null;
		   Hashtable tabellaPar=null;
		   		    
		    quanti=myRequest.getParameterMap().size();
		    if(quanti>0)
		    {
		    	vet = myRequest.getParameterNames();
		     	tabellaPar=new Hashtable();		     	
		     	while(vet.hasMoreElements())
		    	{
		    		nome=(String) vet.nextElement();
		    		tabellaPar.put(nome,myRequest.getParameter(nome));
		    	}
		     		    	
		     	
		     }
		    return tabellaPar;
		   }
	
	
	/******prendo la connessione dalla stringa**********************************************/
	  /**
	   * 
	   * @return la connessione derivata dalla stringa di connessione interna a un contesto
	   */
	   public Connection getConn()
	   {
		   Properties pro=null;  
	       Connection connect=null;
	       String dbDriver = null;
	       String webUser = null;
	       String webPwd = null;
	       String connectionString = null;
		   dbDriver = myContext.getInitParameter("DbDriver");// driver da usare
		   webUser = myContext.getInitParameter("WebUser");// utente di connessione
		   webPwd = myContext.getInitParameter("WebPwd");// password di connessione
		   connectionString = myContext.getInitParameter("ConnectionString");// stringa di connessione presa dal contesto
		    try {
		    	// la password di web.xml e' cifrata con la classe del parametro CryptType, come per raltavik.sql.dbConnections
		    	String cryptType = myContext.getInitParameter("CryptType");
		    	if (webPwd != null && cryptType != null && !cryptType.equals(""))
		    		webPwd = ((raltavik.crypto.CryptPasswordInterface) Class.forName(cryptType).newInstance()).deCrypt(webPwd.getBytes());
		    	// CREA LA CLASSE DI CONNESSIONE AL DATABASE
				Class.forName(dbDriver);//prende il driver
			    pro=new Properties();
			    pro.put("user", webUser);//userid
			    pro.put("password",webPwd );//password
			    connect=DriverManager.getConnection(connectionString,pro);//connetto
				
			} catch (ClassNotFoundException e) {
				returnString=e.getMessage();
			} catch (SQLException e) {
				returnString=e.getMessage();
			} catch (Exception e) {
				returnString=e.getMessage();
			}
		    return connect;
	   }
	
	   
		public String ritornaTutto(){
			return returnString;
		}
}
