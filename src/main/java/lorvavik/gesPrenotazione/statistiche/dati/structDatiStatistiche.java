/*
 * Holds the department and date that filter the statistics. init sets both to empty strings.
 */
package lorvavik.gesPrenotazione.statistiche.dati;

import java.io.Serializable;

public class structDatiStatistiche implements Serializable
{

  public String  reparto = null;
  public String  data    = null;
    
  public structDatiStatistiche()
  {
    this.init();
  }
    
  public void init()
  {
    this.reparto = new String("");
    this.data    = new String("");
    
  }  
  
}
