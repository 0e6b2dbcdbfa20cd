/*
 * Builds the HTML page for one report's digital-signature step. The constructor copies request
 * parameters and session objects into fields. creaDocumentoHtml then runs elabora, which loads the
 * exam and stores a new report version through sp_NuovaVersioneReferto, keeping the returned
 * progressive and version id in fields. addTopJScode and creaBodyHtml then write those values out
 * as JavaScript variables and hidden inputs. Errors are caught stage by stage and, when the log
 * exists, written to it, so a failure leaves part of the page empty instead of ending the request.
 */
package Quasania;

import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

/**
 * Each instance reads one request in its constructor, and its fields carry that state through
 * elabora into the HTML builders.
 */
public class ServletfirmaSanterEngine {
	
	private baseUser log_user=null; 
	private baseGlobal v_globali = null;
	private basePC infopc= null;
	private HttpServletRequest myRequest=null;
	private CContextParam myContextParam=null;
	private HttpSession mySession=null;
	private ServletContext myContext=null;
	private CContextParam myCContextParam=null;
	private CLogError log = null;
	/**
	 * Report id as received; elabora and sp_NuovaVersioneReferto parse it with Integer.parseInt,
	 * while the SQL lookups bind it as text.
	 */
	private String idenRef= new String();
	private String testo_TXT= new String();
	private String testo_RTF= new String();
	private String Hash= new String();
	private String xslt= new String();
	/**
	 * Set by elabora from the fourth '*'-separated field of the procedure output; stays empty when
	 * the procedure reports an error.
	 */
	private String idenVr = "";
	private String Sorgente= new String();
	private String DAO= new String();
	private String SecMed= new String();
 	private String CDC= new String();
 	private String FunctionToCall = new String();
	/**
	 * Raw output of sp_NuovaVersioneReferto: either the procedure's '*'-separated OUT value or
	 * "Error*" followed by an exception message.
	 */
	private String AfterCall= new String("");
	/**
	 * Third field of that output, written as the JavaScript variable progr and the hidden input
	 * Hproc_After.
	 */
	private String progrAfterProc = new String("");
	private CEsami Esa=null;
 	private CEsaInfo EsaInfo=null;
	
	
	/**
	 * Only DAO, Hash and xslt are replaced by "" when absent; the other parameters keep the null
	 * that getParameter returns. Any exception here is swallowed, so fields meant to be set after
	 * the failing step keep their initial values.
	 */
	public ServletfirmaSanterEngine(HttpSession session,ServletContext context,HttpServletRequest request,CContextParam cparam){
		try
		{	
			
	     v_globali = baseRetrieveBaseGlobal.getBaseGlobal(context,session);
		this.mySession=session;
		this.myRequest=request;
		this.myContext=context;
		this.myCContextParam= cparam;
		idenRef=myRequest.getParameter("idenRef");
		
			
		DAO=myRequest.getParameter("DAO");
		if (DAO==null)
			{		
				DAO="";
			}
				
		//prendere l'utente
		this.log_user=Global.getUser(this.mySession);
		// The session attribute parametri_pc supplies the printer name for addTopJScode and the
		// host name for GetNcopieFromFunction.
		infopc=(basePC)mySession.getAttribute("parametri_pc");
		
		testo_TXT= myRequest.getParameter("HTESTO_TXT"); 
		testo_RTF= myRequest.getParameter("HTESTO_RTF"); 
		Sorgente= myRequest.getParameter("sorgente");
		
		SecMed=myRequest.getParameter("HidenSecondoMed");
		CDC=myRequest.getParameter("HREPARTO");
		Hash=myRequest.getParameter("Hash");
		if (Hash==null)
		{
			Hash="";
		}
		xslt=myRequest.getParameter("xslt");
		if(xslt==null)
		{
			xslt="";
		}
		FunctionToCall=myRequest.getParameter("hidFunctionToCall");
		
		}catch(Exception e){}
		
	}
	
