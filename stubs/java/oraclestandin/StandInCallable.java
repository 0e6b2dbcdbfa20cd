package oraclestandin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

/**
 * STAND-IN for the OUT parameters of Oracle stored procedures and functions.
 * A procedure of the stand-in is an H2 alias on a Java static method (see StandInProcedure):
 * the OUT placeholders reach it as null arguments and it returns a one-row result whose columns,
 * in order, are the OUT values. Here registerOutParameter records the OUT positions (sending null
 * for them), execute runs the call, and getXxx(n) of the k-th OUT position reads column k of that
 * row. An IN OUT position keeps the value set for it. A function call {? = call f(?)} works the
 * same way: its value is column 1. An OUT collection registered with its type name
 * (registerOutParameter(n, Types.ARRAY, "TYPE")) is read as the oracle.sql.ARRAY of that type.
 */
class StandInCallable implements InvocationHandler {

	private final CallableStatement cs;
	private final OracleConnection conn;
	private final Map<Integer, String> typeNames = new HashMap<Integer, String>();
	private final TreeSet<Integer> outs = new TreeSet<Integer>();
	private final TreeSet<Integer> ins = new TreeSet<Integer>();
	private ResultSet row;

	StandInCallable(CallableStatement cs, OracleConnection conn) {
		this.cs = cs;
		this.conn = conn;
	}

	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		String name = m.getName();
		int n = args == null ? 0 : args.length;
		switch (name) {
		case "equals":
			return proxy == args[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "registerOutParameter":
			if (args[0] instanceof Integer) {
				outs.add((Integer) args[0]);
				if (n == 3 && args[2] instanceof String) typeNames.put((Integer) args[0], (String) args[2]);
				if (!ins.contains(args[0])) cs.setNull((Integer) args[0], Types.NULL);
				return null;
			}
			throw new SQLException("Oracle stand-in: OUT parameters by name are not supported");
		case "execute":
		case "executeUpdate":
		case "executeLargeUpdate":
		case "executeQuery":
			if (n > 0) break;
			closeRow();
			boolean query = cs.execute();
			if (query) {
				row = cs.getResultSet();
				if (!outs.isEmpty() && !row.next()) throw new SQLException("Oracle stand-in: the procedure returned no row");
			}
			if (name.equals("execute")) return query;
			if (name.equals("executeQuery")) return row;
			if (name.equals("executeLargeUpdate")) return 0L;
			return 0;
		case "wasNull":
			if (row != null) return row.wasNull();
			break;
		case "close":
			closeRow();
			break;
		case "clearParameters":
			cs.clearParameters();
			ins.clear();
			for (Integer i : outs) cs.setNull(i, Types.NULL);
			return null;
		default:
			if (name.startsWith("set") && n >= 2 && args[0] instanceof Integer) ins.add((Integer) args[0]);
			if (name.startsWith("get") && n >= 1 && args[0] instanceof Integer && outs.contains(args[0])) {
				if (row == null) throw new SQLException("Oracle stand-in: the call has not been executed");
				String typeName = typeNames.get(args[0]);
				args[0] = outs.headSet((Integer) args[0]).size() + 1;
				if (name.equals("getArray") && typeName != null) {
					// a collection of the named type, as oracle.sql.ARRAY
					Array a = row.getArray((Integer) args[0]);
					return a == null ? null : new ARRAY(ArrayDescriptor.createDescriptor(typeName, conn), conn, a.getArray());
				}
				Method rm = ResultSet.class.getMethod(name, m.getParameterTypes());
				return StandInConnection.call(row, rm, args);
			}
		}
		return StandInConnection.call(cs, m, args);
	}

	private void closeRow() {
		try {
			if (row != null) row.close();
		} catch (SQLException e) {
		}
		row = null;
	}
}
