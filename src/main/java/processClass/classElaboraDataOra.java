/*
 * Formats the DATAORA field as a date with an optional time and adds it as the cell's title.
 * processData(Iview) saves the row view that processColumn then reads, so it must run first for
 * each row.
 */
package processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

public class classElaboraDataOra implements IprocessDataTable 
{
	
	private Iview infoVista=null;

	public static void main(String[] args)
	{
	}

	@Override
	public classColDataTable processColumn(classColDataTable o)
	{
		try
		{
			o.addAttribute("title", infoVista.getCampoWk().labelcampo+": "+formattaDataOra(infoVista.getField("DATAORA")));
		}
		catch (QuariLioException e)
		{
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public String processData(Iview infoVista)
	{
		String dataOra="";
		try
		{
			this.infoVista=infoVista;	
			dataOra=infoVista.getField("DATAORA");
		}
		catch (QuariLioException e)
		{
		}
		return formattaDataOra(dataOra);
	}

	@Override
	public String processData(String stringa)
	{
		return formattaDataOra(stringa);	
	}
	
	private String formattaDataOra(String stringa) 
	{
		String stringa_elaborata="";
		stringa_elaborata=stringa;
		
		
		// Values of up to seven characters come back unchanged; with 14 characters the last six
		// are appended straight after the date, so 12345678901234 gives 78/56/1234901234.
		if (stringa.length()>7)
		{
			stringa_elaborata=stringa.substring(6,8)+"/"+stringa.substring(4,6)+"/"+stringa.substring(0,4);
			
			if(stringa.trim().length()==14)
			{
				stringa_elaborata=stringa_elaborata+stringa.substring(8,14);
			}
			
		}
		return stringa_elaborata;
	}

}
