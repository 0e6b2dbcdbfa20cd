/*
 * Fills a multi-select list with one option per material row tied to the prescription number in
 * _dati.num_pre. If VIEW_ESAMI_SCARICATI already has rows for it, those rows are listed. Otherwise
 * each exam of the prescription in ESAMI is looked up in VIEW_SCARICO_DEFAULT to list its default
 * materials, restricted to a warehouse group or to a warehouse when one is given. Both paths build
 * the same fixed-width display text and the same '#'-joined option value, so the page handles
 * either source alike.
 */
package lorvavik.scaricoMateriale.html.scaricato;

import raltavik.http.classColDataTable;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;
import lorvavik.scaricoMateriale.dati.scaricoDati;

import java.sql.ResultSet;
import java.sql.SQLException;

public class scaricoScaricatoHtmlElenco extends functionHTML
{
    /**
     * Created in the constructor from fn and reused for every query in draw; fStr supplies null
     * handling, the current date and date formatting.
     */
    private functionDB fDB = null;
    private functionStr fStr = null;
    
    public scaricoScaricatoHtmlElenco( functionObj fn )
    {
        this.fDB = new functionDB( fn );
        this.fStr = new functionStr();
    }
    
    public String draw( scaricoDati _dati ) throws SqlQueryException, SQLException
    {
        ResultSet rs = null;
        ResultSet rs_dett = null;
        String qry_read = new String( "" );
        String qry_read_default = new String( "" );
        String s_valore = new String( "" );
        // The padding must stay at least 25 characters long, the widest slice taken, or substring
        // throws StringIndexOutOfBoundsException when a value is shorter than its column.
        String s_padding = new String( "                                                 " );
        classSelectHtmlObject combo = new classSelectHtmlObject( "sElencoScar" );
        boolean deve_leggere_default = false;
        
        this.init_table();
        combo.setMultiple( true );
        combo.addAttribute( "class", "ListBox" );
        combo.addAttribute( "style", "width:100%" );
        combo.addAttribute( "size", "17" );
        
        // Single quotes in num_pre are doubled so the value stays one SQL string literal; a null
        // num_pre throws NullPointerException here.
        qry_read = "select * from VIEW_ESAMI_SCARICATI where NUM_PRE = '" + _dati.num_pre.replace( "'", "''" ) + "'";
        rs = this.fDB.openRs( qry_read );
        // One next() call is enough to learn whether any row exists. The cursor is closed at once,
        // but qry_read keeps this query text so the else branch can run it again.
        deve_leggere_default = (!rs.next())? true : false;
        this.fDB.close( rs );
        rs = null;
        
        if( deve_leggere_default )
        {
            qry_read = "select IDEN, IDEN_ESA from ESAMI where NUM_PRE = '" + _dati.num_pre.replace( "'", "''" ) + "'";
            rs = this.fDB.openRs( qry_read );
            while( rs.next() )
            {
                // Rows whose DATA_SCAD comes before the date from getDate are excluded. Java
                // evaluates arguments left to right, so wasNull() is read right after
                // getInt("IDEN_ESA") and reports that column's null state.
                qry_read_default = "select * from VIEW_SCARICO_DEFAULT where DATA_SCAD >= '" +
                                   this.fStr.getDate() +
                                   "' and IDEN_ESA = " +
                                   this.fStr.verifica_dato( rs.getInt( "IDEN_ESA" ), rs.wasNull() );
                                   
                // A non-empty gruppo_magazzino wins over id_magazzino. When both are empty no
                // warehouse filter is added, and defaults from every warehouse are listed.
                if( !_dati.gruppo_magazzino.equalsIgnoreCase( "" ) )
                {
                    qry_read_default += " and GRUPPO = '" + _dati.gruppo_magazzino.replace( "'", "''" ) + "'";
                }
                else if( !_dati.id_magazzino.equalsIgnoreCase( "" ) )
                {
                    qry_read_default += " and IDEN_MAGAZZINO = '" + _dati.id_magazzino.replace( "'", "''" ) + "'";
                }
                
                // The inner cursor is opened once per exam and closed before the outer loop moves
                // on, so at most two result sets are open at once.
                rs_dett = this.fDB.openRs( qry_read_default );
                while( rs_dett.next() )
                {
                    // Each column is trimmed, padded and cut to a fixed width of 20, 15, 25, 10,
                    // 5, 2, 25, 10 and 10, giving 122 characters per line. For example, a
                    // DESCR_ESA of "RX TORACE" (9 characters) gets 11 trailing spaces, while a
                    // 30-character description is cut to its first 20.
                    s_valore = new String( this.fStr.verifica_dato( rs_dett.getString( "DESCR_ESA" ) ).trim() +
                                           s_padding ).substring( 0, 20 );
                    s_valore += new String( this.fStr.verifica_dato( rs_dett.getString( "COD_BAR" ) ).trim() +
                                            s_padding ).substring( 0, 15 );
                    s_valore += new String( this.fStr.verifica_dato( rs_dett.getString( "DESCR_ART" ) ).trim() +
                                            s_padding ).substring( 0, 25 );
                    s_valore += new String( this.fStr.verifica_dato( rs_dett.getString( "COD_ART" ) ).trim() +
                                            s_padding ).substring( 0, 10 );
                    s_valore += new String( this.fStr.verifica_dato( rs_dett.getInt( "QUANTITA" ), rs_dett.wasNull() ).trim() +
                                            s_padding ).substring( 0, 5 );
                    s_valore += new String( this.fStr.verifica_dato( rs_dett.getString( "TIPO_USO" ) ).trim() +
                                            s_padding ).substring( 0, 2 );
                    s_valore += new String( this.fStr.verifica_dato( rs_dett.getString( "DESCR_MG" ) ).trim() +
                                            s_padding ).substring( 0, 25 );
                    s_valore += new String( this.fStr.verifica_dato( rs_dett.getString( "COD_LOTTO" ) ).trim() +
                                            s_padding ).substring( 0, 10 );
                    // DATA_SCAD goes through null handling and trimming, is formatted by
                    // formatta_data, and is then fitted to 10 characters.
                    s_valore += new String( this.fStr.formatta_data( this.fStr.verifica_dato( rs_dett.getString( "DATA_SCAD" ) ).trim() ) +
                                            s_padding ).substring( 0, 10 );
                                            
                    // HTML collapses runs of spaces. Turning them into &nbsp; keeps the columns
                    // aligned, including spaces inside the data.
                    s_valore = s_valore.replaceAll( " ", "&nbsp;" );
                    
                    String s_val_option = new String( "" );
                    // The option value holds eight fields joined by '#': num_pre, warehouse id,
                    // exam id, article id, TIPO_USO, lot id, QUANTITA and MDC. The other branch
                    // builds them in the same order, so values from both sources split the same
                    // way.
                    s_val_option = new String( _dati.num_pre ) + "#";
                    s_val_option += new String( this.fStr.verifica_dato( rs_dett.getInt( "IDEN_MAGAZZINO" ), rs_dett.wasNull() ) ) + "#";
                    // The exam id here is ESAMI.IDEN from the outer cursor, which stays on the
                    // current exam while the inner rows are read.
                    s_val_option += new String( this.fStr.verifica_dato( rs.getInt( "IDEN" ), rs.wasNull() ) ) + "#";
                    s_val_option += new String( this.fStr.verifica_dato( rs_dett.getInt( "IDEN_ART" ), rs_dett.wasNull() ) ) + "#";
                    s_val_option += new String( this.fStr.verifica_dato( rs_dett.getString( "TIPO_USO" ) ) ) + "#";
                    s_val_option += new String( this.fStr.verifica_dato( rs_dett.getInt( "IDEN_LOTTO" ), rs_dett.wasNull() ) ) + "#";
                    s_val_option += new String( this.fStr.verifica_dato( rs_dett.getInt( "QUANTITA" ), rs_dett.wasNull() ) ) + "#";
                    s_val_option += new String( this.fStr.verifica_dato( rs_dett.getString( "MDC" ) ) );
                    
                    combo.addOption( s_val_option, s_valore );
                }
                this.fDB.close( rs_dett );
                rs_dett = null;
            }
            
            this.fDB.close( rs );
            rs = null;
        }
        else
        {
            // The first cursor was consumed by next() and closed, so the stored query is run again
            // to read from its first row.
            rs = this.fDB.openRs( qry_read );
            while( rs.next() )
            {
                s_valore = new String( this.fStr.verifica_dato( rs.getString( "DESCR_ESA" ) ).trim() +
                                       s_padding ).substring( 0, 20 );
                s_valore += new String( this.fStr.verifica_dato( rs.getString( "COD_BAR" ) ).trim() +
                                        s_padding ).substring( 0, 15 );
                s_valore += new String( this.fStr.verifica_dato( rs.getString( "DESCR_ART" ) ).trim() +
                                        s_padding ).substring( 0, 25 );
                s_valore += new String( this.fStr.verifica_dato( rs.getString( "COD_ART" ) ).trim() +
                                        s_padding ).substring( 0, 10 );
                s_valore += new String( this.fStr.verifica_dato( rs.getInt( "QUANTITA" ), rs.wasNull() ).trim() +
                                        s_padding ).substring( 0, 5 );
                s_valore += new String( this.fStr.verifica_dato( rs.getString( "TIPO_USO" ) ).trim() +
                                        s_padding ).substring( 0, 2 );
                s_valore += new String( this.fStr.verifica_dato( rs.getString( "DESCR_MG" ) ).trim() +
                                        s_padding ).substring( 0, 25 );
                s_valore += new String( this.fStr.verifica_dato( rs.getString( "COD_LOTTO" ) ).trim() +
                                        s_padding ).substring( 0, 10 );
                s_valore += new String( this.fStr.formatta_data( this.fStr.verifica_dato( rs.getString( "DATA_SCAD" ) ).trim() ) +
                                        s_padding ).substring( 0, 10 );
                                        
                s_valore = s_valore.replaceAll( " ", "&nbsp;" );
                
                String s_val_option = new String( "" );
                s_val_option = new String( _dati.num_pre ) + "#";
                s_val_option += new String( this.fStr.verifica_dato( rs.getInt( "IDEN_MAGAZZINO" ), rs.wasNull() ) ) + "#";
                // IDEN_ESAME from the view fills the slot that ESAMI.IDEN fills in the default
                // path.
                s_val_option += new String( this.fStr.verifica_dato( rs.getInt( "IDEN_ESAME" ), rs.wasNull() ) ) + "#";
                s_val_option += new String( this.fStr.verifica_dato( rs.getInt( "IDEN_ART" ), rs.wasNull() ) ) + "#";
                s_val_option += new String( this.fStr.verifica_dato( rs.getString( "TIPO_USO" ) ) ) + "#";
                s_val_option += new String( this.fStr.verifica_dato( rs.getInt( "IDEN_LOTTO" ), rs.wasNull() ) ) + "#";
                s_val_option += new String( this.fStr.verifica_dato( rs.getInt( "QUANTITA" ), rs.wasNull() ) ) + "#";
                s_val_option += new String( this.fStr.verifica_dato( rs.getString( "MDC" ) ) );
                
                combo.addOption( s_val_option, s_valore );
            }
            this.fDB.close( rs );
            rs = null;
        }
        
        // When neither path yields rows, the select is still emitted, just without options.
        this.aggiungiRiga( new classRowDataTable( "", new classColDataTable( "TD", "", combo.toString() ) ) );
        
        return this.getTable().toString();
    }
}
