package rendaBex;

import raltavik.http.RaltavikHttpException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;

/**
 * Static helpers for strings, dates, padding and permission strings.
 */
public class classStringUtil {

	/**
	 * This is a static method with the class's name, not a constructor; the class keeps its
	 * default constructor.
	 */
	public static void classStringUtil(){}
	
	
	public static String nowFormatted(String format)
	{
	    Calendar now = Calendar.getInstance();
	    SimpleDateFormat formatter = new SimpleDateFormat(format);
	    return formatter.format(now.getTime());
	}
	
	/**
	 * Parses "dd/MM/yyyy". On a parse error the stack trace is printed and the current time is
	 * returned instead.
	 */
	public static Date getFavouriteDate(String dataStr) {
		// Data formattata
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",Locale.ITALIAN);
		Date timeStamp = new Date();
		try{
		 timeStamp = formatter.parse(dataStr);		
		}catch (ParseException ex){ex.printStackTrace();}
		return timeStamp;
	}	
	/**
	 * Repeats chars number times, so ("ab",3) gives "ababab"; a number of 0 or less gives "".
	 */
	public static String repeatChar(String chars,int number) throws RaltavikHttpException{
		int intTempChar=0;
		try{
			StringBuffer ret=new StringBuffer();
			for (int i=0;i<number;i++){ret.append(chars);}
			return ret.toString();
		}catch(NullPointerException np){
			RaltavikHttpException ite=new RaltavikHttpException(np);
			np.printStackTrace();
			throw np;
		}		
	}		
	
	
	public static String getStringDataOraOggi(){
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    	Date dtTmp = new Date();    	
    	return sdf.format(dtTmp);
    }	
    public static String getStringDataOggi(){
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    	Date dtTmp = new Date();    	
    	return sdf.format(dtTmp);
    }      
	  /**
	   * null and "" both give ""; any other string is returned unchanged.
	   */
	  public static String checkNull(String str){
			String ret="";
			if (str==null) return ret;
	  	if (str.equalsIgnoreCase("")) return ret;
			ret=str;
			return ret;
		}
	 

	  
	  // Controllo permessi informazioni
	  // da richiedere - da controllare - carattere marcatore
	  public static boolean controlloPermissioniBase(String strPermNecessari,String strUtentePermessi){
			boolean bolRet=false;
			boolean bol_int=false;
			String strPermNecessario="";
			String strTmp="";
			int tempChar=0;
			int intPermessi=0;
			if (strPermNecessari.equalsIgnoreCase("")) return true;
			//Scorro i permessi base se necessariamente voluti
			for (int i=0;i<strPermNecessari.length();i++){
				//Processo solo se carattere
				if (!strPermNecessari.substring(i, i+1).trim().equalsIgnoreCase("")){
					//Reason
					strPermNecessario=strPermNecessari.substring(i, i+1);
					if (strUtentePermessi.equalsIgnoreCase("")){
						strTmp="";
					}else{
						try{strTmp=strUtentePermessi.substring(i, i+1);}catch(Exception e){strTmp="";}
					}
					//Controllo tipo
					bol_int=false;intPermessi=0;
					try{
						tempChar=Integer.parseInt(strPermNecessario);
						bol_int=true;
					}catch(NumberFormatException nfe){}
					if (bol_int){
						if(strTmp.equalsIgnoreCase("")){return false;};
						try{intPermessi=Integer.parseInt(strTmp);}catch(NumberFormatException nfe){return false;}
						if (intPermessi>=tempChar) bolRet=true; else  bolRet=false;
					}else{
						if (strPermNecessario.equalsIgnoreCase(strTmp)){
							//Eccezioni
							if ((strPermNecessario.equalsIgnoreCase("D"))){bolRet=false;}else{bolRet=true;}
						}else{
							bolRet=false;
							//Se mi serve limitato	Lead,Insert,Save
							if ((strPermNecessario.equalsIgnoreCase("L"))&&
							    ((strTmp.equalsIgnoreCase("I"))||(strTmp.equalsIgnoreCase("S"))||(strTmp.equalsIgnoreCase("X")))){
								bolRet=true;
							}
							if ((strPermNecessario.equalsIgnoreCase("I"))&&((strTmp.equalsIgnoreCase("S"))||(strTmp.equalsIgnoreCase("X")))){
								bolRet=true;
							}
							if ((strPermNecessario.equalsIgnoreCase("S"))&&(strTmp.equalsIgnoreCase("X"))){
								bolRet=true;
							}
							if (strPermNecessario.equalsIgnoreCase("D")){
								bolRet=true;
							}
							if (!bolRet) return false;
						}
					}
				}
			}//fine for
			return bolRet;  
	  }
	  // Controllo permessi tabelle
	  // da richiedere - da controllare - carattere marcatore
	  public static boolean controlloPermissioniTabelle(String strPermissioniTabellaNeeded,String strPermissioniTabellaUser){
		  		// Only the first non-blank required character is compared with the user's
		  		// character at the same index. An empty requirement gives true, and an all-blank
		  		// requirement gives false.
		  		boolean bolRet=false;
				String strIdenTabellaNeeded="";
				String strTmp="";
				//Permessi non necessari
				if (strPermissioniTabellaNeeded.equalsIgnoreCase("")) return  true;
				//Logica normale
				//Scorro i permessi base se necessariamente voluti
				for (int i=0;i<strPermissioniTabellaNeeded.length();i++){
					//Processo solo se carattere
					if (!strPermissioniTabellaNeeded.substring(i, i+1).trim().equalsIgnoreCase("")){
						//Reason
						strIdenTabellaNeeded=strPermissioniTabellaNeeded.substring(i, i+1);
						if (strPermissioniTabellaUser.equalsIgnoreCase("")){
							strTmp="";
						}else{
							try{strTmp=strPermissioniTabellaUser.substring(i, i+1);}catch(Exception e){strTmp="";}
						}
						bolRet=strIdenTabellaNeeded.equalsIgnoreCase(strTmp)?true:false;
						break;
					}
				}		  
				return bolRet;
	  }//Fine Controllo permessi tabelle
	  
	  
	  // Controllo permessi livello
	  // da richiedere - da controllare - carattere marcatore
	  public static boolean controlloPermissioniLivello(String strLevelAccess,String strLevelNecessarioAccess){
		  		// An empty strLevelAccess gives true. Otherwise both must parse as ints and
		  		// strLevelAccess must be at least the other, so ("5","3") is true. Any parse error
		  		// gives false.
		  		boolean bolRet=false;
		  		int intLevelAccess=0;
		  		int intLevelNecessarioAccess=0;
		  		String strTmp="";
		  		boolean bol_int=false;
		  		//Controllo se non servono
		  		if (strLevelAccess.equalsIgnoreCase("")) { return true;}
		  		strLevelAccess=strLevelAccess;
		  		strLevelNecessarioAccess=strLevelNecessarioAccess;
		  		//Metodo come interi
		  		try{
		  			intLevelAccess=Integer.parseInt(strLevelAccess);
		  			intLevelNecessarioAccess=Integer.parseInt(strLevelNecessarioAccess);
		  			bolRet=(intLevelAccess>=intLevelNecessarioAccess)?true:false;
		  		}catch(Exception e){bolRet=false;}
				return bolRet;		  		
	  }//Fine Controllo permessi liv

	  
	  public static boolean controlloPermissioni(String s_liv,String s_nec_liv,String s_uten_base,String s_need_base,String s_uten_tab,String s_nec_tab){
			// Nulls become "" first, so no check ever sees null. All three checks must pass, and
			// any exception gives false.
			boolean bolRet=false;
			try{
				//Permessi necessari
				s_uten_base=checkNull(s_uten_base);s_need_base=checkNull(s_need_base);
				s_uten_tab=checkNull(s_uten_tab);s_nec_tab=checkNull(s_nec_tab);s_liv=checkNull(s_liv);;s_nec_liv=checkNull(s_nec_liv);
				return ((controlloPermissioniBase(s_uten_base,s_need_base)))&&
								((controlloPermissioniTabelle(s_uten_tab,s_nec_tab)))&&
								((controlloPermissioniLivello(s_liv,s_nec_liv)));
			}catch(Exception e){e.printStackTrace();return false;}};

	  
	  //Questi metodi sono per convertire la data dal suo formato simpleDate a quello usato in DB SIMH
		public static String data2str(String strData){
			// Rearranges "DD/MM/YYYY" into "YYYYMMDD" by fixed positions; input shorter than 10
			// characters gives "".
			String strTmp="";
			String strReturn="";
			if (strData==null) return strReturn;
			if (strData.equalsIgnoreCase("")) return strReturn;
			try{
			strTmp=strData.substring(6,10)+
				   strData.substring(3,5)+
				   strData.substring(0,2);
			}catch(Exception e){strTmp=""; }
			strReturn=strTmp;
			return strTmp;
		}
		/**
		 * Rearranges "YYYYMMDD" into "DD/MM/YYYY"; input shorter than 8 characters gives "".
		 */
		public static String str2data(String strData){
			String strTmp="";
			String strReturn="";
			if (strData==null) return strReturn;
			if (strData.equalsIgnoreCase("")) return strReturn;
			try{			
			strTmp=strData.substring(6,8)+"/"+strData.substring(4,6)+"/"+strData.substring(0,4);
			}catch(Exception e){}
			strReturn=strTmp;
			return strReturn;
		}
		
