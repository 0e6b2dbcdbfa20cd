/*
 * Holds five string attributes of a field together with a gestioneStructCampo state. The shorter
 * constructors chain to the five-argument one, filling missing strings with "" and type_field with
 * "S".
 */
package lorvavik.gesCardio.cardioDati;

import src.raltavik_gestione_campi.gestioneStructCampo;

public class cardioStructField {
	private String iden = null;
	private String descrizione = null;
	private String codice = null;
	private String tipo = null;
	private String type_field = null;
	private gestioneStructCampo stato = null;

	/**
	 * Only this constructor creates a state object; the chained constructors leave stato null
	 * until setStato is called.
	 */
	public cardioStructField() {
		this.init();
	}

	public cardioStructField(String iden, String description, String codice, String tipo, String type_field) {
		this.setIden(iden);
		this.setDescrizione(description);
		this.setCodice(codice);
		this.setTipo(tipo);
		this.setTypeField(type_field);
	}

	/**
	 * Chaining fills defaults. For example, cardioStructField("", "x") gives iden "", descrizione
	 * "x", codice "", tipo "" and type_field "S".
	 */
	public cardioStructField(String iden, String description, String codice, String tipo) {
		this(iden, description, codice, tipo, new String("S"));
	}

	public cardioStructField(String iden, String description, String codice) {
		this(iden, description, codice, new String(""));
	}

	public cardioStructField(String iden, String description) {
		this(iden, description, new String(""));
	}

	public cardioStructField(String iden) {
		this(iden, new String(""));
	}

	/**
	 * Resets every string to its default, with type_field "S", and replaces stato with a new
	 * gestioneStructCampo.
	 */
	public void init() {
		this.iden = new String("");
		this.descrizione = new String("");
		this.codice = new String("");
		this.tipo = new String("");
		this.type_field = new String("S");
		this.stato = new gestioneStructCampo();
	}

	public void setIden(String iden) {
		this.iden = iden;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setTypeField(String type_field) {
		this.type_field = type_field;
	}

	/**
	 * The object is stored as given, so a null argument leaves getStato returning null.
	 */
	public void setStato(gestioneStructCampo stato) {
		this.stato = stato;
	}

	public String getIden() {
		return iden;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public String getCodice() {
		return codice;
	}

	public String getTipo() {
		return tipo;
	}

	public String getTypeField() {
		return type_field;
	}

	public gestioneStructCampo getStato() {
		return stato;

	}
}
