/*
 * Renders the hidden inputs posted with the acceptance form. gesAccRegistra reads the exam ids
 * from Hiden_esa and the doctor id from Hiden_medr, so these names must stay in step with it.
 */
package lorvavik.geTabEsami.accettazione.html;

import raltavik.http.classInputHtmlObject;

public class htmlAccHidden {

	public String draw(String iden_esa, String dat_esa, String iden_medr) {
	
	String result = new String("");
	classInputHtmlObject hid = null;
	
	hid = new classInputHtmlObject("hidden","Hiden_esa",iden_esa); 
	result=result + hid.toString();
	hid = new classInputHtmlObject("hidden","dat_esa",dat_esa); 
	result=result + hid.toString();
	hid = new classInputHtmlObject("hidden","Hiden_medr",iden_medr); 
	result=result + hid.toString();

	return result;
	}
}
