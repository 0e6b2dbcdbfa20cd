/*
 * Fills the department and date from the request parameters Hreparto and data, with surrounding
 * spaces trimmed. The no-argument constructor leaves both empty.
 */
package lorvavik.gesPrenotazione.statistiche.dati;

import lorvavik.raltavik_function.obj.functionObj;

public class structStatistiche extends structDatiStatistiche
{
  
  // COSTRUTTORE
  public structStatistiche()
  {
  }
  
  // COSTRUTTORE
  public structStatistiche(functionObj fObj)
  {
    this.read(fObj);
  }
  
  public void read(functionObj fObj)
  {
    this.init();
    
    this.reparto = fObj.cParam.getParam("Hreparto").trim();
    this.data    = fObj.cParam.getParam("data").trim();
  }
}
