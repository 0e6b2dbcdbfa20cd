/*
 * Builds the CDC booking page. It reads the exam ids, indexes and start date from request
 * parameters and has prenotazioneDati generate the CDC data. It then returns either a three-frame
 * frameset for header, list and footer or a script that redirects to errorMsg. A reported error
 * and a thrown exception both lead to the same redirect with label lblPrenotazioneRiseleziona, and
 * the exception is logged at SEVERE.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC;

import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneCDCGestione extends functionObj {
	private functionStr fStr = null;

	public prenotazioneCDCGestione(ServletContext paramSerCont, HttpServletRequest paramRequest,HttpSession hSessione) {
		super(paramSerCont,paramRequest,hSessione);
		fStr = new functionStr();
	}
	public prenotazioneCDCGestione(ServletContext paramSerCont, HttpServletRequest paramRequest) {
		this(paramSerCont,paramRequest,paramRequest.getSession(false));
	}
	public String gestione() {
		String htmlPage = new String("");
		String strIdenEsa = new String("");
		String strIdxEsa = new String("");
		String strDaData = new String("");
		prenotazioneDati pDati = new prenotazioneDati(this);
		classFramesetHtmlObject fset = null;
		classFrameHtmlObject fTesta = null;
		classFrameHtmlObject fElenco = null;
		classFrameHtmlObject fFoot = null;
		// The parameters carry lists separated by '*', which are turned into commas here: "12*15"
		// becomes "12,15".
		strIdenEsa = this.cParam.getParam("iden_esa").trim().replaceAll("[*]",",");
		strIdxEsa = this.cParam.getParam("idx_esa").trim().replaceAll("[*]",",");
		strDaData = this.cParam.getParam("da_data").trim().replaceAll("[*]",",");
		strDaData = fStr.converti_data(strDaData);
		try {
			pDati.generaDatiCDC(strIdenEsa,strIdxEsa,strDaData);
			// existError is checked after generation, so a failure that does not throw still ends
			// in the errorMsg redirect.
			if (pDati.existError())
				htmlPage = "<script>\n\tdocument.location.replace('errorMsg?ricarica=N&caricaOnTop=N&errore=lblPrenotazioneRiseleziona');</script>";
			else {
				// The sizes are given in frame order, so 10, 50 and 10 go to the header, list and
				// footer appended below.
				fset = new classFramesetHtmlObject("10,50,10","");
				fTesta = new classFrameHtmlObject("frameCDCTestata","prenotazioneCDCTestata","yes");
				fElenco = new classFrameHtmlObject("frameCDCDettaglio","prenotazioneCDCElenco","yes");
				fFoot = new classFrameHtmlObject("frameCDCFoot","prenotazioneCDCFoot","yes");
				fset.addAttribute("id","frameCDC");
				fset.addAttribute("frameborder","no");
				fTesta.setNoResize(true);
				fElenco.setNoResize(true);
				fFoot.setNoResize(true);
				fset.appendSome(fTesta);
				fset.appendSome(fElenco);
				fset.appendSome(fFoot);
				htmlPage = fset.toString();
			}
		} catch (Exception e) {
			java.util.logging.Logger.getLogger(prenotazioneCDCGestione.class.getName()).log(java.util.logging.Level.SEVERE, "prenotazioneCDCGestione.gestione", e);
			htmlPage = "<script>\n\tdocument.location.replace('errorMsg?ricarica=N&caricaOnTop=N&errore=lblPrenotazioneRiseleziona');</script>";
		}
		return htmlPage;
	}
}
