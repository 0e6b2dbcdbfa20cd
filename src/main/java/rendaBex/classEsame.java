/*
 * Loads one exam row from VIEW_AMB_ESAME into public string fields, looked up either by the
 * numeric iden or by id_esame_dicom, and writes image counts and dose values for exams. The
 * constructors store the connection and then call init or initByIdEsameDicom. These copy every
 * column through classRsUtil, read optional columns one at a time so a failing read leaves that
 * field's default, and then build a classModuloConsole from iden_esa, reparto and iden_sal to fill
 * the moduloConsole fields. saveDose uses iden and FATTORE_MOLT_DOSE, so the exam must be loaded
 * first. The static saveInfoImgByAccNum depends only on its arguments.
 */
package rendaBex;

import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import velsaRia.logToOutputConsole;

public class classEsame {

	/**
	 * Set by the connection-taking constructors and used by both loaders and by
	 * classModuloConsole; the empty constructor leaves it null.
	 */
	private Connection myConnessione = null;
	
	/**
	 * Exam key: saveDose puts it into its WHERE clause and INSERT values, and it stays "" when no
	 * row was loaded.
	 */
	public String iden = "";
	public String iden_anag = "";
	public String dat_esa = "";
	public String iden_pro = "";
	public String tip_esec = "";
	public String iden_ref = "";
	public String iden_tick = "";
	public String quesito = "";
	public String int_est = "";
	public String iden_sal = "";
	
	
	public String iden_mac = "";
	public String iden_are = "";
	public String iden_esa = "";
	public String iden_tec = "";
	public String iden_medp = "";
	public String iden_medi = "";
	public String iden_medr = "";
	
	public String urgente = "";
	public String accettato = "";
	
	public String iden_inf = "";
	public String iden_mede = "";
	public String iden_ane = "";
	public String iden_onere = "";
	public String id_esame_dicom = "";
	
	public String iden_tec2 = "";
	public String iden_inf2 = "";
	public String quadro_cli = "";
	public String lock_referto = "";
	public String descrEsame = "";
	public String deleted = "";
	public String eseguito = "";
	public String refertato = "";
	public String reparto = "";
	public String num_pre = "";
	public String last_iden_ref = "";
	public String idenAeTitle = "";
	public String strAeTitle = "";
	public String imageWidth = "";
	public String imageHeight = "";
	public String fine_esecuzione = "";
	public String cod_dec_macchina = ""; //cod decodif del tipo di macchina associata a questo esame
	public String GETDOSE_JAVACLASS = "";
	public String FIRMATO = ""; //referto firmato Digitalmente?
	public String REF_SOSPESO = ""; //referto sospeso
	public String SCHEDA_IN_CONSOLE = ""; //scheda in console, pronta x la refertaz
	
	
	/**
	 * "NONE" is restored by the empty-id branch of initByIdEsameDicom and replaced only when
	 * GET_IMAGES_FROM_PACS can be read.
	 */
	public String getImagesFromPacs = "NONE"; //di default
	public String  COGNOME="";
	public String  NOME="";
	public String  DATA_NASCITA="";
	
	public String N_KEYIMG = "";
	public String N_ALLIMG = "";
	public String N_MODIMG = "";
	/**
	 * Kept at "S" when the PADDING_DCM_IMG column cannot be read in initByIdEsameDicom.
	 */
	public String PADDING_DCM_IMG = "S";
	/**
	 * saveDose parses this after turning a comma into a dot, so "0,5" becomes 0.5; the "1" default
	 * leaves the dose unchanged.
	 */
	public String FATTORE_MOLT_DOSE = "1"; //se 0.5 e la dose calcolata è 35 --> 35*0.5=17,5!!
	public String DIDASCALIA_DEFAULT = "";//valore custom della didascalia degli esami
	
	//moduloConsole
	public String moduloConsole = "";
	public String moduloConsole_xslt4write = "";
	public String moduloConsole_xslt4write_txt = "";
	
	
	/**
	 * Assigned once in the static block below and shared by all instances.
	 */
	private static Logger LOG = null;
	private classInfoDicom infoDicom = null;
	
