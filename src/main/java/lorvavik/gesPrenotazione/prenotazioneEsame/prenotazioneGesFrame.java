/*
 * Produces the main booking page. After the session check it runs prenotazioneDati.gestione, and
 * the fields of the origin exam decide whether the browser is redirected. Otherwise it emits an
 * HTML page with a five-frame frameset, an optional after-load script and a hidden form. The
 * options and summary frames load their pages at once, while the list, CDC and detail frames start
 * blank. Any exception is printed, and its text is returned as the page.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame;

import raltavik.http.classFormHtmlObject;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.winbuild.CSessionError;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.html.pRiepilogoHtmlHidden;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneGesFrame {
	private functionObj fObj = null;
	private prenotazioneDati pDati = null;
	/**
	 * Builds one functionObj for this request and shares it with the prenotazioneDati used by
	 * draw.
	 */
	public prenotazioneGesFrame(ServletContext paramSerCont,HttpServletRequest paramRequest,HttpSession hSessione) {
		fObj = new functionObj(paramSerCont,paramRequest,hSessione);
		pDati = new prenotazioneDati(fObj);
	}
	public prenotazioneGesFrame(ServletContext paramSerCont,HttpServletRequest paramRequest) {
		this(paramSerCont,paramRequest,paramRequest.getSession(false));
	}
	public String draw() {
		String htmlPage = new String("");
		classFormHtmlObject fHTML = new classFormHtmlObject("ricerca_paziente","","POST","");
		pRiepilogoHtmlHidden pH = null;
		classFramesetHtmlObject fset = null;
		classFrameHtmlObject fOpzioni = null;
		classFrameHtmlObject fElenco = null;
		classFrameHtmlObject fDettaglio = null;
		classFrameHtmlObject fCDC = null;
		classFrameHtmlObject fRiepilogo = null;
		// controllo sessione
		if (!(fObj.hSessione != null)) return CSessionError.buildHTML();
		try {
			// Must run first, because the branches below read getEsameOrigin and js_after_load.
			// The first branch wins: an empty anagrafica iden with a non-empty iden_posto goes
			// back to patient search even if area iden is set. Non-empty area iden and iden_posto
			// lead to prenotazioneRegistrazione.
			pDati.gestione();
			// rigetto la pagina preso un errore
			if (pDati.getEsameOrigin().anagrafica.iden.equalsIgnoreCase("") &&
				!pDati.getEsameOrigin().iden_posto.equalsIgnoreCase("")) {
				htmlPage += "<script>document.location.replace(parent.url_ricerca_pazienti);</script>";

			} else if (!pDati.getEsameOrigin().area.iden.equalsIgnoreCase("") && !pDati.getEsameOrigin().iden_posto.equalsIgnoreCase("")) {
				htmlPage += "<script>document.location.replace('prenotazioneRegistrazione');</script>";

			} else {
				// The sizes match the frames appended below by position: 36 options, 61 list, 80
				// CDC, 120 detail, 100 summary.
				fset = new classFramesetHtmlObject("36, 61, 80, 120, 100","");
				fOpzioni = new classFrameHtmlObject("frameOpzioni","prenotazioneOpzione","yes");
				fElenco = new classFrameHtmlObject("frameElenco","blank","yes");
				fCDC = new classFrameHtmlObject("frameCDC","blank","yes");
				fDettaglio = new classFrameHtmlObject("frameDettaglio","blank","yes");
				fRiepilogo = new classFrameHtmlObject("frameRiepilogo","prenotazioneRiepilogo","yes");
				fset.addAttribute("id","frameMain");
				fset.addAttribute("frameborder","no");
				fOpzioni.setNoResize(true);
				fElenco.setNoResize(true);
				fCDC.setNoResize(true);
				fDettaglio.setNoResize(true);
				fRiepilogo.setNoResize(true);
				fset.appendSome(fOpzioni);
				fset.appendSome(fElenco);
				fset.appendSome(fCDC);
				fset.appendSome(fDettaglio);
				fset.appendSome(fRiepilogo);
				htmlPage += "<html><head>"
					+"<script type='text/javascript' src='std/jscript/prenotazione/funzioni.js' language='JavaScript'></script>\n";
				htmlPage += "</head>";
				if (!pDati.js_after_load.equalsIgnoreCase("")) htmlPage += "<SCRIPT>\n\t"+pDati.js_after_load+"\n</SCRIPT>";
				htmlPage += fset.toString();

				fHTML.addAttribute("id","ricerca_paziente");
				pH = new pRiepilogoHtmlHidden();
				fHTML.appendSome(pH.draw(new String("")));
				htmlPage += fHTML.toString();
				htmlPage += "</html>";
			}
		} catch (Exception e) {
			e.printStackTrace();
			htmlPage = e.toString();
		}
		return htmlPage;
	}

}
