package rendaBex.formElementModifier;

import raltavik.http.classInputHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.RaltavikUtilException;
import rendaBex.classBaseFormElement;
import rendaBex.classEsame;
import rendaBex.classReferto;
import rendaBex.classRsUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Rebuilds the element as the sel_REPARTO combo followed by the hidden HREPARTO, which holds the
 * chosen department even when it is not among the options.
 */
public class classRepartoModifier extends classModifier {

	public classRepartoModifier() {
		super();
	}

	@Override
	classBaseFormElement elabora() throws RaltavikUtilException {
		classSelectHtmlObject comboReparto=null;
		classInputHtmlObject HiddenReparto=null;	
		

		ResultSet RsQuery=null;
		int numRighe=0;
		TableResultSet tRs=null;
		
		//metodi per creare e impostare il combo del reparto
		String rep1="";
		String query="";
		

		
		boolean firmato=false;
		
		
		classRsUtil rsUtil=new classRsUtil();
		comboReparto=new classSelectHtmlObject("sel_REPARTO");
		comboReparto.addAttribute("id", "idReparto");
		
		
		try{
			//se non ho un referto precedentemente memorizzato
			//mi faccio un ciclo sulla tabella hash che ha in se l'elenco esami
			//e prendo il primo reparto valorizzato
			
			if(this.getInfoConsolle().iden_ref.equalsIgnoreCase("")){

				// New report: takes the first non-empty department among the exams. Hashtable
				// order decides which exam is first.
				Enumeration en=this.getInfoConsolle().listaEsami.keys();
				while (en.hasMoreElements()) {
					String grp=(String) en.nextElement();
					classEsame tempEsame=(classEsame)this.getInfoConsolle().listaEsami.get(grp);
					if(tempEsame!=null){
						if(!tempEsame.reparto.equalsIgnoreCase("")){
							rep1=tempEsame.reparto;
							break;
						}
					}
				}
				
			}else{
				//siamo in un referto gia salvato: uso il reparto del referto
				classReferto Ref=this.getInfoConsolle().Referto;
				// An empty report iden leaves rep1 empty. A signed report then gets a single,
				// selected empty option.
				if(! Ref.iden.equalsIgnoreCase("")){
					rep1=Ref.reparto;
					
				}
				//se è firmato il combo contiene solo il reparto del referto
				if(Ref.firmato.equalsIgnoreCase("S")){
					firmato=true;
				}
				// Signed: the combo holds only the report's department, no query runs, and the
				// combo is disabled below.
				if(firmato){
					comboReparto.addOption(rep1, rep1, true);
				}
			}
			
			if(!firmato){
				query="Select * from view_CdcAttivi_Utente";
				// Doubling single quotes keeps a login that contains ' inside the SQL string
				// literal.
				query=query+ " where webuser='"+String.valueOf(this.getBaseInfo().getUser().login).replace("'", "''")+"'";
				query=query+ " AND attivo='S'";

				tRs=new TableResultSet();
				RsQuery=tRs.returnResultSet(this.getBaseInfo().getUser().db.getWebConnection(), query);
				//mi sposto all'ultima riga per sapere quanti reparti ci sono
				//e poi torno all'inizio
				if(RsQuery.next()){
					RsQuery.last();
					numRighe=(RsQuery.getRow()); 
					RsQuery.beforeFirst();
				}
				
				while(RsQuery.next()){
					// With exactly one active department, it is preselected even if it differs
					// from rep1.
					if(numRighe == 1){
						//numero righe è 1  > quindi devo mettere solo quello
						comboReparto.addOption(
								rsUtil.returnStringFromRs(RsQuery, "reparto"), 
								rsUtil.returnStringFromRs(RsQuery, "reparto"), 
								true);
					}else{
						//seleziono il reparto corrente
						if(rep1.equalsIgnoreCase(rsUtil.returnStringFromRs(RsQuery, "reparto"))){
							comboReparto.addOption(rsUtil.returnStringFromRs(RsQuery, "reparto"), 
													rsUtil.returnStringFromRs(RsQuery, "reparto"),
													true);
						}else{
							comboReparto.addOption(rsUtil.returnStringFromRs(RsQuery, "reparto"), 
													rsUtil.returnStringFromRs(RsQuery, "reparto"));
						}
					}
				}
			}else{
				comboReparto.setDisabled(true);
			}

		}catch(SqlQueryException e){
			// Both SQL exception types are rethrown with the query text. On the signed path the
			// query is empty.
			throw new RaltavikUtilException(this, "Error SQL: "+query);
		}catch(SQLException e){
			throw new RaltavikUtilException(this, "Error SQL: "+query);
		}finally{
			try{
				// On the signed path RsQuery and tRs are still null. The resulting exception is
				// ignored here.
				RsQuery.close();
				RsQuery=null;
				tRs.close();
				tRs=null;
			}catch(Exception e){}
		}
		
		
		this.getBaseFormElement().getObjectList().clear();
		this.getBaseFormElement().getObjectList().add(comboReparto);
		
		HiddenReparto=new classInputHtmlObject("hidden","HREPARTO",rep1);
		this.getBaseFormElement().getObjectList().add(HiddenReparto);
		
		 
		return this.getBaseFormElement();
	}

	
	
}
