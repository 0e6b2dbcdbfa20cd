/*
 * Carries an exam's status both as separate flags and as the encoded stato string that
 * gestioneStatoEsame reads and writes. When encoding, a flag counts as set only if it equals "1"
 * ignoring case; "", "0" or any other value is written as a blank. Null flags have their own
 * meaning in gestioneStatoEsame's merge, where they stand for "unchanged", which is why a fully
 * null form exists.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

public class structStatoEsame implements Serializable
{
 public String prenotato = null, accettato = null, eseguito = null,
 fine_esecuzione = null,
               refertato = null, definitivo = null,
               scarico_materiale = null, appropriatezza = null,
               appropriato = null, non_appropriato = null,
               referto_sbloccato = null, materiale_in_visione = null,
               materiale_consegnato = null, firmato = null,
               sospeso = null, stato = null;
 /**
  * -1 after every init; gestioneStatoEsame.generateStatus sets it to the position constant of the
  * last milestone it finds, for example 9 when refertato is set.
  */
 public int indice_stato;

/**
 * Flags start at "0", not at the empty string that init() gives, so this constructor differs from
 * structStatoEsame(false).
 */
public structStatoEsame()
{
 init("0");
}

public structStatoEsame(String p_init)
{ init(p_init); }

public structStatoEsame(boolean p_init_nullo)
{
 if (p_init_nullo)
    init_nullo();
 else
     init();
}

 public void init()
 {
  prenotato = new String("");
  accettato = new String("");
  eseguito = new String("");
  fine_esecuzione = new String("");
  refertato = new String("");
  definitivo = new String("");
  stato = new String("");
  indice_stato = -1;
  scarico_materiale = new String("");
  appropriatezza = new String("");
  appropriato = new String("");
  non_appropriato = new String("");
  referto_sbloccato = new String("");
  materiale_in_visione = new String("");
  materiale_consegnato = new String("");
  firmato = new String("");
  sospeso = new String("");
 }

 public void init_nullo()
 {
  prenotato = null;
  accettato = null;
  eseguito = null;
  fine_esecuzione = null;
  refertato = null;
  definitivo = null;
  stato = null;
  indice_stato = -1;
  scarico_materiale = null;
  appropriatezza = null;
  appropriato = null;
  non_appropriato = null;
  referto_sbloccato = null;
  materiale_in_visione = null;
  materiale_consegnato = null;
  firmato = null;
  sospeso = null;
 }

 /**
  * Gives every flag, and stato, its own copy of p_init; a null p_init throws NullPointerException
  * from the String constructor.
  */
 public void init(String p_init)
 {
  prenotato = new String(p_init);
  accettato = new String(p_init);
  eseguito = new String(p_init);
  fine_esecuzione = new String(p_init);
  refertato = new String(p_init);
  definitivo = new String(p_init);
  stato = new String(p_init);
  indice_stato = -1;
  scarico_materiale = new String(p_init);
  appropriatezza = new String(p_init);
  appropriato = new String(p_init);
  non_appropriato = new String(p_init);
  referto_sbloccato = new String(p_init);
  materiale_in_visione = new String(p_init);
  materiale_consegnato = new String(p_init);
  firmato = new String(p_init);
  sospeso = new String(p_init);
 }

  /**
   * Copies all sixteen strings and indice_stato, so the clone can be passed to generateStatus,
   * which replaces fields of its argument, without the original changing.
   */
  public Object clone()
  {
    structStatoEsame struct_new = new structStatoEsame();

    struct_new.prenotato = prenotato;
    struct_new.accettato = accettato;
    struct_new.eseguito = eseguito;
    struct_new.fine_esecuzione = fine_esecuzione;
    struct_new.refertato = refertato;
    struct_new.definitivo = definitivo;
    struct_new.stato = stato;
    struct_new.indice_stato = indice_stato;
    struct_new.scarico_materiale = scarico_materiale;
    struct_new.appropriatezza = appropriatezza;
    struct_new.appropriato = appropriato;
    struct_new.non_appropriato = non_appropriato;
    struct_new.referto_sbloccato = referto_sbloccato;
    struct_new.materiale_in_visione = materiale_in_visione;
    struct_new.materiale_consegnato = materiale_consegnato;
    struct_new.firmato = firmato;
    struct_new.sospeso = sospeso;

    return struct_new;
  }

}
