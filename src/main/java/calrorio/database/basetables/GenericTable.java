package calrorio.database.basetables;

import java.sql.Statement;

import calrorio.database.DbException;

/**
 * Tabella senza campo identity: il record inserito si riconosce dai campi inizializzati
 */
public class GenericTable extends BaseTable {

	public GenericTable(String nome, Statement stm) {
		super(nome, stm);
	}

	@Override
	protected String generaWhereAfterInsert() throws DbException {
		return generaWhereByInitializedFields();
	}
}
