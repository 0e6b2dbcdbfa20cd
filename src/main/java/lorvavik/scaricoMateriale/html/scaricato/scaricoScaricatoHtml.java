/*
 * Assembles the panel of already unloaded materials by joining its header, the list and its
 * footer. The list runs database queries with fn and _dati, so SQL errors from it reach the
 * caller.
 */
package lorvavik.scaricoMateriale.html.scaricato;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.scaricoMateriale.dati.scaricoDati;

import java.sql.SQLException;

public class scaricoScaricatoHtml {
    public scaricoScaricatoHtml()
    {
    }
    
    public String draw( functionObj fn, scaricoDati _dati ) throws SQLException, SqlQueryException
    {
        String s_return = new String( "" );
        
        scaricoScaricatoHtmlTestata testata = new scaricoScaricatoHtmlTestata();
        scaricoScaricatoHtmlElenco elenco = new scaricoScaricatoHtmlElenco( fn );
        scaricoScaricatoHtmlFoot footer = new scaricoScaricatoHtmlFoot();
        
        s_return = testata.draw();
        s_return += elenco.draw( _dati );
        s_return += footer.draw();
        
        return s_return;
    }
}
