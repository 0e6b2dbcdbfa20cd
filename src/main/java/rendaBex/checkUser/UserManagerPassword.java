package rendaBex.checkUser;

public class UserManagerPassword {
	
	public UserManagerPassword() {
	}
	
	public static String get(){
		return "managerpassword";
	}

}
