/*
 * Gathers the settings of the exam-selection pages into public string fields, read by formsScelta,
 * elencoEsami and footSeleziona. Without a functionObj, the fields set by initSelect start empty.
 * With one, TIPO_DORMEDOR comes from the user object by reflection and most other values come from
 * request parameters. Several options fall back to the SCELTA_ESAME configuration for the first
 * letter of tipo_registrazione when the request leaves them empty. For types PR and PC the
 * selected exams are rebuilt from the booking data in the session, and the type is normalised to
 * PR.
 */
package lorvavik.geTabEsami.sceltaEsami;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.obj.functionObj;

import java.lang.reflect.Field;
import java.sql.SQLException;

public class datiSelect
{
   /**
    * m_a_sel_iden holds the selected exam ids joined by *, e.g. "10*12". m_prenotato stays null
    * unless the type is exactly P, and formsScelta relies on that to decide whether to write its
    * hidden field.
    */
   public String m_tipo_registrazione=null,
                 m_next_servlet = null,
                 m_close_js = null,
                 m_iden_anag = null,
                 m_data_esame = null,
                 m_modalita = null,
                 m_descr_modalita = null,
                 m_zona = null,
                 m_a_iden = null,
                 m_a_descr = null,
                 m_a_cod_esa = null,
                 m_a_metodica = null,
                 m_a_sel_iden = null,
                 m_a_sel_metodica = null,
                 m_num_esami= null,
                 m_cdc = null,
                 m_iden_esame = null,
                 m_iden_sal = null,
                 m_iden_mac = null,
                 m_iden_are = null,
                 m_servlet_succ = null,
                 m_iden_richiesta = null,
                 m_data_acc = null,
                 m_ora_acc = null,
                 m_data_esa = null,
                 m_ora_esa = null,
                 m_tip_esec = null,
                 m_urgente = null,
                 m_iden_med_rich = null,
                 m_iden_pro = null,
                 m_note = null,
                 m_quadro_clinico = null,
                 m_quesito_clinico = null,
                 m_js_after_load = null,
                 m_js_first_load = null,
                 m_utente_richiesta = null,
                 m_visualizza_metodica= null,
                 m_add_esame= null,
                 m_del_esame= null,
                 m_extra_db= null,
                 m_tipo_dormedor= null,
                 m_apri_scheda_esame= null,
                 m_prenotato= null;

   /**
    * Every field that initSelect sets becomes an empty string.
    */
   public datiSelect()
   {
      initSelect();
   }
   
