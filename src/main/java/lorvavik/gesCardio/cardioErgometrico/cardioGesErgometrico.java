/*
 * Builds the HTML for the ergometric test page. The constructor wraps context, request and session
 * in a functionObj. If no session is held, gestione returns the session-error page. Otherwise it
 * loads two field sets, ERGO_TEST and INFORMAZIONI, and passes both to cErgometricoHtml.draw.
 */
package lorvavik.gesCardio.cardioErgometrico;

import raltavik.winbuild.CSessionError;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioErgometrico.html.cErgometricoHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class cardioGesErgometrico {
    private functionObj fObj = null;
    
    public cardioGesErgometrico(ServletContext sCont, HttpServletRequest request, HttpSession session) {
        fObj = new functionObj(sCont, request, session);
    }

    public cardioGesErgometrico(ServletContext sCont, HttpServletRequest request) {
        // getSession(false) leaves the session null instead of creating one for a request that has
        // none.
        this(sCont, request, request.getSession(false));
    }

    public String gestione(){
    	String  		htmlCode = new String("");
        cardioGesFields cMain = null, cInf = null;
        cErgometricoHtml Html = null;
        
        if (fObj.hSessione == null)
            htmlCode = CSessionError.buildHTML();            
        else{
            Html = new cErgometricoHtml();
            //carico le fields
            cMain = new cardioGesFields();
            cInf = new cardioGesFields();
        	
            cMain.load_data(fObj,"ERGO_TEST");
            // cInf holds the INFORMAZIONI fields apart from the test fields, so draw receives them
            // as a separate object.
            cInf.load_data(fObj,"INFORMAZIONI");
            htmlCode = Html.draw(fObj, cMain, cInf);
        }
        
        return htmlCode;
 	}	
}
