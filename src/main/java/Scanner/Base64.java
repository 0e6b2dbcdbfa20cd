package Scanner;

/**
 * Codifica Base64 (alfabeto standard, con padding) dei documenti prima di salvarli su db.
 */
public class Base64
{
	public static String byteArrayToBase64(byte[] a)
	{
		if (a == null)
			return "";
		return java.util.Base64.getEncoder().encodeToString(a);
	}
}
