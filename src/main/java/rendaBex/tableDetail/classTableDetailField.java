/*
 * Holds the display settings of one field of a detail view, read from one row of a configuration
 * query. Each property is a plain String kept as classRsUtil returns it, with "" as the default
 * for anything not set. The modifier classes read these properties through the getters, for
 * example building their "field_" identifiers from getNomeCampoVista.
 */
package rendaBex.tableDetail;

import rendaBex.RaltavikUtilException;
import rendaBex.classRsUtil;

import java.sql.ResultSet;

public class classTableDetailField {
	/**
	 * Value of the visualizzato column, stored as text with no conversion.
	 */
	@SuppressWarnings("nls")
	private String strVisualizzato="";
	@SuppressWarnings("nls")
	private String strTipoHtml="";
	/**
	 * Kept as text from the ordine column; no numeric check is made here.
	 */
	@SuppressWarnings("nls")
	private String strOrdine="";
	/**
	 * Column nome_campo; the modifiers prefix it with "field_" to form the identifier of the
	 * rendered HTML object, so "data" becomes "field_data".
	 */
	@SuppressWarnings("nls")
	private String strNomeCampoVista="";
	@SuppressWarnings("nls")
	private String strDescrCampo="";
	/**
	 * Column process_class, kept as text.
	 */
	@SuppressWarnings("nls")
	private String strProcessClass="";
	@SuppressWarnings("nls")
	private String strCssLabel="";
	@SuppressWarnings("nls")
	private String strCssField="";
	@SuppressWarnings("nls")
	private String strOrientamento="";
	/**
	 * Column tooltip_campo; written by setToolTipStaus and read by getToolTipStatus, whose names
	 * differ in spelling.
	 */
	@SuppressWarnings("nls")
	private String str_tooltipCampo="";
	/**
	 * The three permission properties come from PERM_BASE_EDIT, PERM_TABELLE_EDIT and
	 * PERM_LIVELLOUTE_EDIT, and the editable flag comes from EDITABILE; all are kept as text, with
	 * no parsing into booleans or numbers here.
	 */
	@SuppressWarnings("nls")
	private String PERMISSIONIBASE = "";
	@SuppressWarnings("nls")
	private String PERMISSIONITABELLE = "";
	@SuppressWarnings("nls")
	private String PERMISSIONILIVELLOUTE = "";
	@SuppressWarnings("nls")
	private String EDITABILE = "";
	
	
	/**
	 * Leaves every property at ""; the ResultSet constructor calls it first.
	 */
	public classTableDetailField() {
		super();
	}
	
	/**
	 * Reads the row rs is currently on; the caller positions the cursor. The setters run in order,
	 * so if a read throws RaltavikUtilException the trace is printed and the later properties stay at
	 * their defaults, usually "". A partly filled object is returned, never an exception.
	 */
	public classTableDetailField(ResultSet rs) {
		this();
		
		classRsUtil rsUtil = new classRsUtil();
		
		try {
			this.setVisualizzato(rsUtil.returnStringFromRs(rs, "visualizzato"));
			// The TipoHtml property is read from the classe_oggettohtml column, not from a column
			// named after the property.
			this.setTipoHtml(rsUtil.returnStringFromRs(rs, "classe_oggettohtml"));
			this.setOrdine(rsUtil.returnStringFromRs(rs, "ordine"));
			this.setNomeCampoVista(rsUtil.returnStringFromRs(rs, "nome_campo"));
			this.setDescrCampo(rsUtil.returnStringFromRs(rs, "descr_campo"));
			this.setProcessClass(rsUtil.returnStringFromRs(rs, "process_class"));
			this.setCssLabel(rsUtil.returnStringFromRs(rs, "css_label"));
			this.setCssField(rsUtil.returnStringFromRs(rs, "css_field"));
			this.setOrientamento(rsUtil.returnStringFromRs(rs, "orientamento"));
			this.setToolTipStaus(rsUtil.returnStringFromRs(rs, "tooltip_campo"));
			this.setPERMISSIONIBASE(rsUtil.returnStringFromRs(rs, "PERM_BASE_EDIT"));
			this.setPERMISSIONITABELLE(rsUtil.returnStringFromRs(rs, "PERM_TABELLE_EDIT"));
			this.setPERMISSIONILIVELLOUTE(rsUtil.returnStringFromRs(rs, "PERM_LIVELLOUTE_EDIT"));
			this.setEDITABILE(rsUtil.returnStringFromRs(rs, "EDITABILE"));
			
		} catch (RaltavikUtilException e) {
			e.printStackTrace();
		}
		
	}

	public void setVisualizzato(String strVisualizzato) {
		this.strVisualizzato = strVisualizzato;
	}

	public String getVisualizzato() {
		return strVisualizzato;
	}

	public void setTipoHtml(String strTipoHtml) {
		this.strTipoHtml = strTipoHtml;
	}

	public String getTipoHtml() {
		return strTipoHtml;
	}

	public void setOrdine(String strOrdine) {
		this.strOrdine = strOrdine;
	}

	public String getOrdine() {
		return strOrdine;
	}

	public void setNomeCampoVista(String strNomeCampoVista) {
		this.strNomeCampoVista = strNomeCampoVista;
	}

	public String getNomeCampoVista() {
		return strNomeCampoVista;
	}

	public void setDescrCampo(String strDescrCampo) {
		this.strDescrCampo = strDescrCampo;
	}

	public String getDescrCampo() {
		return strDescrCampo;
	}

	public void setProcessClass(String strProcessClass) {
		this.strProcessClass = strProcessClass;
	}

	public String getProcessClass() {
		return strProcessClass;
	}

	public void setCssLabel(String strCssLabel) {
		this.strCssLabel = strCssLabel;
	}

	public String getCssLabel() {
		return strCssLabel;
	}

	public void setCssField(String strCssField) {
		this.strCssField = strCssField;
	}

	public String getCssField() {
		return strCssField;
	}

	public void setOrientamento(String strOrientamento) {
		this.strOrientamento = strOrientamento;
	}

	public String getOrientamento() {
		return strOrientamento;
	}

	public void setToolTipStaus(String status) {
		this.str_tooltipCampo = status;
	}

	public String getToolTipStatus() {
		return str_tooltipCampo;
	}

	public void setPERMISSIONIBASE(String pERMISSIONIBASE) {
		PERMISSIONIBASE = pERMISSIONIBASE;
	}

	public String getPERMISSIONIBASE() {
		return PERMISSIONIBASE;
	}

	public void setPERMISSIONITABELLE(String pERMISSIONITABELLE) {
		PERMISSIONITABELLE = pERMISSIONITABELLE;
	}

	public String getPERMISSIONITABELLE() {
		return PERMISSIONITABELLE;
	}

	public void setPERMISSIONILIVELLOUTE(String pERMISSIONILIVELLOUTE) {
		PERMISSIONILIVELLOUTE = pERMISSIONILIVELLOUTE;
	}

	public String getPERMISSIONILIVELLOUTE() {
		return PERMISSIONILIVELLOUTE;
	}

	/**
	 * EDITABILE is stored as given; no check restricts it to particular values.
	 */
	public void setEDITABILE(String eDITABILE) {
		EDITABILE = eDITABILE;
	}

	public String getEDITABILE() {
		return EDITABILE;
	}

}
