/*
 * Carries the values of one exam record as public fields: plain strings, two string arrays and
 * many nested struct objects. There are two starting states. init() gives empty strings, "N" for
 * two flags and nested structs built with no arguments. init_null() gives null strings and nested
 * structs built with true. clone() starts from the null state and copies every field: it clones
 * each nested struct and shares the strings and arrays with the original.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import java.io.Serializable;

/**
 * Because the class is Serializable, every nested struct referenced at serialization time must
 * also be Serializable, or writing the object fails with NotSerializableException.
 */
public class datiEsame implements Serializable
{
	public String 					tipo_registrazione 	= null;			// tipo di registrazione dell'esame
	/**
	 * Only action_app has an explicit initializer here. As an instance field, tipo_azione also
	 * starts as null until a constructor runs init() or init_null().
	 */
	public String 					tipo_azione, action_app 			= null;
	public String					servlet_succ		= null;			// prossima servlet da chiamare
	public String 					js_after_load 		= null;			// script da eseguire prima che la pagina chiamante torni attiva
	public String					js_first_load		= null;			// funzioni da eseguire al caricamento della pagina aperta
	/**
	 * As with tipo_azione, iden defaults to null until init() or init_null() assigns it.
	 */
	public String 					iden, iden_richiesta = null, iden_posto = null, iden_visita = null;
	//-------------------------
	public structStatoEsame			stato				= null;
	public structDataEsame			data				= null;
	public structOrariEsame			ora					= null;
	public String					urgente				= null;
	public String					num_old				= null;
	public String					num_arc				= null;
	public String					numimp_numrich		= null;
	public String					num_pre				= null;
	public String					num_ps				= null;
	public String					numero_day_service	= null;
	public String					tip_esec			= null;				// tipo di esecuzione dell'esame
	public String					descr_spaz			= null;				// descrizione dello spazio assegnato all'esame
	public String					quesito				= null;
	public String					quadro				= null;
	public String					note				= null;
	public String					note_sblocco_imp	= null;				// note sullo sblocco dell'impegnativa
	public String					iden_ref			= null;				// cod.referto
	public String					last_iden_ref		= null;				// cod.referto
	public String					reparto				= null;
	public String					flag_consenso		= null;
	public String					pronta_disponibilita= null;
	public String					autorizza_mdc		= null;
	public String					deleted				= null;
	public String					esame_associato		= null;
	public String					cod_fisc_prescrittore = null;
	public String					kv					= null;
	public String					mas					= null;
	//-------------------------
	public structPazEsame		 	anagrafica			= null;
	public structTabEsaEsame		esame				= null;	// descrizione esame
	public structDatiEsame			area				= null;
	public structDatiEsame			sala				= null;
	public structDatiEsame			macchina			= null;
	public structProEsame			provenienza			= null;
	public structDatiEsame			esenzione			= null;
	public structDatiEsame			tecnico1			= null;
	public structDatiEsame			tecnico2			= null;
	public structDatiEsame			medico_proponente	= null;
	public structDatiEsame			medico_inviante		= null;
	public structDatiEsame			medico_refertante	= null;
	public structDatiEsame			medico_esecutore	= null;
	public structDatiEsame			medico_esecutore2	= null;
	public structDatiEsame			anestesista			= null;
	public structDatiEsame			infermiere1			= null;
	public structDatiEsame			infermiere2			= null;
	public structDatiEsame			ticket				= null;
	public structDatiEsame			onere				= null;
	public structDatiEsame			fascia_oraria		= null;
	public structDatiEsame			quadro_cli_cod		= null;	// quesito clinico codificato
	public structRicettaEsame		ricetta				= null;
	public structUtenteEsame		utente				= null;
	public structTipoMod			patologia			= null;
	public structTipoMod			tipo_med_prescrittore= null;
	public structTipoMod			mod_prescrittiva	= null;
	public structTipoMod			mod_di_accesso		= null;
	public structRicevutaEsame		ricevuta_esame		= null;
	public structDatiEsame			tipo_day_service	= null;
	public structLeaPrestazione		lea					= null;
	// -------------------
	public String					my_where			= null;
	public String					forzatura			= null;
	public String					extra_db			= null;
	/**
	 * init() never touches idens_richiesta, so a new object keeps null here and a repeated init()
	 * leaves any earlier array in place. Only init_null() clears it.
	 */
	public String[]                 idens_richiesta     = null;
	
