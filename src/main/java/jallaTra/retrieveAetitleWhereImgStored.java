/*
 * Picks which application entity title a retrieve should be sent to for a set of accession
 * numbers. getAetitleToCall opens the user's data connection from the session and loads the titles
 * configured for the requesting PC and web server. It then asks each title's image database, in
 * list order, how many images those accessions have. The first title reporting a nonzero count is
 * chosen, and if none does, the default web title is used. The chosen name is then loaded as a
 * full classTabAEtitle over the same connection.
 */
package jallaTra;

import raltavik.http.baseClass.baseUser;

import rendaBex.classTabAEtitle;
import rendaBex.classTabScanAEtitle;

import java.sql.Connection;
import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sydeNix.IpacsRetrieveAetitle;
import sydeNix.polarisDicomObjectException;

import whale.core.Global;

public class retrieveAetitleWhereImgStored implements IpacsRetrieveAetitle {

	private static Logger LOG = LoggerFactory.getLogger(retrieveAetitleWhereImgStored.class);
	
	public static void retrieveAetitleWhereImgStored() {
	}


	@SuppressWarnings("nls")
	@Override
	public classTabAEtitle getAetitleToCall(HttpSession session, String listAccNum,classTabAEtitle aetitleVoluteDaUtente, classTabAEtitle aetitleDefaultWeb, String nomeWebServer)throws polarisDicomObjectException {
		
		baseUser usr=null;
		String aetitleToReturn="";
		classTabAEtitle objAEtitleToReturn = null;
		
		String aetitlePC = "";
		String AETITLE_default_web = "";
		Connection conn = null;
		String myNomeWebServer = "";
		String[] arrListAccNum = null;
		ArrayList arrNumImages=null;
		boolean bolImgTrovata = false;
		String strKey="";
		String strValue = "0";
		String chiave="";
		long lngNumeroImmaginiPersDCM=0;
		int intNum=0;
		try {
			
			// Reads .descr of both title arguments, so a null argument fails here and surfaces as
			// polarisDicomObjectException.
			LOG.debug("accessionNumber: "+listAccNum+" AETITLE_PC: "+aetitleVoluteDaUtente.descr+" myAET_target: "+aetitleDefaultWeb.descr+"webserver: "+nomeWebServer);
			
			usr = Global.getUser(session);
			conn = usr.db.getDataConnection();
			
			// salvo l'aetitle proveniente dal pc
			aetitlePC = aetitleVoluteDaUtente.descr;
			// salvo l'aetitle auspicato
			AETITLE_default_web = aetitleDefaultWeb.descr;
			
			classTabScanAEtitle tab = new classTabScanAEtitle(conn, aetitlePC,nomeWebServer);
			
			//recupero la lista di tutti gli aetitle sui quali posso chiedere la lista delle immagini
			ArrayList arrayListaAeTitleToCall = tab.getAEtitleToCall();
			// The pattern "[*]" splits on a literal asterisk, so "A1*A2" gives two accession
			// numbers; trailing empty pieces are dropped, so "A1*" gives one.
			arrListAccNum=listAccNum.split("[*]"); 
			arrNumImages = new ArrayList();
			for(int i=0;i<arrListAccNum.length;i++)
				arrNumImages.add( arrListAccNum[i].toString() );
			
			for(int i=0;i<arrayListaAeTitleToCall.size();i++) {
				
				classTabAEtitle  objAetitleCareStreamDB = new classTabAEtitle(conn,((String)arrayListaAeTitleToCall.get(i)).toString());
				
				
				//verifico se ci sono eventualmente delle immagini dentro un DB carestream
				//presente in lista
				retrieveDataFromCarestreamDbView arrStorageEndPoint = new retrieveDataFromCarestreamDbView(arrNumImages,objAetitleCareStreamDB);
				//getNumberOfImages() rappresenta il numero di immagini
				//effettive di un dato accesso in pacs
				lngNumeroImmaginiPersDCM = arrStorageEndPoint.getNumberOfImages();
				// getNumberOfImages also returns 0 when the view query fails, so an unreachable
				// database counts as having no images and the next title is tried.
				if(lngNumeroImmaginiPersDCM!=0) {
					strValue = String.valueOf(lngNumeroImmaginiPersDCM);	
					LOG.debug("Found images on: "+((String)arrayListaAeTitleToCall.get(i)).toString());
					bolImgTrovata=true;
					strKey = ((String)arrayListaAeTitleToCall.get(i)).toString();
				}
				if(bolImgTrovata)
					break;
					
			}
			if(bolImgTrovata==false) {
				//nessuna immagine trovata sui database associati al pc:
				//uso l'aetitle di default
				aetitleToReturn = AETITLE_default_web;	
			}else {
				aetitleToReturn = strKey;
			}
			
			// Loads the chosen title's record; any exception anywhere in the block has its trace
			// printed and is wrapped in polarisDicomObjectException.
			objAEtitleToReturn = new classTabAEtitle(conn, aetitleToReturn);
			
			
		}catch(Exception e) {
			e.printStackTrace();
			LOG.error("processAEtitle - Error on classTabScanAEtitle");
			throw new polarisDicomObjectException(e);
		}
		
		
		//restituisco l'aetitle
		return objAEtitleToReturn;
		
	}
	
	
	
	
	
	
	
	
}
