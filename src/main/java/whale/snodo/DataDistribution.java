/*
 * Copies database rows using named statements from DataDistribution.xml, each run through
 * StatementFromFile with the stored session. copy selects rows with select.KEY and feeds each row
 * to insert.KEY. check_then_copy first runs check.KEY and calls copy only when that returns no
 * rows. Exceptions are logged, not thrown to the caller.
 */
package whale.snodo;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import java.sql.ResultSet;

import javax.servlet.http.HttpSession;

import org.directwebremoting.WebContextFactory;

import whale.generic.statements.StatementFromFile;

public class DataDistribution {
    private HttpSession session;
    private ElcoLoggerInterface log = new ElcoLoggerImpl(this.getClass());
    private String statement_file = "DataDistribution.xml";

    /**
     * @deprecated Evitare di usare, passare il session dalla servlet
     */
    @Deprecated
    public DataDistribution() {
	    // Takes the session from the current DWR web context rather than from the caller.
	    session = WebContextFactory.get().getSession();
	}

    public DataDistribution(HttpSession session) {
	    this.session = session;
	}

    private String getStatementCheck(String key) {
        return "check."+key;
    }
    private String getStatementSelect(String key) {
        return "select."+key;
    }
    private String getStatementInsert(String key) {
        return "insert."+key;
    }

    public void copy(String key, String[] params) {
	 	StatementFromFile sql = null;
	 	StatementFromFile command = null;

	 	try {
	         sql = new StatementFromFile(session);
	         command = new StatementFromFile(session);
	        
	    	/* 1) select
			   2) ***foreach row***
			   3)    insert
			 */

	        ResultSet rs = sql.executeQuery(statement_file, getStatementSelect(key), params);

	        // Each selected row becomes the parameter array of the insert, with column i+1 at
	        // index i and every value read as a string. A three-column row gives the insert three
	        // values in select order.
	        while (rs.next()) {
	            int columnCount = rs.getMetaData().getColumnCount();
	            String[] val_ret = new String[columnCount];
	            for (int i = 0; i<columnCount; i++) {
	                val_ret[i] = rs.getString(i+1); 
	            }
	            command.executeStatement(statement_file, getStatementInsert(key), val_ret, 0);
	        }

	    }
	    catch (Exception e){
	    	log.error(e);
	    } finally {
	    	 try {
	    	     sql.close();
	    	 } catch (Exception e) {log.warn(e);}
	    	 
	    	 try {
	    		 command.close();
	    	 } catch (Exception e) {log.warn(e);}
	    	 
	    }

	}

    public void check_then_copy(String key, String table[]) {
	    StatementFromFile checked = null;
    	
	    try {
    		checked = new StatementFromFile(session);
    
    		/* 1) check
    		   2)  ------>   copy
    		 */
    
            // 1) check
            ResultSet rs = checked.executeQuery(statement_file, getStatementCheck(key), table);
            // The same table array is the parameter list for the check and, when the check finds
            // nothing, for the select inside copy.
            if (!rs.next()) {
                copy(key, table);
            }
    	}
        catch (Exception e){
        	log.error(e);
        } finally {
           try {
              checked.close();
           }
           catch(Exception e) {log.warn(e);}
        }
        
	}

}
