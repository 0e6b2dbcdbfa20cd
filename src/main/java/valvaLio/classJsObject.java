/*
 * Builds HTML and JavaScript fragments for pages from data. Label arrays for one origin and
 * language come from the LINGUE table, through a static cache: getArrayLabel checks the cache, and
 * on a miss calls getArrayLabelFromDb, which takes a connection from the user or from the caller.
 * The creaArrayJS variants turn result-set columns into JavaScript arrays. They rewind the cursor
 * with beforeFirst, so they need a scrollable ResultSet, and they leave the cursor after the rows
 * they read. javaClass2jsClass uses reflection to turn an object's fields into a JavaScript
 * initializer function, and the remaining static helpers escape text, emit fixed toolbar markup or
 * turn off the context menu.
 */
package valvaLio;

import cache.Cache;
import cache.JCSCache;

import generatoreEngine.dati.components.dbConnectionConfig;
import generatoreEngine.utility.utilityString;

import raltavik.a_sql.CWebCdcData;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.ecs.html.Body;

public class classJsObject {

    /**
     * Static, so every instance writes to the same logger.
     */
    private static ElcoLoggerInterface logger = new ElcoLoggerImpl (classJsObject.class);
    /**
     * One cache region, "lingue", shared by all instances. Its entries are complete script blocks
     * keyed by origin and language.
     */
    private static Cache cache = new JCSCache("lingue");
    
    /**
     * Table that the label query reads.
     */
    private static final String _TAB_DEFAULT = "LINGUE";
    /**
     * Language used when the user's language, or the one passed in, is empty.
     */
    private static final String _LINGUA_DEFAULT = "IT";
    
    /**
     * Returns the label script for the user's language, from the cache when it is enabled and from
     * the database otherwise. ute.lingua must not be null, because equalsIgnoreCase is called on
     * it.
     */
    public String getArrayLabel(String origine, baseUser ute) throws RaltavikHttpException{
		String aoputi="";
	    
    	String aputi="";
		String apputi="";
		
		// The empty language becomes "IT" before the key is built, so "" and "IT" share one cache
		// entry here.
		String lingua = (ute.lingua.equalsIgnoreCase("") ? _LINGUA_DEFAULT : ute.lingua);
		
		logger.debug("getArrayLabel(or,ute) -> [origine:'" + origine + "',lingua='" + lingua + "']");
		
		if (cache.isEnabled()) {
		    logger.debug("getArrayLabel(or,ute) -> Cache abilitata");
		    
		    // The section sign separates the parts of the key. For example, origin "ANAG" and
		    // language "EN" give "LINGUA§ANAG§EN".
		    String key = "LINGUA\u00a7" + origine + 
		            "\u00a7" + lingua;
		    
		    aoputi = (String)cache.get(key);
		    
		    // On a miss the script is built from the database and stored under the key. This
		    // includes the empty string that an empty origin produces.
		    if (aoputi == null) {		        
		        logger.debug("getArrayLabel(or,ute) -> Valore non trovato in cache, lettura da DB");
		        
		        aoputi = getArrayLabelFromDb(origine, ute);
		        cache.set(key,aoputi);
		        
		        logger.debug("getArrayLabel(or,ute) -> Valore non trovato in cache, lettura da DB completata e inserimento in cache");
		    } else {
		        logger.debug("getArrayLabel(or,ute) -> Valore trovato in cache");
		    }
		} else {
	        logger.debug("getArrayLabel(or,ute) -> Cache DISABILITATA, lettura da DB");

		    aoputi = getArrayLabelFromDb(origine, ute);
		    
	        logger.debug("getArrayLabel(or,ute) -> Lettura da DB completata");
		}		
		
		return aoputi;
	}
    
    /**
     * Same cache flow as the user overload, but the connection and language come from the caller.
     * The language is not defaulted before the key is built, so "" and "IT" use separate keys even
     * though the query defaults "" to IT.
     */
    public String getArrayLabel(String origine, Connection cn, String lingua) throws RaltavikHttpException{
        String aoputi="";
        
        String aputi="";
        String apputi="";
                
        logger.debug("getArrayLabel(or,conn,lingua) -> [origine:'" + origine + "',lingua='" + lingua + "']");
        
        if (cache.isEnabled()) {
            logger.debug("getArrayLabel(or,conn,lingua) -> Cache abilitata");
            
            String key = "LINGUA\u00a7" + origine + 
                    "\u00a7" + lingua;
                    
            aoputi = (String)cache.get(key);
            
            if (aoputi == null) {                
                logger.debug("getArrayLabel(or,conn,lingua) -> Valore non trovato in cache, lettura da DB");
                
                aoputi = getArrayLabelFromDb(origine, cn, lingua);
                cache.set(key,aoputi);
                
                logger.debug("getArrayLabel(or,conn,lingua) -> Valore non trovato in cache, lettura da DB completata e inserimento in cache");
            } else {
                logger.debug("getArrayLabel(or,conn,lingua) -> Valore trovato in cache");
            }
        } else {
            logger.debug("getArrayLabel(or,conn,lingua) -> Cache DISABILITATA, lettura da DB");

            aoputi = getArrayLabelFromDb(origine, cn, lingua);
            
            logger.debug("getArrayLabel(or,conn,lingua) -> Lettura da DB completata");
        }       
        
        return aoputi;
    }
    
