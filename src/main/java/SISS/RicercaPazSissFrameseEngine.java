/*
 * Builds a frameset page as a string: a document with an HTML 4.0 Transitional doctype, a head
 * with a meta element and a fixed title, and two non-resizable frames. The first frame loads
 * ServletSissRicercaPaziente and the second starts on "blank". Callers get the whole markup from
 * creaFrame.
 */
package SISS;

import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import javax.servlet.http.HttpServletRequest;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class RicercaPazSissFrameseEngine {
	private HttpServletRequest request = null;

	public RicercaPazSissFrameseEngine(){

	}
	
	public RicercaPazSissFrameseEngine(HttpServletRequest request) { this.request = request; }
	
	public String creaFrame() {
		Document doc = null;

        doc = new Document();
        doc.setDoctype(new Doctype.Html40Transitional());
        classHeadHtmlObject prHead = new classHeadHtmlObject();
        prHead.addElement(new classMetaHtmlObject());
        doc.setHead(prHead);

        doc.appendTitle(new Title("Gestione Ricerca Paziente Siss"));
        
        try {
        
	    // The size list "250,*" gives the first frame 250 pixels and the second frame whatever
	    // space remains.
	    classFramesetHtmlObject fSetAM = new classFramesetHtmlObject("250,*","","NO","0");
	    fSetAM.addAttribute("framespacing", "0");
	    fSetAM.addAttribute("id", "oFramesetAccMultipla");
	    
	    classFrameHtmlObject frame11 = new classFrameHtmlObject("RicPazRicercaFrame","ServletSissRicercaPaziente","NO");
	    frame11.setNoResize(true);
	    fSetAM.appendSome(frame11);
	    
	    classFrameHtmlObject frame12 = new classFrameHtmlObject("RicPazWorklistFrame","blank","NO");
	   frame12.setNoResize(true);
	    fSetAM.appendSome(frame12);

	    doc.setHtml(new Html(fSetAM.toString()));

        }catch(Exception efrm) {
        	// On failure the stack trace is printed, and the returned markup still has the
        	// doctype, head and title but no frameset.
        	efrm.printStackTrace();
        }
        return doc.toString();
	}

}
