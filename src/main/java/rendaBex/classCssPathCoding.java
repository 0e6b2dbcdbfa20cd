package rendaBex;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import java.io.File;

import javax.servlet.ServletContext;

/*
 * La classe mappa il percorso delle cartelle CSS in relazione a quello
 * personalizzato che viene associato all'utente
 */

public class classCssPathCoding
	{
	private static ElcoLoggerInterface logger=new ElcoLoggerImpl(classCssPathCoding.class);
	public classCssPathCoding()
		{	
		}
	public static String transcode(String realPath,baseUser user,ServletContext servletContext)	
		{
		String ret="";
		try{
			if (user!=null && servletContext!=null)
				ret=transcode(realPath,user.personalCSS,servletContext);
			else if (realPath!=null) ret=realPath;
			}catch (Exception e)
				{if (realPath!=null) ret=realPath;
				logger.error(e.getCause());}
		return ret;	
		}
	public static String transcode(String realPath,baseGlobal global,ServletContext servletContext)	
		{
		String ret="";
		try{
			if (global!=null && servletContext!=null)
				ret=transcode(realPath,global.mainCss,servletContext);
			else if (realPath!=null) ret=realPath;
			}catch (Exception e)
				{if (realPath!=null) ret=realPath;
				logger.error(e.getCause());}
		return ret;	
		}	
	
	public static String transcode(String realPath,String personalCSS,ServletContext servletContext)	
		{
		String ret="";
		String path="";
		String pathInput="";
		String pathConPersonal="";
		try{
			if (realPath==null) return ""; // se il path non c'era, altrimenti NULL dava problemi sul creare l'oggetto File
			else if (personalCSS==null) return realPath;
			else if (realPath.equalsIgnoreCase("") || personalCSS.equalsIgnoreCase("")) return realPath;
			else // se la directory personalizzata non esiste torno il percorso normale
				{
				pathInput=realPath;
				pathConPersonal=realPath.replaceAll("std/css","std/personalCSS/"+personalCSS); // le directory personalizzate sono una dopo l'altra
				path=servletContext.getRealPath("")+"/"+pathConPersonal;
			
				File fDir=new File(path);
				if (!fDir.exists()) ret=pathInput;
				else ret=pathConPersonal;
				}
			
	
			
			}catch(Exception e)
				{
				ret=realPath;
				logger.error("Error: "+e.getMessage());
				}
			
				
		
		return ret;
		}
		
	}
