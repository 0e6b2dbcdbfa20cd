/*
 * Empties the inherited stored parameters in work and answers with a fixed confirmation text. No
 * request parameters are read, so every call has the same effect and reply.
 */
package whale.snodo.beans;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.RaltavikServletException;

import whale.snodo.SnodoBean;

public class Clear extends SnodoBean {
    public Clear(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
        super(servletContext, request, response);
    }

    public void checkRequest() throws Exception {
    }

    public void work() throws RaltavikServletException {
        clearParametri();
    }

    public void output() throws IOException {
        outputText("Parametri svuotati");
    }
}
