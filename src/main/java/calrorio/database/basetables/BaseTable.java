package calrorio.database.basetables;

import java.sql.Statement;
import java.util.Enumeration;

/**
 * Tabella generica del database: aggiunge a BaseTablePrep la gestione dei valori nulli
 * e la where di riconoscimento del record inserito tramite i campi inizializzati.
 */
public abstract class BaseTable extends BaseTablePrep {

	/**
	 * Se vero, setField con valore null o vuoto imposta il campo a NULL invece di ignorarlo
	 */
	private boolean nullify_when_null = false;

	public BaseTable(String nome, Statement stm) {
		super(nome, stm);
	}

	public void setIfNullifyWhenNull(boolean b) {
		this.nullify_when_null = b;
	}

	/**
	 * Come BaseTablePrep.setField; con setIfNullifyWhenNull(true) un valore null o vuoto imposta il campo a NULL,
	 * come Oracle legge ''
	 */
	@Override
	public void setField(String nome, String val) {
		if ((val == null || val.trim().length() == 0) && nullify_when_null)
			val = "NULL";
		super.setField(nome, val);
	}

	/**
	 * Where che riconosce il record inserito dai valori dei campi inizializzati
	 * (null se nessun campo e' inizializzato)
	 */
	protected String generaWhereByInitializedFields() {
		Enumeration e = getInitializedFields();
		String where = null;
		while (e.hasMoreElements()) {
			String campo = (String) e.nextElement();
			String valore = getFieldValue(campo);
			String cond = "NULL".equalsIgnoreCase(valore.trim()) ? campo + " IS NULL" : campo + "=" + valore;
			where = (where == null) ? cond : where + " and " + cond;
		}
		return where;
	}
}