		//Replacing Backslash and " with \\ and \"
		public static String processReportText(String strText){
			String strPattern="";
			try{
			strText=strText.trim();
			// Backslashes are doubled first so the escapes added below are not doubled again.
			strText=strText.replaceAll("[\\\\]", "\\\\\\\\");//monitorare lo stroke R
			strText=strText.replaceAll("[\"]", "\\\\\"");  //Replaced \" 
			strText=strText.replaceAll("[']", "\\\\'");
			// CRLF is replaced before lone LF, so each line break of either kind becomes one
			// literal \r\n.
			strText=strText.replaceAll("\r\n", "<--RN-->"); //Monitorare lo stroke successivo
			strText=strText.replaceAll("\n", "<--N-->");
			strText=strText.replaceAll("<--N-->", "\\\\r\\\\n");
			strText=strText.replaceAll("<--RN-->", "\\\\r\\\\n");
			}catch(Exception e){}
			return strText;
		}		

		//Rende il testo utilizzabile dentro una stringa javascript tra apici in un blocco SCRIPT
		public static String jsEscape(String strTesto){
			StringBuilder sb = new StringBuilder();
			for(char c : String.valueOf(strTesto).toCharArray()){
				switch(c){
					case '\\': sb.append("\\\\"); break;
					case '\'': sb.append("\\'"); break;
					case '"': sb.append("\\\""); break;
					case '\n': sb.append("\\n"); break;
					case '\r': sb.append("\\r"); break;
					case '<': sb.append("\\x3C"); break;
					case '>': sb.append("\\x3E"); break;
					case '\u2028': sb.append("\\u2028"); break;
					case '\u2029': sb.append("\\u2029"); break;
					default: sb.append(c);
				}
			}
			return sb.toString();
		}

