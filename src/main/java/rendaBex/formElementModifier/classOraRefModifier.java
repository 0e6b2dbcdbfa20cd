package rendaBex.formElementModifier;

import raltavik.http.IHtmlObject;

import rendaBex.classBaseFormElement;

import java.util.Calendar;
import java.util.List;

/**
 * Modifier che modifica il campo button e il testo associati all'ora Referta
 * 
 *
 */
public class classOraRefModifier extends classModifier {

	public classOraRefModifier() {
		super();
	}

	@Override
	classBaseFormElement elabora() {
		IHtmlObject htmlObject=null;
		List listaOggetti=null;
		String oraRef="";
		String minRef="";
		
		
		if(this.getInfoConsolle().iden_ref.equalsIgnoreCase("")){
			//se non è in un referto salvato
			//ma sto creando un nuovo referto
			//inserisco l'ora di sistema corrente
			Calendar Calendario=null;
			Calendario=Calendar.getInstance();
			//prendo l'ora
			oraRef=String.format("%02d", Calendario.get(Calendar.HOUR_OF_DAY));
			//prendo i minuti
			minRef=String.format("%02d", Calendario.get(Calendar.MINUTE));
			// Both parts are zero-padded. At 9:05 the value is "09:05".
			oraRef=oraRef+":"+minRef;
		}else{
			oraRef=this.getInfoConsolle().Referto.ora_ref;
		}
		
		
		listaOggetti=this.getBaseFormElement().getObjectList();
		// A non-empty list must have at least two entries, or get(1) throws.
		if(!listaOggetti.isEmpty()){
			htmlObject=(IHtmlObject)listaOggetti.get(0);
			htmlObject.addAttribute("value", oraRef);
			htmlObject.addAttribute("onBlur", "javascript:checkora(this)");
			htmlObject=(IHtmlObject)listaOggetti.get(1);
			htmlObject.addAttribute("value", oraRef);
		}
			
		
		return this.getBaseFormElement();
	}
	

}
