package sydeNix;

import raltavik.http.baseClass.baseWrapperInfo;

/**
 * Classe generica da dove estendere per l'implementazione di nuove classi per estrarre le KEY IMAGES
 * in base agli oggetti dicom che vengono strutturati
 */

public abstract class genericKeyImageClass implements IgetKeyImagesObject{

    private baseWrapperInfo myInfo = null;


    /*implementation*/
    /* (non-Javadoc)
     * @see sydeNix.IgetKeyImagesObject#setBaseInfo(raltavik.http.baseClass.baseWrapperInfo)
     */
    public void setBaseInfo(baseWrapperInfo myInfo) {
        this.myInfo = myInfo;        
    }
    
    /* (non-Javadoc)
     * @see sydeNix.IgetKeyImagesObject#getBaseInfo()
     */
    public baseWrapperInfo getBaseInfo() {
        return this.myInfo;
    }

}
