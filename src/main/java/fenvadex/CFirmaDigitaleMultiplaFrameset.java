/*
 * Builds the outer page of the multiple digital signature screen: an HTML 4.0 Transitional
 * document with a title and a frameset of two non-resizable frames. The first frame loads
 * SL_FilterFirmaDigitaleMultipla and the second loads SL_FirmaDigitaleMultiplaWorklist. The
 * constructor needs a non-null log, which creaFrame also uses for errors.
 */
package fenvadex;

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

/**
 * <p>Title: CFirmaDigitaleMultiplaFrameset</p>
 * <p>Description: Imposta il frame per il filtro e la worklist</p>
 */
public class CFirmaDigitaleMultiplaFrameset
{

  private CLogError log = null;
  private HttpServletRequest request = null;

  public CFirmaDigitaleMultiplaFrameset()
  {
  }

  /**
   * log must not be null, since its class name is set here.
   */
  public CFirmaDigitaleMultiplaFrameset(CLogError log,HttpServletRequest request)
  {
    this.log  = log;
    this.request = request;
    this.log.setClassName("fenvadex.CFirmaDigitaleMultiplaFrameset");
  }

  /**
   * creaFrame: Crea il frameset con il frame del filtro e quello della worklist
   * @return String
   */
  public String creaFrame()
  {
    Object oMBean = null;
    Document document             =  null;
		classFrameHtmlObject frames             =  null;
		classFramesetHtmlObject frameset        =  null;
		classMetaHtmlObject meta                =  null;
		classHeadHtmlObject head                =  null;

    document = new Document();
    document.setDoctype( new Doctype.Html40Transitional() );

    // Head
    head = new classHeadHtmlObject();

    meta = new classMetaHtmlObject();
    head.addElement(meta);
    document.setHead( head );

    document.appendTitle(new Title("Gestione Firma Digitale Multipla"));
		// Costruisco il frameset
    try
    {
			// '85,*' gives the filter frame 85 pixels and the worklist frame all the remaining
			// space.
			frameset = new classFramesetHtmlObject("85,*","","NO","0");
			frameset.addAttribute("framespacing","0");
			
			frameset.addAttribute("id","oFramesetFirmaDigitaleMultipla");
			// aggiungo un frame per il Filtro
			frames = new classFrameHtmlObject("Filtri", "SL_FilterFirmaDigitaleMultipla", "NO");
			frames.setNoResize(true);
			frameset.appendSome(frames);
			// aggiungo un frame per la Worklist
			frames = new classFrameHtmlObject("Worklist",  "SL_FirmaDigitaleMultiplaWorklist",  "YES");
			frames.setNoResize(true);
			frameset.appendSome(frames);

      // If anything above fails, the html element is never set and the returned document holds
      // only the head and title.
      document.setHtml(new Html(frameset.toString()));

  	}
    catch(Exception  exc)
    {
      exc.printStackTrace();
      log.writeError("fenvadex.CFirmaDigitaleMultiplaFrameset.creaFrame(): "+exc.getMessage());
    }
    return document.toString();
  }
}
