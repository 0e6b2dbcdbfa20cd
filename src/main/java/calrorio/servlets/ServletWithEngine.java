/*
 * Runs one request through the engine from getServletEngine. If the session is not already expired
 * the engine works, and the expiry check is repeated because work() may change what it reads,
 * before choosing output() or outputSessionError().
 */
package calrorio.servlets;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings("serial")
public abstract class ServletWithEngine extends ServletBase {

    protected final void processRequest(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        try {
            final Engine4Servlet e = getServletEngine(request, response);
            if (!e.ifExpiredSessionError()) {
                e.work();
                if (!e.ifExpiredSessionError()) {
                    e.output();
                } else {
                    e.outputSessionError();
                }
            } else {
                e.outputSessionError();
            }
        } catch (RaltavikServletException e) {
            e.printStackTrace();
            // A RaltavikServletException from creating the engine or from work becomes a 500 only
            // while the response is uncommitted.
            if (!response.isCommitted()) {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }
    }

    protected abstract Engine4Servlet getServletEngine(HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException;

}
