/*
 * Updates exam rows: state flags, report and referring-physician fields, per-phase user and
 * timestamp columns, and the same changes across the exams that share one report. The public
 * methods return a structErroreControllo that starts with bolError false and is flagged with a
 * message when a guard fails or an exception is caught. Methods taking a baseUser build a
 * datiEsame with its iden set and pass it to gestioneRegistraEsame.aggiorna.
 * updateDataPersonaleEsame instead writes an UPDATE on ESAMI over the caller's Connection. The two
 * report-wide methods read exam idens by iden_ref through the user's data connection and update
 * each row in turn, and the state variant does this by calling updateStato.
 */
package worklist;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import rendaBex.classEsame;
import rendaBex.classRsUtil;
import rendaBex.structErroreControllo;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

public class classAggiornaEsame 
{
  /**
   * Restituisce il valore numerico da usare come letterale nella query.<BR>
   */
  private static String valoreNumerico( String valore )
  {
    // Trims the input and parses it as a BigDecimal, so " 0042 " becomes "42". Non-numeric text
    // throws NumberFormatException and null throws NullPointerException, so only text that parses
    // as a number reaches the SQL strings built with the result.
    return new BigDecimal( valore.trim() ).toString();
  }
  /**
   * Aggiorna stato esame.<BR>
   */
  public static final structErroreControllo updateStato( baseUser utente, String iden_Esa, String qsState )
  {
    gestioneRegistraEsame gestione_registra  = null;
    datiEsame des_data                       = null;
    // Returned unchanged when the update succeeds; the guard and the catch below set its flag and
    // description otherwise.
    structErroreControllo controllo_error    = new structErroreControllo( false, "" );
    
   // Checked before gestioneRegistraEsame is constructed, because that constructor receives the
   // user.
   if (utente == null)
   {
     controllo_error.bolError          = true;
     controllo_error.strDescrErrore    = "classAggiornaEsame - Oggetto utente null";
    return( controllo_error );
   }

    try {
      gestione_registra = new gestioneRegistraEsame( utente );
      des_data = new datiEsame( true );

      des_data.iden = iden_Esa;

      // Codes match case-insensitively: "a" sets stato.accettato to "1" and "S-" sets sospeso to
      // "0". An unlisted code changes no stato field, but aggiorna still runs with just the iden.
      // A null qsState throws inside the try and is reported as an error.
      if( qsState.equalsIgnoreCase( "A" ) )
      { des_data.stato.accettato      = "1"; }
      else
      if( qsState.equalsIgnoreCase( "E" ) )
      { des_data.stato.fine_esecuzione  = "1"; }
      else
      if( qsState.equalsIgnoreCase( "R" ) )
      { des_data.stato.refertato      = "1"; }
      else
      if( qsState.equalsIgnoreCase( "F" ) )
      { des_data.stato.firmato        = "1"; }
      else
      if( qsState.equalsIgnoreCase( "S+" ) )
      { des_data.stato.sospeso        = "1"; }
      else
      if( qsState.equalsIgnoreCase( "S-" ) )
      { des_data.stato.sospeso        = "0"; }

      gestione_registra.aggiorna( des_data );
    } catch ( Exception sq_err ) {
      controllo_error.bolError = true;
      controllo_error.strDescrErrore = "updateStato - Errore update stato esame iden: " + iden_Esa +
                                       "\n" +
                                       sq_err.getMessage();
    }
    
    return( controllo_error );
  }

  /**
   * Aggiorna dati esame.<BR>
   */
  public static final structErroreControllo updateEsame( baseUser utente, classEsame esame_data )
  {
    gestioneRegistraEsame gestione_registra  = null;
    datiEsame des_data                       = null;
    structErroreControllo controllo_error    = new structErroreControllo( false, "" );

   if (utente == null)
   {
     controllo_error.bolError          = true;
     controllo_error.strDescrErrore    = "classAggiornaEsame - Oggetto utente null";
    return( controllo_error );
   }

   // esame_data must be non-null, because its iden is read both for the update and in the error
   // message.
   if (esame_data == null)
   {
     controllo_error.bolError          = true;
     controllo_error.strDescrErrore    = "classAggiornaEsame - Oggetto Esame null";
    return( controllo_error );
   }    
    
    try {
      gestione_registra = new gestioneRegistraEsame( utente );
      des_data = new datiEsame( true );

      // Copies iden, reparto, iden_ref and the referring physician iden; last_iden_ref is set to
      // an empty string rather than taken from esame_data.
      des_data.iden           = esame_data.iden;
      des_data.reparto        = esame_data.reparto;
      des_data.iden_ref       = esame_data.iden_ref;
      des_data.last_iden_ref  = "";    
      des_data.medico_refertante.iden = esame_data.iden_medr;
        
      gestione_registra.aggiorna( des_data );
    } catch ( Exception sq_err ) {
      controllo_error.bolError = true;
      controllo_error.strDescrErrore = "updateEsame - Errore update esame iden: " + esame_data.iden +
                                       "\n" +
                                       sq_err.getMessage();
    }
    
    return( controllo_error );
  }

