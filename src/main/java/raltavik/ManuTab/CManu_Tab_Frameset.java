/*
 * Builds the top-level HTML 4.0 Transitional page for this table-maintenance view: a head with a
 * meta element, and a body made of a frameset that holds a fixed search frame above a scrolling
 * worklist frame. The constructor stores the request-scoped helpers and tags the log with a class
 * name. creaFrame then reads frame_rows and procedura from the client parameters to lay out the
 * frames and set their URLs.
 */
package raltavik.ManuTab;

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

public class CManu_Tab_Frameset {
	
	private CClientParam client_param = null;
	private HttpSession session = null;
	private CContextParam context_param = null;
	private CLogError log = null;
	
	public CManu_Tab_Frameset() {
		
	}
	
	public CManu_Tab_Frameset(CClientParam client_param,HttpSession session,CContextParam context_param,CLogError log) {
		this.client_param=client_param;
		this.session=session;
		this.context_param=context_param;		
		this.log=log;
		this.log.setClassName("raltavik.Manu_Tab.CManu_Tab_Frameset");
	}
		
	/**
	 * Failures while building the frameset are logged at level 3 and the page is still returned,
	 * carrying only the doctype and head.
	 */
	public String creaFrame() {		
		classFrameHtmlObject frame_ricerca = null;
		classFrameHtmlObject frame_worklist = null;
		classFramesetHtmlObject frameset_manu_tab = null;
		classHeadHtmlObject head = null;
		classMetaHtmlObject meta = null;
		
		Document whole = new Document();
    	whole.setDoctype(new Doctype.Html40Transitional());
    	head = new classHeadHtmlObject();
    	meta = new classMetaHtmlObject();
    	head.addElement(meta);
    	whole.setHead(head);		
		
		try {
			String frame_rows = client_param.getParam("frame_rows");
			frameset_manu_tab = new classFramesetHtmlObject(frame_rows,"","NO","0");
			frameset_manu_tab.addAttribute("framespacing","0");
			frameset_manu_tab.addAttribute("id","oFramesetManu_Tab");
			
			// The search frame's URL carries procedura through, so the search page renders for the
			// same table.
			frame_ricerca = new classFrameHtmlObject("Ricerca","SL_Manu_Tab_Ricerca?procedura="+client_param.getParam("procedura"),"NO");
			frame_ricerca.setNoResize(true);
			frameset_manu_tab.appendSome(frame_ricerca);
				
			frame_worklist = new classFrameHtmlObject("Worklist","blank","AUTO");
			frame_worklist.setNoResize(true);
			frameset_manu_tab.appendSome(frame_worklist);
				
			whole.setHtml(new Html(frameset_manu_tab.toString()));
		} catch (Exception e1) {
			e1.printStackTrace();
			log.writeLog(e1.getMessage(),3);
		}	
		
		return whole.toString();
	}
}
