package sydeNix;

/**
 * Interfaccia di implementazione per l'utilizzo di classi di recupero dicom.
 * deve svolgere le operazini . si consiglia di implementare dei thread, questi thread devono poter essere
 * interbrutti se hanno finito il loro lavoro in caso di errore
 */
public interface IretrieveDcm {
    /**
     * metodo per sapere se l'operazione una volta invocata e' terminata
     * @return true andato a buon fine, false errore o operazione non ancora terminata
     */
    public boolean isTerminated();
    
    /**
     * Restituisce il thread che serve per recuperare il dato oppure null se non e' un oggetto thread
     * @return
     */
    public Thread getThread() ;
}
