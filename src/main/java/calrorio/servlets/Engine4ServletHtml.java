/*
 * Engine for HTML pages: subclasses build into the shared ECS Document during work(), and output()
 * writes that document with content type text/html.
 */
package calrorio.servlets;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.Document;

public abstract class Engine4ServletHtml extends Engine4Servlet {

	protected final Document doc=new Document();

	public Engine4ServletHtml(ServletContext context, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(context, request, response);
	}

	public void output() throws IOException {
		outputHtml(doc);
	}



}
