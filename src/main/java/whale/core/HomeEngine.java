/*
 * Builds the home page markup. A div holds the vertical menu, an info span and the menu bar,
 * followed by an iframe named "iframe_main". The iframe source comes from the request's "load"
 * parameter only when it is a relative reference. Otherwise it falls back to the user's startup
 * page and then to "blank.htm".
 */
package whale.core;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import calrorio.database.DbUtils;

import org.apache.ecs.html.Div;
import org.apache.ecs.html.IFrame;
import org.apache.ecs.html.Span;

import whale.generic.servletEngine;

public class HomeEngine extends servletEngine {
	
	public HomeEngine(ServletContext context, HttpServletRequest request) {
		super(context, request);
		setBaseObject(true, true, true, true);
		hashRequest.put("applicazione",Global.getApplicazione());
	}
	
	protected String getTitle() {
		return Global.getTitle();
	}
	
	public String getBody() {
		Div div=new Div();
		div.setID("Home");
		Menu mn=new Menu(hSessione);
		Div divMenuMain=new Div();
		divMenuMain.setID("menuMain");
		divMenuMain.setClass("jqueryslidemenu");
		divMenuMain.addElement(mn.getMenu("menuVerticale"));
		Span info=new Span();
		info.setID("infoBar");
		Menu mnbar=new Menu(hSessione);
		Div divMenuBar=new Div();
		divMenuBar.addElement(mnbar.getMenu("menuBar"));
		divMenuBar.setID("menuBar");
		IFrame iframe = new IFrame();
		iframe.setID("iframe_main");
		iframe.setName("iframe_main");
		String load=hRequest.getParameter("load");
		if (!DbUtils.isVuoto(load) && !isLocalReference(load)) {
			load=null;
		}
		if (DbUtils.isVuoto(load)) {
			load=bUtente.loadOnStartUp;
		}
		if (DbUtils.isVuoto(load)) {
			load="blank.htm";
		}
		iframe.setSrc(load);
		div.addElement(divMenuMain);
		div.addElement(info);
		div.addElement(divMenuBar);
		// The iframe is appended after the closing div, so it is a sibling of the menus, not a
		// child.
		return div.toString()+iframe.toString();
	}
	
	public String getBottomScript() {
		return "";
	}
	
	private static boolean isLocalReference(String s) {
		try {
			URI uri=new URI(s);
			// A reference counts as local only without a scheme or authority. Text starting with
			// "//" is rejected as well, and text that URI cannot parse counts as not local.
			return uri.getScheme()==null && uri.getRawAuthority()==null && !s.startsWith("//");
		} catch (URISyntaxException e) {
			return false;
		}
	}
	
}
