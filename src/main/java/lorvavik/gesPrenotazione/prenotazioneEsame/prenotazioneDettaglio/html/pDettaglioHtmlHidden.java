/*
 * Writes the state of the detail view as hidden inputs inside the "dettaglio" form, so a
 * resubmission posts it back. readDati in prenotazioneDettaglioGestione reads most of these names
 * (id_esame, id_area, Hiden_sal, Hdata, HCheck and others), so a renamed field here must be
 * renamed there too. Each input is appended to one string in a fixed order, and the method returns
 * that string.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.struct.structDatiDettaglio;

/**
 * <p>Titolo: pDettaglioHtmlHidden</p>
 * <p>Descrizione: prenotazione dettaglio Html</p>
 */
public class pDettaglioHtmlHidden {

    public pDettaglioHtmlHidden() {

    }

    /**
     * Disegna
     * @return
     */
    public String draw(structDatiDettaglio pStrut) {

        classInputHtmlObject ackHtml=null;
        String sOut = new String("");

        ackHtml = new classInputHtmlObject("hidden", "id_esame", pStrut.iden_esami);
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "idx_esame", pStrut.idx_esami);
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "id_aree", pStrut.iden_aree);
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "id_area", pStrut.iden_area);
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "id_imp", pStrut.iden_imp);
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "id_imps", pStrut.iden_imps);
        sOut += ackHtml.toString();

        // id_dett and indici always start empty; readDati does not read them back.
        ackHtml = new classInputHtmlObject("hidden", "id_dett", "" );
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "indici", "");
        sOut += ackHtml.toString();

        // The H-prefixed names (Hiden_sal, Hreparto, Hdata, HCheck) are the parameter names
        // readDati expects for room, department, date and check flag.
        ackHtml = new classInputHtmlObject("hidden", "Hiden_sal", pStrut.iden_sal);
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "Hreparto", pStrut.reparto);
        sOut += ackHtml.toString();
        ackHtml = new classInputHtmlObject("hidden", "tipo", pStrut.tipo);
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "valore", pStrut.valore);
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "Hdata", pStrut.data);
        sOut += ackHtml.toString();
        ackHtml = new classInputHtmlObject("hidden", "HCheck", pStrut.check);
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "menu_tenda", pStrut.menu_tenda);
        sOut += ackHtml.toString();

        // An empty js_click is posted as "javascript:". On the next request readDati turns
        // "javascript:" back into "" and does not apply its default occupa() handler, so an
        // explicitly empty handler survives the round trip.
        ackHtml = new classInputHtmlObject("hidden", "js_click", pStrut.js_click.equalsIgnoreCase("") ? "javascript:" : pStrut.js_click);
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "js_indietro", pStrut.js_indietro);
        sOut += ackHtml.toString();
        ackHtml = new classInputHtmlObject("hidden", "area_check", pStrut.area_check);
        sOut += ackHtml.toString();
        ackHtml = new classInputHtmlObject("hidden", "area_empty", pStrut.area_empty);
        sOut += ackHtml.toString();
        // idx_dett is an int here; readDati parses it with a "0" prefix, so "2" comes back as "02"
        // and then 2.
        ackHtml = new classInputHtmlObject("hidden", "idx_dett", String.valueOf(pStrut.idx_dett));
        sOut += ackHtml.toString();

        // readDati does not read this field from the request; it fills id_esame_seleziona from
        // TAB_WORK when the value is empty.
        ackHtml = new classInputHtmlObject("hidden", "id_esame_seleziona", pStrut.id_esame_seleziona);
        sOut += ackHtml.toString();

        ackHtml = new classInputHtmlObject("hidden", "attiva_scelta", pStrut.attiva_scelta);
        sOut += ackHtml.toString();
        ackHtml = new classInputHtmlObject("hidden", "occupa_onclick", pStrut.occupa_onclick);
        sOut += ackHtml.toString();
        ackHtml = new classInputHtmlObject("hidden", "forza_solo_liberi", pStrut.forza_solo_liberi);
        sOut += ackHtml.toString();

        return sOut;
    }


}
