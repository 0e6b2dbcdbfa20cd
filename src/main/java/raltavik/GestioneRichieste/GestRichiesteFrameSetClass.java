/*
 * Writes a complete HTML 4.0 Transitional page titled "Gestione Richieste" whose body is a single
 * frameset. The frameset holds three non-resizable frames in fixed order: one loading
 * RicercaRichieste, one starting at blank and one loading SL_RepartoProvCdc. The page is printed
 * to the writer the caller supplies, and the writer is closed at the end.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import java.io.PrintWriter;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class GestRichiesteFrameSetClass {
    private CLogError log = null;
    
    /**
     * log must be non-null because it is dereferenced at once to tag later entries with this class
     * name.
     */
    public GestRichiesteFrameSetClass(CLogError log) {
        this.log = log;
        this.log.setClassName("raltavik.GestioneRichieste.GestRichiesteFrameSetClass");
    }
    
    /**
     * The head is built before the try, so only the frameset part is caught and logged at level 3.
     */
    public void creaOutput(PrintWriter out) throws RaltavikHttpException {
        classFramesetHtmlObject frmColFrameset = null;
        classFrameHtmlObject frmGestRichieste = null;
        classFrameHtmlObject frmRecordRichieste = null;
        classFrameHtmlObject frmAssociaReparti_Cdc = null;
        
        Document Html_kit = new Document();
        Html_kit.setDoctype(new Doctype.Html40Transitional());
        
        Title title = new Title("Gestione Richieste");
        classHeadHtmlObject head = new classHeadHtmlObject();
        head.addElement(title);
        head.addElement(new classMetaHtmlObject());
        Html_kit.setHead(head);
        
        try {
            // The frameset id oFramesetGesRichieste and the frame names are what client scripts
            // and link targets can address.
            frmColFrameset = new classFramesetHtmlObject("167,*,0","","NO", "0");
            frmColFrameset.addAttribute("framespacing", "0");
            frmColFrameset.addAttribute("id", "oFramesetGesRichieste");
            frmGestRichieste = new classFrameHtmlObject("RicercaRichiesteFrame","RicercaRichieste","NO");
            frmGestRichieste.setNoResize(true);
            frmColFrameset.appendSome(frmGestRichieste);
            frmRecordRichieste = new classFrameHtmlObject("RecordRichiesteFrame","blank","AUTO");
            frmRecordRichieste.setNoResize(true);
            frmColFrameset.appendSome(frmRecordRichieste);
            
            frmAssociaReparti_Cdc = new classFrameHtmlObject("AssociaReparti_CdcFrame","SL_RepartoProvCdc","AUTO");
            frmAssociaReparti_Cdc.setNoResize(true);
            frmColFrameset.appendSome(frmAssociaReparti_Cdc);
            
            Html_kit.setHtml(new Html(frmColFrameset.toString()));
            out.println(Html_kit.toString());
            
            // The writer is closed here on success, so the caller can write nothing more to it
            // afterwards.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            
            log.writeLog(e.getMessage(), 3);
        }
    }
}
