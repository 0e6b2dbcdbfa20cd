/*
 * Renders, for one PROGRESSIVO value, a complete HTML page listing the current user's PRENOTA_CDC
 * rows from TAB_WORK. draw opens the query, then builds the head with CDCGiornoHtmlInt, and a POST
 * form named elenco that holds the row table from CDCGiornoHtmlElenco followed by the hidden
 * fields from CDCGiornoHtmlHidden. The form name and the hidden indice field must match what the
 * row click handlers write into, which is document.elenco.indice.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.elenco.giorno.html;

import raltavik.http.classFormHtmlObject;
import raltavik.sql.SqlQueryException;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CDCGiornoHtml extends functionDB {

    private functionObj fObj = null;

    public CDCGiornoHtml(functionObj fObj) {
        super(fObj);
        this.fObj = fObj;
    }

    public String draw(String progressivo) {
        String html = new String("");
        String sql = new String("");
        ResultSet rs = null;

        Document html_doc       = new Document(); //Documento
        Body html_body          = new Body(); //sezione body

        classFormHtmlObject html_form = new classFormHtmlObject("elenco", "", "POST", ""); //form

        // classi comprese nell'oggetto draw
        CDCGiornoHtmlInt ch_Int = new CDCGiornoHtmlInt();   //jvs
        CDCGiornoHtmlElenco ch_List = new CDCGiornoHtmlElenco(); //elenco
        CDCGiornoHtmlHidden ch_hidden = new CDCGiornoHtmlHidden(); // campi nascosti

        // The login has its single quotes doubled so it fits inside the SQL literal, while
        // progressivo goes in bare as a number; prenotazioneCDCGiornoGes calls draw only with
        // all-digit values. Sorting by VALORE3 sets the order in which rows appear in the table.
        sql = "select * from TAB_WORK where WEBUSER = '" + String.valueOf(this.bUtente.login).replace("'", "''") + "' and TIPO = 'PRENOTA_CDC' and PROGRESSIVO = " + progressivo
                + " order by VALORE3 asc";

        try{
            // apro il result set
            rs = this.openRs(sql);

            html_doc.setHead(ch_Int.draw(this.fObj)); //jvs
            // ch_List.draw reads the result set through to its last row, so it must run after the
            // query and is the only consumer of rs.
            html_form.appendSome(ch_List.draw(rs));  // lista uo
            html_form.appendSome(ch_hidden.draw(progressivo)); // campi nascosti

            html_body.addElement(html_form.toString());
            // disabilito menu contestuale
            classJsObject.setNullContextMenuEvent(html_body, this.fObj.bUtente);

            html_doc.setBody(html_body);
            html = html_doc.toString();

        }
        catch(SqlQueryException SQLe) {
            System.out.print(SQLe.getMessage());
            html = SQLe.getMessage();
        }
        catch(SQLException SQLe) {
            System.out.print(SQLe.getMessage());
            html = SQLe.getMessage();
        }

        return html;
    }

}
