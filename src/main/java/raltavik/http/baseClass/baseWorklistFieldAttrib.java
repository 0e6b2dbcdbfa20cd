package raltavik.http.baseClass;

/**
 * baseWorklistFieldAttrib - un attributo html di un campo di worklist
 * (riga di tab_attr_campi_wk): nome e valore per la cella e per la testata
 */
public class baseWorklistFieldAttrib {
    public String nome_attr="";
    public String valore_attr="";
    public String nome_attr_testata="";
    public String valore_attr_testata="";
}
