/*
 * Shows a container-state icon. processData(Iview) maps the row's STATO A, C, R or D, in any case,
 * to stato_bidone 0 to 3 and anything else to -1. processColumn then appends the matching image
 * with the title Aperto, Chiuso, Ritirato or Cancellato, and falls back to the open image for -1.
 * The field carries the state from processData(Iview) to processColumn, so the icon reflects the
 * last row read.
 */
package processClass;

import raltavik.http.classColDataTable;
import raltavik.http.classImgHtmlObject;

import rendaBex.classStringUtil;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

public class classElaboraStatoBidoneMN implements IprocessDataTable {

	/**
	 * Starts at 0, so a processColumn call before any row is read shows the open image.
	 */
	private int stato_bidone=0;

	@Override
	public classColDataTable processColumn(classColDataTable c) {

		classImgHtmlObject i = null;

		switch (stato_bidone) {

			case 0:
				i = new classImgHtmlObject("imagexPix/MedicinaNucleare/MagazzinoMN/a.jpg","",0);
				c.addAttribute("title", "Bidone Aperto");
				c.appendSome(i);
            break;
		    
			case 1:
				i = new classImgHtmlObject("imagexPix/MedicinaNucleare/MagazzinoMN/c.jpg","",0);
				c.addAttribute("title", "Bidone Chiuso");
				c.appendSome(i);
            break;
		    
			case 2:
				i = new classImgHtmlObject("imagexPix/MedicinaNucleare/MagazzinoMN/r.jpg","",0);
				c.addAttribute("title", "Bidone Ritirato");
				c.appendSome(i);
            break;
		    
			case 3:
				i = new classImgHtmlObject("imagexPix/MedicinaNucleare/MagazzinoMN/d.jpg","",0);
				c.addAttribute("title", "Bidone Cancellato");
				c.appendSome(i);
            break;
		    
			default:
				i = new classImgHtmlObject("imagexPix/MedicinaNucleare/MagazzinoMN/a.jpg","",0);
				c.addAttribute("title", "Bidone Aperto");
				c.appendSome(i);
            break;
		}
		
		return c ;
	}

	@Override
	public String processData(Iview iview) {
		String ritorno = null;
		String stato   = null;

		try {
			
			stato = iview.getField("STATO").toString();
			
			// A state outside A, C, R and D gives -1, which shows open.
			if (classStringUtil.checkNull(stato).equalsIgnoreCase("A")) {
				stato_bidone=0;
			}
			else if (classStringUtil.checkNull(stato).equalsIgnoreCase("C")) {
				stato_bidone=1;
			}
			else if (classStringUtil.checkNull(stato).equalsIgnoreCase("R")) { 
				stato_bidone=2; 
			}
			else if (classStringUtil.checkNull(stato).equalsIgnoreCase("D")){ 
				stato_bidone=3; 
			}
			else {
				stato_bidone=-1;
			}
			
		} catch (Exception e) {
			// On an exception stato_bidone keeps its previous value, so the icon repeats that of
			// the last row read without error.
			e.printStackTrace();
		}

		// The visible content is the image added in processColumn. processData(String) only
		// returns "&nbsp;".
		return "";
	}

	@Override
	public String processData(String lastResult) {
		return "&nbsp;";
	}

}
