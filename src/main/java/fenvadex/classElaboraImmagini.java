package fenvadex;

import raltavik.http.classColDataTable;
import raltavik.http.classImgHtmlObject;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

/**
 * classElaboraImmagini: Definisce un oggetto che implementa l'interfaccia IprocessDataTable
 * per inserire un'immagine nella colonna in funzione del tipo del referto letto dalla query.
 */
public class classElaboraImmagini implements IprocessDataTable{
  /**
   * Set by processData(Iview) for the current row and read by processColumn, so processData must
   * run for a row before that row's column is processed.
   */
  private String tipo_referto;

  public classElaboraImmagini(){
  }

  /**
   * processColumn : Aggiunge alla colonna l'immagine corrispondente al tipo del referto
   * @param colonna colonna della worklist
   * @return corrisponde alla stessa colonna con l'inserimento dell'immagine
   */
  @Override
  public classColDataTable processColumn(classColDataTable colonna){

    classImgHtmlObject image = null;
    // "0" gives green and "1" gives orange. Any other value, including the empty string left when
    // the field cannot be read, gives red.
    if (tipo_referto.equalsIgnoreCase("0"))
      image = new classImgHtmlObject("imagexPix/firma/green.jpg","",0);
    else if (tipo_referto.equalsIgnoreCase("1"))
      image = new classImgHtmlObject("imagexPix/firma/orange.jpg","",0);
    else
      image = new classImgHtmlObject("imagexPix/firma/red.jpg","",0);

    colonna.appendSome(image);
    return colonna;
  }

  /**
   * processData(Iview iview) : Legge il tipo del referto dalla riga corrente
   * @param iview
   * @return di default restituisce: &nbsp;
   */
    @Override
    public String processData(Iview iview){
    // Reset before reading, so a failed read leaves an empty type rather than the previous row's
    // type.
    tipo_referto = new String("");
    try{
    tipo_referto = iview.getField("TIPO_REFERTO");
    }
    catch(QuariLioException e){
      e.printStackTrace();
    }
    // The cell text is a non-breaking space; the image is added by processColumn.
    return "&nbsp;";
  }
    /**
   * processData(String) :
   * @param dbDate
   * @return di default restituisce vuoto
   */

  @Override
  public String processData(String dbDate)
   {
     return "";
   }

}
