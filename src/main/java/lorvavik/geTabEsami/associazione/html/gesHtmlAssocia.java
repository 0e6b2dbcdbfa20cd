/*
 * Produces the page returned after an association: a head from htmlAssociaIntestazione and a body
 * holding only a script that calls chiudi(), which is defined in the linked script rather than in
 * Java.
 */
package lorvavik.geTabEsami.associazione.html;

import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;

public class gesHtmlAssocia
{
   public gesHtmlAssocia()
   {
      
   }
   
   public String draw(functionObj globalObj)
   {
      String ret= new String("");
      Document  doc= new Document();
      
      doc.setHead(new htmlAssociaIntestazione().get_head(globalObj.bUtente));
         
      // Js
      ret += "\n<script>\n";
      ret += "\tchiudi();";     
      ret += "\n</script>\n";
      doc.appendBody(ret);
      
      return(doc.toString());
   }
}
