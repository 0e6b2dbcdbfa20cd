/*
 * Holds the state of a filter window: urgency, method, cost-centre and provenance filters, two id
 * filters, a date range, patient fields and four button image URLs. Each setter returns the value
 * it replaces and keeps the current value when given a null string or Calendar, or a negative int.
 * Fields that have only a getter keep what the constructor gave them: an empty string, the
 * creation time, a fixed URL, or null when the constructor never assigns them.
 */
package raltavik.winbuild;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

public class CFilterWinData {
	private String m_strUrgenzaFilter = new String("");
	/**
	 * Not assigned in the constructor, so it starts at the int default 0. setIdenProFilter accepts
	 * 0 and any larger value.
	 */
	private int m_iIdenProFilter;
	private String m_ProvenienzaFilter;
	private String m_strIdenSalFilter;
	/**
	 * Starts at -1. setIdenMedFilter ignores negative values, so once a value is stored the field
	 * cannot go back to -1.
	 */
	private int m_iIdenMedFilter;
	private String m_strIndexOrderFilter;
	private String m_strIndexStatusFilter;
	private String m_strMetodica = new String("");
	private String m_strCDC = new String("");
	private String m_strCognome;
	private String m_strNome;
	private String m_strCodFisc;
	/**
	 * This field and m_strNAcc, m_strNDicom, m_strPatId and m_strNNos are never assigned, so their
	 * getters return null.
	 */
	private String m_strNArchivio;

	private String m_strJScriptOnClick;
	private String m_strNAcc;
	private String m_strNDicom;
	private String m_strPatId;
	private String m_strNNos;

	/**
	 * The constructor sets all three to the current time. setDaDatFilter and setADatFilter store
	 * the caller's object itself, so later changes the caller makes to it show through here.
	 */
	private Calendar m_calDaData;
	private Calendar m_calAData;
	private Calendar m_calDataNascita;

	private URL m_urlBtnOff;
	private URL m_urlBtnOn;
	private URL m_urlApplyBtnOff;
	private URL m_urlApplyBtnOn;

	public CFilterWinData() {

		this.m_ProvenienzaFilter = new String("");

		this.m_strIdenSalFilter = new String("");
		this.m_iIdenMedFilter = -1;
		this.m_strIndexStatusFilter = new String("");
		this.m_strIndexOrderFilter = new String("");
		this.m_calAData = Calendar.getInstance();
		this.m_calDaData = Calendar.getInstance();
		this.m_calDataNascita = Calendar.getInstance();
		this.m_strCognome = new String("");
		this.m_strNome = new String("");
		this.m_strCodFisc = new String("");

		this.m_strJScriptOnClick = new String("");
		// If any URL fails to parse, the stack trace is printed and that button field and the ones
		// after it stay null.
		try {

			this.m_urlBtnOff = new URL("http://www.google.it/Index.html");
			this.m_urlBtnOn = new URL("http://www.google.it/Index.html");
			this.m_urlApplyBtnOff = new URL("http://www.google.it/Index.html");
			this.m_urlApplyBtnOn = new URL("http://www.google.it/Index.html");

		} catch (MalformedURLException e) {

			e.printStackTrace();
		}

	}

	/**
	 * @param val
	 *            The m_strUrgenzaFilter to set.
	 */
	public String setUrgenzaFilter(String val) {

		// Example: on a new object, setUrgenzaFilter("X") returns "" and stores "X"; a later
		// setUrgenzaFilter(null) returns "X" and keeps "X".
		String retVal = this.m_strUrgenzaFilter;

		if (val != null)
			this.m_strUrgenzaFilter = val;

		return retVal;

	}

	/**
	 * @return Returns the m_strUrgenzaFilter.
	 */
	public String getUrgenzaFilter() {

		return m_strUrgenzaFilter;
	}

	public String setIndexStatusFilter(String val) {

		String retVal = this.m_strIndexStatusFilter;

		if (val != null)
			this.m_strIndexStatusFilter = val;

		return retVal;

	}

	public String getIndexStatusFilter() {

		return m_strIndexStatusFilter;
	}

