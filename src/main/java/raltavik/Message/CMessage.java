/*
 * Builds a small HTML message page for the client. When operazione is "num_dicom", the body is a
 * script that looks up the patient's DICOM id and the exam's accession number, shows both in an
 * alert and closes the window. For any other operation no body content is built.
 */
package raltavik.Message;

import raltavik.GestioneAnagrafica.CAnag;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import rendaBex.classStringUtil;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;
import org.apache.ecs.html.Html;

/**
* classe che costruisce la pagina di messaggio al client
*/

public class CMessage {
	
    /**
     * Set only by the CLogError constructor; both page methods call it, so instances made with the
     * no-argument constructor cannot build a page.
     */
    private CLogError f_log;   
	   	
    public CMessage() {}  
    
    public CMessage(CLogError log) {
        this.f_log = log;
        this.f_log.setClassName("raltavik.Message.CMessage");
    }      
	
    /**
    * restituisce lo script che mostra accession number e patient id dicom
    */        	
	private String numeri_dicom (CClientParam client_param, baseUser utente, CContextParam context_param) {
		
		CAnag rs = null;
		CEsami rs2 = null;
		String id_anag = null;
		String body = "";
		
		String id = client_param.getParam("iden_esame");
        String numero_dicom = null;
        String id_paz_dicom = null;
        
        try {
            id_anag = client_param.getParam("iden_anag");         
            
            // guardo l'idenpz dicom
            rs = new CAnag(utente, this.f_log);
            // Loads the patient record for iden_anag in mode 2 and reads the first record's DICOM
            // patient id.
            rs.loadData(id_anag, 2);
            id_paz_dicom = rs.getData(0).m_strIDPazDicom;
                     
            // guardo il numero dicom
            rs2 = new CEsami(utente, context_param);
            // iden_esame must parse as an int. A failure here after the patient lookup succeeded
            // keeps the patient id, and the accession number is shown as NON INDICATO.
            rs2.loadData(Integer.parseInt( id ));
            numero_dicom = rs2.getData(0).m_strID_ESAME_DICOM;            
        } catch(Exception e) {
            e.printStackTrace();
            this.f_log.writeLog(e.getMessage(), 3);
        }
        rs = null;
		
		// Null or empty values from a failed or blank lookup are replaced with NON INDICATO before
		// the script is built.
		if (numero_dicom == null || numero_dicom.equalsIgnoreCase("")) {
		    numero_dicom = "NON INDICATO";
		}
		if (id_paz_dicom == null || id_paz_dicom.equalsIgnoreCase("")) {
			id_paz_dicom = "NON INDICATO";
		}

		body += "<SCRIPT>\n"; 
		// Both values are escaped for single-quoted JavaScript literals, and the Java "\\n"
		// becomes a JavaScript newline between the two lines of the alert.
		body += "alert('ACCESSION NUMBER: '+'"+classStringUtil.jsEscape(numero_dicom)+"'+'\\nPATIENT ID: '+'"+classStringUtil.jsEscape(id_paz_dicom)+"');\n";
		body += "self.close();\n";
		body += "</SCRIPT>\n\n";
		
		return body;
	}    
    
   /**
   * definisce la pagina al client
   */ 
    public String buildHTML(baseUser user, CClientParam client_param, baseGlobal global, CContextParam contextParam) {

        // classe di messaggi d'errore
        this.f_log.setClassName("raltavik.Message.CMessage");
        this.f_log.setFileName("CMessage.java");

        String body = null;
        Head head = new Head();
        Body b = new Body();
        Html html = new Html();

        // inizio a leggere quello che mi passa il client
        String operazione = client_param.getParam("operazione");

        // operazione must be present, since equalsIgnoreCase is called on it directly.
        if (operazione.equalsIgnoreCase("num_dicom")) {
            body = numeri_dicom(client_param, user, contextParam);
        }

        // The head is added to the page first, followed by the body wrapping the script text.
        html.addElement(head.toString() + "\n");
        b.addElement(body);
        html.addElement(b.toString() + "\n");

        // controllare se si puo fare in maniera piu elegante
        return html.toString();
    }   
}
