/*
 * Builds the HTML table for the console's first layout. getLayout creates a table with fixed
 * attributes and adds the single row built by creaPrimaRiga, whose fields depend on the exam at
 * index 0 and on the CONSOLLE configuration. Each field follows the same pipeline: a caption label
 * and a Vector of content form a classBaseFormElement. That element is passed through
 * classProcessBaseFormElement with a field-specific modifier and the shared console and base info,
 * and the result goes to aggiungiOggettiHtml with the row's object list. creaSecondaRiga and
 * creaRigaEsami build rows through the same pipeline.
 */
package worklist;

import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classAHtmlObject;
import raltavik.http.classDataTable;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSpanHtmlObject;

import rendaBex.classBaseFormElement;
import rendaBex.classEsame;
import rendaBex.classInfoConsolle;
import rendaBex.formElementModifier.classEsamiInputModifier;
import rendaBex.formElementModifier.classInvianteModifier;
import rendaBex.formElementModifier.classOkFirmaModifier;
import rendaBex.formElementModifier.classProcessBaseFormElement;
import rendaBex.formElementModifier.classRefertanteModifier;
import rendaBex.formElementModifier.classRepartoModifier;
import rendaBex.formElementModifier.classSecondoMedicoModifier;
import rendaBex.formElementModifier.classTecnicoModifier;
import rendaBex.structErroreControllo;

import jallaLin.classWk;

