/*
 * Runtime field annotation naming the result-set column that the reflective setValues loaders copy
 * into the field.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.dati;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TabWork{
	public abstract String field();
}
