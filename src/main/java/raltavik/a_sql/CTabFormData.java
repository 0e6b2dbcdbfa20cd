package raltavik.a_sql;

/**
 * <pre>Data Bean per le tabelle TAB_FORM e TAB_FORM_INPUT
 * FIELDs del form:
 * 	tf_iden (IDEN), nome_form (NOME), oggetto, id, method, action, target
 * FIELDs dell'input:
 * 	tfi_iden (IDEN), nome_input (NOME), iden_tab_form, valore
 * </pre>
 */
public class CTabFormData
{
	// dati del form
	public int    tf_iden = -1;
	public String nome_form = null;
	public String oggetto = null;
	public String id = null;
	public String method = null;
	public String action = null;
	public String target = null;

	// dati dell'input del form
	public int    tfi_iden = -1;
	public String nome_input = null;
	public int    iden_tab_form = -1;
	public String valore = null;

	public CTabFormData()
	{
	}
}
