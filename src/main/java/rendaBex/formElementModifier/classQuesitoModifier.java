/*
 * Builds the clinical question block from the console's exam table. One outer div with class
 * classQuesito holds, for each exam, an optional description div followed by a text div with the
 * exam's quesito. The form element's objects are then replaced by that outer div. The CONSOLLE
 * setting CONCATENA_QUESITO_DESCR controls whether the description divs appear.
 */
package rendaBex.formElementModifier;

import raltavik.http.classDivHtmlObject;

import rendaBex.classBaseFormElement;
import rendaBex.classEsame;

import lorvavik.raltavik_function.config.functionConfig;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

public class classQuesitoModifier extends classModifier {

	public classQuesitoModifier() {
		super();
	}

	@Override
	classBaseFormElement elabora() {
		classDivHtmlObject DivQuesito=null;
		classDivHtmlObject DivDescrQuesito=null;
		classDivHtmlObject DivTestoQuesito=null;
		String descr_core="";
		String quesito="";
		
		Hashtable<String, classEsame> listaEsameLocale = new Hashtable<String, classEsame>();
		classEsame cEsame=null;
		//prendo tutti i dati degli esami dal referto
		listaEsameLocale=this.getInfoConsolle().listaEsami;
		
		//la configurazione indica se concatenare la descrizione dell'esame
		
		int concatenaQuesito = 1;
		functionConfig fc = new functionConfig(this.myBaseInfo.getUser());
			
		
		//se esiste una riga con valore > computo il quesito
		if(!listaEsameLocale.isEmpty()){
			DivQuesito=new classDivHtmlObject();
			DivQuesito.addAttribute("class","classQuesito");
		}
		
		// Exams come out in Hashtable key order, which is unspecified, so the block order need not
		// follow insertion.
		Enumeration en=listaEsameLocale.keys();
		
		while (en.hasMoreElements()) {
			String grp=(String) en.nextElement();
			cEsame=listaEsameLocale.get(grp);
			
			DivDescrQuesito=new classDivHtmlObject();
			DivDescrQuesito.addAttribute("class", "classDescrEsameQuesito");


			DivTestoQuesito=new classDivHtmlObject();
			DivTestoQuesito.addAttribute("class", "classTestoQuesito");
			
			if(cEsame!=null){
				descr_core=cEsame.descrEsame;				
				quesito=cEsame.quesito;
				DivDescrQuesito.appendSome(descr_core);
				DivTestoQuesito.appendSome(quesito);
			}
			
			
			// The configuration is reloaded for each exam. The description is dropped only when
			// the parameter reads "N" ignoring case; a SecurityException or SQLException leaves
			// the default of concatenating.
			concatenaQuesito = 1;
			try {
				fc.loadConfig("CONSOLLE");
				if(fc.getParametro("CONCATENA_QUESITO_DESCR") != null)
					if(fc.getParametro("CONCATENA_QUESITO_DESCR").equalsIgnoreCase("N"))
						concatenaQuesito = 0;
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
	
			if(concatenaQuesito != 0)
				DivQuesito.appendSome(DivDescrQuesito);	
			
			DivQuesito.appendSome(DivTestoQuesito);
			
		}
		

		this.getBaseFormElement().getObjectList().clear();
		this.getBaseFormElement().getObjectList().add(DivQuesito);

		return this.getBaseFormElement();
	}
	
	
}
