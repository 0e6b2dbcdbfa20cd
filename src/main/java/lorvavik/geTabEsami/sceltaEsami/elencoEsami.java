/*
 * Renders the already selected exams on the selection page. It draws a title bar, then a multi-row
 * select holding one option per id in m_a_sel_iden found in TAB_ESA. Beside it is a column with
 * two buttons that call the page's delete function named by m_del_esame. The class reuses the
 * a_col list and dataTable inherited from varStructScelta and rebuilds both on each draw.
 */
package lorvavik.geTabEsami.sceltaEsami;

import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

public class elencoEsami extends varStructScelta 
{
   /**
    * Returns the title table followed by the data table. A double click on the select and the
    * Escludi button both pass '' to the delete function, while Escludi tutti passes 'S'.
    */
   public String draw(datiSelect paramSelect, functionObj obj)
   {
      String      ret= new String("");
      functionHTML html= new functionHTML();
      classLabelHtmlObject lbl;
      classTabHeaderFooter table;
      classColDataTable classData;

      lbl= new classLabelHtmlObject("", "", "lblTitoloEsaSel");
      table= new classTabHeaderFooter(lbl);
      classData= new classColDataTable("TD", "", "");
      
      ret= table.toString();
      
      // a_col is object state, so it is cleared first; otherwise columns from an earlier draw
      // would join the new row.
      a_col.clear();

      // Combo seleziona
      a_col.add(html.creaColonnaSelect(carica_lista(paramSelect.m_a_sel_iden, obj), "", "onDblClick",
                  "javascript:" + nomeFunzione(paramSelect.m_del_esame) + "('');", "8") );
   
      // These attributes apply to the button column only.
      classData.addAttribute("class", "classTdLabel");
      classData.addAttribute("align", "center");

      // Pulsante escludi
      classData.appendSome(new classDivButton("", "pulsante", 
                              "javascript:" + nomeFunzione(paramSelect.m_del_esame) + "('');", "lblEscludi", "").toString());

      // Pulsante escludi tutti
      classData.appendSome(new classDivButton("", "pulsante", 
                              "javascript:" + nomeFunzione(paramSelect.m_del_esame) + "('S');", "lblEscludiTutti", "").toString());

      // Colonna pulsanti
      a_col.add(classData);

      dataTable= new classDataTable("", new classRowDataTable("", a_col));
      dataTable.addAttribute("class", "classDataEntryTable");

      return(ret + dataTable.toString());
   }
   
   /**
    * Accepts only an identifier or a dotted path such as del_esame or obj.del. Null or anything
    * else becomes empty, giving javascript:('');.
    */
   private String nomeFunzione(String nome)
   {
      if (nome != null && nome.matches("[A-Za-z_$][A-Za-z0-9_$.]*"))
         return(nome);
      return("");
   }

   // Carica Lista Esami
   private classSelectHtmlObject carica_lista(String sel_iden, functionObj globalObj)
   {
      // Each option value is IDEN*METODICA and its label is DESCR, e.g. 10*RX shown with the exam
      // description.
      classSelectHtmlObject ret= new classSelectHtmlObject("esami_sel");
      String           stmt= null;
      String           ss= new String("");
      String           iden_list= new String("");
      String           temp= new String("");
      String           list[]= null;
      ResultSet        rs= null;
      functionDB       fDB= null;
      functionStr      fStr= null;

      fDB= new functionDB(globalObj);
      fStr= new functionStr();

      // Without a globalObj, the select is returned with no options.
      if (globalObj != null)
      {
         // Creo lista identificativi di selezionati
         if (sel_iden == null)
            iden_list= "*";
         else
            iden_list= sel_iden + "*";

         // Appending * and splitting turns "10*12" into ["10","12"]. Null becomes "*", which
         // splits to an empty array because trailing empty strings are dropped.
         list= iden_list.split("[*]");
               
         for (int i= 0; i < list.length; i ++)
         {
            // Solo identificativi numerici, entrano nella query
            if (list[i].matches("-?\\d+"))   
            {
               try
               {
                  // One query per id, in list order, so the options follow the order of
                  // m_a_sel_iden; ids with no TAB_ESA row add nothing.
                  stmt= "IDEN = " + list[i];
                  rs= fDB.openRs("select IDEN, DESCR, METODICA from TAB_ESA where " + stmt);

                  try
                  {
                  if (rs.next())
                  {
                     // rs.wasNull() must be called right after getInt so that it refers to IDEN
                     // and not to a later column.
                     temp= fStr.verifica_dato(rs.getInt("IDEN"), rs.wasNull()) + "*" + fStr.verifica_dato(rs.getString("METODICA"));
                     
                     ss= fStr.verifica_dato(rs.getString("DESCR"));
                     ret.addOption(temp, ss);
                  }
                  }
                  finally
                  {
                  // Closing in finally releases the result set even when next or a getter fails.
                  // The outer catch then prints the message, and the loop moves on to the next id.
                  fDB.close(rs);
                  }
               }
               catch (SqlQueryException err)
               {
                  System.out.println(err.getMessage());
               }
               catch (SQLException err)
               {
                  System.out.println(err.getMessage());
               }
            }
         }
      }
      
      return(ret);
   }  
}
