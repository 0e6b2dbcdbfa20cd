/*
 * Holds four descriptive strings, using the same empty-or-null initialisation and
 * reference-copying clone as the other structs in this package.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

public class structLeaPrestazione implements Serializable
{
 public String descr = null, codice = null, garanzia = null, primo_acc = null;

 public structLeaPrestazione()
 {  init(); }

/**
 * true leaves all four fields null; false, like the no-argument constructor, sets them to empty
 * strings.
 */
public structLeaPrestazione(boolean p_init_nullo)
{
 if (p_init_nullo)
    init_nullo();
 else
     init();
}
 public void init()
 {
  descr = new String("");
  codice = new String("");
  garanzia = new String("");
  primo_acc = new String("");
 }

 public void init_nullo()
 {
  descr = null;
  codice = null;
  garanzia = null;
  primo_acc = null;
 }


  public Object clone()
  {
    // Starts from a null-initialised instance and then copies all four references into it.
    structLeaPrestazione struct_new = new structLeaPrestazione(true);

    struct_new.descr = descr;
    struct_new.codice = codice;
    struct_new.garanzia = garanzia;
    struct_new.primo_acc = primo_acc;

    return struct_new;
  }
}
