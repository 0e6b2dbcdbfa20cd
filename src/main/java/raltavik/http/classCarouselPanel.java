package raltavik.http;

import rendaBex.classStringUtil;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>Title: RALTAVIK-HTTP </p>
 * <p>Description: definizione di oggetti del CAROUSEL </p>
 * @see classCarousel
 */
public class classCarouselPanel 
{
  //intestazioni (classi css) carousel
  private static final String panelCarousel_defaultClass = "panelCarousel";
  private static final String singleElemCarousel_defaultClass = "singleElemCarousel";
  private static final String labelSingleElemCarousel_defaultClass = "labelSingleElemCarousel";

  /**
   * The empty string means no truncation. Any other value must parse as an int.
   */
  private String numCharLimitazTesto = "";

  //attributi "esterni"
  private String panelCarouselClass = "";
  private String singleElemCarouselClass = "";
  private String labelSingleElemCarouselClass = "";
  private String panelCarouselId = "";
  /**
   * Extra attributes copied onto the image of every rendered panel. A repeated name keeps the last
   * value.
   */
  private Hashtable<String,String> hashImgAttributes=new Hashtable<String,String>(); //<nome_attributo,valore_attributo>

  //attributi localmente sulla classe
  private String infoToolTip = "";
  private String urlImgCarousel = "";
  private String linkCarousel = "";

  public classCarouselPanel()
  {
  }

  //setta l'url dell'immagine del carousel
  public void setUrlImgCarousel(String urlImgCarousel)
  {
    this.urlImgCarousel = urlImgCarousel;
  }

  //setta il link del carousel
  public void setLinkCarousel(String linkCarousel)
  {
    this.linkCarousel = linkCarousel;
  }

  //setta le tooltip dell'immagine o il nome del panel carousel
  public void setInfoToolTip(String infoToolTip)
  {
    this.infoToolTip = infoToolTip;
  }

  public void setNumCharLimitazTesto( String numStr )
  {
    this.numCharLimitazTesto = numStr;
  }

  //setta il nome della classe css del panel carousel (panelCarousel)
  public void setPanelCarouselClass(String panelCarouselClass)
  {
    this.panelCarouselClass = panelCarouselClass;
  }

  //setta il nome della classe css del singlelement carousel (singleElemCarousel)
  public void setSingleElemCarouselClass(String singleElemCarouselClass)
  {
    this.singleElemCarouselClass = singleElemCarouselClass;
  }

  //setta il nome della classe css del label single element carousel (labelSingleElemCarousel)
  public void setLabelSingleElemCarouselClass(String labelSingleElemCarouselClass)
  {
    this.labelSingleElemCarouselClass = labelSingleElemCarouselClass;
  }

  //setta l'id del panel carousel
  public void setPanelCarouselId(String myid)
  {
    this.panelCarouselId = myid;
  }


  //getter di classCarouselPanel
  public String getUrlImgCarousel()
  {
    return this.urlImgCarousel;
  }

  public String getLinkCarousel()
  {
    return this.linkCarousel;
  }

  public String getInfoToolTip()
  {
    return this.infoToolTip;
  }

  public String getNumCharLimitazTesto()
  {
    return this.numCharLimitazTesto;
  }

  public String getPanelCarouselClass()
  {
    return this.panelCarouselClass;
  }

  public String getSingleElemCarouselClass()
  {
    return this.singleElemCarouselClass;
  }

  public String getLabelSingleElemCarouselClass()
  {
    return this.labelSingleElemCarouselClass;
  }

  public String getPanelCarouselId()
  {
    return this.panelCarouselId;
  }
  
  //aggiunge un attributo html ad un elemento IMG
  public void addAttributeToImg(String attribute,String value)
  {
    hashImgAttributes.put(attribute, value);
  }
  
  
  //div della prima gallery versione: panelCarousel
  public classDivHtmlObject getHtmlObject()
  {
    String toolTipImg = "";
    String hrefImg = "";
    IHtmlObject myImgLink=null;
    IHtmlObject divDom=null;
    classImgHtmlObject displayImg=null;
    
    //definisce il Div
    divDom = new classDivHtmlObject();
    
    if (this.getPanelCarouselClass().equalsIgnoreCase(""))
    {
      divDom.addAttribute("class", this.panelCarousel_defaultClass);
    }
    else
    {
      divDom.addAttribute("class", this.getPanelCarouselClass() );
    }     
    
    if ( !(this.getPanelCarouselId().equalsIgnoreCase("") ) )
    {
      //setta l'id al panel carousel
      divDom.addAttribute("id", this.getPanelCarouselId() );
    }
    
    hrefImg=this.getLinkCarousel();
    
    myImgLink = new classAHtmlObject("#");
    if (!hrefImg.equalsIgnoreCase(""))
    {
      //si riempi l'EVENT con il link
      myImgLink.addEvent("onclick",hrefImg);
    }
    
    //controllo dell'img src
    toolTipImg = this.getUrlImgCarousel();
    // An empty image URL becomes "#", so an img tag is always emitted.
    if (toolTipImg.equalsIgnoreCase(""))
    {
      //url immagine assente quindi img src a "#"
      toolTipImg = "#";
    }
    
    //link contenente l'immagine
    displayImg = new classImgHtmlObject( toolTipImg, this.getInfoToolTip(), 0 );
    this.appendAttributes(displayImg,this.hashImgAttributes);
    myImgLink.appendSome(displayImg);
    
    //div -> contenuto
    divDom.appendSome(myImgLink);

    return (classDivHtmlObject)divDom;
    
  }//fine metodo getHtmlObject

