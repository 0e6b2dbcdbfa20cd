/*
 * Holds one cell of the calendar, read from the current row of a ResultSet. The constructor hands
 * the row to setValues, which uses reflection to find each field carrying TabWork and copies the
 * string from the named column into it, turning SQL null into an empty string. The getters and
 * setters then expose the copied values; nothing here reads the ResultSet again after
 * construction, so the caller can move on to the next row.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.dati;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConsultazioneRecord{

	/**
	 * Each column named in these annotations must exist in the result set passed in, otherwise
	 * getString throws SQLException and construction fails.
	 */
	@TabWork(field = "VALORE1")
	private String dataIso;
        @TabWork(field = "VALORE2")
	private String data;
        @TabWork(field = "VALORE3")
	private String giorno;
	@TabWork(field = "VALORE4")
	private String classTd;
	@TabWork(field = "VALORE7")
	private String idenAree;
	@TabWork(field = "VALORE11")
	private String textTd;
	@TabWork(field = "VALORE12")
	private String idenDettaglioImpSale;
	@TabWork(field = "VALORE13")
	private String idenEsame;
	@TabWork(field = "VALORE14")
	private String idenDettaglioImpSaleElenco;
	@TabWork(field = "VALORE15")
	private String titleTd;

	public ConsultazioneRecord(ResultSet rs) throws SQLException, IllegalArgumentException, IllegalAccessException{
            setValues(rs);
	}

	/**
	 * Field.set works on these private fields without setAccessible because the call is made from
	 * the declaring class; every annotated field must be a String or set throws
	 * IllegalArgumentException.
	 */
	private void setValues(ResultSet rs) throws SQLException, IllegalArgumentException, IllegalAccessException{
            Class<? extends ConsultazioneRecord> c = getClass();
            // getDeclaredFields on the runtime class scans only fields declared by that exact
            // class, not inherited ones.
            Field[] fields = c.getDeclaredFields();

            for(int i= 0; i < fields.length;i++){

                Field field = fields[i];
                TabWork anno = field.getAnnotation(TabWork.class);

                if(anno != null){
                    String s = rs.getString(anno.field());
                    if(s==null) s="";
                    field.set(this, s);
                }
            }
	}

    public String getDataIso() {
        return dataIso;
    }

    public void setDataIso(String dataIso) {
        this.dataIso = dataIso;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGiorno() {
        return giorno;
    }

    public void setGiorno(String giorno) {
        this.giorno = giorno;
    }

    public String getClassTd() {
        return classTd;
    }

    public void setClassTd(String classTd) {
        this.classTd = classTd;
    }

    public String getIdenAree() {
        return idenAree;
    }

    public void setIdenAree(String idenAree) {
        this.idenAree = idenAree;
    }

    public String getTextTd() {
        return textTd;
    }

    public void setTextTd(String textTd) {
        this.textTd = textTd;
    }

    public String getIdenDettaglioImpSale() {
        return idenDettaglioImpSale;
    }

    public void setIdenDettaglioImpSale(String idenDettaglioImpSale) {
        this.idenDettaglioImpSale = idenDettaglioImpSale;
    }

    public String getIdenEsame() {
        return idenEsame;
    }

    public void setIdenEsame(String idenEsame) {
        this.idenEsame = idenEsame;
    }

    public String getIdenDettaglioImpSaleElenco() {
        return idenDettaglioImpSaleElenco;
    }

    public void setIdenDettaglioImpSaleElenco(String idenDettaglioImpSaleElenco) {
        this.idenDettaglioImpSaleElenco = idenDettaglioImpSaleElenco;
    }

    public String getTitleTd() {
        return titleTd;
    }

    public void setTitleTd(String titleTd) {
        this.titleTd = titleTd;
    }

}
