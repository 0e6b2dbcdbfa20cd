/*
 * Extends the ECS Head element with helpers that append raw script or CSS text, a stylesheet link,
 * or an external script element. Each helper skips an empty string, and a null argument throws on
 * equals. Link and script elements are turned into strings and followed by a newline before being
 * added.
 */
package raltavik.http;

import org.apache.ecs.html.Head;
import org.apache.ecs.html.Link;
import org.apache.ecs.html.Script;

public class classHeadHtmlObject extends Head {

	public classHeadHtmlObject(){
		super();
	}
	
	public classHeadHtmlObject( String JS){
		super();
		addJscode(JS);
	}
	public classHeadHtmlObject( String JS, String CSSLinkRef){
		super();
		addJscode(JS);
		addCssLink(CSSLinkRef);
	}
	
	public void addJscode(String JS){
		if (!JS.equals(""))
			addElement(JS);
		return;
	}
	public void addCss(String css){
		if (!css.equals(""))
			addElement(css);
		return;		
	}
	public void addCssLink(String cssLinkRef){
		Link l=null;
		if (!cssLinkRef.equals("")){
			l = new Link();
			l.setHref(cssLinkRef);
			l.setRel("stylesheet");
			l.setType("text/css");			
			addElement(l.toString()+ "\n");			
		}		
		return;
	}
	public void addJSLink(String Source){
		Script s= null;
		if (!Source.equals("")){
			s= new Script ();
			s.setType("text/javascript");
			s.setSrc(Source);
			addElement(s.toString()+ "\n");
		}
		return;
	}
}
