/*
 * Mirrors one row of the referti table in public string fields. Constructing with a report code
 * loads that row through init; an empty code resets every field and sets ok_firma to N. setSospeso
 * writes the suspension flag back for the loaded row. setSospeso_e_aggiornaStatoEsami loads a
 * report by code on the user's connection, sets its flag, then asks classAggiornaEsame to update
 * the exams sharing that report with S+ or S-.
 */
package rendaBex;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableUpdate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import worklist.classAggiornaEsame;

/**
 * classReferto: classe class di gestione tabelle relative ai referti
 */


public class classReferto 
{
	// Variabili
	// ---------------------------------------------------------------------	
	private Connection myConnessione=null;
	
	/**
	 * Key of the loaded row; it stays empty when nothing was loaded, and setSospeso then refuses
	 * to run because the key is concatenated unquoted into its update SQL.
	 */
	public String iden="";
	public String iden_med="";
	public String iden_med2="";
	public String iden_ope="";
	public String dat_ref="";
	public String ora_ref="";
	public String stampato="";
	public String firmato="";
	public String congruita="";
	public String data_ref_sys="";
	public String pregresso_elaborato="";
	public String ute_ref="";
	public String ute_mod_ref="";
	public String deleted="";
	public String sospeso="";
	public String cod_rscn1="";
	public String cod_rscn2="";
	public String note_scientifiche="";
	public String reparto="";
	public String ute_ok_firma="";
	public String data_ok_firma="";
	/**
	 * Declared empty, but init("") sets it to N, so the two constructors without a report code
	 * leave different values here.
	 */
	public String ok_firma="";
	
	/**
	 * No connection is set, so setSospeso on such an object can only fail.
	 */
	public classReferto(){
	}
	
	// Costruttore2
	// ---------------------------------------------------------------------	
	public classReferto(Connection myConnessione) 
		throws 
		RaltavikUtilException 
		{
		// Delegating first keeps field defaults in place before init resets them.
		this();
		this.myConnessione=myConnessione;
		try {
			init("");
		}
		catch (RaltavikUtilException ex) {
			throw ex;
		}
	}
	
	
	// Costruttore1
	// ---------------------------------------------------------------------	
	public classReferto(Connection myConnessione,String Cod_Referto) 
		throws 
		RaltavikUtilException 
		{
		
		this.myConnessione=myConnessione;
		
		try {
			// A null Cod_Referto makes init throw NullPointerException directly, because its
			// emptiness check runs outside the try block.
			init(Cod_Referto);
		}
		catch (RaltavikUtilException ex) {
			throw ex;
		}

	}
	