		//Rende il testo utilizzabile come valore di un parametro in una url (null diventa "null")
		public static String urlEncode(String strTesto){
			try{
				return URLEncoder.encode(String.valueOf(strTesto), "UTF-8");
			}catch(UnsupportedEncodingException e){
				throw new IllegalStateException(e);
			}
		}

		//Prende in input la stringa e toglie gli apstrofi facendoli raddoppiare!!!!!!
		public static final String repapici(String strTesto){
			// Doubles single quotes for a SQL literal, so "l'a" becomes "l''a"; null gives "".
			strTesto=strTesto==null?"":strTesto;
			String strRitorno="";
			strRitorno=strTesto.replaceAll("'","''");
			return strRitorno;
		}	
		
		
		//Rempire a sinistra
		public static String padLeft(String strText,String strChar,int intLen){
	  		 // Pads on the left, so ("7","0",3) gives "007". A multi-character strChar is repeated
	  		 // whole, so the result can exceed intLen. Text already at least intLen long is
	  		 // returned as is.
	  		 String strReturn="";
			 //Senza carattere
	 		if (String.valueOf(strChar).equalsIgnoreCase("")){return strReturn;}
			 //Lunghezza errata
			if (intLen<1){ return strReturn;}
			//Se la stringa passata ha una dimensione maggiore non cambio nulla
			if (intLen<=strText.length()){ return strText;}
		 try{
			//Concateno 
			strReturn=repeatChar(String.valueOf(strChar),intLen-strText.length())+strText;
			 return strReturn;
		 }catch(Exception e){return strReturn;}
		}		  		
		
		
		//Rempire a destra
		public static String padRight(String strText,String strChar,int intLen){
	  		 // Pads on the right, so ("7","0",3) gives "700", with the same rules as padLeft.
	  		 String strReturn="";
			 //Senza carattere
	 		if (String.valueOf(strChar).equalsIgnoreCase("")){return strReturn;}
			 //Lunghezza errata
			if (intLen<1){ return strReturn;}
			//Se la stringa passata ha una dimensione maggiore non cambio nulla
			if (intLen<=strText.length()){ return strText;}
		 try{
			//Concateno 
			strReturn=strText+repeatChar(String.valueOf(strChar),intLen-strText.length());
			 return strReturn;
		 }catch(Exception e){return strReturn;}
		}		  	
    	//Questa routine permette di limitare il testo con il testo di adeguamento
    	public static String limitazioneTesto(String strTesto,int intLimitazioneTesto,String strCarattereLimitazione){
    		boolean bolError=false;
    		try{
    		// Result length is the limit plus the marker length, so ("abcdef",3,"...") gives
    		// "abc...". A negative limit fails inside the try and the text is returned unchanged.
    		if (strTesto.length()>intLimitazioneTesto){
    				bolError=true;
    				strTesto=strTesto.substring(0,intLimitazioneTesto)+strCarattereLimitazione;}
    		}catch(Exception e){}
    		return strTesto;
    	}
    	
