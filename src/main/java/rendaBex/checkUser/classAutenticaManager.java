/*
 * Grants manager access when the supplied password equals, case-sensitively, the value returned by
 * UserManagerPassword.get().
 */
package rendaBex.checkUser;

public class classAutenticaManager {
		
	public static void classAutenticaManager() {}
	
	public static boolean autenticaManager(String strPassword){
		String s="";//script di controllo password
		String filePasswordEnc="";
		String strPasswordEnc="";//password crittografata da confrontare
		boolean blnRet=false;
		// A null strPassword throws here, while a null configured value only makes equals return
		// false.
		if(strPassword.equals(UserManagerPassword.get())){
			blnRet=true;
		}
		return blnRet;
	}
	
	
		
}