	// Init
	// ---------------------------------------------------------------------	
	private void init(String Cod_Referto) 
		throws 
		RaltavikUtilException 
		{
		
		String strSql="";
		String strWhere="";
		
		ResultSet rs=null;
		PreparedStatement pStmt=null;

		if (Cod_Referto.equalsIgnoreCase("")) {
			iden="";
			iden_med="";
			iden_med2="";
			iden_ope="";
			dat_ref="";
			ora_ref="";
			stampato="";
			firmato="";
			congruita="";
			data_ref_sys="";
			pregresso_elaborato="";
			ute_ref="";
			ute_mod_ref="";
			deleted="";
			sospeso="";
			cod_rscn1="";
			cod_rscn2="";
			note_scientifiche="";
			reparto="";
			ute_ok_firma="";
			data_ok_firma="";
			// Only ok_firma gets a non-empty default, N, when no report is loaded.
			ok_firma="N";
		}
		else {		
			try {
				strWhere=" Where referti.iden=?";
				strSql="Select * from referti "+strWhere;
				
				pStmt=myConnessione.prepareStatement(strSql);
				pStmt.setString(1, Cod_Referto);
				rs=pStmt.executeQuery();
				classRsUtil rsUtil = new classRsUtil();

				// Only the first row is read; if the code matches nothing, every field keeps its
				// default and iden stays empty.
				if (rs.next()) 
				{
					iden=rsUtil.returnStringFromRs(rs,"iden");
					iden_med=rsUtil.returnStringFromRs(rs,"iden_med");
					iden_med2=rsUtil.returnStringFromRs(rs,"iden_med2");
					iden_ope=rsUtil.returnStringFromRs(rs,"iden_ope");
					dat_ref=rsUtil.returnStringFromRs(rs,"dat_ref");
					ora_ref=rsUtil.returnStringFromRs(rs,"ora_ref");
					stampato=rsUtil.returnStringFromRs(rs,"stampato");
					firmato=rsUtil.returnStringFromRs(rs,"firmato");
					congruita=rsUtil.returnStringFromRs(rs,"congruita");
					data_ref_sys=rsUtil.returnStringFromRs(rs,"data_ref_sys");
					pregresso_elaborato=rsUtil.returnStringFromRs(rs,"pregresso_elaborato");
					ute_ref=rsUtil.returnStringFromRs(rs,"ute_ref");
					ute_mod_ref=rsUtil.returnStringFromRs(rs,"ute_mod_ref");
					deleted=rsUtil.returnStringFromRs(rs,"deleted");
					sospeso=rsUtil.returnStringFromRs(rs,"sospeso");
					cod_rscn1=rsUtil.returnStringFromRs(rs,"cod_rscn1");
					cod_rscn2=rsUtil.returnStringFromRs(rs,"cod_rscn2");
					note_scientifiche=rsUtil.returnStringFromRs(rs,"note_scientifiche");
					reparto=rsUtil.returnStringFromRs(rs,"reparto");
					ute_ok_firma=rsUtil.returnStringFromRs(rs,"ute_ok_firma");
					data_ok_firma=rsUtil.returnStringFromRs(rs,"data_ok_firma");
					ok_firma=rsUtil.returnStringFromRs(rs,"ok_firma");
				}
			}
			catch (NullPointerException ex) {
				// A NullPointerException, for example from a null connection, is wrapped as is;
				// any other failure is replaced by an exception naming only the SQL, with the
				// cause printed to the console.
				RaltavikUtilException newEx=new RaltavikUtilException(ex);
				ex.printStackTrace();
				throw newEx;
			}
			catch (Exception ex) {
				RaltavikUtilException newEx=new RaltavikUtilException(this,"Errore SQL "+strSql);
				ex.printStackTrace();
				throw newEx;
			}
			finally {
				// Closing errors are swallowed so they do not mask the query's own exception.
				try{
					if (rs!=null)
						rs.close();
					rs=null;
					if (pStmt!=null)
						pStmt.close();
					pStmt=null;
				}
				catch(Exception exfin)
				{}
			}
		}
	}
	// setSospeso
	// ---------------------------------------------------------------------	
	/**
	 * Valorizza il campo che identifica se il referto è sospeso (S) oppure no (N).
	 * @param sospeso valore da assegnare (S/N).
	 * @throws RaltavikUtilException
	 */
	public void setSospeso(String sospeso) 
		throws 
		RaltavikUtilException {
		
		TableUpdate tbUpd=null;
		String strSql="";
		
		// A report that loaded no row would produce a WHERE clause ending in "iden=", so the
		// update is stopped here.
		if (this.iden.equalsIgnoreCase("")) {
			throw new RaltavikUtilException("classReferto.setSospeso - Referto non istanziato");
		}
		// The field is assigned before the write, so it keeps the new value even when the database
		// update fails.
		this.sospeso = sospeso;
		try {
			tbUpd = new TableUpdate();
			// apici raddoppiati per non spezzare la stringa SQL
			strSql="update referti set sospeso='"+String.valueOf(this.sospeso).replace("'", "''")+"' WHERE iden="+this.iden;
			tbUpd.updateQuery(myConnessione,strSql);
		}
		catch (Exception ex) {
			// The exception message carries both the SQL text and the cause's message, so it can
			// be read without the stack trace.
			throw new RaltavikUtilException("sql: "+strSql+"\n"+(ex.getCause() != null ? ex.getCause() : ex).getMessage());
		}
		finally {
			try{
				tbUpd.close();
				tbUpd=null;
			}
			catch(Exception exfin)
			{}
		}
	}
	// setSospeso_e_aggiornaStatoEsami
	// ---------------------------------------------------------------------	
	/**
	 * Valorizza il campo che identifica se il referto è sospeso (S) oppure no (N) e aggiorna
	 * contemporaneamente anche tutti gli esami appartenenti ad esso.
	 * @param incaricato utente che sta operando le modifiche.
	 * @param cod_ref codice del referto  
	 * @param sospeso valore da assegnare (S/N).
	 * @throws RaltavikUtilException
	 */
	public void setSospeso_e_aggiornaStatoEsami(baseUser incaricato, String cod_ref, String sospeso)
		throws
		RaltavikUtilException {
				
			structErroreControllo controllo = null;
			controllo=new structErroreControllo(false,"");
			if (incaricato==null)
				throw new RaltavikUtilException("classReferto.setSospeso - Utente nullo");

			// Empty values are refused; a null sospeso throws NullPointerException here instead.
			if (sospeso.equalsIgnoreCase("")) 
				throw new RaltavikUtilException("classReferto.setSospeso - Value null");
			try{
				// Works on a freshly loaded report, not on this object's fields; an unknown
				// cod_ref leaves iden empty, so setSospeso throws.
				classReferto myRef = new classReferto(incaricato.db.getDataConnection(),cod_ref);
				myRef.setSospeso(sospeso);
				
				// Any value other than S, in either case, sends S-; for example N gives S-.
				if(sospeso.equalsIgnoreCase("S")) 
					controllo = classAggiornaEsame.updateStatoEsamiStessoReferto(incaricato,myRef.iden, "S+");
				else
					controllo = classAggiornaEsame.updateStatoEsamiStessoReferto(incaricato,myRef.iden, "S-");

				// The referti update has already been issued when an exam update error is raised
				// here.
				if (controllo.bolError)
					throw new RaltavikUtilException(controllo.strDescrErrore);
			}
			catch (Exception ex)
			{	
				// Every exception, including the one thrown just above, is wrapped once more, so
				// callers receive a RaltavikUtilException around the original.
				throw new RaltavikUtilException(ex);
			}
	}
}
