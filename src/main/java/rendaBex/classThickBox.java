/*
 * Builds the hidden waiting-layer markup: div attesaBox holding an empty centred label lblAttesa
 * above a centred loading animation.
 */
package rendaBex;

public class classThickBox {

	public static String getThickBoxWaitingLayer() {
		
		String strOut = "<div id='attesaBox' style='display:none'>";
		
		strOut += "<p style='text-align:center'><label id='lblAttesa'></label></p>";
		strOut += "<p style='text-align:center'><img src='imagexPix/thickbox/loadingAnimation.gif'/></p>";
				
		strOut+="</div>";
		
		return strOut;
	}

}
