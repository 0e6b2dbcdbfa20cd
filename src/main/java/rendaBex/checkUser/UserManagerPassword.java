/*
 * Reads the ManagerPwd init parameter from Global.context on every call, so the value is never
 * cached here.
 */
package rendaBex.checkUser;

import whale.core.Global;

public class UserManagerPassword {
	
	public UserManagerPassword() {
	}
	
	public static String get(){
		return Global.context.getInitParameter("ManagerPwd");
	}

}
