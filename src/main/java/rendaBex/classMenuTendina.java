/*
 * Pairs a dropdown menu with the div button that opens it, both kept as public fields.
 */
package rendaBex;

import raltavik.http.classDivButton;
import raltavik.http.classDropDownMenu;

public class classMenuTendina 
{
  public classDropDownMenu myDDMenu = null;
  public classDivButton divButton = null;
  
  public classMenuTendina(classDivButton divAperturaMenu, classDropDownMenu ddMenu)
  {
    this.divButton = divAperturaMenu;
    this.myDDMenu = ddMenu;
  }
}