  /**
   * Aggiorna utente e data di inserimento/modifica dell'esame
   * per la fase indicata (P, A, E, R).<BR>
   */
  public static final structErroreControllo 
         updateDataPersonaleEsame( Connection  conn, 
                                   String s_iden_esa,
                                   String s_iden_ute, 
                                   String tipo_operazione,
                                   String tipo_mod ) 
  {
    TableUpdate            update_table = null;

    String sql_record        = "";
    String sql_string        = "";
    structErroreControllo controllo_error = new structErroreControllo( false, "" );
    
    // Both identifiers must be non-null, since equalsIgnoreCase is called on them outside any try.
    // An empty one returns an error before the connection is checked.
    update_table = new TableUpdate();

   /* Controlli */    
   if( s_iden_ute.equalsIgnoreCase("") )
   {
    controllo_error.bolError = true;
    controllo_error.strDescrErrore = "classAggiornaEsame_updateDataPersonaleEsame - IdenPer vuoto";
    return( controllo_error );
   }
    
   if( s_iden_esa.equalsIgnoreCase("") )
   {
     controllo_error.bolError = true;
     controllo_error.strDescrErrore = "updateDataPersonaleEsame - IdenEsa vuoto";
    return( controllo_error );
   }

       // The connection must be non-null, open and not read-only. An exception from isClosed or
       // isReadOnly is reported with its message instead of being thrown.
       if( conn != null )
       {
        try
        {
	      if( conn.isClosed() || conn.isReadOnly() )
	      {
	       controllo_error.bolError = true;
	       controllo_error.strDescrErrore = "classAggiornaEsame_updateDataPersonaleEsame - Connessione chiusa o readonly"; 
	       return( controllo_error );
	      }
        } catch (Exception conn_err) {
         controllo_error.bolError = true;
         controllo_error.strDescrErrore = "classAggiornaEsame_updateDataPersonaleEsame " + conn_err.getMessage();
         return( controllo_error );
        }
       }
       else
       {
        controllo_error.bolError = true;
        controllo_error.strDescrErrore = "classAggiornaEsame_updateDataPersonaleEsame - Connessione nulla";
       return( controllo_error );  
       }  

   /* Update statement */
      try 
      {
           // Both identifiers are normalized before use in SQL: " 7 " becomes "7", while "abc"
           // throws NumberFormatException, which is caught below as "Iden non numerico". This runs
           // before tipo_mod is examined, so even a call for phase R fails on a non-numeric iden.
           s_iden_ute = valoreNumerico( s_iden_ute );
           s_iden_esa = valoreNumerico( s_iden_esa );

           //Inserimento prenotazione
           if( tipo_mod.equalsIgnoreCase("P"))
           {
              
              if( tipo_operazione.equalsIgnoreCase("INSERIMENTO") )
              {
                //Utente inserimento prenotazione
               sql_record = "UTE_PRE=" + s_iden_ute; 
               sql_string = classRsUtil.addValori( sql_string, sql_record );
               //Data inserimento prenotazione
               sql_string = classRsUtil.addValori( sql_string, "DATA_INS_PRE = sysdate" );
              }
              else
              if( tipo_operazione.equalsIgnoreCase("MODIFICA") )
              {
                //Utente modifica prenotazione
                sql_record = "UTE_MOD_PRE=" + s_iden_ute; 
                sql_string = classRsUtil.addValori( sql_string, sql_record );
                //Data modifica prenotazione
                sql_string = classRsUtil.addValori( sql_string, "DATA_MOD_PRE = sysdate" );
              }
           }
           //Inserimento accettazione
           else
           if( tipo_mod.equalsIgnoreCase("A"))
           {
              if( tipo_operazione.equalsIgnoreCase("INSERIMENTO") )
              {
                //Utente inserimento accettazione
                sql_record = "UTE_ACC=" + s_iden_ute;          
                sql_string = classRsUtil.addValori( sql_string, sql_record );
                //Data inserimento accettazione
                sql_string = classRsUtil.addValori( sql_string, "DATA_INS_ACC = sysdate" );
              }
              else
              if( tipo_operazione.equalsIgnoreCase("MODIFICA") ) 
              {
                //Utente modifica accettazione
                sql_record = "UTE_MOD_ACC=" + s_iden_ute;          
                sql_string = classRsUtil.addValori( sql_string, sql_record );                
                //Data modifica accettazione
                sql_string = classRsUtil.addValori( sql_string, "DATA_MOD_ACC = sysdate" );
              }
           }
           //Inserimento esecuzione
           else
           if( tipo_mod.equalsIgnoreCase("E"))
           {
              if( tipo_operazione.equalsIgnoreCase("INSERIMENTO") )
              {
                //Utente inserimento esecuzione
                sql_record = "UTE_ESE=" + s_iden_ute;          
                // Inserting the execution phase records the same user in both UTE_ESE and
                // UTE_FINE_ES.
                sql_string = classRsUtil.addValori( sql_string, sql_record );
                //Utente fine esecuzione
                sql_record = "UTE_FINE_ES=" + s_iden_ute;          
                sql_string = classRsUtil.addValori( sql_string, sql_record );                
                //Data inserimento esecuzione
                sql_string = classRsUtil.addValori( sql_string, "DATA_INS_ESE = sysdate" );
              }
              else
              if( tipo_operazione.equalsIgnoreCase("MODIFICA") )
              {
                //Utente modifica esecuzione
                sql_record = "UTE_MOD_ESE=" + s_iden_ute;          
                sql_string = classRsUtil.addValori( sql_string, sql_record );
                //Data modifica esecuzione
                sql_string = classRsUtil.addValori( sql_string, "DATA_MOD_ESE = sysdate" );                
              }  
           }
           //Refertazione: nessun campo da aggiornare
           else
           if( tipo_mod.equalsIgnoreCase("R"))
           {
              if( tipo_operazione.equalsIgnoreCase("INSERIMENTO") )
              {
              }
              else
              if( tipo_operazione.equalsIgnoreCase("MODIFICA") )
              {
              }
           }
          
          //Se non ho campi da inserire non faccio query
          if( !sql_string.equalsIgnoreCase("") )
          {  
           // Example: tipo_mod "A", INSERIMENTO, user "7" and exam "15" give "UPDATE ESAMI SET ",
           // then the addValori join of "UTE_ACC=7" and "DATA_INS_ACC = sysdate", then " WHERE
           // iden=15".
           sql_string = "UPDATE ESAMI SET " + sql_string;
           sql_string = sql_string + " WHERE iden="+s_iden_esa;
          }
          else
          {
           // No column selected (phase R, or an unmatched tipo_mod or tipo_operazione) means no
           // query runs and the no-error result is returned; the finally still runs.
           return( controllo_error );
          }
          
          // A count of 0 means no ESAMI row has that iden, and this is reported as an error.
          if( update_table.updateQuery( conn, sql_string ) == 0 ) 
          {
           controllo_error.bolError = true;
           controllo_error.strDescrErrore = "classAggiornaEsame_updateDataPersonaleEsame - Nessun esame \u00e8 stato aggiornato. iden= " + s_iden_esa;
          }       
    
      } catch (SqlQueryException sq_err) {
         controllo_error.bolError = true;
         // The description carries the SQL text rather than the exception message.
         controllo_error.strDescrErrore = "classAggiornaEsame_updateDataPersonaleEsame - Error SQL: \n" + sql_string;
      } catch (NumberFormatException num_err) {
         controllo_error.bolError = true;
         controllo_error.strDescrErrore = "classAggiornaEsame_updateDataPersonaleEsame - Iden non numerico: " + num_err.getMessage();
      } finally {
        // Runs on every exit from the try, including the early return, and ignores any failure
        // while closing.
        try { update_table.close(); update_table = null; } catch (Exception e) {}
      }
 return( controllo_error );
 }

