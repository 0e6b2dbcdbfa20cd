package raltavik.http;

import org.apache.ecs.html.Meta;

/**
 * The meta element that every page puts in its head: the content type with the charset the
 * pages are written in.
 */
public class classMetaHtmlObject extends Meta {

	public classMetaHtmlObject(){
		super();
		setHttpEquiv("Content-Type");
		setContent("text/html; charset=iso-8859-1");
	}
}
