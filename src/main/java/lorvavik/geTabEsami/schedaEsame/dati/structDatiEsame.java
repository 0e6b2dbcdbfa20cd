/*
 * Base exam record of four strings, extended by structProEsame, structRicettaEsame,
 * structTabEsaEsame and structTipoMod; the fields start empty or null depending on the
 * constructor.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

public class structDatiEsame implements Serializable
{
 public String iden = null, cod_dec = null, descr = null, cod_fisc = null;

 public structDatiEsame()
 {  init(); }

/**
 * true leaves all four fields null, and false gives empty strings. Because init and init_nullo are
 * called virtually, a subclass that overrides them changes what this constructor sets.
 */
public structDatiEsame(boolean p_init_nullo)
{
 if (p_init_nullo)
    init_nullo();
 else
     init();
}
 public void init()
 {
  iden = new String("");
  cod_dec = new String("");
  descr = new String("");
  cod_fisc = new String("");
 }

 public void init_nullo()
 {
  iden = null;
  cod_dec = null;
  descr = null;
  cod_fisc = null;
 }


  public Object clone()
  {
    structDatiEsame struct_new = new structDatiEsame(true);

    struct_new.iden = iden;
    struct_new.cod_dec = cod_dec;
    struct_new.descr = descr;
    struct_new.cod_fisc = cod_fisc;

    return struct_new;
  }
}
