/*
 * Describes an added worklist column with id colonnaRichiestaRadioAssociata, a blank header label
 * and a 25px width, whose cells are rendered by StatoRichRadioWhaleProcess. The user's language
 * comes from the wrapper info given at construction. getHeaderProcessClass returns null.
 */
package whale.processClass;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import jallaLin.IprocessDataTable;
import jallaLin.processClassColAdded.IprocessClassColAdded;

public class StatoRichRadioWhale implements IprocessClassColAdded {
	
	private baseWrapperInfo myInfo =null;
	public StatoRichRadioWhale(baseWrapperInfo info) {
		myInfo = info;
	}

	public baseWorklistField getInfoColumn() {
		baseWorklistField ris = null;
		ris = new baseWorklistField("colonnaRichiestaRadioAssociata");
		ris.labelcampo = "&nbsp;";
		ris.larghezza = "25px";
		// Needs a non-null info whose getUser() is non-null, or this line throws
		// NullPointerException.
		ris.lingua = this.myInfo.getUser().lingua;
		ris.classe_testata = "classHeaderTabella";
		ris.classe_campo = "classDatiTabella";
		ris.HTML_TITLE = "";
		return ris;
	}

	public IprocessDataTable getDataProcessClass(){
		return new StatoRichRadioWhaleProcess();
	}

	public IprocessDataTable getHeaderProcessClass(){
		return null;
	}
	
}
