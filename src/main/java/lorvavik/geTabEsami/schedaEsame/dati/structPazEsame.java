/*
 * Holds a person's identifying and personal data for an exam as ten strings, with no validation or
 * conversion; eta, eta_mesi and peso are kept as text like the other fields.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

public class structPazEsame implements Serializable
{
 public String iden = null, iden_infoweb = null,
               nome = null, cognome = null, data = null,
               eta = null, eta_mesi = null, peso = null,
               comune = null, cod_fisc = null;

 public structPazEsame()
 {  init(); }

/**
 * true leaves all ten fields null; false and the no-argument constructor set each field to an
 * empty string, so callers can compare or concatenate without null checks.
 */
public structPazEsame(boolean p_init_nullo)
{
 if (p_init_nullo)
    init_nullo();
 else
     init();
}
 public void init()
 {
  iden = new String("");
  iden_infoweb = new String("");
  nome = new String("");
  cognome = new String("");
  data = new String("");
  eta = new String("");
  eta_mesi = new String("");
  peso = new String("");
  comune = new String("");
  cod_fisc = new String("");
 }

 public void init_nullo()
 {
  iden = null;
  iden_infoweb = null;
  nome = null;
  cognome = null;
  data = null;
  eta = null;
  eta_mesi = null;
  peso = null;
  comune = null;
  cod_fisc = null;
 }


  /**
   * Builds an empty-string instance and then overwrites all ten fields with this object's
   * references, so the copy matches exactly, null fields included.
   */
  public Object clone()
  {
    structPazEsame struct_new = new structPazEsame();

    struct_new.iden = iden;
    struct_new.iden_infoweb = iden_infoweb;
    struct_new.nome = nome;
    struct_new.cognome = cognome;
    struct_new.data = data;
    struct_new.eta = eta;
    struct_new.eta_mesi = eta_mesi;
    struct_new.peso = peso;
    struct_new.comune = comune;
    struct_new.cod_fisc = cod_fisc;

    return struct_new;
  }
}
