/*
 * Servlet engine that saves per-image settings for DICOM images sent from the page and reports the
 * outcome to the page's script. leggiDatiInput stores the infoImmagini request parameter;
 * creaBodyHtml must be called after it, since it passes that stored value to updateInfoImages,
 * which issues one UPDATE on info_dicom_object per record. The result, "OK" or an error text, is
 * escaped and written into the body as the JavaScript variable esito.
 */
package sydeNix;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.sql.TableUpdate;

import rendaBex.classAbstractBaseServlet;
import rendaBex.classStringUtil;

import valvaLio.classJsObject;

import java.util.Arrays;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import worklist.RaltavikWorklistException;

public class saveInfoDcmImagesEngine extends classAbstractBaseServlet {

	private static Logger LOG = null;
	
	static{
		 LOG = LoggerFactory.getLogger(saveInfoDcmImagesEngine.class);
	}
	
	/**
	 * Raw encoded image list; stays empty until leggiDatiInput runs.
	 */
	String inputInfoImamgini = "";

	public saveInfoDcmImagesEngine(HttpSession mySession,
			ServletContext myContext, HttpServletRequest myRequest)
			throws RaltavikWorklistException {
		super();
		this.mySession = mySession;
		this.myContext = myContext;
		this.myRequest = myRequest;
	}

	public void leggiDatiInput() {
		inputInfoImamgini = classStringUtil.checkNull(myRequest.getParameter("infoImmagini"));
		LOG.debug(inputInfoImamgini);
	}
	
	public Body creaBodyHtml()throws RaltavikWorklistException {
		String jsCode_for_status = "";
		Body htmlBody = new Body();
		String jsTmp = "";

		String esito = updateInfoImages(this.inputInfoImamgini);
		
		htmlBody.addElement("<SCRIPT>var esito=\"" + escapeJsString(esito) + "\"</SCRIPT>");
		
		classJsObject.setNullContextMenuEvent(htmlBody, logged_user);

		htmlBody.addElement(this.addBottomJScode());

		return htmlBody;
	}

	private static String escapeJsString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>'
					|| c == '&' || c == '/' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	
	
	/**
	 * Aggiorna info_dicom_object per ogni immagine; le immagini sono separate da '#'
	 * e i campi da '@' (id esame, sop instance uid, ordine, show on report, didascalia opzionale).
	 */
	private String updateInfoImages(String infoImmagini) {

		
		String esito = "";
		String[] aParts = null;
		String sql = "";
		String[] infoImm = null;
		String messaggioErrore = "";

		TableUpdate tu = null;

		String idenRefOggettoDicom = "";

		LOG.debug("Called updateInfoImages - infoImmagini:" + infoImmagini, 0);
		
		try {

			try {
				LOG.debug("updateInfoImages - Get baseGlobal");
				// Only success matters here: on RaltavikHttpException the error text is returned
				// and no row is updated.
				baseRetrieveBaseGlobal.getBaseGlobal(this.myContext, this.mySession);
			} catch (RaltavikHttpException e) {
				messaggioErrore = "updateInfoImages - Can't create global object";
				LOG.error(messaggioErrore);
				return messaggioErrore;
			}

			
			aParts = infoImmagini.split("[#]");
						
			for(int i=0; i<aParts.length; i++)
			{
				infoImm = aParts[i].split("[@]");

				// Records with any other field count are logged and skipped, so one malformed
				// record does not stop the rest.
				if(!(infoImm.length == 5) && !(infoImm.length == 4)){
					//errore
					LOG.error("Errore parsing oggetto indice " +i+"\n" + "---"+Arrays.toString(infoImm)+"---");
				}
				else{
					
					sql = "update info_dicom_object set ";
					sql = sql + " SHOW_ON_REPORT ='" + classStringUtil.repapici(infoImm[3])+"'";

					// A non-numeric order throws NumberFormatException, which ends the loop in the
					// catch below; records before it have already been sent to updateQuery.
					sql = sql + ", ORDINE =" + Integer.parseInt(infoImm[2].trim());

					if(infoImm.length == 5){
						sql = sql + ", DIDASCALIA ='" + classStringUtil.repapici(infoImm[4])+"'";
					}
					
					sql = sql + " WHERE ID_ESAME_DICOM = '"+classStringUtil.repapici(infoImm[0])+"'";
					sql = sql + " and  SOP_INSTANCE_UID = '"+classStringUtil.repapici(infoImm[1])+"'";
					
					LOG.debug(sql);
					
					// The previous TableUpdate is closed before a new one is made, so at most one
					// is open at a time; the finally block closes the last one.
					if (tu != null) {
						tu.close();
					}
					tu = new TableUpdate();					
					tu.updateQuery(logged_user.db.getDataConnection(), sql);
				}
			}
			
			return "OK";
		}
		catch(Exception e){

			messaggioErrore = "";
			messaggioErrore = messaggioErrore + " infoImmagini:" + infoImmagini + "\n";
			messaggioErrore = messaggioErrore + e.getMessage() + "\n";

			messaggioErrore = messaggioErrore + sql;
			messaggioErrore = messaggioErrore + "\n" + " ****************************************************************************";
			LOG.error("sydeNix.saveInfoDcmImagesEngine"
							+ " - " + messaggioErrore);
			return messaggioErrore;

		}
		finally{
			try{
				tu.close();
				tu = null;
			}
			catch(Exception e){
			}
		}
			
		

	}

	
	
}