	/**
	 * The log is created first so elabora can write errors. elabora must run before the builders,
	 * because they read EsaInfo, idenVr and progrAfterProc, which it fills.
	 */
	public  Document creaDocumentoHtml(){
		Esa=new CEsami(log_user,myCContextParam);
		EsaInfo= new CEsaInfo();
			Document DocumentoHtml=new Document();
			
			try {
				//istanziare il log
				log=new CLogError(log_user.db.getWebConnection(),null,"Servlet_Firma",log_user.login);
				log.setFileName("Servlet_Firma");
				log.setClassName("Quasania.Servlet_Firma");
			}
			catch(Exception e)
				{
				}
				
				
			
			try {
				
				elabora();
				DocumentoHtml.setHead(this.addHead(log_user));
				// appendHead adds the script block from addTopJScode after the elements that
				// addHead placed in the head.
				DocumentoHtml.appendHead(this.addTopJScode());
			    DocumentoHtml.setTitle(this.creaTitoloHtml());
			    DocumentoHtml.setBody(this.creaBodyHtml());
			}catch(Exception e){
				
			}
			
				
			return DocumentoHtml;
	}
	
	/**
	 * Loads the exam row for idenRef, then creates a new report version from the posted texts,
	 * hash and xslt. The logged-in user is passed both as the signing doctor and as the version
	 * author.
	 */
	public void elabora()
	
