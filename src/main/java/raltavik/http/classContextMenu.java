package raltavik.http;

import org.apache.ecs.html.Div;

/**
 * <p>Title: RALTAVIK-HTTP </p>
 * <p>Description: definizione di oggetti del CONTEXTUAL MENU </p>
 * @see classDropDownMenu
 */
public class classContextMenu extends classDropDownMenu
{
  private Div livello=null;

  public classContextMenu(String myID)
  {
    // Fixes the last constructor argument to "contextualMenu" for every context menu.
    super(myID, "contextualMenu" );
  }

  public classContextMenu(String myID,String classeIntestazione)
  {
    super(myID, classeIntestazione ,"contextualMenu" );
  }

  public String setLinkMenuOnClick()
  {
    return ("javascript:hideContextMenu();");
  }

  //restituisce l'evento per il livello
  public String setLinkMenuOnContext()
  {
    return ("return MenuTxDx();");
  }

  /**
   * Wraps the inherited table in a div that starts hidden and absolutely placed, so a script can
   * show and move it.
   */
  private String makeContextMenu()
  {
    String result="";
    Div divo=null;
    
    try {
      //contenitore (o livello)
      divo = new Div();      
      divo.addAttribute("id",this.prefixID);
      divo.setStyle("position: Absolute; visibility:hidden;");
      
      //tabella contenitore
      super.getTable().addAttribute( "id",this.prefixID+"_table");
      super.getTable().addAttribute( "class",this.classeTabella);
      
      //bordi vuoti
      super.getTable().addAttribute( "border","0");
      super.getTable().addAttribute( "cellpadding","0");
      super.getTable().addAttribute( "cellspacing","0");

      //inserisce la tabella nel div
      divo.addElement(super.getTable().toString());

      //restituisci il div del menu contestuale
      result=divo.toString();
    }
    catch ( Exception e ) {
      // Failures are returned as HTML error text through RaltavikHttpException instead of being
      // thrown.
      result=(new RaltavikHttpException(e)).toHTMLText();
    }
    return result;
  }

  public String toString()
  {
    String tmpStr="";
    tmpStr=this.makeContextMenu();
    return tmpStr;
  }

}
