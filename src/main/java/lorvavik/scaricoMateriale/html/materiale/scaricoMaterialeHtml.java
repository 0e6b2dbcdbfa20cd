/*
 * Builds the materials panel as one HTML string by joining three blocks in fixed order: the header
 * with title and buttons, the list, and the footer. Only the list block receives fn and _dati. SQL
 * errors raised while drawing the list reach the caller.
 */
package lorvavik.scaricoMateriale.html.materiale;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.scaricoMateriale.dati.scaricoDati;

import java.sql.SQLException;

public class scaricoMaterialeHtml {
    public scaricoMaterialeHtml( )
    {
        
    }
    
    public String draw( functionObj fn, scaricoDati _dati ) throws SQLException, SqlQueryException
    {
        String s_return = new String( "" );
        
        scaricoMaterialeHtmlTestata testata = new scaricoMaterialeHtmlTestata();
        scaricoMaterialeHtmlElenco elenco = new scaricoMaterialeHtmlElenco( fn );
        scaricoMaterialeHtmlFoot foot = new scaricoMaterialeHtmlFoot();
        
        s_return = testata.draw();
        s_return += elenco.draw( _dati );
        s_return += foot.draw();
        
        return s_return;
    }
}
