package worklist;

/**
 * getErrorHtml declares no checked exception, unlike getHtml.
 */
public interface Iprecedenti {

    /**
     *Fornisce in formato HTML l'elenco dei precedenti legati ad un esame
     * @return html data
     */
    public String getHtml() throws RaltavikWorklistException;
    /**
     *Restituisce errori in formato Html
     * @return html errore
     */
    public String getErrorHtml();
}
