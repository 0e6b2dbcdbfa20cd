/*
 * Loads the per-day calendar records for one room row and folds them into a ConsultazioneRow. It
 * reads the room's configuration, runs a query chosen by the subclass for the row's cost-center
 * code and date range, and builds the row from the result set. Subclasses supply only
 * getConsultazioneCdc. The constructor builds the shared StatementFromFile from the session, and
 * close() releases it.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.dati.tipologie;

import lorvavik.gesPrenotazione.consultazione.calendario.dati.ConsultazioneRecord;
import lorvavik.gesPrenotazione.consultazione.calendario.dati.ConsultazioneRow;

import java.sql.ResultSet;

import javax.servlet.http.HttpSession;

import whale.generic.statements.StatementFromFile;

public abstract class Abstract
{
	protected StatementFromFile sff;
	
	public Abstract(HttpSession hSessione) throws Exception
	{
		sff = new StatementFromFile(hSessione);
	}
	public ConsultazioneRow getConsultazioneCdcRow(ConsultazioneRow row) throws Exception
	{
		ConsultazioneRow result = null;
		String[] configurazione = sff.executeStatement("Prenotazione.xml", "getConfigurazioneSala", new String[]{row.getIdenSal()}, 1);
		// Element 0 equal to "KO" means failure and element 1 holds the message; on success
		// element 2 holds the configuration.
		if(configurazione[0].equals("KO"))
			throw new Exception(configurazione[1]);
		String sConfigurazione = configurazione[2];
		
		ResultSet rs = getConsultazioneCdc(row.getCodCdc(), sConfigurazione, row.getMinData(), row.getMaxData());
		if(rs == null)
			throw new Exception("Errore durante l'esecuzione di Prenotazione.xml['getConsultazioneTerapieCdc']");
		while(rs.next())
		{
			// The first result row creates the returned row and copies the input row's identity
			// fields into it; every result row, the first included, adds one record.
			if(result == null)
			{
				result = new ConsultazioneRow(rs);
				result.setIdenSal(row.getIdenSal());
				result.setTextTh(row.getTextTh());
				result.setCodCdc(row.getCodCdc());
				result.setCodGruppo(row.getCodGruppo());
			}
			ConsultazioneRecord record = new ConsultazioneRecord(rs);
			result.addRecord(record);
		}
		// With an empty result set the input row comes back unchanged.
		return result != null ? result : row;
	}
	protected abstract ResultSet getConsultazioneCdc(String codCdc, String configurazione, String data_ini, String data_fin);
	public void close()
	{
		sff.close();
	}
}
