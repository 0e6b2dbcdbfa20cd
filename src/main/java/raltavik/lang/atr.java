package raltavik.lang;

/**
 * Conversions between strings and byte arrays, in the platform charset like the String.getBytes()
 * calls that read the same values back.
 */
public class atr {

	public static byte[] toByteArray(String testo) {
		return testo.getBytes();
	}

	public static String toString(byte[] dati) {
		return new String(dati);
	}
}
