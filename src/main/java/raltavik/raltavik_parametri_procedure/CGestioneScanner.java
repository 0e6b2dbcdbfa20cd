package raltavik.raltavik_parametri_procedure;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;

/**
 * Sezione CGestioneScanner della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class CGestioneScanner extends ParametriGlobaliNA {

 private baseUser logged_user = null;
 private CLogError log = null;

 public CGestioneScanner(baseUser logged_user, CLogError log) {
  super(logged_user.db, "div_scanner", "t_scanner", new String[] {"RISOLUZIONE_SCANNER"});
  this.logged_user = logged_user;
  this.log = log;
 }

 public String creaLayer() throws RaltavikHttpException {
  return write();
 }
}
