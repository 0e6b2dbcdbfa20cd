/*
 * Splits the current column's value into leading text and a trailing eight-character date, then
 * joins them with the date reordered to day/month/year.
 */
package processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

public class classElaboraDataPaziente implements IprocessDataTable
{

		private String paziente=null;
		public classElaboraDataPaziente()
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
			int diff=0;
			String campo="";
			try
			{

				campo=infoVista.getCampoWk().nomecampo.toUpperCase();
				diff=infoVista.getField(campo).toString().length();
				// For ABC12345678 this gives ABC 78/56/1234; a value under eight characters makes
				// substring throw, and the catch returns the raw value instead.
				stringa=infoVista.getField(campo).toString().substring(0,diff-8);
				stringa_elaborata=infoVista.getField(campo).toString().substring(diff-8,diff);
				paziente=stringa+" "+stringa_elaborata.substring(6,8)+"/"+stringa_elaborata.substring(4,6)+"/"+stringa_elaborata.substring(0,4);
			}
			catch(Exception e)
			{
				// If even this read fails, the previous call's value is returned.
				try 
				{
					paziente=infoVista.getField(campo).toString();
				} 
				catch (Exception e1) 
				{
				}
			}
			return paziente;
		}

		@Override
		public String processData(String name)
		{
			return "&nbsp;";
		}
}
