/*
 * Builds the merge page that shows two patients side by side and, on submit, passes the chosen
 * exam list and the destination IDEN to a stored procedure. gestisciMerge reads the source and
 * destination IDEN request parameters and loads each ANAG row with ricava_paziente. It renders
 * both into a two-column table with a footer and hidden fields carrying the destination IDEN.
 * registraMerge reads the posted exam list and destination IDEN, runs SP_MERGE_ESAMI and commits.
 * It then flags the current user's TAB_RICONCILIAZIONE rows as deleted and returns a page that
 * calls the client-side chiudi function.
 */
package lorvavik.raltavik_merge;

import raltavik.http.classFormHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableUpdate;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class mergeGestione
	extends functionObj
{
	private functionDB fDB = null;

	public mergeGestione(ServletContext sCx, HttpServletRequest rQ)
	{
		super(sCx, rQ);
		// The same functionDB, bound to this request object, serves every query and the
		// stored-procedure call in both methods.
		fDB = new functionDB(this);
	}

	// gestione della costruzione interfaccia di merge
	public String gestisciMerge()
	{
		String myCmd = new String("");
		Document docHtml = new Document();
		Body bodyHtml = new Body();
		classFormHtmlObject form = new classFormHtmlObject("gestione_merge", "", "post", "_self");
		String insTable = new String("");
		String iden_paz = new String("");
		// classi di servizio
		ResultSet rs_sorgente = null;
		ResultSet rs_destinazione = null;
		mergeBuildTable buildTable = new mergeBuildTable();
		mergeIntestazione testa = new mergeIntestazione();
		mergeFoot foot = new mergeFoot();
		// definisco i parametri hidden per la buildForm
		mergeHidden hidden = new mergeHidden();
		// cablo
		String iden_sorgente = cParam.getParam("iden_sorgente").toString().trim();
		String iden_dest = cParam.getParam("iden_destinazione").toString().trim();
		// Either ResultSet is null when its parameter is empty or not an integer.
		rs_sorgente = ricava_paziente(iden_sorgente);
		rs_destinazione = ricava_paziente(iden_dest);
		// creo la tabella
		insTable = "<TABLE WIDTH = '100%'>";
		insTable += "<TR>";
			insTable += "<TD WIDTH = '50%'>";
				insTable += buildTable.build(rs_sorgente, this, "SD");
			insTable += "</TD>";
			insTable += "<TD WIDTH = '50%'>";
				insTable += buildTable.build(rs_destinazione, "DS");
			insTable += "</TD>";
		insTable += "</TR>";
		// fine tabella
		insTable += "</TABLE>";
		// aggiungo il footer
		insTable += foot.draw();
		// ora finisco il form
		form.appendSome(insTable + hidden.drawParamContinue(iden_dest));
		// aggiungo alla pagina
		bodyHtml.addElement(form.toString());
		bodyHtml.addElement("\n<SCRIPT>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n</SCRIPT>\n");
		//  disabilito il menu contestuale
		classJsObject.setNullContextMenuEvent(bodyHtml, bUtente);
		// chiudo tutto dentro l'oggetto documento
		docHtml.setHead(testa.draw_head(this));
		docHtml.setBody(bodyHtml);
		// The page is rendered to a string before the ResultSets are closed; if closing fails, the
		// caller gets the error message instead of the page.
		String mioHtml = docHtml.toString();
		// chiudo i ResultSet
		try
		{
			fDB.close(rs_sorgente);
			fDB.close(rs_destinazione);
		}
		catch(SQLException err)
		{
			mioHtml = err.getMessage();
		}
		return mioHtml;
	}

	private ResultSet ricava_paziente(String iden_paz)
	{
		ResultSet rs = null;
		String myCmd = new String("");
		// accetto solo iden numerici
		if (!iden_paz.equalsIgnoreCase("") && iden_paz.matches("-?\\d+"))
		{
			myCmd = "select IDEN, COGN, NOME, DATA, COD_FISC, TESSERA_SANITARIA, ID_PAZ_DICOM ";
			myCmd += "from ANAG ";
			myCmd += "where IDEN = " + iden_paz;
			try
			{
				rs = fDB.openRs(myCmd);
			}
			catch(SqlQueryException err)
			{
				// Query errors are only logged, and the caller gets null.
				System.out.println(err.getMessage());
			}
		}
		return rs;
	}

	// registrazione dell'operazione tramite sp
	public String registraMerge()
	{
		mergeIntestazione testa = new mergeIntestazione();
		mergeHidden hidden = new mergeHidden();
		String nuovo_html = new String("");
		String myCmd = new String("");
		String param_ric = null;
		String rows_uno = null;
		String rows_due = null;
		String lista_esami = null;
		String p_nomeSP = null;
		// indice del paziente di destinazione
		int p_iden_dest = 0;
		CallableStatement cStmt = null;
		// leggo i parametri
		param_ric = cParam.getParam("param_ric").toString().trim();
		rows_uno = cParam.getParam("rows_frame_uno").toString().trim();
		rows_due = cParam.getParam("rows_frame_due").toString().trim();
		lista_esami = cParam.getParam("a_esami").toString().trim();
		// cablo la lista
		lista_esami = lista_esami.replaceAll("[*]", ", ");
		// leggo l'iden del paziente di destinazione
		p_iden_dest = Integer.parseInt(cParam.getParam("iden_destinazione").toString().trim());
		// cablo
		p_nomeSP = "SP_MERGE_ESAMI";
		myCmd = "{call " + p_nomeSP + "(?, ?)}";
		try
		{
			// imposto lo statement
			cStmt = fDB.getConnectData().prepareCall(myCmd);
			// passo i parametri
			cStmt.setString(1,lista_esami);
			cStmt.setInt(2,p_iden_dest);
			// eseguo
			cStmt.executeUpdate();
			// ora chiudo tutto
			fDB.getConnectData().commit();
			// riallineo la riconciliazione a deleted="S"
			TableUpdate tabUp = new TableUpdate();
			tabUp.setConnection(fDB.getConnectData());
			tabUp.setTableNameUpd("TAB_RICONCILIAZIONE");
			tabUp.updateColumn("DELETED","S","S");
			// Only the rows of the logged-in user are flagged.
			tabUp.setWhereClause("WEBUSER = '" + bUtente.login + "'");
			tabUp.doUpdate();
			tabUp.close();
		}
		catch(SQLException err)
		{
			System.out.println(err.getMessage());
			// On error the response body is just the message text; the finally block still closes
			// the statement.
			return err.getMessage();
		}
		catch(SqlQueryException err1)
		{
			System.out.println(err1.getMessage());
			return err1.getMessage();
		}
		finally
		{
			try
			{
				if (cStmt != null)
					cStmt.close();
			}
			catch(SQLException errClose)
			{
				System.out.println(errClose.getMessage());
			}
		}
		// finisco
		nuovo_html += "<HTML>" + testa.draw(this);
		nuovo_html += "<BODY>";
		nuovo_html += "<FORM NAME='gestione_merge' METHOD='POST' ACTION=''>";
		nuovo_html += hidden.drawParamReturn(param_ric, rows_uno, rows_due);
		nuovo_html += "</FORM>";
		nuovo_html += "</BODY>";
		nuovo_html += "\n<SCRIPT>\n";
		// On load the page calls chiudi with the form that carries the return parameters from
		// drawParamReturn.
		nuovo_html += "\tchiudi(document.gestione_merge);";
		nuovo_html += "\n</SCRIPT>\n";
		nuovo_html += "</HTML>";
		return nuovo_html;
	}
}
