/*
 * Renders a table column that shows whether a report has been printed. processData(Iview) reads
 * the row's STAMPATO field into referto_stampato. processColumn then uses that state to set the
 * tooltip and, when the report is printed, appends a print icon. processData must therefore run
 * for a row before processColumn.
 */
package processClass;

import raltavik.http.classColDataTable;
import raltavik.http.classImgHtmlObject;

import rendaBex.classStringUtil;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

public class classRefertoFirmatoStampato implements IprocessDataTable
{
  /**
   * 0 means not printed and 1 means printed. It is reset to 0 at the start of each processData
   * call, so a failed read shows the row as not printed.
   */
  private int referto_stampato = 0;




  public classRefertoFirmatoStampato()
  {
  }


  public classColDataTable processColumn(classColDataTable columnObj)
  {
    classImgHtmlObject myCol = null;
    switch (referto_stampato)
    {
      case 0: // referto non stampato
        columnObj.addAttribute("title","Referto NON Stampato");
        break;
      case 1: // referto stampato
        myCol = new classImgHtmlObject("imagexPix/contextMenu/ico_stampa.gif","",0);
        columnObj.addAttribute("title","Referto Stampato");
        columnObj.appendSome(myCol);
      break;
    }
    return columnObj;
  }

  public String processData(Iview idenVista)
  {
    String myData = null;
    referto_stampato = 0;
    try
    {
      myData = idenVista.getField("STAMPATO").toString();
      if(classStringUtil.checkNull(myData).equalsIgnoreCase("S"))
        referto_stampato = 1;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // The cell text is empty; the visible content comes from processColumn.
    return "";
  }

  public String processData(String data)
  {
    return "&nbsp;";
  }

}
