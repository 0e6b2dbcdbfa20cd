/*
 * Exception raised by report processors. Every constructor ends up passing an Exception to the
 * RaltavikException parent. The servlet and Object variants prefix the message with the servlet
 * name or class name followed by CRLF.
 */
package processReport;

import raltavik.lang.RaltavikException;

import javax.servlet.http.HttpServlet;

/**
* Eccezione
* Possibili costruzioni:
* generica,stringa,HttpServlet+stringa,Object+stringa
*/
public class processReportException extends RaltavikException
{
  public processReportException(Exception ex)
  {
    super(ex);
  }

  public processReportException(String msg)
  {
   // A plain message is wrapped in a new Exception so it reaches the same parent constructor.
   super(new Exception(msg));
  }

  public processReportException(HttpServlet servlet,String msg)
  {
   this(servlet.getServletName() + "\r\n" + msg);
  }

  public processReportException(Object obj,String msg)
  {
   this(obj.getClass().getName() + "\r\n" + msg);
  }

}
