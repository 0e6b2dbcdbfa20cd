/*
 * Copies an existing exam record, links a different exam list to the copy and registers it as a
 * new accepted record. It then returns a page whose script closes the window. gestione reads the
 * source id and the exam ids from the request and loads the source row from
 * VIEW_SCHEDA_ESAME_ASSOCIA. datiRead turns that row into a datiEsame, whose identity, status,
 * acceptance date and time and user are then reset. The result goes to
 * gestioneRegistraEsame.inserisci, and gesHtmlAssocia draws the reply. Errors raised while reading
 * or registering come back as message text instead of being thrown.
 */
package lorvavik.geTabEsami.associazione;

import raltavik.sql.SqlQueryException;

import lorvavik.geTabEsami.associazione.html.gesHtmlAssocia;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.dati.datiRead;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class gesAssociaEsame extends functionObj
{
   private functionDB  fDB= null;
   private functionStr fStr= null;
   
   /**
    * Both constructors differ only in whether a session is handed to functionObj, and both create
    * the database and string helpers used by gestione.
    */
   public gesAssociaEsame(ServletContext context, HttpServletRequest request, HttpSession session)
   {      
      super(context, request,session);
      fDB= new functionDB     (this);
      fStr= new functionStr   ();
   }
   
   public gesAssociaEsame(ServletContext context, HttpServletRequest request)
   {      
      super(context, request);
      fDB= new functionDB     (this);
      fStr= new functionStr   ();
   }
   
   /**
    * Returns the closing page on success. Otherwise it returns plain text: a fixed message for a
    * missing or non-numeric id, for a missing row or for a failed read, or else the message of the
    * exception caught.
    */
   public String gestione()
   {
      String         ret= new String("");
      String         oper= new String("");
      String         azione= new String("");
      String         Hiden_esame= new String("");
      String         Hiden_esa= new String("");
      
      ResultSet      rs= null;
      datiRead       dati_read= null;
      gestioneRegistraEsame gest_registra;
      gesHtmlAssocia html= null;  
      
      String         stmt;
      
      dati_read= new datiRead(this);
      gest_registra= new gestioneRegistraEsame(this);
      html= new gesHtmlAssocia();
      
      // Leggo param passati
      Hiden_esame= this.cParam.getParam("Hiden_esame").trim();
      Hiden_esa= this.cParam.getParam("Hiden_esa").trim();

      // Both ids are required, and an empty one stops before any query is run.
      if (Hiden_esame.equalsIgnoreCase("") || Hiden_esa.equalsIgnoreCase(""))
         return("Errore ricezione id!");
      
      // L'identificativo entra nella query: solo valori numerici
      if (! Hiden_esame.matches("-?\\d+"))
         return("Errore ricezione id!");
      
      // Hiden_esame has already passed the -?\d+ check, so it becomes a numeric literal, e.g.
      // "123" gives ...where IDEN = 123; Hiden_esa does not enter this query.
      stmt= "select * from VIEW_SCHEDA_ESAME_ASSOCIA where IDEN = " + Hiden_esame;
            
      try
      {
         // Apro recordset lettura dati
         rs= this.fDB.openRs(stmt);

         // Only the first row is read; any further rows for the same IDEN are ignored.
         if (rs.next())
         {
            datiEsame dati_esame= dati_read.readEsame(rs);

            if (dati_esame != null)
            {
               // The copy drops the source's iden and is stamped as type A, accepted today
               // (yyyyMMdd) at the current hour. Its status goes through init("0") with only
               // accettato set to 1.
               dati_esame.iden= "";
               dati_esame.tipo_registrazione= "A";
               dati_esame.data.accettazione= fStr.getDate("yyyyMMdd");
               dati_esame.ora.accettazione= fStr.getHour();
               dati_esame.stato.init("0");
               dati_esame.stato.accettato= "1";

               // Associa esame
               dati_esame.esame.iden= Hiden_esa + "*";
               // The trailing * keeps split simple, since split drops trailing empties: "45"
               // becomes "45*" and gives ["45"], and "45*46" gives ["45","46"]. Only column 0 of
               // each a_lista row is filled.
               String id[]= dati_esame.esame.iden.split("[*]");             
               dati_esame.esame.a_lista= new String [id.length][2];
               for (int i= 0; i < id.length; i ++)
                  dati_esame.esame.a_lista[i][0]= id[i];
               
               // Imposto utente
               dati_esame.utente.init();
               // The accepting user is iden_per of the logged-in user, set after utente.init().
               dati_esame.utente.accettazione= String.valueOf(this.bUtente.iden_per);
               
               // The S flag marks the copy as an associated exam for the registration step.
               dati_esame.esame_associato= new String("S");

               // Registro
               gest_registra.inserisci(dati_esame);

               // Richiamo chiusura
               ret= html.draw(this);
            }
            else
               ret= "Errore durante la lettura dei dati!";
         }
         else
            ret= "Record non trovato!";
               
      }
      catch(SqlQueryException err)
      {
         ret= err.getMessage();
      }
      catch (SQLException err)
      {
         ret= err.getMessage();
      }
      catch(Exception err)
      {
         ret= err.getMessage();
      }
      finally
      {
         // The result set is closed on every path out of the try, and an error while closing is
         // ignored so that it cannot replace ret.
         if (rs != null)
         {
            try
            {
               this.fDB.close(rs);
            }
            catch(Exception err)
            {
            }
         }
      }

      return(ret);
   }

}
