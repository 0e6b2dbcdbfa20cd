/*
 * Builds the console's second section as a table whose rows pair a label cell with a field cell.
 * getLayout always adds the exams row, and adds the clinical question and clinical picture rows
 * only when the user's useNewConsoleLayout is not S. Every row follows the same path: a label and
 * its field objects go into a classBaseFormElement, classProcessBaseFormElement applies a
 * row-specific modifier, and a consolleLayout helper turns the processed element into cells.
 */
package worklist;

import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classAHtmlObject;
import raltavik.http.classDataTable;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSpanHtmlObject;
import raltavik.http.classTextAreaHtmlObject;

import rendaBex.classBaseFormElement;
import rendaBex.classInfoConsolle;
import rendaBex.formElementModifier.classEsamiInputModifier;
import rendaBex.formElementModifier.classProcessBaseFormElement;
import rendaBex.formElementModifier.classQuadroClinicoModifier;
import rendaBex.formElementModifier.classQuesitoModifier;

import java.util.ArrayList;
import java.util.Vector;

/**
 *
 *  classe che si occupa della creazione del second layer
 * 
 * @category consolle
 *
 */
public class consolleSecondLayout extends consolleLayout{

	/**
	 * Both values must be set before getLayout runs, since every row reads myInfoConsolle and
	 * myBaseInfo.
	 */
	public consolleSecondLayout( classInfoConsolle myInfo, baseWrapperInfo myBaseInfo){
		
		setInfoConsolle(myInfo);
		setBaseInfo(myBaseInfo);
	}
	
	
	public classDataTable getLayout(){
		classDataTable table = null;
		
		
		table = new classDataTable("classDataEntryTable");
		table.addAttribute("cellpadding","0");
		table.addAttribute("cellspacing","0");
		table.addAttribute("id","tableSecondLayer");
		// With the new layout the question and picture rows are left out, so the table holds only
		// the exams row.
		table.addRow(creaRigaEsami());
		
		if(!this.myBaseInfo.getUser().useNewConsoleLayout.equalsIgnoreCase("S")){
			
			table.addRow(creaRigaQuesitoClinico());
			table.addRow(creaRigaQuadroClinico());
		}
		
		return table;
	}
	
