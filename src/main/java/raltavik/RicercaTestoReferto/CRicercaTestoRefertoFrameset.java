package raltavik.RicercaTestoReferto;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;

/* 
 *Questa classe prepara il frameset per la worklist di ricerca nel testo del referto
 * @see   SL_RicercaTestoRefertoFrameset
 */

/**
 * The type C ricerca testo referto frameset.
 */
public class CRicercaTestoRefertoFrameset {
    /** Parametro del client:hcontext_menu e htipo_wk **/
    private CClientParam client_param = null;

    /** Sessione attuale dell'utente **/
    private HttpSession session = null;

    /** Context dell'applicativo **/
    private CContextParam context_param = null;

    /** Log degli errori **/
    private CLogError log = null;

    /**
     * Instanzia un nuovo C ricerca testo referto frameset.
     */
    public CRicercaTestoRefertoFrameset()
    {
    }// end of method CRicercaTestoRefertoFrameset

    /**
     * Instanzia un nuovo C ricerca testo referto frameset.
     *
     * @param client_param  the client param
     * @param session       the session
     * @param context_param the context param
     * @param log           the log
     */
    public CRicercaTestoRefertoFrameset(CClientParam client_param, HttpSession session, CContextParam context_param, CLogError log)
    {
        this.client_param=client_param;
        this.session=session;
        this.context_param=context_param;
        this.log=log;
        // The logger passed in is relabelled with this class name, so the entries written by
        // creaFrame are attributed here and not to the calling servlet. log must not be null.
        this.log.setClassName("raltavik.RicercaTestoReferto.CRicercaTestoRefertoFrameset");
    }// end of method CRicercaTestoRefertoFrameset

    /**
     * Metodo che si occupa della gestione globale del flusso, che quindi contiene
     * la creazione del Frameset.
     *
     * @return String pagina html
     */
    public String creaFrame()
    {
        Document page=null;
        classHeadHtmlObject head=null;
        classFramesetHtmlObject frameset=null;
        classFrameHtmlObject frame=null;
        classMetaHtmlObject meta=null;

        page = new Document();
        page.setDoctype( new Doctype.Html40Transitional() );

        head = new classHeadHtmlObject();
        meta = new classMetaHtmlObject();

        head.addElement( meta );
        page.setHead( head );

        try {
      
            // The first frame gets a fixed size of 110 and the second takes the rest ("*"). Frame
            // borders and spacing are turned off.
            frameset = new classFramesetHtmlObject( "110,*", "", "NO", "0" );
            frameset.addAttribute("framespacing","0");
            frameset.addAttribute("id","oFramesetRicercaTestoReferto");
      
            // Both frames receive the same htipo_wk and hcontext_menu, so the search frame and the
            // worklist frame work in the same context.
            frame = new classFrameHtmlObject( "Ricerca", "SL_RicTestoRef_Ricerca?htipo_wk="+encodeParam(client_param.getParam("htipo_wk"))+"&hcontext_menu="+encodeParam(client_param.getParam("hcontext_menu")), "NO" );
            frame.setNoResize(true);
            frameset.appendSome( frame );
      
            // classe=CRicTestoRef_Worklist makes SL_RicTestoRef_Worklist build the worklist alone,
            // not the search page with results.
            frame = new classFrameHtmlObject( "Worklist", "SL_RicTestoRef_Worklist?htipo_wk="+encodeParam(client_param.getParam("htipo_wk"))+"&hcontext_menu="+encodeParam(client_param.getParam("hcontext_menu"))+"&classe=CRicTestoRef_Worklist", "AUTO" );
            frame.setNoResize(true);
            frameset.appendSome( frame );
      
            page.setHtml( new Html( frameset.toString() ) );
      
  
        } catch( Exception e ) {
            // If any step fails, the page is still returned, with only the head and no frameset.
            // The error is logged at level 3.
            e.printStackTrace();
            log.writeLog(e.getMessage(), 3);
        }//end try-catch

        return page.toString();
    }

    private static String encodeParam(String value) throws UnsupportedEncodingException
    {
        // String.valueOf turns a missing parameter into the text "null", so the URL gets
        // htipo_wk=null instead of failing. With UTF-8, "a b&c" becomes "a+b%26c".
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
