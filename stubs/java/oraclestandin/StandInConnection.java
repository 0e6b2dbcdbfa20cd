package oraclestandin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.sql.BlobDBAccess;
import oracle.sql.ClobDBAccess;

/**
 * STAND-IN for the connection of the Oracle JDBC driver: the handler behind the
 * oracle.jdbc.internal.OracleConnection proxy (an oracle.jdbc.OracleConnection) that StandInDriver
 * hands out over an H2 connection.
 * java.sql.Connection calls go to H2, with the SQL first passed through OracleSql (outer-join
 * marker (+)); prepareCall gives a CallableStatement whose OUT parameters are read from the
 * one-row result of the procedure (StandInCallable). Client info and the Oracle session tags
 * (module, action, client identifier, end-to-end metrics and other session settings) are kept
 * on the connection. The connection is its own physical connection (physicalConnectionWithin), whose
 * LOB access gives the temporary CLOB and BLOB of CLOB/BLOB.createTemporary (StandInClob,
 * StandInBlob) and whose descriptors of collection types (ArrayDescriptor.createDescriptor) are
 * StandInArrayDescriptor; other Oracle-only calls throw SQLFeatureNotSupportedException.
 * The rows of a statement's "select c from t where ... for update" give with getBlob the locator
 * of c (StandInBlob), whose writes go to the row.
 */
class StandInConnection implements InvocationHandler {

	private static final Pattern FOR_UPDATE = Pattern.compile("(?is)^\\s*select\\s+([\\w$#]+)\\s+from\\s+(\\S+)\\s+(where\\s.*?)\\s*for\\s+update\\s*$");

	private final Connection h2;
	private final String user;
	private final Properties clientInfo = new Properties();
	private final Map<String, Object> settings = new ConcurrentHashMap<String, Object>();
	private final Map<String, Object> descriptors = new ConcurrentHashMap<String, Object>();

	StandInConnection(Connection h2, String user) {
		this.h2 = h2;
		this.user = user;
	}

	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		String name = m.getName();
		int n = args == null ? 0 : args.length;
		switch (name) {
		case "equals":
			return n == 1 && proxy == args[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "toString":
			return "oraclestandin connection of " + user + " over " + h2;
		case "createStatement":
			return wrapStatement((Statement) call(h2, m, args));
		case "prepareStatement":
			args[0] = OracleSql.rewrite((String) args[0]);
			return call(h2, m, args);
		case "prepareCall":
			args[0] = OracleSql.rewrite((String) args[0]);
			return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { CallableStatement.class },
					new StandInCallable((CallableStatement) call(h2, m, args), (OracleConnection) proxy));
		case "setClientInfo":
			if (n == 1) clientInfo.putAll((Properties) args[0]);
			else if (args[1] == null) clientInfo.remove(args[0]);
			else clientInfo.setProperty((String) args[0], (String) args[1]);
			return null;
		case "getClientInfo":
			if (n == 0) return clientInfo.clone();
			return clientInfo.getProperty((String) args[0]);
		case "unwrap":
			if (((Class<?>) args[0]).isInstance(proxy)) return proxy;
			return h2.unwrap((Class<?>) args[0]);
		case "isWrapperFor":
			return ((Class<?>) args[0]).isInstance(proxy) || h2.isWrapperFor((Class<?>) args[0]);
		case "getUserName":
			return user.toUpperCase();
		case "isUsable":
			return !h2.isClosed();
		case "pingDatabase":
			return h2.isValid(n == 1 ? (Integer) args[0] : 0) ? OracleConnection.DATABASE_OK : OracleConnection.DATABASE_CLOSED;
		case "close":
			h2.close();
			return null;
		case "physicalConnectionWithin":
			return proxy;
		case "getDescriptor":
			if (!descriptors.containsKey(args[0]))
				descriptors.put((String) args[0], new StandInArrayDescriptor((oracle.jdbc.internal.OracleConnection) proxy));
			return descriptors.get(args[0]);
		case "isDescriptorSharable":
			return true;
		case "getDefaultSchemaNameForNamedTypes":
			return h2.getSchema();
		case "createClobDBAccess":
		case "createBlobDBAccess":
			return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ClobDBAccess.class, BlobDBAccess.class },
					new InvocationHandler() {
						public Object invoke(Object access, Method am, Object[] aargs) throws Exception {
							if (am.getName().equals("createTemporaryClob")) return new StandInClob();
							if (am.getName().equals("createTemporaryBlob")) return new StandInBlob();
							throw refused(am);
						}
					});
		default:
		}
		// java.sql.Connection calls, also where the Oracle interfaces declare them again
		try {
			return call(h2, Connection.class.getMethod(name, m.getParameterTypes()), args);
		} catch (NoSuchMethodException e) {
		}
		// Oracle session settings: kept on the connection and given back by their getters
		if ((name.startsWith("set") || name.startsWith("clear")) && m.getReturnType() == void.class) {
			String key = name.substring(name.startsWith("set") ? 3 : 5);
			if (name.startsWith("clear") || n == 0) settings.remove(key);
			else settings.put(key, n == 1 ? (args[0] == null ? "" : args[0]) : args);
			return null;
		}
		if (name.startsWith("get") && n == 0 && settings.containsKey(name.substring(3))) {
			return settings.get(name.substring(3));
		}
		throw refused(m);
	}

	/**
	 * The refusal of a call the stand-in does not honour: a SQLException where the method declares
	 * one, else (a proxy cannot throw an undeclared SQLException) an unchecked exception carrying it.
	 */
	static Exception refused(Method m) {
		SQLException e = new SQLFeatureNotSupportedException("Oracle stand-in (H2): " + m.getName() + " is not supported");
		for (Class<?> x : m.getExceptionTypes())
			if (x.isAssignableFrom(SQLException.class)) return e;
		return new UnsupportedOperationException(e.getMessage(), e);
	}

	private Statement wrapStatement(final Statement st) {
		return (Statement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Statement.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						if (args != null && args.length > 0 && args[0] instanceof String
								&& (m.getName().startsWith("execute") || m.getName().equals("addBatch"))) {
							args[0] = OracleSql.rewrite((String) args[0]);
						}
						switch (m.getName()) {
						case "equals":
							return proxy == args[0];
						case "hashCode":
							return System.identityHashCode(proxy);
						case "executeQuery":
							try {
								final ResultSet rs = (ResultSet) call(st, m, args);
								final Matcher fu = FOR_UPDATE.matcher((String) args[0]);
								if (!fu.matches()) return rs;
								return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResultSet.class },
										new InvocationHandler() {
											public Object invoke(Object p, Method rm, Object[] ra) throws Throwable {
												if (!rm.getName().equals("getBlob")) return call(rs, rm, ra);
												return new StandInBlob(rs.getBytes(1), h2,
														"update " + fu.group(2) + " set " + fu.group(1) + " = ? " + fu.group(3));
											}
										});
							} catch (java.sql.SQLException e) {
								// Oracle's driver runs a command given to executeQuery and returns no rows
								if (e.getErrorCode() != org.h2.api.ErrorCode.METHOD_ONLY_ALLOWED_FOR_QUERY) throw e;
								st.execute((String) args[0]);
								return new org.h2.tools.SimpleResultSet();
							}
						default:
							return call(st, m, args);
						}
					}
				});
	}

	static Object call(Object target, Method m, Object[] args) throws Throwable {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
