package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.RaltavikUtilException;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

/**
 *         
 * Restituisce il testo del referto standard per il medico richiesto
 * Cerca nella vista VIEW_REFSTD, se non trova niente specifico per il medico,
 * mette il generico
 * se non trovo neanche il generico, ritorno una stringa vuota
 *
 */
public class importaRefertiStdEngine implements IworklistEngine {
	// MEMBRI PRIVATI
	private HttpSession mySession; 
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	private baseUser logged_user=null;
	private baseGlobal infoGlobali=null;
	private basePC infoPC=null;
	private baseWrapperInfo myBaseInfo=null;
	private String inputIdenMedR="";
	private String inputSorgente="";
	private String inputCodEsa="";
	private String strTestoReferto="";
	/**
	 * Appended after each standard text found, so the texts of several codes end up on separate
	 * lines.
	 */
	private static final String strCRLF = "\r\n";
	
	public importaRefertiStdEngine(HttpSession mySession,ServletContext myContext,
			HttpServletRequest myRequest)throws RaltavikWorklistException
	{
		//istanzio tutti i membri della classe
		this.mySession=mySession;
		this.myContext=myContext;
		this.myRequest=myRequest;
		
		try
		{
		leggiDatiInput();
		}catch(RaltavikWorklistException ee)
		{
			//errore già scritto nella leggiDatiInput
			throw ee;
		}
		
	}//fine metodo costruttore

	// METODI PRIVATI
	/**
	 * Metodo privato che si occupa esclusivamente di leggere i dati inseriti dall' utente o
	 * passati come parametri
	 * @throws RaltavikWorklistException
	 */
	private void leggiDatiInput()throws RaltavikWorklistException
	{
		try
		{
		//recupero dalla request tutti i valori che da essa possono 
		//provenire
		inputIdenMedR=classStringUtil.checkNull(myRequest.getParameter("idenMedR"));
		inputSorgente=classStringUtil.checkNull(myRequest.getParameter("sorgente"));
		inputCodEsa=classStringUtil.checkNull(myRequest.getParameter("codEsa"));
		
		}catch(NullPointerException npe)
		{
			RaltavikWorklistException ee=new RaltavikWorklistException(npe);
			npe.printStackTrace();
			throw ee;
		}catch(Exception e)
		{
			RaltavikWorklistException ee=new RaltavikWorklistException(e);
			e.printStackTrace();
			throw ee;
		}
	}//fine metodo leggiDatiInput
	
	// METODI PUBBLICI
	
	public String addBottomJScode()
	{
		StringBuffer sbuf=new StringBuffer();
		sbuf.append("<SCRIPT>");
		sbuf.append("initGlobalObject()\n");
		sbuf.append("</SCRIPT>");
		sbuf.append("\n");
		return sbuf.toString();
	}//fine metodo addBottomJScode
	
	public String addTopJScode()
	{
		StringBuffer sbuf=new StringBuffer();
		sbuf.append("<SCRIPT>");
		// strTestoReferto is filled by creaBodyHtml, so the head must be built after the body, as
		// creaDocumentoHtml does; before that it is empty.
		sbuf.append("var refertoTXT='"+strTestoReferto+"';\n");
		sbuf.append("\n");
		sbuf.append("</SCRIPT>");
		return sbuf.toString();
	}//fine metodo addTopJScode
	
