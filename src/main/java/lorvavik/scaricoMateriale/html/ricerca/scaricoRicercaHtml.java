/*
 * Assembles the search panel by joining its header, the search form and its footer in that order.
 * Unlike the other panels it needs neither fn nor a data object.
 */
package lorvavik.scaricoMateriale.html.ricerca;

public class scaricoRicercaHtml
{
    public scaricoRicercaHtml( )
    {
        
    }
    
    public String draw()
    {
        String s_return = new String( "" );
        
        scaricoRicercaHtmlTestata testata = new scaricoRicercaHtmlTestata();
        scaricoRicercaHtmlRicerca ricerca = new scaricoRicercaHtmlRicerca();
        scaricoRicercaHtmlFoot foot = new scaricoRicercaHtmlFoot();
        
        s_return = testata.draw();
        s_return += ricerca.draw();
        s_return += foot.draw();
        
        return s_return;
    }
}
