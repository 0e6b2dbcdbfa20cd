package rendaBex.httpRequestUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * Utility sulla request http.
 */
public class requestUtil
{
	/**
	 * true se la request contiene il parametro (anche vuoto).
	 */
	public static boolean esisteParametroInRequest(HttpServletRequest request, String nomeParametro)
	{
		if (request == null || nomeParametro == null)
			return false;
		return request.getParameterMap().containsKey(nomeParametro);
	}
}