   public datiSelect(functionObj globalObj)
   {
      functionConfig config;
      prenotazioneDati prenotate;
      Field field= null;
      Class use_class= null;
          
      // A null globalObj gives the same empty state as the no-argument constructor.
      if (globalObj == null)
         initSelect();
      else
      {
         // TIPO_DORMEDOR is looked up as a public field of the runtime class of bUtente. When no
         // such field exists or reading it fails, the value falls back to OMINO.
         use_class= globalObj.bUtente.getClass();
      
         try
         {
            field= use_class.getField("TIPO_DORMEDOR");
            this.m_tipo_dormedor= String.valueOf(field.get(globalObj.bUtente));
         }
         catch (Exception err)
         {
            this.m_tipo_dormedor= new String("OMINO");  // Default
         }
      
         // config is created here but only filled by loadConfig further down, after the request
         // values are read.
         config= new functionConfig(globalObj);
      
         this.m_tipo_registrazione= globalObj.cParam.getParam("tipo_registrazione").toString().trim(); 
         this.m_next_servlet= globalObj.cParam.getParam("next_servlet").toString().trim(); 
         // Hclose_js is replaced unless it is one no-argument call such as chiudi(); or obj.fn().
         // The replacement is chiudi_prenotazione(); for types starting with P, otherwise
         // chiudi();. Taking the first letter needs a non-empty tipo_registrazione.
         this.m_close_js= globalObj.cParam.getParam("Hclose_js").toString().trim(); 

         // An empty next_servlet defaults to schedaEsame.
         if (this.m_next_servlet.equalsIgnoreCase(""))
            this.m_next_servlet= "schedaEsame";
         
         // Hclose_js e' la chiamata di una funzione della pagina (es. chiudi();): altrimenti vale quella di default
         if (!this.m_close_js.matches("[A-Za-z_$][A-Za-z0-9_$.]*\\(\\);?"))
         {
            // Chiusura prenotazione
            if (this.m_tipo_registrazione.substring(0, 1).equalsIgnoreCase("P"))
               this.m_close_js= "chiudi_prenotazione();";
            else
               this.m_close_js= "chiudi();";
         }
         
         this.m_iden_anag= globalObj.cParam.getParam("Hiden_anag").toString().trim();
         this.m_data_esame= globalObj.cParam.getParam("data_esame").toString().trim();
         this.m_modalita= globalObj.cParam.getParam("Hmodalita").toString().trim();
         this.m_descr_modalita= globalObj.cParam.getParam("Hmodalita").toString().trim();
         this.m_zona= globalObj.cParam.getParam("Hzona").toString().trim();
         // The a_ lists and m_num_esami start empty, and nothing in this constructor fills them.
         this.m_a_iden= new String("");
         this.m_a_descr= new String("");
         this.m_a_cod_esa= new String("");
         this.m_a_metodica= new String("");
         
         this.m_a_sel_iden= globalObj.cParam.getParam("Ha_sel_iden").toString().trim();
         // -1 in Ha_sel_iden means no selection and becomes empty.
         if (this.m_a_sel_iden.equalsIgnoreCase("-1"))
            this.m_a_sel_iden= new String("");
         this.m_a_sel_metodica= globalObj.cParam.getParam("Ha_sel_metodica").toString().trim();
         this.m_num_esami= new String("");
         this.m_cdc= globalObj.cParam.getParam("Hcdc").toString().trim();
         this.m_iden_esame= globalObj.cParam.getParam("Hiden_esame").toString().trim();
         this.m_iden_sal= globalObj.cParam.getParam("Hiden_sal").toString().trim(); 
         this.m_iden_mac= globalObj.cParam.getParam("Hiden_mac").toString().trim();
         this.m_iden_are= globalObj.cParam.getParam("Hiden_are").toString().trim();
         this.m_servlet_succ= globalObj.cParam.getParam("Hservlet_succ").toString().trim();
         this.m_iden_richiesta= globalObj.cParam.getParam("Hiden_infoweb_richiesta").toString().trim();
         this.m_data_acc= globalObj.cParam.getParam("data_acc").toString().trim();
         this.m_ora_acc= globalObj.cParam.getParam("ora_acc").toString().trim();
         this.m_data_esa= globalObj.cParam.getParam("data_esa").toString().trim();
         this.m_ora_esa= globalObj.cParam.getParam("ora_esa").toString().trim();
         this.m_tip_esec= globalObj.cParam.getParam("Htip_esec").toString().trim();
         this.m_urgente= globalObj.cParam.getParam("urgente").toString().trim();
         this.m_iden_med_rich= globalObj.cParam.getParam("iden_med_rich").toString().trim();
         this.m_iden_pro= globalObj.cParam.getParam("Hiden_pro").toString().trim();
         this.m_note= globalObj.cParam.getParam("txtNote").toString().trim();
         this.m_quadro_clinico= globalObj.cParam.getParam("txtQuadroClinico").toString().trim();
         this.m_quesito_clinico= globalObj.cParam.getParam("txtQuesitoClinico").toString().trim();
         this.m_js_after_load= globalObj.cParam.getParam("js_after_load").toString().trim();
         this.m_js_first_load= globalObj.cParam.getParam("js_first_load").toString().trim();
         // Il filtro UTENTE_RICHIESTA e' un frammento SQL: si prende solo dalla configurazione
         this.m_utente_richiesta= new String("");
         this.m_add_esame= globalObj.cParam.getParam("hadd_esame").toString().trim();
         this.m_del_esame= globalObj.cParam.getParam("hdel_esame").toString().trim();
         this.m_extra_db= globalObj.cParam.getParam("extra_db").toString().trim();
         this.m_visualizza_metodica= globalObj.cParam.getParam("visualizza_metodica").toString().trim();
         this.m_apri_scheda_esame= globalObj.cParam.getParam("apri_scheda_esame").toString().trim();
         
         try
         {
            // Settings are loaded for the first letter of the type, e.g. PR uses P. SQL and
            // security errors are ignored, so the null fallbacks below still supply defaults.
            config.loadConfig("SCELTA_ESAME", this.m_tipo_registrazione.substring(0, 1));
         }
         catch (SQLException err){}
         catch (SecurityException err){}
         
         // Lettura configurazione database ScelataEsame - UtenteRichiesta
         if (this.m_utente_richiesta.equalsIgnoreCase(""))
         {
            // m_utente_richiesta was set empty above, so this branch always runs. The filter comes
            // only from FILTRA_UTENTE_RICHIESTA, or is empty when that is unset.
            this.m_utente_richiesta= config.getParametro("FILTRA_UTENTE_RICHIESTA");
            if (this.m_utente_richiesta == null)
               this.m_utente_richiesta= new String("");
         }
         
         // Lettura configurazione database ScelataEsame - AddEsame
         if (this.m_add_esame.equalsIgnoreCase(""))
         {
            // ADD_ESAME and DEL_ESAME are read together only when hadd_esame is empty. A request
            // that supplies hadd_esame therefore keeps its own hdel_esame, even an empty one. The
            // defaults are add_esame and del_esame.
            this.m_add_esame= config.getParametro("ADD_ESAME");
            if (this.m_add_esame == null)
               this.m_add_esame= new String("add_esame");
                
            this.m_del_esame= config.getParametro("DEL_ESAME");
            if (this.m_del_esame == null)
               this.m_del_esame= new String("del_esame");
         }
         
         // Lettura configurazione database ScelataEsame - VisualizzaMetodica
         if (this.m_visualizza_metodica.equalsIgnoreCase(""))
         {
            // When neither the request nor the configuration gives a value, it stays empty.
            this.m_visualizza_metodica= config.getParametro("VISUALIZZA_METODICA");
            if (this.m_visualizza_metodica == null)
               this.m_visualizza_metodica= new String("");
         }
         
         // Lettura configurazione database ScelataEsame - ApriSchedaEsame
         if (this.m_apri_scheda_esame.equalsIgnoreCase(""))
         {
            // When neither the request nor the configuration gives a value, the default is N.
            this.m_apri_scheda_esame= config.getParametro("APRI_SCHEDA_ESAME");
            if (this.m_apri_scheda_esame == null)
               this.m_apri_scheda_esame= new String("N");
         }
         
         // Only exactly P sets m_prenotato; PR and PC leave it null.
         if (this.m_tipo_registrazione.equalsIgnoreCase("P"))
            this.m_prenotato= "1";
            
         if (this.m_tipo_registrazione.equalsIgnoreCase("PR") || this.m_tipo_registrazione.equalsIgnoreCase("PC"))
         {
            prenotate= new prenotazioneDati(globalObj);
            try
            {
               // The booking object is filled from the session and processed before the
               // alternative exam id from Hiden_esa and any extra_db are set on it.
               prenotate.loadDatiSession();
               prenotate.gestione();
            
               // Lettura dati esame alternativo
               this.m_a_sel_iden= globalObj.cParam.getParam("Hiden_esa").toString().trim();
               prenotate.setIdenEsa(this.m_a_sel_iden);
               
               if (! this.m_extra_db.equalsIgnoreCase(""))
                  prenotate.setExtraDB(this.m_extra_db);
               
               // Verifica esami già selezionati
               if (prenotate.sizeEsami() > 0)
                  this.m_a_sel_iden= new String("");
                        
               // If the booking holds exams, the Hiden_esa value is dropped and the list is
               // rebuilt from them in order. Null entries and entries marked deleted S are
               // skipped, and the rest are joined with *. E.g. ids 10, 11 (deleted) and 12 give
               // "10*12".
               for (int p= 0; p < prenotate.sizeEsami(); p ++)
               {
                  if (prenotate.getEsame(p) != null)
                  {
                     if (! prenotate.getEsame(p).deleted.equalsIgnoreCase("S"))
                        this.m_a_sel_iden += (this.m_a_sel_iden.equalsIgnoreCase("") ? "": "*") + prenotate.getEsame(p).esame.iden;
                  }
               }
               
               // The origin exam's extra_db wins, and the first exam's is used only when the
               // origin's is empty. With no origin exam, the request's extra_db stays.
               if (prenotate.getEsameOrigin() != null)
               {
                  if (! prenotate.getEsameOrigin().extra_db.equals("") )
                     this.m_extra_db= prenotate.getEsameOrigin().extra_db;
                  else if (prenotate.getEsame(0) != null && ! prenotate.getEsame(0).extra_db.equals(""))
                     this.m_extra_db= prenotate.getEsame(0).extra_db;
               }
            
               prenotate= null;
            }
            catch (Exception err)
            {
               // Any error in the booking steps is only printed; the fields keep whatever values
               // they had reached.
               System.out.println("class:datiSelect - " + err.getMessage());
            }
            
            // The type becomes PR even when the booking steps fail, so PC is never written back by
            // formsScelta.
            this.m_tipo_registrazione= "PR";
         }
      }
   }
   
