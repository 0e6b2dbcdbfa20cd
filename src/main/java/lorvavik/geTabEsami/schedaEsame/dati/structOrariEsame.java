/*
 * Holds three time values (accettazione, esecuzione, prenotazione) as plain strings.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

/**
 * Struttura dati di un esame, relativamente agli orari.
 */

public class structOrariEsame implements Serializable
{
 public String accettazione = null, esecuzione = null, prenotazione = null;

 /**
  * Unlike the other structs here, this constructor calls no init, so all three fields stay null
  * until init or init_null is called.
  */
 public structOrariEsame()
 {
 }

 public structOrariEsame(boolean p_null)
 {
  if (p_null)
     init_null();
  else
      init();
 }

 public void init()
 {
  accettazione = new String("");
  esecuzione = new String("");
  prenotazione = new String("");
 }

 public void init_null()
 {
  accettazione = null;
  esecuzione = null;
  prenotazione = null;
 }

  public Object clone()
  {
    // Copies all three references into a fresh instance whose fields are still null, so nothing
    // from the constructor is left in the copy.
    structOrariEsame struct_new = new structOrariEsame();

    struct_new.accettazione = accettazione;
    struct_new.esecuzione = esecuzione;
    struct_new.prenotazione = prenotazione;

    return struct_new;
  }
}
