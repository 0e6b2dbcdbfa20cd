/*
 * RaltavikException subtype whose constructors turn a cause, a message, or a source's name plus a
 * message into a wrapped Exception.
 */
package rendaBex;

import raltavik.lang.RaltavikException;

import javax.servlet.http.HttpServlet;

public class RaltavikUtilException extends RaltavikException
{
 public RaltavikUtilException(Exception e)     
	{
        super(e);
    } 
	
 public RaltavikUtilException(String s)     
	{
        super(new Exception(s));
	} 
 
 public RaltavikUtilException(HttpServlet h, String msg)     
	{
        // The servlet name and the message are joined by CR LF, then passed to the String
        // constructor.
        this(h.getServletName() + "\r\n" + msg);
	} 

 public RaltavikUtilException(Object h, String msg)     
	{
       // Uses the runtime class name of h, so a null h throws NullPointerException here.
       this(h.getClass().getName() + "\r\n" + msg);
	} 
}
