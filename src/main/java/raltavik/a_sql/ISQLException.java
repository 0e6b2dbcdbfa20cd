package raltavik.a_sql;

/**
 * Eccezione sollevata dalle classi di accesso ai dati di raltavik.a_sql
 * quando una lettura o scrittura su database non va a buon fine
 * o un dato passato non e' valido.
 */
public class ISQLException extends Exception
{
	public ISQLException(String strMessage)
	{
		super(strMessage);
	}
}
