/*
 * Builds the lower frame of the standard-report screen. It reads iden_refstd from the request,
 * looks up the matching TESTOCOMPLETO text in VIEW_REFSTD through the logged user's database
 * connection, and shows that text in a read-only text area under a title label. creaDocumentoHtml
 * drives the work: it resolves the user from the session first, because both the body query and
 * the head's label script depend on it, then assembles the title, body and head. Failures reach
 * callers as RaltavikWorklistException.
 */
package worklist;

import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTextAreaHtmlObject;

import rendaBex.classStringUtil;

import valvaLio.classJsObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;

import whale.core.Global;

/**
 * Frame in basso dei referti standard (frameBottomRefStd): il testo del referto standard scelto
 * nella lista di middleRefertiStandardEngine (form frmRefStd, campo iden_refstd).
 */
public class bottomRefertiStandardEngine implements IworklistEngine{

	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;

	/**
	 * Id of the chosen standard report, taken from the iden_refstd parameter in the constructor.
	 * The body skips the query when this value equals the empty string.
	 */
	private String inputIdenRefStd = "";

	/**
	 * Filled only by creaDocumentoHtml, so creaHeadHtml and creaBodyHtml must not be called before
	 * it.
	 */
	private baseUser logged_user = null;

	public bottomRefertiStandardEngine(HttpSession v_session
			                                , ServletContext v_context
			                                , HttpServletRequest v_request) throws RaltavikWorklistException{
		mySession   = v_session;
		myContext   = v_context;
		myRequest   = v_request;
		inputIdenRefStd = classStringUtil.checkNull(myRequest.getParameter("iden_refstd"));
	}

	public String addTopJScode(){
		return "";
	}

	public String addBottomJScode(){
		// Appended last in the body so the call to initGlobalObject comes after the text area is
		// already in the page.
		return "<SCRIPT>initGlobalObject()\n</SCRIPT>";
	}

	public Document creaDocumentoHtml() throws RaltavikWorklistException{
		Document docHtml = new Document();
		logged_user = Global.getUser(mySession);
		docHtml.setTitle(creaTitoloHtml());
		docHtml.setBody(creaBodyHtml());
		docHtml.setHead(creaHeadHtml());
		return docHtml;
	}

	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException{
		classHeadHtmlObject objHead = new classHeadHtmlObject();
		objHead.addElement(creaMetaHtml());
		try{
			objHead.addJscode(new classJsObject().getArrayLabel("bottomRefertiStandardEngine", logged_user));
		}catch(Exception e){
			throw new RaltavikWorklistException(e);
		}
		return objHead;
	}

	public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException{
		return new classMetaHtmlObject();
	}

	public org.apache.ecs.html.Title creaTitoloHtml() throws RaltavikWorklistException{
		org.apache.ecs.html.Title docTitle = new org.apache.ecs.html.Title(" ");
		docTitle.addAttribute("id", "htmlTitolo");
		return docTitle;
	}

	public org.apache.ecs.html.Body creaBodyHtml() throws RaltavikWorklistException{
		String testo = "";
		if(!inputIdenRefStd.equalsIgnoreCase("")){
			// The id is bound as a parameter instead of being concatenated into the SQL. Closing
			// the statement also closes the ResultSet taken from it.
			try(PreparedStatement ps = logged_user.db.getDataConnection().prepareStatement("Select TESTOCOMPLETO from VIEW_REFSTD where IDEN_REFSTD = ?")){
				ps.setString(1, inputIdenRefStd);
				ResultSet rs = ps.executeQuery();
				// Only the first matching row is read. With no row the text stays empty and the
				// page shows an empty text area.
				if(rs.next())
					testo = classStringUtil.checkNull(rs.getString("TESTOCOMPLETO"));
			}catch(Exception e){
				throw new RaltavikWorklistException(e);
			}
		}
		org.apache.ecs.html.Body body = new org.apache.ecs.html.Body();
		body.addElement(new classTabHeaderFooter(new classLabelHtmlObject("", "", "lbltitoloTestoRefStd")).toString());
		classTextAreaHtmlObject taTesto = new classTextAreaHtmlObject("txtTestoRefStd", testo, "", "");
		taTesto.setReadOnly(true);
		body.addElement(taTesto.toString());
		body.addElement(addBottomJScode());
		return body;
	}
}
