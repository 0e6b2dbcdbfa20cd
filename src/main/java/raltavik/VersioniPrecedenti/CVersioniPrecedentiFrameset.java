/*
 * Builds an HTML 4.0 Transitional frameset page titled "Versioni Precedenti" with two frames.
 * ElencoVersPrecFrame loads SL_ElencoVersPrec and TestoRefertoFrame loads SL_TestoReferto. Both
 * receive the request's iden_ref, sorgente and iden_anag. The frame name TestoRefertoFrame is the
 * target that CElencoVersPrec's list form posts into, so the two names must stay in step. The
 * frameset is split "250,*" and neither frame can be resized. If building the frames fails, the
 * error is logged and the document is returned with its head only.
 */
package raltavik.VersioniPrecedenti;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class CVersioniPrecedentiFrameset 
{
  private CClientParam client_param = null;
  private HttpSession session = null;
  private CContextParam  context_param = null;
  private CLogError log = null;
  
  /**
   * Leaves client_param and log null; creaFrame needs the full constructor.
   */
  public CVersioniPrecedentiFrameset()
  {
        
  }
  public CVersioniPrecedentiFrameset(
                                                  CClientParam clientParam, 
                                                  HttpSession httpsession,
                                                  CContextParam contextParam,
                                                  CLogError logError)
  {
     client_param = clientParam;
     session = httpsession;
     context_param = contextParam; 
     log = logError;
     // The shared log object is tagged with this class name for later entries.
     log.setClassName("raltavik.VersioniPrecedenti.CVersioniPrecedentiFrameset");      
  }
  public String creaFrame()
  {
    classFramesetHtmlObject frame         = null;
    classFrameHtmlObject   elenco_versioni = null;
    classFrameHtmlObject   testo_versioni  = null;
    classMetaHtmlObject    meta           = null;
    Document document = new Document();
    document.setDoctype(new Doctype.Html40Transitional());
             
    Title version_title = new Title("Versioni Precedenti");

    classHeadHtmlObject head = new classHeadHtmlObject();
    head.addElement(version_title);
    
    meta = new classMetaHtmlObject();
    head.addElement(meta);
    
    document.setHead(head);

    try
    {    
      // Riquadri
      frame = new classFramesetHtmlObject("250,*","","NO","0");
      frame.addAttribute("framespacing", "0");
      frame.addAttribute("id","oFramesetVersPrec");

      // The three request parameters are copied into the frame URL as they come.
      elenco_versioni = new classFrameHtmlObject("ElencoVersPrecFrame","SL_ElencoVersPrec?iden_ref="+client_param.getParam("iden_ref")+"&sorgente="+client_param.getParam("sorgente")+"&iden_anag="+client_param.getParam("iden_anag") , "YES");
      elenco_versioni.setNoResize(true);
      frame.appendSome(elenco_versioni);

      // The name must match the target used by CElencoVersPrec's form_elenco.
      testo_versioni  = new classFrameHtmlObject("TestoRefertoFrame","SL_TestoReferto?iden_ref="+client_param.getParam("iden_ref")+"&sorgente="+client_param.getParam("sorgente")+"&iden_anag="+client_param.getParam("iden_anag"), "NO");
      testo_versioni.setNoResize(true);
      frame.appendSome(testo_versioni);

      // The serialised frameset becomes the whole html content; it is skipped if any step above
      // threw.
      document.setHtml(new Html(frame.toString()));
     }
     catch(Exception e)
     {
        e.printStackTrace();
        log.writeLog(e.getMessage(), 3);
     }
     
     return document.toString();
  }
}
