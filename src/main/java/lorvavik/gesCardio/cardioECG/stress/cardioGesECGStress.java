/*
 * Builds the HTML for the ECG stress-test page. The constructor wraps context, request and session
 * in a functionObj. gestione either returns the session-error page or loads the ECG_STRESS field
 * set into a cardioGesFields and passes it to cECGStressHtml.draw.
 */
package lorvavik.gesCardio.cardioECG.stress;

import raltavik.winbuild.CSessionError;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioECG.stress.html.cECGStressHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class cardioGesECGStress {
    private functionObj fObj = null;
    
    public cardioGesECGStress(ServletContext sCont, HttpServletRequest request, HttpSession session) {
        fObj = new functionObj(sCont, request, session);
    }

    public cardioGesECGStress(ServletContext sCont, HttpServletRequest request) {
        // getSession(false) never creates a session, so a request without one passes a null
        // session to functionObj.
        this(sCont, request, request.getSession(false));
    }

    public String gestione(){
        String  htmlCode = new String("");
        cardioGesFields cMain = null;
        cECGStressHtml Html = null;
        
        if (fObj.hSessione == null)
            htmlCode = CSessionError.buildHTML();            
        else{
            Html = new cECGStressHtml();
            //carico le fields
            cMain = new cardioGesFields();
            cMain.load_data(fObj,"ECG_STRESS");
            htmlCode = Html.draw(fObj, cMain);
        }
        
        return htmlCode;
    }
}
