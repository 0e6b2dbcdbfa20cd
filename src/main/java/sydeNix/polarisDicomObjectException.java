/*
 * Exception for the DICOM-object pages, built either around an existing exception or around a new
 * Exception made from a message.
 */
package sydeNix;

import raltavik.lang.RaltavikException;

import javax.servlet.http.HttpServlet;

public class polarisDicomObjectException extends RaltavikException {
    public polarisDicomObjectException(Exception excEx) {
            super(excEx);
    }
    
    public polarisDicomObjectException(String desError) {
             super(new Exception(desError));
    }

    /**
     * Puts the servlet name and a CRLF before the message, for example "viewer\r\nnot found".
     */
    public polarisDicomObjectException(HttpServlet servEx, String desError) {
            this(servEx.getServletName() + "\r\n" + desError);
    }

    /**
     * Puts the runtime class name of the given object and a CRLF before the message.
     */
    public polarisDicomObjectException(Object objEx, String desError) {
            this(objEx.getClass().getName() + "\r\n" + desError);
    }
}
