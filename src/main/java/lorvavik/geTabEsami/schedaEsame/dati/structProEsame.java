/*
 * Adds int_est to the base exam record; both constructors initialise the inherited fields first
 * and then set int_est to match, as an empty string or null.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

public class structProEsame extends structDatiEsame implements Serializable
{
 public String int_est = null;

 public structProEsame()
 {
   super();

   int_est = new String("");
 }

public structProEsame(boolean p_init_nullo)
{
 super(p_init_nullo);

 if (p_init_nullo)
    int_est = null;
 else
     int_est = new String("");
}

  /**
   * Copies the references of iden, cod_dec, descr and int_est into a fresh no-argument instance.
   */
  public Object clone()
  {
    structProEsame struct_new = new structProEsame();

    struct_new.iden = iden;
    struct_new.cod_dec = cod_dec;
    struct_new.descr = descr;
    struct_new.int_est = int_est;

    return struct_new;
  }
}