	/**
	 * init() allocates ten slots, the same count as the codici_esterni block in
	 * structConfigCodEst. init_null() leaves the array itself null.
	 */
	public String[]                 codici_esterni     = null;
	
	public String 					arrivato_da			= null;
	
	public String					nosologico			= null;
	
	
	
	
	/**
	 * Produces the empty-string state from init().
	 */
	public datiEsame( )
	{
		init( );
	}
	
	
	/**
	 * true selects init_null() and false selects init(), so new datiEsame(false) builds the same
	 * state as new datiEsame().
	 */
	public datiEsame( boolean set_null_value )
	{
		if( set_null_value == true )											// splitto il costruttore per una lieve differenza
			init_null();
		else
			init();
	}
	
	
	/**
	 * Each string is a new String(""), a distinct object, so code must compare these values with
	 * equals() and not with ==. Fields are assigned in place, so calling init() on a used object
	 * resets everything except idens_richiesta.
	 */
	public void init( )
	{
		tipo_registrazione 	= new String("");
		tipo_azione			= new String("");
		action_app			= new String("");
		servlet_succ		= new String("");
		js_after_load		= new String("");
		js_first_load		= new String("");
		iden				= new String("");
		iden_richiesta		= new String("");
		iden_posto			= new String("");
		iden_visita			= new String("");
		
		stato				= new structStatoEsame();
		data				= new structDataEsame();
		ora					= new structOrariEsame();
		urgente				= new String("");
		num_old				= new String("");
		num_arc				= new String("");
		numimp_numrich		= new String("");
		num_pre				= new String("");
		num_ps				= new String("");
		numero_day_service	= new String("");
		tip_esec			= new String("");
		descr_spaz			= new String("");
		quesito				= new String("");
		quadro				= new String("");
		note				= new String("");
		note_sblocco_imp	= new String("");
		iden_ref			= new String("");
		last_iden_ref		= new String("");
		reparto				= new String("");
		flag_consenso		= new String("");
		pronta_disponibilita= new String("");
		autorizza_mdc		= new String("");
		// These two are the only strings that init() sets to a non-empty value, "N".
		deleted				= new String("N");
		esame_associato		= new String("N");
		cod_fisc_prescrittore= new String("");
		//-------------------------
		anagrafica			= new structPazEsame();
		esame				= new structTabEsaEsame();
		area				= new structDatiEsame();
		sala				= new structDatiEsame();
		macchina			= new structDatiEsame();
		provenienza			= new structProEsame();
		esenzione			= new structDatiEsame();
		tecnico1			= new structDatiEsame();
		tecnico2			= new structDatiEsame();
		medico_proponente	= new structDatiEsame();
		medico_inviante		= new structDatiEsame();
		medico_refertante	= new structDatiEsame();
		medico_esecutore	= new structDatiEsame();
		medico_esecutore2	= new structDatiEsame();
		anestesista			= new structDatiEsame();
		infermiere1			= new structDatiEsame();
		infermiere2			= new structDatiEsame();
		ticket				= new structDatiEsame();
		onere				= new structDatiEsame();
		fascia_oraria		= new structDatiEsame();
		quadro_cli_cod		= new structDatiEsame();
		ricetta				= new structRicettaEsame();
		utente				= new structUtenteEsame();
		patologia			= new structTipoMod();
		tipo_med_prescrittore  = new structTipoMod();
		mod_prescrittiva		= new structTipoMod();
		mod_di_accesso		= new structTipoMod();
		ricevuta_esame		= new structRicevutaEsame();
		tipo_day_service	= new structDatiEsame();
		lea					= new structLeaPrestazione();
		
		my_where			= new String("");
		forzatura			= new String("");
		extra_db			= new String("");
		
		arrivato_da			= new String("");
		// The ten elements start as null, not as empty strings, so a reader sees null for any slot
		// not yet written.
		codici_esterni		= new String[10];
		
		nosologico			= new String("");
		
		kv					= new String("");
		mas					= new String("");
	}
	
	
	// variante di init: i campi stringa restano a null e le strutture interne vengono create nella loro versione a valori null
	public void init_null( )
	{
		// Unlike init(), this variant also clears idens_richiesta. Every plain string ends up
		// null, so callers must null-check a string field before using it.
		tipo_registrazione 	= null;
		tipo_azione			= null;
		action_app			= null;
		servlet_succ		= null;
		js_after_load		= null;
		js_first_load		= null;
		iden				= null;
		iden_richiesta		= null;
		idens_richiesta		= null;
		iden_posto			= null;
		iden_visita			= null;
		
		// The nested structs are still created and never set to null, so clone() and any code that
		// dereferences them keep working on an object in this state.
		stato				= new structStatoEsame( true);
		data				= new structDataEsame( true);
		ora					= new structOrariEsame( true);
		urgente				= null;
		num_old				= null;
		num_arc				= null;
		numimp_numrich		= null;
		num_pre				= null;
		num_ps				= null;
		numero_day_service	= null;
		tip_esec			= null;
		descr_spaz			= null;
		quesito				= null;
		quadro				= null;
		note				= null;
		note_sblocco_imp	= null;
		iden_ref			= null;
		last_iden_ref		= null;
		reparto				= null;
		flag_consenso		= null;
		pronta_disponibilita= null;
		autorizza_mdc		= null;
		deleted				= null;
		esame_associato		= null;
		cod_fisc_prescrittore= null;
		//-------------------------
		anagrafica			= new structPazEsame( true );
		esame				= new structTabEsaEsame( true );
		area				= new structDatiEsame( true );
		sala				= new structDatiEsame( true );
		macchina			= new structDatiEsame( true );
		provenienza			= new structProEsame( true );
		esenzione			= new structDatiEsame( true );
		tecnico1			= new structDatiEsame( true );
		tecnico2			= new structDatiEsame( true );
		medico_proponente	= new structDatiEsame( true );
		medico_inviante		= new structDatiEsame( true );
		medico_refertante	= new structDatiEsame( true );
		medico_esecutore	= new structDatiEsame( true );
		medico_esecutore2	= new structDatiEsame( true );
		anestesista			= new structDatiEsame( true );
		infermiere1			= new structDatiEsame( true );
		infermiere2			= new structDatiEsame( true );
		ticket				= new structDatiEsame( true );
		onere				= new structDatiEsame( true );
		fascia_oraria		= new structDatiEsame( true );
		quadro_cli_cod		= new structDatiEsame( true );
		ricetta				= new structRicettaEsame( true );
		utente				= new structUtenteEsame( true );
		patologia			= new structTipoMod( true );
		tipo_med_prescrittore  = new structTipoMod( true );
		mod_prescrittiva		= new structTipoMod( true );
		mod_di_accesso		= new structTipoMod( true );
		ricevuta_esame		= new structRicevutaEsame( true );
		tipo_day_service	= new structDatiEsame( true );
		lea					= new structLeaPrestazione( true );
		
		my_where			= null;
		forzatura			= null;
		extra_db			= null;
		
		arrivato_da			= null;
		// Here codici_esterni becomes null instead of a ten-slot array, so code that indexes it
		// must check for null first.
		codici_esterni		= null;
		
		nosologico			= null;
		
		kv					= null;
		mas					= null;
	}
	
	
    /**
     * Builds the copy from new datiEsame(true). Every field is overwritten below, so the starting
     * values do not matter, and the null variant avoids the empty-string allocations of init(). It
     * never calls super.clone(), so the class needs no Cloneable and throws no
     * CloneNotSupportedException.
     */
    @Override
    public Object clone( )
    {
        datiEsame esame             = new datiEsame( true );
        
        // Strings are copied by reference. Because String is immutable, changing a field on either
        // object means assigning a new string, which never affects the other object.
        esame.tipo_registrazione	= this.tipo_registrazione;
        esame.tipo_azione			= this.tipo_azione;
        esame.action_app			= this.action_app;
        esame.servlet_succ			= this.servlet_succ;
        esame.js_after_load			= this.js_after_load;
        esame.js_first_load			= this.js_first_load;
        esame.iden					= this.iden;
        esame.iden_richiesta		= this.iden_richiesta;
        // The array is copied by reference, so the clone and the original share it, and writing an
        // element through one is seen by the other.
        esame.idens_richiesta		= this.idens_richiesta;
        esame.iden_posto			= this.iden_posto;
        esame.iden_visita			= this.iden_visita;
        
        // Each nested struct is replaced by the result of its own clone(), cast back to its type.
        // A clone() that returned another type would throw ClassCastException here.
        esame.stato					= (structStatoEsame)this.stato.clone();
        esame.data					= (structDataEsame)this.data.clone();
        esame.ora					= (structOrariEsame)this.ora.clone();
        esame.urgente				= this.urgente;
        esame.num_old				= this.num_old;
        esame.num_arc				= this.num_arc;
        esame.numimp_numrich		= this.numimp_numrich;
        esame.num_pre				= this.num_pre;
        esame.num_ps				= this.num_ps;
        esame.numero_day_service	= this.numero_day_service;
        esame.tip_esec				= this.tip_esec;
        esame.descr_spaz			= this.descr_spaz;
        esame.quesito				= this.quesito;
        esame.quadro				= this.quadro;
        esame.note					= this.note;
        esame.note_sblocco_imp		= this.note_sblocco_imp;
        esame.iden_ref				= this.iden_ref;
        esame.last_iden_ref			= this.last_iden_ref;
        esame.reparto				= this.reparto;
        esame.flag_consenso			= this.flag_consenso;
        esame.pronta_disponibilita	= this.pronta_disponibilita;
        esame.autorizza_mdc			= this.autorizza_mdc;
        esame.deleted				= this.deleted;
        esame.esame_associato		= this.esame_associato;
        esame.cod_fisc_prescrittore	= this.cod_fisc_prescrittore;
        //-------------------------
        esame.anagrafica			= (structPazEsame)this.anagrafica.clone();
        esame.esame					= (structTabEsaEsame)(this.esame).clone();
        esame.area					= (structDatiEsame)this.area.clone();
        esame.sala					= (structDatiEsame)this.sala.clone();
        esame.macchina				= (structDatiEsame)this.macchina.clone();
        esame.provenienza			= (structProEsame)this.provenienza.clone();
        esame.esenzione				= (structDatiEsame)this.esenzione.clone();
        esame.tecnico1				= (structDatiEsame)this.tecnico1.clone();
        esame.tecnico2				= (structDatiEsame)this.tecnico2.clone();
        esame.medico_proponente		= (structDatiEsame)this.medico_proponente.clone();
        esame.medico_inviante		= (structDatiEsame)this.medico_inviante.clone();
        esame.medico_refertante		= (structDatiEsame)this.medico_refertante.clone();
        esame.medico_esecutore		= (structDatiEsame)this.medico_esecutore.clone();
        esame.medico_esecutore2		= (structDatiEsame)this.medico_esecutore2.clone();
        esame.anestesista			= (structDatiEsame)this.anestesista.clone();
        esame.infermiere1			= (structDatiEsame)this.infermiere1.clone();
        esame.infermiere2			= (structDatiEsame)this.infermiere2.clone();
        esame.ticket				= (structDatiEsame)this.ticket.clone();
        esame.onere					= (structDatiEsame)this.onere.clone();
        esame.fascia_oraria			= (structDatiEsame)this.fascia_oraria.clone();
        esame.quadro_cli_cod		= (structDatiEsame)this.quadro_cli_cod.clone();
        esame.ricetta				= (structRicettaEsame)this.ricetta.clone();
        esame.utente				= (structUtenteEsame)this.utente.clone();
        esame.patologia				= (structTipoMod)this.patologia.clone();
        esame.tipo_med_prescrittore	= (structTipoMod)this.tipo_med_prescrittore.clone();
        esame.mod_prescrittiva		= (structTipoMod)this.mod_prescrittiva.clone();
        esame.mod_di_accesso		= (structTipoMod)this.mod_di_accesso.clone();
        esame.ricevuta_esame		= (structRicevutaEsame)this.ricevuta_esame.clone();
        esame.tipo_day_service		= (structDatiEsame)this.tipo_day_service.clone();
        esame.lea					= (structLeaPrestazione)this.lea.clone();
        // -------------------
        esame.my_where				= this.my_where;
        esame.forzatura				= this.forzatura;
        esame.extra_db				= this.extra_db;
        
        esame.arrivato_da			= this.arrivato_da;
        // Like idens_richiesta, this array is shared with the original and not copied, so a write
        // to any slot shows up in both objects.
        esame.codici_esterni		= this.codici_esterni;
        
        esame.nosologico			= this.nosologico;
        
        esame.kv					= this.kv;
        esame.mas					= this.mas;
        
        // The return type is Object to match Object.clone(), so callers cast the result back to
        // datiEsame.
        return esame;
    }
	
	
}
