/*
 * Six overloads pick one of two strings by a test: string equality, int equality, or a boolean
 * flag. The forms without an else string return "" when the test fails. None holds state, so every
 * result depends only on the arguments.
 */
package whale.generic.utility;

public class controlStructure {
	
	public String ifControl(String arg1, String arg2, String ifstring, String elseString) {
		String ris= "";
		// equals is case-sensitive, so "A" and "a" give the else branch; a null arg1 throws
		// NullPointerException, while a null arg2 only counts as unequal.
		if (arg1.equals(arg2)) {
			ris = ifstring;
		}else {
			ris = elseString;
		}
		return ris;
	}

	public String ifControl(String arg1, String arg2, String ifstring) {
		String ris= "";
		if (arg1.equals(arg2)) {
			ris = ifstring;
		}else {
			ris = "";
		}
		return ris;
	}

	public String ifControl(int arg1, int arg2, String ifstring, String elseString) {
		String ris= "";
		if (arg1 == arg2) {
			ris = ifstring;
		}else {
			ris = elseString;
		}
		return ris;
	}

	public String ifControl(int arg1, int arg2, String ifstring) {
		String ris= "";
		if (arg1 == arg2) {
			ris = ifstring;
		}else {
			ris = "";
		}
		return ris;
	}

	public String ifControl(boolean arg1, String ifstring, String elseString) {
		String ris= "";
		if (arg1) {
			ris = ifstring;
		}else {
			ris = elseString;
		}
		return ris;
	}

	public String ifControl(boolean arg1, String ifstring) {
		String ris= "";
		if (arg1) {
			ris = ifstring;
		}else {
			ris = "";
		}
		return ris;
	}
	
}
