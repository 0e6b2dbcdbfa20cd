package lorvavik.gesCardio.cardioDati;

import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import java.util.Enumeration;
import java.util.Hashtable;

import src.raltavik_gestione_campi.gestioneCampi;
import src.raltavik_gestione_campi.gestioneStructCampo;

/**
 * Holds one cardiology form's fields by identifier. The session keeps them under GRUPPO (a table
 * per chiave) and the current key under GRUPPO_KEY.
 */
public class cardioGesFields {

	// VARIABILI INTERNE DELLA CLASSE
	private String sChiave = null; // dove memorizzo la chiave per le varie fasi
	private String[] aKey = null;
	private String[] aDati = null;
	private gestioneCampi gCampi = null; // dove tengo lo stato iniziale
											// memorizzato precedentemente
	private Hashtable h_field = null; // dove tengo per ogni chiave (corrente)
										// i relativi dati
	private boolean nodo_new;

	private final String GRUPPO = "CARDIOLOGIA_DATI"; // dove memorizzo in
														// sessione la struttura
														// dati iniziale
	private final String GRUPPO_KEY = "CARDIOLOGIA_KEY"; // dove mantengo la
															// chiave impostata
															// (corrente)
	private final String GRUPPO_INFO = "CARDIOLOGIA_INFO";

	// COSTRUTTORI
	public cardioGesFields() {
		this.init_fields();
		this.nodo_new = false;
		this.sChiave = null;
	}

	// METODI PUBBLICI DELLA CLASSE

	public void init_session(functionObj fObj) {
		// metodo che inizializza la struttura dati dell'oggetto in sessione
		fObj.hSessione.setAttribute(GRUPPO, new Hashtable());
		// Clears the session key. getChiave then yields "" unless this object already cached a
		// key.
		fObj.hSessione.setAttribute(GRUPPO_KEY, null);
		gCampi = new gestioneCampi(fObj.bUtente);

	}

	public void init_fields() {
		if (h_field == null)
			h_field = new Hashtable();
		else
			h_field.clear();
	}

