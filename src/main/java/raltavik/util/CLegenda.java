package raltavik.util;

import raltavik.http.IHtmlObject;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivHtmlObject;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.ResultSet;

/**
 * Classe per costruire una stringa con la legenda
 */
public class CLegenda {

	/**
	 * Constructors must not pass null for these strings: creaLayer calls equalsIgnoreCase on them
	 * outside its try block, so a null throws NullPointerException straight out of toString.
	 */
	private String valoreId = "";
	private String valoreElemento = "";
	private String valoreStile = "";
	private String valoreClasse = "";
	private IHtmlObject elementoHtml = null;
	private baseUser myUtente = null;
	private String nome_tabella = null;

	/**
	 * 
	 * @param valore1 id del div
	 * @param myUtente utente
	 * @param nome_tabella tabella da cui leggere la legenda
	 * @throws RaltavikHttpException
	 */
	public CLegenda(String valore1, baseUser myUtente, String
			nome_tabella) throws RaltavikHttpException {
		this.valoreId = valore1;
		this.myUtente = myUtente;
		this.nome_tabella = nome_tabella;
	}
	
	public CLegenda(String valore1, String valoreElemento, baseUser myUtente,
			String nome_tabella) throws RaltavikHttpException {
		this(valore1, myUtente, nome_tabella);
		this.valoreElemento = valoreElemento;
	}
	
	public CLegenda(String valore1, IHtmlObject elementoHtml,
			baseUser myUtente, String nome_tabella) throws RaltavikHttpException {
		this(valore1, myUtente, nome_tabella);
		this.elementoHtml = elementoHtml;
	}
	
	/**
	 * Each constructor chains back to the three-argument one, so the id, user and table are always
	 * set first.
	 */
	public CLegenda(String valore1, String valoreElemento, String valoreStile,
			baseUser myUtente, String nome_tabella) throws RaltavikHttpException {
		this(valore1, valoreElemento, myUtente, nome_tabella);
		this.valoreStile = valoreStile;
	}
	
	public CLegenda(String valore1, IHtmlObject elementoHtml, String valoreStile,
			baseUser myUtente, String nome_tabella) throws RaltavikHttpException {
		this(valore1, elementoHtml, myUtente, nome_tabella);
		this.valoreStile = valoreStile;
	}


	/**
	 * fa una chiamata a toString di classDivHtmlObject;
	 * in caso di errore ritorna un div vuoto
	 * 
	 */
	public String toString() {
		try {
			return this.getDivLegendaStato().toString();
		} catch (RaltavikHttpException ecc) {
			ecc.printStackTrace();
			return new classDivHtmlObject(this.valoreId).toString();
		}		
	}
	
	/**
	 * aggiunge attributo classe
	 * 
	 * @param valore3 valore della classe
	 */
	public void setAttrClasse(String valore3) {
		this.valoreClasse = valore3;
	}

	/**
	 * 
	 * @return
	 * @throws RaltavikHttpException
	 */
	private classDivHtmlObject getDivLegendaStato()
		throws RaltavikHttpException {
		classDivHtmlObject div_legenda = null;
		try {
			div_legenda = creaLayer();
		} catch (RaltavikHttpException ecc) {
			ecc.printStackTrace();
			throw ecc;
		}
		return div_legenda;
	}
	
	/**
	 * ritorna un layer con l' elenco delle voci della legenda
	 * @return
	 * @throws RaltavikHttpException
	 */
	private classDivHtmlObject creaLayer()
		throws RaltavikHttpException {
		ResultSet rs = null;
		String queryString = "";
		TableResultSet rsUtil = null;
		classRsUtil myRsUtil = null;
		StringBuffer cod = new StringBuffer();
		classDivHtmlObject div_legenda = null;
		
		myRsUtil = new classRsUtil();
		// Order of content is fixed: the text element, then the HTML object, then the rows read
		// from the table.
		div_legenda = new classDivHtmlObject(valoreId);
		//aggiungo il contenuto del div se valorizzato
		if (!valoreElemento.equalsIgnoreCase("")) {
			div_legenda.appendSome(valoreElemento.toString());
		}
		//aggiungo html se non null
		if (elementoHtml != null) {
			div_legenda.appendSome(elementoHtml);
		}
		//aggiungo stile se valorizzato
		if (!valoreStile.equalsIgnoreCase("")) {
			div_legenda.addAttribute("style", valoreStile);
		}
		
		try {
			//rende il resultSet con i risultati della query
			queryString = "Select * from " + this.nome_tabella +
			" where deleted ='N' and lingua = '" + myUtente.lingua + "' order by ordine";
			
			rsUtil = new TableResultSet();
			rsUtil.setLogOnDb(this.myUtente, "raltavik.GestioneRichieste.CLegenda");
			rs = rsUtil.returnResultSet(this.myUtente.db.getWebConnection(), 
					queryString);
			
			//ciclo su tutti i dati risultati dalla query
			while(rs.next()) {
				// The descr values are joined with no separator, so each row must carry its own
				// markup. With no rows, only the preset content is shown.
				cod.append(myRsUtil.returnStringFromRs(rs,"descr"));
			}

			div_legenda.appendSome(cod.toString());
			// On mouse out, hideLayerSetPos is called with the div id, so valoreId must match the
			// id the page script works with.
			div_legenda.addAttribute("onMouseOut", "hideLayerSetPos('" + valoreId + "')");	
			// The class attribute is added only when the query succeeds; the fallback div from
			// toString has no class.
			if (!valoreClasse.equalsIgnoreCase("")) {
				div_legenda.addAttribute("class", valoreClasse);
			}
			
			rs.close();
			rs = null;
			rsUtil.close();
			rsUtil = null;
		} catch (Exception ecc) {
			try { if (rs != null) rs.close(); } catch (Exception e) { }
			try { if (rsUtil != null) rsUtil.close(); } catch (Exception e) { }
			RaltavikHttpException imEcc = new RaltavikHttpException(ecc);
			ecc.printStackTrace();
			throw imEcc;
		}
		return div_legenda;
	}
}
