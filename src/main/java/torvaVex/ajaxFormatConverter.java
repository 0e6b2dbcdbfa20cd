/*
 * Converts HTML to plain text with html2Text, returning an empty string when the conversion
 * throws.
 */
package torvaVex;

import bririTec.html2Text;

public class ajaxFormatConverter {
	public String convertHtmlToText(String input_html){

		String result="";
		html2Text html2textConverter=null;
		
		try {
			html2textConverter = new html2Text();
			result=html2textConverter.convertHtml2Text(input_html);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result; 
	}
}
