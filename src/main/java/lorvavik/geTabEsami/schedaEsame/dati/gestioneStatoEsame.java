/*
 * Converts an exam's status between a fixed-position character string, as stored in the STATO
 * column of ESAMI, and a structStatoEsame whose flags hold "1" or "0". readStatus decodes a
 * string, and getStatusDB feeds it from the database. generateStatus encodes the flags back into a
 * 13-character string and sets indice_stato; its two-argument form first merges a changed struct
 * into the previous one through joinStato. checkStatus runs before each encoding and clears
 * appropriatezza unless the exam is executed. The m_ constants are shared by both directions as
 * character positions.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;

import java.sql.ResultSet;
import java.sql.SQLException;

public class gestioneStatoEsame
{
  /**
   * Character positions inside the status string, 0 to 12 with no value repeated, so the 13-slot
   * array in generateStatus holds one letter per constant; the same numbers are stored as
   * indice_stato, so adding a position also means growing that array.
   */
  private final int m_prenotato = 0,
                    m_accettato = 1,
                    m_eseguito = 2, // se l'esame è in stato di
                                    // esecuzione, avrà lo stato eseguito = "e"
                                    // se è in stato di fine esecuzione, avrà uno
                                    // stato eseguito= "E"
                    m_refertato = 9,
                    m_scarico_materiale = 6,
                    m_appropriatezza = 3,
                    m_appropriato = 4,
                    m_non_appropriato = 5,
                    m_referto_sbloccato = 10,
                    m_materiale_in_visione = 7,
                    m_materiale_consegnato = 8,
                    m_firmato = 12,
                    m_sospeso = 11;

public gestioneStatoEsame()
{}

/**
 * Any non-blank character at a position sets that flag to "1" and a blank sets "0"; only position
 * 2 looks at which letter it is. For example "PA" gives prenotato and accettato "1" and every
 * other flag "0". p_stato must be null or non-empty, because its first character is read before
 * any padding.
 */
