/*
 * Builds the clinical-picture block from the console's exam table. One outer div with class
 * classQuadro holds, for each exam, an optional description div and a text div with the exam's
 * quadro_cli. The form element's objects are then replaced by that outer div, or left empty when
 * there are no exams. The CONSOLLE configuration decides whether the description divs are
 * included.
 */
package rendaBex.formElementModifier;

import raltavik.http.classDivHtmlObject;

import rendaBex.classBaseFormElement;
import rendaBex.classEsame;

import lorvavik.raltavik_function.config.functionConfig;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

public class classQuadroClinicoModifier extends classModifier {

	public classQuadroClinicoModifier() {
		super();
	}

	@Override
	classBaseFormElement elabora() {
		classDivHtmlObject DivQuadroClinico=null;
		classDivHtmlObject DivDescrQuadro=null;
		classDivHtmlObject DivTestoQuadro=null;
		String descr_core="";
		String quadro_cli="";
		
		Hashtable<String, classEsame> listaEsameLocale = new Hashtable<String, classEsame>();
		classEsame cEsame=null;
		//prendo tutti i dati degli esami dal referto
		listaEsameLocale=this.getInfoConsolle().listaEsami;
		
		//la configurazione indica se concatenare la descrizione dell'esame
		
		int concatenaQuesito = 1;
		functionConfig fc = new functionConfig(this.myBaseInfo.getUser());
			
		//se esiste una riga con valore > computo il quadro clinico
		if(!listaEsameLocale.isEmpty()){
			DivQuadroClinico=new classDivHtmlObject();
			DivQuadroClinico.addAttribute("class","classQuadro");
		}
		
		// Hashtable key order is unspecified, so the exams need not appear in insertion order.
		Enumeration en=listaEsameLocale.keys();
		
		while (en.hasMoreElements()) {
			String grp=(String) en.nextElement();
			cEsame=listaEsameLocale.get(grp);
			
			DivDescrQuadro=new classDivHtmlObject();
			DivDescrQuadro.addAttribute("class", "classDescrEsameQuadro");


			DivTestoQuadro=new classDivHtmlObject();
			DivTestoQuadro.addAttribute("class", "classTestoQuadro");
			
			if(cEsame!=null){
				descr_core=cEsame.descrEsame;				
				quadro_cli=cEsame.quadro_cli;
				
				DivDescrQuadro.appendSome(descr_core);
				DivTestoQuadro.appendSome(quadro_cli);				
			}
			
			
			// The flag is reset and the configuration reloaded for every exam. Only a
			// CONCATENA_QUESITO_DESCR value of "N", in any case, drops the description div; a
			// missing value or a failed load keeps it.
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
				DivQuadroClinico.appendSome(DivDescrQuadro);	
			
			
			DivQuadroClinico.appendSome(DivTestoQuadro);
			
		}
		
		this.getBaseFormElement().getObjectList().clear();
		if(DivQuadroClinico!=null)
			this.getBaseFormElement().getObjectList().add(DivQuadroClinico);

		return this.getBaseFormElement();
	}
	
	
	
	
	
}
