/*
 * Renders the materials list block: an inherited table whose single cell holds a multi-select list
 * box named sElencoArt. No options are added here, so the list is rendered empty and carries only
 * its style, size and change handler.
 */
package lorvavik.scaricoMateriale.html.materiale;

import raltavik.http.classColDataTable;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.scaricoMateriale.dati.scaricoDati;

import java.sql.SQLException;

public class scaricoMaterialeHtmlElenco extends standardHTML
{
    public scaricoMaterialeHtmlElenco( functionObj fn )
    {
        
    }
    
    public String draw( scaricoDati _dati ) throws SqlQueryException, SQLException
    {
        classSelectHtmlObject combo = new classSelectHtmlObject( "sElencoArt" );
        
        this.init_table();
        this.set_attributo_table( "id", "tableMateriale" );
        
        combo.setMultiple( true );
        combo.addAttribute( "class", "ListBox" );
        combo.addAttribute( "style", "width:100%" );
        combo.addAttribute( "size", "19" );
        // On every change the page function verifica_lotto receives the index of the first
        // selected option, which is what selectedIndex returns on a multiple select.
        combo.addEvent( "onChange", "javascript:verifica_lotto(this.selectedIndex);");
        
        // The whole list box is wrapped in one TD cell of one row.
        this.aggiungiRiga( new classRowDataTable( "", new classColDataTable( "TD", "", combo.toString() ) ) );
        
        return this.getTable().toString();
    }
}
