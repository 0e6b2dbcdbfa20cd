package processClass;

import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;

import rendaBex.classStringUtil;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

/**
*
* se MIME_TYPE e' vuoto e DESCR e' "CAREBOX DOCUMENT" si tratta di un documento del documentale
* ---richiamo la procedura javascript apriUrlDoc()
* altrimenti si tratta di un allegato
* ---richiamo la procedura javascript visualizzaDocumento()
*/
public class classTipoDocumentoAllegato implements IprocessDataTable
{
  private Iview infoVista = null;

  public classTipoDocumentoAllegato()
  {
  }

  public classColDataTable processColumn(classColDataTable columnObj)
  {
    return columnObj;
  }

  public String processData(Iview idenVista)
  {
    classAHtmlObject anchor = null;
    try
    {
      anchor = new classAHtmlObject();
      anchor.addAttribute("href","#");
      if ((idenVista.getField("MIME_TYPE").equalsIgnoreCase("")) && (idenVista.getField("DESCR").equalsIgnoreCase("CAREBOX DOCUMENT")))
      {
        try
        {
          anchor.addEvent("onclick","javascript:apriUrlDoc('" + classStringUtil.processReportText(idenVista.getField("URL_DOC").toString()) + "');");
        }
        catch (Exception ex)
        {
          anchor.addEvent("onclick","javascript:apriUrlDoc('');");
        }
        anchor.appendSome(idenVista.getField("DESCR"));
      }
      else
      {
        anchor.addEvent("onclick","javascript:visualizzaDocumento(this.parentElement.parentElement.sectionRowIndex);");
      }
    }
    catch (QuariLioException ex1)
    {
    }
    return anchor.toString();
  }

  public String processData(String data)
  {
    return data;
  }
}