	static {
		LOG = LoggerFactory.getLogger(classEsame.class);
	}
	
	
	/***
	 * Costruttore vuoto
	 */
	public classEsame() {
	}
	
	
	/***
	 * Costruttore classEsame
	 * @param myConnessione
	 * @throws RaltavikUtilException
	 */
	public classEsame(Connection myConnessione) throws RaltavikUtilException {
		
		// this() adds nothing beyond the field initialisers; init("") then takes the empty-id
		// branch, so no query runs and the fields stay empty.
		this();
		this.myConnessione = myConnessione;
		try {
			this.init("");
		} catch (RaltavikUtilException e) {
			throw e;
		}
		
	}
	
	
	/***
	 * Costruttore classEsame
	 * @param myConnessione
	 * @param idEsame
	 * @throws RaltavikUtilException
	 */
	public classEsame(Connection myConnessione,String idEsame) throws RaltavikUtilException {
		
		this.myConnessione = myConnessione;
		try {
			// init parses idEsame as an int, so a non-numeric value fails inside init's try and
			// reaches the caller as a RaltavikUtilException quoting the SQL text.
			this.init(idEsame);
		} catch (RaltavikUtilException e) {
			throw e;
		}
		
	}
	
	/**
	 * The boolean only selects this overload; its value is never read, and the string is matched
	 * against id_esame_dicom instead of iden.
	 */
	public classEsame(Connection myConnessione,String idEsameDicom, boolean x) throws RaltavikUtilException {
		
		this.myConnessione = myConnessione;
		try {
			this.initByIdEsameDicom(idEsameDicom);
		} catch (RaltavikUtilException e) {
			throw e;
		}
		
	}
	
