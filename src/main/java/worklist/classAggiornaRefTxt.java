/*
 * Checks that the report key is non-empty, then hands the text update to the classRefTxt object
 * itself and returns its result.
 */
package worklist;

import rendaBex.classRefTxt;
import rendaBex.classRsUtil;
import rendaBex.structErroreControllo;

import java.sql.Connection;

/**
 * Aggiorna il testo del referto (campo clob).<BR>
 */
public class classAggiornaRefTxt 
{ 
  /**
   * Aggiorna Txt referto.<BR>
   */
    public static final structErroreControllo updateRefTxt( Connection conn, classRefTxt txtData )
    {
      classRsUtil Rs = new classRsUtil();
      
      structErroreControllo controllo_error = new structErroreControllo( false, "" );
      
      // txtData and its iden_ref must be non-null.
      if( txtData.iden_ref.equalsIgnoreCase("") )
      {
       controllo_error.bolError = true;
       controllo_error.strDescrErrore = "updateRefTxt - Chiave idenRef nulla";
      return( controllo_error );
      }

      // The returned object replaces the local one, so any error comes from updateTestoClob.
      controllo_error = txtData.updateTestoClob();

      return( controllo_error );
    } 
}
