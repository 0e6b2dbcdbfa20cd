package src.Gestione_Campi;

/**
 * <pre>Data Bean per la tabella GES_CAMPO_DETTAGLIO
 * 	IDEN        : Identificativo     : Integer
 * 	CAMPO       : Nome del campo     : String
 * 	DESCRIZIONE : Descrizione        : String
 * 	CAMPO_CHECK : Campo di controllo : String
 * </pre>
 */
public class CGes_campo_dettaglio_Data {
	public int m_iden = -1;
	public String m_campo = "";
	public String m_descrizione = "";
	public String m_campo_check = "";
}
