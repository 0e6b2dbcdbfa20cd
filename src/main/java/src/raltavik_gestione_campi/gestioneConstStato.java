/*
 * Integer codes for field states, from read-only up to important, kept as final instance fields.
 */
package src.raltavik_gestione_campi;

public class gestioneConstStato {

	public final int ReadOnly = 1;
	public final int NotVisible = 10;
	public final int Editble = 20;
	public final int Obligatory = 30;
	public final int Important = 50;
  
}
