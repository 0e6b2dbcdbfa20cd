/*
 * Reads the data of the request linked to an exam by running getDatiRichiestaAssociata from
 * Cartella.xml with the exam id. When result[0] is OK, non-null result[2] to result[5] are stored
 * as IDEN_RICHIESTA, STATO_RICHIESTA, DAT_ESA and ORA_ESA. Otherwise the Properties come back
 * empty, and statement errors reach the caller.
 */
package whale.snodo;

import java.util.Properties;

import javax.servlet.http.HttpSession;

import whale.generic.statements.StatementFromFile;

public class SnodoUtils {

	public static Properties getDatiRichiestaAssociata(String idenEsame,
			HttpSession session) throws Exception {

		StatementFromFile sql = null;
		Properties datiEsame = new Properties();
		
		try {
			
			sql = new StatementFromFile(session);
			
			String[] result = sql.executeStatement("Cartella.xml",
							"getDatiRichiestaAssociata", new String[] {idenEsame},
							4);
			
			if (("OK").equalsIgnoreCase(result[0])){
				
				if (result[2] != null)
					datiEsame.setProperty("IDEN_RICHIESTA", result[2]);
				
				if (result[3] != null)
					datiEsame.setProperty("STATO_RICHIESTA", result[3]);
				
				if (result[4] != null)
					datiEsame.setProperty("DAT_ESA", result[4]);
				
				if (result[5] != null)
					datiEsame.setProperty("ORA_ESA", result[5]);
				
			}
			
		} finally {
			
			try {
				sql.close();
			} catch (Exception e) {}
			
		}
		
		return datiEsame;
	}
}
