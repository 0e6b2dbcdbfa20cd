/*
 * Builds the second-physician part of a consolle form, replacing whatever objects the form element
 * held before. It starts from the description and identifier in the console's MedRef2 and may
 * replace them with the logged-in user's own personnel record. The CONSOLLE configuration
 * parameter CONCATENA_QUESITO_DESCR then decides the shape of the description cell: a read-only
 * label, or a text box with a popup link. The result is a table with that one cell, plus a hidden
 * HIDEN_MED2 input that carries the chosen identifier.
 */
package rendaBex.formElementModifier;

import raltavik.http.classAHtmlObject;
import raltavik.http.classDivButton;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTableHtmlObject;

import rendaBex.classBaseFormElement;
import rendaBex.classPersonale;

import lorvavik.raltavik_function.config.functionConfig;

public class classSecondoMedicoModifier extends classModifier{

	@Override
	classBaseFormElement elabora(){

		String descr = "";
		String iden = "";
		classAHtmlObject ahtml = null;
		classDivButton imgButton = null;
		classLabelHtmlObject lblSecondoMedico = null;
		classInputHtmlObject iptSecondoMedico = null;
		classTableHtmlObject tbl = null;
		classTRHtmlObject trh = null;
		classTDHtmlObject tdh = null;
		boolean bTextReadOnly = true;

		// These defaults stay in place unless one of the two fallbacks below replaces them.
		descr = getInfoConsolle().MedRef2.descr;
		iden = getInfoConsolle().MedRef2.iden;

		// First fallback: when iden_ref is empty, a user whose tipo is "M" and tipo_med is "S"
		// becomes the proposed value; all comparisons ignore case.
		if(getInfoConsolle().iden_ref.equalsIgnoreCase(""))
		{
			if(myBaseInfo.getUser().tipo.equalsIgnoreCase("M") && myBaseInfo.getUser().tipo_med.equalsIgnoreCase("S")){
				try{
					
					// The personnel record is looked up by the user's numeric iden_per, turned
					// into a string. Any exception is printed and leaves the MedRef2 defaults
					// unchanged.
					classPersonale myPers = new classPersonale(myBaseInfo.getUser().db.getDataConnection(), String.valueOf(myBaseInfo.getUser().iden_per));
					if(myPers!=null){
						descr = myPers.descr;
						iden = myPers.iden;
					}
					myPers = null;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		else if(iden.equalsIgnoreCase(""))
		{
			if(myBaseInfo.getUser().tipo.equalsIgnoreCase("M") && myBaseInfo.getUser().tipo_med.equalsIgnoreCase("S")){
				try{
					
					classPersonale myPers = new classPersonale(myBaseInfo.getUser().db.getDataConnection(), String.valueOf(myBaseInfo.getUser().iden_per));
					if(myPers!=null){
						descr = myPers.descr;
						iden = myPers.iden;
					}
					myPers = null;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		
		}

		// Clearing first means the element ends up holding only the table and the hidden input
		// added below.
		getBaseFormElement().getObjectList().clear();

		functionConfig fnxc = new functionConfig(myBaseInfo.getUser());
		// useDiv stays true unless the parameter exists and equals "N" in any case. For example, a
		// value of "n" gives false and the text-box branch. A SecurityException or SQLException
		// while loading the configuration is printed and leaves useDiv true.
		boolean useDiv = true;
					 
		try{
		  fnxc.loadConfig("CONSOLLE");   
		  if(fnxc.getParametro("CONCATENA_QUESITO_DESCR")!=null &&
			fnxc.getParametro("CONCATENA_QUESITO_DESCR").equalsIgnoreCase("N")){
			  useDiv = false;
		  }
		}catch(java.lang.SecurityException e){
			e.printStackTrace();
		}catch(java.sql.SQLException e){
			e.printStackTrace();
		}
    
		if(useDiv==true){
		
			// The button's style depends on two flags. When abilita_quasania is "N", a signed
			// report ("S") gets the closed-lock style and any other report gets the open-lock
			// style. Otherwise the plain validation style is used. Every variant calls
			// validaSecondoMed and has the id idImgSecMed.
			if(myBaseInfo.getPC().abilita_quasania.equalsIgnoreCase("N"))
					{
						
						if(myInfoConsolle.Referto.firmato.equalsIgnoreCase("S"))
							imgButton = new classDivButton("&nbsp;","classButtonValidaLockClosed", "javascript:validaSecondoMed();", "", "idImgSecMed");
						else
							imgButton = new classDivButton("&nbsp;","classButtonValidaLock", "javascript:validaSecondoMed();", "", "idImgSecMed");
					}
					else
						imgButton = new classDivButton("&nbsp;","classButtonValida", "javascript:validaSecondoMed();", "", "idImgSecMed");
					
					lblSecondoMedico = new classLabelHtmlObject("", "", "lblSEC_MEDICO");
					getBaseFormElement().setLabel(lblSecondoMedico);
					
					tbl = new classTableHtmlObject();
					tbl.addAttribute("id", "idTableRedidentInfo");
					
					// This label cell is the tdh that ends up in the final row.
					tdh = new classTDHtmlObject(new classLabelHtmlObject(descr, "", "lblDESCR_SEC_MEDICO"));
					trh = new classTRHtmlObject();
					if(bTextReadOnly)
						trh.appendSome(new classTDHtmlObject(imgButton.toString()));
		}
		else
		{
			iptSecondoMedico = new classInputHtmlObject("text", "txt_DESCR_SEC_MEDICO", descr, "30", "30");
			iptSecondoMedico.addAttribute("class", "smallTextBox");
			

			if(bTextReadOnly)
			{
				// A change upper-cases the typed value and then opens popup 'RS'. The label
				// becomes a link that opens the same popup.
				iptSecondoMedico.addEvent("onChange", "javascript:this.value=this.value.toUpperCase();finestre_popup('RS');");
				iptSecondoMedico.addAttribute("id", "idTextReferante");
				ahtml = new classAHtmlObject("javascript:finestre_popup('RS');");
				ahtml.addAttribute("id", "lblSEC_MEDICO");
				getBaseFormElement().setLabel(ahtml);
			}
			else
			{
				// In this variant the label is plain and the box cannot be edited.
				getBaseFormElement().setLabel(new classLabelHtmlObject("", "", "lblREFERTANTE"));
				iptSecondoMedico.setReadOnly(true);		
			}
			tdh = new classTDHtmlObject(iptSecondoMedico);
		}
			
		

	
		// the final row holds only the description cell
		trh = new classTRHtmlObject();
		trh.appendSome(tdh);

		tbl = new classTableHtmlObject();
		tbl.addAttribute("id", "idTableRedidentInfo");	
		tbl.appendSome(trh);
		getBaseFormElement().getObjectList().add(tbl);

		// The identifier can be empty when neither MedRef2 nor a fallback supplied one.
		getBaseFormElement().getObjectList().add(new classInputHtmlObject("hidden", "HIDEN_MED2", iden));
		
		return getBaseFormElement();

}}
