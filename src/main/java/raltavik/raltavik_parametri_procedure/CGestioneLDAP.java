/*
 * Builds the LDAP section of the procedure-parameters page by delegating to a ParametriGlobaliNA
 * over layer div_ldap, title t_ldap and ten LDAP columns of v_globali.
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;

/**
 * Sezione della pagina dei parametri di procedura con i parametri globali LDAP (v_globali).
 */
public class CGestioneLDAP {

 private baseUser logged_user = null;
 private CLogError log = null;

 public CGestioneLDAP(baseUser logged_user, CLogError log) {
  this.logged_user = logged_user;
  this.log = log;
 }

 public String creaLayer() throws RaltavikHttpException {
  // LDAP_KEYSTORE_PWD and bind_user_pwd end in pwd, so they render as password inputs.
  return new ParametriGlobaliNA(logged_user.db, "div_ldap", "t_ldap", new String[] {"login_ldap", "ip_server_ldap",
    "server_port_ldap", "base_dn_ldap", "ssl_type_ldap", "keystore_ldap", "LDAP_KEYSTORE_PWD", "search_dn",
    "bind_user", "bind_user_pwd"}).write();
 }

}
