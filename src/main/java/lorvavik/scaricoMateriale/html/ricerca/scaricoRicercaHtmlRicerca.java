/*
 * Builds the search form as an inherited table of four rows: a case-sensitivity checkbox, then one
 * row each for code, barcode and description searches. Each search row pairs a radio button with a
 * text box. The three radios share the name optRicerca, so the browser lets only one be checked,
 * and a click passes its value 0, 1 or 2 to disattiva_ricerca.
 */
package lorvavik.scaricoMateriale.html.ricerca;

import raltavik.http.classInputHtmlObject;

import lorvavik.raltavik_function.html.functionHTML;

public class scaricoRicercaHtmlRicerca extends functionHTML
{
    public scaricoRicercaHtmlRicerca( )
    {
        
    }
    
    public String draw()
    {
        this.init_table();
        this.init_riga();
        
        this.creaColonnaDescr( "Ricerca sensibile", "lblRicercaSens" );
        // The checkbox chkSens carries the value S.
        this.creaColonnaCheck( "chkSens", "S", "", "2", false );
        
        this.aggiungiRiga();
        
        this.creaColonnaDescr( "Codice", "lblCodice" );
        this.creaColonnaField( new classInputHtmlObject( "radio", "optRicerca", "0" ), "", "onClick", "javascript:disattiva_ricerca(this.value);" );
        // setDisabled(true) is repeated in each search row, after the radio is created and before
        // its text box; keep that order if a search row is added.
        this.setDisabled( true );
        // Every text box calls intercetta_tasti on each key press.
        this.creaColonnaField( new classInputHtmlObject( "text", "txtCodice", "" ), "", "onKeyPress", "javascript:intercetta_tasti()" );
        
        this.aggiungiRiga();
        
        this.creaColonnaDescr( "Codice a barre", "lblCodiceBarre" );
        this.creaColonnaField( new classInputHtmlObject( "radio", "optRicerca", "1" ), "", "onClick", "javascript:disattiva_ricerca(this.value);" );
        this.setDisabled( true );
        this.creaColonnaField( new classInputHtmlObject( "text", "txtCodiceBarre", "" ), "", "onKeyPress", "javascript:intercetta_tasti()" );
        
        this.aggiungiRiga();
        
        this.creaColonnaDescr( "Descrizione", "lblDescrizione" );
        this.creaColonnaField( new classInputHtmlObject( "radio", "optRicerca", "2" ), "", "onClick", "javascript:disattiva_ricerca(this.value);" );
        this.setDisabled( true );
        this.creaColonnaField( new classInputHtmlObject( "text", "txtDescr", "" ), "", "onKeyPress", "javascript:intercetta_tasti()" );
        
        this.aggiungiRiga();
        
        return this.getTable().toString();
    }
}
