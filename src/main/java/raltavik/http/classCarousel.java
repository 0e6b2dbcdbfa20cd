package raltavik.http;

import java.util.ArrayList;

/**
 * <p>Title: RALTAVIK-HTTP </p>
 * <p>Description: definizione di oggetti del CAROUSEL </p>
 * @see classCarouselPanel
 */
public class classCarousel
{
  //intestazioni (classi css) carousel
  private static final String beltCarousel_defaultClass = "beltCarousel";
  private static final String stepCarousel_defaultClass = "stepcarousel";

  private String idGalleryCarousel="";

  //lista pannelli
  private ArrayList<classCarouselPanel> listaPanel=null;

  //attributi "esterni"
  private String beltCarouselClass="";
  private String stepCarouselClass = "";
  private String beltCarouselID="";
  private boolean orderByDescription=false;

  public classCarousel()
  {

  }

  public classCarousel(String idGalleryCarousel)
  {
    this.setIdGalleryCarousel(idGalleryCarousel);
  }

  //aggiunge un pannello al carousel
  public void addPanel(classCarouselPanel myCpanel)
  {
    if (listaPanel == null)
    {
      listaPanel=new ArrayList<classCarouselPanel>();
    }

    listaPanel.add(myCpanel);
  }

  //aggiunge una lista di pannelli gallery carousel
  public void setPanelList(ArrayList<classCarouselPanel> myListaPanel)
  {
    this.listaPanel=myListaPanel;
  }

  //setta il nome della classe css del belt carousel (beltCarousel)
  public void setBeltCarouselClass(String val)
  {
    this.beltCarouselClass=val;
  }

  public String getBeltCarouselClass()
  {
    return this.beltCarouselClass;
  }

  //setta il nome della classe css del carousel (stepcarousel)
  public void setStepCarouselClass(String val)
  {
    this.stepCarouselClass=val;
  }

  public String getStepCarouselClass()
  {
    return this.stepCarouselClass;
  }

  //restituisce un carousel menu senza labels
  private IHtmlObject makeCarouselMenu()
  {
    classDivHtmlObject carouselDom=null,divodiv=null;
    IHtmlObject divPannello=null;
    int i=0;
    classCarouselPanel curCarouselPanel=null;

    //crea il Div "contenitore" e un Div figlio
    carouselDom=new classDivHtmlObject("mygallery_"+getIdGalleryCarousel());
    divodiv=new classDivHtmlObject();

    //setta gli attributi al Div figlio
    if (this.getBeltCarouselClass().equalsIgnoreCase(""))
    {
      divodiv.addAttribute("class", beltCarousel_defaultClass);
    }
    else
    {
      divodiv.addAttribute("class", this.getBeltCarouselClass() );
    }

    //c'e' la lista dei pannelli?
    if (listaPanel != null)
    {
      //per tutti gli elementi della lista dei pannelli...
      for (i=0; i < listaPanel.size(); i++)
      {
        curCarouselPanel = listaPanel.get(i);

        divPannello=curCarouselPanel.getHtmlObject();
        divodiv.appendSome(divPannello);
      }
    }

    //setta la classe al div contenitore
    if (this.getStepCarouselClass().equalsIgnoreCase(""))
    {
      carouselDom.addAttribute("class", stepCarousel_defaultClass );
    }
    else
    {
      carouselDom.addAttribute("class", this.getStepCarouselClass() );
    }

    //container -> contenuto
    carouselDom.appendSome( divodiv );

    carouselDom.toString();
    return carouselDom;
  }

  //restituisce un carousel menu con labels
  private IHtmlObject makeCarouselMenuWithLabel()
  {
    classDivHtmlObject carouselDom=null,divodiv=null;
    IHtmlObject divPannello=null;

    int i=0;
    classCarouselPanel curCarouselPanel=null;

    //crea il Div "contenitore" e un Div figlio
    carouselDom=new classDivHtmlObject("mygallery_"+getIdGalleryCarousel());
    divodiv=new classDivHtmlObject();

    //setta gli attritubti al Div figlio
    if (this.getBeltCarouselClass().equalsIgnoreCase(""))
    {
      divodiv.addAttribute("class", beltCarousel_defaultClass);
    }
    else
    {
      divodiv.addAttribute("class", this.getBeltCarouselClass() );
    }

    if ( !( this.getBeltCarouselID().equalsIgnoreCase("") ) )
    {
      //setta l'id al Div figlio
      divodiv.addAttribute("id",  getBeltCarouselID() );
    }

    //c'e' la lista dei pannelli?
    if (listaPanel!=null)
    {
      //per tutti gli elementi della lista dei pannelli...
      for (i=0; i < listaPanel.size(); i++)
      {
        curCarouselPanel = listaPanel.get(i);
        divPannello = curCarouselPanel.getHtmlObjectWithLabel();
        divodiv.appendSome(divPannello);
      }
    }

    //setta la classe al div contenitore
    if (this.getStepCarouselClass().equalsIgnoreCase(""))
    {
      carouselDom.addAttribute("class", stepCarousel_defaultClass );
    }
    else
    {
      carouselDom.addAttribute("class", this.getStepCarouselClass() );
    }

    //container -> contenuto
    carouselDom.appendSome( divodiv );

    carouselDom.toString();
    return carouselDom;
  }

  public IHtmlObject getHtmlObject()
  {
    return makeCarouselMenu();
  }

  public IHtmlObject getHtmlObjectWithLabel()
  {
    return makeCarouselMenuWithLabel();
  }


  /**
   * The plain string form always uses the label-less layout.
   */
  public String toString()
  {
    return makeCarouselMenu().toString();
  }

  /**
   * @param idGalleryCarousel the idGalleryCarousel to set
   */
  public void setIdGalleryCarousel(String idGalleryCarousel)
  {
    this.idGalleryCarousel = idGalleryCarousel;
  }

  /**
   * @param beltCarouselID the beltCarouselID to set
   */
  public void setBeltCarouselID(String beltCarouselID)
  {
    this.beltCarouselID = beltCarouselID;
  }

  /**
   * @param orderByDescription the orderByDescription to set
   */
  public void setOrderByDescription(boolean orderByDescription)
  {
    this.orderByDescription = orderByDescription;
  }

  /**
   * @return the idGalleryCarousel
   */
  public String getIdGalleryCarousel()
  {
    return idGalleryCarousel;
  }

  /**
   * @return the beltCarouselID
   */
  public String getBeltCarouselID()
  {
    return beltCarouselID;
  }

  /**
   * @return the orderByDescription
   */
  public boolean isOrderByDescription()
  {
    return orderByDescription;
  }

}
