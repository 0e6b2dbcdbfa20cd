/*
 * Builds the options form as a table of four rows: quantity text box, lot combo, usage type radios
 * and warehouse combo. Each row is a label cell followed by a field cell and is closed by
 * aggiungiRiga before the next row starts. The warehouse row is the only one fed from the
 * database, through a functionDB built on fn.
 */
package lorvavik.scaricoMateriale.html.opzioni;

import raltavik.http.classInputHtmlObject;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.scaricoMateriale.dati.scaricoDati;

import java.util.ArrayList;

public class scaricoOpzioniHtmlOpt extends functionHTML
{
    public scaricoOpzioniHtmlOpt( )
    {
        
    }
    
    public String draw( functionObj fn, scaricoDati _dati )
    {
        // vlr_opt and lbl_opt are parallel arrays: index 0 pairs value U with lblCarico*Utilizzo
        // and index 1 pairs S with lblScarico*Scarto, so both must keep the same length and order.
        String[] vlr_opt = { "U", "S" };
        String[] lbl_opt = { "lblCarico*Utilizzo", "lblScarico*Scarto" };
        functionDB dati = new functionDB( fn );
        
        this.init_table();
        this.init_riga();
        
        this.creaColonnaDescr( "QTA", "lblQuantita" );
        this.creaColonnaField( new classInputHtmlObject( "text", "txtQta", "" ), "" );
        
        this.aggiungiRiga();
        
        this.creaColonnaDescr( "Lotto", "lblLotto" );
        // Empty value and text lists give the lot combo no options when it is rendered.
        this.creaColonnaCombo( "selLotto",  new ArrayList(), new ArrayList(), "", "S", "", "", "" );
        
        this.aggiungiRiga();
        
        this.creaColonnaDescr( "Tipo", "lblDefault" );
        this.creaColonnaOption( "optTipo", vlr_opt, lbl_opt, "", "onClick", "javascript:set_tipo(this.value);", "" );
        
        this.aggiungiRiga();
        
        // setBlank and setArrayDati must run before getArrayDati and getArrayCodici are read
        // below, since those getters return what was loaded from MG_MAGAZZINI, with DESCR as text
        // and IDEN as codes.
        dati.setBlank( "N" );
        dati.setArrayDati( "MG_MAGAZZINI", "DESCR", "IDEN", "", "DESCR", "S", "I" );
        this.creaColonnaDescr( "Magazzino", "lblMagazzino" );
        // Option texts come from getArrayDati and values from getArrayCodici, and each change
        // calls the page function cambia_maga.
        this.creaColonnaCombo( "selMaga", dati.getArrayDati(), dati.getArrayCodici(), _dati.id_magazzino, "S", "onChange", "javascript:cambia_maga();" );
        
        this.aggiungiRiga();
        
        return this.getTable().toString();
    }
}
