package raltavik.util;

import javax.servlet.http.HttpServlet;

public class PrjPath {

	/**
	 * ritorna il percorso del progetto, cioe' la parte del percorso
	 * della classe della servlet che precede WEB-INF
	 */
	public static String getPrjPath(HttpServlet servlet){
		
		String pkgName = servlet.getClass().getName().replace('.', '/');
		int beginIndex = servlet.getClass().getClassLoader().getResource(pkgName + ".class").getPath().indexOf("WEB-INF");
		return servlet.getClass().getClassLoader().getResource(pkgName + ".class").getPath().substring(0,beginIndex);
		
	}
	
	
	
}
