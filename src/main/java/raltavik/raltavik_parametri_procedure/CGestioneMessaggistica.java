/*
 * Builds the procedure-parameters section holding only TIMER_CHECK_CHAT_MSG of v_globali, inside
 * layer div_msg_glob; creaLayer only returns write().
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;

/**
 * Sezione CGestioneMessaggistica della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class CGestioneMessaggistica extends ParametriGlobaliNA {

 private baseUser logged_user = null;
 private CLogError log = null;

 public CGestioneMessaggistica(baseUser logged_user, CLogError log) {
  // The single input is named timer_check_chat_msg, and the button that toggles the layer gets the
  // id ac_div_msg_glob.
  super(logged_user.db, "div_msg_glob", "t_msg_glob", new String[] {"TIMER_CHECK_CHAT_MSG"});
  this.logged_user = logged_user;
  this.log = log;
 }

 public String creaLayer() throws RaltavikHttpException {
  return write();
 }
}
