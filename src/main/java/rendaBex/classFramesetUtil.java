/*
 * Rebuilds the parameters of the current request as a query string, so they can be passed on in a
 * URL.
 */
package rendaBex;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/*
 * Classe che contiene utilita' varie per la gestione del frameset
 */

public class classFramesetUtil
	{
	public static void classFramesetUtil()
		{
		
		}
	
	/*
	 * Ritorna una stringa: "?param1=valore&param2=valore etc...
	 */
	
	public static String getAllReqParam(HttpServletRequest httpRequest)
		{
		String ret="";
		String nomiParam="";
		int numParametri=0;
		Enumeration enumeration = null;
		StringBuffer bufContainer=null;
		String nomeParam="";
		bufContainer= new StringBuffer();
		numParametri=httpRequest.getParameterMap().size();
			if (numParametri>0)
				{
				enumeration = httpRequest.getParameterNames();
				while(enumeration.hasMoreElements())
					{
					 nomeParam=(String) enumeration.nextElement();
					 // The first pair opens with "?" and every later pair with "&", so a=1 and b=2
					 // give "?a=1&b=2"; each name and value goes through urlEncode, and values
					 // through checkNull first. A request with no parameters returns "" rather
					 // than "?".
					 if (bufContainer.toString().equals("")) bufContainer.append("?"+classStringUtil.urlEncode(nomeParam)+"="+classStringUtil.urlEncode(classStringUtil.checkNull(httpRequest.getParameter(nomeParam))));
					 else bufContainer.append("&"+classStringUtil.urlEncode(nomeParam)+"="+classStringUtil.urlEncode(classStringUtil.checkNull(httpRequest.getParameter(nomeParam))));
					}
				ret=bufContainer.toString();
				}
			return ret;
		}
	}
