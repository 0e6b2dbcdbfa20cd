package jallaLin;

import raltavik.http.classAHtmlObject;

/**
 * Crea le sole hyper-link di order (ascendente e discendente) per un WORKSHEET
 */
 public class classOrderWkObject {
  
   /**
    * Fields start empty and both directions start enabled, so a default instance renders an empty
    * string until links are set.
    */
   private String myObjAsc="";
   private String myObjDesc="";
   private String myLinkAsc="";
   private String myLinkDesc="";
   private boolean bolEnableOrderAsc =true;
   private boolean bolEnableOrderDesc =true;
   
   /**
     * Constructor
     */
    public classOrderWkObject()
    {
    }
    
    /**
    * Constructor
    * @param objAsc String
    * @param objDesc String
    */
   public classOrderWkObject(String objAsc,String objDesc)
    {
   	// This form leaves both links empty, so nothing is drawn until setLinkAscendente or
   	// setLinkDiscendente is called.
   	this.setObjectAscendente(objAsc);
   	this.setObjectDiscendente(objDesc);
    }

    /**
        * Constructor
        * @param objAsc object obj A
        * @param objDesc object obj B     
        * @param linkAsc object link A
        * @param linkDesc object link B
        */

	public classOrderWkObject(String objAsc,String objDesc,String linkAsc,String linkDesc)
    {
   	this.setObjectAscendente(objAsc);
   	this.setObjectDiscendente(objDesc);
	this.setLinkAscendente(linkAsc);
   	this.setLinkDiscendente(linkDesc);
    }

   /**
        * Set the object of ascendent order
        * @param objAsc String
        */
	public void setObjectAscendente(String objAsc)
    {
   	this.myObjAsc=objAsc;
    }
	
	/**
	        * Set the object of discendent order
	        * @param objDesc String
	        */
	public void setObjectDiscendente(String objDesc)
    {
   	this.myObjDesc=objDesc;
    }
	
	
	/**
        * Return the object of ascendent order
        */
	public final String getObjectAscendente()
    {
   	return(this.myObjAsc);
    }
 	
	   /**
	        * Return the object of discendent order
	        */
	public final String getObjectDiscendente()
    {
		return(this.myObjDesc);
    }
  
	   /**
        * Set the value of the  ascendent order
        * @param objLinkAsc String
        */
	public void setLinkAscendente(String objLinkAsc)
    {
   	this.myLinkAsc=objLinkAsc;
    }
	
	/**
        * Set the value of the  Discendent order
        * @param objLinkDesc String
        */
	public void setLinkDiscendente(String objLinkDesc)
    {
   	this.myLinkDesc=objLinkDesc;
    }
	
	/**
        * Return the value of the  ascendent order
        */
	public final String getLinkAscendente()
    {
   	return(this.myLinkAsc);
    }
	
	/**
     * Return the value of the  Discendent order
     */
	public final String getLinkDiscendente()
 {
	return(this.myLinkDesc);
 }
	

	   /**
        * Set if draw the object of ascendent order
        * @param bolStatus boolean
        */
	public void setEnableAscendente(boolean bolStatus)
    {
   	this.bolEnableOrderAsc=bolStatus;
    }
	/**
        * Set if draw the object of discendent order
        * @param bolStatus boolean
        */
	public void setEnableDiscendente(boolean bolStatus)
    {
   	this.bolEnableOrderDesc=bolStatus;
    }

	/**
        * Return if draw the object of ascendent order
        */
	public final boolean getEnableAscendente()
    {
   	return(this.bolEnableOrderAsc);
    }
		/**
	        * Return if draw the object of discendent order
	        */
	public final boolean getEnableDiscendente()
    {
   	return(this.bolEnableOrderDesc);
    }
	
	/**
	 * Builds up to two anchors with href "#" whose onclick runs the stored link script. A
	 * direction is drawn only when it is enabled and its link is non-empty. Empty label text falls
	 * back to "A" or "D". For example, both directions enabled with links and empty labels give
	 * the "A" anchor, then "&nbsp;", then the "D" anchor.
	 */
	public String makeOrderWkObject()
	{																  
		String objPrint="";
		classAHtmlObject tmpObj=null;
		if(this.bolEnableOrderAsc && !this.myLinkAsc.equalsIgnoreCase(""))
		{
			if(!this.myObjAsc.equalsIgnoreCase(""))
			{
				tmpObj=new classAHtmlObject();
				tmpObj.addAttribute("href","#");
				tmpObj.addEvent("onclick", this.myLinkAsc);
				tmpObj.appendSome(this.myObjAsc);
			}else{
				tmpObj=new classAHtmlObject();
				tmpObj.addAttribute("href","#");
				tmpObj.addEvent("onclick", this.myLinkAsc);
				tmpObj.appendSome("A");
			}
	
			objPrint=objPrint+tmpObj.toString();
		}
		 
		
		if(this.bolEnableOrderDesc && !this.myLinkDesc.equalsIgnoreCase(""))
		{
			if(!this.myObjDesc.equalsIgnoreCase(""))
			{
				tmpObj=new classAHtmlObject();
				tmpObj.addAttribute("href","#");
		    	tmpObj.addEvent("onclick", this.myLinkDesc);
		    	tmpObj.appendSome(this.myObjDesc);
			}else{
				tmpObj=new classAHtmlObject();
				tmpObj.addAttribute("href","#");
				tmpObj.addEvent("onclick", this.myLinkDesc);
				tmpObj.appendSome("D");
			}
			// The non-breaking space goes only between two anchors, never before a lone descending
			// one.
			if(!objPrint.equalsIgnoreCase(""))objPrint=objPrint+"&nbsp;";
			
    		objPrint=objPrint+tmpObj.toString();
		 }
		
		return(objPrint);
	}
 
}
