/*
 * Holds four receipt attributes as strings, numero_prestazioni included, so any numeric meaning or
 * conversion is left to callers.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

public class structRicevutaEsame implements Serializable
{
 public String  quota_accesso_ps = null,
                verifica_cod_fisc = null,
                ricetta_stampata = null,
                numero_prestazioni = null;

 public structRicevutaEsame()
 {
  init();
 }

 /**
  * true leaves all four fields null; false, like the no-argument constructor, gives empty strings.
  */
 public structRicevutaEsame(boolean p_null)
 {
  if (p_null)
     init_nullo();
  else
      init();
 }

 public void init()
 {
  quota_accesso_ps = new String("");
  verifica_cod_fisc = new String("");
  ricetta_stampata = new String("");
  numero_prestazioni = new String("");
 }

 public void init_nullo()
 {
  quota_accesso_ps = null;
  verifica_cod_fisc = null;
  ricetta_stampata = null;
  numero_prestazioni = null;
 }

  public Object clone()
  {
    // A fresh instance from the no-argument constructor, with all four references then copied
    // over, so null fields are carried into the copy.
    structRicevutaEsame struct_new = new structRicevutaEsame();

    struct_new.quota_accesso_ps = quota_accesso_ps;
    struct_new.verifica_cod_fisc = verifica_cod_fisc;
    struct_new.ricetta_stampata = ricetta_stampata;
    struct_new.numero_prestazioni = numero_prestazioni;

    return struct_new;
  }

}
