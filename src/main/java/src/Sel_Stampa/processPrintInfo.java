package src.Sel_Stampa;

import raltavik.http.baseClass.baseSessionAndContext;
import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.classConfiguraStampe;
import rendaBex.classEsame;

import javax.servlet.http.HttpServletRequest;

/**
 * Costruisce il printInfo di una funzione di stampa per un esame: il report e' quello di
 * configura_stampe per la funzione e il reparto (quello indicato o, se vuoto, quello
 * dell'esame).
 */
public class processPrintInfo {

	private printInfo info = null;

	public processPrintInfo(String funzioneStampa, String numCopie, String reparto, classEsame esame,
			baseWrapperInfo myInfo, baseSessionAndContext sc, HttpServletRequest request) throws Exception {
		String rep = (reparto == null || reparto.equals("")) ? (esame == null ? "" : esame.reparto) : reparto;
		classConfiguraStampe conf = new classConfiguraStampe(myInfo.getUser().db.getWebConnection(), funzioneStampa, rep);
		if (conf.nomeReport.equals(""))
			throw new Exception("processPrintInfo: nessuna configurazione di stampa per " + funzioneStampa + " / " + rep);
		info = new printInfo(printInfo.urlBase(request), printInfo.nomeReport(rep, conf.nomeReport), rep,
				(numCopie == null || numCopie.equals("")) ? conf.num_copie : numCopie);
	}

	public printInfo getPrintInfo() {
		return info;
	}
}
