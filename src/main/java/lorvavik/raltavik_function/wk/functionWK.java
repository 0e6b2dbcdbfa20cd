/*
 * Configures a worklist on top of the inherited classWk. The full constructors call init with the
 * user's web connection and language and reject empty worklist types. They then set the
 * connections, language, type, columns, optional handler tables, a single page of up to 100000
 * records, the column collection, optional row hover handlers, a where condition and a JS array.
 * After that, getTable and getTitle build the data table and its titles, and an optional menu
 * factory created by generaMenu turns the table into menu text that getMenu reads back.
 * collassaRiga numbers rows into collapse groups by comparing a key column in two rows and keeping
 * a running counter.
 */
package lorvavik.raltavik_function.wk;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.sql.SqlQueryException;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuFactory;

import jallaLin.classWk;

import lorvavik.raltavik_function.obj.functionObj;

import java.util.Hashtable;

import javax.servlet.http.HttpSession;

public class functionWK extends classWk {
	/**
	 * Returned by illumina(). Every constructor stores it trimmed and turns null into an empty
	 * string, so it is never null.
	 */
	private String sIllumina      = null;
	
	/**
	 * Key columns that collassaRiga reads from its first and its second row. An empty sKey1 turns
	 * collapsing off.
	 */
	private String sKey1          = null;
	private String sKey2          = null;
	
	private classMenuFactory cMenu = null;
	/**
	 * Menu text produced by the last getTable(attr, val_attr) call made while a menu factory
	 * exists. It stays null until then.
	 */
	private String cContext        = null;
	
	/**
	 * Running group counter shared across collassaRiga calls. It starts at 0 and is reset only
	 * when one of the compared rows is empty.
	 */
	private int idx_coll;
	
	/**
	 * Sets only this class's own fields. No init, connections or columns are configured, and
	 * collapsing stays off because both keys are empty.
	 */
	public functionWK(String mIllumina) {
		sKey1 = new String("");
		sKey2 = new String("");
		
		if(mIllumina == null)
			sIllumina = new String("");
		else
			sIllumina = mIllumina.trim();
	}

	public functionWK(baseUser user, 
		          String mIllumina,
		          String type1, 
		          String type2,
		          String tab_campi, 
		          String tab_attr, 
		          String select,
		          Hashtable hash, 
		          Hashtable hash2, 
		          Hashtable arrayJs, 
		          boolean bReturnObject) throws SqlQueryException,
				                                RaltavikHttpException,
				                                Exception {
		// Delegates with empty manual orders, so no manual ordering is set.
		this(user, 
		     mIllumina,
		     type1, 
		     type2, 
		     tab_campi, 
		     tab_attr, 
		     select, 
		     hash, 
		     hash2, 
		     arrayJs, 
		     bReturnObject,
		     "",
		     ""); 	
	}
	
