/*
 * Column processor for a data table. processData(Iview) returns the ORA field as the cell text and
 * remembers whether SPOSTATO is "S", and processColumn then gives that cell the "giallo" class and
 * a tooltip. processColumn relies on the colour left by the latest processData(Iview) call, so the
 * two must run in that order for each row.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.processWK;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

public class processDettaglioSpostamento implements IprocessDataTable{
	private String color_bg = new String("");	
	private Iview view;

	public String processData(Iview view)
	{
		String result = new String("");
		this.view = view;
		// Reset on each row so one row's highlight does not carry over to the next.
		color_bg = new String("");
		
		try
		{
			if(view.getField("SPOSTATO").equalsIgnoreCase("S"))
				color_bg="giallo";
			result = view.getField("ORA");
		}
		catch (QuariLioException e)
		{}
		return result;
	}
	
	/**
	 * The plain-string variant returns a non-breaking space whatever it is given.
	 */
	public String processData(String data) {
		return "&nbsp;";
	}

	public classColDataTable processColumn(classColDataTable column) {
		if(!color_bg.equalsIgnoreCase(""))
		{
			column.addAttribute("class", color_bg);
			column.addAttribute("title","Esame precedentemente spostato.");
		}
		return column;
	}
}
