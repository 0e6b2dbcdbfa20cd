/*
 * Writes a report's text to the testo column of refrtf for one iden_ref over the caller's
 * Connection, returning a structErroreControllo instead of throwing. The key must be non-empty and
 * numeric and the text non-null; each is checked before any SQL runs. An update that touches no
 * row is also an error.
 */
package worklist;

import raltavik.sql.TableUpdate;

import rendaBex.classRefRtf;
import rendaBex.classStringUtil;
import rendaBex.structErroreControllo;

import java.math.BigDecimal;
import java.sql.Connection;

/**
 * Aggiorna il testo del referto nella tabella refrtf.<BR>
 */
public class classAggiornaRefRtf 
{ 
  /**
   * Restituisce il valore numerico da usare come letterale nella query.<BR>
   */
  private static String valoreNumerico( String valore )
  {
    return new BigDecimal( valore.trim() ).toString();
  }
  /**
   * Aggiorna Rtf referto.<BR>
   */
   public static final structErroreControllo updateRefRtf( Connection conn, classRefRtf oRef )
   {
    TableUpdate            update_table = null;
    String                 query        = null;
    String                 condizione   = "";
    structErroreControllo controllo_error = new structErroreControllo( false, "" );
    
    // oRef.iden_ref must be non-null; an empty value returns an error.
    if( oRef.iden_ref.equalsIgnoreCase("") )
    {
     controllo_error.bolError = true;
     controllo_error.strDescrErrore = "updateRefRtf - Chiave idenRef nulla";
    return( controllo_error );
    }
    
    try
    {
     // Example: iden_ref " 12 " yields " WHERE iden_ref =12".
     condizione = " WHERE iden_ref ="+valoreNumerico( oRef.iden_ref );
    } catch ( NumberFormatException num_err ) {
     controllo_error.bolError = true;
     controllo_error.strDescrErrore = "updateRefRtf - Chiave idenRef non numerica";
    return( controllo_error );
    }

    query = "Update refrtf set ";
    if( oRef.testo != null )
    {
     // The text goes through classStringUtil.repapici before being wrapped in single quotes.
     query = query + " testo = '" + classStringUtil.repapici( oRef.testo ) + "'";
    }
    else
    {
     controllo_error.bolError = true;
     controllo_error.strDescrErrore = "updateRefRtf - Testo nullo";
    return( controllo_error );
    }
    query = query + condizione;

    try
    {
     update_table = new TableUpdate();
     // Zero rows updated is flagged with the full query in the message, and the finally closes
     // update_table on every path.
     if( update_table.updateQuery( conn, query ) == 0 )    
     {
      controllo_error.bolError = true;
      controllo_error.strDescrErrore = "updateRefRtf - Nessun record da aggiornare Sql : " + query;
     }
    } catch ( Exception sq_err ) {
      controllo_error.bolError = true;
      controllo_error.strDescrErrore = "updateRefRtf - Error Sql : " + query +
                                       "\n" +
                                       sq_err.getMessage();
    } finally {
     try { update_table.close(); update_table = null; } catch (Exception e) {}
    }
    
    return( controllo_error );
  } 
}