		// I valori Da sinistra non gestisce il - negativo ma quelo valore non e' considerato in realtà
		public static String stringRight(String string,int intIntervallo){
			String ret="";
			if (string==null) return "";
			if (string.equalsIgnoreCase("")) return  "";
			// An intIntervallo larger than the string length makes substring throw
			// StringIndexOutOfBoundsException.
			if (intIntervallo<1) return "";
			ret=string.substring(string.length()-intIntervallo);
			return ret;
		}
	  // Conversione della data di nascita in eta'
	  public static String retrieveAge(int day,int month,int year){
		  	String age="";
	  	try{
	        // construct Calendar for some given date of birth
	        Calendar dateOfBirth = new GregorianCalendar(day, month-1, year);
	        // construct Calendar for current date
	        Calendar today = new GregorianCalendar();
	        // compute age in years
	        int diffYear = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
	        // if birthday for current year has not passed, decrement age by one
	        if ((dateOfBirth.get(Calendar.MONTH)) >  (today.get(Calendar.MONTH))){
	            --diffYear;
	        }
	        // if this month is month of birth, check birth day of month
	        if (((dateOfBirth.get(Calendar.MONTH)) ==  (today.get(Calendar.MONTH))) && 
	            (dateOfBirth.get(Calendar.DAY_OF_MONTH)) > (today.get(Calendar.DATE)))
	        {
	            --diffYear;
	        }
	        // The age is never reported below 0.
	        if (diffYear<0){diffYear=0;}
	        age=String.valueOf(diffYear);
		  	}catch(Exception e){e.printStackTrace();}
		  return String.valueOf(age);
	    }
		
		
		/** 
		 * Cacolo l'eta' da una data completa
		 */
		public static String retrieveAge(String strData){
			String strAge="";
			try{
				// Expects "YYYYMMDD"; any parse or length error prints the stack trace and returns
				// "".
				if (strData.equalsIgnoreCase("")){return "";}
			strAge=retrieveAge(Integer.valueOf(strData.substring(0,4)),
							 Integer.valueOf(strData.substring(4,6)),
							 Integer.valueOf(strData.substring(6,8)));
			}catch(Exception e){e.printStackTrace();strAge="";}
			return strAge;
		}
	    
		//Tempo corrente in millisecondi
		public static long GetTimeInMilliSeconds(){
		return Calendar.getInstance().getTimeInMillis()	;
		}		
		
		public static void logAllInputParameters(Logger logger,HttpServletRequest request){
			   try{String s = "";	
			   // Logs every request parameter at debug level; getParameter gives only the first
			   // value of a repeated name.
			   Enumeration en = request.getParameterNames();
			   while(en.hasMoreElements()) {
			     s = (String)en.nextElement();
			     logger.debug("Parametro '"+s+"': "+request.getParameter(s));
			   }
			   }catch (Exception eEx){eEx.printStackTrace();};
		}		
		
		
}//fine classe
