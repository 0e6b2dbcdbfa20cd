/*
 * Abstract base for pages. The constructor copies the request parameters into hashRequest, and
 * setBaseObject fetches the user, global, PC and department objects the page asks for. gestione
 * then assembles the HTML from the subclass's title, body and bottom script. It adds the included
 * files and the user's JavaScript object only when bUtente is set, so setBaseObject must run first
 * with utente true for them to appear.
 */
package whale.generic;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;
import org.apache.ecs.html.Title;

import whale.configurazioneReparto.baseReparti;
import whale.core.Global;

/**
 * Base delle pagine whale: tiene request, sessione e oggetti base dell'utente e compone la pagina
 * (gestione) con titolo, file inclusi, parametri della request per gli script (hashRequest, in
 * JavaScript come oggetto hashRequest), corpo e script finale delle sottoclassi.
 */
public abstract class servletEngine
{
	protected ServletContext sContext = null;
	protected HttpServletRequest hRequest = null;
	protected HttpSession hSessione = null;
	protected Map<String, String> hashRequest = new HashMap<String, String>();

	protected baseUser bUtente = null;
	protected baseGlobal bGlobale = null;
	protected basePC bPC = null;
	protected baseReparti bReparti = null;

	public servletEngine(ServletContext context, HttpServletRequest request)
	{
		sContext = context;
		hRequest = request;
		// The session is not created here and may be null; in that case hSessione.getAttribute
		// throws inside setBaseObject, and its catch absorbs the exception.
		hSessione = request.getSession(false);
		for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
		{
			String nome = (String) e.nextElement();
			// Only the first value of a repeated parameter is kept.
			hashRequest.put(nome, request.getParameter(nome));
		}
	}

	// carica gli oggetti base richiesti dalla pagina
	public void setBaseObject(boolean utente, boolean globale, boolean pc, boolean reparti)
	{
		try
		{
			if (utente)
				bUtente = Global.getUser(hSessione);
			if (globale)
				bGlobale = baseRetrieveBaseGlobal.getBaseGlobal(sContext, hSessione);
			if (pc)
				bPC = (basePC) hSessione.getAttribute("parametri_pc");
			if (reparti)
				bReparti = Global.getReparti(hSessione, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected abstract String getTitle();

	public abstract String getBody();

	public abstract String getBottomScript();

	public String gestione()
	{
		Document doc = new Document();
		Head head = new Head();
		Body body = new Body();

		head.addElement(new Title(getTitle()));
		if (bUtente != null)
		{
			head.addElement(classTabExtFiles.getIncludeString(bUtente, "", getClass().getName(), sContext));
			head.addElement(classJsObject.javaClass2jsClass(bUtente));
		}
		head.addElement("\n<script>\nvar hashRequest = " + jsHashRequest() + ";\n</script>\n");
		doc.setHead(head);
		body.addElement(getBody());
		body.addElement("\n<script>\n" + getBottomScript() + "\n</script>\n");
		doc.setBody(body);
		return doc.toString();
	}

	private String jsHashRequest()
	{
		StringBuffer ret = new StringBuffer("{");
		for (Map.Entry<String, String> e : hashRequest.entrySet())
		{
			// The buffer starts with "{", so a length above one means a pair is already written
			// and needs a comma first.
			if (ret.length() > 1)
				ret.append(",");
			// Pairs follow HashMap order, which is unspecified; a request with a=1 gives
			// {'a':'1'}.
			ret.append(jsString(e.getKey())).append(":").append(jsString(e.getValue()));
		}
		return ret.append("}").toString();
	}

	private static String jsString(String s)
	{
		StringBuffer sb = new StringBuffer("'");
		String v = (s == null ? "" : s);
		for (int i = 0; i < v.length(); i++)
		{
			char c = v.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ' || c == '_' || c == '.' || c == '-')
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.append("'").toString();
	}
}
