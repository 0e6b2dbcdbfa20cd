/*
 * Produces the outer page of the multiple acceptance screen as an HTML 4.0 Transitional document
 * holding one frameset. The frameset has a Filtri frame loaded from SL_ACC_MULFiltri and a
 * Worklist frame that starts on "blank". Worklist is the name the filter page passes with its
 * formAnte form.
 */
package LorneDex;

import raltavik.a_sql.CLogError;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import javax.servlet.http.HttpServletRequest;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class ACC_MUL_Frameset 
{
 	private CLogError log=null;
	private HttpServletRequest request=null;
	
	public ACC_MUL_Frameset()
	{
		
	}
	
	public ACC_MUL_Frameset(CLogError log, HttpServletRequest request)
	{
		this.log=log;
		this.request=request;
		// This line calls a method on log, so this constructor needs a non-null logger.
		this.log.setClassName("fenvadex.CFirmaDigitaleMultiplaFrameset");
	}
	
	
	/** Crea l'html della prima visualizzazione
	 */
	public String creaFrame()
	{
		classFrameHtmlObject frame = null;
		classFramesetHtmlObject FrameSet=null;
		Document document=null;
		classMetaHtmlObject MyMetaHeaders =null;
		classHeadHtmlObject  MyHead=null;
		
		document=new Document();
		
		document.setDoctype(new Doctype.Html40Transitional());
		
		MyHead = new classHeadHtmlObject();
		MyMetaHeaders= new classMetaHtmlObject();	
		MyHead.addElement(MyMetaHeaders);

		document.setHead(MyHead);
	      
		
		// The title is added before the frameset is built, so it is in the document even if the
		// try block below fails.
		document.appendTitle(new Title("Gestione Firma Digitale Multipla"));
		
		// If building the frameset throws, the error is printed and logged, and the document is
		// returned with its head and title but no frameset.
		try
		{
			FrameSet=new classFramesetHtmlObject("85,*", "", "YES", "0");
			FrameSet.addAttribute("framespacing","0");
			FrameSet.addAttribute("id","oFramesetAccMultipla");
	
			frame=new classFrameHtmlObject("Filtri", "SL_ACC_MULFiltri", "YES");
			frame.setNoResize(true);
	
			FrameSet.appendSome(frame);

			// This frame's name, Worklist, is the same name the filter page's second form passes.
			frame=new classFrameHtmlObject("Worklist","blank", "YES");
			frame.setNoResize(true);
	
			FrameSet.appendSome(frame);
			
			document.setHtml(new Html(FrameSet.toString()));
		}
	 	catch(Exception e)
			{
			e.printStackTrace();
			log.writeError("fenvadex.CFirmaDigitaleMultiplaFrameset.creaFrame(): "+e.getMessage());
			 }
		
		return document.toString();
	}
	
	

	
}