  /**
   * Aggiorna il medico refertante su tutti gli esami dello stesso referto.<BR>
   */
  public static final structErroreControllo updateRefertanteEsamiStessoReferto( baseUser utente, String iden_ref, String iden_refertante )
  {
    gestioneRegistraEsame gestione_registra  = null;
    datiEsame des_data                       = null;
    classRsUtil Rs                           = null;
    TableResultSet Table_Rs                  = null;
    ResultSet tmp_RS                         = null;
    String query                             = "";
    structErroreControllo controllo_error    = new structErroreControllo( false, "" );
    
    Rs = new classRsUtil();
    
   if (utente == null)
   {
     controllo_error.bolError          = true;
     controllo_error.strDescrErrore    = "classAggiornaEsame_updateRefertanteEsamiStessoReferto - Oggetto utente null";
    return( controllo_error );
   }
   
   if ( iden_ref == null)
   {
    controllo_error.bolError          = true;
    controllo_error.strDescrErrore    = "classAggiornaEsame_updateRefertanteEsamiStessoReferto - idenRef null";
   return( controllo_error );
   }    
    gestione_registra = new gestioneRegistraEsame( utente );

    Table_Rs = new TableResultSet();

    try {
      // iden_ref is normalized by valoreNumerico, so a non-numeric value fails here and is
      // reported through the generic catch.
      query = "Select iden from esami where iden_ref="+valoreNumerico( iden_ref );

      // Reads through the user's data connection, while each update goes through
      // gestioneRegistraEsame.
      tmp_RS = Table_Rs.returnResultSet( utente.db.getDataConnection(), query );
      
      // Each exam gets a fresh datiEsame with its iden and the new physician iden set. An
      // exception stops the loop, and this method does not undo the exams already passed to
      // aggiorna. No matching rows leaves the no-error result.
      while( tmp_RS.next() )
      {
        des_data                        = new datiEsame( true );
        des_data.iden                   = Rs.returnStringFromRs( tmp_RS, "iden" );
        des_data.medico_refertante.iden = iden_refertante;
        
        gestione_registra.aggiorna( des_data );
      }
    } catch ( Exception sq_err ) {
      controllo_error.bolError = true;
      controllo_error.strDescrErrore = "classAggiornaEsame_updateRefertanteEsamiStessoReferto - Errore update refertante su Esami, idenRef: " + iden_ref +
                                       "\n" +
                                       sq_err.getMessage();
    } finally {
      // Closes the result set before its TableResultSet; errors during closing are ignored.
      try { tmp_RS.close(); tmp_RS = null; Table_Rs.close(); Table_Rs = null; } catch (Exception e) {}
    }

    return( controllo_error );
  }

