/*
 * Builds the procedure-parameters section for seven v_globali columns inside layer div_rs, titled
 * t_rs; creaLayer only returns write().
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;

/**
 * Sezione CGestioneRefertoStrutturato della pagina dei parametri di procedura (colonne di v_globali, vedi ParametriGlobaliNA).
 */
public class CGestioneRefertoStrutturato extends ParametriGlobaliNA {

 private baseUser logged_user = null;
 private CLogError log = null;

 public CGestioneRefertoStrutturato(baseUser logged_user, CLogError log) {
  // None of these names ends in pwd, so all seven render as text inputs, each named by its
  // lower-cased column, e.g. save_thumb_img.
  super(logged_user.db, "div_rs", "t_rs", new String[] {"keyImgThumbWidth", "keyImgThumbHeight", "SAVE_IMGINFO_DETTESAMI", "SAVE_THUMB_IMG", "processDicomObjInMemory", "pathWhereSavingDicomObj", "deleteDicomFileEachSign"});
  this.logged_user = logged_user;
  this.log = log;
 }

 public String creaLayer() throws RaltavikHttpException {
  return write();
 }
}
