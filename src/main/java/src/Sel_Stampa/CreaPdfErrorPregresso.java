/*
 * Adds an unsigned version row for a report and then has a PDF of it printed into that same row.
 * The constructor reads the report and its text for revisioneDa, inserts version progr 0 with
 * PDF_NF_CREATO 'N' and commits. It then fills a Stampe job with the report folder and file, the
 * decoded credentials, a selection on exam id revisioneA, and VERSIONI_REFERTI.PDF_NON_FIRMATO of
 * that row as the target. esegui runs only if all setup succeeds; any setup failure is logged and
 * the constructor returns without printing.
 */
package src.Sel_Stampa;

import ACR.DecodificaPwd;

import rendaBex.classEsame;
import rendaBex.classRefTxt;
import rendaBex.classReferto;
import rendaBex.classVersioniReferti;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import javax.servlet.ServletContext;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;
import calrorio.stampe.SaveToDbBlobBase64;
import calrorio.stampe.Stampe;

public class CreaPdfErrorPregresso
{

	private classReferto Ref = null;
	private classVersioniReferti VersRef = null;
	private classEsame Esa = null;
	private Stampe stampe = null;

	/**
	 * Holds the insert statement so the finally block can still close it when the insert or a
	 * later setup step throws before the explicit close.
	 */
	private Statement stm = null;

	
	
	public CreaPdfErrorPregresso(ServletContext myContext, Connection dbc, String revisioneDa, String revisioneA)
	{
		try
		{
			
			Ref = new classReferto(dbc, revisioneDa);
			
			stampe = new Stampe();

			
			String commento=null;
			

				classRefTxt myText = new classRefTxt(dbc, revisioneDa);

	        String sql = "" ;
	        sql += "insert into versioni_referti (iden_ref,progr,IDEN_MEDR,IDEN_OPE,TESTO_REFERTO,IDEN_MEDR2,DAT_REF,ORA_REF,PDF_NF_CREATO) values ";
	        sql+= "(?,0,?,?,?,?,?,?,'N')";

				// Empty fields are stored as SQL NULL through Stringanull. progr is fixed at 0,
				// which is the row the PDF save later targets.
				PreparedStatement pstm = dbc.prepareStatement(sql);
				stm = pstm;
	        pstm.setString(1, Stringanull(revisioneDa));
	        pstm.setString(2, Stringanull(Ref.iden_med));
	        pstm.setString(3, Stringanull(Ref.iden_ope));
	        String tt = myText.testo;
	        
	        pstm.setString(4, Stringanull(tt));
	        pstm.setString(5, Stringanull(Ref.iden_med2));
	        
	        pstm.setString(6, Stringanull(Ref.dat_ref));
	        pstm.setString(7, Stringanull(Ref.ora_ref));

	  
	        pstm.execute();
					stm.close();
					stm=null;
					
					// The save step is given its own driver, connection string and credentials
					// rather than dbc, and it updates the row matching IDEN_REF and PROGR=0, so
					// that row is committed here first.
					dbc.commit();
					
					

				String repcatenab = Parametri.getReportFolderChain(myContext);
				// The report folder is the configured folder chain with the report's department
				// appended.
				stampe.setParam(Parametri.param_stampeReportFolder, repcatenab+Ref.reparto);
				String reportf = "REFERTO_RP.RPT";
				stampe.setParam(Parametri.param_report, reportf);
				stampe.setParam(Parametri.param_user, myContext.getInitParameter("DataUser"));

			
					DecodificaPwd dec = new DecodificaPwd();
					String password = dec.decodificaPwd(myContext, myContext.getInitParameter("DataPwd"));
					
				stampe.setParam(Parametri.param_password, password);
				stampe.setParam(Parametri.param_sf, "{esami.iden}="+revisioneA);

				if (myContext.getInitParameter("EncodingTypePdfInDb").equalsIgnoreCase("BASE64"))
				{
					stampe.setParam(Parametri.param_SaverClasses, SaveToDbBlobBase64.class.getName());
				}
				else if (myContext.getInitParameter("EncodingTypePdfInDb").equalsIgnoreCase("BINARY"))
				{
					stampe.setParam(Parametri.param_SaverClasses, SaveToDbBlobBase64.class.getName());
				}

				stampe.setParam(Parametri.param_ToDb_Driver, myContext.getInitParameter("DbDriver"));
				stampe.setParam(Parametri.param_ToDb_ConnString, myContext.getInitParameter("ConnectionString"));
				stampe.setParam(Parametri.param_ToDb_User, myContext.getInitParameter("DataUser"));
					stampe.setParam(Parametri.param_ToDb_Pwd, password);
				stampe.setParam(Parametri.param_ToDb_Table, "VERSIONI_REFERTI");
				stampe.setParam(Parametri.param_ToDb_Field, "PDF_NON_FIRMATO");
				stampe.setParam(Parametri.param_ToDb_Where, "IDEN_REF="+revisioneDa+" AND PROGR=0");

			}
			catch (Exception e)
			{
				myContext.log("Errore Inizializzanodo i parametri per aggiungere il pdf al db", e);
				// Returning here skips esegui, so a failed insert, or a missing init parameter
				// such as EncodingTypePdfInDb, never leads to printing.
				return;
			}
			finally
			{
				try
				{
					if (stm != null)
					{
						stm.close();
					}
					stm=null;
				}
				catch (Exception e)
				{
					myContext.log("Errore Inizializzanodo i parametri per aggiungere il pdf al db");

				}
			
			}
	

		

		try
		{
			stampe.esegui();
		}
		catch (RaltavikStampeException ie)
		{
			myContext.log("Errore inserendo il pdf nel db ", ie);
		}
	}

	/**
	 * Maps null and the empty string to null and returns any other string unchanged; for example
	 * "" gives null and "12" gives "12".
	 */
	private String Stringanull(String theString)
	{
		if (theString != null && !theString.equalsIgnoreCase(""))
		{
			return theString;
		}
		else
			return null;
	}

}