    /**
     * Takes a web connection from the user's db object and hands it to the connection overload,
     * with the language defaulted to IT when empty.
     */
    protected String getArrayLabelFromDb(String origine, baseUser ute) throws RaltavikHttpException{
        String lingua = (ute.lingua.equalsIgnoreCase("") ? _LINGUA_DEFAULT : ute.lingua);
        
        Connection cn = null;
                
        try {
            // If the connection cannot be obtained, the error is logged and raised to the caller.
            cn = ute.db.getWebConnection();
        } catch (SqlQueryException e) {
            // Only the cause is logged. The original exception is then printed and wrapped for the
            // caller.
            logger.error(e.getCause());
            
            e.printStackTrace();
            throw new RaltavikHttpException(e);
        }
        
        return getArrayLabelFromDb(origine, cn, lingua);
    }
    
    /**
     * Reads the LINGUE row for the origin and language. It joins TRAD1..TRAD3, splits the text
     * into name=value entries and returns a script that defines two arrays of the same length:
     * arrayLabelName and arrayLabelValue.
     */
    protected String getArrayLabelFromDb(String origine, Connection cn, String lingua) throws RaltavikHttpException{
        dbConnectionConfig db = new dbConnectionConfig();
        utilityString func = new utilityString();
        
        ResultSet rsLingua = null;
        
        String aoputi = new String("\n<script>");
        String tmpObjActuallyTree = new String("");
        String tmp = new String("");
        
        String arrayLabelName = new String("");
        String arrayLabelValue = new String("");
        
        String nomeCampo = null;
        
        // An empty origin returns "" with no script tags and runs no query. A null origin throws
        // NullPointerException here.
        if (origine.equals("")) {
            return "";
        }
                
        // Each campi entry names a placeholder in sql and pairs with the value at the same index
        // in dati, so both arrays must keep the same order.
        String campi[][] = {{"origine", "S"}, {"lingua", "S"}};
        Object dati[] = {origine, (lingua.equals("") ? _LINGUA_DEFAULT : lingua)};
        
        // Only the first row returned is used, because of the single next() below.
        String sql = "select * from " + _TAB_DEFAULT + " where ORIGINE = :origine and LINGUA = :lingua";
        
        try {
            db.setConnection(cn);
            
            ResultSet rsScelta = db.getResultSet(sql, dati, campi);
            
            if (rsScelta.next()) {
                // The three columns are joined with no separator, so one entry may span a column
                // boundary. For example, TRAD1 "A=x*B=" followed by TRAD2 "y" gives "A=x*B=y".
                tmp += func.checkValore(rsScelta.getString("TRAD1"));
                tmp += func.checkValore(rsScelta.getString("TRAD2"));
                tmp += func.checkValore(rsScelta.getString("TRAD3"));
                
                // The character class makes '*' a literal separator rather than a regex
                // quantifier.
                String[] arr = tmp.split("[*]");
                
                for (int i=0; i<arr.length; i++) {
                    // Appending "=" and using limit -1 guarantees at least two parts. "TITLE"
                    // becomes ["TITLE",""], and "A=b" becomes ["A","b",""]. A value containing '='
                    // keeps only its first piece: "A=b=c" yields the value "b".
                    String[] nomeValore = (arr[i] + "=").split("[=]", -1);
                    
                    // Entries with a blank name, such as those left by a trailing or doubled '*',
                    // are skipped.
                    if (!nomeValore[0].trim().equals("")) {                    
                        // The comma goes into both lists together, so the name and value at the
                        // same index always belong to one entry.
                        if (!arrayLabelName.equals("")) {
                            arrayLabelName += ",";
                            arrayLabelValue += ",";
                        }
                        
                        arrayLabelName += "'" + func.adatta(nomeValore[0]) + "'";
                        arrayLabelValue += "'" + func.adatta(nomeValore[1]) + "'";
                    }
                }
            }
        } catch (SQLException e) {
            // SQL errors are logged and raised to the caller, so no script is returned.
            logger.error(e.getCause());
            throw new RaltavikHttpException(e);
        } finally {         
            try {
                db.closeResultSet();
            } catch (SQLException e) {
                logger.error(e.getCause());
            }
        }
                
        // With no row or no valid entry, both variables are still declared as empty arrays, so
        // page scripts that read them keep working.
        if (arrayLabelName.equals("")) {
            aoputi += "\nvar arrayLabelName = new Array(0);";
            aoputi += "\nvar arrayLabelValue = new Array(0);";
        } else {
            // Example output for entries A=x and B=y: var arrayLabelName = new Array('A','B');
            // followed by var arrayLabelValue = new Array('x','y');
            aoputi += "\nvar arrayLabelName = new Array(" + arrayLabelName + ");";
            aoputi += "\nvar arrayLabelValue = new Array(" + arrayLabelValue + ");";
        }
        
        aoputi += "\n</script>\n";
        
        return aoputi;
    }
	
