package raltavik.raltavik_parametri_procedure;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;

/**
 * Sezione CGestioneRichieste della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class CGestioneRichieste extends ParametriGlobaliNA {

 private baseUser logged_user = null;

 public CGestioneRichieste(baseUser logged_user) {
  super(logged_user.db, "div_rich", "t_rich", new String[] {"DISAB_RICH_METO_DIVERSA", "GERICOS_SCHEDE_RICHIESTA"});
  this.logged_user = logged_user;
 }

 public String creaLayer() throws RaltavikHttpException {
  return write();
 }
}
