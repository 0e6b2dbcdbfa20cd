/*
 * Final exception type that wraps another exception, passing it straight to the RaltavikException
 * constructor and adding nothing else.
 */
package Quasania;

import raltavik.lang.RaltavikException;

public final class VSExceptionNotSignedContent extends RaltavikException 
{
  private static final long serialVersionUID = -4412583569071390387L;

  public VSExceptionNotSignedContent(final Exception p_throw)
  {
    super(p_throw);
  }


}
