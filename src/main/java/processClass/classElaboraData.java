/*
 * Converts the current column's value for each row, keeping the last result in a field between
 * calls.
 */
package processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

// Formats a yyyyMMdd field value as dd/MM/yyyy.
public class classElaboraData implements IprocessDataTable
{
	private String data_elaborata=null;
	public classElaboraData()
	{
		
	}

	@Override
	public classColDataTable processColumn(classColDataTable o)
	{
		return o;
	}

	@Override
	public String processData(Iview infoVista)
	{
		String stringa="";
		String stringa_elaborata="";
		
		try
		{
			stringa=infoVista.getField(infoVista.getCampoWk().nomecampo.toUpperCase()).toString();
			// For 12345678 this gives 78/56/1234; a value shorter than eight characters or a
			// failed read returns the previous call's result, null before any success.
			data_elaborata=stringa.substring(6,8)+"/"+stringa.substring(4,6)+"/"+stringa.substring(0,4);

        }
		catch(Exception e)
		{
			stringa="";
		}
			
		return data_elaborata;

	}

	@Override
	public String processData(String name)
	{
		return "&nbsp;";
	}

}
