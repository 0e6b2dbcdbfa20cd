/*
 * Reads the PDF of a report from the database for the exam named by the request's "iden"
 * parameter. The constructor reads "iden" and "progr" from the request and loads global settings
 * from the web connection. LeggiDBCreaServlet then loads the exam and its report versions from the
 * data connection. It returns the signed PDF, unwrapped from its P7M envelope, when the version is
 * marked as signed, and the unsigned PDF otherwise. A non-empty "progr" picks that version from
 * getAllVersion instead of the current one, and a missing PDF triggers CreaPdfErrorPregresso and a
 * null result.
 */
package src.Sel_Stampa;

import Quasania.RetrieveSignInfo;

import raltavik.http.baseClass.baseGlobal;
import raltavik.sql.dbConnections;

import rendaBex.classEsame;
import rendaBex.classStringUtil;
import rendaBex.classVersioniReferti;

import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/** engine di lettura del pdf del referto
 * a seconda del <b>iden</b> presente nell' URL passato
 * */
public class SERVLETreadFromDBengine {

	ServletContext myContext = null;   
	HttpServletRequest myRequest = null;	
	String requestIden ="";
	String funzioChiamata="";
	String chiaSorgernte="";
	String requestAnteprima="";
	String requestProgr="";

	byte [] pdfdaDB =null;

	private baseGlobal infoGlobali = null;


	private dbConnections connections = null;

	/**
	 * The connections must be set before leggiDatiInput runs, because it reads the web connection
	 * from them; any failure here is ignored and the request fields keep their empty-string
	 * defaults.
	 */
	public SERVLETreadFromDBengine(dbConnections connections, ServletContext myContext, HttpServletRequest myRequest)	{
		try {
			this.connections = connections;
			this.myContext = myContext;
			this.myRequest = myRequest;
			leggiDatiInput(this.myRequest,connections.getWebConnection());

		}	catch(Exception e){}		
	}

	public byte [] LeggiDBCreaServlet() throws Exception {

		classVersioniReferti vs_esame = null;
		classEsame esame = null;
		byte [] pdf = null;

		// The value "a" marks an error already logged, so no database access happens and null is
		// returned.
		if (requestIden == "a") {
			//errore gia' stato loggato
			pdf = null;
			myContext.log("Problemi durante la creazione del pdf(vedi Errore Precedente) verra visualizzata la pagina di errore");
		}
		else {
			try {

			// If the exam or its versions cannot be loaded, the failure is logged and null is
			// returned at once, skipping the error-PDF step.
			try {
			esame = new classEsame(connections.getDataConnection(), requestIden);
			vs_esame = new classVersioniReferti(connections.getDataConnection(), esame.iden_ref); }
			catch (Exception e) {
			myContext.log("Referto o Esame non trovato o non completo" + e.getMessage());	
			return null;
			}
				
			// The flag compares case-insensitively, so "s" also selects the signed branch.
			if (vs_esame.pdf_firmato_creato .equalsIgnoreCase("S")) {
				pdf = null;
				
				RetrieveSignInfo signInfo = new RetrieveSignInfo();
				myContext.log("campo pdf_firmato ");

				// An empty progr means the current version; for example, progr "2" reads
				// pdf_firmato from the entry keyed "2" in getAllVersion.
				if(requestProgr==null || requestProgr.equalsIgnoreCase(""))
					pdf=vs_esame.pdf_firmato;
				else
					pdf=((classVersioniReferti) vs_esame.getAllVersion().get(requestProgr)).pdf_firmato;
					

				// Any extraction failure becomes null, so the error step below runs instead of
				// propagating.
				try {
					pdf = signInfo.GetPdfFromP7m(pdf);
				}	catch(Exception e){ pdf = null; }
				// CreaPdfErrorPregresso is built only for its effect, using the report and exam
				// idens; pdf stays null and the caller gets null.
				if (pdf == null) {
					new CreaPdfErrorPregresso(myContext, connections.getDataConnection(),esame.iden_ref,
							esame.iden);

				}
			}

			else {
				pdf = null; 
				if(requestProgr==null || requestProgr.equalsIgnoreCase(""))
					pdf = vs_esame.pdf_non_firmato;
				else
				{
					classVersioniReferti versione=null;
					pdf=((classVersioniReferti) vs_esame.getAllVersion().get(requestProgr)).pdf_non_firmato;
				}

				if (pdf == null) {
					new CreaPdfErrorPregresso(myContext, connections.getDataConnection(),esame.iden_ref,
							esame.iden);
				}
			}
			} 
			catch(Exception e){
			// Exceptions thrown after the lookup, such as during version selection or error-PDF
			// creation, are logged and the method returns pdf as it stood.
			myContext.log("Errore leggendo dal Database sul campo pdf_non_firmato",e); 
			}
		}
		return pdf;

	}


	/**
	 * Parameters are read from the stored myRequest field, so the constructor must assign it
	 * before calling this method.
	 */
	private void leggiDatiInput(HttpServletRequest request, Connection con) {


		try {



			requestIden = classStringUtil.checkNull(myRequest.getParameter("iden"));
			requestProgr = classStringUtil.checkNull(myRequest.getParameter("progr"));
			
			infoGlobali = new baseGlobal();
			infoGlobali.loadInitValue(con);

		}
		catch(Exception e) {
			myContext.log("Errore leggendo il requstIden dalle myRequest", e);
		}
	}

}
