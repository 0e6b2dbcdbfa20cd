/*
 * Builds the console's report-text section: a table with one row holding a label cell and a
 * textarea cell. The label and textarea pass through classProcessBaseFormElement with a
 * classTestoRefertoModifier built from the console info. aggiungiOggettiHtml then turns the
 * processed element into cells styled classTdLabel and classTdField.
 */
package worklist;

import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTextAreaHtmlObject;

import rendaBex.classBaseFormElement;
import rendaBex.classInfoConsolle;
import rendaBex.formElementModifier.classProcessBaseFormElement;
import rendaBex.formElementModifier.classTestoRefertoModifier;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 
 *  classe che crea la tabella <br>
 *  con un oggetto textArea con il modifier<br>
 *  classTestoRefertoModifier
 * 
 * 
 * @category consolle
 * 
 *
 */
public class consolleThirdLayout extends consolleLayout{

	public consolleThirdLayout( classInfoConsolle myInfo, baseWrapperInfo myBaseInfo){
		setInfoConsolle(myInfo);
		setBaseInfo(myBaseInfo);
	}
	
	
	public classDataTable getLayout(){
		classDataTable table = null;
		
		
		table = new classDataTable("classDataEntryTable");
		table.addAttribute("cellpadding","0");
		table.addAttribute("cellspacing","0");
		
		table.addRow(creaRigaTestoReferto());
		
		return table;
	}
	
	/**
	 * 
	 * Aggiunge una riga con un textArea con un modificatore per il testo referto<br>
	 * vedi classTestoRefertoModifier 
	 * 
	 * @category consolleLayout
	 *
	 *
	 * @return
	 */
	private classRowDataTable creaRigaTestoReferto(){
		classRowDataTable testoRefertoRiga=null;
		classBaseFormElement obj=null;
		classBaseFormElement objProcessed=null;
		ArrayList colList=null;
		Vector objectList=null;
		classLabelHtmlObject lblTestoReferto=null;
		classTextAreaHtmlObject taTestoReferto=null;
		
		objectList=new Vector();
		colList=new ArrayList();
		
		lblTestoReferto=new classLabelHtmlObject("","","xxxx");
		
		taTestoReferto=new classTextAreaHtmlObject("xxxx","","","");
		 
		objectList.add(taTestoReferto);
			
		obj=new classBaseFormElement(lblTestoReferto, objectList);
		
		// The console info reaches this step twice: once through the modifier's own constructor
		// and once through the processor.
		objProcessed=new classProcessBaseFormElement(obj, new classTestoRefertoModifier(getInfoConsolle()), this.myInfoConsolle, this.myBaseInfo).getProcessedFormElement();
		
		aggiungiOggettiHtml(objProcessed,colList);
		// The cell keeps the list copied inside aggiungiOggettiHtml, so this clear does not affect
		// the row.
		objectList.clear();
		
		testoRefertoRiga=new classRowDataTable("",colList);
		
		return testoRefertoRiga;
	}
	
}
