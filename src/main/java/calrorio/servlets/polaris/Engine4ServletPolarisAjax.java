/*
 * Concrete engine for DWR calls: the no-argument constructor loads the session data and connection
 * helpers, while work, output and session-error output are empty.
 */
package calrorio.servlets.polaris;

import java.io.IOException;

import calrorio.servlets.RaltavikServletException;

public class Engine4ServletPolarisAjax extends Engine4ServletPolaris {

    public Engine4ServletPolarisAjax() throws RaltavikServletException {
        super();
    }

    public void work() throws RaltavikServletException {
        /*  Nothing to do  */
    }

    public void output() throws IOException {
        /*  Nothing to do  */
    }

    public void outputSessionError() throws IOException {
        /*  Nothing to do  */
    }

}
