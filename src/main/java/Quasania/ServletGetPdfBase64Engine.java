/*
 * Declares a public class with no fields and no methods.
 */
package Quasania;

public class ServletGetPdfBase64Engine {

}
