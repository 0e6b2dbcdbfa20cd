/*
 * Extends the base exam record with four parallel string arrays sized by init, plus a two-column
 * a_lista that addEsame grows by one row per call, holding p_esame in column 0 and p_data in
 * column 1.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

public class structTabEsaEsame extends structDatiEsame implements Serializable
{

 public String cod_esa[] = null, tmp_esa[] = null,
               corpo[] = null, metodica[] = null;
 public String a_lista[][] = null;

 /**
  * init(1) leaves one null entry in each array and one null row in a_lista, so the first addEsame
  * after this constructor lands at index 1; structTabEsaEsame(false) starts with empty arrays
  * instead.
  */
 public structTabEsaEsame()
 {
  super();
  init(1);
 }

public structTabEsaEsame(boolean p_init_nullo)
{
 super(p_init_nullo);

 if (p_init_nullo)
 {
    cod_esa = null;
    tmp_esa = null;
    corpo = null;
    metodica = null;
    a_lista = null;
 }
 else
     init(0);
}

 public void init(int p_nelem)
 {
  cod_esa = new String[p_nelem];
  tmp_esa = new String[p_nelem];
  corpo = new String[p_nelem];
  metodica = new String[p_nelem];
  a_lista = new String[p_nelem][2];
 }

 /**
  * Copies every row into an array one row longer and puts the new pair last, so each call costs
  * time in proportion to the list length. For example, from length 0 the loop is skipped and the
  * pair becomes row 0. a_lista must be non-null, which structTabEsaEsame(true) does not provide.
  */
 public void addEsame(String p_esame, String p_data)
 {
  String[][] temp = new String[a_lista.length + 1][2];
  int i;

  for(i=0; i<temp.length -1; i++)
    {
      temp[i][0] = a_lista[i][0];
      temp[i][1] = a_lista[i][1];
    }
  temp[i][0] = p_esame;
  temp[i][1] = p_data;
  a_lista = temp;
 }

 public void addEsame(String p_esame)
 { addEsame(p_esame, new String("")); }

  /**
   * The arrays are shared rather than copied, so writing an element through either object shows in
   * both.
   */
  public Object clone()
  {
    structTabEsaEsame struct_new = new structTabEsaEsame();

    struct_new.iden = iden;
    struct_new.cod_dec = cod_dec;
    struct_new.descr = descr;
    struct_new.cod_esa = cod_esa;
    struct_new.tmp_esa = tmp_esa;
    struct_new.corpo = corpo;
    struct_new.metodica = metodica;

    return struct_new;
  }
}