	/***
	 * 
	 * @param idEsameDicom
	 * @throws RaltavikUtilException
	 */
	private void initByIdEsameDicom(String idEsameDicom) throws RaltavikUtilException {
		
		/*---------------------------------------------------------------------------------*/
		/*RECUPERA i dati dell'esame                                                        */
		/*---------------------------------------------------------------------------------*/
		String sql = "";
		ResultSet rs=null;
		classRsUtil myRsUtil = null;
		PreparedStatement ps=null;
		classModuloConsole myclassModuloConsole =null;
		
		// An empty id runs no query and sets the listed fields to "", with getImagesFromPacs set
		// to "NONE"; fields not listed keep their current values.
		if (idEsameDicom.equalsIgnoreCase("")) {
				this.iden="";
				this.iden_anag="";
				this.dat_esa="";
				this.iden_pro="";
				this.tip_esec="";
				this.iden_ref="";
				this.iden_tick="";
				this.quesito="";
				this.int_est="";
				this.iden_sal="";
				this.iden_esa="";
				this.iden_mac="";
				this.iden_are="";
				this.iden_tec="";
				this.iden_medp="";
				this.iden_medi="";
				this.iden_medr="";
				this.urgente="";
				this.accettato="";
				this.iden_inf="";
				this.iden_mede="";
				this.iden_ane="";
				this.iden_onere="";
				this.id_esame_dicom="";
				this.iden_tec2="";
				this.iden_inf2="";
				this.quadro_cli="";
				this.lock_referto="";
				this.descrEsame="";
				this.deleted="";
				this.eseguito="";
				this.refertato="";
				this.reparto="";
				this.num_pre="";
				this.last_iden_ref="";
				this.idenAeTitle = "";
				this.strAeTitle = "";
				this.accettato = "";
				this.fine_esecuzione="";
				this.getImagesFromPacs = "NONE"; //default
			
		}else {
			try {
				// The id is bound as a string parameter; if several rows match, only the first is
				// read.
				sql = "Select * from VIEW_AMB_ESAME  Where id_esame_dicom= ?";	
				ps=this.myConnessione.prepareStatement(sql);
				ps.setString(1, idEsameDicom);
				rs = ps.executeQuery();
				myRsUtil = new classRsUtil();
				// With no matching row nothing is assigned and no exception is raised, so iden
				// stays "" and callers can test that.
				if (rs.next()) {
					this.iden=myRsUtil.returnStringFromRs(rs, "iden");
					this.iden_anag=myRsUtil.returnStringFromRs(rs, "iden_anag");
					this.dat_esa=myRsUtil.returnStringFromRs(rs, "dat_esa");
					this.iden_pro=myRsUtil.returnStringFromRs(rs, "iden_pro");
					this.tip_esec=myRsUtil.returnStringFromRs(rs, "tip_esec");
					this.iden_ref=myRsUtil.returnStringFromRs(rs, "iden_ref");
					this.iden_tick=myRsUtil.returnStringFromRs(rs, "iden_tick");
					this.quesito=myRsUtil.returnStringFromRs(rs, "quesito");
					this.int_est=myRsUtil.returnStringFromRs(rs, "int_est");
					this.iden_sal=myRsUtil.returnStringFromRs(rs, "iden_sal");
					this.iden_mac=myRsUtil.returnStringFromRs(rs, "iden_mac");
					this.iden_are=myRsUtil.returnStringFromRs(rs, "iden_are");
					this.iden_esa=myRsUtil.returnStringFromRs(rs, "iden_esa");
					this.iden_tec=myRsUtil.returnStringFromRs(rs, "iden_tec");
					this.iden_medp=myRsUtil.returnStringFromRs(rs, "iden_medp");
					this.iden_medi=myRsUtil.returnStringFromRs(rs, "iden_medi");
					this.iden_medr=myRsUtil.returnStringFromRs(rs, "iden_medr");
					this.urgente=myRsUtil.returnStringFromRs(rs, "urgente");
					this.accettato=myRsUtil.returnStringFromRs(rs, "accettato");
					this.iden_inf=myRsUtil.returnStringFromRs(rs, "iden_inf");
					this.iden_mede=myRsUtil.returnStringFromRs(rs, "iden_mede");
					this.iden_ane=myRsUtil.returnStringFromRs(rs, "iden_ane");
					this.iden_onere=myRsUtil.returnStringFromRs(rs, "iden_onere");
					this.id_esame_dicom=myRsUtil.returnStringFromRs(rs, "id_esame_dicom");
					this.iden_tec2=myRsUtil.returnStringFromRs(rs, "iden_tec2");
					this.iden_inf2=myRsUtil.returnStringFromRs(rs, "iden_inf2");
					this.quadro_cli=myRsUtil.returnStringFromRs(rs, "quadro_cli");
					this.lock_referto=myRsUtil.returnStringFromRs(rs, "lock_referto");
					this.descrEsame=myRsUtil.returnStringFromRs(rs, "descrEsame");
					this.deleted=myRsUtil.returnStringFromRs(rs, "deleted");
					this.eseguito=myRsUtil.returnStringFromRs(rs, "eseguito");
					this.refertato=myRsUtil.returnStringFromRs(rs, "refertato");
					this.reparto=myRsUtil.returnStringFromRs(rs, "reparto");
					this.num_pre=myRsUtil.returnStringFromRs(rs, "num_pre");
					this.last_iden_ref=myRsUtil.returnStringFromRs(rs, "last_iden_ref");
					this.idenAeTitle=myRsUtil.returnStringFromRs(rs, "idenAeTitle");
					this.strAeTitle=myRsUtil.returnStringFromRs(rs, "strAeTitle");
					this.imageWidth=myRsUtil.returnStringFromRs(rs, "imageWidth");
					this.imageHeight=myRsUtil.returnStringFromRs(rs, "imageHeight");
					this.fine_esecuzione=myRsUtil.returnStringFromRs(rs, "fine_esecuzione");
					this.GETDOSE_JAVACLASS=myRsUtil.returnStringFromRs(rs, "GETDOSE_JAVACLASS");
					this.FIRMATO=myRsUtil.returnStringFromRs(rs, "FIRMATO");
					this.REF_SOSPESO=myRsUtil.returnStringFromRs(rs, "REF_SOSPESO");
					// Each optional column sits in its own try, so an exception while reading one
					// column is swallowed and only that field keeps its previous value; the others
					// are still read.
					try {this.SCHEDA_IN_CONSOLE=myRsUtil.returnStringFromRs(rs, "SCHEDA_IN_CONSOLE");} catch (Exception e) {  }
					
					try {this.COGNOME=myRsUtil.returnStringFromRs(rs, "COGNOME");} catch (Exception e) {  }
					try {this.NOME=myRsUtil.returnStringFromRs(rs, "NOME");} catch (Exception e) {  }
					try {this.DATA_NASCITA=myRsUtil.returnStringFromRs(rs, "DATA_NASCITA");} catch (Exception e) {  }
					
					try {
						this.getImagesFromPacs=myRsUtil.returnStringFromRs(rs, "GET_IMAGES_FROM_PACS");
					} catch (Exception e) {  
						System.out.println("NON esiste il campo getImagesFromPacs in view_amb_esame!!");
					}
					
					try {this.N_KEYIMG=myRsUtil.returnStringFromRs(rs, "N_KEYIMG");} catch (Exception e) {  }
					try {this.N_ALLIMG=myRsUtil.returnStringFromRs(rs, "N_ALLIMG");} catch (Exception e) {  }
					try {this.N_MODIMG=myRsUtil.returnStringFromRs(rs, "N_MODIMG");} catch (Exception e) {  }
					// On failure the factor is reset to "1", so a later saveDose multiplies by one
					// instead of parsing an empty or partial value.
					try {this.FATTORE_MOLT_DOSE=myRsUtil.returnStringFromRs(rs, "FATTORE_MOLT_DOSE");} catch (Exception e) {
						this.FATTORE_MOLT_DOSE = "1";
						System.out.println("NON esiste il campo FATTORE_MOLT_DOSE in view_amb_esame!!");
					}
					try {this.PADDING_DCM_IMG=myRsUtil.returnStringFromRs(rs, "PADDING_DCM_IMG");} catch (Exception e) {
						this.PADDING_DCM_IMG = "S";
						System.out.println("NON esiste il campo PADDING_DCM_IMG in view_amb_esame!!");
					}
					
					try {this.DIDASCALIA_DEFAULT=myRsUtil.returnStringFromRs(rs, "DIDASCALIA_DEFAULT");} catch (Exception e) {
						System.out.println("NON esiste il campo DIDASCALIA_DEFAULT in view_amb_esame!!");
					}
					
					
					
					// Must come after iden_esa, reparto and iden_sal are read from the row; built
					// earlier it would get empty strings. init() must run before the getters
					// below.
					myclassModuloConsole = new classModuloConsole(this.myConnessione,this.iden_esa,this.reparto,this.iden_sal);
					myclassModuloConsole.init();
					
					
					
					// Each getter is guarded on its own, so one that throws leaves only its field
					// empty and does not abort the load.
					try {
						this.moduloConsole = myclassModuloConsole.getModulo();
					} catch (Exception e) {
						System.out.println("NON esiste il campo MODULO in view_amb_esame!!");
					}
					
					try {
						this.moduloConsole_xslt4write = myclassModuloConsole.getXSLT_4_WRITING();
					} catch (Exception e) {
						System.out.println("NON esiste il campo XSLT_4_WRITING in view_amb_esame!!");
					}
					
					try {
						this.moduloConsole_xslt4write_txt = myclassModuloConsole.getXSLT_4_WRITING_TXT();
					} catch (Exception e) {
						System.out.println("NON esiste il campo XSLT_4_WRITING_TXT in view_amb_esame!!");
					}

				} 
					
			}catch(java.lang.NullPointerException e1) {
				// A NullPointerException, for example from a null connection, is wrapped with the
				// original exception as its argument.
				RaltavikUtilException myException= new RaltavikUtilException(e1);
				e1.printStackTrace();
				throw myException;								
			}catch(Exception e) {
				// Any other failure, including SQL errors and errors from classModuloConsole.init,
				// becomes an exception that carries only the SQL text.
				RaltavikUtilException myException= new RaltavikUtilException(this,"Errore SQL "+sql);
				e.printStackTrace();
				throw myException;				
			}finally {
				  try { 
					  // rs is null when the query never ran, so it is closed only when set; any
					  // exception during cleanup is ignored.
					  if (rs != null) { rs.close(); rs=null; }
					  ps.close(); ps=null;
				  } catch(Exception e) {}
				  
			}
		}
	}
	
