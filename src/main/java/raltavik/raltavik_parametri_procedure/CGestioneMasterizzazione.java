/*
 * Builds the section of the procedure-parameters page for CDBURN_ABILITA and CDBURN_SOLODEF of
 * v_globali; creaLayer only returns write().
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;

/**
 * Sezione CGestioneMasterizzazione della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class CGestioneMasterizzazione extends ParametriGlobaliNA {

 private baseUser logged_user = null;
 private CLogError log = null;

 public CGestioneMasterizzazione(baseUser logged_user, CLogError log) {
  // The inputs are named cdburn_abilita and cdburn_solodef; ParamProcServlet upper-cases them back
  // to the columns on save.
  super(logged_user.db, "div_cdburn", "t_cdburn", new String[] {"CDBURN_ABILITA", "CDBURN_SOLODEF"});
  this.logged_user = logged_user;
  this.log = log;
 }

 public String creaLayer() throws RaltavikHttpException {
  return write();
 }
}
