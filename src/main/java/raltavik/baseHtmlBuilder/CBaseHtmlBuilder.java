/*
 * Adds hover, naming, styling and click attributes to an ECS element. If both images are URLs, it
 * rebuilds each as an absolute address and wires onMouseOut and onMouseOver to a client-side
 * onMouse call. If both are Strings, it swaps the element's className instead. The remaining
 * attributes are added either way.
 */
package raltavik.baseHtmlBuilder;

import java.net.URL;

import org.apache.ecs.ElementAttributes;

public class CBaseHtmlBuilder

{

	public static void buildImgChangeImage 
	     (ElementAttributes img,Object imgNorm,Object imgOver,String sImgName,String onClick,String sSfondo)
	{ 

		String funcNorm = new String("");
		String funcOver = new String("");
		String sFuncOnOver = new String("");
		String sFuncOnOut  = new String("");

        // A null element returns without doing anything. Each later attribute is skipped only when
        // its own argument is null.
        if(img!=null)
		{
			if(imgNorm!= null && imgOver!= null)
			{	
				// Hover attributes need both arguments to be the same kind. A URL paired with a
				// String adds neither handler.
				if(	imgNorm.getClass()==URL.class && 
					imgOver.getClass()==URL.class)
				{
					// sono immagini
					URL imgUrlNorm = (URL) imgNorm;
					URL imgUrlOver= (URL) imgOver;
					
					String pathimgNorm = imgUrlNorm.getProtocol() + "://" + imgUrlNorm.getHost()
								+ (imgUrlNorm.getPort() != -1 ? ":" + imgUrlNorm.getPort() : "");

					if(!imgUrlNorm.getFile().startsWith("/"))
					{
						pathimgNorm = pathimgNorm.concat("/");
					}
					
					pathimgNorm = pathimgNorm.concat(imgUrlNorm.getFile());
				
					img.addAttribute("onMouseOut",
								"onMouse(this, \""+pathimgNorm+"\", \"OUT\");");
		
					String pathimgOver = imgUrlOver.getProtocol() +
								"://"+imgUrlOver.getHost()
								+ (imgUrlOver.getPort() != -1 ? ":" + imgUrlOver.getPort() : "");
		
					if(!imgUrlOver.getFile().startsWith("/"))
					{
							pathimgOver = pathimgOver.concat("/");
					}
		
					pathimgOver = pathimgOver.concat(imgUrlOver.getFile());
		
					img.addAttribute("onMouseOver",
								"onMouse(this, \""+pathimgOver+"\", \"OVER\");");
				}
				else
				{
					if( imgNorm.getClass()==java.lang.String.class &&
						imgOver.getClass()==java.lang.String.class)
					{
						// sono stili di sistema
						String sSystemStyleNorm = (String) imgNorm;
						String sSystemStyleOver = (String) imgOver;
						
						img.addAttribute("onMouseOut",		"javascript:this.className=\""+ sSystemStyleNorm + "\";");							
						img.addAttribute("onMouseOver", 	"javascript:this.className=\""+ sSystemStyleOver + "\";");
					}
					
				}
			}			

			if (sSfondo!=null)
				img.addAttribute("CLASS", 	sSfondo);
			if (sImgName!=null)
            {
            	img.addAttribute("NAME", sImgName);
            	img.addAttribute("ID", sImgName);			
            }	

			// BORDER is set to 0 on every non-null element, whatever the other arguments are.
			img.addAttribute("BORDER","0");	

			if (onClick!=null)
				img.addAttribute("onClick", onClick);
        }
	}


}
