/*
 * Finalizes a report in three parts. controlloAbilitazioneDefinitivo runs read-only checks on an
 * exam and its linked report. saveDefinitivo runs the write steps in one JDBC transaction on the
 * user's data connection: it clears the suspended flag, writes doctor, department and operator
 * onto REFERTI, and copies the doctor onto every exam that shares the report. When a version is
 * requested, it also inserts a VERSIONI_REFERTI row, fills that row's CLOBs through a stored
 * procedure and renders a PDF into it. aggiornaTestoRefertoConCommit is a separate entry point
 * that wraps a text update in its own commit or rollback.
 */
package worklist;

import raltavik.http.baseClass.baseSessionAndContext;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.lang.atr;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableUpdate;

import rendaBex.classEsame;
import rendaBex.classRefTxt;
import rendaBex.classReferto;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classVersioniReferti;
import rendaBex.structErroreControllo;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;
import calrorio.stampe.SaveToDbBlobBase64;
import calrorio.stampe.Stampe;
import calrorio.stampe.examples.SaveToDbBlob;

import oracle.sql.CLOB;

import src.Sel_Stampa.processPrintInfo;

import velsaRia.logToOutputConsole;

public class processUpdateDefinitivo {

   // String per memorizzare il numero progressivo della versione di referto
   private static String numeroProgressivo = "";

   private baseUser myUser = null;

   /**
    * costruttore
    */
   public processUpdateDefinitivo() {

   }