public structStatoEsame readStatus(String p_stato)
{
 String stato;
 // Starting every flag at "0" matters for fine_esecuzione, which the checks below can only raise,
 // and for definitivo, which has no position in the string; indice_stato stays -1.
 structStatoEsame st_esame = new structStatoEsame("0");

 if (p_stato == null)
    stato = new String("                                                                                                                                                                          ");
 else
    stato = p_stato;
 // uno stato che inizia con "A" viene spostato di una posizione
 if (stato.substring(0,1).equalsIgnoreCase("A"))
    stato = " "+stato;
 // Trailing blanks let positions past the end of a short stored value read as blank, that is as
 // flag "0".
 stato += "                                                                         ";

 // Definizione stato dell' esame
 // Prenotato - pos. 0
 if (stato.substring(m_prenotato, m_prenotato+1).trim().equalsIgnoreCase(""))
    st_esame.prenotato = "0";
 else
    st_esame.prenotato = "1";
 // Accettato - pos. 1
 if (stato.substring(m_accettato, m_accettato+1).trim().equalsIgnoreCase(""))
    st_esame.accettato = "0";
 else
    st_esame.accettato = "1";
 // Eseguito - pos. 2
 if (stato.substring(m_eseguito, m_eseguito+1).trim().equalsIgnoreCase(""))
    st_esame.eseguito = "0";
 else
     if (stato.substring(m_eseguito, m_eseguito+1).trim().equals("e"))
        st_esame.eseguito = "1";
     else
     {
        // The comparison with "e" is case-sensitive, so "E" or any other non-blank letter sets
        // both flags, while "e" leaves fine_esecuzione at "0".
        st_esame.eseguito = "1";
        st_esame.fine_esecuzione = "1";        
     }
 // Refertato - pos. 9
 if (stato.substring(m_refertato, m_refertato+1).trim().equalsIgnoreCase(""))
    st_esame.refertato = "0";
 else
    st_esame.refertato = "1";
 // Scarico_materiale - pos. 6
 if (stato.substring(m_scarico_materiale, m_scarico_materiale+1).trim().equalsIgnoreCase(""))
    st_esame.scarico_materiale = "0";
 else
    st_esame.scarico_materiale = "1";
 // Appropriatezza - pos. 3
 if (stato.substring(m_appropriatezza, m_appropriatezza+1).trim().equalsIgnoreCase(""))
    st_esame.appropriatezza = "0";
 else
    st_esame.appropriatezza = "1";
 // Appropriato - pos. 4
 if (stato.substring(m_appropriato, m_appropriato+1).trim().equalsIgnoreCase(""))
    st_esame.appropriato = "0";
 else
    st_esame.appropriato = "1";
 // Non_appropriato - pos. 5
 if (stato.substring(m_non_appropriato, m_non_appropriato+1).trim().equalsIgnoreCase(""))
    st_esame.non_appropriato = "0";
 else
    st_esame.non_appropriato = "1";
 // Referto_sbloccato - pos.10
 if (stato.substring(m_referto_sbloccato, m_referto_sbloccato+1).trim().equalsIgnoreCase(""))
    st_esame.referto_sbloccato = "0";
 else
    st_esame.referto_sbloccato = "1";
 // Materiale_in_visione - pos. 7
 if (stato.substring(m_materiale_in_visione, m_materiale_in_visione+1).trim().equalsIgnoreCase(""))
    st_esame.materiale_in_visione = "0";
 else
    st_esame.materiale_in_visione = "1";
 // Materiale_consegnato - pos. 8
 if (stato.substring(m_materiale_consegnato, m_materiale_consegnato+1).trim().equalsIgnoreCase(""))
    st_esame.materiale_consegnato = "0";
 else
    st_esame.materiale_consegnato = "1";
 // Firmato - pos. 12
 if (stato.substring(m_firmato , m_firmato+1).trim().equalsIgnoreCase(""))
    st_esame.firmato = "0";
 else
    st_esame.firmato = "1";
 // Sospeso - pos. 11
 if (stato.substring(m_sospeso , m_sospeso+1).trim().equalsIgnoreCase(""))
    st_esame.sospeso = "0";
 else
    st_esame.sospeso = "1";
 // The kept text is the shifted, padded value cut to 49 characters; generateStatus later reads
 // position 2 of it to decide whether to keep a lowercase "e".
 st_esame.stato = stato.substring(0, 49);

 return st_esame;
}

/**
 * p_old is modified in place and then encoded; if either argument is null, joinStato yields null
 * and so does this method.
 */
public structStatoEsame generateStatus(structStatoEsame p_old, structStatoEsame p_new)
{
 structStatoEsame esame = joinStato(p_old, p_new);

 return generateStatus(esame);
}

/**
 * Works on p_stato itself, because checkStatus returns its argument, so the caller's stato,
 * indice_stato and possibly appropriatezza change; a null argument gives null. Each flag tested
 * below with equalsIgnoreCase must be non-null.
 */
