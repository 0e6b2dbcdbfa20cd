package rendaBex;

import raltavik.http.IHtmlObject;

/** 
 * <p>Title: Oggetto opzione di un menu Raltavik</p>
 * <p>Description: Serve per la realizzazione di un menu raltavik</p>
 */

public class classMenuOption 
{
  /**
   * Every field starts as "" rather than null.
   */
  public String strUrlImg = "";
  public String strLink = "";
  public String strDescrizione = "";
  public String strCssMenu="";
  public String strIdMenu="";
  public String strCssLinks="";
  public String strCssOver="";
  public String strCssNormal="";
  
  // css dell'oggetto button sull'icona
  public String strCssIcon="";
  
  /** Opzioni specifiche per carousel, ignorati altrimenti **/
  public String strLink_Carousel = "";
  public String strUrlImg_Carousel = "";
  public String strCodiceMultiLevel="";
  // tooltip del carousel
  public String strToolTipCarousel="";
  
  public String strIdButton="";
  // id sul menu a comparsa dell'immagine
  public String strIdLinkButton="";

  
  /**
   * out must be non-null, because its toString() becomes both the description and the carousel
   * tooltip.
   */
  public classMenuOption(String strUrlImg, String strLink, IHtmlObject out)
  {
    this(strUrlImg, strLink, out.toString());
    this.strUrlImg_Carousel = strUrlImg;
    this.strLink_Carousel = strLink;
  }
  
  /**
   * The carousel image, link and tooltip start as copies of the plain image, link and description.
   * Callers overwrite them when the carousel needs other values.
   */
  public classMenuOption(String strUrlImg, String strLink, String strDescrizione)
  {
    super();
    this.strUrlImg = strUrlImg;
    this.strLink = strLink;
    /**Opzioni specifiche per carousel**/
    strUrlImg_Carousel = strUrlImg;
    strLink_Carousel = strLink;
    this.strDescrizione = strDescrizione;
    strToolTipCarousel = strDescrizione;
  }

  /**
   * @param strUrlImg
   * @param strLink
   * @param strDescrizione
   * @param new_strCodiceMultiLevel
   */
  public classMenuOption(String strUrlImg, String strLink, String strDescrizione, String new_strCodiceMultiLevel)
  {
    this(strUrlImg, strLink, strDescrizione);
    this.strCodiceMultiLevel=new_strCodiceMultiLevel;
  }
  
  /**
   * Adds the ids of the icon button and of the image's pop-up link to the multilevel code.
   */
  public classMenuOption(String strUrlImg, String strLink, String strDescrizione, String new_strCodiceMultiLevel,String strIdButton, String strIdLinkButton)
  {
    this(strUrlImg, strLink, strDescrizione);
    this.strCodiceMultiLevel=new_strCodiceMultiLevel;
    
    this.strIdButton=strIdButton;
    
    this.strIdLinkButton=strIdLinkButton;
  }
  
}
