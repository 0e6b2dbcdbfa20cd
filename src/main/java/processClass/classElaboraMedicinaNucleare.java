/*
 * Renders a nuclear-medicine state icon in a table column. processData(Iview) reads the row's
 * METODICA and, when it is Z, queries TAB_PREPARAZIONE_ESAME for the exam's stato_esame, mapping
 * S, P or anything else to link_mn S, P or EMN; any other METODICA gives ENMN. processColumn then
 * adds the matching image and title, and for S also a click handler with the saved row index, so
 * it reflects the row last passed to processData(Iview). processData(Iview) returns an empty
 * string and processData(String) returns a non-breaking space.
 */
package processClass;

import raltavik.http.classColDataTable;
import raltavik.http.classImgHtmlObject;
import raltavik.sql.TableResultSet;

import rendaBex.classStringUtil;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

import java.sql.Connection;

public class classElaboraMedicinaNucleare implements IprocessDataTable {

	private int indiceRiga=0;
	private String metodica=null;
	private String dose=null;

	private Connection connessione=null;
	/**
	 * Starts as ENMN, which matches none of the branches in processColumn and so adds no image or
	 * attributes; any exception in processData(Iview) resets it to this value.
	 */
	private String link_mn="ENMN";




	@Override
	public classColDataTable processColumn(classColDataTable c) {

		classImgHtmlObject i = null;

		if (this.link_mn.equals("S")) {
			i = new classImgHtmlObject("imagexPix/MedicinaNucleare/DoseSOMM.jpg","",0);
			// indiceRiga holds the view's row index minus one, so a row index of 5 passes 4 to
			// apri_preparazioneMN.
			c.addEvent("onClick", "javascript:apri_preparazioneMN(" + indiceRiga + ");");
			c.addAttribute("title", "Esame Somministrato");
			c.appendSome(i);
		}
		else if (this.link_mn.equalsIgnoreCase("P")) {
			i = new classImgHtmlObject("imagexPix/MedicinaNucleare/DosePREP.jpg","",0);
			c.addAttribute("title", "Esame Preparato");
			c.appendSome(i);
		}	
		else if (this.link_mn.equalsIgnoreCase("EMN")) {
			i = new classImgHtmlObject("imagexPix/MedicinaNucleare/DoseNO.jpg","",0);
			c.addAttribute("title", "Esame Da Preparare");
			c.appendSome(i);
		}	
		return c ;
	}

	@Override
	public String processData(Iview iview) {

		String ritorno = null;
		String stato   = null;

		try {

			// mi salvo il numero di riga corrente
			indiceRiga = iview.getRowIndex() - 1;

			metodica = iview.getField("METODICA").toString();
			dose = iview.getField("DOSE").toString();


			if (classStringUtil.checkNull(metodica).equalsIgnoreCase("Z")) {

				connessione =  iview.getBaseInfo().getUser().db.getDataConnection();
				// l'identificativo deve essere numerico prima di entrare nella query
				String safeParam = String.valueOf(Long.parseLong(iview.getField("IDEN").toString().trim()));
				String query = "SELECT stato_esame FROM TAB_PREPARAZIONE_ESAME WHERE ESAMI_IDEN = "+safeParam;
				TableResultSet trs = new TableResultSet();
				// Only the first returned row is read, and the finally block closes the result set
				// even if reading stato_esame throws.
				try {
					trs.getResultSet(connessione, query);
					if (trs.rs.next()) {
						stato = trs.rs.getString("stato_esame");
					}
				} finally {
					trs.close();
				}

				if (classStringUtil.checkNull(stato).equalsIgnoreCase("S")) {
					link_mn="S";
				}
				else if (classStringUtil.checkNull(stato).equalsIgnoreCase("P")) {
					link_mn="P";
				}
				else {
					link_mn="EMN";
				}

			}
			else {
				link_mn="ENMN";
			}

		} catch (Exception e) {

			e.printStackTrace();
			link_mn="ENMN";
		}

		return "";
	}

	@Override
	public String processData(String lastResult) {

		return "&nbsp;";
	}

}
