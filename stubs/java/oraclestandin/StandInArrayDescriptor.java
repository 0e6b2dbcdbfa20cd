package oraclestandin;

import java.sql.SQLException;
import java.util.Map;

import oracle.jdbc.internal.OracleArray;
import oracle.jdbc.internal.OracleConnection;
import oracle.jdbc.oracore.OracleTypeCOLLECTION;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CHAR;
import oracle.sql.Datum;

/**
 * STAND-IN for the descriptor of an Oracle collection type of VARCHAR2 values (such as ARRAY_HASH,
 * a TABLE OF VARCHAR2), which the real driver reads from the server: the stand-in connection hands
 * it out from getDescriptor (ArrayDescriptor.createDescriptor). An oracle.sql.ARRAY built on it
 * keeps its elements as oracle.sql.CHAR and gives them back, whole, as String[] (getArray), which
 * is what H2 reads when the ARRAY is bound.
 */
class StandInArrayDescriptor extends ArrayDescriptor {

	StandInArrayDescriptor(OracleConnection conn) throws SQLException {
		super(new OracleTypeCOLLECTION(null, 0, conn) {
			// the type's id on the server, which the stand-in has not: the descriptor does not use it
			public byte[] getTOID() {
				return new byte[0];
			}

			// nor has it the element type's object, which the real one joins to the connection
			public void setConnection(OracleConnection c) {
			}
		}, conn);
	}

	public Datum[] toOracleArray(Object elements, long index, int count) throws SQLException {
		Object[] e = (Object[]) elements;
		Datum[] d = new Datum[e.length];
		for (int i = 0; i < e.length; i++) d[i] = e[i] == null ? null : new CHAR(String.valueOf(e[i]), null);
		return d;
	}

	public Object[] toJavaArray(OracleArray array, Datum locator, long index, int count, Map map, boolean buffering) throws SQLException {
		Datum[] d = array.getDatumArray();
		String[] s = new String[d.length];
		for (int i = 0; i < d.length; i++) s[i] = d[i] == null ? null : d[i].stringValue();
		return s;
	}
}
