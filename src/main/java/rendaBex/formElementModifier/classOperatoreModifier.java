package rendaBex.formElementModifier;

import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.sql.SqlQueryException;

import rendaBex.RaltavikUtilException;
import rendaBex.classBaseFormElement;
import rendaBex.classEsame;
import rendaBex.classPersonale;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Replaces the element's objects with the operator's description label followed by the hidden
 * HOPERATORE input.
 */
public class classOperatoreModifier extends classModifier {

	public classOperatoreModifier() {
		super();
	}

	@Override
	classBaseFormElement elabora() throws RaltavikUtilException {
		classLabelHtmlObject OperatoreLabel=null;
		classInputHtmlObject OperatoreHidden=null;		
		String iden="";
		String descr="";
		classPersonale Personale=null;
		
		
		String rep1="";
		
		//posso avere un referto appena composto .. quindi il referto non è valorizzato
		//viene preso l'operatore che apre il referto

		
		if(!this.getInfoConsolle().Referto.firmato.equalsIgnoreCase("S")){
			//se il referto non è firmato > preso da user
			iden=Integer.toString(this.getBaseInfo().getUser().iden_per);
			descr=this.getBaseInfo().getUser().description;
		}else{
			// essendo firmato vado a cercarmi l'operatore del referto
			iden=this.getInfoConsolle().Referto.iden_ope;
			// The description is looked up from iden_ope. If the query fails, the description is
			// empty but HOPERATORE still gets the stored iden.
			try {
				Personale=new classPersonale(this.getBaseInfo().getUser().db.getDataConnection(),
						iden);
				if(Personale!=null){
					descr=Personale.descr;
				}
			} catch (SqlQueryException e) {
				descr="";
			}
		}

		
		
		//label con la descrizione dell'operatore
		this.getBaseFormElement().getObjectList().clear();
		OperatoreLabel=new classLabelHtmlObject(descr,"","lblDESCR_OPERATORE");
		this.getBaseFormElement().getObjectList().add(OperatoreLabel);
		
		//iden dell'operatore
		OperatoreHidden=new classInputHtmlObject("hidden","HOPERATORE",iden);
		this.getBaseFormElement().getObjectList().add(OperatoreHidden);
				
		
		Hashtable<String, classEsame> listaEsameLocale = new Hashtable<String, classEsame>();
		//prendo tutti i dati degli esami dal referto
		listaEsameLocale=this.getInfoConsolle().listaEsami;
			
		// Hashtable enumeration order is not insertion order, so "first exam" here is arbitrary.
		Enumeration en=listaEsameLocale.keys();
		
		while (en.hasMoreElements()) {
			String grp=(String) en.nextElement();
			classEsame tempEsame=listaEsameLocale.get(grp);
			rep1=tempEsame.reparto;
			break;
		}
		
			
		

		return this.getBaseFormElement();
	}

	
	
}
