package raltavik.crypto;

/**
 * Codifica/decodifica delle password. La classe che la implementa e' indicata
 * dal parametro CryptType di web.xml (password WebPwd/DataPwd e password degli utenti in WEB.WEBPASSWORD).
 */
public interface CryptPasswordInterface {

	/** Codifica la password in chiaro nella forma memorizzata */
	public byte[] crypt(String pwd);

	/** Decodifica la forma memorizzata nella password in chiaro */
	public String deCrypt(byte[] pwd);
}