	/***
	 * Inizializzazione Esame
	 * @param idEsame
	 * @throws RaltavikUtilException
	 */
	private void init(String idEsame) throws RaltavikUtilException{
		
		/*---------------------------------------------------------------------------------*/
		/*RECUPERA i dati dell'esame                                                        */
		/*---------------------------------------------------------------------------------*/
		String sql = "";
		ResultSet rs=null;
		classRsUtil myRsUtil = null;
		PreparedStatement ps=null;
		classModuloConsole myclassModuloConsole =null;
		
		// Same empty-id handling as initByIdEsameDicom: no query, listed fields set to "".
		if (idEsame.equalsIgnoreCase("")) {
				this.iden="";
				this.iden_anag="";
				this.dat_esa="";
				this.iden_pro="";
				this.iden_esa="";
				this.tip_esec="";
				this.iden_ref="";
				this.iden_tick="";
				this.quesito="";
				this.int_est="";
				this.iden_sal="";
				this.iden_mac="";
				this.iden_are="";
				this.iden_tec="";
				this.iden_medp="";
				this.iden_medi="";
				this.iden_medr="";
				this.urgente="";
				this.accettato="";
				this.iden_inf="";
				this.iden_mede="";
				this.iden_ane="";
				this.iden_onere="";
				this.id_esame_dicom="";
				this.iden_tec2="";
				this.iden_inf2="";
				this.quadro_cli="";
				this.lock_referto="";
				this.descrEsame="";
				this.deleted="";
				this.eseguito="";
				this.refertato="";
				this.reparto="";
				this.num_pre="";
				this.last_iden_ref="";
				this.idenAeTitle = "";
				this.strAeTitle = "";
				this.fine_esecuzione="";
				this.getImagesFromPacs = "NONE"; //default
			
		}else {
			try {
				sql = "Select * from VIEW_AMB_ESAME  Where iden= ?";	
				ps=this.myConnessione.prepareStatement(sql);
				// iden is bound as an int, so "42" matches iden 42, while "42a" throws
				// NumberFormatException, which is wrapped below with the SQL text.
				ps.setInt(1, Integer.parseInt(idEsame));
				rs = ps.executeQuery();
				myRsUtil = new classRsUtil();
				if (rs.next()) {
					this.iden=myRsUtil.returnStringFromRs(rs, "iden");
					this.iden_anag=myRsUtil.returnStringFromRs(rs, "iden_anag");
					this.dat_esa=myRsUtil.returnStringFromRs(rs, "dat_esa");
					this.iden_pro=myRsUtil.returnStringFromRs(rs, "iden_pro");
					this.tip_esec=myRsUtil.returnStringFromRs(rs, "tip_esec");
					this.iden_ref=myRsUtil.returnStringFromRs(rs, "iden_ref");
					this.iden_tick=myRsUtil.returnStringFromRs(rs, "iden_tick");
					this.quesito=myRsUtil.returnStringFromRs(rs, "quesito");
					this.int_est=myRsUtil.returnStringFromRs(rs, "int_est");
					this.iden_sal=myRsUtil.returnStringFromRs(rs, "iden_sal");
					this.iden_mac=myRsUtil.returnStringFromRs(rs, "iden_mac");
					this.iden_are=myRsUtil.returnStringFromRs(rs, "iden_are");
					this.iden_esa=myRsUtil.returnStringFromRs(rs, "iden_esa");
					this.iden_tec=myRsUtil.returnStringFromRs(rs, "iden_tec");
					this.iden_medp=myRsUtil.returnStringFromRs(rs, "iden_medp");
					this.iden_medi=myRsUtil.returnStringFromRs(rs, "iden_medi");
					this.iden_medr=myRsUtil.returnStringFromRs(rs, "iden_medr");
					this.urgente=myRsUtil.returnStringFromRs(rs, "urgente");
					this.accettato=myRsUtil.returnStringFromRs(rs, "accettato");
					this.iden_inf=myRsUtil.returnStringFromRs(rs, "iden_inf");
					this.iden_mede=myRsUtil.returnStringFromRs(rs, "iden_mede");
					this.iden_ane=myRsUtil.returnStringFromRs(rs, "iden_ane");
					this.iden_onere=myRsUtil.returnStringFromRs(rs, "iden_onere");
					this.id_esame_dicom=myRsUtil.returnStringFromRs(rs, "id_esame_dicom");
					this.iden_tec2=myRsUtil.returnStringFromRs(rs, "iden_tec2");
					this.iden_inf2=myRsUtil.returnStringFromRs(rs, "iden_inf2");
					this.quadro_cli=myRsUtil.returnStringFromRs(rs, "quadro_cli");
					this.lock_referto=myRsUtil.returnStringFromRs(rs, "lock_referto");
					this.descrEsame=myRsUtil.returnStringFromRs(rs, "descrEsame");
					this.deleted=myRsUtil.returnStringFromRs(rs, "deleted");
					this.eseguito=myRsUtil.returnStringFromRs(rs, "eseguito");
					this.refertato=myRsUtil.returnStringFromRs(rs, "refertato");
					this.reparto=myRsUtil.returnStringFromRs(rs, "reparto");
					this.num_pre=myRsUtil.returnStringFromRs(rs, "num_pre");
					this.last_iden_ref=myRsUtil.returnStringFromRs(rs, "last_iden_ref");
					// Unlike initByIdEsameDicom, this path does not read idenAeTitle, strAeTitle,
					// image sizes, GETDOSE_JAVACLASS, the image counts, FATTORE_MOLT_DOSE,
					// PADDING_DCM_IMG, DIDASCALIA_DEFAULT or GET_IMAGES_FROM_PACS, so those keep
					// their initial values.
					this.fine_esecuzione=myRsUtil.returnStringFromRs(rs, "fine_esecuzione");
					this.FIRMATO=myRsUtil.returnStringFromRs(rs, "FIRMATO");
					this.REF_SOSPESO=myRsUtil.returnStringFromRs(rs, "REF_SOSPESO");
					
					// Only this column's failure is logged through LOG.warn; the patient fields
					// below print to standard output.
					try {this.SCHEDA_IN_CONSOLE=myRsUtil.returnStringFromRs(rs, "SCHEDA_IN_CONSOLE");} catch (Exception e) { 
						LOG.warn("NON esiste il campo SCHEDA_IN_CONSOLE in view_amb_esame!!");
					}
					
					try {this.COGNOME=myRsUtil.returnStringFromRs(rs, "COGNOME");} catch (Exception e) { 
						System.out.println("NON esiste il campo COGNOME in view_amb_esame!!");
					}
					
					try {this.NOME=myRsUtil.returnStringFromRs(rs, "NOME");} catch (Exception e) { 
						System.out.println("NON esiste il campo NOME in view_amb_esame!!");
					}
					try {this.DATA_NASCITA=myRsUtil.returnStringFromRs(rs, "DATA_NASCITA");} catch (Exception e) { 
						System.out.println("NON esiste il campo DATA_NASCITA in view_amb_esame!!");
					}
					
					
					// Built after the row is copied, so the console module is chosen from this
					// exam's iden_esa, reparto and iden_sal.
					myclassModuloConsole = new classModuloConsole(this.myConnessione,this.iden_esa,this.reparto,this.iden_sal);
					myclassModuloConsole.init();
					
					
					try {
						this.moduloConsole = myclassModuloConsole.getModulo();
					} catch (Exception e) {
						System.out.println("NON esiste il campo MODULO in view_amb_esame!!");
					}
					
					try {
						this.moduloConsole_xslt4write = myclassModuloConsole.getXSLT_4_WRITING();
					} catch (Exception e) {
						System.out.println("NON esiste il campo XSLT_4_WRITING in view_amb_esame!!");
					}
					
					try {
						this.moduloConsole_xslt4write_txt = myclassModuloConsole.getXSLT_4_WRITING_TXT();
					} catch (Exception e) {
						System.out.println("NON esiste il campo XSLT_4_WRITING_TXT in view_amb_esame!!");
					}

				} 
					
			}catch(java.lang.NullPointerException e1) {
				// Same wrapping as initByIdEsameDicom: a NullPointerException is passed on as the
				// cause, and anything else is reported with the SQL text.
				RaltavikUtilException myException= new RaltavikUtilException(e1);
				e1.printStackTrace();
				throw myException;								
			}catch(Exception e) {
				RaltavikUtilException myException= new RaltavikUtilException(this,"Errore SQL "+sql);
				e.printStackTrace();
				throw myException;				
			}finally {
				  try { 
					  if (rs != null) { rs.close(); rs=null; }
					  ps.close(); ps=null;
				  } catch(Exception e) {}
				  
			}
		}
	}
		
