package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html.paziente;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.obj.functionObj;

import java.sql.SQLException;

/**
 * Questa classe e' una java class che crea una parte della pagina html del rapporto per il paziente coinvolto.
 * Questo oggetto html servira' per indicare alla pagina (jsp) di cosa ha bisogno e cosa deve inserire nella sua struttura.
 *
 * Crea la sezione html con i dati del paziente.
 *
 */
public class pRapportoPazHtml{

	/**
	 * Costruttore di classe
	 */
	public pRapportoPazHtml(){
	}// fine costruttore di classe

	/**
	 * Crea la sezione html con i dati del paziente: header, dati anagrafici e footer.
	 *
	 * @param obj: Oggetto di tipo functionObj, funziornale al funzionamento della classe.
	 * @param iden: Identificativo del paziente.
	 * @return Ritorna una stringa con, al suo interno, l'oggetto html creato.
	 */
	public String draw(functionObj obj, String iden){
		String sRet = new String("");
		pRapportoPazHtmlTest prph = new pRapportoPazHtmlTest();
		pRapportoPazHtmlDati prphd = new pRapportoPazHtmlDati(obj);
		pRapportoPazHtmlFoot prphf = new pRapportoPazHtmlFoot();

		// Header, patient data and footer are joined in this order; on an SQL error the result is
		// the message text only, with no header or footer.
		try {
			//costruzione header pagina
			sRet = prph.draw();

			//costruzione dati paziente
			sRet += prphd.draw(iden);

			//costruzione footer pagina
			sRet += prphf.draw();

		} catch (SQLException e) {
			sRet = e.getMessage();
		} catch (SqlQueryException e) {
			sRet = e.getMessage();
		}

		return sRet;
	}// draw

}// pRapportoPazHtml
