/*
 * Therapy variant: passes cost-center, configuration, start and end date, in that order, to the
 * getConsultazioneTerapieCdc statement in Prenotazione.xml.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.dati.tipologie;

import java.sql.ResultSet;

import javax.servlet.http.HttpSession;

public class Terapia extends Abstract
{
	public Terapia(HttpSession hSessione) throws Exception
	{
		super(hSessione);
	}

	protected ResultSet getConsultazioneCdc(String codCdc, String configurazione, String data_ini, String data_fin)
	{
		return sff.executeQuery("Prenotazione.xml", "getConsultazioneTerapieCdc", new String[]{codCdc, configurazione, data_ini, data_fin});
	}
}
