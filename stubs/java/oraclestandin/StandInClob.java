package oraclestandin;

import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.sql.SQLException;

import oracle.sql.CLOB;

/**
 * STAND-IN for a temporary CLOB of the Oracle database (CLOB.createTemporary on a stand-in
 * connection): the text is kept in memory. It is written with setString and the character (or
 * ASCII) output streams from a 1-based position, as Oracle does, and read by H2 through length,
 * getCharacterStream and getSubString when the CLOB is bound with setClob or setObject.
 */
class StandInClob extends CLOB {

	private StringBuilder text = new StringBuilder();

	private StringBuilder text() throws SQLException {
		if (text == null) throw new SQLException("Oracle stand-in: the temporary CLOB has been freed");
		return text;
	}

	/** Writes s from the 0-based offset at; a gap after the end is filled with blanks. */
	private void put(int at, String s) throws SQLException {
		StringBuilder t = text();
		while (t.length() < at) t.append(' ');
		t.replace(at, Math.min(at + s.length(), t.length()), s);
	}

	public void open(int mode) throws SQLException {
		text();
	}

	public void close() throws SQLException {
	}

	public void free() throws SQLException {
		text = null;
	}

	public void freeTemporary() throws SQLException {
		free();
	}

	public int setString(long pos, String str) throws SQLException {
		if (pos < 1) throw new SQLException("Oracle stand-in: CLOB position " + pos + " < 1");
		if (str == null || str.isEmpty()) return 0;
		put((int) pos - 1, str);
		return str.length();
	}

	public Writer getCharacterOutputStream() throws SQLException {
		return setCharacterStream(1);
	}

	public Writer setCharacterStream(final long pos) throws SQLException {
		text();
		return new Writer() {
			private int at = (int) Math.max(pos - 1, 0);

			public void write(char[] c, int off, int len) throws java.io.IOException {
				try {
					put(at, new String(c, off, len));
				} catch (SQLException e) {
					throw new java.io.IOException(e);
				}
				at += len;
			}

			public void flush() {
			}

			public void close() {
			}
		};
	}

	/** Oracle's ASCII stream: each byte is one character. */
	public OutputStream setAsciiStream(long pos) throws SQLException {
		final Writer w = setCharacterStream(pos);
		return new OutputStream() {
			public void write(int b) throws java.io.IOException {
				w.write((char) (b & 0xff));
			}
		};
	}

	public long length() throws SQLException {
		return text().length();
	}

	public String getSubString(long pos, int length) throws SQLException {
		StringBuilder t = text();
		int from = (int) Math.min(Math.max(pos - 1, 0), t.length());
		return t.substring(from, Math.min(from + Math.max(length, 0), t.length()));
	}

	public Reader getCharacterStream() throws SQLException {
		return new StringReader(text().toString());
	}

}