import lorvavik.raltavik_function.config.functionConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class consolleFirstLayout extends consolleLayout {
	
	/**
	 * The logger is created from classWk.class, so this class's messages appear under that class's
	 * logger name.
	 */
	private static Logger LOG = null;
	static{
		 LOG = LoggerFactory.getLogger(classWk.class);
	}
	
	/**
	 * Both info objects go to the base-class setters before any layout is built; the row builders
	 * read the console and base info through myInfoConsolle, getInfoConsolle() and myBaseInfo.
	 */
	public consolleFirstLayout(classInfoConsolle infoConsolle,
			baseWrapperInfo infoBase) {
		super();
		
		setInfoConsolle(infoConsolle);
		setBaseInfo(infoBase);
		
	}
	
	/**
	 * Each call builds a new table rather than reusing an earlier one; the only row added is the
	 * one from creaPrimaRiga.
	 */
	public classDataTable getLayout(){
		
		classDataTable retrDataTable = null;
		
		retrDataTable = new classDataTable("classDataEntryTable");
		
		//attributi della tabella: cellpadding, cellspacing e id
		retrDataTable.addAttribute("cellpadding", "0");
		retrDataTable.addAttribute("cellspacing", "0");
		retrDataTable.addAttribute("id", "idTableFirstLayout");
		//prima riga il refertante
		retrDataTable.addRow(creaPrimaRiga());
		
		return retrDataTable;
		
	}
	/************************private methods********************************/
	
	private classRowDataTable creaPrimaRiga(){

		// Builds the first row in one of two shapes, chosen by whether the first exam's
		// moduloConsole is empty. The chosen fields are collected into tmpListaHtmlObject in
		// order, and that list becomes the row.
		classRowDataTable 							tmpPrimaRigaDataTable  = null;
		classBaseFormElement 				  		tmpBaseFormElement = null;
		classBaseFormElement 						tmpHtmlObject   = null;
		ArrayList 									tmpListaHtmlObject = null;
		Vector 										tmpVectorContent = null;
		//esame in lavorazione: serve per sapere se ha un modulo associato
		classEsame tmpClasEsame = null;
		LOG.debug("Creo prima riga di layout console");
		
		// One Vector is refilled for each field and cleared after the element has been processed,
		// so each field starts with only its own content.
		tmpVectorContent = new Vector();
		tmpListaHtmlObject = new ArrayList();
		
		/**
		 * La funzione GESTIONE_PRONTO_VALIDAZIONE permette la messa 
		 * a terra del Pronto della validazione
		 */
		functionConfig myFunctionConfig = new functionConfig(myBaseInfo.getUser());

		// The configuration must be loaded before GESTIONE_PRONTO_VALIDAZIONE is read further
		// down. A SecurityException or SQLException only prints its stack trace, and building
		// continues with whatever the later getParametro calls return.
		try {
			myFunctionConfig.loadConfig("CONSOLLE");
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
			//recupero l'esame di indice 0 per la prima riga
			structErroreControllo tmpStructErrControllo = new structErroreControllo(false, "");
			// Both failure paths end the same way. A bolError set by getEsameByIndex and any
			// thrown exception are each logged, and an empty classEsame is used so the
			// moduloConsole test below can still run.
			try{
					tmpClasEsame = getInfoConsolle().getEsameByIndex(0, tmpStructErrControllo);
					if(tmpStructErrControllo.bolError){
						//in caso di errore lo registro e uso un esame vuoto
						LOG.error(tmpStructErrControllo.strDescrErrore);
						tmpClasEsame = new classEsame();
					}
			}catch(Exception exAldo){
				// Any exception here is logged, as on the bolError path.
				LOG.error("Errore nel recupero dell'esame di indice 0", exAldo);
				tmpClasEsame = new classEsame();
			}
			
			//nessun modulo in refertazione: refertante, secondo medico, reparto e flag ok firma
			if(tmpClasEsame.moduloConsole.equalsIgnoreCase("")){
				// No-module branch: the referring doctor, second doctor and ward fields, plus the
				// ok-firma checkbox when it is enabled.
				tmpVectorContent.add(new classLabelHtmlObject("","","lbl_REFERTANTE"));
				tmpVectorContent.add(new classInputHtmlObject("hidden", "HIDEN_MEDR",""));
				tmpVectorContent.add(new classInputHtmlObject("hidden", "HIDEN_MED_PRECEDENTE",""));
				// The referring-doctor element carries HCAMBIO_PRIMO_MEDICO with the initial value
				// "S", while the second-doctor element below starts HCAMBIO_SECONDO_MEDICO at "N".
				tmpVectorContent.add(new classInputHtmlObject("hidden", "HCAMBIO_PRIMO_MEDICO","S"));
				
				tmpBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("","","lblREFERTANTE"),
						  									  tmpVectorContent);
				
				// The modifier receives the raw element together with the console and base info
				// and returns the processed element. Only that processed element is added to the
				// row.
				tmpHtmlObject = new classProcessBaseFormElement(tmpBaseFormElement,
										   					    new classRefertanteModifier(),
										   					    myInfoConsolle,
										   					    myBaseInfo).getProcessedFormElement();
				
				aggiungiOggettiHtml(tmpHtmlObject, tmpListaHtmlObject);
				tmpVectorContent.clear();
				
				//creo la lblSEC_MEDICO
				tmpVectorContent.add(new classLabelHtmlObject("","","lbl_SEC_MEDICO"));
				tmpVectorContent.add(new classInputHtmlObject("hidden", "HIDEN_MED2",""));
				tmpVectorContent.add(new classInputHtmlObject("hidden", "HCAMBIO_SECONDO_MEDICO","N"));
				
				tmpBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("","","lblSEC_MEDICO"),
							  								  tmpVectorContent);

				tmpHtmlObject = new classProcessBaseFormElement(tmpBaseFormElement,
						   										new classSecondoMedicoModifier(),
						   										myInfoConsolle,
						   										myBaseInfo).getProcessedFormElement();

				aggiungiOggettiHtml(tmpHtmlObject, tmpListaHtmlObject);				
				tmpVectorContent.clear();
				
				//faccio un form element relativo al reparto
				tmpVectorContent.add(new classLabelHtmlObject("","","lbl_REPARTO"));
				tmpVectorContent.add(new classInputHtmlObject("hidden", "HREPARTO",""));
	
				tmpBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("","","lblREPARTO"),
										  				  	  tmpVectorContent);
	
				tmpHtmlObject = new classProcessBaseFormElement(tmpBaseFormElement,
												   		        new classRepartoModifier(),
												   		        myInfoConsolle,
												   		        myBaseInfo).getProcessedFormElement();
	
				aggiungiOggettiHtml(tmpHtmlObject, tmpListaHtmlObject);

				tmpVectorContent.clear();
				
				/**
		 		* GESTIONE_PRONTO_VALIDAZIONE
		 		* Se il parametro è attivo allora viene visualizzato il flag ok. validazione
		 		* altrimenti non deve essere visualizzato
		 		*/
				
				boolean bGESTIONE_PRONTO_VALIDAZIONE = true;
				
				// The flag starts true, and only a non-null value equal to "N" ignoring case turns
				// it off. For example, "n" hides the checkbox, while "S", any other value or a
				// null return leaves it shown. The value is also printed to standard output before
				// the test.
				try {
					System.out.println(myFunctionConfig.getParametro("GESTIONE_PRONTO_VALIDAZIONE"));
					if(myFunctionConfig.getParametro("GESTIONE_PRONTO_VALIDAZIONE") != null){
						if(myFunctionConfig.getParametro("GESTIONE_PRONTO_VALIDAZIONE").equalsIgnoreCase("N")){
							bGESTIONE_PRONTO_VALIDAZIONE = false;
							LOG.debug("Non visualizza il check validazione");
						}
					}
					
				} catch (SecurityException e1) {
					// A SecurityException here is logged and the flag keeps its current value.
					LOG.error(e1.getMessage());
				}
				
				//nel caso il referto non sia firmato mi porto dietro il flag ok
				if (bGESTIONE_PRONTO_VALIDAZIONE && !myInfoConsolle.Referto.firmato.equalsIgnoreCase("S")){
					tmpVectorContent.add(new classInputHtmlObject("checkbox", "checkOkFirma",""));
					tmpVectorContent.add(new classInputHtmlObject("hidden", "Hok_firma",""));
					tmpBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("","","lblOkFirma"),
								  								  tmpVectorContent);
	
					tmpHtmlObject = new classProcessBaseFormElement(tmpBaseFormElement,
							   										new classOkFirmaModifier(),
							   										myInfoConsolle,
							   										myBaseInfo).getProcessedFormElement();
	
					aggiungiOggettiHtml(tmpHtmlObject, tmpListaHtmlObject);				
					tmpVectorContent.clear();
				}
	
			}else{
				//modulo in refertazione: refertante ed esami
				LOG.debug("Trovato modulo: " + tmpClasEsame.moduloConsole + " legato all'esame iden_esa "
						+ tmpClasEsame.iden_esa + " in refertazione");
				
				// Module branch: the same referring-doctor element as above, followed by an exams
				// element in place of the second doctor, ward and ok-firma fields.
				tmpVectorContent.add(new classLabelHtmlObject("","","lbl_REFERTANTE"));
				tmpVectorContent.add(new classInputHtmlObject("hidden", "HIDEN_MEDR",""));
				tmpVectorContent.add(new classInputHtmlObject("hidden", "HIDEN_MED_PRECEDENTE",""));
				tmpVectorContent.add(new classInputHtmlObject("hidden", "HCAMBIO_PRIMO_MEDICO","S"));
				
				tmpBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("","","lblREFERTANTE"),
						  									  tmpVectorContent);
				
				tmpHtmlObject = new classProcessBaseFormElement(tmpBaseFormElement,
										   					    new classRefertanteModifier(),
										   					    myInfoConsolle,
										   					    myBaseInfo).getProcessedFormElement();
				
				aggiungiOggettiHtml(tmpHtmlObject, tmpListaHtmlObject);
				tmpVectorContent.clear();
				
				//con più esami e nessun referto la label diventa un link per la scelta degli esami
				if(myInfoConsolle.iden_ref.equalsIgnoreCase("") && myInfoConsolle.listaEsami.size() > 1){
					classAHtmlObject tmpAObject = new classAHtmlObject();
					tmpAObject.addAttribute("href", "#");
					tmpAObject.addAttribute("id", "idLinkSceltaEsami");
					tmpAObject.addAttribute("onclick", "javascript:apriSceltaEsami();");
					
					classLabelHtmlObject lblControllerObject = new classLabelHtmlObject("", "", "lblESAMI");
					lblControllerObject.addAttribute("class", "esamiClass");
					tmpAObject.appendSome(lblControllerObject);
					
					tmpVectorContent.add(new classLabelHtmlObject("", "","lbl_SEL_ESAMI"));
					tmpBaseFormElement = new classBaseFormElement(tmpAObject, tmpVectorContent);
				}else{
					classLabelHtmlObject tmpLabelObject = new classLabelHtmlObject("", "", "lblESAMI");
					tmpVectorContent.add(new classLabelHtmlObject("", "","lbl_SEL_ESAMI"));
					tmpBaseFormElement = new classBaseFormElement(tmpLabelObject, tmpVectorContent);
				}
				
				// The exams element is processed first. The two placeholder spans and two hidden
				// inputs are then appended straight to its object list, so the modifier never sees
				// them.
				tmpHtmlObject = new classProcessBaseFormElement(tmpBaseFormElement,
															    new classEsamiInputModifier(),
															    myInfoConsolle,
															    myBaseInfo).getProcessedFormElement();
				
				classSpanHtmlObject tmpSpanHtml = new classSpanHtmlObject();
				tmpSpanHtml.addAttribute("id", "idFormulaPlaceHolder");
				
				classSpanHtmlObject tmpSpanHtml2 = new classSpanHtmlObject();
				tmpSpanHtml2.addAttribute("id", "idTitleIconPlaceHolder");
				
				tmpHtmlObject.getObjectList().add(tmpSpanHtml);
				tmpHtmlObject.getObjectList().add(tmpSpanHtml2);
				// Hok_firma and HREPARTO are added here as well. In this branch the page therefore
				// always has both hidden fields, whereas in the other branch Hok_firma exists only
				// when the checkbox is shown.
				classInputHtmlObject tmpHtmlObjectHiden = new classInputHtmlObject("hidden", "Hok_firma","");
				tmpHtmlObject.getObjectList().add(tmpHtmlObjectHiden);
				tmpHtmlObjectHiden = new classInputHtmlObject("hidden", "HREPARTO","");
				tmpHtmlObject.getObjectList().add(tmpHtmlObjectHiden);
				
				aggiungiOggettiHtml(tmpHtmlObject, tmpListaHtmlObject);
				tmpVectorContent.clear();
			}

		// The row is built from the collected objects in the order they were added, with an empty
		// string as its first argument.
		tmpPrimaRigaDataTable = new classRowDataTable("", tmpListaHtmlObject);
		
		return tmpPrimaRigaDataTable;

	}//creaPrimaRiga
	
	
	/**
	 * Builds a row of four elements through the same pipeline: referring doctor, second doctor,
	 * technician and referring physician. Each element has its own modifier and hidden id field.
	 */
	private classRowDataTable creaSecondaRiga(){

		classRowDataTable 							tmpSecondaRigaDataTable  = null;
		classBaseFormElement 				  		tmpBaseFormElement = null;
		classBaseFormElement 						tmpHtmlObject   = null;
		ArrayList 									tmpListaHtmlObject = null;
		Vector 										tmpVectorContent = null;
		
		tmpVectorContent = new Vector();
		tmpListaHtmlObject = new ArrayList();

		tmpVectorContent.add(new classLabelHtmlObject("","","lbl_REFERTANTE"));
		tmpVectorContent.add(new classInputHtmlObject("hidden", "HIDEN_MEDR",""));
		tmpVectorContent.add(new classInputHtmlObject("hidden", "HIDEN_MED_PRECEDENTE",""));
		// As in creaPrimaRiga, the referring-doctor change flag starts at "S" and the
		// second-doctor flag below starts at "N".
		tmpVectorContent.add(new classInputHtmlObject("hidden", "HCAMBIO_PRIMO_MEDICO","S"));
		
		tmpBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("","","lblREFERTANTE"),
				  									  tmpVectorContent);
		
		tmpHtmlObject = new classProcessBaseFormElement(tmpBaseFormElement,
								   					    new classRefertanteModifier(),
								   					    myInfoConsolle,
								   					    myBaseInfo).getProcessedFormElement();
		
		aggiungiOggettiHtml(tmpHtmlObject, tmpListaHtmlObject);
		tmpVectorContent.clear();
		
		//creo la lblSEC_MEDICO
		tmpVectorContent.add(new classLabelHtmlObject("","","lbl_SEC_MEDICO"));
		tmpVectorContent.add(new classInputHtmlObject("hidden", "HIDEN_MED2",""));
		tmpVectorContent.add(new classInputHtmlObject("hidden", "HCAMBIO_SECONDO_MEDICO","N"));
		
		tmpBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("","","lblSEC_MEDICO"),
					  								  tmpVectorContent);

		tmpHtmlObject = new classProcessBaseFormElement(tmpBaseFormElement,
				   										new classSecondoMedicoModifier(),
				   										myInfoConsolle,
				   										myBaseInfo).getProcessedFormElement();

		aggiungiOggettiHtml(tmpHtmlObject, tmpListaHtmlObject);				
		tmpVectorContent.clear();
		
		//tecnico
		tmpVectorContent.add(new classLabelHtmlObject("","","lbl_DESCR_TECNICO"));
		tmpVectorContent.add(new classInputHtmlObject("hidden", "HIDEN_TEC",""));
		tmpBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("","","lblTECNICO"),
					  	  		  tmpVectorContent);

		tmpHtmlObject = new classProcessBaseFormElement(tmpBaseFormElement,
				   									    new classTecnicoModifier(),
				   									    myInfoConsolle,
				   									    myBaseInfo).getProcessedFormElement();

		aggiungiOggettiHtml(tmpHtmlObject, tmpListaHtmlObject);				
		tmpVectorContent.clear();

		//medico inviante
		tmpVectorContent.add(new classLabelHtmlObject("","","lblDESCR_INVIANTE"));
		tmpVectorContent.add(new classInputHtmlObject("hidden", "HIDEN_MEDI",""));
		tmpBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("","","lblINVIANTE"),
					  	  		  tmpVectorContent);

		tmpHtmlObject = new classProcessBaseFormElement(tmpBaseFormElement,
				   									    new classInvianteModifier(),
				   									    myInfoConsolle,
				   									    myBaseInfo).getProcessedFormElement();

		aggiungiOggettiHtml(tmpHtmlObject, tmpListaHtmlObject);				
		tmpVectorContent.clear();
	
		tmpSecondaRigaDataTable = new classRowDataTable("", tmpListaHtmlObject);
		
		return tmpSecondaRigaDataTable;

	}//creaSecondaRiga
	
	/**
	 * Builds a row holding only the exams element, with the same link-or-label choice as the
	 * module branch of creaPrimaRiga. Unlike that branch, it adds only the two placeholder spans
	 * and no Hok_firma or HREPARTO hidden fields.
	 */
	private classRowDataTable creaRigaEsami(){
		classRowDataTable 							tmpRigaEsamiDataTable  = null;
		classBaseFormElement 				  		tmpBaseFormElement = null;
		classBaseFormElement 						tmpHtmlObject   = null;
		
		classSpanHtmlObject tmpSpanHtml = null;
		
		ArrayList 									tmpListaHtmlObject = null;
		Vector 										tmpVectorContent = null;
	
		tmpVectorContent = new Vector();
		tmpListaHtmlObject = new ArrayList();
		
		
		tmpBaseFormElement = null;
		
		//con più esami e nessun referto la label diventa un link per la scelta degli esami
		if(myInfoConsolle.iden_ref.equalsIgnoreCase("") && myInfoConsolle.listaEsami.size() > 1){
			classAHtmlObject tmpAObject = new classAHtmlObject();
			tmpAObject.addAttribute("href", "#");
			tmpAObject.addAttribute("id", "idLinkSceltaEsami");
			tmpAObject.addAttribute("onclick", "javascript:apriSceltaEsami();");
			
			classLabelHtmlObject lblControllerObject = new classLabelHtmlObject("", "", "lblESAMI");
			lblControllerObject.addAttribute("class", "esamiClass");
			tmpAObject.appendSome(lblControllerObject);
			
			tmpVectorContent.add(new classLabelHtmlObject("", "","lbl_SEL_ESAMI"));
			tmpBaseFormElement = new classBaseFormElement(tmpAObject, tmpVectorContent);
			
		}else{
			classLabelHtmlObject tmpLabelObject = new classLabelHtmlObject("", "", "lblESAMI");
			tmpVectorContent.add(new classLabelHtmlObject("", "","lbl_SEL_ESAMI"));
			
			tmpBaseFormElement = new classBaseFormElement(tmpLabelObject, tmpVectorContent);
			
		}
		
		tmpHtmlObject = new classProcessBaseFormElement(tmpBaseFormElement,
				    										new classEsamiInputModifier(),
	   														myInfoConsolle,
				   										    myBaseInfo).getProcessedFormElement();

		tmpSpanHtml = new classSpanHtmlObject();
		tmpSpanHtml.addAttribute("id", "idFormulaPlaceHolder");
		
		classSpanHtmlObject tmpSpanHtml2 = new classSpanHtmlObject();
		tmpSpanHtml2.addAttribute("id", "idTitleIconPlaceHolder");
		
		// The spans are appended after processing, so the page gets empty elements with the ids
		// idFormulaPlaceHolder and idTitleIconPlaceHolder.
		tmpHtmlObject.getObjectList().add(tmpSpanHtml);
		tmpHtmlObject.getObjectList().add(tmpSpanHtml2);
		
		aggiungiOggettiHtml(tmpHtmlObject, tmpListaHtmlObject);				
		tmpVectorContent.clear();
		tmpRigaEsamiDataTable = new classRowDataTable("", tmpListaHtmlObject);
		
		return tmpRigaEsamiDataTable;

		
	}
}
