/*
 * Produces the CDC section of the exam page. write() delegates to utilTabelle.writeLayerCdc with
 * the table key "tab_esa" and the stored operation, user, iden and filtro_cdc, passing along the
 * page document and the servlet context, request and session. It then appends an empty hidden
 * field idenCampi to the layer's HTML.
 */
package raltavik.Tabelle.esame;

import raltavik.Tabelle.utilTabelle;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.dbConnections;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;

/**
 * Questa classe serve per implementare la scheda CDC
 *
 */

public class Esami_cdc {

    private dbConnections db = null;
    private int iden = 0;
    private String getOperazione = null;
    private String registrazione = null;
    private baseUser logged_user = null;
    private Document document = null;
    private String cod_dec = null;
    private String filtro_cdc = null;

    public Esami_cdc(
        String cod_dec,
        Document document,
        baseUser logged_user,
        int iden,
        String getOperazione,
        String registrazione,
        String filtro_cdc) {
        this.logged_user = logged_user;
        // logged_user must not be null, because its db is read here.
        this.db = logged_user.db;
        this.iden = iden;
        this.getOperazione = getOperazione;
        this.registrazione = registrazione;
        this.document = document;
        this.cod_dec = cod_dec;
        this.filtro_cdc = filtro_cdc;
    }

    public String write(
        ServletContext context,
        HttpServletRequest request,
        HttpSession session)
        throws RaltavikHttpException {

        // Starts empty; in CDC mode the salva() script written by EsamiLayout fills it from
        // selCampiDx before submitting.
        classInputHtmlObject hidden_idenCampi = new classInputHtmlObject("hidden","idenCampi","");

        // Scrivo il layer
        return utilTabelle.writeLayerCdc(
            context,
            "tab_esa",
            document,
            getOperazione,
            logged_user,
            iden,
            filtro_cdc,
            request,
            session) + hidden_idenCampi.toString();

    }
}