public structStatoEsame generateStatus(structStatoEsame p_stato)
// Genera lo stato e setta, all'interno della struttura p_stato, l'indice_stato corretto
{
 structStatoEsame st_esame = null;
 String stato[] = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
 String s_stato = "";

 if (p_stato != null)
 {
    st_esame = checkStatus(p_stato);

    // indice_stato is overwritten by each milestone found, in the order prenotato, accettato,
    // eseguito, refertato, so the last one set wins; if none is set, it keeps its earlier value.
    if (st_esame.prenotato.equalsIgnoreCase("1"))
    {
       stato[m_prenotato] = "P";
       st_esame.indice_stato = m_prenotato;
    }
    else
       stato[m_prenotato] = " ";
    if (st_esame.accettato.equalsIgnoreCase("1"))
    {
       stato[m_accettato] = "A";
       st_esame.indice_stato = m_accettato;
    }
    else
       stato[m_accettato] = " ";
    // eseguito "1" writes "E", but a status read with "e" keeps it until fine_esecuzione is "1".
    // fine_esecuzione alone writes "e".
    if (st_esame.eseguito.equalsIgnoreCase("1"))
    {
       // At this point st_esame.stato still holds the string from before the call, because it is
       // replaced only at the end, so that assignment must stay after this check.
       if (!"1".equalsIgnoreCase(st_esame.fine_esecuzione) && st_esame.stato != null && st_esame.stato.startsWith("e", m_eseguito))
          stato[m_eseguito] = "e";
       else
          stato[m_eseguito] = "E";
       st_esame.indice_stato = m_eseguito;
    }
    else
        if (st_esame.fine_esecuzione.equalsIgnoreCase("1"))
       {
          stato[m_eseguito] = "e";
          st_esame.indice_stato = m_eseguito;
       }
        else
           stato[m_eseguito] = " ";

    //Refertato
    if (st_esame.refertato.equalsIgnoreCase("1"))
    {
       stato[m_refertato] = "R";
       st_esame.indice_stato = m_refertato;
    }
    else
       stato[m_refertato] = " ";
    // Scarico_materiale
    if (st_esame.scarico_materiale.equalsIgnoreCase("1"))
       stato[m_scarico_materiale] = "M";
    else
       stato[m_scarico_materiale] = " ";
    // Appropriatezza
    if (st_esame.appropriatezza.equalsIgnoreCase("1"))
       stato[m_appropriatezza] = "Q";
    else
       stato[m_appropriatezza] = " ";
    // Appropriato
    if (st_esame.appropriato.equalsIgnoreCase("1"))
       stato[m_appropriato] = "Y";
    else
       stato[m_appropriato] = " ";
    // Non_appropriato
    if (st_esame.non_appropriato.equalsIgnoreCase("1"))
       stato[m_non_appropriato] = "Z";
    else
       stato[m_non_appropriato] = " ";
    // Referto_sbloccato
    if (st_esame.referto_sbloccato.equalsIgnoreCase("1"))
       stato[m_referto_sbloccato] = "X";
    else
       stato[m_referto_sbloccato] = " ";
    // Materiale_in_visione
    if (st_esame.materiale_in_visione.equalsIgnoreCase("1"))
       stato[m_materiale_in_visione] = "V";
    else
       stato[m_materiale_in_visione] = " ";
    // Materiale_consegnato
    if (st_esame.materiale_consegnato.equalsIgnoreCase("1"))
       stato[m_materiale_consegnato] = "K";
    else
       stato[m_materiale_consegnato] = " ";
    // Firmato
    if (st_esame.firmato.equalsIgnoreCase("1"))
       stato[m_firmato] = "F";
    else
       stato[m_firmato] = " ";
    // Sospeso
    if (st_esame.sospeso.equalsIgnoreCase("1"))
       stato[m_sospeso] = "S";
    else
       stato[m_sospeso] = " ";

    s_stato = new String("");
    // Joining the 13 slots gives a 13-character string: with prenotato, accettato, eseguito,
    // fine_esecuzione and refertato at "1" and the rest "0", the result is "PAE", six blanks, "R"
    // and three blanks, with indice_stato 9.
    for (int i=0; i<stato.length; i++)
       s_stato += stato[i];
    st_esame.stato = s_stato;
 }
 return st_esame;
}

/**
 * Returns p_old itself, with each flag replaced by p_new's value where that value is non-null. A
 * null in p_new means unchanged, so a p_new from structStatoEsame(true) with only some flags set
 * alters just those, whereas one from the no-argument constructor overwrites every flag with "0".
 * stato and indice_stato are not merged and stay as in p_old.
 */
