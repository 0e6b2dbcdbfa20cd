/*
 * Extends the base exam record with data and tipo, which have no field initializer; both
 * constructors set them, empty or null, in step with the inherited fields.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

public class structRicettaEsame extends structDatiEsame implements Serializable
{
 public String data, tipo;

 public structRicettaEsame()
 {
  super();

  data = new String("");
  tipo = new String("");
 }

public structRicettaEsame(boolean p_init_nullo)
{
 super(p_init_nullo);

 if (p_init_nullo)
 {
    data = null;
    tipo = null;
 }
 else
 {
     data = new String("");
     tipo = new String("");
 }
}

  /**
   * Copies the references of iden, cod_dec, descr, data and tipo into a fresh no-argument
   * instance.
   */
  public Object clone()
  {
    structRicettaEsame struct_new = new structRicettaEsame();

    struct_new.iden = iden;
    struct_new.cod_dec = cod_dec;
    struct_new.descr = descr;
    struct_new.data = data;
    struct_new.tipo = tipo;

    return struct_new;
  }
}