	/**
	 * 
	 * Aggiunge la riga con gli esami<br>
	 * se non c'e' referto e gli esami sono piu' di uno la label diventa
	 * un link per la scelta degli esami
	 * 
	 * @category consolleUtil
	 *
	 * @return
	 */
	private classRowDataTable creaRigaEsami(){
		classRowDataTable rigaEsami=null;
		classBaseFormElement obj=null;
		classBaseFormElement objProcessed=null;
		ArrayList colList=null;
		Vector objectList=null;
		classLabelHtmlObject lblEsami=null;
		classAHtmlObject aLinkDiventaLabel=null;
		
		
		
		objectList=new Vector();
		colList=new ArrayList();
		
		// Example: with no report (iden_ref empty) and a list of two exams, the label is wrapped
		// in a link whose click runs apriSceltaEsami(). With a single exam, or once a report
		// exists, it stays a plain label without the esamiClass style.
		if(this.myInfoConsolle.iden_ref.equalsIgnoreCase("") && this.myInfoConsolle.listaEsami.size()>1){
			
			
			
			aLinkDiventaLabel=new classAHtmlObject();
			aLinkDiventaLabel.addAttribute("href", "#");
			aLinkDiventaLabel.addAttribute("id", "idLinkSceltaEsami");
			aLinkDiventaLabel.addAttribute("onclick", "javascript:apriSceltaEsami();");
			
			lblEsami=new classLabelHtmlObject("","","lblESAMI");
			lblEsami.addAttribute("class", "esamiClass");
			aLinkDiventaLabel.appendSome(lblEsami)	;
			objectList.add(new classLabelHtmlObject("","","lbl_SEL_ESAMI"));
			obj=new classBaseFormElement(aLinkDiventaLabel, objectList);
		}else{
			lblEsami=new classLabelHtmlObject("","","lblESAMI");
			
			objectList.add(new classLabelHtmlObject("","","lbl_SEL_ESAMI"));
			obj=new classBaseFormElement(lblEsami, objectList);
		}
		
		
		// The exam modifier receives the element before the two spans exist, so it never processes
		// them. The spans are appended afterwards and carry only their ids.
		objProcessed=new classProcessBaseFormElement(obj, new classEsamiInputModifier(), this.myInfoConsolle, this.myBaseInfo).getProcessedFormElement();
		
		classSpanHtmlObject span = new classSpanHtmlObject();
		span.addAttribute("id", "idFormulaPlaceHolder");
		
		classSpanHtmlObject span1 = new classSpanHtmlObject();
		span1.addAttribute("id", "idTitleIconPlaceHolder");
		
		objProcessed.getObjectList().add(span);
		objProcessed.getObjectList().add(span1);
		
		
		// Uses the styled helper, so the field cell gets the classTdField class. The question and
		// picture rows use the variant that leaves it out.
		aggiungiOggettiHtml(objProcessed, colList);
		
		
		// The field cell already holds its own list, built inside the helper, so clearing this
		// Vector does not empty the row.
		objectList.clear();
		
		rigaEsami=new classRowDataTable("",colList);
		
		return rigaEsami;
	}
	
	
	/**
	 * 
	 * Aggiunge la riga con il quesito clinico LABEL/TEXTAREA
	 * 
	 * @category consolleUtil
	 *
	 *
	 * @return
	 */
	private classRowDataTable creaRigaQuesitoClinico(){
		classRowDataTable quesitoClinico=null;
		classBaseFormElement obj=null;
		classBaseFormElement objProcessed=null;
		ArrayList colList=null;
		Vector objectList=null;
		classLabelHtmlObject lblQuesito=null;
		classTextAreaHtmlObject taQuesito=null;
		
		objectList=new Vector();
		colList=new ArrayList();
		
		lblQuesito=new classLabelHtmlObject("","","lblQUESITO");
		
		taQuesito=new classTextAreaHtmlObject("txt_QUESITO","","","");
		 
		objectList.add(taQuesito);
			
		obj=new classBaseFormElement(lblQuesito, objectList);
		
		// Follows the same path as the exams row, but applies classQuesitoModifier to the
		// txt_QUESITO textarea, and the field cell gets no classTdField.
		objProcessed=new classProcessBaseFormElement(obj, new classQuesitoModifier(), this.myInfoConsolle, this.myBaseInfo).getProcessedFormElement();
		
		aggiungiOggettiHtmlNoClassSettings(objProcessed, colList);
		
		objectList.clear();
		
		
		quesitoClinico=new classRowDataTable("",colList);
		
		
		return quesitoClinico;
	}

	/**
	 * 
	 * Aggiunge la riga con il quadro clinico LABEL/TEXTAREA
	 * 
	 * @category consolleUtil
	 *
	 *
	 * @return
	 */
	private classRowDataTable creaRigaQuadroClinico(){
		classRowDataTable quadroClinico=null;
		classBaseFormElement obj=null;
		classBaseFormElement objProcessed=null;
		ArrayList colList=null;
		Vector objectList=null;
		classLabelHtmlObject lblQuadro=null;
		classTextAreaHtmlObject taQuadro=null;
		
		objectList=new Vector();
		colList=new ArrayList();
		
		lblQuadro=new classLabelHtmlObject("","","lblQUADRO");
		
		taQuadro=new classTextAreaHtmlObject("txt_QUADRO","","","");
		 
		objectList.add(taQuadro);
			
		obj=new classBaseFormElement(lblQuadro, objectList);
		
		// Follows the same path, applying classQuadroClinicoModifier to the txt_QUADRO textarea.
		objProcessed=new classProcessBaseFormElement(obj, new classQuadroClinicoModifier(), this.myInfoConsolle, this.myBaseInfo).getProcessedFormElement();
		
		aggiungiOggettiHtmlNoClassSettings(objProcessed, colList);
		
		objectList.clear();
		
		
		quadroClinico=new classRowDataTable("",colList);
		
		return quadroClinico;
	}
	
}