private structStatoEsame joinStato(structStatoEsame p_old, structStatoEsame p_new)
{
 structStatoEsame st_esame = null;

 if (p_new != null && p_old != null)
 {
    st_esame = p_old;
    if (p_new.prenotato != null)
       st_esame.prenotato = p_new.prenotato;
    else
       st_esame.prenotato = p_old.prenotato;
    if (p_new.accettato != null)
       st_esame.accettato = p_new.accettato;
    else
       st_esame.accettato = p_old.accettato;
    if (p_new.eseguito != null)
       st_esame.eseguito = p_new.eseguito;
    else
       st_esame.eseguito = p_old.eseguito;
    if (p_new.fine_esecuzione != null)
       st_esame.fine_esecuzione = p_new.fine_esecuzione;
    else
       st_esame.fine_esecuzione = p_old.fine_esecuzione;
    if (p_new.refertato != null)
       st_esame.refertato = p_new.refertato;
    else
       st_esame.refertato = p_old.refertato;
    if (p_new.definitivo != null)
       st_esame.definitivo = p_new.definitivo;
    else
       st_esame.definitivo = p_old.definitivo;
    if (p_new.scarico_materiale != null)
       st_esame.scarico_materiale = p_new.scarico_materiale;
    else
       st_esame.scarico_materiale = p_old.scarico_materiale;
    if (p_new.appropriatezza != null)
       st_esame.appropriatezza = p_new.appropriatezza;
    else
       st_esame.appropriatezza = p_old.appropriatezza;
    if (p_new.appropriato != null)
       st_esame.appropriato = p_new.appropriato;
    else
       st_esame.appropriato = p_old.appropriato;
    if (p_new.non_appropriato != null)
       st_esame.non_appropriato = p_new.non_appropriato;
    else
       st_esame.non_appropriato = p_old.non_appropriato;
    if (p_new.referto_sbloccato != null)
       st_esame.referto_sbloccato = p_new.referto_sbloccato;
    else
       st_esame.referto_sbloccato = p_old.referto_sbloccato;
    if (p_new.materiale_in_visione != null)
       st_esame.materiale_in_visione = p_new.materiale_in_visione;
    else
       st_esame.materiale_in_visione = p_old.materiale_in_visione;
    if (p_new.materiale_consegnato != null)
       st_esame.materiale_consegnato = p_new.materiale_consegnato;
    else
       st_esame.materiale_consegnato = p_old.materiale_consegnato;
    if (p_new.firmato != null)
       st_esame.firmato = p_new.firmato;
    else
       st_esame.firmato = p_old.firmato;
    if (p_new.sospeso != null)
       st_esame.sospeso = p_new.sospeso;
    else
       st_esame.sospeso = p_old.sospeso;
 }

 return st_esame;
}

/**
 * Returns null when the id is null or not all digits after trimming, when no row matches, or when
 * the query throws, in which case the message is only printed. Only the first row is read, and a
 * null STATO decodes as all flags "0".
 */
public structStatoEsame getStatusDB(String iden_esame, functionDB p_db)
{
 String query="";
 ResultSet rs = null;
 structStatoEsame st_esame = null;

 // l'identificativo viene concatenato nella query: si accettano solo cifre
 if (iden_esame != null && iden_esame.trim().matches("\\d+"))
 {
    query = "select STATO from ESAMI where IDEN = "+iden_esame.trim();
    try
    {
      rs = p_db.openRs(query);
      // The inner try passes the result set to p_db.close even when reading the row throws.
      try
      {
        if (rs.next())
           st_esame = readStatus(rs.getString("STATO"));
      }
      finally
      {
        p_db.close(rs);
      }
    }
    catch (SqlQueryException sql)
    {
       System.out.println(sql.getMessage());
    }
    catch (SQLException sqle)
    {
       System.out.println(sqle.getMessage());
    }
 }
 return st_esame;
}

/**
 * Modifies and returns p_stato: appropriatezza is forced to "0" whenever eseguito is present and
 * not "1", so generateStatus writes "Q" only when eseguito is "1".
 */
public structStatoEsame checkStatus(structStatoEsame p_stato)
{
 if (p_stato.eseguito != null && !p_stato.eseguito.equalsIgnoreCase("1"))
    p_stato.appropriatezza = new String("0");

 return p_stato;
}

}