	public functionWK(baseUser user, 
		          String mIllumina,
		          String type1, 
		          String type2,
		          String tab_campi, 
		          String tab_attr, 
		          String select,
		          Hashtable hash, 
		          Hashtable hash2, 
		          Hashtable arrayJs, 
		          boolean bReturnObject,
		          String sOrdineManualeAsc,
		          String sOrdineManualeDesc) throws SqlQueryException,
				                                    RaltavikHttpException,
				                                    Exception {
		// init runs before the type check, so empty types are rejected only after init has already
		// been called with them. A null type1 or type2 fails with a NullPointerException at the
		// check.
		init(user.db.getWebConnection(), 
		     user.lingua,  
		     type1, 
		     type2, 
		     null, 
		     hash, 
		     hash2, 
		     1); // db Web
		
		sKey1 = new String("");
		sKey2 = new String("");
		
		if (type1.equalsIgnoreCase("") || 
		    type2.equalsIgnoreCase(""))
			throw new Exception("Mancano dati per la generazione della worklist!");
		
		if(mIllumina == null)
			sIllumina = new String("");
		else
			sIllumina = mIllumina.trim();
		
		// The ascending order takes precedence, and the descending column is used only when the
		// ascending one is empty. Neither may be null, because equals is called on both.
		if (!sOrdineManualeAsc.equals(""))
			setManualOrderWk(sOrdineManualeAsc, "ASC");
		else if (!sOrdineManualeDesc.equals(""))
			setManualOrderWk(sOrdineManualeDesc, "DESC");
		
		setConnessioneSistema(user.db.getWebConnection());
		setConnessioneDati(user.db.getDataConnection());
						      
		setLingua(user.lingua);
		
		//imposta il tipo di worklist
		setTipoWk(type1, type2);
	  
		//Riord il nome e le label e gli attributi delle colonne
		setTabCampiWk(tab_campi);
		setTabAttrCampi(tab_attr);
				               
		//hash possono essere nulli
		if ((hash != null) && (hash2 != null))
		{
			setHashElaboratore(hash);
			setHashHeaderElaboratore(hash2);
		}
	  
		//impostare paginazione
		setPaginazione(1);
	  
		//impostare record per pagina 
		setRecordPerPagina(100000); 
	  
		//riempie la collection con i campi, le label e le caratteristiche
		creaCollectionCampi();
	  
		//aggiunge gli attributi per il mouse over ed il mouse out
		if (bReturnObject) 
		{
			addAttributeEveryRow("onMouseOver","javascript:rowSelect_over(this.sectionRowIndex);");
			addAttributeEveryRow("onMouseOut","javascript:rowSelect_out(this.sectionRowIndex);");
		}
	                        
		// imposta la query che si desidera dare al db per il recupero dei dati	
		if (!select.equalsIgnoreCase(""))
			setWhereCondition(select);
	                        
		//imposta l'array js 
		if (arrayJs != null)
			setRetrieveArrayJs(arrayJs);		
	}
	
	/**
	 * Same setup as the user-based constructor, but the user comes from fObj.bUtente, which must
	 * be non-null. The whole fObj is also passed on as base info.
	 */
	public functionWK(functionObj fObj, 
			          String mIllumina,
			          String type1, 
			          String type2,
			          String tab_campi, 
			          String tab_attr, 
			          String select,
			          Hashtable hash, 
			          Hashtable hash2, 
			          Hashtable arrayJs, 
			          boolean bReturnObject,
			          String sOrdineManualeAsc,
			          String sOrdineManualeDesc) throws SqlQueryException,
			                                            RaltavikHttpException,
			                                            Exception {
		init(fObj.bUtente.db.getWebConnection(), 
		     fObj.bUtente.lingua,  
		     type1, 
		     type2, 
		     null, 
		     hash, 
		     hash2, 
		     1); // db Web
		
		sKey1 = new String("");
		sKey2 = new String("");
		
		if (type1.equalsIgnoreCase("") || 
		    type2.equalsIgnoreCase(""))
			throw new Exception("Mancano dati per la generazione della worklist!");
		
		if(mIllumina == null)
			sIllumina = new String("");
		else
			sIllumina = mIllumina.trim();
		
		if (!sOrdineManualeAsc.equals(""))
			setManualOrderWk(sOrdineManualeAsc, "ASC");
		else if (!sOrdineManualeDesc.equals(""))
			setManualOrderWk(sOrdineManualeDesc, "DESC");
		
		setConnessioneSistema(fObj.bUtente.db.getWebConnection());
		setConnessioneDati(fObj.bUtente.db.getDataConnection());
		// Wraps the user, global, PC, session, context and request taken from fObj. Any of these
		// that functionObj left null is passed on as null.
		setBaseInfo(new baseWrapperInfo(fObj.bUtente,
				                          fObj.bGlobale,
				                          fObj.bPC,
				                          fObj.hSessione,
				                          fObj.sContxt,
				                          fObj.hRequest));
		
		setLingua(fObj.bUtente.lingua);
		
		//imposta il tipo di worklist
		setTipoWk(type1, type2);
	  
		//Riord il nome e le label e gli attributi delle colonne
		setTabCampiWk(tab_campi);
		setTabAttrCampi(tab_attr);
				               
		//hash possono essere nulli
		if ((hash != null) && (hash2 != null))
		{
			setHashElaboratore(hash);
			setHashHeaderElaboratore(hash2);
		}
	  
		//impostare paginazione
		setPaginazione(1);
	  
		//impostare record per pagina 
		setRecordPerPagina(100000); 
	  
		//riempie la collection con i campi, le label e le caratteristiche
		creaCollectionCampi();
	  
		//aggiunge gli attributi per il mouse over ed il mouse out
		if (bReturnObject) 
		{
			addAttributeEveryRow("onMouseOver","javascript:rowSelect_over(this.sectionRowIndex);");
			addAttributeEveryRow("onMouseOut","javascript:rowSelect_out(this.sectionRowIndex);");
		}
	                        
		// imposta la query che si desidera dare al db per il recupero dei dati	
		if (!select.equalsIgnoreCase(""))
			setWhereCondition(select);
	                        
		//imposta l'array js 
		if (arrayJs != null)
			setRetrieveArrayJs(arrayJs);		
	}
	
