/*
 * Serializable holder for one TAB_GIORNO_AREA row; ints default to -1, strings to empty, but loads
 * may leave strings null.
 */
package raltavik.a_sql;

import java.io.Serializable;

public class CTabGiornoAreaData implements Serializable
{
	public int    iden = -1;
  public int    iden_are = -1;
  public int    minuti = -1;
  public int    slot = -1;
  public String giorno = new String("");
  public String apre = new String("");
  public String chiude = new String("");
  public String prenotabile = new String("");
}
