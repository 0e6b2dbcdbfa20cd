/*
 * Holds one tab's definition as read from the database: id, description, process class, link, CSS
 * class, department code, selection flag, view permissions and edit or save settings. The
 * constructor and the setters for id, description, process class, link and tabulator class pass
 * their value through classStringUtil.checkNull before storing it; the other setters store the
 * value as given. Fields without a modifier are visible within the package, and classTabulator
 * reads id directly.
 */
package raltavik.http;

import rendaBex.classStringUtil;

public class classTabulatorUnit {

	String id="";
	String descrizione="";
	String processClass="";
	String link="";
	String tabulatorClass="";
	String codice_reparto="";
	/**
	 * classTabulator compares this with "S" to show a plain title instead of a link;
	 * loadInitValuesFromDB does not set it, so it keeps this default unless setSelected is called.
	 */
	String selected="";
	/**
	 * The three view permission fields are passed together to controlloPermissioni to decide
	 * whether the tab is shown at all.
	 */
	String permissionibase="";
	String permissionitabelle="";
	String permissionilivelloute="";
	/**
	 * The three edit permission fields go through the same check as the view permissions, and for
	 * the selected tab they decide whether editing is enabled.
	 */
	private String PERM_TABELLE_EDIT="";
	private String PERM_LIVELLOUTE_EDIT="";
	private String PERM_BASE_EDIT="";
	/**
	 * Compared with "S" ignoring case; any other value keeps the save button off.
	 */
	private String SHOW_SAVE_BUTTON="";
	/**
	 * Written into the page script, with single quotes escaped, when editing is enabled.
	 */
	private String SAVE_LINK="";
		
	public classTabulatorUnit(String p_id, String p_Descrizione, String p_ProcessClass)
	{
		this.setID(p_id);
		this.setDescrizione(p_Descrizione);
		this.setProcessClass(p_ProcessClass);	
	}
	public void setID(String strID){
		this.id=classStringUtil.checkNull(strID);
	}
	public String getID(){
		return this.id;
	}

	public void setDescrizione(String strDescrizione){
		this.descrizione=classStringUtil.checkNull(strDescrizione);
	}
	public String getDescrizione(){
		return this.descrizione;
	}
	public void setProcessClass(String strProcessClass){
		this.processClass=classStringUtil.checkNull(strProcessClass);
	}
	public String getProcessClass(){
		return this.processClass;
	}
	public void setLink(String strLink){
		this.link=classStringUtil.checkNull(strLink);
	}
	public String getLink(){
		return this.link;
	}
	public void setTabulatorClass(String strTabulatoClass){
		this.tabulatorClass=classStringUtil.checkNull(strTabulatoClass);	
	}
	public String getTabulatorClass(){
		return this.tabulatorClass;
	}
	/**
	 * Stored as given, without the null check used by the id and link setters.
	 */
	public void setSelected(String selected){
		this.selected=selected;
		
	}
	
	public void setSAVE_LINK(String strLINK){
		this.SAVE_LINK=strLINK;
	}
	public void setSHOW_SAVE_BUTTON(String show){
		this.SHOW_SAVE_BUTTON=show;
	}
	public void setPERM_LIVELLOUTE_EDIT(String strLIVELLOUTE_EDIT){
		this.PERM_LIVELLOUTE_EDIT=strLIVELLOUTE_EDIT;
	}
	public void setPERM_TABELLE_EDIT(String strTabelleEdit){
		this.PERM_TABELLE_EDIT=strTabelleEdit;
	}
	public void setPERM_BASE_EDIT(String strPermBase){
		this.PERM_BASE_EDIT = strPermBase;
	}
	
	
	public String getSelected(){
		return this.selected;
	}
	
	public String getSAVE_LINK(){
		return this.SAVE_LINK;
	}
	public String getSHOW_SAVE_BUTTON()
	{ 
		return this.SHOW_SAVE_BUTTON;
	}
	public String getPERM_LIVELLOUTE_EDIT()
	{
		return this.PERM_LIVELLOUTE_EDIT;
	}
	public String getPERM_TABELLE_EDIT()
	{
		return this.PERM_TABELLE_EDIT;
	}
	public String getPERM_BASE_EDIT()
	{
		return this.PERM_BASE_EDIT;
	}
	public void setPermissioniBase(String permissioni_base) {
		this.permissionibase = permissioni_base;
	}
	public String getPermissioniBase() {
		return this.permissionibase;
	}
	public void setPermissioniTabelle(String permissioni_tabelle) {
		this.permissionitabelle = permissioni_tabelle;
	}
	public String getPermissioniTabelle() {
		return this.permissionitabelle;
	}
	public void setPermissioniLivelloUte(String permissioni_livelloute) {
		this.permissionilivelloute = permissioni_livelloute;
	}
	
	public String getPermissioniLivelloUte() {
		return this.permissionilivelloute;
	}
	public String getCodice_reparto() {
		return codice_reparto;
	}
	public void setCodice_reparto(String codice_reparto) {
		this.codice_reparto = codice_reparto;
	}
}
