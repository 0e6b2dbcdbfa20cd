package sydeNix;

import rendaBex.classTabAEtitle;

import javax.servlet.http.HttpSession;

/**
     * Interfaccia utile per il recupero dell'aetitle destinata, in base alla sede richiesta
     * e eventualemte a dei rpametri statici esterni come username del referente esterniore
     */
public interface IpacsRetrieveAetitle {
    /**
     * Metodo da implementare per recuperare l'aetitle chiamante
     * 
     * @param session sessione corrente
     * @param id_sede id della sede relativamente al remoto
     * @param inputBaseAetitle aetitle remoto ricevuto in input
     * @param localAetitle aetitle locale
     * @param ipServlet ip di dove sta chiamando
     * @return il tipo di aetitle che dovrebbe chiamare
     * @throws polarisDicomObjectException
     */
    public classTabAEtitle getAetitleToCall(HttpSession session,String id_sede,classTabAEtitle inputBaseAetitle, classTabAEtitle localAetitle,String ipServlet ) throws polarisDicomObjectException;
}
