package raltavik.a_sql;

import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/*
 * classe usata per caricare le struct per la tabella TAB_FORM
 * e per la tabella TAB_FORM_INPUT
 * 
 * tabella TAB_FORM:
 * 		dati relativi ad un form.
 * tabella TAB_FORM_INPUT:
 * 		dati relativi a ciascun input di un form.
 */

public class CTabForm {

	/**
	 * With the no-arg constructor, connessione is null, so both loads end in SqlQueryException.
	 */
	Connection connessione = null;
	ArrayList al_form = null;
	ArrayList al_input = null;

	
	public CTabForm()
	{}
	
	
	public CTabForm(Connection connessione) {
		this.connessione = connessione;
		al_form = new ArrayList();
		al_input = new ArrayList();
		
	}
	

	// raddoppia gli apici per l'uso in un letterale SQL
	private static String escapeSql(String valore)
	{
		// A null value passes through unchanged and is concatenated into the query as the text
		// null.
		return valore == null ? null : valore.replace("'", "''");
	}

	// carico tutti dati relativi ad un form (ID, action, method, ecc ecc ecc)
	@SuppressWarnings("unused")
	public void loadDataForm(String oggetto) throws SqlQueryException{

		String query = null;
		Statement st = null;
		ResultSet rs = null;
		clearDataForm();

		query = "SELECT * FROM TAB_FORM "+ 
				"WHERE OGGETTO = '"+escapeSql(oggetto)+"'";

		try 
		{
			st = connessione.createStatement();
			rs = st.executeQuery(query);

			// Only fillStructForm is inside the loop. The close calls run once, after it.
			while (rs.next()) 
				fillStructForm(rs);
				rs.close();
				st.close();
				rs = null;
				st = null;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// Any exception is rethrown with the query text in the message, including a
			// SQLException from fillStructForm or a null connection.
			throw new SqlQueryException("raltavik.a_sql.CTabForm.loadDataForm():  "+ query +" - "+ e.getMessage());
		}
		finally
		{
			try { if (rs != null) rs.close(); } catch (SQLException e) { e.printStackTrace(); }
			try { if (st != null) st.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
	}

	// carico tutti dati relativi alle input di un form (select, checkbox, text, ecc)
	@SuppressWarnings("unused")
	public void loadDataInput(String oggetto, int iden_tabForm) throws SqlQueryException{

		String query = null;
		Statement st = null;
		ResultSet rs = null;
		clearDataInput();

		// fillStructInput reads TFI.iden and TFI.nome by position 1 and 2, so they must stay the
		// first two columns.
		query = "SELECT " + 
		"TFI.iden, TFI.nome, iden_tab_form, valore " +
		" FROM TAB_FORM TF, TAB_FORM_INPUT TFI WHERE " +
		"TF.IDEN = TFI.IDEN_TAB_FORM AND " +
		"TF.OGGETTO = '"+ escapeSql(oggetto) +"' AND " +
		"IDEN_TAB_FORM = "+ iden_tabForm;

		try 
		{
			st = connessione.createStatement();
			rs = st.executeQuery(query);

			// As in loadDataForm, only fillStructInput is inside the loop.
			while (rs.next()) 
				fillStructInput(rs);
				rs.close();
				st.close();
				rs = null;
				st = null;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new SqlQueryException("raltavik.a_sql.CTabForm.loadDataInput(): "+ query +" - "+ e.getMessage());
		}
		finally
		{
			try { if (rs != null) rs.close(); } catch (SQLException e) { e.printStackTrace(); }
			try { if (st != null) st.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
	}

	// carico tutti i dati relativi ad un form
	private void fillStructForm(ResultSet rs) throws SQLException
	{
		try 
		{
			CTabFormData form = new CTabFormData();
			
			// NULL int columns become -1. NULL text columns stay null, and only non-null ones are
			// trimmed.
			form.tf_iden = rs.getInt("iden");
			if (rs.wasNull())
				form.tf_iden = -1;
			
			form.nome_form = rs.getString("nome");
			if (!rs.wasNull())
				form.nome_form = form.nome_form.trim();
			
			form.oggetto = rs.getString("oggetto");
			if (!rs.wasNull())
				form.oggetto = form.oggetto.trim();
			
			form.id = rs.getString("id");
			if (!rs.wasNull())
				form.id = form.id.trim();
			
			form.method = rs.getString("method");
			if (!rs.wasNull())
				form.method = form.method.trim();
			
			form.action = rs.getString("action");
			if (!rs.wasNull())
				form.action = form.action.trim();
			
			form.target = rs.getString("target");
			if (!rs.wasNull())
				form.target = form.target.trim();
			
			al_form.add(form);
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
			throw new SQLException("raltavik.a_sql.CTabForm.fillStructForm():"+ e.getMessage());
		}
	}

	// carico tutti i dati relativi agli input di un form
	private void fillStructInput(ResultSet rs) throws SQLException
	{
		try 
		{
			// Input rows reuse CTabFormData. Only the input fields are set, and the form fields
			// are left untouched.
			CTabFormData form = new CTabFormData();
			
			form.tfi_iden = rs.getInt(1);
			if (rs.wasNull())
				form.tfi_iden = -1;
			
			form.nome_input = rs.getString(2);
			if (!rs.wasNull())
				form.nome_input = form.nome_input.trim();
			
			form.iden_tab_form = rs.getInt("iden_tab_form");
			if (rs.wasNull())
				form.iden_tab_form = -1;
			
			form.valore = rs.getString("valore");
			if (!rs.wasNull())
				form.valore = form.valore.trim();
					
			al_input.add(form);
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
			throw new SQLException("raltavik.a_sql.CTabForm.fillStructInput():"+ e.getMessage());
		}
	}

	// per ogni caricamento di dati faccio il clear dell'ArrayList
	private void clearDataForm() 
	{
		if (al_form != null)
			al_form.clear();
	}
	
	// per ogni caricamento di dati faccio il clear dell'ArrayList
	private void clearDataInput() 
	{
		if (al_input != null)
			al_input.clear();
	}

	// getter
	public ArrayList getDataForm() {
		return al_form;
	}
	
	// getter
	public ArrayList getDataInput() {
		return al_input;
	}
}