	/**
	 * There is no setter for this field, so it keeps the empty string from the constructor.
	 */
	public String getIndexOrderFilter() {

		return m_strIndexOrderFilter;
	}

	/**
	 * @param val
	 *            The m_strMetodica to set.
	 */
	public String setMetodica(String val) {

		String retVal = this.m_strMetodica;

		if (val != null)
			this.m_strMetodica = val;

		return retVal;

	}

	/**
	 * @return Returns the m_strMetodica.
	 */
	public String getMetodica() {

		return m_strMetodica;

	}

	/**
	 * @param val
	 *            The m_strCDC to set.
	 */
	public String setCDC(String val) {

		String retVal = this.m_strCDC;

		if (val != null)
			this.m_strCDC = val;

		return retVal;

	}

	/**
	 * @return Returns the m_strCDC.
	 */
	public String getCDC() {

		return m_strCDC;

	}

	public String getCognome() {
		return m_strCognome;
	}

	public String getNome() {
		return m_strNome;
	}

	public String getPatID() {
		return m_strPatId;
	}

	public String getNNos() {
		return m_strNNos;
	}

	public String getCodFisc() {
		return this.m_strCodFisc;
	}

	public String getJScriptOnClick() {
		return this.m_strJScriptOnClick;
	}

	public String getNArchivio() {
		return this.m_strNArchivio;
	}

	public String getNAcc() {
		return this.m_strNAcc;
	}

	public String getNDicom() {
		return this.m_strNDicom;
	}

	public int setIdenProFilter(int val) {

		int retVal = this.m_iIdenProFilter;

		// The previous value is returned even when a negative val is ignored. For example,
		// setIdenProFilter(-5) on a new object returns 0 and leaves 0 in place.
		if (val >= 0)
			this.m_iIdenProFilter = val;

		return retVal;

	}

	public String setTipoProvFilter(String val) {

		// Reads and writes m_ProvenienzaFilter, which the constructor sets to "".
		String retVal = this.m_ProvenienzaFilter;

		if (val != null)
			this.m_ProvenienzaFilter = val;

		return retVal;

	}

	public int getIdenProFilter() {

		return this.m_iIdenProFilter;
	}

	public String getTipoProvFilter() {

		return this.m_ProvenienzaFilter;
	}

	public String setIdenSalFilter(String val) {

		String retVal = this.m_strIdenSalFilter;

		if (val != null)
			this.m_strIdenSalFilter = val;

		return retVal;

	}

	public String getIdenSalFilter() {

		return this.m_strIdenSalFilter;
	}

	public int setIdenMedFilter(int val) {

		int retVal = this.m_iIdenMedFilter;

		if (val >= 0)
			this.m_iIdenMedFilter = val;

		return retVal;

	}

	public int getIdenMedFilter() {

		return this.m_iIdenMedFilter;
	}

	public Calendar setDaDatFilter(Calendar val) {

		// Returns the Calendar being replaced. A null val keeps the current range start and still
		// returns it.
		Calendar retVal = this.m_calDaData;

		if (val != null) {
			this.m_calDaData = val;
		}

		return retVal;

	}

	public Calendar getDaDatFilter() {

		return this.m_calDaData;
	}

	public Calendar setADatFilter(Calendar val) {

		Calendar retVal = this.m_calAData;

		if (val != null) {
			this.m_calAData = val;
		}

		return retVal;

	}

	public Calendar getADatFilter() {
		return this.m_calAData;
	}

	/**
	 * There is no setter, so this is the Calendar created at construction time.
	 */
	public Calendar getDataNascita() {
		return this.m_calDataNascita;
	}

	/**
	 * All four button getters return the fixed URL set in the constructor, or null if that URL
	 * could not be built.
	 */
	public URL getBtnOff() {

		return this.m_urlBtnOff;
	}

	public URL getBtnOn() {
		return this.m_urlBtnOn;
	}

	public URL getApplyBtnOff() {
		return this.m_urlApplyBtnOff;
	}

	public URL getApplyBtnOn() {
		return this.m_urlApplyBtnOn;
	}

}
