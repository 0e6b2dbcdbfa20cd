/*
 * Holds one row read by CCodiciScientifici.fillStruct; a new object starts with iden 0 and empty
 * strings.
 */
package raltavik.a_sql;

public class CCodiciScientificiData 
{
  public int iden;
  public String codice;
  public String descrizione;
  public String attivo;

  public CCodiciScientificiData() 
  {
    iden = 0;
    codice = new String("");
    descrizione = new String("");
    attivo = new String("");
  }
}
