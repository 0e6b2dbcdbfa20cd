package oraclestandin;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.sql.BLOB;

/**
 * STAND-IN for a temporary BLOB of the Oracle database (BLOB.createTemporary on a stand-in
 * connection): the bytes are kept in memory. They are written with the binary output stream
 * from a 1-based position, as Oracle does, and read by H2 through length, getBinaryStream and
 * getBytes when the BLOB is bound with setBlob or setObject.
 * Also the locator of a BLOB column selected "for update" (StandInConnection): it starts with the
 * column's bytes and each write goes to the row, as Oracle's writes through a locator do.
 */
class StandInBlob extends BLOB {

	private byte[] data = new byte[0];
	private Connection conn;
	private String update;

	StandInBlob() {
	}

	/** The locator: update is the row's "update t set c = ? where ..." that takes the bytes. */
	StandInBlob(byte[] data, Connection conn, String update) {
		this.data = data == null ? this.data : data;
		this.conn = conn;
		this.update = update;
	}

	private byte[] data() throws SQLException {
		if (data == null) throw new SQLException("Oracle stand-in: the temporary BLOB has been freed");
		return data;
	}

	/** Writes len bytes of b from the 0-based offset at; a gap after the end stays zero. */
	private void put(int at, byte[] b, int off, int len) throws SQLException {
		if (at + len > data().length) data = Arrays.copyOf(data, at + len);
		System.arraycopy(b, off, data, at, len);
		if (update != null) try (PreparedStatement ps = conn.prepareStatement(update)) {
			ps.setBytes(1, data);
			ps.executeUpdate();
		}
	}

	public void open(int mode) throws SQLException {
		data();
	}

	public void close() throws SQLException {
	}

	public void free() throws SQLException {
		data = null;
	}

	public void freeTemporary() throws SQLException {
		free();
	}

	public OutputStream getBinaryOutputStream() throws SQLException {
		return setBinaryStream(1);
	}

	public OutputStream setBinaryStream(final long pos) throws SQLException {
		data();
		return new OutputStream() {
			private int at = (int) Math.max(pos - 1, 0);

			public void write(int b) throws java.io.IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			public void write(byte[] b, int off, int len) throws java.io.IOException {
				try {
					put(at, b, off, len);
				} catch (SQLException e) {
					throw new java.io.IOException(e);
				}
				at += len;
			}
		};
	}

	public long length() throws SQLException {
		return data().length;
	}

	public byte[] getBytes(long pos, int length) throws SQLException {
		byte[] d = data();
		int from = (int) Math.min(Math.max(pos - 1, 0), d.length);
		return Arrays.copyOfRange(d, from, Math.min(from + Math.max(length, 0), d.length));
	}

	public InputStream getBinaryStream() throws SQLException {
		return new ByteArrayInputStream(data());
	}
}