	/**
	 * The two lists are paired by index: entry i of unli_numImgPerAccNum is the image count for
	 * accession number i, so it must be at least as long as unli_accNum. For each entry the exam
	 * and its optional dett_esami row are fetched, then NUM_IMMAG and LAST_AETITLE_CALLED are
	 * updated or inserted. The loop stops at the first unknown accession number, and rows written
	 * for earlier entries are not undone here.
	 */
	public static void saveInfoImgByAccNum(Connection conn,ArrayList<String> unli_accNum,ArrayList<String> unli_numImgPerAccNum,String aeTitle) throws RaltavikUtilException {
		
		String sql_selectccErr = "";
		String sql_select = "";
		
		String insert = "";
		
		String ilen="";
		String identExams="";
		ResultSet rs = null;
		classRsUtil myRsUtil = new classRsUtil();
		
		TableInsert ti=null;
		TableUpdate tu=null;
		TableResultSet trs = null;
		
		try {
			
			for(int inn=0;inn<unli_accNum.size();inn++) { 	
				
				// The Oracle (+) outer join returns the exam even when it has no dett_esami row,
				// in which case iden_dett reads as "".
				sql_select ="select e.iden iden_esami, d.iden iden_dett from dett_esami d, esami e where d.iden (+)= e.iden and ";
				// The accession number goes into the literal after classStringUtil.repapici; no
				// bind parameter is used here.
				sql_select = sql_select+" e.id_esame_dicom='"+classStringUtil.repapici(unli_accNum.get(inn))+"'";

				// The previous iteration's result set and TableResultSet are closed before a new
				// one is opened for this entry.
				if (rs != null) { rs.close(); }
				if (trs != null) { trs.close(); }
				trs = new TableResultSet();
				rs = trs.returnResultSet(conn, sql_select);

				if (rs.next()) {
					

					identExams = myRsUtil.returnStringFromRs(rs, "iden_esami");
					
					// A non-empty iden_dett means a detail row exists, so it is updated; otherwise
					// one is inserted.
					if (!myRsUtil.returnStringFromRs(rs, "iden_dett").equalsIgnoreCase("")) { //update
					
						insert ="UPDATE dett_esami set";
					
						
						// A null count leaves NUM_IMMAG untouched. Otherwise, for count "12", exam
						// 345 and title "AE1" the statement is "UPDATE dett_esami set NUM_IMMAG =
						// 12, LAST_AETITLE_CALLED = 'AE1' where iden = 345".
						if (unli_numImgPerAccNum.get(inn)!=null) {
							insert += " NUM_IMMAG = "+numericLiteral(unli_numImgPerAccNum.get(inn)) + ",";
						}
						
						insert += " LAST_AETITLE_CALLED = '" + classStringUtil.repapici(aeTitle) + "'";
						
						insert += " where iden = " + identExams;
						
						try {
							
							tu = new TableUpdate();
							tu.updateQuery(conn, insert);
							 
							
						} catch (Exception e2) {
							// Failures are rethrown with the cause's message when there is one,
							// otherwise with the exception's own message.
							throw new RaltavikUtilException(e2.getCause() != null ? e2.getCause().getMessage() : e2.getMessage());
						}
						finally {
							try {
								tu.close();
								tu=null;
							} catch (Exception e2) {	}
						}
						
					}else {   //insert
						
						// For exam 345, count null and title "AE1" this builds "INSERT INTO
						// DETT_ESAMI (IDEN, NUM_IMMAG, LAST_AETITLE_CALLED) VALUES(345,0 ,'AE1')".
						insert ="INSERT INTO DETT_ESAMI (IDEN, NUM_IMMAG, LAST_AETITLE_CALLED) VALUES";
						insert += "(";
						insert += identExams + ",";
						
						if (unli_numImgPerAccNum.get(inn)!=null) {
							// A non-numeric count throws NumberFormatException from
							// numericLiteral, which the outer catch wraps.
							insert += numericLiteral(unli_numImgPerAccNum.get(inn)) + ",";
						}else {
							insert += "0" + " ,";
						}
						
						insert += "'" + classStringUtil.repapici(aeTitle) + "'";

						insert += ")";
						
						try {
							ti = new TableInsert();
							ti.insertQuery(conn, insert);
						} catch (Exception e2) {
							throw new RaltavikUtilException(e2.getCause() != null ? e2.getCause().getMessage() : e2.getMessage());
						}finally {	
							try {
								ti.close();
								ti=null;
							} catch (Exception e2) {	}
						}
						
					}					
					
				}else {
					// An accession number with no exam is logged and aborts the whole batch; the
					// outer catch then wraps this exception again.
					logToOutputConsole.writeLogToSystemOutput("saveInfoImgByAccNum","Critical Error: does not exist exam acc.num. "+unli_accNum.get(inn));
					throw new RaltavikUtilException("Critical Error: does not exist exam acc.num. "+unli_accNum.get(inn));	
				}
			
			}
		}catch (Exception e) {
			// Every exception from the loop, including the ones thrown above, ends up as a new
			// RaltavikUtilException with the cause's message when present.
			throw new RaltavikUtilException(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());		
		}finally {
			try {
				// With an empty list the loop never runs, trs is still null, and the failed close
				// is swallowed here; an exception from trs.close also skips rs.close.
				trs.close();
				trs=null;
				
				rs.close();
				rs=null;
			} catch (Exception e2) {}
		}
		
	}
	

	
	/**
	 * Trims the value and prints it without exponent, so " 12 " gives "12", "1E+3" gives "1000"
	 * and "1.50" keeps its scale as "1.50"; non-numeric text throws NumberFormatException.
	 */
	private static String numericLiteral(String value) {
		return new BigDecimal(value.trim()).toPlainString();
	}