	public Body creaBodyHtml() throws RaltavikWorklistException
	{
		ResultSet myRs=null;
		String strDescReparto="";
		String strSql="";
		TableResultSet myTab=null;
		try
		{
			//istanzio il Body che devo tornare
			Body myBodyHtml=new Body();

			//allocco l'oggetto StringBuffer
			StringBuffer myAnswer=new StringBuffer();
			//istanzio un oggetto della classe classRsUtil
			classRsUtil myRsUtil=new classRsUtil();
			//splitto i codici esame separati da *
			String[] arrCodEsa=inputCodEsa.split("[*]");
			// codEsa holds exam codes separated by "*", e.g. "A1*B2" gives two lookups whose texts
			// are appended in that order. An empty codEsa still gives one lookup with an empty
			// code.
			for(int i=0;i<arrCodEsa.length;i++)
			{
				try
				{
				//istanzio l'oggetto TableResultSet
				myTab=new TableResultSet();
				// Single quotes are doubled so the code stays one SQL literal: O'B becomes 'O''B'.
				strSql="Select * from VIEW_REFSTD"+
				" WHERE CODICE ='"+arrCodEsa[i].replace("'","''")+"'";
				// Without a doctor only the generic text (IDEN_MEDR null) is looked up. With one,
				// idenMedR is parsed as a long; a non-numeric value throws NumberFormatException,
				// which skips the inner catches and is wrapped by the outer one.
				if(inputIdenMedR.equalsIgnoreCase(""))
				{
					//non ho ancora il medico
					strSql=strSql+" AND (IDEN_MEDR is null)";
					strSql=strSql+"";
					myRs=myTab.returnResultSet(logged_user.db.getDataConnection(),
							strSql);
					// Only the first matching row per code is used.
					if(myRs.next())
					{
							myAnswer.append(myRsUtil.returnStringFromRs(myRs,"TESTOCOMPLETO"));
							myAnswer.append(strCRLF);
					}//fine if 
				}//fine if
				else
				{
					//ho l'id del medico
					strSql=strSql+" AND (IDEN_MEDR="+Long.parseLong(inputIdenMedR.trim())+")";
					strSql=strSql+"";
					myRs=myTab.returnResultSet(logged_user.db.getDataConnection(),
							strSql);
					if(myRs.next())
					{
						//aggiungo il testo del referto standard del medico
							myAnswer.append(myRsUtil.returnStringFromRs(myRs,"TESTOCOMPLETO"));
							myAnswer.append(strCRLF);
					}//fine if 
					else
					{
						//medico scritto, forse non esiste lo std per lui ma esiste il generico...
						//chiudo le variabili precedenti
						myRs.close();
						myRs=null;
						myTab.close();
						// No doctor-specific text: fall back to the generic text for the same
						// code.
						strSql="Select * from VIEW_REFSTD"+
						" WHERE CODICE ='"+arrCodEsa[i].replace("'","''")+"'";
						strSql=strSql+" AND (IDEN_MEDR is null)";
						strSql=strSql+"";
						myRs=myTab.returnResultSet(logged_user.db.getDataConnection(),
								strSql);
						if(myRs.next())
						{
								myAnswer.append(myRsUtil.returnStringFromRs(myRs,"TESTOCOMPLETO"));
								myAnswer.append(strCRLF);
						}//fine if 
					}//fine else
				}//fine else

				
				}catch(RaltavikUtilException iue)
				{
					// Any of these errors ends the whole loop; codes after the failing one are not
					// looked up and no partial text is kept.
					throw new RaltavikWorklistException(iue);
				}catch (SQLException se)
				{
					throw new RaltavikWorklistException(se);
				}catch(SqlQueryException sqe)
				{
					throw new RaltavikWorklistException(sqe);
				}finally
				{
					//chiudo sempre il tabellone e la result set
					try
					{
						// Close errors, including those on a result set that was never opened, are
						// ignored so they do not replace the exception already in flight.
						myRs.close();
						myRs=null;
						myTab.close();
						myTab=null;
					}catch(Exception unused)
					{
						//non chiuso
					}//fine catch
				}//fine finally
			}//fine for
			//preparo il testo per la variabile javascript refertoTXT
			strTestoReferto=classStringUtil.processReportText(myAnswer.toString());
			// The body holds only the bottom script; the standard text reaches the page through
			// refertoTXT in the head.
			myBodyHtml.addElement(addBottomJScode());
			return myBodyHtml;
		}catch(Exception e)
		{
			throw new RaltavikWorklistException(e);
		}//fine catch generale
	}//fine metodo creaBodyHtml

	/**
	 * Head is built after body because refertoTXT depends on the text gathered in creaBodyHtml.
	 */
	public Document creaDocumentoHtml() throws RaltavikWorklistException 
	{
		Document myDoc=new Document();
		try
		{
			initMainObjects();
			myDoc.setTitle(creaTitoloHtml());
			myDoc.setBody(creaBodyHtml());
			myDoc.setHead(creaHeadHtml());
			return myDoc;
			
		}catch(NullPointerException npe)
		{
			RaltavikWorklistException ee=new RaltavikWorklistException(npe);
			npe.printStackTrace();
			throw ee;
		}catch(RaltavikWorklistException ee)
		{
			ee.printStackTrace();
			//rilancio il quasi parente RaltavikWorklistException
			throw ee;
		}
	}//fine metodo creaDocumentoHtml
	
	/**
	 * Metodo privato che costruisce la Document dopo l'istanziamento del Wrapper di base
	 */
	private void initMainObjects()
	{
		//recupero l'oggetto baseUser dalla sessione e da sessionCache
		logged_user=Global.getUser(mySession);
		//recupero l'oggetto basePC dalla sessione
		infoPC= (basePC)mySession.getAttribute("parametri_pc");

		//recupero le info globali dall'oggetto sessionCache
		try
		{
			// A failure is ignored and infoGlobali stays null.
			infoGlobali=baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);
		}catch(RaltavikHttpException ihe)
		{
			//azzero l'oggetto: non ho le infouser
		}
		//istanzio l'oggetto myBaseInfo
		myBaseInfo=new baseWrapperInfo(logged_user,infoGlobali,infoPC,mySession,myContext,myRequest);
		
	}//fine metodo initMainObjects

	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException 
	{
		classHeadHtmlObject myHead=new classHeadHtmlObject();
		myHead.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),myContext));
		//aggiungo gli attributi di META
		myHead.addElement(creaMetaHtml());
		//aggiungo il codice JS che si trova nella TopPage (variabili globali)
		myHead.addElement(addTopJScode());
		return myHead;

	}//fine metodo creaHeadHtml

	public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException {
		//istanzio l'oggetto classMetaHtmlObject
		return new classMetaHtmlObject();
	}//fine metodo creaMetaHtml

	public Title creaTitoloHtml() throws RaltavikWorklistException
	{
		try
		{
			Title TitoloHTML=new Title(" ");
			TitoloHTML.addAttribute("id","htmlTitolo");
			return TitoloHTML;
		}catch(Exception e)
		{
			RaltavikWorklistException ee=new RaltavikWorklistException(e);
			e.printStackTrace();
			throw ee;
		}
	}//fine metodo creaTitoloHtml
}//fine classe
