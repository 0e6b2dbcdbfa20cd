package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classFormHtmlObject;
import raltavik.sql.SqlQueryException;
import rendaBex.classStringUtil;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html.paziente.pRapportoPazHtml;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html.worklist.pRapportoWkHtml;
import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Questa classe e' una java class che crea la pagina html per il rapporto sugli esami del paziente.
 *
 * La pagina contiene i dati del paziente, la lista degli esami ed il relativo menu, e fornisce la possibilita'
 * di stampare il quadro generale.
 *
 * Questa classe, altresi', e' una delle tante classi di opppoggio per la creazione del rapporto.
 *
 */
public class pRapportoHtml{

	/**
	 * Costruttore di classe.
	 */
	public pRapportoHtml(){
	}// fine costruttore di classe

	/**
	 * Questo metodo crea la pagina html per il rapporto sugli esami del paziente.
	 *
	 * La pagina contiene i dati del paziente, la lista degli esami ed il relativo menu, e fornisce la possibilita'
	 * di stampare il quadro generale.
	 *
	 * @param obj: Oggetto di tipo functionObj funzionale al funzionamento della classe.
	 * @param iden: Identificativo del paziente.
	 * @return Ritorna una stringa con la pagina interamente creata. Si occupa di chiamare anche i sotto-metodo della classe
	 * per la creazione di altri elementi della pagina html.
	 */
	public String draw(functionObj obj, String iden){
		// Builds the whole page; on any error in the second phase the result is only the exception
		// message, not html.
		String sRet = new String("");

		String jsCallFirst = new String("");
		String viewWarning = new String("");

		// classi esterne
		Document doc = new Document();
		Body body = new Body();
		classFormHtmlObject objForm = new classFormHtmlObject("riepilogo","", "POST", "");
		pRapportoHtmlInt prhi = new pRapportoHtmlInt();
		pRapportoPazHtml prph = new pRapportoPazHtml();
		pRapportoWkHtml prwh = new pRapportoWkHtml(obj);
		functionConfig fConfig = new functionConfig(obj);
		prenotazioneDati prDati = new prenotazioneDati(obj);

		// If the session or configuration cannot be loaded, the page is still built with both
		// settings left empty: no initial JS call and no warning.
		try {
			prDati.loadFinalProcessSession();

			// The configuration group depends on the report filter taken from the session, so
			// loadFinalProcessSession must run first.
			fConfig.loadConfig("PRENOTAZIONE_RAPPORTO", prDati.getFiltroRapporto());

			if(fConfig.getParametro("JS_CALL_FIRST")!=null){
				jsCallFirst = fConfig.getParametro("JS_CALL_FIRST");
			}

			if(fConfig.getParametro("VIEW_WARNING")!=null){
				viewWarning = fConfig.getParametro("VIEW_WARNING");
			}

		} catch (SQLException | SecurityException e) { }

		// The patient section goes first, then the worklist; the worklist draw must run before
		// draw_menu, which only returns the menu built during it.
		try {
			//pRapportoPaz
			objForm.appendSome(prph.draw(obj, iden));

			//pRapportoWk
			objForm.appendSome(prwh.draw(iden));

			// A non-empty JS_CALL_FIRST hides the form and is emitted on its own line, before
			// fillLabels, inside the script block.
			if(!jsCallFirst.equalsIgnoreCase("")){
				jsCallFirst = "\n\t" + jsCallFirst;

				//Nascondo il form se e' configurata una chiamata js iniziale
				objForm.addAttribute("style", "display:none");
			}

			//Creo tag form
			body.addElement(objForm.toString());

			//Creo il menu
			body.addElement(prwh.draw_menu());

			//Navigazione multi-lingua
			body.addElement("\n<SCRIPT>" + jsCallFirst + "\n\tfillLabels(arrayLabelName,arrayLabelValue);\n" +
							"funzione_extra();");

			// Only "S" (any case) queries and shows the warning; the call is added while the
			// SCRIPT block is still open.
			if(viewWarning.equalsIgnoreCase("S")){
				String warningDB = this.getWarningDB(obj);//controlla eventuali warning da vedere

				body.addElement("\tavviso_utente('" + classStringUtil.jsEscape(warningDB) + "');\n");
			}

			// Closes the SCRIPT opened above; the labels call and the optional warning must be
			// added before this line.
			body.addElement("</SCRIPT>\n");

			classJsObject.setNullContextMenuEvent(body, obj.bUtente);

			//creazione della pagina html
			doc.setHead(prhi.draw(obj));

			doc.setBody(body);

			//ritorno la stringa sRet
			sRet = doc.toString();

		} catch (SqlQueryException e) {
			// Any failure replaces the whole page with the exception message alone, with no head
			// or body.
			sRet =  e.getMessage();
		} catch (RaltavikHttpException e) {
			sRet =  e.getMessage();
		} catch (Exception e) {
			sRet =  e.getMessage();
		}

		return sRet;
	}// draw


	/**
	 * Questa metodo e' funzionale alla composizione di un alert avviso di messaggio all'utente sulla prenotazione.
	 *
	 * @param obj: Oggetto di tipo functionObj, funzionale al funzionamento del metodo
	 * @return sRet: Ritorna una stringa contenente il messaggio warning da mandare all'utente
	 */
	private String getWarningDB(functionObj obj){
		// Stays empty when the call fails.
		String sRet = new String("");
		functionDB fDB = new functionDB(obj);
		CallableStatement cs = null;

		try{
			// concat_fields gets the query text and a newline and returns a single VARCHAR in out
			// parameter 1.
			cs = fDB.getConnectData().prepareCall("{call ? := concat_fields(?, ?)}");
			cs.registerOutParameter(1, Types.VARCHAR);
			// il login viene inserito in una query testuale: gli apici vanno raddoppiati
			cs.setString(2, "select VALORE1 from TAB_WORK where WEBUSER = '" + String.valueOf(obj.bUtente.login).replace("'", "''") + "' and TIPO = 'PRENOTAZIONE_WARNING'");
			cs.setString(3, "\n");
			// The value is read from out parameter 1 only after the call has run.
			cs.executeUpdate();

			sRet = cs.getString(1);

			cs.close();
			cs = null;

		}catch(SqlQueryException e){
			e.printStackTrace();

		}catch(SQLException e){
			e.printStackTrace();

		}finally{
			try{
				cs.close();
				cs = null;
			}catch(Exception e){ }
		}

		return sRet;
	}// getWarningDB

}// pRapportoHtml
