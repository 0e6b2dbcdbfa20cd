package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.filtri;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.gesPrenotazione.disabilitaMacchina.gestione.filtri.html.gesDisabMaccFiltriHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The gesDisabMaccFiltriGes class allows to manage the load of the filters page.
 */
public class gesDisabMaccFiltriGes extends functionObj {

	/**
	 * One HTML builder is created per instance and reused by every gestione call on it.
	 */
	private gesDisabMaccFiltriHtml gHtml 									= null;
	
	public gesDisabMaccFiltriGes(ServletContext scontesto, HttpServletRequest req,HttpSession session) {
		super(scontesto, req, session);
		this.gHtml =new gesDisabMaccFiltriHtml();
	}

	public gesDisabMaccFiltriGes(ServletContext scontesto, HttpServletRequest req){
		this(scontesto,req,req.getSession(false));
	}

	
	/**
	 * reads the request data and draws the filters page.
	 * @return The Html source
	 */
	public String gestione(){
		// A new structure is filled from the current request on each call, so no values carry over
		// between calls.
		structDisabilitaMacchina 	tDatiTab 						= new structDisabilitaMacchina();
		//carico i dati sulla tabella
		tDatiTab.read(this);
		return this.gHtml.draw(this,tDatiTab);
	}
}
