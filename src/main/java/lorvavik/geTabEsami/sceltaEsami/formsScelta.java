/*
 * Writes the datiSelect values back as hidden inputs so the next request can rebuild the same
 * datiSelect; most input names match the parameters datiSelect reads. Ha_sel_iden and Hiden_esa
 * both carry m_a_sel_iden. prenotato is written only when it is set, and Hiden_posto and
 * Hdescr_omino always go out empty.
 */
package lorvavik.geTabEsami.sceltaEsami;

import raltavik.http.classFormHtmlObject;
import raltavik.http.classInputHtmlObject;

public class formsScelta
{
   private classFormHtmlObject cForm= null;
   private classInputHtmlObject cIn= null;

   public formsScelta()
   {
   }
   
   /**
    * Returns the inputs concatenated into one string that starts with a newline. Apart from
    * prenotato, no field is checked for null before it is written.
    */
   public String datiNascosti(datiSelect paramSelect)
   {
      String ret= new String("\n");
      
      ret += new classInputHtmlObject("hidden", "next_servlet", paramSelect.m_next_servlet).toString();
      ret += new classInputHtmlObject("hidden", "Hcdc", paramSelect.m_cdc).toString();
      // The same ids go out under two names. datiSelect reads Ha_sel_iden in general and Hiden_esa
      // for PR and PC, and gesAssociaEsame reads Hiden_esa as the exam list to associate.
      ret += new classInputHtmlObject("hidden", "Ha_sel_iden", paramSelect.m_a_sel_iden).toString();
      ret += new classInputHtmlObject("hidden", "Hiden_esa", paramSelect.m_a_sel_iden).toString();
      ret += new classInputHtmlObject("hidden", "Ha_sel_metodica", paramSelect.m_a_sel_metodica).toString();
      ret += new classInputHtmlObject("hidden", "Hiden_anag", paramSelect.m_iden_anag).toString();
      // Carries the type after normalisation, so a PC request comes back as PR.
      ret += new classInputHtmlObject("hidden", "tipo_registrazione", paramSelect.m_tipo_registrazione).toString();
      ret += new classInputHtmlObject("hidden", "Hmodalita", paramSelect.m_modalita).toString();
      ret += new classInputHtmlObject("hidden", "Hzona", paramSelect.m_zona).toString();
      ret += new classInputHtmlObject("hidden", "Hiden_esame", paramSelect.m_iden_esame).toString();
      ret += new classInputHtmlObject("hidden", "Hiden_sal", paramSelect.m_iden_sal).toString();
      ret += new classInputHtmlObject("hidden", "Hiden_mac", paramSelect.m_iden_mac).toString();
      ret += new classInputHtmlObject("hidden", "Hiden_are", paramSelect.m_iden_are).toString();
      ret += new classInputHtmlObject("hidden", "Hiden_posto", "").toString();
      // prenotato is set only for type P, so otherwise this input is left out entirely.
      if (paramSelect.m_prenotato != null)
         ret += new classInputHtmlObject("hidden", "prenotato", paramSelect.m_prenotato).toString();
      ret += new classInputHtmlObject("hidden", "Hservlet_succ", paramSelect.m_servlet_succ).toString();
      // Returns the already checked close call, so the next datiSelect accepts it as it stands.
      ret += new classInputHtmlObject("hidden", "Hclose_js", paramSelect.m_close_js).toString();
      ret += new classInputHtmlObject("hidden", "Hdescr_omino", "").toString();
      ret += new classInputHtmlObject("hidden", "Hiden_infoweb_richiesta", paramSelect.m_iden_richiesta).toString();
      ret += new classInputHtmlObject("hidden", "data_acc", paramSelect.m_data_acc).toString();
      ret += new classInputHtmlObject("hidden", "ora_acc", paramSelect.m_ora_acc).toString();
      ret += new classInputHtmlObject("hidden", "data_esa", paramSelect.m_data_esa).toString();
      ret += new classInputHtmlObject("hidden", "ora_esa", paramSelect.m_ora_esa).toString();
      ret += new classInputHtmlObject("hidden", "Htip_esec", paramSelect.m_tip_esec).toString();
      ret += new classInputHtmlObject("hidden", "urgente", paramSelect.m_urgente).toString();
      ret += new classInputHtmlObject("hidden", "iden_med_rich", paramSelect.m_iden_med_rich).toString();
      ret += new classInputHtmlObject("hidden", "Hiden_pro", paramSelect.m_iden_pro).toString();
      ret += new classInputHtmlObject("hidden", "txtNote", paramSelect.m_note).toString();
      ret += new classInputHtmlObject("hidden", "txtQuadroClinico", paramSelect.m_quadro_clinico).toString();
      ret += new classInputHtmlObject("hidden", "txtQuesitoClinico", paramSelect.m_quesito_clinico).toString();
      ret += new classInputHtmlObject("hidden", "js_after_load", paramSelect.m_js_after_load).toString();
      ret += new classInputHtmlObject("hidden", "js_first_load", paramSelect.m_js_first_load).toString();
      // Written out, but the next datiSelect ignores any request value for it and reloads the
      // filter from configuration.
      ret += new classInputHtmlObject("hidden", "utente_richiesta", paramSelect.m_utente_richiesta).toString();
      ret += new classInputHtmlObject("hidden", "visualizza_metodica", paramSelect.m_visualizza_metodica).toString();
      // Once non-empty here, hadd_esame makes the next datiSelect skip ADD_ESAME and DEL_ESAME and
      // keep these two values.
      ret += new classInputHtmlObject("hidden", "hadd_esame", paramSelect.m_add_esame).toString();
      ret += new classInputHtmlObject("hidden", "hdel_esame", paramSelect.m_del_esame).toString();
      ret += new classInputHtmlObject("hidden", "extra_db", paramSelect.m_extra_db).toString();
      // Usually holds the configured value or its default N, so the next request does not reread
      // APRI_SCHEDA_ESAME.
      ret += new classInputHtmlObject("hidden", "apri_scheda_esame", paramSelect.m_apri_scheda_esame).toString();
      
      return(ret);
   }
   
}