	public functionWK() {
		this("");
	}

	@Override
	public String illumina() {
		return sIllumina;
	}   
	
	public classDataTable getTable() throws RaltavikHttpException {
		return creaTabellaWorklist();
	}

	/**
	 * If generaMenu has run, its menu factory turns the finished table into menu text kept for
	 * getMenu. Without generaMenu, no menu is built.
	 */
	public classDataTable getTable(String attr, String val_attr) throws RaltavikHttpException, RaltavikUtilException {
		classDataTable res = getTable();
		
		res.addAttribute(attr, val_attr);
		
		if (cMenu != null)
			cContext = cMenu.getMenuTendina(res);
		
		return res;
	}
	
	public classDataTable getTitle() throws RaltavikHttpException {
		return creaTitoliTabellaDati();
	}
	
	public void generaMenu(baseUser u, String nome_tag_name_and_function, HttpSession mSession) {
        cMenu = new classMenuFactory(u, nome_tag_name_and_function, mSession);
    }
	
	/**
	 * Returns an empty string until both generaMenu and getTable(attr, val_attr) have run.
	 */
	public String getMenu() {
		String res = new String("");
		
		if (cMenu != null)
			if (cContext != null)
				res = cContext;
		
		return res;
	}
	
	/**
	 * Both keys are trimmed, so a null key fails here.
	 */
	public void setKeyForCollapse(String k1, String k2) {
		sKey1 = k1.trim();
		sKey2 = k2.trim();
	}
	
	/**
	 * Compares the same column in both rows.
	 */
	public void setKeyForCollapse(String k1) {
		setKeyForCollapse(k1, k1);
	}
	
	/**
	 * Returns the current group number as a string. Rows keep the same number while their key
	 * values match ignoring case and are non-empty, and each mismatch or empty value raises it by
	 * one. With idx_coll at 2, comparing "AB" with "ab" returns "2" and comparing "AB" with "CD"
	 * returns "3". An empty row resets the counter to 0.
	 */
	@Override
	public String collassaRiga(Hashtable ht1, Hashtable ht2) {
        String result = new String("0");
        
        // With collapsing off, the counter is returned unchanged.
        if (!sKey1.equalsIgnoreCase(""))
        {
        	try {
        		if (ht1.isEmpty() || ht2.isEmpty())
        			idx_coll = 0;
        		else if (!(ht1.get(sKey1).toString().equalsIgnoreCase(ht2.get(sKey2).toString())) ||
        				 ht1.get(sKey1).toString().equalsIgnoreCase("") ||
        				 ht2.get(sKey2).toString().equalsIgnoreCase("")) 
        			idx_coll++;
        	} catch (Exception ex) {
        		// A key missing from either row makes get return null and toString throw. The
        		// message is printed and the counter stays as it was.
        		System.out.println(ex.getMessage());
        	}
        		
        }
        
        result = String.valueOf(idx_coll);
        	
        return result;
	}
}