   /**
    * controlloAbilitazioneDefinitivo() controlla le eventuali condizioni che impediscono l'abilitazione al definitivo
    * @param user baseUser
    * @param strIdenEsa String
    * @return structErroreControllo
    */
   public static final structErroreControllo controlloAbilitazioneDefinitivo(baseUser user, String strIdenEsa) {

         classEsame esa = null;
         classReferto ref=null;
         classRefTxt ref_txt = null;
         classVersioniReferti progr_referti = null;
         int progr = 0;
         boolean esistePdfFirmato=false;

         // Starts as "no error". Each failed check sets bolError and returns at once, so only the
         // first problem found is reported. Validation failures fill strJsMsgErr with a message
         // key, while the empty-code case and exceptions fill strDescrErrore with text instead.
         structErroreControllo controllo = new structErroreControllo(false, "");
         try {
             // An empty code is rejected before any database access. A null code throws here
             // instead, and the catch below turns it into a strDescrErrore message.
             if(strIdenEsa.equalsIgnoreCase("")){
                 controllo.bolError = true;
                 controllo.strDescrErrore = "Errore,Codice esame nullo";
                 return controllo;
             }
             // The exam is loaded by its code. An empty iden on the loaded object is read as "no
             // such exam", and the exam's iden_ref is read as the link to its report.
             esa = new classEsame(user.db.getDataConnection(), strIdenEsa);
             if(esa.iden.equalsIgnoreCase("")){
                 controllo.bolError = true;
                 controllo.strJsMsgErr = "jsmsgEsameCanc";
                 return controllo;
             }
             if (esa.iden_ref.equalsIgnoreCase("")) {
                 controllo.bolError = true;
                 controllo.strJsMsgErr = "jsmsgNonRefertato";
                 return controllo;
             }
             ref=new classReferto(user.db.getDataConnection(),esa.iden_ref);
             // Only sets esistePdfFirmato, and it is set when a version row exists for the report.
             // No check below depends on this value.
             progr_referti=new classVersioniReferti(user.db.getDataConnection(),esa.iden_ref);
             if (!progr_referti.iden_ref.equalsIgnoreCase(""))
                esistePdfFirmato=true;

           if (ref.iden.equalsIgnoreCase("")) {
               controllo.bolError = true;
               controllo.strJsMsgErr = "jsmsgRefertoCanc";
               return controllo;
           }

           // A suspended report blocks finalization only for users whose ABILITA_SOSPESO is "S".
           // For other users the sospeso flag is ignored here.
           if ((user.ABILITA_SOSPESO.equalsIgnoreCase("S")) && (ref.sospeso.equalsIgnoreCase("S"))) {
               controllo.bolError = true;
               controllo.strJsMsgErr = "jsmsgRefertoSosp";
               return controllo;
           }
           ref_txt = new classRefTxt(user.db.getDataConnection(), ref.iden);
           // A report row without its text row is reported with the same "deleted" key as a
           // missing report.
           if (ref_txt.iden_ref.equalsIgnoreCase("")) {
               controllo.bolError = true;
               controllo.strJsMsgErr = "jsmsgRefertoCanc";
               return controllo;
           }
           // Both a signing doctor and a non-empty text are required. Either one missing yields
           // jsmsgRefertoIncompl.
           if (ref.iden_med.equalsIgnoreCase("") || ref_txt.testo.equalsIgnoreCase("")) {
               controllo.bolError = true;
               controllo.strJsMsgErr = "jsmsgRefertoIncompl";
               return controllo;
           }
         } catch (Exception e) {
             // Any exception ends as an error result, so callers never see an exception. The
             // console log prefers the cause's message when there is a cause.
             controllo.bolError = true;
             controllo.strDescrErrore = "checkDefinitivo - " + e.getMessage();
             logToOutputConsole.writeLogToSystemOutput("controlloAbilitazioneDefinitivo",
                     "Eccezione controlloAbilitazioneDefinitivo: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
             return controllo;
         } finally {
             if (esa != null)
                 esa = null;
            if (ref != null)
                ref = null;
             if(ref_txt!=null)
                 ref_txt = null;
        }
      return controllo;
   }

   /**
    * saveDefinitivo() Aggiorna il referto per renderlo definitivo
    * e aggiorna gli stati degli esami con lo stesso referto
    * @param user
    * @param esame
    * @param strTesto
    * @param strIdenMedico
    * @param strIdenMedico2
    * @param strReparto
    * @param strIdenOpe
    * @param strFunzioneStampa funzione di stampa usata per il pdf
    * @param strCreaVersione "S" per creare la versione del referto ed il pdf
    * @param myInfo
    * @param m_cSC_
    * @param request
    * @param strFirmato
    * @param strPdfCreato
    * @param strPdfFirmatoCreato
    * @return structErroreControllo
    */
   public static final structErroreControllo saveDefinitivo(baseUser user,
                                                            classEsame esame,
                                                            String strTesto,
                                                            String strIdenMedico,
                                                            String strIdenMedico2,
                                                            String strReparto,
                                                            String strIdenOpe,
                                                            String strFunzioneStampa,
                                                            String strCreaVersione,
                                                            baseWrapperInfo myInfo,
                                                            baseSessionAndContext m_cSC_,
                                                            HttpServletRequest request,
                                                           String strFirmato,
                                                           String strPdfCreato,
                                                           String strPdfFirmatoCreato
                                                            ) {

       classEsame esa = null;
       classReferto ref = null;
       classRsUtil rs_util = null;
       classVersioniReferti versioniReferti = null;
       String idenRef = "";
       String idenEsame= "";
       String descrAu = "";
       String deveAutoStampare="N";
       int progrVR = 0;
       int idenProtoc = 0;

       // Every error path inside the try below returns early. The bolError test after the finally
       // block therefore sees false whenever control reaches it.
       structErroreControllo controllo = new structErroreControllo(false, "");
       rs_util = new classRsUtil();


      try {
         // disattivo l'autocommit, viene riattivato nel finally
         user.db.getDataConnection().setAutoCommit(false);
         // Autocommit is now off, so every statement from here until commit or rollback belongs to
         // one transaction on the user's data connection.
         ref = new classReferto(user.db.getDataConnection(), esame.iden_ref);
                 if (ref.iden.equalsIgnoreCase("")) {
                     controllo.bolError = true;
                     controllo.strDescrErrore =
                             "processUpdateDefinitivo.saveDefinitivo Errore- Referto cancellato";
                     controllo.strJsMsgErr = "jsmsgRefertoCanc";
                     return controllo;
                 }
                 // The report is loaded again inside the transaction, so the "deleted" check sees
                 // the current row and not the state seen by an earlier check.
                 ref.setSospeso_e_aggiornaStatoEsami(user, ref.iden, "N");
                 //aggiorno medico e reparto ed operatore sull' IDEN_REFERTO di ESA.
                 aggiornaOperatoriReferti(user.db.getDataConnection(),
                                   strIdenMedico, strIdenMedico2, strIdenOpe, strReparto,
                                   esame.iden_ref, strFirmato);
                 // Reloaded after aggiornaOperatoriReferti, so that insertVersioniReferti copies
                 // the doctor, second doctor and operator just written. The older object would
                 // still carry the previous values.
                 ref = new classReferto(user.db.getDataConnection(), esame.iden_ref);
                 //Aggiorno i Refertanti degli esami con lo stesso referto
                 aggiornaRefertanteEsamiStessoReferto(user.db.getDataConnection(), strIdenMedico, esame.iden_ref );
                 classRefTxt ref_txt = new classRefTxt(user.db.getDataConnection(), esame.iden_ref);
         versioniReferti = new classVersioniReferti(user.db.getDataConnection(), esame.iden_ref);
         // Works out the version number for the new row. With no previous version it starts at 0;
         // otherwise it is the stored progr plus one, so a stored "3" gives 4.
         if (versioniReferti.progr.equalsIgnoreCase("")) {
             progrVR = 0;
         } else {
             try {
                 // A non-numeric progr returns an error from inside the transaction without
                 // calling rollback. The finally block then switches autocommit back on.
                 progrVR = Integer.parseInt(versioniReferti.progr) + 1;
             } catch (Exception e) {
                 controllo.bolError = true;
                 controllo.strDescrErrore = "saveDefinitivo - Errore conversione progressivo Versioni_referti \n"+e.getMessage();
                 logToOutputConsole.writeLogToSystemOutput("saveDefinitivo", " Errore conversione progressivo Versioni_referti - Eccezione saveDefinitivo: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
                 return controllo;
             }
         }
         // Only "S", in any letter case, creates a version row and a PDF. The commit below sits
         // inside this branch, so with any other value no explicit commit happens here. Switching
         // autocommit back on in the finally block then commits the pending work, as the JDBC
         // contract requires.
         if (strCreaVersione.equalsIgnoreCase("S")) {
             insertVersioniReferti(user.db.getDataConnection(), String.valueOf(progrVR),
                                       ref, ref_txt,strPdfCreato,strPdfFirmatoCreato);
         // Runs after insertVersioniReferti, so the row that this method targets by IDEN_REF and
         // PROGR already exists in the same transaction.
         insertPdfFirmato( esame,
                           strFunzioneStampa,
                           myInfo,
                           m_cSC_,
                           request
           );
       // One commit covers the suspension change, the operator and exam updates, the version row,
       // its CLOBs and the PDF flag.
       user.db.getDataConnection().commit();
       }
      } catch (Exception e) {
          try {
              // Any exception undoes the whole transaction. A failure during rollback is only
              // printed, so the caller still receives the original error.
              user.db.getDataConnection().rollback();
          } catch (Exception ex) {
              ex.printStackTrace();
          }
          controllo.bolError = true;
          controllo.strDescrErrore =
                  "processUpdateDefinitivo.saveDefinitivo Errore- Error on saving \n" + e.getMessage();
          return controllo;
      } finally {
          try {
              // Restores autocommit on the shared connection on every path, including the early
              // returns, so later users of the connection are not left inside an open transaction.
              user.db.getDataConnection().setAutoCommit(true);
          } catch (Exception ex) {
              ex.printStackTrace();
          }
      }
      // The final status change of the exams sharing the report runs after the commit, outside the
      // transaction above. Its own result replaces the controllo returned to the caller.
      if (!controllo.bolError)
         controllo=classAggiornaEsame.updateStatoEsamiStessoReferto( user, ref.iden, "F" );
      return controllo;
   }

   /**
    * Saves report text through classAggiornaRefTxt.updateRefTxt as a single unit. The work is
    * rolled back both when that call reports bolError and when it throws, and committed only when
    * neither happens.
    */
   public final static structErroreControllo aggiornaTestoRefertoConCommit(Connection con,classRefTxt txt) {
            structErroreControllo controllo = new structErroreControllo( false, "" );
           // If autocommit cannot be turned off, the failure is only printed and the update still
           // runs.
           try {
               con.setAutoCommit(false);
           }catch (Exception e){
               e.printStackTrace();
           }
            try {
                controllo = classAggiornaRefTxt.updateRefTxt(con,txt);
                // An error reported without an exception is rolled back and returned unchanged, so
                // the caller gets the callee's own description.
                if (controllo.bolError) {
                    con.rollback();
                    return controllo;
                }
                con.commit();
            } catch (Exception e) {
                controllo.bolError = true;
                controllo.strDescrErrore = "aggiornaTestoRefertoConCommit - " + e.getMessage();
                logToOutputConsole.writeLogToSystemOutput( "aggiornaTestoRefertoConCommit", "\n - Eccezione : " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) );
                try {
                    con.rollback();
                }catch (SQLException es){

                }
                e.printStackTrace();
            }finally {
                try {
                    // Runs on every exit, including the early return above, so the connection goes
                    // back to autocommit.
                    con.setAutoCommit(true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return controllo;
   }

   /**
    * Renders the report through the Stampe engine and writes it into
    * VERSIONI_REFERTI.PDF_NON_FIRMATO of the current version, then marks PDF_NF_CREATO='S'. Every
    * failure is rethrown as an Exception, which makes saveDefinitivo roll back.
    */
   private final static void insertPdfFirmato(classEsame esa,
                                              String funzioneStampa,
                                              baseWrapperInfo myInfo,
                                              baseSessionAndContext m_cSC_,
                                              HttpServletRequest request)
                                              throws Exception {
          Stampe Stampa = null;
          processPrintInfo print_info = null;
          classVersioniReferti progr_referti = null;
          structErroreControllo errore_controllo = new structErroreControllo(false, "");
          TableUpdate ua = null;
          String sql = "";
        if (funzioneStampa.equalsIgnoreCase(""))
            throw new Exception( "processUpdateDefinitivo.insertPdfFirmato Errore - funzione di stampa nulla" );

        try {
            // Print settings are resolved from the print function and the exam. Their report name
            // chooses the template used below.
            print_info = new processPrintInfo( funzioneStampa, "1", "", esa, myInfo, m_cSC_, request );
        } catch (Exception e) {
            throw new Exception( "processUpdateDefinitivo.insertPdfFirmato " + e.getMessage() );
        }

        Stampa = new Stampe();
        try {

            // The report folder comes from the web context. The rendering runs on the same
            // connection as the caller's transaction, so it can see the uncommitted version row.
            String reportsFolder = Parametri.getReportFolderChain(myInfo.getContext());
            Stampa.setParam( Parametri.param_stampeReportFolder, reportsFolder );

            Stampa.setParam(Parametri.param_report,print_info.getPrintInfo().getReportName());

            Stampa.setConnectionOrRelevantObject(  myInfo.getUser().db.getDataConnection()  );

            // Restricts the rendered data to the single exam being finalized.
            Stampa.setParam(Parametri.param_sf, "{esami.iden}=" + esa.iden);
            // The saver class depends on the EncodingTypePdfInDb context parameter. "BASE64" and
            // "BINARY" both select SaveToDbBlobBase64, and any other value sets no saver class.
            if( m_cSC_.getContesto().getInitParameter( "EncodingTypePdfInDb" ).equalsIgnoreCase( "BASE64" ) )
              Stampa.setParam( Parametri.param_SaverClasses, SaveToDbBlobBase64.class.getName() );
            else if( m_cSC_.getContesto().getInitParameter( "EncodingTypePdfInDb" ).equalsIgnoreCase( "BINARY" ) )//Da verificare
              Stampa.setParam( Parametri.param_SaverClasses, SaveToDbBlobBase64.class.getName() );

              // Version data is read again after the insert made by the caller, so progr is taken
              // from the database within the current transaction.
              progr_referti = new classVersioniReferti( myInfo.getUser().db.getDataConnection(), esa.iden_ref );
        } catch (Exception e) {
            logToOutputConsole.writeLogToSystemOutput( "processUpdateDefinitivo.insertPdfFirmato", "\n - Eccezione : " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) );
            throw new Exception( "processUpdateDefinitivo.insertPdfFirmato " + e.getMessage() );
        }


          String numeroProgressivo;
          // The local numeroProgressivo hides the static field of the same name. An empty or
          // non-numeric progr makes parseInt throw, and the exception leaves this method.
          if (progr_referti == null)
              numeroProgressivo = "0";
          else
              numeroProgressivo = String.valueOf( Integer.parseInt( progr_referti.progr ) );
          // These three parameters tell the engine which table, column and row receive the
          // rendered PDF. The WHERE clause pins both the report and the version number.
          Stampa.setParam(Parametri.param_ToDb_Table, "VERSIONI_REFERTI");
          Stampa.setParam(Parametri.param_ToDb_Field, "PDF_NON_FIRMATO");
          Stampa.setParam(Parametri.param_ToDb_Where,
                         "IDEN_REF=" + esa.iden_ref + " AND PROGR="+numeroProgressivo);
          try {
              // The flag update runs only after the render succeeds, so PDF_NF_CREATO='S' is never
              // set for a PDF that was not produced.
              Stampa.esegui();
              try {
                  // Uses the same IDEN_REF and PROGR pair as the save target, so the flag lands on
                  // the same row as the PDF.
                  sql = "UPDATE VERSIONI_REFERTI set PDF_NF_CREATO='S'";
                  sql = sql + " WHERE IDEN_REF= " + esa.iden_ref;
                  sql = sql + " AND PROGR="+numeroProgressivo;

                  ua = new TableUpdate();
                  ua.updateQuery( myInfo.getUser().db.getDataConnection(), sql );
              } catch (Exception e) {
                  logToOutputConsole.writeLogToSystemOutput( "processUpdateDefinitivo.insertPdfFirmato", " Errore insertPdfFirmato sql:" + sql + "\n - Eccezione : " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) );
                  throw new Exception( "processUpdateDefinitivo Error on update pdf_nf_creato." );
              } finally {
                  try {
                      // If TableUpdate was never built, ua is null and the resulting exception is
                      // swallowed here.
                      ua.close();
                      ua = null;
                  } catch (Exception e) {
                  }
              }
          } catch (RaltavikStampeException e) {
            // Only RaltavikStampeException is wrapped here. The Exception thrown by the flag
            // update passes through unchanged.
            throw new Exception( "processUpdateDefinitivo.insertPdfFirmato Error on stampe.esegui method " + e.getMessage() );
          }
    }
    //DEAD CODING
   private final static void insertPdfFirmatoDigit(classEsame esa,
                                              baseWrapperInfo myInfo,
                                              baseSessionAndContext m_cSC_,
                                              HttpServletRequest request,
                                              String strPdfFirmato)throws Exception {
          Stampe Stampa = null;
          Parametri Parms = null;
          SaveToDbBlob Saver = null;
          classVersioniReferti progr_referti = null;
          TableUpdate ua = null;
          String sql = "";

          try {
            // Builds save parameters by property name, and they target PDF_FIRMATO in place of
            // PDF_NON_FIRMATO.
            Parms = new Parametri();
            Parms.setProperty( "ToDb_Table", "VERSIONI_REFERTI" );
            Parms.setProperty( "ToDb_Field", "PDF_FIRMATO" );
            // The version number comes from the static numeroProgressivo field, which is shared by
            // all callers, not from a value passed in.
            Parms.setProperty( "ToDb_Where", "IDEN_REF=" + esa.iden_ref+" AND PROGR="+numeroProgressivo );

            // The PDF content arrives as a string and is turned into bytes through atr.toByteArray
            // before SaveToDbBlob writes it on the user's connection.
            Saver = new SaveToDbBlob( atr.toByteArray( strPdfFirmato ), Parms, myInfo.getUser().db.getDataConnection() );
            Saver.save();

         } catch (Exception e) {
            logToOutputConsole.writeLogToSystemOutput( "insertVersioniReferti", "\n - Eccezione : " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) );
            throw new Exception( "processUpdateDefinitivo.insertPdfFirmatoDigit " + e.getMessage() );
          }
    }



   /**
    * aggiornaOperatoriReferti() aggiorna i riferimenti degli operatori responsabili nella tavola REFERTI
    * @param con Connection
    * @param idenMedico String
    * @param idenMedico2 String
    * @param idenOpe String
    * @param reparto String
    * @param idenRef String
    * @param strFirmato String
    * @exception Exception the exception is handled by the calling function
    */
  private static void aggiornaOperatoriReferti(Connection con, String idenMedico,
                                               String idenMedico2, String idenOpe,
                                               String reparto, String idenRef,
                                               String strFirmato) throws Exception {

      // Throws on any failure, so the caller's transaction can roll back. The SQL text built so
      // far is logged first, to show which statement failed.
      String sql = "";
      String identifier_proposto = "";
      PreparedStatement st = null;
      try {
          // Rejects a null or closed connection before the parameters are checked.
          if (con == null)
              throw new Exception( "aggiornaOperatoriReferti - Connection is null" );
          try {
              if (con.isClosed())
                  throw new Exception( "aggiornaOperatoriReferti - Connection is closed" );
          } catch (Exception e) {
              throw e;
          }
          //controllo parametri di ingresso
          if (idenMedico.equalsIgnoreCase( "" ))
              throw new Exception( "aggiornaOperatoriReferti - Referring doctor is null" );
          if (reparto.equalsIgnoreCase( "" ))
              throw new Exception( "aggiornaOperatoriReferti - Reparto is null" );
          if (idenRef.equalsIgnoreCase( "" ))
              throw new Exception( "aggiornaOperatoriReferti - IdenRef is null" );

          // aggiorno il record in REFERTI
          sql = "UPDATE REFERTI SET ";
          // Builds the SET list dynamically. An empty second doctor or operator leaves its column
          // out, which keeps the stored value instead of blanking it; reparto and firmato are
          // always written.
          sql = sql + " iden_med=?";
          if (!idenMedico2.equalsIgnoreCase( "" ))
              sql = sql + ", iden_med2=?";
          if (!idenOpe.equalsIgnoreCase( "" ))
              sql = sql + ", iden_ope=?";
          sql = sql + ", reparto=?";
          sql = sql + ", firmato=?";
          sql = sql + " WHERE iden = ?";
          st = con.prepareStatement( sql );
          // idx keeps the bind positions aligned with the optional columns. With an empty second
          // doctor and operator "7", the SQL is "iden_med=?, iden_ope=?, reparto=?, firmato=?" and
          // binds 1 to 5 go to the doctor, 7, the department, strFirmato and idenRef.
          int idx = 1;
          st.setString( idx++, idenMedico );
          if (!idenMedico2.equalsIgnoreCase( "" ))
              st.setString( idx++, idenMedico2 );
          if (!idenOpe.equalsIgnoreCase( "" ))
              st.setString( idx++, idenOpe );
          st.setString( idx++, reparto );
          st.setString( idx++, strFirmato );
          st.setString( idx++, idenRef );
          // Exactly one REFERTI row, the one whose iden equals idenRef, is updated.
          st.execute();
      } catch (Exception e) {
          logToOutputConsole.writeLogToSystemOutput( "insertVersioniReferti", " Errore aggiornaOperatoriReferti sql:" + sql + "\n - Eccezione : " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) );
          throw e;
      } finally {
          // st is still null when a check failed before prepareStatement; the resulting exception
          // is swallowed.
          try {
              st.close();
              st = null;
          } catch (Exception e) {
          }
      }
      return;
  }
    /**
     * Sets iden_medr on every ESAMI row that shares the report, so all exams reported together
     * show the same reporting doctor. It throws on failure so the caller can roll back.
     */
    private static void aggiornaRefertanteEsamiStessoReferto(Connection con,  String idenMedico, String idenRef) throws Exception {
        String sql = "";
        String identifier_proposto = "";
        PreparedStatement st = null;
        try {
            if (con == null)
                throw new Exception( "aggiornaRefertanteEsamiStessoReferto - Connection is null" );
            try {
                if (con.isClosed())
                    throw new Exception( "aggiornaRefertanteEsamiStessoReferto - Connection is closed" );
            } catch (Exception e) {
                throw e;
            }
            if (idenMedico.equalsIgnoreCase( "" ))
                throw new Exception( "aggiornaRefertanteEsamiStessoReferto - Referring doctor is null" );
            if (idenRef.equalsIgnoreCase( "" ))
                throw new Exception( "aggiornaRefertanteEsamiStessoReferto - IdenRef is null" );

            // Aggiorno il refertante degli esami con lo stesso iden_ref dell'esame appena refertato
            sql = "UPDATE ESAMI SET ";
            sql = sql + " iden_medr=?";
            sql = sql + " WHERE iden_ref=?";
            st = con.prepareStatement(sql);
            st.setString(1, idenMedico);
            st.setString(2, idenRef);
            // Zero matching rows is not treated as an error.
            st.execute();
        } catch (Exception e) {
            logToOutputConsole.writeLogToSystemOutput( "aggiornaRefertanteEsamiStessoReferto", " Errore aggiornaRefertanteEsamiStessoReferto sql:" + sql + "\n - Eccezione : " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) );
            throw e;
        } finally {
            // The close is skipped quietly when st was never prepared.
            try {
                st.close();
                st = null;
            } catch (Exception e) {
            }
        }
        return;
    }

  /**
    * insertVersioniReferti() inserisce in Versioni_referti un record relativo al referto firmato
    * successivamente compila nel record i CLOB con testo, suggerimenti e conclusioni
    * @param con Connection
    * @param progrVR String - progressivo della versione
    * @param ref classReferto
    * @param ref_txt classRefTxt
    * @param strPdfCreato String
    * @param strPdfFirmatoCreato String
    * @exception Exception the exception is handled by the calling function
    */
  private static void insertVersioniReferti(Connection con,
                                            String progrVR,
                                            classReferto ref,
                                            classRefTxt ref_txt,
                                            String strPdfCreato,
                                            String strPdfFirmatoCreato) throws Exception {
      String sql = "";
      String sqlBlob = "";
      String identifier_proposto = "";
      Statement st = null;
      PreparedStatement ps = null;
      ResultSet rs=null;
      CallableStatement pst=null;

    InputStream     ins = null;
    int             ParmID = 1;
    String idenVR="";


       classRsUtil rs_util = new classRsUtil();
       try {
         if (con == null)
            throw new Exception("insertVersioniReferti - Connection is null");
         try {
           if (con.isClosed())
              throw new Exception("insertVersioniReferti - Connection is closed");
         } catch (Exception e) {
             throw e;
         }
         // Rejects a null ref_txt and a report without iden. A null ref would throw on this check,
         // and that exception is logged and rethrown.
         if(ref_txt==null)
             throw new Exception("insertVersioniReferti - RefTxt is null");
         //controllo parametri di ingresso
         if(ref.iden.equalsIgnoreCase("") )
            throw new Exception("insertVersioniReferti - IdenRef is null");

         // inserisco il record in VERSIONI_REFERTI
         sql = "INSERT INTO VERSIONI_REFERTI ";
         // The column order here must match both the order of the addValori calls below and the
         // order of the setString binds.
         sql = sql + "(IDEN_REF, ";
         sql = sql + "PROGR, ";
         sql = sql + "DATA_ORA_FIRMA, ";
         sql = sql + "IDEN_MEDR, ";
         sql = sql + "IDEN_MEDR2, ";
         sql = sql + "IDEN_OPE, ";
         sql = sql + "DAT_REF, ";
         sql = sql + "ORA_REF, ";
         sql = sql + "TESTO_REFERTO, ";
         sql = sql + "PDF_NF_CREATO, ";
         sql = sql + "PDF_FIRMATO_CREATO)";

         sql = sql + " VALUES (";

         String sValori = "";

        // aggiungo i parametri con il relativo separatore
         sValori = rs_util.addValori(sValori, "?"); //IDEN_REF
         // Each addValori adds either a "?" placeholder or an SQL literal. Only the "?" entries
         // consume a bind further down.
         sValori = rs_util.addValori(sValori, "?"); //PROGR
         sValori = rs_util.addValori(sValori, "sysdate"); //DATA_ORA_FIRMA
         sValori = rs_util.addValori(sValori, "?"); //IDEN_MEDR
         if (ref.iden_med2.equalsIgnoreCase(""))
            sValori = rs_util.addValori(sValori, "null");   //IDEN_MEDR2
         else
            sValori = rs_util.addValori(sValori, "?");
         if (ref.iden_ope.equalsIgnoreCase(""))
            sValori = rs_util.addValori(sValori, "null");     //IDEN_OPE
         else
            sValori = rs_util.addValori(sValori, "?");
         // An empty optional value becomes a literal instead of a placeholder: null for the second
         // doctor, operator and time, but sysdate for the report date.
         if (ref.dat_ref.equalsIgnoreCase(""))
            sValori = rs_util.addValori(sValori, "sysdate");       //DAT_REF
         else
            sValori = rs_util.addValori(sValori, "?");
         if (ref.ora_ref.equalsIgnoreCase(""))
            sValori = rs_util.addValori(sValori, "null");   //ORA_REF
         else
            sValori = rs_util.addValori(sValori, "?");
         // TESTO_REFERTO starts as a single blank. The real text is written afterwards through the
         // stored procedure, as a CLOB.
         sValori = rs_util.addValori(sValori, "' '"); //TESTO_REFERTO
         sValori = rs_util.addValori(sValori, "?");    //PDF_NF_CREATO
         sValori = rs_util.addValori(sValori, "?");   //PDF_FIRMATO_CREATO

         //effettuo il completamento della query con i valori passati
         sql = sql + sValori + ")";
         // With an empty second doctor, operator "5", a date set and no time, the VALUES list is
         // "?,?,sysdate,?,null,?,?,null,' ',?,?", which needs seven binds.
         ps = con.prepareStatement(sql);
         // The binds repeat the emptiness tests used for the placeholders, so the count and order
         // of setString calls always match the "?" entries.
         int idx = 1;
         ps.setString(idx++, ref.iden);
         ps.setString(idx++, progrVR);
         ps.setString(idx++, ref.iden_med);
         if (!ref.iden_med2.equalsIgnoreCase(""))
            ps.setString(idx++, ref.iden_med2);
         if (!ref.iden_ope.equalsIgnoreCase(""))
            ps.setString(idx++, ref.iden_ope);
         if (!ref.dat_ref.equalsIgnoreCase(""))
            ps.setString(idx++, ref.dat_ref);
         if (!ref.ora_ref.equalsIgnoreCase(""))
            ps.setString(idx++, ref.ora_ref);
         ps.setString(idx++, strPdfCreato);
         ps.setString(idx++, strPdfFirmatoCreato);
         // The new row is added inside the caller's transaction and stays invisible to other
         // connections until saveDefinitivo commits.
         ps.execute();
         ps.close();
         //seleziono max(iden_versioneReferto) e lo inserisco nella variabile "idenVR"
             sql="select max (iden_vr) maxIdenVR from versioni_referti where iden_ref = ?";
             // The largest iden_vr of this report is read back and used as the key of the version
             // just inserted, so the stored procedure can address it.
             ps = con.prepareStatement(sql);
             ps.setString(1, String.valueOf(ref.iden));
             rs=ps.executeQuery();
             if (rs.next()){
                 idenVR=rs_util.returnStringFromRs(rs, "maxIdenVR");
             }
         // A missing key stops processing before any CLOB is written.
         if (idenVR.equalsIgnoreCase("")){
             throw new Exception("IDEN VersioneReferti NULLO !!!");
                  }
         //inserisco le colonne CLOB con i dati
          CLOB myClob = null, myClob1 = null, myClob2 = null, myClob3 = null, myClob4 = null, myClob5 = null;
          try {
              // The procedure takes eight parameters: the version key, the report key, then six
              // CLOBs. They are plain text and HTML for the body, the suggestions and the
              // conclusions, in that order, and that order must not change.
              pst = con.prepareCall("{call UPD_TXT_VERREF_E_CONCL(?,?,?,?,?,?,?,?)}");


              //TESTO
              myClob=CLOB.createTemporary(con,false,oracle.sql.CLOB.DURATION_SESSION);
              // ParmID advances with each set call, so the parameter positions follow the order of
              // the statements below.
              pst.setString(ParmID++, String.valueOf(idenVR));
              pst.setString(ParmID++, String.valueOf(ref.iden));
              myClob.setString(1, ref_txt.testo);
              pst.setClob(ParmID++, myClob);
              //TESTO HTML
              myClob1=CLOB.createTemporary(con,false,oracle.sql.CLOB.DURATION_SESSION);
              myClob1.setString(1, ref_txt.testo_html);
              pst.setClob(ParmID++, myClob1);
              //SUGGERIMENTI
              myClob2=CLOB.createTemporary(con,false,oracle.sql.CLOB.DURATION_SESSION);
              myClob2.setString(1, ref_txt.suggerimenti);
              pst.setClob(ParmID++, myClob2);
              //SUGGERIMENTI HTML
              myClob3=CLOB.createTemporary(con,false,oracle.sql.CLOB.DURATION_SESSION);
              myClob3.setString(1, ref_txt.suggerimenti_html);
              pst.setClob(ParmID++, myClob3);
              //CONCLUSIONI
              myClob4=CLOB.createTemporary(con,false,oracle.sql.CLOB.DURATION_SESSION);
              myClob4.setString(1, ref_txt.conclusioni);
              pst.setClob(ParmID++, myClob4);
              //CONCLUSIONI HTML
              myClob5=CLOB.createTemporary(con,false,oracle.sql.CLOB.DURATION_SESSION);
              myClob5.setString(1, ref_txt.conclusioni_html);
              pst.setClob(ParmID++, myClob5);
              // The CLOB content goes through temporary CLOBs bound to the call, not inline in
              // SQL, so the text length is not limited by string literal rules.
              pst.executeUpdate();
          }catch (Exception e){
              throw new SqlQueryException("insertVersioniReferti: " + "idenVR=" + String.valueOf(idenVR) + ", IDEN_REF=" + String.valueOf(ref.iden) +", " + "TESTO=" + ref_txt.testo + " --- " + e.getMessage());
          } finally {
              // Temporary CLOBs with session duration would otherwise stay allocated until the
              // database session ends. freeClob skips nulls, so CLOBs that were never created are
              // safe to pass.
              freeClob(myClob);
              freeClob(myClob1);
              freeClob(myClob2);
              freeClob(myClob3);
              freeClob(myClob4);
              freeClob(myClob5);
          }
      } catch (Exception e) {
          // Logs the failing SQL and rethrows, so saveDefinitivo rolls back the insert together
          // with the rest of the transaction.
          logToOutputConsole.writeLogToSystemOutput( "insertVersioniReferti", " Errore insertVersioniReferti sql:" + sql + "\n - Eccezione : " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) );
          throw e;
      } finally {
          try {
              if (rs != null)
                  rs.close();
          } catch (Exception e) {
          }
          try {
              if (ps != null)
                  ps.close();
              ps = null;
          } catch (Exception e) {
          }
          try {
              pst.close();
              pst = null;
              st.close();
              st=null;
              rs.close();
              rs=null;
              ins.close();
              ins=null;
          } catch (Exception e) {
          }
      }
      return;
  }

  /**
   * Releases a temporary CLOB and ignores null as well as any error, so a cleanup failure never
   * hides the exception being handled.
   */
  private static void freeClob(CLOB clob) {
      try {
          if (clob != null)
              clob.freeTemporary();
      } catch (Exception e) {
      }
  }
}
