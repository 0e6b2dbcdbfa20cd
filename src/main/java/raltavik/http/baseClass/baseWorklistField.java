/*
 * Holds the settings of one worklist column as public fields, keyed by keycampo from the
 * constructor. The others start empty, except HTML_TITLE at "VOID", maxlength at "0" and attributi
 * at null.
 */
package raltavik.http.baseClass;

/**
 * baseWorklistField - classe che descrive un campo
 * di una worklist
 */

public class baseWorklistField {
    public String keycampo="";
    public String nomecampo="";
    public String labelcampo="";
    public String linkcampo="";
    public String linktestata="";
    public String lingua="";
    public String obbligatorio="";
    public String ordine="";
    public String larghezza="";
    public String tipo_wk="";
    public String classe_testata="";
    public String classe_campo="";
    public Object[] attributi;
    public String processClass="";
    public String processClassTestata="";
    public String HTML_TITLE="VOID";
    public String maxlength="0";
    public String padstring="";

    
    /** Creates a new instance of baseWorklistField */
    public baseWorklistField(String keyCampo) {
        this.keycampo=keyCampo;
    }
}
