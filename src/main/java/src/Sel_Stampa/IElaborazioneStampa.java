/*
 * Contract for print processors: callers pass inputs through setParam, run Elaborazione, then read
 * the PDF URL and copy count.
 */
package src.Sel_Stampa;

import raltavik.a_util.CContextParam;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public interface IElaborazioneStampa {

	public void Elaborazione();

	public void setParam(printInfo myParam,Hashtable richieste, HttpServletRequest myRequest,CContextParam myContextParam);

	public String getUrlPdf();
	public String getNCopie();
}
