/*
 * Represents one line of the calendar: a header read from selected columns of a result row, plus
 * the list of ConsultazioneRecord cells that belong to it. setValues fills the TabWork fields the
 * same way ConsultazioneRecord does, mapping null to an empty string, while records, minData and
 * maxData are filled from outside through addRecord and the setters.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.dati;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ConsultazioneRow{
	/**
	 * Cells kept in the order addRecord received them.
	 */
	private ArrayList<ConsultazioneRecord> records = new ArrayList<ConsultazioneRecord>();
	/**
	 * Stored as text; ConsultazioneTable sets both bounds to the table-wide smallest and largest
	 * dataIso, not to this row's own range.
	 */
	private String maxData;
	private String minData;

	@TabWork(field = "VALORE6")
	private String textTh;
	@TabWork(field = "VALORE8")
	private String presenzaDettagli;
	@TabWork(field = "VALORE9")
	private String idenSal;
	@TabWork(field = "VALORE10")
	private String codCdc;
	@TabWork(field = "VALORE16")
	private String codGruppo;

	/**
	 * Used alone, this leaves every header field null, unlike the ResultSet form, where null
	 * columns become "".
	 */
	public ConsultazioneRow(){}

	public ConsultazioneRow(ResultSet rs) throws SQLException, IllegalArgumentException, IllegalAccessException{
            this();
            setValues(rs);
	}

	public void addRecord(ConsultazioneRecord record){
            records.add(record);
	}

	private void setValues(ResultSet rs) throws SQLException, IllegalArgumentException, IllegalAccessException{
            Class<? extends ConsultazioneRow> c = getClass();
            Field[] fields = c.getDeclaredFields();
            for(int i= 0; i < fields.length;i++){
                Field field = fields[i];
                TabWork anno = field.getAnnotation(TabWork.class);
                if(anno != null){
                    String s = rs.getString(anno.field());
                    if(s==null)s="";
                    field.set(this,s);
                }
            }
	}

    /**
     * Returns the internal list itself, so changes a caller makes through it change this row.
     */
    public ArrayList<ConsultazioneRecord> getRecords() {
        return records;
    }

    public String getTextTh() {
        return textTh;
    }

    public void setTextTh(String textTh) {
        this.textTh = textTh;
    }

    public String getPresenzaDettagli() {
        return presenzaDettagli;
    }

    public void setPresenzaDettagli(String presenzaDettagli) {
        this.presenzaDettagli = presenzaDettagli;
    }

    public String getIdenSal() {
        return idenSal;
    }

    public void setIdenSal(String idenSal) {
        this.idenSal = idenSal;
    }

    public String getCodCdc() {
        return codCdc;
    }

    public void setCodCdc(String codCdc) {
        this.codCdc = codCdc;
    }

    public String getCodGruppo() {
        return codGruppo;
    }

    public void setCodGruppo(String codGruppo) {
        this.codGruppo = codGruppo;
    }

    public String getMaxData() {
        return maxData;
    }

    public void setMaxData(String maxData) {
        this.maxData = maxData;
    }

    public String getMinData() {
        return minData;
    }

    public void setMinData(String minData) {
        this.minData = minData;
    }



}
