/*
 * Plain holder of signing settings in public mutable fields; the strings start empty and
 * timestamping starts off. The PIN is kept in a Swing password field.
 */
package Quasania;

import javax.swing.JPasswordField;

public class firmaParam {
	public boolean   attivaTimeStamp 	=false; 
	public String    UrlPdf			 	=new String("");
	public String    StringConnection 	=new String("");
	public JPasswordField Pin 			=new JPasswordField(); 
	public String	   ksPath			= new String(""); 
	public String      PKCS11_Path       = new String("");
	public String      timeStampURL      = new String("");    
}
