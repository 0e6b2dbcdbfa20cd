/*
 * Handles one request for the agenda-generation page. It holds a functionObj and a functionDB
 * built from the servlet context, request and session. gestisci assembles the form page: the head
 * from agendaIntestazione, the form body from agendaCorpoHtml, and a script that fills the labels
 * and defines a_id from the IDs gathered while drawing. genera reads the ngiorni and hIdenArea
 * parameters and calls the generation stored procedures. It returns either a script that alerts
 * success and goes back, or the exception message.
 */
package lorvavik.gesPrenotazione.generaAgenda;

import raltavik.http.classFormHtmlObject;
import raltavik.sql.SqlQueryException;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.CallableStatement;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * @functionDB fDB
 * @functionObj fObj
 * @string oHtml : codice html di destinazione
 */
public class agendaGestione
{
    private functionDB  fDB  = null;
    private functionObj fObj = null;
    /**
     * Result of genera, cleared at the start of each call.
     */
    private String      oHtml = null;
    
    public agendaGestione(ServletContext sCont,HttpServletRequest request, HttpSession sess)
    {
        // Classi globali
        this.fObj = new functionObj(sCont,request,sess);
        this.fDB  = new functionDB(this.fObj);
        this.oHtml = new String("");
    }
    
    public String gestisci()
    {
        agendaIntestazione agendaInt = new agendaIntestazione();
        agendaCorpoHtml    agendaCorpo = new agendaCorpoHtml();
        Body               body        = new Body();
        Document           doc         = new Document();
        classFormHtmlObject form;
        
        form = new classFormHtmlObject("gestione_agenda","","POST","");
        doc.setHead(agendaInt.draw(this.fObj));
        // The body must be drawn before getID is read below, because the ID list is filled during
        // draw.
        form.appendSome(agendaCorpo.draw(this.fDB));
        body.addElement(form.toString());
        // For IDs '3','7' this emits var a_id = new Array('3','7'); used by the row click
        // handlers.
        body.addElement("\n<SCRIPT>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n\tvar a_id = new Array(" + agendaCorpo.getID() + ");\n</SCRIPT>\n");
        classJsObject.setNullContextMenuEvent(body,this.fDB.getUser());
        
        doc.setBody(body);
        return doc.toString();
    }
    
    /**
     * An empty hIdenArea gives a single SP_GENERAAGENDA call for all areas; otherwise
     * SP_GENERAAGENDA_AREA runs once per area. Each call is committed separately, so a failure
     * partway leaves earlier areas committed.
     */
    public String genera()
    {
        String sql         = new String("");
        String sTipoAgenda = new String("");
        String ngiorni     = new String("");
        String idenArea    = null;
        CallableStatement proc  = null;

        // Default del caso
        ngiorni   = this.fDB.getParam().getParam("ngiorni");
        idenArea  = this.fDB.getParam().getParam("hIdenArea");
        this.oHtml = "";
        // Chiamata della procedura di generazione
        try
        {
            if(idenArea.equalsIgnoreCase(""))
            {
                sql    = "{call SP_GENERAAGENDA(?, ?)}";
                proc   = this.fDB.getConnectData().prepareCall(sql);
                proc.setInt(1,this.fDB.getGlobal().ggprima);
                // ggprima is the first argument and the requested day count the second; a
                // non-numeric ngiorni throws NumberFormatException, which is not among the caught
                // exceptions.
                proc.setInt(2,Integer.parseInt(ngiorni));
                proc.executeUpdate();
                this.fDB.getConnectData().commit();
                proc.close();
                proc = null;
            }
            else
            {
                sql = "{call SP_GENERAAGENDA_AREA(?, ?, ?)}";
                // For "12*15" the string becomes "12*15*" and splits into "12" and "15"; empty
                // pieces from "**" are skipped below.
                idenArea += "*";
                String[] aff = idenArea.split("[*]");
                
                for(int i = 0; i < aff.length; i++)
                {
                    if(!aff[i].equalsIgnoreCase(""))
                    {
                        proc   = this.fDB.getConnectData().prepareCall(sql);
                        proc.setInt(1,this.fDB.getGlobal().ggprima);
                        proc.setInt(2,Integer.parseInt(ngiorni));
                        proc.setInt(3,Integer.parseInt(aff[i]));
                        proc.executeUpdate();
                        this.fDB.getConnectData().commit();
                        proc.close();
                        proc = null;
                    }
                }
            }
            
            this.oHtml = "<SCRIPT>\n";
            this.oHtml += "\talert('Generazione completata con successo!');\n";
            this.oHtml += "\thistory.back();\n";
            this.oHtml += "</SCRIPT>";
            
        }
        catch (SQLException ex)      { this.oHtml = ex.getMessage(); }
        catch (SqlQueryException ex) { this.oHtml = ex.getMessage(); }
        finally
        {
            // Closes a statement left open when an exception came between prepareCall and close.
            if(proc != null)
            {
                try { proc.close(); } catch (SQLException ex) { }
                proc = null;
            }
        }
        
        // Fine gestione
        return this.oHtml;
    }
    
}
