package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Classe di processo (tab_ext_files.processclass): decide se il file esterno va incluso.
 */
public interface IprocessExtFiles
{
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request);
}