  //div della seconda gallery versione: panelCarousel con label
  public classDivHtmlObject getHtmlObjectWithLabel()
  {
    String toolTipImg="",hrefImg="";
    classDivHtmlObject divDom=null;
    IHtmlObject myImgLink=null;
    classSpanHtmlObject spanDom=null;
    classImgHtmlObject displayImg=null;
    
    //definisce il Div
    divDom = new classDivHtmlObject();
    
    if (this.getPanelCarouselClass().equalsIgnoreCase(""))
    {
      divDom.addAttribute("class", this.panelCarousel_defaultClass);
    }
    else
    {
      divDom.addAttribute("class", this.getPanelCarouselClass() );
    }     
    
    if ( !(this.getPanelCarouselId().equalsIgnoreCase("") ) )
    {
      //setta l'id al panel carousel
      divDom.addAttribute("id", this.getPanelCarouselId() );
    }
    
    hrefImg=this.getLinkCarousel();
    
    myImgLink = new classAHtmlObject("#");
    if (!hrefImg.equalsIgnoreCase(""))
    {
      //si riempi l'EVENT con il link
      myImgLink.addEvent("onclick",hrefImg);
    }
    
    //controllo dell'img src
    toolTipImg = this.getUrlImgCarousel();
    if (toolTipImg.equalsIgnoreCase(""))
    {
      //url immagine assente quindi img src a "#"
      toolTipImg = "#";
    }
    
    //link contenente l'immagine
    displayImg = new classImgHtmlObject( toolTipImg, this.getInfoToolTip(), 0 );
    this.appendAttributes(displayImg,this.hashImgAttributes);
    myImgLink.appendSome(displayImg);
    
    //creo uno span che contiene l'img e la label
    spanDom= new classSpanHtmlObject();
    
    if (this.getSingleElemCarouselClass().equalsIgnoreCase(""))
    {
      spanDom.addAttribute("class", singleElemCarousel_defaultClass );
    }
    else
    {
      spanDom.addAttribute("class", this.getSingleElemCarouselClass() );
    }    
    
    
    //etichetta contenente la descrizione
    IHtmlObject labelDom=null;
    if( this.getNumCharLimitazTesto().equalsIgnoreCase("") )
    {
      labelDom = new classLabelHtmlObject(this.getInfoToolTip());
    }
    else
    {
      // A non-numeric limit throws NumberFormatException here and is not caught.
      String textToShow = classStringUtil.limitazioneTesto(this.getInfoToolTip(), Integer.parseInt(this.getNumCharLimitazTesto()), "...");
      labelDom = new classLabelHtmlObject( textToShow );
    }
    
    if (this.getLabelSingleElemCarouselClass().equalsIgnoreCase(""))
    {
    	labelDom.addAttribute("class", this.labelSingleElemCarousel_defaultClass);
    }
    else
    {
    	labelDom.addAttribute("class", this.getLabelSingleElemCarouselClass() );
    }
    
    // The title always carries the full tooltip, even when the shown label is shortened.
    labelDom.addAttribute("title", this.getInfoToolTip());
    
    myImgLink.appendSome(labelDom);
    
    spanDom.appendSome(myImgLink);
    
    divDom.appendSome(spanDom);
    
    return divDom;
    
  }//fine metodo getHtmlObjectWithLabel
  
  /**
   * A null object is skipped. Any failure while copying is printed and not passed on.
   */
  private void appendAttributes(IHtmlObject myObj, Hashtable hashAttributi)
  {
	  try {
		  String curKey=null;
		  
		  //verifica la validita' di myObj
		  if (myObj==null)
		  {
			  return;
		  }
		  
		  if (hashAttributi!=null)
		  {
			  Enumeration enumKey = hashImgAttributes.keys();
			  while (enumKey.hasMoreElements())
			  {
				  curKey=(String) enumKey.nextElement();
				  myObj.addAttribute(curKey, (String) hashAttributi.get(curKey));
			  }
		  }
	  }
	  catch ( Exception e ) {
		  e.printStackTrace();
	  }	  
  }


}// classCarouselPanel
