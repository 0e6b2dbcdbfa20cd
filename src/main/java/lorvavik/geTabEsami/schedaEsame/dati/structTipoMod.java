/*
 * Extends the base exam record with codice and overrides init and init_nullo so that they handle
 * only iden, codice and descr.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

public class structTipoMod extends structDatiEsame implements Serializable
{
 public String codice = null;

 public structTipoMod()
 {
   super();
   // Needed because super() already ran this class's init, after which codice's field initializer
   // reset it to null. cod_dec and cod_fisc are never assigned, so they stay null.
   init();
 }

public structTipoMod(boolean p_init_nullo)
{
 super(p_init_nullo);
 // The same reset of codice happens after super(p_init_nullo), so init or init_nullo has to run
 // again here.
 if (p_init_nullo)
    init_nullo();
 else
     init();
}

 public void init()
 {
   iden = new String("");
   codice = new String("");
   descr = new String("");
 }

 public void init_nullo()
 {
   iden = null;
   codice = null;
   descr = null;
 }


  public Object clone()
  {
    structTipoMod struct_new = new structTipoMod(true);

    struct_new.iden = iden;
    struct_new.codice = codice;
    struct_new.descr = descr;

    return struct_new;
  }
}
