/*
 * Loads a class by name and calls one of its public constructors, or calls a public method on an
 * object, both through Java reflection. The shorter overloads pass null parameter types, and the
 * longer ones then derive those types from the runtime classes of the arguments. Each checked
 * reflection failure, plus SecurityException and IllegalArgumentException, is rethrown as
 * ClassException with the original as cause.
 */
package calrorio.utils.reflect;

import java.lang.reflect.Constructor;

public class ClassUtils
{
	/**
	 * Istanzia una classe
	 */
	public static Object Istanzia( String className, Object[] parameters ) throws ClassException
	{
		return Istanzia( className, parameters, null );
	}

	/**
	 * Istanzia una classe
	 */
	public static Object Istanzia( String className, Object[] parameters, Class[] paramtypes ) throws ClassException
	{
		Class myClass = null;
		try
		{
			myClass = Class.forName( className );
			
			if( paramtypes == null )
			{
				// Derived types are exact runtime classes: an Integer argument gives
				// Integer.class, so a constructor declared with int or with a supertype is not
				// found and NoSuchMethodException follows. A null argument throws
				// NullPointerException here, which no catch clause turns into ClassException.
				paramtypes = new Class[parameters.length];
				for( int i=0; i<parameters.length; i++ )
					paramtypes[i] = parameters[i].getClass();
			}

			// Only public constructors are searched.
			Constructor myConstructor = myClass.getConstructor( paramtypes );

			return myConstructor.newInstance( parameters );
		}
		catch( java.lang.ClassNotFoundException cnfe )
		{
			throw new ClassException( "ClassNotFoundException: " + className, cnfe );
		}
		catch( java.lang.SecurityException se )
		{
			throw new ClassException( "SecurityException - " + se.getMessage(), se );
		}
		catch( java.lang.NoSuchMethodException nsme )
		{
			throw new ClassException( "NoSuchMethodException - " + nsme.getMessage(), nsme );
		}
		catch( java.lang.IllegalArgumentException iae )
		{
			throw new ClassException( "IllegalArgumentException - " + iae.getMessage(), iae );
		}
		catch( java.lang.InstantiationException ie )
		{
			throw new ClassException( "InstantiationException - " + ie.getMessage(), ie );
		}
		catch( java.lang.IllegalAccessException iae )
		{
			throw new ClassException( "IllegalAccessException - " + iae.getMessage(), iae );
		}
		catch( java.lang.reflect.InvocationTargetException ite )
		{
			// Riporta la classe dell'eccezione generata dal costruttore
			throw new ClassException( "InvocationTargetException - " + ite.getCause().getClass().toString(), ite );
		}
	}

	/**
	 * Invoca un metodo di una classe
	 */
	public static Object Invoca( Object myObject, String methodName, Object[] parameters ) throws ClassException
	{
		return Invoca( myObject, methodName, parameters, null );
	}

	/**
	 * Invoca un metodo di una classe
	 */
	public static Object Invoca( Object myObject, String methodName, Object[] parameters, Class[] paramtypes ) throws ClassException
	{
		if( paramtypes == null )
		{
			// Types are derived as in Istanzia, but before the try, so a null argument throws
			// NullPointerException unwrapped.
			paramtypes = new Class[parameters.length];
			for( int i=0; i<parameters.length; i++ )
				paramtypes[i] = parameters[i].getClass();
		}

		Object ris = null;
		try
		{
			// getMethod finds public methods on the runtime class, inherited ones included. A void
			// method yields null, and a primitive result comes back boxed.
			ris = myObject.getClass().getMethod( methodName, paramtypes ).invoke( myObject, parameters );
		}
		catch( SecurityException se )
		{
			throw new ClassException( "SecurityException - " + se.getMessage(), se );
		}
		catch( NoSuchMethodException nsme )
		{
			throw new ClassException( "NoSuchMethodException - " + nsme.getMessage(), nsme );
		}
		catch( java.lang.IllegalArgumentException iae )
		{
			throw new ClassException( "IllegalArgumentException - " + iae.getMessage(), iae );
		}
		catch( java.lang.IllegalAccessException iae )
		{
			throw new ClassException( "IllegalAccessException - " + iae.getMessage(), iae );
		}
		catch( java.lang.reflect.InvocationTargetException ite )
		{
			// Unlike Istanzia, the message uses the wrapper's own message rather than the class of
			// the exception the method threw; the cause is still attached.
			throw new ClassException( "InvocationTargetException - " + ite.getMessage(), ite );
		}

		return ris;
	}
}