	/**
	 * With an empty current key, h_field comes from the session, or starts fresh if the session
	 * has no table for chiave. With a non-empty key it is read from the DB. nodo_new reflects only
	 * the session lookup.
	 */
	public void load_data(functionObj fObj, String chiave) {
		// metodo che carica i dati dell'oggetto se gia' presenti in sessione o
		// di prendere i dati dal db come oggetto base
		cardioGesXml gesXml = null;
		// carico i dati del nodo in input
		gCampi = new gestioneCampi(fObj.bUtente);
		try {
			// A failed form read is only printed, and get_field with a stato_key then depends on
			// whatever gCampi holds.
			gCampi.readScheda("CARDIOLOGIA_" + chiave);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		// controllo se c'e' gia' un'oggetto in sessione
		if ((Hashtable) fObj.hSessione.getAttribute(GRUPPO) == null) {
			// in sessione non c'e' nulla: inizializzo l'oggetto in sessione
			fObj.hSessione.setAttribute(GRUPPO, new Hashtable());
		}
		if ((Hashtable) ((Hashtable) fObj.hSessione.getAttribute(GRUPPO)).get(chiave) == null) {
			// l'oggetto va inizializzato e non e' stato gestito in precedenza
			nodo_new = true;
		} else
			nodo_new = false;
		// controllo se la chiave corrente e' nulla
		if (this.getChiave(fObj).trim().equalsIgnoreCase("")) {
			// la chiave e' vuota
			// se nodo_new = true vado a oggetto nuovo .. altrimenti aggiorno
			// sugli oggetti in sessione
			if (nodo_new) {
				// non devo prendere nulla
				h_field = new Hashtable();
			} else {
				// provengo da una gestione in vita
				this.h_field = (Hashtable) (((Hashtable) fObj.hSessione.getAttribute(GRUPPO)).get(chiave));
			}
		} else {
			// la chiave e' valorizzata.. devo estrarre il dato dal DB
			gesXml = new cardioGesXml(fObj);
			try {
				// An SQL error inside readXmlFromDB returns null instead of throwing, so only
				// other exceptions reach this fallback.
				h_field = gesXml.readXmlFromDB(this, chiave);
				if (h_field == null)
					h_field = new Hashtable();
			} catch (Exception e) {
				h_field = new Hashtable();
			}
		}
	}

	public void save_data(functionObj fObj, String chiave) {
		// Needs the GRUPPO table to exist already (init_session or load_data creates it). It
		// stores a reference, so later set_field and del_field changes also show in the session.
		Hashtable hSessione = (Hashtable) fObj.hSessione.getAttribute(GRUPPO);
		hSessione.put(chiave, this.h_field);
		fObj.hSessione.setAttribute(GRUPPO, hSessione);
	}

	public void set_field(String iden, cardioStructField dati) {
		h_field.put(iden, dati);
	}

	public cardioStructField get_field(String iden) {
		return this.get_field(iden, "");
	}

	public cardioStructField get_field(String iden, String stato_key) {
		cardioStructField retStruct = null;
		// A missing identifier yields a new empty field that is not added to h_field. An existing
		// field has its stato overwritten in place.
		retStruct = (cardioStructField) this.h_field.get(iden) == null ? new cardioStructField() : (cardioStructField) this.h_field
				.get(iden);
		if (!stato_key.equalsIgnoreCase(""))
			retStruct.setStato(gCampi.getCampo(stato_key));
		else
			retStruct.setStato(new gestioneStructCampo());
		return retStruct;
	}

	public void generateArrayField() {
		int i = 0;
		cardioStructField cStruct = null;
		Enumeration e = null;
		// aKey[i] and aDati[i] belong to the same field. The order follows Hashtable enumeration,
		// not insertion, and each get_field call also resets that field's stato.
		aKey = new String[this.h_field.size()];
		aDati = new String[this.h_field.size()];
		e = h_field.keys();
		while (e.hasMoreElements()) {
			aKey[i] = (String) e.nextElement();
			// i is incremented here, hence aDati uses i - 1.
			cStruct = get_field(aKey[i++]);
			aDati[i - 1] = cStruct.getDescrizione();
		}
	}

	public String[] getArrayKey() {
		return this.aKey;
	}

	public String[] getArrayDati() {
		return this.aDati;
	}

	public void del_field(String iden) {
		h_field.remove(iden);
	}

	public boolean isNew() {
		return this.nodo_new;
	}

	public String get_js_check() {
		return gCampi.getArrayCheck();
	}

	public void setChiave(functionObj fObj, String chiave) {
		sChiave = chiave;
		fObj.hSessione.setAttribute(GRUPPO_KEY, chiave);
		cardioGesXml gesXml = new cardioGesXml(fObj);
		gesXml.saveInfo(chiave);
	}

	/**
	 * The key is cached on first read, so later changes to GRUPPO_KEY in the session are not seen
	 * by this object.
	 */
	public String getChiave(functionObj fObj) {
		if (sChiave == null) {
			if (fObj.hSessione.getAttribute(GRUPPO_KEY) == null) {
				sChiave = new String("");
			} else {
				sChiave = (String) fObj.hSessione.getAttribute(GRUPPO_KEY);
			}
		}
		return sChiave;
	}

	public void appendInfo(functionObj fObj, standardHTML oHTML) {
		cardioGesXml gesXml = null;
		String[] aName = null;
		String[] aDati = null;
		gesXml = new cardioGesXml(fObj);
		try {
			// The returned table is discarded and only the name/value arrays left in gesXml are
			// used. Blank names are skipped and null values become "".
			gesXml.readXmlFromDB(this, "INFORMAZIONI");
			aName = gesXml.getArrayName();
			aDati = gesXml.getArrayDati();
			for (int i = 0; i < aName.length && i < aDati.length; i++) {
				if (!aName[i].equalsIgnoreCase(""))
					oHTML.creaCampoHide(aName[i], aDati[i] == null ? "" : aDati[i]);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
