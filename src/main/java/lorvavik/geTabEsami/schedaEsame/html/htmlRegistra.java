package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.classHeadHtmlObject;

/**
* Drawer della pagina di "registrazione" minimale.
* 
* La pagina contiene solo il javascript {@code registra_esame.js} e
* l'invocazione dell'azione finale (chiudi_registrazione, ritorna_prenotazione
* o call_servlet).
* 
* Tre formati (uno per ciascuna azione ammessa):
* 	- {@link #draw()} / {@link #draw(String)}: CHIUSURA della pagina dopo la registrazione;
* 	- {@link #draw_prenotazione()}: callback per il ritorno alla prenotazione;
* 	- {@link #draw_servlet(String)}: chiamata a un servlet.
*/
public class htmlRegistra {
	
//------------------------------------------------------------------------------------
//Richieste come delega di draw_def().
//------------------------------------------------------------------------------------
//	CHIUDI PAGINA
	/**
	* Disegna la pagina di chiusura registrazione (callback {@code chiudi_registrazione}
	* senza iden). Delegato a {@link #draw(String)}.
	*/
	public String draw(){
		return draw("");
	}
//	CHIUDI PAGINA con iden esplicito
	/**
	* Come {@link #draw()} ma valorizza la variabile js {@code s_iden}.
	* 
	* @param iden iden da passare alla pagina.
	*/
	public String draw(String iden){
		return draw_def("chiudi_registrazione();", iden);
	}

//------------------------------------------------------------------------------------
//	VAI ALLA PRENOTAZIONE
	/**
	* Disegna la pagina che lancia il callback {@code ritorna_prenotazione}.
	*/
	public String draw_prenotazione(){
		return draw_def("ritorna_prenotazione();", "");
	}

//---------------------------------------------------------------------------------------------
	/**
	* Disegna la pagina che invoca il servlet {@code servletName} senza iden.
	* 
	* @param servletName URL del servlet relativo al contesto applicativo.
	*/
	public String draw_servlet(String servletName){
		return draw_servlet(servletName, "");
	}

	/**
	* Disegna la pagina che invoca il servlet valorizzando la variabile js
	* {@code s_iden}.
	* 
	* @param servletCall URL del servlet con parametri.
	* @param iden iden da passare alla pagina.
	* @return stringa HTML della pagina.
	*/
	public String draw_servlet(String servletCall, String iden){
		return draw_def("call_servlet('" + jsEscape(servletCall.trim()) + "');", iden);
	}

//------------------------------------------------------------------------------------
	/**
	* Renderer concreto: costruisce la minimal HTML che:
	* 	- importa registra_esame.js;
	* 	- popola la variabile js {@code s_iden} con l'iden pulito (togliendo
	* 	  gli apici e sostituendo le virgole con asterischi);
	* 	- invoca l'azione finale {@code azione_finale}.
	* 
	* @param azione_finale istruzione js da eseguire (chiudi_registrazione,
	* 		call_servlet, ritorna_prenotazione).
	* @param dati iden da passare alla pagina; stringa vuota se non richiesto.
	* @return stringa HTML del documento minimale.
	*/
	private String draw_def(String azione_finale, String dati){
		classHeadHtmlObject head = new classHeadHtmlObject();
		String tmpStr = new String("");
		
		head.addJSLink("std/jscript/GesTabEsame/registra_esame.js");

		tmpStr = "<html>\n";
		tmpStr += head.toString();
		tmpStr += "\n<body>";
		tmpStr += "\n<form name='registrazione' method='post' action=''>";
		tmpStr += "\n</form>";
		tmpStr += "\n<script>";
		tmpStr += "\n\tvar s_iden = '" + jsEscape(dati.replaceAll("'", "").replaceAll(",", "*")) + "';";
		tmpStr += "\n\t try{var pServlet = '" + azione_finale.replaceAll("'", "\"") + "';}catch(e){;}";
		tmpStr += "\n\t" + azione_finale.trim();
		tmpStr += "\n</script>";
		tmpStr += "\n</body>";
		tmpStr += "\n</html>";
		
		return tmpStr;
	}

	/**
	* Rende una stringa utilizzabile come contenuto di un letterale stringa js
	* all'interno di un blocco script.
	*/
	private static String jsEscape(String s){
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch (c){
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\x27"); break;
				case '"': sb.append("\\x22"); break;
				case '<': sb.append("\\x3C"); break;
				case '>': sb.append("\\x3E"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default:
					if (c < 0x20 || c == 0x2028 || c == 0x2029){
						String h = Integer.toHexString(c);
						sb.append("\\u");
						for (int k = h.length(); k < 4; k++) sb.append('0');
						sb.append(h);
					}
					else{
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
//------------------------------------------------------------------------------------
}
