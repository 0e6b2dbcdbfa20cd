/*
 * Describes an added worklist column with id colonnaIconaStatoAvanzRich, a blank header label and
 * a 25px width, whose cells are rendered by IconaStatoAvanzRichProcess. The wrapper info given to
 * the constructor supplies the user's language. No header processor is given:
 * getHeaderProcessClass returns null.
 */
package whale.processClass;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import jallaLin.IprocessDataTable;
import jallaLin.processClassColAdded.IprocessClassColAdded;

public class IconaStatoAvanzRich implements IprocessClassColAdded {
	
	private baseWrapperInfo myInfo =null;
	public IconaStatoAvanzRich(baseWrapperInfo info) {
		myInfo =  info;
	}

	public baseWorklistField getInfoColumn() {
		baseWorklistField ris = null;
		ris = new baseWorklistField("colonnaIconaStatoAvanzRich");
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
		return new IconaStatoAvanzRichProcess();
	}
	
	public IprocessDataTable getHeaderProcessClass(){
		return null;
	}
	
}
