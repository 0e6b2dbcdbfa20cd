/*
 * Draws the footer bar of the exam-selection page with two buttons. btContinue calls avanti().
 * btCancel runs m_close_js, which datiSelect has already limited to a single call or replaced by
 * its default.
 */
package lorvavik.geTabEsami.sceltaEsami;

import raltavik.http.classDivButton;
import raltavik.http.classTabHeaderFooter;

public class footSeleziona
{
   public footSeleziona()
   {
   }
   
   public String draw(datiSelect paramSelect)
   {
      classTabHeaderFooter table= new classTabHeaderFooter("&nbsp;");
      
      table.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
      table.addColumn("classButtonHeader", 
                            new classDivButton("", "pulsante", "javascript:avanti();", "btContinue", "").toString());
      table.addColumn("classButtonHeader", 
                            new classDivButton("", "pulsante", "javascript:" + paramSelect.m_close_js, "btCancel", "").toString());

      return(table.toString());
   }
}
