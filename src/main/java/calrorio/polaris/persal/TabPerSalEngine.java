/*
 * Shows and saves an HTML form for the record keyed by IDEN_SAL. On POST, `salva` writes the
 * submitted IDEN_* values through TabPerSal and the page gets a close() script, or an alert if
 * saving fails. The engine then reads that record from VIEW_TAB_PER_SAL and builds four form rows.
 * Each row holds two role fields, and each field has a popup label, a text input and a hidden id.
 * Hidden inputs are named IDEN_<field>, matching the parameters `salva` reads on the next POST.
 */
package calrorio.polaris.persal;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbException;
import calrorio.database.DbUtils;
import calrorio.database.polaris.TabPerSal;
import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.polaris.Engine4ServletPolarisHtml;
import calrorio.servlets.polaris.PolarisElements;
import calrorio.utils.StringUtils;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Form;
import org.apache.ecs.html.Input;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;
import org.apache.ecs.html.Title;

public class TabPerSalEngine extends Engine4ServletPolarisHtml {

	public TabPerSalEngine(ServletContext context, HttpServletRequest request,
			HttpServletResponse response) throws RaltavikServletException {
		super(context, request, response);
	}
	
	@Override
	public void work() throws RaltavikServletException {

		String iden_sal = request.getParameter("IDEN_SAL");
		
		Body b = doc.getBody();
		
		//Salvo se richiesto..
		try {
			// Saving runs before the query, so the values redisplayed are the ones just saved.
			if("POST".equalsIgnoreCase(request.getMethod())) {
				salva();
				b.addElement(PolarisElements.getScript("close();"));
			}
		} catch (Exception e) {
			b.addElement(PolarisElements.getScript("alert('Errore nel salvataggio: " + e.getMessage() + "');"));
		}
		
		
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			
			st = this.getDataConnection().prepareStatement("select * from VIEW_TAB_PER_SAL where IDEN_SAL=?");
			st.setString(1, iden_sal);
			rs = st.executeQuery();
			
			// Only the first matching row is used; with none, the body keeps just any save script.
			if(rs.next()) {
				
				Table table = null;
				Div div = null;
				
				//Titolo alla pagina
				Table head = PolarisElements.getTabHeaderComplete(rs.getString("DESCR_SAL"));
				// Passed into every label's popup link.
				String reparto = rs.getString("REPARTO");
				
				b.addElement(head);
				
				//Inizio
				table = new Table();
				Form f = new Form();
				f.setMethod("POST");
				f.setName("frmTabPerSal");
				
				//MEDR -- ANE
				f.addElement(this.getRigaPersonale("MEDR", "ANE", rs, reparto));
				
				//MEDE -- MEDE2
				f.addElement(this.getRigaPersonale("MEDE", "MEDE2", rs, reparto));
				
				//TEC -- TEC2
				f.addElement(this.getRigaPersonale("TEC", "TEC2", rs, reparto));
				
				//INF -- INF2
				f.addElement(this.getRigaPersonale("INF", "INF2", rs, reparto));
				
				
				//Parametro IDEN_SAL da restituire al server
				f.addElement(new Input().setType("hidden").setValue(iden_sal).setName("IDEN_SAL").setID("IDEN_SAL"));
				
				//Selezionati
				f.addElement(new Input().setType("hidden").setName("SELECTED_IDEN").setID("IDEN"));
				// These SELECTED_* fields are empty here; they are not read by `salva`.
				f.addElement(new Input().setType("hidden").setName("SELECTED_DESCR").setID("DESCR"));
				f.addElement(new Input().setType("hidden").setName("SELECTED_TIPO_PER").setID("TIPO_PER"));
				
				table.addElement(f);
				b.addElement(table);
				
				//Bottoni
				div = new Div();
				div.addElement(PolarisElements.getPulsanteWithLabel("lblRegistra", "javascript:registra();", null));
				div.addElement(PolarisElements.getPulsanteWithLabel("lblChiudi", "javascript:chiudi();", null));
				// Spacer floated right to separate Reset from the other buttons.
				div.addElement(new Div("&nbsp;&nbsp;&nbsp;").setStyle("float: right;"));
				div.addElement(PolarisElements.getPulsanteWithLabel("lblReset", "javascript:reset();", null));
				b.addElement(PolarisElements.getTabHeaderButtonsComplete(div));
				
			}
			
		} catch (SQLException e) {
			// Only SQL failures of the read are wrapped; save failures were already turned into an
			// alert.
			throw new RaltavikServletException(new DbException(e));
		} finally {
			try { if (rs != null) rs.close(); } catch (SQLException ignore) { }
			try { if (st != null) st.close(); } catch (SQLException ignore) { }
		}
		
	}

	@Override
	public Title getTitle() {
		return new Title("Personale di sala");
	}
	
	/**
	 * Builds a TabPerSal from the eight IDEN_* request parameters and updates or inserts the row
	 * matching IDEN_SAL. Example: IDEN_SAL "12" gives the condition IDEN_SAL='12'.
	 */
	private void salva() throws Exception {
		
		Statement st = null;
		try {
			
			st = this.getDataConnection().createStatement();			
			TabPerSal record = new TabPerSal(st);
			
			String iden_sal = request.getParameter("IDEN_SAL");
			
			record.setIDEN_SAL(iden_sal);
			
			record.setIDEN_MEDE(request.getParameter("IDEN_MEDE"));
			record.setIDEN_MEDE2(request.getParameter("IDEN_MEDE2"));
			record.setIDEN_TEC(request.getParameter("IDEN_TEC"));
			record.setIDEN_TEC2(request.getParameter("IDEN_TEC2"));
			record.setIDEN_INF(request.getParameter("IDEN_INF"));
			record.setIDEN_INF2(request.getParameter("IDEN_INF2"));
			record.setIDEN_MEDR(request.getParameter("IDEN_MEDR"));
			record.setIDEN_ANE(request.getParameter("IDEN_ANE"));
			
			record.updateOrInsert("IDEN_SAL='" + String.valueOf(iden_sal).replace("'", "''") + "'", null);
			
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			try { if (st != null) st.close(); } catch (SQLException ignore) { }
		}
		
	}
	
	/**
	 * Label "lbl"+field that opens the popup. For example, MEDR with reparto R gives
	 * finestra_popup_persal('MEDR', 'R').
	 */
	protected TD getFieldName(String field, String reparto) {
		String link = "javascript:finestra_popup_persal('" + field + "', '" + reparto + "');";
		return new TD(PolarisElements.getTdLabelWithLabelAndLink("lbl" + field, link));		
	}
	
	/**
	 * Needs columns DESCR_<field> and IDEN_<field> in the view, otherwise getString throws
	 * SQLException. Nulls are shown as empty values.
	 */
	protected TD getFieldInput(String field, ResultSet rs) throws SQLException {
		
		Input input = new Input();
		input.setName("DESCR_" + field).setID("DESCR_" + field);
		// On blur, the text is passed to check_if_nulled along with the matching hidden id field.
		input.setSize(40).setOnBlur("check_if_nulled(this.value,'IDEN_" + field + "')");
		input.setValue(StringUtils.voidStringIfNull(rs.getString("DESCR_" + field)));
		
		Input hidden = new Input();
		hidden.setType("hidden");
		hidden.setName("IDEN_" + field).setID("IDEN_" + field);
		hidden.setValue(StringUtils.voidStringIfNull(rs.getString("IDEN_" + field)));
		
		TD td = PolarisElements.getTdField(input);
		td.addElement(hidden);
		
		return td;
		
	}
	
	/**
	 * Adds a label and an input for each non-empty field name, so passing an empty second name
	 * yields a row with one pair.
	 */
	protected TR getRigaPersonale(String field1, String field2, ResultSet rs, String reparto) throws SQLException {
		
		TR tr = new TR();

		if(!DbUtils.isVuoto(field1)) {
			tr.addElement(this.getFieldName(field1, reparto));
			tr.addElement(this.getFieldInput(field1, rs));
		}
		if(!DbUtils.isVuoto(field2)) {
			tr.addElement(this.getFieldName(field2, reparto));
			tr.addElement(this.getFieldInput(field2, rs));
		}
		
		return tr;

	}

}
