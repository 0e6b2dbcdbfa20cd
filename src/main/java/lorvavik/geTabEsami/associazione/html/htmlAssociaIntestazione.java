/*
 * Builds the HTML head for the association closing page, linking the normal body stylesheet and
 * the associazione.js script; draw renders that same head as a string.
 */
package lorvavik.geTabEsami.associazione.html;

import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;

import valvaLio.classJsObject;

public class htmlAssociaIntestazione
{
   public classHeadHtmlObject get_head(baseUser bUtente)
   {
      classHeadHtmlObject head= null;
      classJsObject classJs= null;

      head= new classHeadHtmlObject();
      classJs= new classJsObject();

      // Both paths are relative, so they resolve against the URL of the page that embeds this
      // head.
      head.addCssLink("std/css/normalBody.css");

      // AddJs
      head.addJSLink("std/jscript/GesTabEsame/associazione.js");
   
      return(head);
   }
   
   public String draw(baseUser bUtente)
   {
      return(get_head(bUtente).toString());
   }
}
