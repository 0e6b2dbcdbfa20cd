/*
 * Builds a row of tab headers for one tab group and wraps it in a div with a small page script.
 * loadInitValuesFromDB reads the group's tab definitions from a database view filtered by group
 * id, language and the user's departments, turns each row into a classTabulatorUnit and remembers
 * the first id found; addTabulator and removeTabulator also edit that list. getTabulatorObject,
 * called by toString, walks the list, keeps the tabs the logged user may see, renders each as a
 * classTabHeaderFooter in its own cell, and highlights the one recorded for this group in the
 * user's listPersonalTab. The connection, language and user all come from the baseUser given to
 * the constructor. The IHtmlObject mutators here are empty, so the output can only be shaped
 * through the tab list.
 */
package raltavik.http;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import valvaLio.classJsObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class classTabulator implements IHtmlObject{

	/**
	 * Holds classTabulatorUnit objects in display order; later methods cast each element to that
	 * type.
	 */
	private ArrayList listaTabulatori=null;
	private String strIdTabulator="";
	private String strLingua = "";
	private Connection myConnection=null;
	private baseUser myUtente=null;
	/**
	 * Stays empty until loadInitValuesFromDB reads a row, then holds the id of the first row in
	 * query order.
	 */
	private String firstAvailableTabulatorId = "";
	
	//Logger di riferimento per i messaggi
	private static Logger LOG=null;
	
	//Inizializzazione del logger "statico"
	static 
	{
		LOG = LoggerFactory.getLogger(classTabulator.class);
	}

	/**
	 * 	Costruttore minimo per la classe, si occupa di inizializzare la lista per i tabulatori 
	 * richiedendo in input l'utente loggato;
	 * setta inoltre la lingua, l'utente e la connessione a partire dall'oggetto baseUser fornito.
	 * 
	 * @param strTabulator
	 * @param myUtente
	 */
	public classTabulator(String strTabulator, baseUser myUtente)
	{
		// A failure getting the connection is swallowed and leaves myConnection null, so a later
		// loadInitValuesFromDB fails and reports it as an SQLException.
		strIdTabulator=strTabulator;
		try{
			this.setConnection(myUtente.db.getWebConnection());
		}catch (Exception e){
		}
		listaTabulatori=new ArrayList();
		this.setLanguage(myUtente.lingua);
		this.setUserLogged(myUtente);
	}
	private void setUserLogged(baseUser myUtente){
		this.myUtente=myUtente;
	}
	private baseUser getUserLogged(){
		return this.myUtente;
	}
	
	private void setLanguage(String strLingua){
		this.strLingua=strLingua;
	}
	private String getLanguage(){
		return this.strLingua;
	}
	
	private void setConnection(Connection connessione)
	{
		this.myConnection = connessione;
	}
	/**
	 * Aggiunge un singolo tabulatore alla lista di tabulatori specificati, da fornire prima di eseguire
	 * la richiesta di costruzione del tabulatore stesso.
	 * 
	 * @param myTabulator
	 */
	public void addTabulator(classTabulatorUnit myTabulator)
	{
		this.listaTabulatori.add(myTabulator);
	}
	
	/**
	 * Compares ids ignoring case and removes only the first match; it returns false only when the
	 * scan throws.
	 */
	public boolean removeTabulator(String idTabulator){
		Object objElemento=null;
		try
		{
			for (int i=0;i<this.listaTabulatori.size();i++){
				if (((classTabulatorUnit) this.listaTabulatori.get(i)).id.equalsIgnoreCase(idTabulator)){
					this.listaTabulatori.remove(i);
					return true;
				}
			}
		}catch (Exception e)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Rows are appended to whatever the list already holds, and firstAvailableTabulatorId is set
	 * only while still empty, so it keeps the first id seen across calls.
	 */
	public void loadInitValuesFromDB() throws SQLException
	{
		ResultSet rs=null;
		String strQuery="";
		String strUnita="";
		Object objStatement=null;
		Object objPreparedStatement=null;
		Object objRsScadenzario=null;
		classRsUtil myUtilRs=new classRsUtil();
		strQuery="Select * from "+
				 "VIEW_AMB_TABULATORI" +
				 " where idoggetto=?";
		// Rows whose language is 'AM' are kept alongside rows in the user's language.
		strQuery+= " and (lingua =? OR lingua='AM')";
		// The database function receives the row's department code and the user's department list
		// as text; a row is kept only when it returns at least 1.
		strQuery+= " and radsql.CDC.checkreparti(CODICE_REPARTO,?) >= 1 ";
		strQuery+= " order by ordine";
		LOG.debug("Filtro tabulatori: " + strQuery);
		PreparedStatement myStatement = null;
		try
		{
			myStatement = this.myConnection.prepareStatement(strQuery);
			myStatement.setString(1, this.strIdTabulator);
			myStatement.setString(2, this.strLingua);
			myStatement.setString(3, String.valueOf(this.getUserLogged().getListaReparti()));
			rs=myStatement.executeQuery();
			//ciclo sulle rows
			classTabulatorUnit myUnit=null;
			while (rs.next())
			{
				myUnit=new classTabulatorUnit(myUtilRs.returnStringFromRs(rs,"idtab"), 
											  myUtilRs.returnStringFromRs(rs,"descrizione"), 
											  myUtilRs.returnStringFromRs(rs,"processclass"));
				myUnit.setLink(myUtilRs.returnStringFromRs(rs,"link"));
				myUnit.setPermissioniBase(myUtilRs.returnStringFromRs(rs, "permissionibase"));
				myUnit.setPermissioniTabelle(myUtilRs.returnStringFromRs(rs, "permissionitabelle"));
				myUnit.setPermissioniLivelloUte(myUtilRs.returnStringFromRs(rs, "permissionilivelloute"));
				myUnit.setTabulatorClass(myUtilRs.returnStringFromRs(rs,"tabulatorclass"));
				myUnit.setPERM_BASE_EDIT(myUtilRs.returnStringFromRs(rs,"PERM_BASE_EDIT"));
				myUnit.setPERM_LIVELLOUTE_EDIT(myUtilRs.returnStringFromRs(rs,"PERM_LIVELLOUTE_EDIT"));
				myUnit.setPERM_TABELLE_EDIT(myUtilRs.returnStringFromRs(rs,"PERM_TABELLE_EDIT"));
				myUnit.setSHOW_SAVE_BUTTON(myUtilRs.returnStringFromRs(rs, "SHOW_SAVE_BUTTON"));
				myUnit.setSAVE_LINK(myUtilRs.returnStringFromRs(rs, "SAVE_LINK"));
				myUnit.setCodice_reparto(myUtilRs.returnStringFromRs(rs,"CODICE_REPARTO"));
				this.addTabulator(myUnit);
				// Only the first row read sets this value.
				if(this.firstAvailableTabulatorId.equalsIgnoreCase("")) {
					this.firstAvailableTabulatorId = myUnit.getID();
				}
			}
			LOG.debug("firstAvailableTabulatorId: "+this.firstAvailableTabulatorId);
		}
		catch (Exception e)
		{
			// Any failure, SQL or otherwise, is rethrown as an SQLException with no message or
			// cause; the original message appears only in the log.
			LOG.error("Errore in loadInitValuesFromDB: "+e.getMessage());
			throw new SQLException();
		}
		finally{
			// rs or myStatement may still be null if the failure came early; the empty catches
			// absorb the resulting exceptions.
			try{
				rs.close();
				rs=null;
			}catch (Exception h){}
			try{
				myStatement.close();
				myStatement=null;
			}catch (Exception h){}
		}
	}
	
	public String getFirstAvailableTabulatorId(){
		return this.firstAvailableTabulatorId;
	}
	
	/**
	 * Returns a div with id "div_" plus the group id, holding a one-row table (id = group id) with
	 * one cell per visible tab, followed by the script block.
	 */
	public IHtmlObject getTabulatorObject(){
		Object objPreparedStatement=null;
		Object objRsScadenzario=null;
		int iHeight=0;
		boolean bolEditing=false;
		String strLink="";
		classDivHtmlObject myDiv= new classDivHtmlObject("div_"+this.strIdTabulator);
		classTableHtmlObject myTabella= new classTableHtmlObject();
		classTRHtmlObject myRiga= new classTRHtmlObject();
		//ciclo sui tabulatori disponibili, e considero solo quelli visibili..
		try
		{
			classTabulatorUnit myUnit=null;
			classTabHeaderFooter myTabulatore=null;
			for (int i=0;i< this.listaTabulatori.size();i++)
			{
				myUnit=(classTabulatorUnit) this.listaTabulatori.get(i);
				// A unit is rendered only when controlloPermissioni returns true for its view
				// permissions against the user's level, operator code and table permissions.
				if (classStringUtil.controlloPermissioni(myUnit.getPermissioniLivelloUte(),
							  this.getUserLogged().livello,
							  myUnit.getPermissioniBase(),
							  this.getUserLogged().cod_ope,
							  myUnit.getPermissioniTabelle(), 
							  this.getUserLogged().permissioni_tabelle))
				{
					// The title is a link only when the unit has a link and is not marked selected
					// with "S"; otherwise the plain description is used.
					if (myUnit.getLink().equalsIgnoreCase(""))
						myTabulatore = new classTabHeaderFooter(myUnit.getDescrizione());
					else
					{
						if (!myUnit.getSelected().equalsIgnoreCase("S"))
							myTabulatore = new classTabHeaderFooter(new classAHtmlObject(myUnit.getLink(),myUnit.getDescrizione())); 
						else	myTabulatore = new classTabHeaderFooter(myUnit.getDescrizione());
						
					}
					// Each header table carries its unit's id, so a single tab can be addressed in
					// the page.
					myTabulatore.addAttributeToTable("id",myUnit.getID());
					LOG.debug("Provo acaricare tabulatore: "+this.strIdTabulator);
					// listPersonalTab maps a group id to a list whose first element is compared
					// with each unit's id; the match gets the selected classes.
					if (this.getUserLogged().listPersonalTab.containsKey(this.strIdTabulator))
					{
						if (((ArrayList)this.getUserLogged().listPersonalTab.get(this.strIdTabulator)).get(0).toString().equalsIgnoreCase(myUnit.getID()))
						{
							myTabulatore.setClasses("classTabulator","classTabSxSelected","classTabMiddleSelected","classTabDxSelected");
							// Editing is turned on only for the selected tab, when its edit
							// permissions pass and SHOW_SAVE_BUTTON is "S"; once true it stays
							// true for the rest of the loop.
							if (classStringUtil.controlloPermissioni(myUnit.getPERM_LIVELLOUTE_EDIT(),
										  this.getUserLogged().livello,
										  myUnit.getPERM_BASE_EDIT(),
										  this.getUserLogged().cod_ope,
										  myUnit.getPERM_TABELLE_EDIT(), 
										  this.getUserLogged().permissioni_tabelle) && myUnit.getSHOW_SAVE_BUTTON().equalsIgnoreCase("S"))
							{
								bolEditing=true;
								strLink=myUnit.getSAVE_LINK();
							}
						}
						else	myTabulatore.setClasses("classTabulator","classTabSx","classTabMiddle","classTabDx");
						objPreparedStatement = null;
					}
					else
						myTabulatore.setClasses("classTabulator","classTabSx","classTabMiddle","classTabDx");
						// This line is outside the else, so it runs for every permitted unit and
						// adds one cell to the single row.
						myRiga.appendSome(new classTDHtmlObject(myTabulatore.toString()));
				}
			}
		}
		catch (Exception e)
		{
			// An exception ends the loop, but tabs already added are still rendered below.
			LOG.error("Errore nel caricamento del tabulatore: "+this.strIdTabulator+"\n"+e.getMessage());
		}
		myTabella.appendSome(myRiga);
		myTabella.addAttribute("id",this.strIdTabulator);
		myTabella.addAttribute("cellspacing","0");
		myTabella.addAttribute("cellpadding","0");
			
		
		myDiv.appendSome(myTabella);
		// The script sets the page globals bolTabulatorEditing and, when editing, linkSaveButton.
		if (bolEditing)
		{
			myDiv.appendSome("<SCRIPT>var bolTabulatorEditing = true;\n");
			// Single quotes in the link are backslash-escaped so the value fits inside the
			// single-quoted script string.
			myDiv.appendSome("var linkSaveButton ='"+strLink.replace("'","\\'")+"';</SCRIPT>");
		}
		else
		{
			myDiv.appendSome("<SCRIPT>var bolTabulatorEditing = false;</SCRIPT>");
		}
		return myDiv;
	}

	/**
	 * These IHtmlObject mutators do nothing.
	 */
	public void appendSome(String x) {
	}

	public void appendSome(IHtmlObject x) {
	}

	public void addAttribute(String key, String value) {
	}

	public void addEvent(String key, String value) {
	}

	/**
	 * The tab markup is rebuilt on every call.
	 */
	public String toString() {
		return getTabulatorObject().toString();
	}
}
