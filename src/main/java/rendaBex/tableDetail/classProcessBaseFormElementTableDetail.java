package rendaBex.tableDetail;

import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.classInfoConsolle;

/**
 * Applica a un elemento della tableDetail la classe di processing
 * (implementazione dell'interfaccia IprocessBaseFormElementTableDetail)
 * indicata nel campo PROCESS_CLASS del field
 */
public class classProcessBaseFormElementTableDetail
{
    classBaseFormElementTableDetail myBaseFormElement=null;
    IprocessBaseFormElementTableDetail myModifier=null;
    classInfoConsolle myInfoConsolle=null;
    baseWrapperInfo myBaseInfo=null;

    /**
     * Costruttore dell'oggetto.
     * 
     * @param objBaseFormElement Classe rappresentante il field
     * @param objModifier Classe dell'interfaccia IProcessBaseFormElementTableDetail da utilizzare per il processing delle informazioni del field (realizzata dall'utente)
     * @param objInfoConsolle Informazioni consolle
     * @param objBaseInfo Oggetto contenente tutte le informazioni base delle servlet RaltavikOpenModel
     */
    public classProcessBaseFormElementTableDetail(classBaseFormElementTableDetail objBaseFormElement,IprocessBaseFormElementTableDetail objModifier,classInfoConsolle objInfoConsolle,baseWrapperInfo objBaseInfo)
    {
        setBaseFormElement(objBaseFormElement);
        setModifier(objModifier);
        setInfoConsolle(objInfoConsolle);
        setBaseInfo(objBaseInfo);
    }       
    
    /**
     * Restituisce la classe classBaseFormElementTableDetail dopo il processamento delle informazioni effettuato dalla classe dell'utente che implementa
     * l'interfaccia IProcessBaseFormElementTableDetail
     * Eventuali eccezioni sollevate, vengono sempre ignorate, restituendo una classBaseFormElementTableDetail vuota
     *
     * @return Classi con le informaziini sul campo del table detail
     */
    public classBaseFormElementTableDetail getProcessedFormElement()
    {
        classBaseFormElementTableDetail objRet=null;
        
        try
        {
            objRet= myModifier.processData(myBaseFormElement,myInfoConsolle,myBaseInfo);
        }
        catch(Exception e)
        {
            objRet=new classBaseFormElementTableDetail();
        }
        return objRet;
    }
    
    /**
     * Imposta la classe classBaseFormElementTableDetail rappresentante il field
     * 
     * @param objBaseFormElement Classe rappresentante il campo
     */
    private void setBaseFormElement(classBaseFormElementTableDetail objBaseFormElement)
    {
        this.myBaseFormElement=objBaseFormElement;
    }
    
    /**
     * Imposta la classe che implementa l'interfaccia IProcessBaseFormElementTableDetail da utilizzare per il processing delle informazioni del field
     * @param objModifier Classe dell'utente (implementante l'interfaccia IProcessBaseFormElementTableDetail)
     */
    private void setModifier(IprocessBaseFormElementTableDetail objModifier)
    {
        this.myModifier=objModifier;
    }
    
    /**
     * Imposta le informazioni di sessione della consolle
     * 
     * @param objInfoConsolle Classe delle informazioni di consolle
     */
    private void setInfoConsolle(classInfoConsolle objInfoConsolle)
    {
        this.myInfoConsolle=objInfoConsolle;
    }
    
    /**
     * Imposta l'oggetto contenente tutte le informazioni base delle servlet RaltavikOpenModel
     * @param objBaseInfo Oggetto con informazioni base applicazione
     */
    private void setBaseInfo(baseWrapperInfo objBaseInfo)
    {
        this.myBaseInfo=objBaseInfo;
    }
}