	{
		try
				{
					// parseInt rejects a non-numeric idenRef with NumberFormatException before it
					// reaches the filter text, and that ends elabora in the catch below.
					Esa.loadData("iden_ref="+Integer.parseInt(this.idenRef));
					// Only the first loaded row is used.
					EsaInfo=Esa.getData(0);
					//aggiunta riga versione in versioni referti  
					
					Integer idMedSecondo;
					// An empty HidenSecondoMed becomes 0, which sp_NuovaVersioneReferto sends as
					// SQL NULL.
					if (SecMed.equalsIgnoreCase(""))
					{
					  idMedSecondo=0;
					}
					else
					{

						  idMedSecondo=Integer.parseInt(SecMed);
					}
					AfterCall = this.sp_NuovaVersioneReferto(Integer.parseInt(this.idenRef)
					                                             , log_user.iden_per
					                                             , idMedSecondo
					                                             , log_user.iden_per
					                                             , testo_TXT
					                                             , testo_RTF
					                                             , Hash 
					                                             , xslt);
					// The regex [*] matches a literal asterisk. An output such as "A*B*7*42" gives
					// progrAfterProc "7" and idenVr "42"; "Error*msg" takes the branch that logs
					// msg.
					String[]insVr=AfterCall.split("[*]");
					if (insVr[0].equalsIgnoreCase("Error"))
					{
						
						if (log != null) log.writeError("Impossibile aggiunger la riga in versioni Referti "+insVr[1]);
					}
					else
					{
						progrAfterProc=insVr[2];
						idenVr=insVr[3];
					}
									
		
				}catch(Exception e)
						{
		
							if (log != null) log.writeLog("Errore caricando i tati controllando l'abilitazione o aggiornado Ref_TXT "+e.getMessage(),3);
						};
		
	}
	/**
	 * Builds three forms whose actions are JavaScript calls, then a header whose buttons depend on
	 * the report's signed history, then a script that starts the signing object. Each part has its
	 * own catch, so if one part fails the other can still reach the body.
	 */
	public Body creaBodyHtml()
	{	
		Body DocBody=new Body();
		// Replaced further down by a handler that also fills labels, but only if the header part
		// completes.
		DocBody.setOnLoad("tutto_schermo();"); 
		DocBody.setOnUnload("closeforzata();");
		try
		{
		//passaggio di parametri
		classInputHtmlObject hIdenEsame=new classInputHtmlObject("hidden","idenEsame",Integer.toString(EsaInfo.m_iIDEN),"");
		classInputHtmlObject hSorgente=new classInputHtmlObject("hidden","Hsorgente","consolle","");
		classInputHtmlObject hBtoCallAfterSigned= new classInputHtmlObject("hidden","HtoCallAfterSigned","dopoDefinitivo ()","");
		classInputHtmlObject hAactionAfterSigned= new classInputHtmlObject("hidden","HactionAfterSigned","STAMPA","");
		classInputHtmlObject hBupdateReportText= new classInputHtmlObject("hidden","HupdateReportText","N","");
		classInputHtmlObject hIdenMedFirma =new classInputHtmlObject("hidden","HidenMedFirma","","");
		classInputHtmlObject hIdenSecondoMed =new classInputHtmlObject("hidden","HidenSecondoMed",SecMed,"");
		classInputHtmlObject hReparto=new classInputHtmlObject("hidden","HREPARTO",CDC,"");
		classInputHtmlObject hValidatoDaMedRiferimento= new classInputHtmlObject("hidden","HvalidatoDaMedRiferimento","S","");
		classInputHtmlObject hTestoTXT= new classInputHtmlObject("hidden","HTESTO_TXT",testo_TXT,""); 
		classInputHtmlObject hTestoRTF= new classInputHtmlObject("hidden","HTESTO_RTF",testo_RTF,""); 
		classInputHtmlObject hOperatore=new classInputHtmlObject("hidden","HOPERATORE","","");
		classInputHtmlObject hfunzioneStampa=new classInputHtmlObject("hidden","HfunzioneStampa","REFERTO_STD","");
		classInputHtmlObject hRefFirmato=new classInputHtmlObject("hidden","HinputRefFirmato","N","");
		classInputHtmlObject hValidatoFirmato=new classInputHtmlObject("hidden","HinputRefValidatoFirmato","F","");
		classInputHtmlObject hDAO=new classInputHtmlObject("hidden","HinputDAO",DAO,"");
		classInputHtmlObject hxslt=new classInputHtmlObject("hidden","Hinputxslt",xslt,"");
		classInputHtmlObject hsha256=new classInputHtmlObject("hidden","HinputHash",Hash,"");
		classInputHtmlObject hidenVr=new classInputHtmlObject("hidden","HIden_vr",idenVr,"");
		classInputHtmlObject procAfter=new classInputHtmlObject("hidden","Hproc_After",progrAfterProc,"");
			// Submitting runs salva_refertoFirmato() in the page instead of posting to a server
			// URL.
			classFormHtmlObject fTorna= new classFormHtmlObject("id_aggiorna","javascript:salva_refertoFirmato();","POST");
			fTorna.appendSome(hIdenEsame);
			fTorna.appendSome(hValidatoFirmato.toString());
			fTorna.appendSome(hSorgente);
			fTorna.appendSome(hDAO);
			fTorna.appendSome(hxslt);
			fTorna.appendSome(hidenVr);
			fTorna.appendSome(procAfter);
			fTorna.appendSome(hsha256);
			fTorna.appendSome(hBtoCallAfterSigned);
			fTorna.appendSome(hAactionAfterSigned);
			fTorna.appendSome(hBupdateReportText);	
			fTorna.appendSome(hIdenMedFirma);
			fTorna.appendSome(hIdenSecondoMed);
			fTorna.appendSome(hReparto);
			fTorna.appendSome(hValidatoDaMedRiferimento);	
			fTorna.appendSome(hTestoTXT);	
			fTorna.appendSome(hTestoRTF);	
			fTorna.appendSome(hOperatore);	
			fTorna.appendSome(hfunzioneStampa);
			fTorna.appendSome(hRefFirmato);
			DocBody.addElement(fTorna.toString());
			
			classFormHtmlObject fchiudi= new classFormHtmlObject("id_chiusura","javascript:closeCNS();","POST");	
			
			classInputHtmlObject hValidatoFirmatoS_N=new classInputHtmlObject("hidden","HinputFirmatoS_N","N","");
			
			fchiudi.appendSome(hValidatoFirmatoS_N.toString());
			
			// Has no fields; it only gives the page a form whose action is closeOnlyFirma().
			classFormHtmlObject fchiudiSolotoken= new classFormHtmlObject("id_torna","javascript:closeOnlyFirma();","POST");
			
			
			DocBody.addElement(fchiudi.toString());
			DocBody.addElement(fchiudiSolotoken.toString());
			 
		}catch(Exception e)
		{
						if (log != null) log.writeLog("Errore nella Creazione della Form di Aggiornamento "+ e.getMessage(),3);
		}
			
		
		try
		{
			
			classFormHtmlObject frmFormFirma= new classFormHtmlObject("frmID","","POST");
			classTabHeaderFooter THtitolo;
			
								THtitolo= new classTabHeaderFooter("FIRMA DIGITALE");
								classDivButton btClose= new classDivButton("","pulsante","javascript:closeAnteprima();","btChiudi","");
								classDivButton btStandard= new classDivButton("","pulsante","javascript:firma('0');","Standard","");
								classDivButton btSostitutivo= new classDivButton("","pulsante","javascript:firma('1');","Sostitutivo","");
								classDivButton btIntegrativo= new classDivButton("","pulsante","javascript:firma('2');","Integrativo","");
								classDivButton btAnnullativo= new classDivButton("","pulsante","javascript:firma('3');","Annullativo","");
								classDivButton btModificaDao= new classDivButton("","pulsante","javascript:ModificaDao('3');","ModificaDao","");
								// ModificaDao is always added first, before any signing button.
								THtitolo.addColumn("classButtonHeader",btModificaDao.toString());
								//estraggo dalla vista delle versioni firmate l'ultimo tipo di referto
								String sql = "SELECT * FROM VIEW_MAX_VERSIONE_FIRMATA WHERE iden_ref= ?";
								PreparedStatement stQuery = null;	
								// Starts at "0"; if the query throws before a row is read, this
								// value stays and the three follow-up buttons appear.
								String tipo_Referto="0";
						try
						{
							stQuery = log_user.db.getDataConnection().prepareStatement(sql);
							stQuery.setString(1, idenRef);
							ResultSet rsQuery = stQuery.executeQuery();
							if (rsQuery.next()) 
							{
								try
								{
									tipo_Referto=rsQuery.getString("tipo_referto");   	
								}catch(Exception e){
													// A failing column read counts the same as having no
													// signed version.
													tipo_Referto="";
													}
							}	
							else
							{
									// No row means the report has no signed version yet.
									tipo_Referto="";   	
							}
							
							rsQuery.close();
							stQuery.close();
							
							
						} catch (NullPointerException e) {
							try {
							
							stQuery.close();
							
							stQuery =null;
								
							} catch (Exception ex) {

							}
							
							}
						catch (SqlQueryException e) {
							
							try {
							
								stQuery.close();
								
								stQuery =null;
								
						} catch (Exception ex) {

						}
							
							} 
						catch (SQLException e) {
							
							try {
								
								stQuery.close();
								
								stQuery =null;				
								
							}catch (Exception ex) {

							}
									
							} 
						
						finally {
							// Runs on every path. Closing an already closed statement has no
							// effect in JDBC, and the NullPointerException from the null left by
							// the catches is ignored.
							try {
								stQuery.close();
								stQuery =null;
							} catch (Exception ex) {												
								
								}
							
							}
								// Type "3" shows no signing buttons. An empty type shows only
								// Standard, which calls firma('0'). Any other type, for example
								// "1", shows Sostitutivo, Integrativo and Annullativo, which call
								// firma('1') to firma('3').
								if( !tipo_Referto.equalsIgnoreCase("3") ){
												
									if( tipo_Referto.equalsIgnoreCase("")) {//vuol dire che il referto non ha ancora versioni firmate
													THtitolo.addColumn("classButtonHeader",btStandard.toString());
											}
										else
										{
												THtitolo.addColumn("classButtonHeader",btSostitutivo.toString());
												THtitolo.addColumn("classButtonHeader",btIntegrativo.toString());
												THtitolo.addColumn("classButtonHeader",btAnnullativo.toString());
										}
									}
											
								//si aggiunge sempre l'icona chiudi anteprima
								THtitolo.addColumn("classButtonHeader",btClose.toString());
				
				// The header holds ModificaDao, the signing buttons chosen above and btClose, in
				// that order.
				DocBody.addElement(THtitolo.toString());
				// Overrides the onload set at the start, so labels are filled before the page goes
				// full screen.
				DocBody.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();"); 	
			
			
			//aggiungo l'oggetto OCX 
			frmFormFirma.appendSome("<SCRIPT>\n");
			frmFormFirma.appendSome("initOBJfirmaSanter();tutto_schermo();\n");
			frmFormFirma.appendSome("</SCRIPT>\n");
			DocBody.addElement(frmFormFirma.toString());	
			classJsObject.setNullContextMenuEvent(DocBody, log_user);	
			}catch(Exception e){
							if (log != null) log.writeLog("Errore nella Creazione della Form che contiene l'OCX "+ e.getMessage(),3);
			}
		
		
		
		return DocBody;
		
	}
	/**
	 * Returns the serialized global and user objects followed by a script block of JavaScript
	 * variables: report URL, copy count, ids, department and printer. Values coming from the
	 * request or from the procedure pass through escapeJsString before they are placed inside
	 * single quotes.
	 */
	public String addTopJScode(){
	////////////////// - nome report	////////////////					
		String nomeReport= "";
		String n_copie= "";
		////////////////////////////////////////////
		PreparedStatement stQuery = null;	
		try
		{
		    //nome report
		    String sql = "SELECT * FROM CONFIG_FIRMA WHERE CDC= ?";
			// Reads from the web connection, while the other queries use the data connection.
			stQuery = log_user.db.getWebConnection().prepareStatement(sql);
			stQuery.setString(1, CDC);
			ResultSet rsQuery = stQuery.executeQuery();
			// Only the first matching row is read; with no row, nomeReport and n_copie stay empty.
			if (rsQuery.next()) 
			{
				nomeReport = rsQuery.getString("NOME_REPORT");   	
				n_copie= rsQuery.getString("NUMERO_COPIE");
			}
			rsQuery.close();
			stQuery.close();
		} catch (NullPointerException e) {
			try {
			
			stQuery.close();
			
			stQuery =null;
				
			} catch (Exception ex) {

			}
			
			}
		catch (SqlQueryException e) {
			
			try {
			
			stQuery.close();
			
			stQuery =null;
				
		} catch (Exception ex) {

		}
			
			} 
		catch (SQLException e) {
			
			try {
			
			stQuery.close();
			
			stQuery =null;
				
			}catch (Exception ex) {

			}
					
			} 
		
		finally {
			try {
				stQuery.close();
				stQuery =null;
			} catch (Exception ex) {												
				
				}
			
			}
		StringBuffer scriptTopJscode= new StringBuffer(); // nuovo oggetto
		String scripto= new String("");
		scriptTopJscode.append(classJsObject.javaClass2jsClass(v_globali));
		String URL=Global.getBaseUrl();
		/////////////////////////// - path stampa pdf ///////////
		String urlPosition= URL+"ServletStampe?report="+CDC+"/"+nomeReport;
		String sf = "{ESAMI.IDEN_REF}="+idenRef;
		String complete_urlPosition	= urlPosition+"&sf="+sf;
		try
		{
			scriptTopJscode.append(classJsObject.javaClass2jsClass(log_user));
			scriptTopJscode.append("<SCRIPT>\n");
				scriptTopJscode.append("var DisPulsPrint='N';\n");
				scriptTopJscode.append("var funzioneStampa='';\n");
				scriptTopJscode.append("var StampaSu='N';\n");
				scriptTopJscode.append("var sorgente='';\n");
				// Escaped because the URL contains CDC, the report name and idenRef.
				scriptTopJscode.append("var pdfPosition='"+escapeJsString(complete_urlPosition)+"';\n"); // url del report con il filtro sull'iden_ref
				try 
				{
					// The function value takes priority; the CONFIG_FIRMA value is used only if
					// GetNcopieFromFunction throws. An empty function result is kept as it is.
					scriptTopJscode.append("var n_copie='"+GetNcopieFromFunction()+"';\n"); //Ncopie da funzione 
				}
				catch (Exception e) {
					scriptTopJscode.append("var n_copie='"+n_copie+"';\n");// recuperato precedentemente dalla tabella CONFIG_FIRMA
				}
				
				
				scriptTopJscode.append("var requestAnteprima='S';\n");
				scriptTopJscode.append("var OffsTop='0';\n");
				scriptTopJscode.append("var OffsLeft='0';\n");
				scriptTopJscode.append("var Rotation='0';\n");
				scriptTopJscode.append("var ID_referto='"+escapeJsString(idenRef)+"';\n");
				scriptTopJscode.append("var progr='"+escapeJsString(progrAfterProc)+"';\n");
				scriptTopJscode.append("var CDC='"+escapeJsString(CDC)+"';\n"); 
				scriptTopJscode.append("var selezionaStampante='"+infopc.printername_ref_client+"';\n");
				scriptTopJscode.append("var width=996;\n");
				scriptTopJscode.append("var height=684;\n");
				scriptTopJscode.append("</SCRIPT>\n");
		}
		catch(Exception e)
		{
						if (log != null) log.writeLog("Errore nella Creazione del TopJs",3);
						
	    }
		return scriptTopJscode.toString();
	}
	/**
	 * Escapes text for a single- or double-quoted JavaScript literal inside a SCRIPT block. A null
	 * value yields the text null, which inside quotes reads as the string 'null'.
	 */
	private static String escapeJsString(String value)
	{
		if (value == null)
			return "null";
		StringBuffer out = new StringBuffer(value.length() + 16);
		for (int k = 0; k < value.length(); k++)
		{
			char c = value.charAt(k);
			switch (c)
			{
				case '\\': out.append("\\\\"); break;
				case '\'': out.append("\\'"); break;
				case '"': out.append("\\\""); break;
				case '\n': out.append("\\n"); break;
				case '\r': out.append("\\r"); break;
				default:
					if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == (char) 0x2028 || c == (char) 0x2029)
					{
						String hex = Integer.toHexString(c);
						out.append("\\u");
						for (int p = hex.length(); p < 4; p++)
							out.append('0');
						out.append(hex);
					}
					else
					{
						out.append(c);
					}
			}
		}
		return out.toString();
	}

	/**
	 * The label array is built for the parameter user, while the include list uses the field
	 * this.log_user; the local variable shadows the field.
	 */
	public classHeadHtmlObject addHead(baseUser log_user1)
	{
		baseUser log_user=null;
		baseGlobal v_globali=null;
		
		log_user=log_user1;
		
		classHeadHtmlObject head = new classHeadHtmlObject();

		classJsObject TopJs= new classJsObject();
		
		try {
			
			classJsObject TopJs2= new classJsObject();	

			head.addElement(TopJs2.getArrayLabel("SERVLET_FIRMA",log_user));
			
			
			// Passes this class's fully qualified name and the servlet context to
			// classTabExtFiles.getIncludeString.
			head.addElement(classTabExtFiles.getIncludeString(this.log_user,"",this.getClass().getName(),myContext));
				
		}
		catch(Exception e){
						
						if (log != null) log.writeLog("Errore nella Creazione dell' Head" ,3);
		}	
		
		return head;
		
	}
	/**
	 * Always returns null, so creaDocumentoHtml passes null to setTitle.
	 */
	public Title creaTitoloHtml()
	{
			
			return null;
	}

	/**
	 * Calls AggiungiVersioneReferto with the report id and the person id, commits the data
	 * connection and returns the VARCHAR OUT value. On failure it returns the bare exception
	 * message, without the "Error*" prefix that sp_NuovaVersioneReferto adds.
	 */
	public String AggiungiVersione(String idenReferto,int idenPer)
	{
		
		CallableStatement funz=null;
		final String sql="{call AggiungiVersioneReferto(?,?,?)}";
		String errore="";
		String stringNumber=null;
		int i=0;
		 try
		 {
			 funz=log_user.db.getDataConnection().prepareCall(sql);
			 funz.setInt(1,Integer.parseInt(idenReferto));  //iden_ref
			 funz.setInt(2,idenPer); //iden_per
			 funz.registerOutParameter(3, Types.VARCHAR);   
			 funz.execute(); 
			 errore = funz.getString(3); 
			 stringNumber=errore;
			 log_user.db.getDataConnection().commit();
			return stringNumber;
		 }
		 catch (Exception e) 
		 {
			 return e.getMessage();
		 }
		 finally
		 {
			 try { funz.close(); } catch (Exception ex) {}
		 }
		 
	}
	
	
	/**
	 * Binds nine parameters in order: report, signing doctor, second doctor, version author, text
	 * and RTF as temporary CLOBs, hash, xslt, and a VARCHAR OUT result. Commits on success and
	 * returns the OUT value. Any failure returns "Error*" plus the message, which elabora detects
	 * from the first field.
	 */
	public String sp_NuovaVersioneReferto(int idenRef, int idenMedFirma, int idenSecondoMed, int idenPerVersione, 
			String RefTxt, String RefRtf, String hash, String xslt)
	{
		
		CallableStatement funz=null;
		final String sql="{call sp_NuovaVersioneReferto(?,?,?,?,?,?,?,?,?)}";
		Clob clobTxt=null;
		Clob clobRtf=null;
		String errore="";
		String stringNumber=null;
		int i=0;
		
		 try
		 {
			 funz=log_user.db.getDataConnection().prepareCall(sql);
			 
			 funz.setInt(1,idenRef);  //iden_ref
			 funz.setInt(2,idenMedFirma); //iden_per_fisso
			 // 0 means there is no second doctor and is sent as SQL NULL.
			 if(idenSecondoMed == 0)
			 {
				 funz.setNull(3,Types.INTEGER);
			 }
			 else
			 {
				 funz.setInt(3,idenSecondoMed);
			 }
			 
			 funz.setInt(4,idenPerVersione);// iden_per_versione
			 clobTxt=this.getCLOB(log_user.db.getDataConnection(),RefTxt);
			 funz.setClob(5, clobTxt);
			 clobRtf=this.getCLOB(log_user.db.getDataConnection(),RefRtf);
			 funz.setClob(6, clobRtf);
			 funz.setString(7, hash);
			 funz.setString(8, xslt);
			 funz.registerOutParameter(9, Types.VARCHAR);   
			 funz.execute(); 
			 errore = funz.getString(9); 
			 stringNumber=errore;
			 // The commit runs on the data connection, the same one used for the call.
			 log_user.db.getDataConnection().commit();
			return stringNumber;
		 }
		 catch (Exception e) 
		 {
			 e.printStackTrace();
			 return "Error*"+e.getMessage();
		 }
		 finally
		 {
			 // The temporary CLOBs are freed only after execute has read them. A null reference
			 // makes the cast or the call throw, and that is ignored.
			 try { ((CLOB) clobTxt).freeTemporary(); } catch (Exception ex) {}
			 try { ((CLOB) clobRtf).freeTemporary(); } catch (Exception ex) {}
			 try { funz.close(); } catch (Exception ex) {}
		 }
		 
	}
	
	//////////////////////////////convertitore da string a blob ///////////////////
	 private BLOB getBlob(Connection Connessione,String testo)
		{
			// Writes testo's bytes, in the platform default charset, into a session-duration
			// temporary BLOB. SQL and I/O errors are caught, so the caller may receive null.
			BLOB retBlob=null;
			try
			{
				retBlob= BLOB.createTemporary(Connessione, true, BLOB.DURATION_SESSION);
			    retBlob.open(BLOB.MODE_READWRITE);
			    OutputStream ou2=retBlob.getBinaryOutputStream();
			    ou2.write(testo.getBytes());
			    ou2.flush();
			    ou2.close();
				
			}catch(SQLException e)
				{
				
				}catch(IOException e)
					{
						try{
						retBlob.freeTemporary();
						
						}catch(SQLException e1){}
					}
			return retBlob;
		}
	 
	 /**
	  * Copies testo into a session-duration temporary CLOB that the caller must free, as
	  * sp_NuovaVersioneReferto does in its finally block. On failure the CLOB is freed before the
	  * exception is rethrown.
	  */
	 private Clob getCLOB(Connection Connessione,String testo) throws Exception
		{
			CLOB retClob = null;
			try
			{
				retClob= CLOB.createTemporary(Connessione, true, CLOB.DURATION_SESSION);
			    retClob.open(CLOB.MODE_READWRITE);
			    Writer ou2=retClob.getCharacterOutputStream();
			    ou2.write(testo);
				ou2.flush();
			    ou2.close();
			    // Ends the read-write open started above; the temporary CLOB remains available for
			    // binding until it is freed.
			    retClob.close();
			}catch(Exception e)
				{
					if (retClob != null)
						retClob.freeTemporary();
					throw e;
				}
			return retClob;
		}
	 
	 /**
	  * Asks the database function GetNCopie for the copy count, passing "FIRMA", the exam
	  * department, host name, login and exam id. Returns "" when no row comes back and throws on
	  * failure, so that addTopJScode can fall back. Needs EsaInfo from elabora and infopc from the
	  * session.
	  */
	 public String GetNcopieFromFunction() throws Exception
		{
	 
		 String sql="select GetNCopie (?,?,?,?,?) test from dual";
		
		 String retString="";
		 PreparedStatement stmt=log_user.db.getDataConnection().prepareStatement(sql);
		 ResultSet rs=null;
		 try
		 {
		 stmt.setString(1, "FIRMA");
		 stmt.setString(2, EsaInfo.m_strREPARTO);
		 stmt.setString(3, infopc.nome_host);
		 stmt.setString(4, log_user.login);
		 stmt.setString(5, Integer.toString(EsaInfo.m_iIDEN));
		 rs=stmt.executeQuery();
		 if (rs.next())
			{
				retString=rs.getString(1);
				
			}
		 }
		 finally
		 {
			 // rs is still null if executeQuery failed; the resulting exception is ignored.
			 try { rs.close(); } catch (Exception ex) {}
			 try { stmt.close(); } catch (Exception ex) {}
		 }
		 return retString;
		
		}
	
}