  /**
   * Aggiorna stato esami stesso referto.<BR>
   * Si ferma al primo esame che da' errore.<BR>
   */
  public static final structErroreControllo updateStatoEsamiStessoReferto( baseUser utente, String iden_ref, String qsState )
  {
    classRsUtil Rs                           = null;
    TableResultSet Table_Rs                  = null;
    ResultSet tmp_RS                         = null;
    String query                             = "";
    structErroreControllo controllo_error    = new structErroreControllo( false, "" );
    
    Rs = new classRsUtil();
    Rs = new classRsUtil();
    
   if (utente == null)
   {
     controllo_error.bolError          = true;
     controllo_error.strDescrErrore    = "classAggiornaEsame_updateStatoEsamiStessoReferto - Oggetto utente null";
    return( controllo_error );
   }
   
   if ( iden_ref == null)
   {
    controllo_error.bolError          = true;
    controllo_error.strDescrErrore    = "classAggiornaEsame_updateStatoEsamiStessoReferto - idenRef null";
   return( controllo_error );
   }    
   
    Table_Rs = new TableResultSet();

   try
   {
    query = "Select iden from esami where iden_ref="+valoreNumerico( iden_ref );

    tmp_RS = Table_Rs.returnResultSet( utente.db.getDataConnection(), query );
    
    // No matching exams leaves the initial no-error result in place.
    while( tmp_RS.next() )
    {
      // Each exam goes through updateStato with the same qsState, and its result replaces
      // controllo_error. The first error is returned at once, with the finally still closing the
      // result set, and earlier exams are not undone here.
      controllo_error = updateStato( utente, Rs.returnStringFromRs( tmp_RS, "iden" ), qsState );
      if( controllo_error.bolError )
      {
        return( controllo_error );
      }
    }
  } catch ( Exception sq_err ) {
    controllo_error.bolError = true;
    controllo_error.strDescrErrore = "classAggiornaEsame_updateRefertanteEsamiStessoReferto - Errore update refertante su Esami, idenRef: " + iden_ref +
                                     "\n" +
                                     sq_err.getMessage();
  } finally {
    try { tmp_RS.close(); tmp_RS = null; Table_Rs.close(); Table_Rs = null;} catch (Exception e) {}
  }
    
  return( controllo_error );
 }
}
