/*
 * Wraps a cause or message as a RaltavikException; text constructors add the servlet or class name
 * before the message, separated by CRLF.
 */
package pririTec;

import raltavik.lang.RaltavikException;

import javax.servlet.http.HttpServlet;

public class chatException extends RaltavikException
{
  public chatException (Exception e)
  {
    super (e);
  }
  
  public chatException (String s)
  {
    // Text is wrapped in a plain Exception, so every constructor ends in the cause-taking one.
    this (new Exception (s));
  }  
  
  public chatException (HttpServlet s, String t)
  {
    this (s.getServletName() + "\r\n" + t);
  }
  
  public chatException (Object o, String t)
  {
    this (o.getClass().getName() + "\r\n" + t);
  }

}
