/*
 * crypt and deCrypt are inverses: crypt writes three zero-padded octal digits for each UTF-8 byte
 * and returns them as ASCII bytes, while deCrypt reads the digits back in groups of three and
 * decodes the bytes as UTF-8.
 */
package raltavik.crypto;

import java.nio.charset.StandardCharsets;

/**
 * Password memorizzata in forma ottale: ogni byte (UTF-8) della password in chiaro
 * diventa tre cifre ottali, es. "abc" -> "141142143".
 */
public class OctalCryptoPassword implements CryptPasswordInterface {

	public byte[] crypt(String pwd) {
		if (pwd == null)
			return null;
		byte[] in = pwd.getBytes(StandardCharsets.UTF_8);
		StringBuilder out = new StringBuilder(in.length * 3);
		for (int i = 0; i < in.length; i++) {
			// The & 0xFF turns negative bytes positive, so byte -61 becomes 195, octal 303, and no
			// byte needs more than three digits.
			String oct = Integer.toOctalString(in[i] & 0xFF);
			for (int k = oct.length(); k < 3; k++)
				out.append('0');
			out.append(oct);
		}
		return out.toString().getBytes(StandardCharsets.US_ASCII);
	}

	public String deCrypt(byte[] pwd) {
		if (pwd == null)
			return null;
		// Surrounding whitespace is dropped first, so a stored value padded with blanks still
		// decodes.
		String in = new String(pwd, StandardCharsets.US_ASCII).trim();
		if (in.length() % 3 != 0)
			throw new IllegalArgumentException("OctalCryptoPassword: lunghezza non multipla di 3");
		byte[] out = new byte[in.length() / 3];
		for (int i = 0; i < out.length; i++) {
			int v = Integer.parseInt(in.substring(i * 3, i * 3 + 3), 8);
			// Three octal digits can reach 777 (511), which does not fit a byte, so such a group
			// is rejected.
			if (v > 0xFF)
				throw new IllegalArgumentException("OctalCryptoPassword: valore ottale non valido");
			out[i] = (byte) v;
		}
		return new String(out, StandardCharsets.UTF_8);
	}
}
