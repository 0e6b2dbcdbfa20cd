/*
 * Dispatches each request to a bean chosen by its azione parameter. The engine loads class
 * whale.snodo.beans.azione by reflection, passing the context, request and response. It runs
 * checkRequest and then work, and forwards output and session-error output to that same bean.
 */
package whale.snodo;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.Engine4Servlet;
import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.ServletWithEngine;
import calrorio.utils.reflect.ClassUtils;

/**
 * Snodo: servlet che istanzia ed esegue il bean indicato dal parametro "azione".
 *
 *
 */
public class Snodo extends ServletWithEngine
{

    protected Engine4Servlet getServletEngine(HttpServletRequest request,HttpServletResponse response) throws RaltavikServletException {
        return new SnodoEngine(context, request, response);
    }

    private static class SnodoEngine extends Engine4Servlet
    {
        public SnodoEngine(ServletContext context, HttpServletRequest request,HttpServletResponse response) {
            super(context, request, response);
        }

        private SnodoBean oggetto_azione;

        @Override
        public void work() throws RaltavikServletException {

            String azione = request.getParameter("azione");

            // A missing azione yields the name whale.snodo.beans.null, so the class lookup fails
            // and ends in the catch below.
            String pathNomeCompleto = "whale.snodo.beans."+azione;
            try {
                // Istanzio il bean dell'azione.
                oggetto_azione = (SnodoBean) ClassUtils.Istanzia(pathNomeCompleto,
                		new Object[] {context, request, response},
    					new Class[] { ServletContext.class,
    						HttpServletRequest.class,
    						HttpServletResponse.class });
    			oggetto_azione.checkRequest();
            }
            catch (Exception e) {
                log.error(e);
                throw new RaltavikServletException(e);
            }

            oggetto_azione.work();
        }

        /**
         * output and outputSessionError use oggetto_azione, which only work sets.
         */
        @Override
        public void output() throws IOException {
            oggetto_azione.output();
        }

        @Override
        public void outputSessionError() throws IOException {
            oggetto_azione.outputSessionError();
        }
    }

}
