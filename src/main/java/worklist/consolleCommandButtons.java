/*
 * Builds the console's command buttons (save, print, print and exit, preview, close) as one flat
 * list of HTML objects. Each button starts as a base form element with an empty label and a
 * placeholder text area. That element is handed to a classProcessBaseFormElement with the matching
 * modifier, together with the console info and base info set in the constructor. The label and
 * objects of each processed element are appended, in button order, to the list that getColsLayout
 * returns.
 */
package worklist;

import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTextAreaHtmlObject;

import rendaBex.classBaseFormElement;
import rendaBex.classInfoConsolle;
import rendaBex.formElementModifier.classBtAnteprimaModifier;
import rendaBex.formElementModifier.classBtChiudiModifier;
import rendaBex.formElementModifier.classBtSalvaModifier;
import rendaBex.formElementModifier.classBtStampaEsciModifier;
import rendaBex.formElementModifier.classBtStampaModifier;
import rendaBex.formElementModifier.classProcessBaseFormElement;

import java.util.ArrayList;
import java.util.Vector;

public class consolleCommandButtons extends consolleLayout {

	public consolleCommandButtons(classInfoConsolle info, baseWrapperInfo bse){
		// These inherited fields are passed to every modifier in creaPulsanti, so they must be set
		// before getColsLayout is called.
		setInfoConsolle(info);
		setBaseInfo(bse);
	}

	//Layout superiore
	public classDataTable getLayout(){
		// The top layout is always an empty table.
		return new classDataTable("");
	}

	//Righe di oggetti HTML
	public ArrayList getColsLayout(){
			// Builds a new list on every call.
			return creaPulsanti();
	}

	private ArrayList creaPulsanti(){
		ArrayList vctElements = null;
		classProcessBaseFormElement processStatusBarFormElement = null;
		classBaseFormElement olbBaseFormElement = null;
		classTextAreaHtmlObject objRigaTmp=null;

		// One vector is reused for all five buttons. It is cleared after each button has been
		// processed and added.
		Vector vctRighe = new Vector();

		ArrayList vctReturn = new ArrayList();

		//TASTO SALVA
		objRigaTmp=new classTextAreaHtmlObject("xxx", "", "", "");
		vctRighe.add(objRigaTmp);

		olbBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("", "", ""), vctRighe);
		processStatusBarFormElement = new classProcessBaseFormElement(olbBaseFormElement, new classBtSalvaModifier(), myInfoConsolle, myBaseInfo);

		// The order of these five blocks sets the order of the objects in the returned list.
		aggiungiOggettiHtml(processStatusBarFormElement.getProcessedFormElement(), vctReturn);
		vctRighe.clear();

		//TASTO STAMPA
		objRigaTmp=new classTextAreaHtmlObject("xxx", "", "", "");
		vctRighe.add(objRigaTmp);

		olbBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("", "", ""), vctRighe);
		processStatusBarFormElement = new classProcessBaseFormElement(olbBaseFormElement, new classBtStampaModifier(), myInfoConsolle, myBaseInfo);

		aggiungiOggettiHtml(processStatusBarFormElement.getProcessedFormElement(), vctReturn);
		vctRighe.clear();

		//TASTO STAMPA E ESCI
		objRigaTmp=new classTextAreaHtmlObject("xxx", "", "", "");
		vctRighe.add(objRigaTmp);

		olbBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("", "", ""), vctRighe);
		processStatusBarFormElement = new classProcessBaseFormElement(olbBaseFormElement, new classBtStampaEsciModifier(), myInfoConsolle, myBaseInfo);

		aggiungiOggettiHtml(processStatusBarFormElement.getProcessedFormElement(), vctReturn);
		vctRighe.clear();

		//TASTO ANTEPRIMA
		objRigaTmp=new classTextAreaHtmlObject("xxx", "", "", "");
		vctRighe.add(objRigaTmp);

		olbBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("", "", ""), vctRighe);
		processStatusBarFormElement = new classProcessBaseFormElement(olbBaseFormElement, new classBtAnteprimaModifier(), myInfoConsolle, myBaseInfo);

		aggiungiOggettiHtml(processStatusBarFormElement.getProcessedFormElement(), vctReturn);
		vctRighe.clear();

		//TASTO CHIUDI
		objRigaTmp=new classTextAreaHtmlObject("xxx", "", "", "");
		vctRighe.add(objRigaTmp);

		olbBaseFormElement = new classBaseFormElement(new classLabelHtmlObject("", "", ""), vctRighe);
		processStatusBarFormElement = new classProcessBaseFormElement(olbBaseFormElement, new classBtChiudiModifier(), myInfoConsolle, myBaseInfo);

		aggiungiOggettiHtml(processStatusBarFormElement.getProcessedFormElement(), vctReturn);
		vctRighe.clear();

	    return vctReturn;
	}

	/**
	 * Appends the label if it is not null, then each non-null object in list order. A null form
	 * element adds nothing.
	 */
	void aggiungiOggettiHtml(classBaseFormElement olbFormElement, ArrayList vctReturn)
	{
		ArrayList vctElements = null;

		vctElements = new ArrayList();

		if (olbFormElement != null){
			if (olbFormElement.getLabel() != null)  vctReturn.add(olbFormElement.getLabel());
			// getObjectList is called again on each iteration and for each element read.
			for (int i=0; i < olbFormElement.getObjectList().size(); i++){
				if (olbFormElement.getObjectList().get(i) != null)  vctReturn.add(olbFormElement.getObjectList().get(i));
			}
		}
	}
}