   /**
    * Leaves m_prenotato untouched, so it stays null.
    */
   private void initSelect()
   {
      this.m_tipo_registrazione= new String("");
      this.m_next_servlet = new String("");
      this.m_close_js = new String("");
      this.m_iden_anag = new String("");
      this.m_data_esame = new String("");
      this.m_modalita = new String("");
      this.m_descr_modalita = new String("");
      this.m_zona = new String("");
      this.m_a_iden = new String("");
      this.m_a_descr = new String("");
      this.m_a_cod_esa = new String("");
      this.m_a_metodica = new String("");
      this.m_a_sel_iden = new String("");
      this.m_a_sel_metodica = new String("");
      this.m_num_esami= new String("");
      this.m_cdc = new String("");
      this.m_iden_esame = new String("");
      this.m_iden_sal = new String("");
      this.m_iden_mac = new String("");
      this.m_iden_are = new String("");
      this.m_servlet_succ = new String("");
      this.m_iden_richiesta = new String("");
      this.m_data_acc = new String("");
      this.m_ora_acc = new String("");
      this.m_data_esa = new String("");
      this.m_ora_esa = new String("");
      this.m_tip_esec = new String("");
      this.m_urgente = new String("");
      this.m_iden_med_rich = new String("");
      this.m_iden_pro = new String("");
      this.m_note = new String("");
      this.m_quadro_clinico = new String("");
      this.m_quesito_clinico = new String("");
      this.m_js_after_load = new String(""); 
      this.m_js_first_load = new String("");
      this.m_visualizza_metodica= new String("");
      this.m_add_esame= new String("");
      this.m_del_esame= new String("");
      this.m_extra_db= new String("");
      this.m_tipo_dormedor= new String("");
   }
}
