package quariLio;

import raltavik.lang.RaltavikException;

/**
 * Eccezione della vista worklist (classViewWorklist) e delle classi di processo che la usano.
 */
public class QuariLioException extends RaltavikException
{
	public QuariLioException(Exception e)
	{
		super(e);
	}

	public QuariLioException(String s)
	{
		super(new Exception(s));
	}
}