	/**
	 * Builds one JavaScript array named nomeArray from column stringaNomeCampo over every row.
	 * Numeric values are written bare and all other values are quoted.
	 */
	public String creaArrayJS(ResultSet rs,String stringaNomeCampo,String nomeArray) 
		throws RaltavikHttpException{
	
	int numeroRecord = 0;
	ResultSetMetaData rsmeta = null;
	int tipoCampo = 0;
	Object aa = null;
	Object bb = null;
	int isNumeric = 0;
	
	classRsUtil m_classRsUtil = new classRsUtil();
	StringBuffer buffer = new StringBuffer();
	StringBuffer bufferRit = new StringBuffer();
		try{
			// The cursor is later reset with beforeFirst, which throws on a forward-only
			// ResultSet. The loop ends with the cursor after the last row.
			rsmeta = rs.getMetaData(); 
			/*
			 * Individuo il tipo di campo (Stringa o numerico)
			 */
			tipoCampo = rsmeta.getColumnType(rs.findColumn(stringaNomeCampo));
			// Only Types.NUMERIC counts as numeric. INTEGER, DECIMAL and the other number types
			// are quoted as strings.
			if (tipoCampo == java.sql.Types.NUMERIC ) isNumeric = 1;
			else isNumeric = 0;
			/*
			 * Riporto il Rs al record 0 per leggere i singoli record
			 * 
			 */
			rs.beforeFirst();
			/*
			 * Costruisco per n volte la stringa del campo
			 */
			while (rs.next()){
				/*
				 * Devo estrarre il valore dipendendete dal tipo di campo
				 */
				if (isNumeric != 0){
					// Numeric values are appended exactly as returned. Unlike the Hashtable
					// variants, this one does not replace empty text with -1.
					if (numeroRecord == 0)
						buffer.append(m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo));
					else
						buffer.append( "," + m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo));
				}
				else{
					// Text values go through adattaStringJS and are wrapped in single quotes, e.g.
					// 'Rossi'.
					if (numeroRecord == 0){
						buffer.append("'" + adattaStringJS(
								m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo)) + "'");
					}	
					else{
						buffer.append(",'" + adattaStringJS(
								m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo)) + "'");
					}
				}
				numeroRecord++;
			}
			/*
			 * Controllo il numero di record che ho trovato
			 */

			if (numeroRecord > 0){
				// A single value is assigned to index 0 because new Array(5) in JavaScript would
				// create an empty array of length 5. One row holding 5 gives "var a = new
				// Array(1);" and then "a[0] = 5;".
				if (numeroRecord == 1){// -->serve solo in caso di un solo record
					bufferRit.append("var "+ nomeArray + " = new Array(1);"+"\n");
					bufferRit.append(nomeArray + "[0] = "+buffer.toString() + ";\n");
				}
				else{
					// With two or more values the constructor receives them as elements, e.g. new
					// Array('a','b').
					bufferRit.append("var "+ nomeArray + " = new Array("+
							buffer.toString() + ");" + "\n");
				}
			}	
			else
				//Effettuo il ritorno se zero record sono stati trovati
				bufferRit.append("var "+ nomeArray + " = new Array();" + "\n");
			
			// Any exception, including a missing column or a forward-only cursor, is wrapped in
			// RaltavikHttpException after its stack trace is printed.
			return "<SCRIPT>\n" + bufferRit.toString() + "</SCRIPT>\n";

		} catch (Exception e) {
			RaltavikHttpException err = new RaltavikHttpException(e);
			e.printStackTrace();
			throw err;
		}

	}

	/**
	 * One array is built for each Hashtable entry. The key is the column name and the value's
	 * toString is the array name. All arrays go into one script block, and array_sel, filled with
	 * zeros, is added when selected is true.
	 */
	public String creaArrayJS(ResultSet rs,Hashtable<?, ?> listaCampiArray, boolean selected) 
		throws RaltavikHttpException{
	
	int numeroRecord = 0;
	ResultSetMetaData rsmeta = null;
	int tipoCampo = 0;
	Object aa = null;
	Object bb = null;
	int isNumeric = 0;
	String stringaNomeCampo = "";
	String nomeArray = "";
	String stringaRit = "";
	
	classRsUtil m_classRsUtil = new classRsUtil();
	StringBuffer buffer = new StringBuffer();
	StringBuffer bufferRit = new StringBuffer();
	// Hashtable enumeration order is not insertion order, so the arrays can appear in any order in
	// the output.
	Enumeration<?> keysEnum = listaCampiArray.keys();

		try{
			rsmeta = rs.getMetaData(); 
			while(keysEnum.hasMoreElements()){
				aa = ""; bb = "";
				/*
				 * Estraggo nome campo 
				 */
				stringaNomeCampo = (String)keysEnum.nextElement();
				/*
				 * Name dell'Array
				 */
				nomeArray = listaCampiArray.get(stringaNomeCampo).toString();
				/*
				 * Individuo il tipo di campo (Stringa o numerico)
				 */
				tipoCampo = rsmeta.getColumnType(rs.findColumn(stringaNomeCampo));
				// The type is checked again for each column, so one call can mix numeric and
				// quoted arrays.
				if (tipoCampo == java.sql.Types.NUMERIC ) isNumeric = 1;
				else isNumeric = 0;
				/*
				 * Riporto il Rs al record 0 per leggere i singoli record
				 * 
				 */
				rs.beforeFirst();
				// The counter and buffer are reset and the cursor is rewound for each column, so
				// every column reads all rows.
				numeroRecord = 0;
				/*
				 * Costruisco per n volte la stringa del campo
				 */
				buffer = new StringBuffer();
				while (rs.next()){
					/*
					 * Devo estrarre il valore dipendendete dal tipo di campo
					 */
					if (isNumeric != 0){
						aa = m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo);
						// An empty numeric value becomes -1, because an empty slot such as new
						// Array(7,,9) is a JavaScript syntax error. Rows 7, empty, 9 give
						// "7,-1,9".
						if (aa.equals("")) aa = "-1"; // vedere se è opportuno...
						if (numeroRecord == 0)
							buffer.append(aa);
						else
							buffer.append( "," + aa);
					}
					else{
						if (numeroRecord == 0){
							buffer.append("'" + adattaStringJS(
									m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo)) + "'");
						}	
						else{
							buffer.append(",'" + adattaStringJS(
									m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo)) + "'");
						}
					}
					/*
					 * Invcremento il record
					 */
					numeroRecord++;
				}
				/*
				 * Controllo il numero di record che ho trovato
				 */
				if (numeroRecord > 0){
					// Same single-row rule as in the first variant: one value is assigned to index
					// 0 instead of being passed as a length.
					if (numeroRecord == 1){// -->serve solo in caso di un solo record
						bufferRit.append("var "+ nomeArray + " = new Array(1);"+"\n");
						bufferRit.append(nomeArray + "[0] = "+buffer.toString() + ";\n");
					}
					else{
						bufferRit.append("var "+ nomeArray + " = new Array("+
								buffer.toString() + ");" + "\n");
					}
				}	
				// Effettua il ritorno se zero record sono stati trovati
				else    
					bufferRit.append("var "+ nomeArray + " = new Array();" + "\n");
				
				// A blank line separates the declarations of consecutive arrays.
				bufferRit.append("\n");
			}
			/*
			 * Costruisco l'array di ritorno per selected.. solo se indicato
			 */
			if (selected){
				// numeroRecord still holds the count from the last column processed. Every column
				// reads all rows, so this count equals the number of rows.
				if (numeroRecord == 1){// -->serve solo in caso di un solo record
					bufferRit.append("var array_sel = new Array(1);"+"\n");
					bufferRit.append("array_sel[0] = 0;" +"\n");
				}
				else{
					classStringUtil strUti = new classStringUtil();
					
					stringaRit = "";
					// The last character of the repeated text is cut off so that no comma trails
					// inside new Array(...).
					String risultato = strUti.repeatChar("0,",numeroRecord);
					bufferRit.append("var array_sel = new Array("+
							(risultato.length() > 0 ? risultato.substring(0,risultato.length()-1) : "") + ");" + "\n");

				}
			}

			return "<SCRIPT>\n" + bufferRit.toString() + "</SCRIPT>\n";

		} catch (Exception e) {
			RaltavikHttpException err = new RaltavikHttpException(e);
			e.printStackTrace();
			throw err;
		}

	}
	
	/**
	 * Paged form of the Hashtable variant. For each column it skips the first myStartRecord rows
	 * and then reads at most myPags rows. A column missing from the result set produces an empty
	 * array instead of an error.
	 */
	public String creaArrayJS(ResultSet rs,Hashtable<?, ?> listaCampiArray, 
			int myStartRecord, int myPags) 
		throws RaltavikHttpException{
	
	int numeroRecord = 0;
	ResultSetMetaData rsmeta = null;
	int tipoCampo = 0;
	Object aa = null;
	Object bb = null;
	int isNumeric = 0;
	int campoNonTrovato = 0;
	String stringaNomeCampo = "";
	String nomeArray = "";
	String stringaRit = "";
	
	classRsUtil m_classRsUtil = new classRsUtil();
	StringBuffer buffer = new StringBuffer();
	StringBuffer bufferRit = new StringBuffer();
	Enumeration<?> keysEnum = listaCampiArray.keys();

		try{
			rsmeta = rs.getMetaData(); 
			while(keysEnum.hasMoreElements()){
				aa = ""; bb = "";
				/*
				 * Estraggo nome campo 
				 */
				stringaNomeCampo = (String)keysEnum.nextElement();
				// The key is logged before its Hashtable value is read, so a null array name can
				// be traced to its column.
				logger.debug("creaArrayJS (ResultSet rs, Hashtable<?, ?> listaCampiArray, " +
						"int startRecord, int recordPerPagina" +
						" -> Nome campo: " + stringaNomeCampo);
				/*
				 * Name dell'Array
				 */
				nomeArray = listaCampiArray.get(stringaNomeCampo).toString();
				logger.debug("creaArrayJS (ResultSet rs, Hashtable<?, ?> listaCampiArray, " +
						"int startRecord, int recordPerPagina" +
						" -> Nome arrayJS: " + nomeArray);
				/*
				 * Se il tipo di dato è numerico
				 */
				isNumeric = 0;
				/*
				 * Individuo il tipo di campo (Stringa o numerico)
				 */
				campoNonTrovato = 0;
				// The lookup has its own try, so a missing column sets the flag and the loop goes
				// on to the other entries.
				try{
					tipoCampo = rsmeta.getColumnType(rs.findColumn(stringaNomeCampo));
					if (tipoCampo == java.sql.Types.NUMERIC ) isNumeric = 1;
				}catch (Exception err){
					logger.error("creaArrayJS (ResultSet rs, Hashtable<?, ?> listaCampiArray, " +
							"int startRecord, int recordPerPagina" +
							" -> Campo " + stringaNomeCampo + " non tovato!!" +
							" Error : " + err.getMessage());
					campoNonTrovato = 1;
				}
				/*
				 * Controllo che il campo sia presente nel Rs
				 * Se non è presente costruisco un Array ""
				 * 
				 */
				if (campoNonTrovato == 1){
					// The output gets a JavaScript line comment naming the missing column, and the
					// array is still declared so page code can refer to it.
					bufferRit.append("// ATTENZIONE non esiste il campo: " + stringaNomeCampo + "\n");
					bufferRit.append("var "+ nomeArray + " = new Array();" + "\n");
					bufferRit.append("\n");
				}
				else{
					/*
					 * Riporto il Rs al record 0 per leggere i singoli record
					 * 
					 */
					rs.beforeFirst();
					numeroRecord = 0;
					/*
					 * Costruisco per n volte la stringa del campo
					 */
					buffer = new StringBuffer();
					
					// absolute puts the cursor on that row, so the first next() reads the row
					// after it. A start of 20 with myPags 10 reads rows 21 to 30, and a start of 0
					// or less reads from the first row.
					if (myStartRecord > 0) rs.absolute(myStartRecord); //-- forzo il punto di partenza

					while (rs.next()){
						/*
						 * Devo estrarre il valore dipendendete dal tipo di campo
						 */
						if (isNumeric != 0){
							aa = m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo);
							// Empty numeric values become -1 so the constructor's argument list
							// has no gaps.
							if (aa.equals("")) aa = "-1"; // vedere se è opportuno...
							if (numeroRecord == 0)
								buffer.append(aa);
							else
								buffer.append( "," + aa);
						}
						else{
							if (numeroRecord == 0){
								buffer.append("'" + adattaStringJS(
										m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo)) + "'");
							}	
							else{
								buffer.append(",'" + adattaStringJS(
										m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo)) + "'");
							}
						}
						/*
						 * Invcremento il record
						 */
						numeroRecord++;
						// The limit is checked after counting, so myPags 10 stops after the tenth
						// row. A myPags of 0 or less never matches, so all remaining rows are
						// read.
						if (numeroRecord == myPags)  break;
					}
					/*
					 * Controllo il numero di record che ho trovato
					 */
					if (numeroRecord > 0){
						if (numeroRecord == 1){// -->serve solo in caso di un solo record
							bufferRit.append("var "+ nomeArray + " = new Array(1);"+"\n");
							bufferRit.append(nomeArray + "[0] = "+buffer.toString() + ";\n");
						}
						else{
							bufferRit.append("var "+ nomeArray + " = new Array("+
									buffer.toString() + ");" + "\n");
						}
					}	
					// Effettua il ritorno se zero record sono stati trovati
					else    
						bufferRit.append("var "+ nomeArray + " = new Array();" + "\n");
					
					bufferRit.append("\n");
				}
			}
			logger.debug("creaArrayJS (ResultSet rs, Hashtable<?, ?> listaCampiArray, " +
					"int startRecord, int recordPerPagina" +
					" -> Valore ritornato : " + bufferRit.toString() );
			
			// When the Hashtable is empty, the result is an empty SCRIPT element.
			return "<SCRIPT>\n" + bufferRit.toString() + "</SCRIPT>\n";

		} catch (Exception e) {
			logger.error("creaArrayJS (ResultSet rs, Hashtable<?, ?> listaCampiArray, " +
					"int startRecord, int recordPerPagina" +
					" -> Error creating jsArray for: " + stringaNomeCampo + "\n" +
					String.valueOf(e.getCause()));
			
			// The rethrown exception carries only a message naming the column. The original is
			// logged with its cause and its stack trace is printed.
			RaltavikHttpException err = new RaltavikHttpException("Error creating jsArray for: " +
					stringaNomeCampo);
			e.printStackTrace();
			throw err;
		}

	}
	
	/**
	 * Same as the first single-column variant, except that solo_dati returns the bare value list
	 * with no declaration or tags.
	 */
	public String creaArrayJS(ResultSet rs, String stringaNomeCampo, 
			String nomeArray, boolean solo_dati) 
		throws RaltavikHttpException{
	
	int numeroRecord = 0;
	ResultSetMetaData rsmeta = null;
	int tipoCampo = 0;
	Object aa = null;
	Object bb = null;
	int isNumeric = 0;
	
	classRsUtil m_classRsUtil = new classRsUtil();
	StringBuffer buffer = new StringBuffer();
	StringBuffer bufferRit = new StringBuffer();
		try{
			rsmeta = rs.getMetaData(); 
			/*
			 * Individuo il tipo di campo (Stringa o numerico)
			 */
			tipoCampo = rsmeta.getColumnType(rs.findColumn(stringaNomeCampo));
			if (tipoCampo == java.sql.Types.NUMERIC ) isNumeric = 1;
			else isNumeric = 0;
			
			logger.debug("creaArrayJS ResultSet rs, String campo, " +
					"String nomeArray, boolean onlyData" +
					" -> Nome campo: " + stringaNomeCampo + ", nomeArray: " + nomeArray );
			/*
			 * Riporto il Rs al record 0 per leggere i singoli record
			 * 
			 */
			rs.beforeFirst();
			/*
			 * Costruisco per n volte la stringa del campo
			 */
			while (rs.next()){
				/*
				 * Devo estrarre il valore dipendendete dal tipo di campo
				 */
				if (isNumeric != 0){
					if (numeroRecord == 0)
						buffer.append(m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo));
					else
						buffer.append( "," + m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo));
				}
				else{
					if (numeroRecord == 0){
						buffer.append("'" + adattaStringJS(
								m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo)) + "'");
					}	
					else{
						buffer.append(",'" + adattaStringJS(
								m_classRsUtil.returnStringFromRs(rs,stringaNomeCampo)) + "'");
					}
				}
				numeroRecord++;
			}
			
			// Returns only the comma-separated values, e.g. 'a','b' or 1,2, and "" when there are
			// no rows. This lets callers insert the values into their own script.
			if (solo_dati) return buffer.toString();
			
			/*
			 * Controllo il numero di record che ho trovato
			 */

			if (numeroRecord > 0){
				// One row is assigned to index 0 so that a lone numeric value is not read as an
				// array length.
				if (numeroRecord == 1){// -->serve solo in caso di un solo record
					bufferRit.append("var "+ nomeArray + " = new Array(1);"+"\n");
					bufferRit.append(nomeArray + "[0] = "+buffer.toString() + ";\n");
				}
				else{
					bufferRit.append("var "+ nomeArray + " = new Array("+
							buffer.toString() + ");" + "\n");
				}
			}	
			else
				//Effettuo il ritorno se zero record sono stati trovati
				bufferRit.append("var "+ nomeArray + " = new Array();" + "\n");
			
			logger.debug("creaArrayJS ResultSet rs, String campo, " +
					"String nomeArray, boolean onlyData" +
					" -> Valore ritornato : " + bufferRit.toString() );
			// Uppercase SCRIPT tags wrap the declaration, as in the other variants.
			return "<SCRIPT>\n" + bufferRit.toString() + "</SCRIPT>\n";

		} catch (Exception e) {
			logger.error("creaArrayJS ResultSet rs, String campo, " +
					"String nomeArray, boolean onlyData" +
					" -> Error creating jsArray for: " + stringaNomeCampo + "\n" +
					String.valueOf(e.getCause()));
			RaltavikHttpException err = new RaltavikHttpException(e);
			e.printStackTrace();
			throw err;
		}

	}
	
	/**
	 * Questo metodo converte una java.class, data in ingresso come parametro
	 * come "Object", in una function JS corrispondente.
	 *  
	 * @param Object
	 * @return String 
	 */
	public static String javaClass2jsClass(Object aa){
	
	// Holds the fields declared directly by the object's class. Inherited fields are not included.
	Field[] m_fields;
	String name = "";
	String apputi = "";
	String aputi = "";
	String apputi2 = "";
	StringBuffer buffer = new StringBuffer();
	
	/*
	 * Inizializzo l'oggetto/funtion 
	 */
	buffer.append("<SCRIPT>\n");
		try{
			/*
			 * Ottengo il nome della classe
			 */
			aputi = aa.getClass().getName();
			/*
			 * Spezzo la stringa secondo il punto (".")
			 */
			apputi = aputi.split("[.]")[aputi.split("[.]").length-1]; 
			// apputi now holds the simple class name, e.g. "a.b.Cliente" gives "Cliente". It
			// serves as the JavaScript variable name and as the suffix of the init function.
			logger.debug("javaClass2jsClass -> nome classe: "+apputi );
			
			// The output declares an empty global object and a function init<Name>. Only when that
			// function is called are the properties assigned.
			buffer.append("var "+ apputi + "=new Object();\n");
			buffer.append("function init"+ apputi + "(){\n");

			m_fields = aa.getClass().getDeclaredFields();
			
			for (int i=0;i<m_fields.length;i++){
				try {
					
					aputi ="";
					Field f = m_fields[i];
					Object obj = null;
					try{
						// setAccessible is never called, so fields this class cannot access throw
						// IllegalAccessException, become null and are skipped like null values.
						obj = f.get(aa);
					}catch(IllegalArgumentException err){
						obj = null;
					}catch(IllegalAccessException err1){
						obj = null;
					}
					/*
					 * Se l'oggetto non è vuoto
					 */
					if (obj != null){
						try{
							name = f.getType().getName().toString();
						}catch (Exception err){
							name = "";
						}
						/*
						 * Controllo il tipo.
						 * 	String
						 *  ArrayList
						 *  java.sql.Date
						 *  int
						 */
						if (name.equalsIgnoreCase("java.lang.String")){
							// Property names are the field names in upper case. A String field
							// nome holding Mario emits "     Cliente.NOME = 'Mario';".
							buffer.append("     " + apputi + "." + 
									f.getName().toUpperCase());
							buffer.append(" = ");
							aputi = "'" + classStringUtil.processReportText(
									f.get(aa).toString()) + "';\n";
						}
						else if (name.equalsIgnoreCase("java.util.ArrayList")){
							// The declared type must be exactly java.util.ArrayList. Fields
							// declared as List or another collection type match no branch. For any
							// type not handled here, aputi stays "" and nothing is written.
							ArrayList tmpArray = (ArrayList)f.get(aa);
							/*
							 * Dimensione dell''Array 
							 * se = 1 solo valore
							 */
							if (tmpArray.size() == 1){
								// Elements whose class name matches CWebCdcData, ignoring case,
								// export their m_strREPARTO value. All other elements export their
								// toString.
								if (tmpArray.get(0).getClass().getName().toString()
										.equalsIgnoreCase("raltavik.a_sql.CwebCdcData")){
									CWebCdcData myCWebCdcData = (CWebCdcData)tmpArray.get(0);
									aputi = "   " + apputi + "." + 
										f.getName().toUpperCase()+" = "+" new Array(1);\n";
									aputi += "     " + apputi + "." + f.getName().toUpperCase()+"[0]"+
									" = '" + classStringUtil.processReportText(
											myCWebCdcData.m_strREPARTO)+ "';\n";
								}
								else{
									// A one-element list gets a length-1 array and an index-0
									// assignment, so a value such as 5 is not read as an array
									// length.
									aputi = "   " + apputi + "." + 
										f.getName().toUpperCase()+" = "+" new Array(1);\n";
									aputi += "     " + apputi + "." + f.getName().toUpperCase()+"[0]"+
									" = '" + classStringUtil.processReportText(
											tmpArray.get(0).toString())+ "';\n";
								}
								
							}
							else{ // --> Con più di un valore
								// For an empty list the loop does not run, aputi stays "" and the
								// output is new Array(). For longer lists the quoted values are
								// joined with commas.
								for (int k=0;k<tmpArray.size();k++){
									if (tmpArray.get(k).getClass().getName().toString()
											.equalsIgnoreCase("raltavik.a_sql.CwebCdcData")){
										CWebCdcData myCWebCdcData = (CWebCdcData)tmpArray.get(k);
										if (aputi.equalsIgnoreCase("")){
											aputi ="'" + classStringUtil.processReportText(
													myCWebCdcData.m_strREPARTO) + "'";
										}
										else{
											aputi += ",'"+ classStringUtil.processReportText(
													myCWebCdcData.m_strREPARTO) + "'";
										}
										
									}

							else if (k==0)
										aputi ="'" + classStringUtil.processReportText(
												tmpArray.get(k).toString())+ "'";
									else
										aputi +=",'"+ classStringUtil.processReportText(
												tmpArray.get(k).toString()) + "'";


								}// for 
								// Unlike the String, Date and int branches, the ArrayList branch
								// writes the whole statement into aputi. No prefix was appended to
								// buffer before it.
								aputi = "     " + apputi + "." + f.getName().toUpperCase()+ 
									" = " + "new Array(" + aputi + ");\n";
							}// else
						}// array List
						else if (name.equalsIgnoreCase("java.sql.Connection")){
							// le connessioni non vengono esportate
						}
						/*
						 * Tratto la data
						 */
						else if (name.equalsIgnoreCase("java.sql.Date")){
							buffer.append("     " + apputi + "." + 
									f.getName().toUpperCase());
							buffer.append(" = ");
							// The date's text form yyyy-mm-dd loses its hyphens and becomes
							// yyyymmdd, quoted.
							apputi2 = classStringUtil.processReportText(f.get(aa).toString());
							aputi = "'" + apputi2.replaceAll("[-]","") +"';\n";
						}
						/*
						 * Tratto gli interi come stringhe
						 */
						else if (name.equalsIgnoreCase("int")){
							// Only the primitive int matches. Integer, long and other number types
							// emit nothing. The value is written quoted, e.g. 42 becomes '42'.
							buffer.append("     " + apputi + "." + 
									f.getName().toUpperCase());
							buffer.append(" = ");
							aputi = "'" + classStringUtil.processReportText(f.get(aa).toString()) + "';\n";
						}
						
						// For String, Date and int, aputi holds the value and its semicolon after
						// the prefix appended above. For ArrayList it holds complete statements,
						// and for Connection or unmatched types it is "".
						buffer.append(aputi);
					} // -->chiusura (obj!=null)
									
				} catch (Exception e) {
					// A failure on one field is logged and the loop moves on to the next field.
					try{
						logger.error("javaClass2jsClass -> Error creating jsFuntion for field: " + 
								m_fields[i].getName().toUpperCase());
					}catch(Exception errQuer){
						logger.error("javaClass2jsClass -> Error creating jsFuntion for field: "+ 
								errQuer.getCause().getMessage());
					}
				}
			}// for
		} catch (Exception e) {		
			try{
				logger.error("javaClass2jsClass ->Error creating jsFuntion ");
				e.printStackTrace();
			}catch(Exception errQuer){
				logger.error("javaClass2jsClass -> Error: "+ 
						errQuer.getCause().getMessage());
			}
		}
		// The function body and the SCRIPT element are closed even when the outer try failed, so
		// the returned markup stays balanced.
		buffer.append("}\n");	
		buffer.append("</SCRIPT>\n");	
		logger.debug("javaClass2jsClass -> output: "+buffer.toString());	
		return buffer.toString();
	}
	
	/**
	 * Raddoppia i backslash ed esegue l'escape
	 * degli apici singoli della stringa passata
	 * @param String
	 * @return String 
	 */
	public static String convertEscChar(String stringa1){
		// Backslashes are doubled first and quotes escaped second. In the reverse order the
		// backslash added before each quote would be doubled too. For example, a\b'c becomes
		// a\\b\'c, and null input returns null through the catch.
		String retString = stringa1;
		String meta = "[\\\\]";
		String aputi = "\\\\\\\\";
		String meta2 = "[']";
		String aputi2 = "\\\\'";
		
		try{
			retString = stringa1.replaceAll(meta, aputi).
				replaceAll(meta2, aputi2);

			return retString;
		
		}catch(Exception e){
			return stringa1;
		}
	}
	
	
	/**
	 * Metodo che "ripete" il carattere apice nella stringa
	 * passata in ingresso
	 * 
	 * @param String
	 * @return String
	 */
	public static String ripetiApici(String stringa1){		
		
		// Each apostrophe is doubled, SQL style, e.g. l'uomo becomes l''uomo. A null input returns
		// null through the catch.
		String retString = stringa1;
		String meta2 = "[']";
		String aputi2 = "''";
		
		try{
			
			retString = stringa1.replaceAll(meta2, aputi2);

			return retString;
		
		}catch(Exception e){
			return stringa1;
		}
	}
			
	/**
	 * Elabora la stringa con classStringUtil.processReportText;
	 * in caso di errore ritorna una stringa vuota
	 * 
	 * @param String 
	 * @return String
	 */
	public String adattaStringJS(String stringa1){

		// A null argument throws NullPointerException from the emptiness check, which is outside
		// the try. The creaArrayJS callers catch it and wrap it.
		String aputi = new String("");
		String retVal = "";
		/*
		 * Controllo il ritorno deve essere un'stringa
		 * Se vuoto "" lo ritorno immediatamente
		 */
		if (stringa1.equalsIgnoreCase("")){
			return "";
		}
		retVal = stringa1;
		try{
			// If processReportText fails, the value becomes "" and the array gets an empty string
			// in its place.
			retVal = classStringUtil.processReportText(retVal);
		} catch (Exception e) {
			e.printStackTrace();
			retVal = "";
		}	
			
		return retVal;
		
	}
	
	/**
	 * Returns bare JavaScript with no script tags. It expects writeDrag and dragObj to exist on
	 * the page, and its ids "handle" and "cntnt" match the markup from getDivToolBar.
	 */
	public static String getJsCode4Toolbar() {
		StringBuffer sb = new StringBuffer();

		sb.append("writeDrag.handleId = \"handle\";\n");
		sb.append("writeDrag.writeId = \"cntnt\";\n\n");
		sb.append("function wrapContent(e, img, w, h, txt, wd, offx, offy) {\n");
		sb.append("var imgStr, cntnt, win, str;\n");
		sb.append("if (img!=\"\"){\n");
		sb.append("imgStr = '<img src=\"' + img + '\"' + ");
		sb.append("(w? ' width=\"' + w + '\"': \"\") + ");
		sb.append("(h? ' height=\"' + h + '\"': \"\") + '>';\n");
		sb.append("}\n");
		// When drag support and innerHTML are available, the content goes into the in-page div.
		// Otherwise a popup window is opened and written.
		sb.append("if ( dragObj.supported && typeof document.body.innerHTML != \"undefined\" ) {\n");
		sb.append("cntnt = '<div class=\"img\">' + imgStr + '</div>';\n");
		sb.append("if (txt) cntnt += '<div class=\"msg\">' + txt + '</div>';\n");
		sb.append("if (!wd) wd = w;\n");
		sb.append("writeDrag.set(e, cntnt, wd, offx, offy);\n");
		sb.append("} else {\n");
		// If w is undefined, w+80 is NaN and therefore falsy, so the width falls back to wd and
		// then to 250. The height falls back to 250 the same way.
		sb.append("w = w+80 || wd || 250; h = h+80 || 250;\n");
		sb.append("win = window.open('', 'subwin', 'resizable,width='+w+',height='+h+',left=100,top=100');\n");
		sb.append("if (win && !win.closed) win.resizeTo(w,h);\n");
		sb.append("str = '<html><head><title>Image Display</title></head>';\n");
		sb.append("str += '<body style=\"text-align:center\">';\n");
		sb.append("str += imgStr + (txt? '<p>' + txt + '</p>':\"\");\n");
		sb.append("str += '</body></html>'\n");
		sb.append("win.document.write(str);\n");
		sb.append("win.document.close();\n");
		sb.append("if (win && !win.closed) win.focus();\n");
		// The handler returns false so the link or event that called it takes no default action.
		sb.append("  }\n   return false;\n}\n");
		
		return sb.toString();
	}

	/**
	 * The container starts hidden at the top left with a high z-index. Its close link calls
	 * writeDrag.hide, and its inner ids must match those set in getJsCode4Toolbar.
	 */
	public static String getDivToolBar() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("<div id=\"dragDiv\" style=\"position:absolute; visibility:hidden; left:0; top:0; ");
			sb.append("z-index:1000; background-color:#fff; border:1px solid #336;\">\n");
			
			sb.append("\t<div id=\"handle\" style=\"background-color:#339; text-align:right; font-size:8px;\">\n");
			sb.append("\t\t<a href=\"javascript: void writeDrag.hide()\">");
			sb.append("<img class=\"xBox\" src=\"imagexPix/button/mini/bx.gif\" width=\"12\" height=\"12\" border=\"0\">");
			sb.append("</a>\n");
			
			sb.append("\t</div>\n");
			
			sb.append("\t<div id=\"cntnt\" style=\"padding:4px\"></div>\n");
		sb.append("</div>\n");
		
		return sb.toString();
}

	/**
	 * The context menu is disabled only when the flag equals "N", ignoring case. Any other value
	 * leaves the body unchanged, and a null flag throws.
	 */
	public static void setNullContextMenuEvent(Body bd, baseGlobal ut){
		String aputi = "javascript:return false;";
		
		if (ut.ABILITA_CONTEXT_MENU.equalsIgnoreCase("N")){	
			
			bd.addAttribute("onContextMenu", aputi);
		}
	}
	
	/**
	 * Same rule, with the flag read from the user instead of the global settings.
	 */
	public static void setNullContextMenuEvent(Body bd, baseUser ut){
		String aputi = "javascript:return false;";
		
		if (ut.ABILITA_CONTEXT_MENU.equalsIgnoreCase("N")){	
			
			bd.addAttribute("onContextMenu", aputi);
		}
	}
	
	/**
	 * Same rule, with the flag passed in directly.
	 */
	public static void setNullContextMenuEvent(Body bd, String ABILITA_CONTEXT_MENU){
		String aputi = "javascript:return false;";
		
		if (ABILITA_CONTEXT_MENU.equalsIgnoreCase("N")){	
			
			bd.addAttribute("onContextMenu", aputi);
		}
	}
	
	/**
	 * Joins the list's items into a JavaScript array declaration. With brackets true each item is
	 * single-quoted, and with brackets false items are written bare, which suits numbers. A null
	 * list gives "var X= new Array();".
	 */
	public static String convertArrayList2jsArray(ArrayList<?> lista, String nome_js,
			boolean brackets){
		
		String aputi = new String("");
		String apputi = new String("");
		
		for (int i=0;lista != null &&  i<lista.size();i++){
			// Whether an item is first is decided by the text built so far being empty, not by the
			// index. If a leading item fails or renders as empty text, the next item starts the
			// list without a comma.
			if (apputi.equalsIgnoreCase("")){
				try {
					if (brackets){
						apputi = "'" + classStringUtil.processReportText(lista.get(i).toString()) + "'";
					}
					else{
						apputi = classStringUtil.processReportText(lista.get(i).toString());
					} 
				} catch (Exception e) {
					apputi = "";
				}
			}
			else{
				try {
					if (brackets){
					apputi = apputi + ", " + "'" + classStringUtil.processReportText(lista.get(i).toString()) +"'";
					}
					else{
						apputi += ", " + classStringUtil.processReportText(lista.get(i).toString());
					}
				} catch (Exception e) {
					// A failing item after the first is skipped and its stack trace is printed, so
					// the array ends up shorter than the list.
					e.printStackTrace();
				}
			}
		}
		
		// A single item is assigned to index 0, so an unquoted number such as 3 becomes an element
		// instead of an array length.
		if (lista != null && lista.size() == 1){
			aputi = "var "+ nome_js + " =  new Array(1);\n" + nome_js + "[0] = " + 
				apputi+ ";\n";			
		}
		else
			aputi = "var "+ nome_js + "= new Array(" + apputi + ");\n";

	
		return aputi;
		
	}
}
