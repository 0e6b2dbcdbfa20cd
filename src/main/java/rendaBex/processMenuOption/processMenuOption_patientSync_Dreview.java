/*
 * Declares a class with no members and no superclass other than Object.
 */
package rendaBex.processMenuOption;

public class processMenuOption_patientSync_Dreview {
}
