/*
 * Wraps worklist errors as a RaltavikException; the string constructor wraps its message in a
 * plain Exception.
 */
package worklist;

import raltavik.lang.RaltavikException;

import javax.servlet.http.HttpServlet;

public class RaltavikWorklistException extends RaltavikException{

    public RaltavikWorklistException(Exception error){
        super(error);
    }

    public RaltavikWorklistException(String error){
        super(new Exception(error));
    }
    /**
     * Prefixes the message with the servlet name, or with the object's class name, followed by
     * CRLF.
     */
    public RaltavikWorklistException(HttpServlet servlet,String type) {
       this(servlet.getServletName() + "\r\n" + type);
    }

    public RaltavikWorklistException(Object obj,String type) {
       this(obj.getClass().getName() + "\r\n" + type);
    }
}