	/**
	 * ZSE_DAP_ESAMI is a column name of registro_esami and goes into the SQL as an identifier.
	 * this.iden selects the row, so the exam must already be loaded. An empty dose returns before
	 * any SQL.
	 */
	public void saveDose(Connection conn, String dAPDose, String ZSE_DAP_ESAMI) throws RaltavikUtilException {
		
		String sql = "";
		TableResultSet trs = null; 
		ResultSet rs = null;
		TableInsert ti = null;
		TableUpdate tu = null;
		String insert = "";
		
		boolean insertIt = false;
		classRsUtil myRsUtil = new classRsUtil();
		
		String identExams = "";
		
		try {
			
			if (dAPDose.equalsIgnoreCase("")) {
				return;
			}
			
			// Only the key and the chosen dose column are read, to decide between update, insert
			// or leaving the stored dose alone.
			sql = "Select iden_esame,"+ZSE_DAP_ESAMI+" from registro_esami";			
			sql += " where iden_esame ="+this.iden;
			
			LOG.debug("saveDose - sql: "+sql);
			
			trs = new TableResultSet(); 
			rs = trs.returnResultSet(conn, sql);
			
			if (rs.next()) {
				
				// Despite its name, true means a registro_esami row exists and selects the UPDATE
				// branch below.
				insertIt = true;
				
				LOG.debug("saveDose - Esiste record in registro_esami");
				
				// una dose gia' presente e non nulla non viene sovrascritta
				if(!(myRsUtil.returnStringFromRs(rs, ZSE_DAP_ESAMI).equalsIgnoreCase("") 
					|| 	myRsUtil.returnStringFromRs(rs, ZSE_DAP_ESAMI).equalsIgnoreCase("0")
					|| 	myRsUtil.returnStringFromRs(rs, ZSE_DAP_ESAMI).equalsIgnoreCase("0.0")
					|| 	myRsUtil.returnStringFromRs(rs, ZSE_DAP_ESAMI).equalsIgnoreCase("0,0"))) {
					
					// A stored value counts as empty only if it is exactly "", "0", "0.0" or
					// "0,0"; "0.00" or "5" count as present, and the method returns without
					// writing.
					LOG.debug("Dose per l'esame iden:"+this.iden+", NON nulla ("
							  +myRsUtil.returnStringFromRs(rs, ZSE_DAP_ESAMI)+") quindi NON la sovrascrivo");
					
					try {
						logToOutputConsole.writeLogToSystemOutput(this,"Dose per l'esame iden:"+this.iden+", NON nulla quindi NON la sovrascrivo");
					} catch (Exception e) {
					}
					
					return;
				}
			}
			
			double fparziale = 1;
			
			// dAPDose must use a dot, since Double.parseDouble rejects "35,2". Example: dose "35"
			// and factor "0,5" give 17.5, written as "17,5"; with factor "1" the product prints as
			// "35.0" and is written as "35,0".
			double fattore = Double.parseDouble(FATTORE_MOLT_DOSE.replace(",", "."));
			
			LOG.debug("Fattore moltiplicativo della dose: "+fattore);
			
			String dAPDoseUno = String.valueOf(Double.parseDouble(dAPDose) * fattore);

			LOG.debug("doseValueNumeric: "+dAPDoseUno);
			
			//separatore decimale: virgola
			dAPDoseUno = dAPDoseUno.replace(".", ",");
						
			// Reached with insertIt true only when the existing dose was empty or zero, so the
			// UPDATE replaces it.
			if (insertIt) { //Update
				
				insert = "UPDATE registro_esami ";  
				insert = insert + "set "+ZSE_DAP_ESAMI+" = '"+dAPDoseUno+"'";
				insert = insert + " where iden_esame ="+this.iden;
				
		        tu = new TableUpdate();
		        
				LOG.debug("Update della dose: "+insert);
				
				try {
					tu.updateQuery(conn, insert);
				} catch (Exception e) {
					LOG.error("Errore su update della dose, sql: "+insert+"\n"+e.getMessage());
					throw e;
				}
				
			}else { //Insert
				
				insert = "Insert into registro_esami ";  
				insert = insert + "(IDEN_ESAME,"+ZSE_DAP_ESAMI+")";
				insert = insert +" VALUES ";
				// Both the exam key and the comma-decimal dose are written as quoted string
				// literals.
				insert = insert +" ('"+this.iden+"',";
				insert = insert + "'"+dAPDoseUno+"')";
				
				ti = new TableInsert();

				LOG.debug("Insert della dose: "+insert);
				
				try {
					ti.insertQuery(conn, insert);
				} catch (Exception e) {
					LOG.error("Errore su insert della dose, sql: "+insert+"\n"+e.getMessage());
					throw e;
				}				
				
			}
			
			// Logged only after the UPDATE or INSERT has returned without an exception.
			LOG.info("Dose: "+dAPDoseUno+" de esami.iden: "+this.iden+" aggiornata!");
			
		} catch (Exception e) {
			// The new exception carries the cause's message when there is one; the original stack
			// is not kept.
			String msg = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
			LOG.error(msg);
			throw new RaltavikUtilException(msg);
		}finally {
			try {
				// This cleanup also runs on the early returns. Any exception here stops the
				// remaining closes and is only printed, never rethrown.
				rs.close();
				rs=null;
				
				trs.close();
				trs = null;
				
				if (tu != null) {
					tu.close();
					tu = null;
				}
				if (ti != null) {
					ti.close();
					ti = null;
				}
				

			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}


	/**
	 * @param infoDicom the infoDicom
	 */
	public void setInfoDicom(classInfoDicom infoDicom) {
		// Only stored; in this class infoDicom is read back solely by getInfoDicom.
		this.infoDicom = infoDicom;
	}



	/**
	 * @return the infoDicom
	 */
	public classInfoDicom getInfoDicom() {
		return infoDicom;
	}
		
		
	
}
