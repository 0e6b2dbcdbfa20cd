/*
 * Holds one report's text as public string fields: plain, RTF and HTML text, suggestions,
 * conclusions and module outputs. A constructor given an identifier loads the matching reftxt row
 * through init; with an empty identifier the report fields are reset to empty strings. The
 * no-argument updateTestoClob first calls retrieveInfoModule to gather module output from the exam
 * details linked to the report. It then wraps each field in a temporary CLOB and passes all ten
 * values to one stored procedure call. The three-argument overload goes through
 * CallStoredProcedure.updateRefTxt instead, and both overloads report failure in a
 * structErroreControllo.
 */
package rendaBex;

import raltavik.sql.CallStoredProcedure;

import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.CLOB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Metodi e campi dati necessari per l'inserimento di un referto.
 */
public class classRefTxt {

	// Variabili
	// ---------------------------------------------------------------------	
	private Connection myConnessione=null;
	/**
	 * Report key: bound as text in init, passed first to the stored procedure, and parsed as an
	 * integer in retrieveInfoModule, so it must hold digits whenever module output is fetched.
	 */
	public String iden_ref="";
	
	public String testo_rtf="";
	public String testo_html="";
	/**
	 * Il testo del referto in formato solo testo
	 */
	public String testo="";
	public String suggerimenti="";
	public String suggerimenti_html="";
	public String conclusioni = "";
	public String conclusioni_html="";
	/**
	 * Concatenation of the module outputs of every linked dett_esami row; overwritten by
	 * retrieveInfoModule on each no-argument updateTestoClob call made with a non-empty
	 * identifier.
	 */
	public String Xml_Module_Output = "";
	public String Html_Module_Output = "";
	private static Logger LOG=null;
	static {
	    LOG=LoggerFactory.getLogger(classRefTxt.class);
	};
	
	/**
	 * Leaves every field at its declared default and no connection is set; the connection field
	 * has no setter, so both updateTestoClob methods on such an object return an error.
	 */
	public classRefTxt(){
	}
	
