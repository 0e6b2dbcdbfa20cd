package calrorio.database.basetables;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import calrorio.database.DbException;

/**
 * Tabella Oracle. Se e' indicata la sequenza che valorizza il campo identity,
 * il record inserito si riconosce dal suo valore corrente; altrimenti dai campi inizializzati.
 */
public class OracleTable extends BaseTable {

	/**
	 * Sequenza che valorizza il campo identity (getIdenFieldName())
	 */
	private String sequence_name = null;

	public OracleTable(String nome, Statement stm) {
		super(nome, stm);
		this.setDbTypeOracle();
	}

	public void setSequenceName(String sequence_name) {
		this.sequence_name = sequence_name;
	}

	@Override
	protected String generaWhereAfterInsert() throws DbException {
		if (sequence_name == null)
			return generaWhereByInitializedFields();
		try {
			ResultSet rs = this.stm.executeQuery("select " + sequence_name + ".currval from dual");
			if (!rs.next())
				return null;
			return this.getIdenFieldName() + "=" + rs.getString(1);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}
}
