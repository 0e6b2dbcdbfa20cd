/*
 * Checked exception that ClassUtils throws to wrap reflection failures, with an optional message
 * and cause.
 */
package calrorio.utils.reflect;

public class ClassException extends Exception
{
    public ClassException() { super(); }
    public ClassException( String m ) { super( m ); }
    public ClassException( String message, Throwable cause ) { super( message, cause ); }
    public ClassException( Throwable cause ) { super( cause ); }
}
