/*
 * Assembles the integration-parameters page by calling write_layer on a fixed series of section
 * builders and concatenating their HTML in call order, which is the order the sections appear on
 * the page. Four of the builders also receive the dbConnections held here; with the no-argument
 * constructor that connection stays null.
 */
package raltavik.configura_pc;

import raltavik.http.baseClass.basePC;
import raltavik.sql.SqlQueryException;
import raltavik.sql.dbConnections;

public class CParametriIntegrazioni {
	private dbConnections con = null;
	
	public CParametriIntegrazioni() {

	}
	public CParametriIntegrazioni(dbConnections con) {
		this.con = con;
	}
	
	public String write_layer_param_integrazioni(basePC baseClass) throws SqlQueryException {
		String result = new String("");
		try {
			
			result=result.concat(new CMedStation4().write_layer(baseClass)).concat(new CSystemV().write_layer(baseClass, con));
			result=result.concat(new CPhonema().write_layer(baseClass));
			result=result.concat(new CPhoneidos().write_layer(baseClass));
			result=result.concat(new Synthema().write_layer(baseClass));
			result=result.concat(new CGestioneIntegrazioneIMPAX().write_layer(baseClass));
			result=result.concat(new CarestreamDirectCd().write_layer(baseClass, con));
			result=result.concat(new CSincronizzazioneWX().write_layer(baseClass, con));
			result=result.concat(new CSincroPacsISitePhilips().write_layer(baseClass, con));
			result=result.concat(new CGestioneMessaggistica().write_layer(baseClass));
			result=result.concat(new CCarebox().write_layer(baseClass));
			result=result.concat(new CFirmaDigitale().write_layer(baseClass));
			
		} catch(Exception e) {
			e.printStackTrace();
			throw new SqlQueryException(this.getClass().getName() + ".write_layer_param_integrazioni(): " + e.getMessage());
		}
		
		return result;
	}
}
