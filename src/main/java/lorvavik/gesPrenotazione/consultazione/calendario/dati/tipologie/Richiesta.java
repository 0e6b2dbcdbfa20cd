/*
 * Request variant: passes cost-center, configuration, start and end date, in that order, to the
 * getConsultazioneRichiesteCdc statement in Prenotazione.xml.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.dati.tipologie;

import java.sql.ResultSet;

import javax.servlet.http.HttpSession;

public class Richiesta extends Abstract
{
	public Richiesta(HttpSession hSessione) throws Exception
	{
		super(hSessione);
	}

	protected ResultSet getConsultazioneCdc(String codCdc, String configurazione, String data_ini, String data_fin)
	{
		return sff.executeQuery("Prenotazione.xml", "getConsultazioneRichiesteCdc", new String[]{codCdc, configurazione, data_ini, data_fin});
	}
}
