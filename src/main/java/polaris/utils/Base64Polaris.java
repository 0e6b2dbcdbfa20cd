package polaris.utils;

import org.apache.commons.codec.binary.Base64;

/**
 * classe per la gestione delle conversioni in base64
 */
final public class Base64Polaris
{
	
	/**
	 * Verifica se un array byte è codificato base 64
	 * @param array Array di byte da controllare
	 * @return <code>true</code> se l'array è codificato, altrimenti <code>false</code>
	 */
	public static final boolean isBase64Encoded(byte [] array)
	{
		return Base64.isArrayByteBase64(array);
	}
	
	/**
	 * Data una stringa di testo restitusce la stringa codificata base 64
	 * @param text Stringa da codificare
	 * @return Stringa codificta base 64
	 */
	public static final String CodeString(String text)
	{
		// getBytes and new String both use the platform default charset, so a round trip through
		// DecodeString holds only under the same default charset.
		return new String( CodeByte( text.getBytes() ) );
	}
	
	/**
	 * Data una stringa di testo restitusce la stringa codificata base 64 utilizzando il CHUNKING
	 * @param text Stringa da codificare
	 * @return Stringa codificta base 64
	 */
	public static final String CodeStringChunked(String text)
	{
		return new String( CodeByteChunked( text.getBytes() ) );
	}
	
	
	/**
	 * Decodifica da base 64 a stringa di testo la strinaga in input, presumento che sia codificata base 64
	 * @param text Stringa base 64 da decodificare
	 * @return Stringa di testo decodificata
	 */
	public static final String DecodeString(String text)
	{
		return new String(  DecodeByte( text.getBytes() )  );
	}
	
	/**
	 * Data una Array in input restituisce l'array codificato base 64 NON CHUNKED
	 * @param array Array da codificare
	 * @return Array codificato NON CHUNKED
	 */
	public static final byte[] CodeByte(byte[] array)
	{
		byte[] result = null;
		
		try
		{
			// Any exception thrown by the codec is swallowed and null is returned instead.
			result = Base64.encodeBase64( array );
		}
		catch (Exception e)
		{}
		
		return result;
	}
	
	/**
	 * Data una Array in input restituisce l'array codificato base 64 CHUNKED
	 * @param array Array da codificare
	 * @return Array codificato CHUNKED
	 */
	public static final byte[] CodeByteChunked(byte[] array)
	{
		byte[] result = null;
		
		try
		{
			// The true flag asks for chunked output, with lines of 76 characters each ending in
			// CRLF.
			result = Base64.encodeBase64( array, true);
		}
		catch (Exception e)
		{}
		
		return result;
	}
	
	/**
	 * Data un array codificato in base 64 lo decodifica
	 * @param array Array da decodificare
	 * @return Array decodificato
	 */
	public static final byte[] DecodeByte(byte[] array)
	{
		byte[] result = null;
		
		try
		{
			result = Base64.decodeBase64( array );
		}
		catch (Exception e)
		{}
		
		return result;
	}
	
	
	/**
	 * Data una stringa CHUNKED restituisce la stringa UNCHUNKED
	 * @param chunked_text Stringa di testo CHUNKED
	 * @return Stringa di testo UNCHUNKED
	 */
	public static final String UnChunkString(String chunked_text)
	{
		String result = null;
		
		try
		{
			// CR and LF are removed separately, so both CRLF and bare LF line ends disappear; a
			// null input is caught and yields null.
			result = chunked_text.replaceAll( "\r" , "" );
			result = result.replaceAll( "\n" , "" );
		}
		catch (Exception e)
		{}
		
		return result;
	}
	
}
