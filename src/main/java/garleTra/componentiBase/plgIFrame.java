/*
 * Builds an iframe for a given URL and returns it wrapped in a div; draw must run before
 * get_attribute_engine, which reads the iframe that draw creates.
 */
package garleTra.componentiBase;

import generatoreEngine.html.generate_html.attribute.baseAttributeEngine;

import raltavik.http.classDivHtmlObject;
import raltavik.http.classIFrameHtmlObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/*Plugin per generare un iframe sulla pagina.
 */
public class plgIFrame extends baseAttributeEngine
{
    /**
     * Stays null until draw is called.
     */
    private classIFrameHtmlObject IFrame;
    
    public plgIFrame()
    {
        this.IFrame = null;
        super.set_percorso_engine("pagina.group_layer");
    }
    
    public void getValueContainer(String name_group) {}
    
    public Object get_attribute_engine()
    {
        classDivHtmlObject retorno = new classDivHtmlObject();
        super.set_generic(this.IFrame);
        // Dereferences IFrame, so calling this before draw throws NullPointerException.
        retorno.appendSome(this.IFrame.toString());
        return(retorno);
    }
   public void init(ServletContext application,HttpServletRequest request) {}
   public void draw(String resigro_url) 
   {
       // A null, empty or whitespace-only URL uses "blank" instead; for example, "  " trims to ""
       // and takes the else branch.
       if(resigro_url!=null && !resigro_url.trim().equalsIgnoreCase(""))
            this.IFrame = new classIFrameHtmlObject(resigro_url);
       else 
            this.IFrame = new classIFrameHtmlObject("blank");
       
            // Runs after either branch and stores the URL exactly as passed, including null or
            // blank values.
            this.IFrame.addAttribute("SRC_ORIGINE", resigro_url);
            this.IFrame.addAttribute("frameborder","0");
   }
}
