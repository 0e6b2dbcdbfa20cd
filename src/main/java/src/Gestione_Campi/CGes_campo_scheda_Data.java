package src.Gestione_Campi;

/**
 * <pre>Data Bean per la tabella GES_CAMPO_SCHEDA
 * 	IDEN   : Identificativo : Integer
 * 	SCHEDA : Nome scheda    : String
 * </pre>
 */
public class CGes_campo_scheda_Data {
	public int m_iden = -1;
	public String m_scheda = "";
}
