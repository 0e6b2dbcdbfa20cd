/*
 * Loads the calendar grid for one date. loadData first runs the getCalendarioSchema query from
 * Prenotazione.xml through the StatementFromFile opened in the constructor, and folds its result
 * rows into ConsultazioneRow objects while tracking the overall date bounds. It then hands each
 * row that has a group code to the Abstract subclass for that code. getRows returns the list and
 * closeSff closes the statement source.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.dati;

import lorvavik.gesPrenotazione.consultazione.calendario.dati.tipologie.Abstract;
import lorvavik.gesPrenotazione.consultazione.calendario.dati.tipologie.Appuntamento;
import lorvavik.gesPrenotazione.consultazione.calendario.dati.tipologie.Richiesta;
import lorvavik.gesPrenotazione.consultazione.calendario.dati.tipologie.Terapia;

import java.lang.reflect.Constructor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.servlet.http.HttpSession;

import whale.generic.statements.StatementFromFile;

public class ConsultazioneTable{

	private enum TipologiaDato{
            TERAPIA, RICHIESTA, APPUNTAMENTO;
	}
	private enum TipologiaVisualizzazione{
	    CDC, SALE, AREE;
	}

	private HttpSession session;
	private consultazioneDati dati;
	private StatementFromFile statements;
	private ArrayList<ConsultazioneRow> rows;
	/**
	 * Maps a group code to the index of the last row read with that code; a later row with the
	 * same code overwrites the earlier entry.
	 */
	private HashMap<String,Integer> peculiarita;
	/**
	 * 0 means no value seen yet; afterwards these hold the smallest and largest dataIso across all
	 * records of the result.
	 */
	private int minData = 0;
	private int maxData = 0;

    public ConsultazioneTable(HttpSession session, consultazioneDati dati) throws SQLException, IllegalArgumentException, IllegalAccessException, Exception{
        this.session = session;
        this.dati = dati;
        rows = new ArrayList<ConsultazioneRow>();
        peculiarita = new HashMap<String, Integer>();
        statements = new StatementFromFile(session);
    }

	public void closeSff(){
            statements.close();
	}

	public void loadData(String data) throws SQLException, IllegalArgumentException, IllegalAccessException, Exception{
            setValues(data);
            checkPeculiarita();
	}

	private void setValues(String data) throws SQLException, IllegalArgumentException, IllegalAccessException, IllegalAccessException, Exception{
            final String CAMPO_IDEN = "PROGRESSIVO";
            ResultSet rs = statements.executeQuery("Prenotazione.xml","getCalendarioSchema",new String[]{data});
            String tmp = "";
            ConsultazioneRow temp = null;
            // Result rows are grouped by consecutive equal PROGRESSIVO values, so each group must
            // come back contiguous: values 1, 1, 2, 1 yield three rows holding two, one and one
            // records.
            while(rs.next()){
                    String s = rs.getString(CAMPO_IDEN);
                    if(tmp.equals("") || !s.equals(tmp)){
                        if(temp != null){
                            // minData and maxData are shared across all rows, so every row is
                            // given the final bounds once all records have been read.
                            temp.setMaxData(String.valueOf(maxData));
                            temp.setMinData(String.valueOf(minData));
                            rows.add(temp);
                        }
                        temp = new ConsultazioneRow(rs);
                        // rows.size() is the index this row will get, since it is appended only
                        // when the next group starts or the loop ends.
                        if(!temp.getCodGruppo().equals("")) peculiarita.put(temp.getCodGruppo(), rows.size());
                    }
                    ConsultazioneRecord record = new ConsultazioneRecord(rs);
                    temp.addRecord(record);
                    // dataIso must be numeric; an empty value from a null column throws
                    // NumberFormatException.
                    int dataIso = Integer.valueOf(record.getDataIso());
                    // E.g. dataIso values 7, 3, 9 leave minData 3 and maxData 9 after the three
                    // records.
                    if(minData == 0 || dataIso < minData) minData = dataIso;
                    if(maxData == 0 || dataIso > maxData) maxData = dataIso;
                    tmp = s;
                }
                if(temp != null){
                    temp.setMaxData(String.valueOf(maxData));
                    temp.setMinData(String.valueOf(minData));
                    rows.add(temp);
                }
                for(ConsultazioneRow row : rows){
                    row.setMaxData(String.valueOf(maxData));
                    row.setMinData(String.valueOf(minData));
                }
            }

	private void checkPeculiarita() throws Exception{
            Set<String> keys = peculiarita.keySet();
            for(String key : keys){
                // Each key must exactly equal TERAPIA, RICHIESTA or APPUNTAMENTO, otherwise
                // valueOf throws IllegalArgumentException and loading stops.
                switch(TipologiaDato.valueOf(key)){
                    case APPUNTAMENTO : setPeculiarita(key, Appuntamento.class);
                                        break;
                    case RICHIESTA : setPeculiarita(key,Richiesta.class);
                                     break;
                    case TERAPIA    : setPeculiarita(key,Terapia.class);
                                      break;
                }
            }
	}

	private void setPeculiarita(String key,Class clazz) throws Exception{
            int pos = 0;
            Abstract tipologia = null;
            Class params[] = {HttpSession.class};
            // The class must have a public constructor taking an HttpSession, otherwise
            // getConstructor throws NoSuchMethodException.
            Constructor constructor = clazz.getConstructor(params);
            tipologia = (Abstract) constructor.newInstance(session);

            // dati.tipo must exactly match CDC, SALE or AREE, or valueOf throws; only CDC replaces
            // the row.
            switch(TipologiaVisualizzazione.valueOf(dati.tipo)){
                case CDC    : pos = peculiarita.get(key);
                              ConsultazioneRow row = rows.get(pos);
                              rows.set(pos, tipologia.getConsultazioneCdcRow(row));
                              break;
			}
            tipologia.close();
	}

	public ArrayList<ConsultazioneRow> getRows(){
		return rows;
	}


}
