/*
 * Builds a two-frame HTML 4.0 Transitional page for associating exams. The first frame loads
 * SL_RicercaEsami, with iden_pro, iden_sala, iden_mac and iden_area from the client parameters in
 * its query string. The second frame loads SL_EsamiDaAssociare with a URL-encoded where condition
 * that leaves out exams already associated. When iden_pro is non-empty, the condition excludes
 * exams linked to that origin; otherwise it excludes those linked to the given iden_sala, iden_mac
 * and iden_area. Any exception is logged, and the document is returned without its frameset.
 */
package raltavik.Tabelle.associazione_esami;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class CAssEsamiSalaMacAreaFrameset 
{
	// log
	private CLogError log = null;
	private CClientParam client_param = null;
	
	public CAssEsamiSalaMacAreaFrameset()
	{
		
	}
	
	public CAssEsamiSalaMacAreaFrameset(CLogError log, CClientParam client_param)
	{
		this.log = log;
		this.client_param = client_param;
		this.log.setClassName("raltavik.Tabelle.associazione_esami.CAssEsamiSalaMacAreaFrameset");
	}
	
	
	public String creaFrame()
	{
		classFrameHtmlObject frame = null;
		classFramesetHtmlObject frameset = null;
		Document doc = null;
		Html html = null;
		classHeadHtmlObject head = null;
		classMetaHtmlObject meta = null;
		
		String iden_sala = "", iden_mac = "", iden_area = "", where_cond = "";
		String iden_pro = "";
		
		doc = new Document();
		 
		doc.setDoctype(new Doctype.Html40Transitional());
		
		head = new classHeadHtmlObject();
		
		meta = new classMetaHtmlObject();
		head.addElement(meta);
		
		doc.setHead(head);
		
		doc.appendTitle( new Title("Gestione Associazione Esami") );
		
		try
		{
			iden_sala = this.client_param.getParam("iden_sala");
			iden_mac  = this.client_param.getParam("iden_mac");
			iden_area = this.client_param.getParam("iden_area");
			iden_pro  = this.client_param.getParam("iden_pro");
			
			// The frameset is split "160,*": the first frame gets 160 and the second takes the
			// remainder.
			frameset = new classFramesetHtmlObject("160,*", "", "NO", "0");
			frameset.addAttribute("framespacing", "0");
			frameset.addAttribute("id", "oFramesetAssociaEsami");
			
			
		    // Example: iden_pro 7, iden_sala 2, iden_mac 5 and iden_area 1 give
		    // ?iden_pro=7&iden_sala=2&iden_mac=5&iden_area=1.
		    where_cond = "?iden_pro=" + iden_pro + "&iden_sala=" + iden_sala +
		                 "&iden_mac=" + iden_mac;
		    
		    where_cond += "&iden_area=" + iden_area;
   
		    
			// prima dei due frame
			frame = new classFrameHtmlObject("RicercaEsamiFrame", "SL_RicercaEsami" + where_cond, "NO");
			
			frame.setNoResize(true);
			
			frameset.appendSome(frame);
			
			// frame con la wk degli esami da associare
			where_cond = "";
			
			/*
			 * se iden_pro e' specificato si determina la lista degli esami da associare
			 * ad iden_pro (provenienza) che <u>non</u> sono gia' associati (ossia
			 * presenti nella tabella tab_esa_provenienza);
			 * 
			 * altrimenti, se iden_pro non e' specificato, si determina la lista degli
			 * esami da associare alla terna specificata (sala-mac-area), 
			 */
			
			if (iden_pro.length() > 0)
			{
				// Spaces are written as + and = as %3D so the condition travels as one query
				// value. Long.parseLong throws on a non-numeric id, which sends control to the
				// catch below. Example: iden_pro 7 yields "
				// where+iden+not+in+(select+iden_esa+from+tab_esa_provenienza+where+iden_pro+%3D+7)".
				where_cond = " where+iden+not+in+(select+iden_esa+from+tab_esa_provenienza+where+iden_pro+%3D+" + Long.parseLong(iden_pro) + ")";
			}
			else
			{
				// The closing parenthesis comes only after the iden_sal, iden_mac and iden_are
				// filters and the deleted test, so all four conditions sit inside the subquery.
				where_cond = " where+iden+not+in+(select+iden+from+tare_esa+where+iden_sal+%3D+" + Long.parseLong(iden_sala);
				
				where_cond += "+and+iden_mac+%3D+" + Long.parseLong(iden_mac);
				
				where_cond += "+and+iden_are+%3D+" + Long.parseLong(iden_area);
				
				where_cond += "+and deleted+%3D+'N')";
			}
			
			frame = new classFrameHtmlObject("EsamiDaAssociareFrame", "SL_EsamiDaAssociare?where_condition=" + where_cond , "YES");
			
			// disabilita il ridimensionamento del frame
			frame.setNoResize(true);
			
			frameset.appendSome(frame);
			
			html = new Html(frameset.toString());
			
			
			
			// Reached only when every step succeeded. After an exception, the returned document
			// holds just the doctype, head and title.
			doc.setHtml(html);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			this.log.writeLog(e.getMessage(), 3);
		}
		
		return doc.toString();
	}
	
}
