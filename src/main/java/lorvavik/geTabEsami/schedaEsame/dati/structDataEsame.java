/*
 * Holds an exam's dates as six plain strings, with no parsing or checks; init sets each field to
 * an empty string and init_null sets each to null.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

/**
 * Struttura dati di un esame, relativamente alle date.
 */

public class structDataEsame implements Serializable
{
 public String accettazione=null,
               consenso = null,
               esecuzione = null,
               prenotazione = null,
               sospeso = null,
               sblocca_impegnativa = null;

 public structDataEsame()
 {
  init();
 }

 /**
  * true leaves every date null, and false sets each one to an empty string, which is what the
  * no-argument constructor does as well.
  */
 public structDataEsame(boolean p_null)
 {
  if (p_null)
     init_null();
  else
      init();
 }

 public void init()
 {
  accettazione = new String("");
  consenso = new String("");
  esecuzione = new String("");
  prenotazione = new String("");
  sospeso = new String("");
  sblocca_impegnativa = new String("");
 }

 public void init_null()
 {
  accettazione = null;
  consenso = null;
  esecuzione = null;
  prenotazione = null;
  sospeso = null;
  sblocca_impegnativa = null;
 }

  /**
   * Copies the six references into a fresh instance; sharing them is harmless because String is
   * immutable.
   */
  public Object clone()
  {
    structDataEsame struct_new = new structDataEsame();

    struct_new.accettazione = accettazione;
    struct_new.consenso = consenso;
    struct_new.esecuzione = esecuzione;
    struct_new.prenotazione = prenotazione;
    struct_new.sospeso = sospeso;
    struct_new.sblocca_impegnativa = sblocca_impegnativa;

    return struct_new;
  }

}
