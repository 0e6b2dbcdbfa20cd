/*
 * Declares a remote registry contract with no behaviour of its own. Setters supply a user session,
 * dbConnections, a remote connection string, user and password, and a servlet context. Search
 * methods take a code, or name, surname and birth date, and return a short. Methods keyed by a
 * string check, insert or update a record and return a long or nothing. Every method may throw
 * AnagraficaRemotaException.
 */
package raltavik.sql;

import javax.servlet.ServletContext;

public interface AnagraficaRemota
{
	public void setUserSession(String pUserSession) throws AnagraficaRemotaException;
	public void setConnections(dbConnections p_connections) throws AnagraficaRemotaException;
	public void setRemoteConnString(String pConnStringRemota) throws AnagraficaRemotaException;
	public void setRemoteUser(String pUser) throws AnagraficaRemotaException;
	public void setRemotePwd(String pPwd) throws AnagraficaRemotaException;
	public short RicercaPerCodiceFiscale(String pCodiceFiscale) throws AnagraficaRemotaException;
	public short RicercaPerNumeroArchivio(String pNumeroArchivio) throws AnagraficaRemotaException;
	public short RicercaPerNumeroNosologico(String pNumeroNosologico) throws AnagraficaRemotaException;
	public short RicercaPerNomeCognomeData(String pNome, String pCognome, String pDataDiNascita) throws AnagraficaRemotaException;
	public short RicercaPerPatientID(String pPatientID) throws AnagraficaRemotaException;
	public void RimuoviDati() throws AnagraficaRemotaException;
	public long EsisteAnagrafica(String pKeyOnRaltavik) throws AnagraficaRemotaException;
	public long InsertAnagrafica(String pKeyOnRaltavik) throws AnagraficaRemotaException;
	public void UpdateAnagrafica(String pKeyOnRaltavik) throws AnagraficaRemotaException;
	public void setServletContext(ServletContext pServletContext) throws AnagraficaRemotaException;
	public String toString();
}
