/*
 * Fills the room fields of an existing form element. It scans the console's exams in key order for
 * the first non-empty iden_sal, looks that room up in tab_sal, and writes its description into the
 * first object and the iden into the second. Only that one exam is queried, and any failure leaves
 * both values empty.
 */
package rendaBex.formElementModifier;

import raltavik.sql.TableResultSet;

import rendaBex.classBaseFormElement;
import rendaBex.classEsame;
import rendaBex.classRsUtil;

import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Classe che modifica l'elemento button relativo alla sala
 *
 */
public class classSalaModifier extends classModifier{

	public classSalaModifier() {
		super();
	}

	@Override
	classBaseFormElement elabora() {
		classRsUtil rsUtil=null;
		classEsame tempEsame=null;
		Hashtable<String, classEsame> listaEsameLocale = new Hashtable<String, classEsame>();
		String descr_sal="";
		String iden_sal="";
		
		
		
		//scorrendo la listaEsami cerco il primo iden sala valorizzato
		//prendo tutti i dati degli esami dal referto
		listaEsameLocale=this.getInfoConsolle().listaEsami;
		
		rsUtil=new classRsUtil();
		
		Enumeration en=listaEsameLocale.keys();
		while (en.hasMoreElements()) {
			String grp=(String) en.nextElement();
			tempEsame=listaEsameLocale.get(grp);
			if(!tempEsame.iden_sal.equalsIgnoreCase("")){
				TableResultSet tRS=null;
				ResultSet rsPrimo=null;
				try{
					// parseLong turns the trimmed iden into a number before it goes into the
					// query, so a non-numeric iden throws and the catch blanks both values.
					String query="Select * from tab_sal where iden="+Long.parseLong(tempEsame.iden_sal.trim());
					tRS =new TableResultSet();
					rsPrimo=tRS.returnResultSet(this.myBaseInfo.getUser().db.getDataConnection(),
							query);
					// When no row matches, both values stay empty, so the iden is written only
					// together with a found description.
					if(rsPrimo.next()){
						descr_sal=rsUtil.returnStringFromRs(rsPrimo, "descr");
						iden_sal=tempEsame.iden_sal;
					}
				}catch (Exception e) {
					descr_sal="";
					iden_sal="";
				}finally{
					try{
						if(rsPrimo!=null) rsPrimo.close();
					}catch (Exception e) {}
					rsPrimo=null;
					try{
						if(tRS!=null) tRS.close();
					}catch (Exception e) {}
					tRS=null;
				}
				//esco dal ciclo
				break;
			}
		}
		

		
		//modifico i VALUE di questi due input
		if(!this.getBaseFormElement().getObjectList().isEmpty()){
			this.getBaseFormElement().getObjectList().get(0).addAttribute("value", descr_sal);
			this.getBaseFormElement().getObjectList().get(1).addAttribute("value", iden_sal);
		}
		
		
		return this.getBaseFormElement();
	}
	
}
