package rendaBex.tableDetail;

import raltavik.http.IHtmlObject;

import rendaBex.classBaseFormElement;

import java.util.Vector;

/**
 * Elemento che rappresenta l'entità fisica di un campo nella table detail
 *
 * Contiene i seguenti dati:
 * -- label html
 * -- lista di oggetti html
 * -- valore
 * -- riferimento a tableDetailField
 * 
 */
public class classBaseFormElementTableDetail extends classBaseFormElement
{
    //valore non formattato del dato
    String strNormalValue="";
    //riferimento al campo in tabella
    classTableDetailField myElement=null;
    
    public classBaseFormElementTableDetail()
    {
        super();
    }

    public classBaseFormElementTableDetail(IHtmlObject lbl,Vector<IHtmlObject> lstOggetti,String strValore)
    {
        super();
        setLabel(lbl);
        setObjectList(lstOggetti);
        setPlainValue(strValore);
    }
    
    /**
     * Imposta il valore non formattato del campo table detail
     * @param strValore Valore
     */
    public void setPlainValue(String strValore)
    {
        this.strNormalValue=strValore;
    }
    
    /**
     * Restituisce il valore non formattato del campo table detail
     * @return Valore
     */
    public String getPlainValue()
    {
        return this.strNormalValue;
    }

    /**
     * Imposta il riferimento al campo in tabella
     * @param objElement Elemento tableDetail
     */
    public void setTableDetailElement(classTableDetailField objElement)
    {
        this.myElement=objElement;
    }

    /**
     * Restituisce il riferimento al campo in tabella
     * @return Elemento tableDetail
     */
    public classTableDetailField getTableDetailElement()
    {
        return this.myElement;
    }
}
