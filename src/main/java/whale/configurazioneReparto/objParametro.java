/*
 * Holds one named parameter: a key, an optional value, and three session flags.
 */
package whale.configurazioneReparto;

import java.io.Serializable;

public class objParametro implements Serializable {
	public String key;
	public String value=null;
	public boolean sessionDb=false;
	public boolean sessionWeb=false;
	public boolean sessionClient=false;
	
	public objParametro(String key) {
		super();
		this.key = key;
	}
	
	public void setValue(String value) {
		this.value=value;
	}
	
	public void setSessionDb(String s) {
		// Only the exact string "S" sets the flag; any other string, including "s", clears it, and
		// a null argument throws.
		this.sessionDb=s.equals("S");
	}
	
	public void setSessionWeb(String s) {
		this.sessionWeb=s.equals("S");
	}

	public void setSessionClient(String s) {
		this.sessionClient=s.equals("S");
	}
}
