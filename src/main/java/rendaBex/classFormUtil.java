/*
 * Rebuilds the parameters of the current request as a form of hidden inputs, so a page can submit
 * again what it received. getObjectFormAggiorna builds the classFormHtmlObject, and
 * getFormAggiorna returns its string form.
 */
package rendaBex;

import raltavik.http.classFormHtmlObject;
import raltavik.http.classInputHtmlObject;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/*
 * Varie utilitA' di supporto alla gestione dei form
 */

public class classFormUtil
	{
	
	
	/**
	 * A static void method with the class name, not a constructor; its body is empty.
	 */
	public static void classFormUtil()
		{
	
		}
	
	
public static String getFormAggiorna(HttpServletRequest Request,String strName,String strAction,String strMethod,String strTarget)
	{
	String strFormResult="";

    classFormHtmlObject myForm = null;
    
    myForm=getObjectFormAggiorna(Request,strName,strAction,strMethod, strTarget);
    strFormResult=myForm.toString();
    return strFormResult;
	}

public static classFormHtmlObject getObjectFormAggiorna(HttpServletRequest Request,String strName,String strAction,String strMethod,String strTarget)
	{

	classInputHtmlObject myInput = null;
	Enumeration enumNomiParametri = null;
	String strTestoParametro="";
	String strNomeParametro="";
	// With no parameters the enumeration is skipped and the form is returned with no inputs.
	int iNumParametri=Request.getParameterMap().size();
	

	String strFormAction=strAction;
    String strFormTarget=strTarget;
    String strPageName=strName;
    String strFormMethod=strMethod;
    // A null or empty name becomes "frmAggiorna" and a null or empty method becomes "POST"; action
    // and target are used as given.
    if (classStringUtil.checkNull(strName).equalsIgnoreCase("")) strPageName="frmAggiorna";
    if (classStringUtil.checkNull(strMethod).equalsIgnoreCase("")) strFormMethod="POST";
    classFormHtmlObject myForm = new classFormHtmlObject(strPageName, strFormAction, strFormMethod, strFormTarget);
   	if (iNumParametri>0)
   		{	
   		 enumNomiParametri=Request.getParameterNames();
   		 while(enumNomiParametri.hasMoreElements())
   		 	{
   			 strNomeParametro=(String)enumNomiParametri.nextElement();
		   		// getParameter gives only the first value of a repeated parameter, so ?a=1&a=2
		   		// produces a single hidden input a=1.
		   		strTestoParametro=Request.getParameter(strNomeParametro);
   		 
   		 	//inserisco un input hidden con nome e valore
   		 
   		 	myInput = new classInputHtmlObject("hidden",strNomeParametro,strTestoParametro);
   		 
   		 	//aggiungo l'input al form
   		 	myForm.appendSome(myInput);
   		 	}
   		 
   		return myForm;
   		}
   	else return myForm;
	}

}
