/*
 * Table-cell processor: for each row it finds the consultation header linked to the row's IDEN
 * exam and returns a div marker whose class and title follow the request state. Clicking the
 * marker calls the client function richiedi_consulenza with the exam id. Rows without a header get
 * an empty cell, and any failure becomes a script that alerts the exception message. Columns and
 * plain strings pass through unchanged.
 */
package calrorio.polaris.teleconsulto;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

import calrorio.database.DbUtils;
import calrorio.utils.StringUtils;
import rendaBex.classStringUtil;

import org.apache.ecs.html.Div;
import org.apache.ecs.html.Script;

public class RichiesteConsulenzaProcessClass implements IprocessDataTable{

	@Override
	public classColDataTable processColumn(classColDataTable col) {
		return col;
	}

	@Override
	public String processData(Iview view) {
		try{
			// A null IDEN becomes "", so getIdenTestata makes no lookup and the row ends up with
			// an empty cell.
			String idenEsame = StringUtils.voidStringIfNull(view.getField("IDEN"));
			// per ricevere l'info se questa riga sta in testata o in dettaglio
			String idenTestata = RichiesteConsulenzaUtils.getIdenTestata(null, idenEsame, view.getDataConnection()); 
			if(DbUtils.isVuoto(idenTestata)) { return ""; }
			char statoRichiesta = RichiesteConsulenzaUtils.getStatoRichiesta(idenTestata, view.getDataConnection());
			String addStyle = ""; 
			addStyle = RichiesteConsulenzaUtils.getDivClassByStatus(statoRichiesta);
			String titolo = "RICHIESTA " + RichiesteConsulenzaUtils.getStatoRichiestaReadable(statoRichiesta);
			
			Div div = new Div();
			div.setClass("richieste_consulenza_div " +addStyle);
			div.setTitle(titolo);
			div.setOnMouseOver("this.style.cursor='hand'");
			div.setOnClick("javascript:richiedi_consulenza('" + idenEsame + "');");
			
			div.addElement("&nbsp;");
			
			return div.toString();
		} catch (Exception e) {
			return new Script("alert('" + classStringUtil.jsEscape(e.getMessage()) + "');").toString();
		}
	}

	@Override
	public String processData(String dataToProcess) {
		return dataToProcess;
	}
	
}