	// Costruttore2
	// ---------------------------------------------------------------------	
	public classRefTxt(Connection myConnessione) 
		throws 
		RaltavikUtilException 
		{
		// Delegating first keeps field defaults in place before init blanks the report fields.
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
	public classRefTxt(Connection myConnessione,String iden_ref) 
		throws 
		RaltavikUtilException 
		{
		
		this.myConnessione=myConnessione;
		
		try {
			// A null iden_ref makes init throw NullPointerException directly, because its
			// emptiness check runs outside the try block.
			init(iden_ref);
		}
		catch (RaltavikUtilException ex) {
			throw ex;
		}

	}
	
	// Init
	// ---------------------------------------------------------------------	
	private void init(String iden_ref) 
		throws 
		RaltavikUtilException 
		{
		
		String strSql="";
		String strWhere="";
		
		ResultSet rs=null;
		PreparedStatement pStmt=null;
		
		// Empty identifier: nothing is queried and the connection is not touched, so a null
		// connection is accepted here.
		if (iden_ref.equalsIgnoreCase("")) {
			this.iden_ref="";
			this.testo_rtf="";
			this.testo="";
			this.testo_html="";
			this.suggerimenti="";
			this.suggerimenti_html="";
			this.conclusioni="";
			this.conclusioni_html="";
		}
		else {
			try {
				strWhere=" Where reftxt.iden_ref=?";
				strSql="Select * from reftxt "+strWhere;
				LOG.debug("classRefTxt.init -> sql:"+strSql+" iden_ref:"+iden_ref);				
				
				pStmt=myConnessione.prepareStatement(strSql);
				pStmt.setString(1, iden_ref);
				rs=pStmt.executeQuery();
				classRsUtil rsUtil = new classRsUtil();
	
				// Only the first matching row is read; if none matches, the fields keep their
				// previous values, which for a new object are the empty defaults.
				if (rs.next()) {
					LOG.debug("classRefTxt.init -> Referto trovato");
					this.iden_ref=rsUtil.returnStringFromRs(rs,"iden_ref");
					this.testo=rsUtil.returnStringFromRs(rs,"testo");
					this.testo_rtf=rsUtil.returnStringFromRs(rs,"testo_rtf");
					// Each optional column is read in its own try block, so a missing or
					// unreadable column only logs and leaves that field unchanged; a failure on
					// iden_ref, testo or testo_rtf above instead aborts init.
					try{
						this.testo_html=rsUtil.returnStringFromRs(rs,"testo_html");
                        
					}
					catch (Exception ex) {
						LOG.error("classRefTxt.init -> Error: ! Attenzione ! Non esiste campo suggerimenti in reftxt.");
					}
					
					try{
						this.suggerimenti = rsUtil.returnStringFromRs(rs, "suggerimenti");
                        
					}
					catch (Exception ex) {
						LOG.error("classRefTxt.init -> Error: ! Attenzione ! Non esiste campo suggerimenti in reftxt.");
					}
					try{
						this.conclusioni = rsUtil.returnStringFromRs(rs, "conclusioni");
                        
					}
					catch (Exception ex) {
						LOG.error("classRefTxt.init -> Error: ! Attenzione ! Non esiste campo conclusioni in reftxt.");
					}
					try{
					
						this.suggerimenti_html = rsUtil.returnStringFromRs(rs, "suggerimenti_html");
                        
					}
					catch (Exception ex) {
						LOG.error("classRefTxt.init -> Error: ! Attenzione ! Non esiste campo suggerimenti_html in reftxt.");
					}
					try{
						
						this.conclusioni_html = rsUtil.returnStringFromRs(rs,"conclusioni_html");
					}
					catch (Exception ex) {
						LOG.error("classRefTxt.init -> Error: ! Attenzione ! Non esiste campo conclusioni_html in reftxt.");
					}
				}
			}
			catch (NullPointerException ex) {
				LOG.error("classRefTxt.init -> Error: "+(ex.getCause() != null ? ex.getCause() : ex).getMessage());
				throw new RaltavikUtilException(ex);
			}
			catch (Exception ex) {
				LOG.error("classRefTxt.init -> Error: "+(ex.getCause() != null ? ex.getCause() : ex).getMessage());
				throw new RaltavikUtilException(this,"Errore SQL "+strSql);
			}
			finally {
				// Closing errors are swallowed so they never hide the result or exception of the
				// query.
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

	
	// UpdateTestoClob
	// ---------------------------------------------------------------------	
	/**
	 * Inserisce o aggiorna i dati del testo sull'esame.
	 * @return struttura di errore.
	 */
	public structErroreControllo updateTestoClob() {
		
		String strTmp="";
		String strSql="";
		int bytesWritten=0;
		CallableStatement cStmt=null;
		// Each temporary CLOB is recorded as soon as it is created so the finally block can free
		// all of them, even when a later binding fails.
		List<CLOB> tempClobs = new ArrayList<CLOB>();
		
        LOG.debug("classRefTxt.updateTestoClob ");
		classRsUtil rsUtil = new classRsUtil();
		structErroreControllo errCtrl = new structErroreControllo(false, "");
		if (this==null) {
			errCtrl.bolError = true;
			errCtrl.strDescrErrore = "updateTestoClob - this is null";
			return errCtrl;				
		}

		String myString1 = "";
		String myString2 = "";
		String myString3 = "";

		// Null text fields become empty strings; suggerimenti, conclusioni and the module outputs
		// are bound as they are.
		if (this.testo == null)
			myString1 = "";
		else
			myString1 = this.testo;
		
		if (this.testo_rtf == null)
			myString2 = "";
		else
			myString2 = this.testo_rtf;
		
		if (this.testo_html == null)
			myString3 = "";
		else
			myString3 = this.testo_html;
		
		// Connection checks return before any statement or LOB is allocated, so nothing needs
		// releasing on these paths.
		if (myConnessione==null) {
			errCtrl.bolError = true;
			errCtrl.strDescrErrore = "updateTestoClob - Connessione nulla";
			return errCtrl;	
		}
		
		try {
			if (myConnessione.isClosed()) {
				errCtrl.bolError = true;
				errCtrl.strDescrErrore = "updateTestoClob - Connessione verso DB chiusa";
				return errCtrl;	
			}
		}
		catch (SQLException ex) {
			errCtrl.bolError = true;
			errCtrl.strDescrErrore = "updateTestoClob - "+ex.getMessage();
			return errCtrl;				
		}
		
	   try {	
            // Refreshes Xml_Module_Output and Html_Module_Output before they are bound; if it
            // throws, the procedure is never called and the error is reported through errCtrl.
            retrieveInfoModule();
            // Ten parameters in fixed order: identifier, testo, testo_rtf, testo_html,
            // suggerimenti, suggerimenti_html, conclusioni, conclusioni_html, Xml_Module_Output,
            // Html_Module_Output; reordering the bindings would hand the procedure values in the
            // wrong positions.
            cStmt=myConnessione.prepareCall("{call AMB_UPDREFTXT_HTML(?,?,?,?,?,?,?,?,?,?)}");
  
            // Non-cached temporary CLOB of session duration; it lives until freeTemporary in the
            // finally block.
            CLOB tempClob=CLOB.createTemporary(myConnessione, false, CLOB.DURATION_SESSION);
            // The identifier is bound as a string here, whereas retrieveInfoModule binds the same
            // value as an integer.
            cStmt.setString(1, String.valueOf(iden_ref));
            tempClobs.add(tempClob);
            tempClob.setString(1, myString1);
            cStmt.setClob(2, tempClob);
          
            tempClob = CLOB.createTemporary(myConnessione, false, CLOB.DURATION_SESSION);
            tempClobs.add(tempClob);
            tempClob.setString(1, myString2);
            cStmt.setClob(3, tempClob);
      
            tempClob = CLOB.createTemporary(myConnessione, false, CLOB.DURATION_SESSION);
            tempClobs.add(tempClob);
            tempClob.setString(1, myString3);
     		cStmt.setClob(4, tempClob);
     		
			tempClob=CLOB.createTemporary(myConnessione, false, CLOB.DURATION_SESSION);
            tempClobs.add(tempClob);
            tempClob.setString(1, suggerimenti);
            cStmt.setClob(5, tempClob);

            tempClob=CLOB.createTemporary(myConnessione, false, CLOB.DURATION_SESSION);
            tempClobs.add(tempClob);
            tempClob.setString(1, suggerimenti_html);
            cStmt.setClob(6, tempClob);
            
            
            tempClob=CLOB.createTemporary(myConnessione, false, CLOB.DURATION_SESSION);
            tempClobs.add(tempClob);
            tempClob.setString(1, conclusioni);
            cStmt.setClob(7, tempClob);
            
            

            tempClob=CLOB.createTemporary(myConnessione, false, CLOB.DURATION_SESSION);
            tempClobs.add(tempClob);
            tempClob.setString(1, conclusioni_html);
            cStmt.setClob(8, tempClob);
            
            tempClob=CLOB.createTemporary(myConnessione, false, CLOB.DURATION_SESSION);
            tempClobs.add(tempClob);
            tempClob.setString(1, Xml_Module_Output);
            cStmt.setClob(9, tempClob);
            
            tempClob=CLOB.createTemporary(myConnessione, false, CLOB.DURATION_SESSION);
            tempClobs.add(tempClob);
            tempClob.setString(1, Html_Module_Output);
            cStmt.setClob(10, tempClob);
            
            
			cStmt.executeUpdate();
			LOG.debug("classRefTxt.updateTestoClob -> Update complete");
		}
		catch(Exception ex) {
			ex.printStackTrace();
			errCtrl.bolError = true;
			errCtrl.strDescrErrore = "updateTestoClob - "+ex.getMessage();
			LOG.error("classRefTxt.updateTestoClob -> Error: "+ex.getMessage());
			
		}
		finally{
			
			try{
				// Each CLOB is freed in its own try so one failure does not stop the rest; if
				// cStmt was never created, the close throws and the outer catch replaces
				// strDescrErrore with that exception's message.
				for (CLOB c : tempClobs) {
					try {
						c.freeTemporary();
					}
					catch (Exception exFree) {
						LOG.error("classRefTxt.updateTestoClob -> Error: "+exFree.getMessage());
					}
				}
				cStmt.close();
				cStmt=null;
			}
			catch (Exception sqle) {
				errCtrl.bolError = true;
				errCtrl.strDescrErrore = "updateTestoClob - "+sqle.getMessage();	
				LOG.error("classRefTxt.updateTestoClob -> Error: "+sqle.getMessage());
			}
		}
		return errCtrl;
	}
	
	/**
	 * Throws any database or parsing error to updateTestoClob, which turns it into an error
	 * result.
	 */
	private void retrieveInfoModule() throws java.lang.Exception {
	   
	    PreparedStatement cStmt=null;
	    String strTmp="";
	    ResultSet rs=null;
        classRsUtil rsUtil = new classRsUtil();
        LOG.debug("classRefTxt.retrieveInfoModule -> idenRef: "+iden_ref);
        String sql = "select Xml_Module_Output, Html_Module_Output from dett_esami where iden in (select iden from esami where iden_ref = ?)";
	    try {
	      
            cStmt = myConnessione.prepareStatement(sql);
            // Empty identifier returns before any binding, leaving the module output fields
            // unchanged; the finally block still closes the prepared statement.
            if (iden_ref.equalsIgnoreCase("")) {
                return;
            }
            // Integer.parseInt makes a non-numeric identifier throw NumberFormatException, which
            // is logged and rethrown.
            cStmt.setInt(1, Integer.parseInt(iden_ref));
   
            rs = cStmt.executeQuery();
            // Reset only after the parameter is bound, so earlier values survive a parse failure.
            Xml_Module_Output = "";
            Html_Module_Output = "";
   
	        // Outputs of all matching rows are appended in result order with no separator; rows
	        // holding "A" and "B" give "AB".
	        while (rs.next()) {
                Xml_Module_Output = Xml_Module_Output + rsUtil.returnStringFromRs(rs, "Xml_Module_Output");	            
                Html_Module_Output = Html_Module_Output + rsUtil.returnStringFromRs(rs, "Html_Module_Output");	          
	        } 
	       
	    } catch (Exception ex) {
	        LOG.error("classRefTxt.retrieveInfoModule -> Error: "+ex.getMessage());
	        throw ex;
	    }
	    finally{
	        try {
              if (rs != null)
                  rs.close();
              rs = null;
              cStmt.close();
              cStmt = null;
          } catch (Exception exceptionRs) {
              LOG.error("classRefTxt.retrieveInfoModule -> Error: "+exceptionRs.getMessage());
          }
	    }
    }

    // UpdateTestoClob
	// ---------------------------------------------------------------------	
	/**
	 * Inserisce o aggiorna i dati del testo sull'esame.
	 * @return struttura di errore.
	 */
	public structErroreControllo updateTestoClob(String fieldName, String value_rtf, String value_html) {
		
		String strTmp="";
		String strSql="";
		structErroreControllo errCtrl = new structErroreControllo(false, "");
		CallStoredProcedure proc = null;
		// fieldName is only checked for emptiness and is not passed on; a null fieldName throws
		// NullPointerException here instead of returning an error.
		if(fieldName.equalsIgnoreCase("")) {
			errCtrl.bolError = true;
			errCtrl.strDescrErrore = "updateTestoClob - Nome cmapo nullo";
			return errCtrl;	
		}
		// Null values become empty strings before being sent.
		if(value_rtf == null)
			value_rtf = "";
		if(value_html == null)
			value_html = "";
		
		if (myConnessione==null) {
			errCtrl.bolError = true;
			errCtrl.strDescrErrore = "updateTestoClob - Connessione nulla";
			return errCtrl;	
		}
		
		try {
			if (myConnessione.isClosed()) {
				errCtrl.bolError = true;
				errCtrl.strDescrErrore = "updateTestoClob - Connessione verso DB chiusa";
				return errCtrl;	
			}
		}
		catch (SQLException ex) {
			errCtrl.bolError = true;
			errCtrl.strDescrErrore = "updateTestoClob - "+ex.getMessage();
			return errCtrl;				
		}
		try {	
            proc = new CallStoredProcedure();
            // Sends the current testo with the given RTF and HTML values; suggerimenti,
            // conclusioni and module outputs are not sent by this overload.
            proc.updateRefTxt(myConnessione, iden_ref, testo, value_rtf, value_html);
		}
		catch(Exception ex) {
			ex.printStackTrace();
			errCtrl.bolError = true;
			errCtrl.strDescrErrore = "updateTestoClob - "+ex.getMessage();
		}
		finally{
			proc = null;
		}
		return errCtrl;
	}
	// attesaThread
	// ---------------------------------------------------------------------	
	private void attesaThread(int milliSecondi) {
		
		try {
			Thread.sleep(milliSecondi);
		}
		catch(InterruptedException ex) 
		{}
	}	
	// getCLOB
	// ---------------------------------------------------------------------	
	private static CLOB getCLOB(Connection myConn,String strTesto)  
	   throws Exception
	{
		CLOB myObjCLOB=null;
		try{
			// Cached temporary CLOB of session duration, opened read-write so the character writer
			// can fill it, then closed before return; the caller owns it and must free it.
			myObjCLOB=CLOB.createTemporary(myConn,true,CLOB.DURATION_SESSION);
			myObjCLOB.open(CLOB.MODE_READWRITE);
			Writer myWriter=myObjCLOB.getCharacterOutputStream();
			myWriter.write(strTesto);
			
			myWriter.flush();
			myWriter.close();
			myObjCLOB.close();
		}
		catch(Exception ex){
			// On a write failure the temporary LOB is freed, and that same reference is still
			// returned.
			myObjCLOB.freeTemporary();
		}
		return myObjCLOB;
	}
}
