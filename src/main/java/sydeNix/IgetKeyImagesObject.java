package sydeNix;

import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.classEsame;
import rendaBex.classTabAEtitle;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Metodo di comodo per avere atutte le caratteristiche della struttura delle key imgaes
 */
public interface IgetKeyImagesObject {
    /**
     * Metodo che permette di estrarre da un flusso di stringa XML dicom l'object contenente le informazioni
     * delle immagini chiave di uno studio
     * @param myConn
     * @param accNum
     * @param SopUID
     * @param seriesUID
     * @param studyUID
     * @param idenStudio
     */
    public void retrieveKeyImages(Connection myConn, String accNum, String SopUID, String seriesUID, String studyUID,String idenStudio) throws polarisDicomObjectException;

/**
     * Metodo che permette al chi utilizza la classe di settare i dati relativamente alla connessione
     * 
     * 
     * @param aBaseInfo oggetto contenitore di utente, dati globali, pc, sessione, contesto e request
     */
    public void setBaseInfo(baseWrapperInfo aBaseInfo);
    
    /**
     * get dell'oggetto base info
     * @return
     */
    public baseWrapperInfo getBaseInfo();
        
    public void fillInfoEsame( ArrayList <classEsame> arrEsami , classTabAEtitle taET , String idUtente ) throws polarisDicomObjectException,Throwable;
}
