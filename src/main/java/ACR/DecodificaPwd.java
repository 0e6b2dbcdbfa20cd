package ACR;

import raltavik.http.RaltavikHttpException;

import rendaBex.checkUser.classUserManage;

import javax.servlet.ServletContext;

/**
 * Decodifica delle password (parametri WebPwd/DataPwd di web.xml o password utente)
 * tramite la classe indicata dal parametro CryptType: delega a classUserManage.
 */
public class DecodificaPwd
{
	public static String decodificaPwd(ServletContext sc, String sPwd) throws RaltavikHttpException
	{
		return classUserManage.decodificaPwd(sc, sPwd);
	}

	public static String decodificaPwd(ServletContext sc, byte[] sBytePwd) throws RaltavikHttpException
	{
		return classUserManage.decodificaPwd(sc, sBytePwd);
	}
}
