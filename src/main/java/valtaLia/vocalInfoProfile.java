/*
 * Chooses the client-side report control for a workstation and user: its object id, the script
 * that defines it, the script that manages it, and for vocal dictation the engine name plus
 * optional scripts for a hidden frame. All choices are made once in init, called from both
 * constructors, and are read back through the getters. A non-empty console module on the first
 * exam overrides everything and turns vocal dictation off. Otherwise each vocal engine that is
 * enabled on the workstation overwrites the previous one in a fixed order. With no vocal engine,
 * the user's editor flags pick the control.
 */
package valtaLia;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.classEsame;
import rendaBex.classInfoConsolle;
import rendaBex.structErroreControllo;

import java.util.ArrayList;
import java.util.Hashtable;

public class vocalInfoProfile {

	
	private basePC myPC = null;
	/**
	 * Set by init to true only when a vocal engine was chosen and no console module applies.
	 */
	private boolean valtaLiaActive	=	false;
	private String strObjID = "";
	private String strJsDefinition = "";
	private String strJsManageCode = "";
	private baseWrapperInfo myBaseInfo = null;
	private String vocalType;
	
	private Hashtable hashListaParam = null;
	private String strJsDefinitionInsideHideFrame = "";
	/**
	 * Created in init and filled by addJsToLoadInsideHideFrame.
	 */
	private ArrayList arrayJsToLoadInsideHideFrame = null;
	
	private classInfoConsolle myInfoConsolle = null;
	
	public vocalInfoProfile (baseWrapperInfo argWrapperInfo){
		myBaseInfo = argWrapperInfo;
		myPC = myBaseInfo.getPC();
		
		init();
	}
	
	/**
	 * The console info is stored before init runs, so init can check the first exam's console
	 * module.
	 */
	public vocalInfoProfile (baseWrapperInfo argWrapperInfo, classInfoConsolle argInfoConsolle){
		myBaseInfo = argWrapperInfo;
		myPC = myBaseInfo.getPC();
		
		this.setInfoConsolle(argInfoConsolle);
		
		init();
	}
	
	private void init (){
		String vocalProgramTag = "";
		boolean _useVocale = false;
		int vFlag_useSynthema = 0;	int vFlag_usePhoneidos = 0; int vFlag_useMagicPhoneidos = 0; int vFlag_usePhonema = 0;
		structErroreControllo myErrore = new structErroreControllo(false,"");
		
		arrayJsToLoadInsideHideFrame = new ArrayList();
		
		// Unless the workstation hardware feature flag is "S" (in any case), vocal dictation stays
		// off whatever the user's setting.
		if (! (myBaseInfo.getPC().usa_feature_hw.equalsIgnoreCase("S")))
			_useVocale = false;
		else
		if (myBaseInfo.getUser().usaVocale.equalsIgnoreCase("S")){
			// The engines are checked in a fixed order and each enabled one overwrites the id,
			// scripts and type; with Synthema and Phonema both "S", the Phonema values and
			// "PhonemaOcx" remain.
			if (myPC.abilita_synthema.equalsIgnoreCase("S")){
				vFlag_useSynthema = 1;
				
				setObjID ("objReportControl");
				setJsDefinition("std/jscript/worklist/reportControl/reportControl_Synthema.js");
				setJsManageCode("std/jscript/worklist/consolleRptCtlUtil_Synthema.js");
				setVocalType("Synthema");
			}
			
			if (myPC.ABILITA_PHONEIDOS.equalsIgnoreCase("S")){
				vFlag_usePhoneidos = 1;
				
				setObjID ("objReportControl");
				setJsDefinition("std/jscript/worklist/reportControl/reportControl_Phoneidos.js");
				setJsManageCode("std/jscript/worklist/consolleRptCtlUtil_Phoneidos.js");
				setVocalType("Phoneidos");
			}
			
			if (myPC.ABILITA_MAGIC_PHONEIDOS.equalsIgnoreCase("S")){
				vFlag_useMagicPhoneidos = 1;
				
				setObjID ("objReportControl");
				setJsDefinition("std/jscript/worklist/reportControl/reportControl_magicPhoneidos.js");
				setJsManageCode("std/jscript/worklist/consolleRptCtlUtil_magicPhoneidos.js");
				// Only Magic Phoneidos adds a hidden-frame definition and an engine script to load
				// there.
				setJsDefinitionInsideHideFrame("std/jscript/worklist/reportControl/reportControl_magicPhoneidosEngine.js");
				addJsToLoadInsideHideFrame("std/jscript/menu/magicPhoneidosEngine.js");
				setVocalType("Magic Phoneidos");
			}
			
			if (myPC.vocale_abilita.equalsIgnoreCase("S")){
				vFlag_usePhonema = 1;
				
				setObjID ("objReportControl");
				setJsDefinition("std/jscript/worklist/reportControl/reportControl_Phonema.js");
				setJsManageCode("std/jscript/worklist/consolleRptCtlUtil_Phonema.js");
				setVocalType("PhonemaOcx");
			}
			
			
			// Vocal counts as active if at least one engine flag was set above.
			if ((vFlag_useSynthema != 0) || (vFlag_usePhoneidos != 0) || (vFlag_useMagicPhoneidos != 0) || (vFlag_usePhonema != 0))
				_useVocale = true;
		}
		else
			_useVocale = false;
		

		if (this.getInfoConsolle() != null){
			classEsame item0 = null;
			item0 = this.getInfoConsolle().getEsameByIndex(0, myErrore);
			// A console module takes precedence; module "X", for example, yields
			// reportControl_X.js with the shared moduloConsole manage script.
			if (!(item0.moduloConsole.equalsIgnoreCase(""))){
				this.setValtaLiaActive(false);
				
				setObjID ("objReportControl");
				setJsDefinition("std/jscript/worklist/reportControl/reportControl_"  + item0.moduloConsole + ".js");
				setJsManageCode("std/jscript/worklist/consolleRptCtlUtil_moduloConsole.js");
				
				// Returning here skips setting the vocal flag from _useVocale and skips the editor
				// selection below.
				return;
			}
		}
			
		
		this.setValtaLiaActive(_useVocale);
		
		// Without vocal dictation, the new report tool with TinyMCE not "S" gets the wysiwyg
		// container. TinyMCE "S" gets TinyMCE. A user with neither gets the default control.
		if (_useVocale == false) {
			// When both flags are "S" the TinyMCE branch wins, because the first inner test
			// requires TinyMCE not to be "S".
			if ((myBaseInfo.getUser().useNewReportTool.equalsIgnoreCase("S")) || (myBaseInfo.getUser().useTinyMCE.equalsIgnoreCase("S"))){
				if	(	(myBaseInfo.getUser().useNewReportTool.equalsIgnoreCase("S"))
						&&
						(!myBaseInfo.getUser().useTinyMCE.equalsIgnoreCase("S"))
					){
					setObjID ("containerReportControl");
					setJsDefinition("std/jscript/worklist/reportControl/reportControl_wysiwyg.js");
					setJsManageCode("std/jscript/worklist/consolleRptCtlUtil_wysiwyg.js");
				}
				else
				if (	myBaseInfo.getUser().useTinyMCE.equalsIgnoreCase("S")	){
					
					setObjID ("objReportControl");
					
					// Only "N" (any case) selects the plain TinyMCE script; any other value,
					// including empty, selects the HSSDK variant.
					if (myBaseInfo.getPC().ABILITA_HYPERSM_SDK.equalsIgnoreCase("N"))
						setJsDefinition("std/jscript/worklist/reportControl/reportControl_tinymce.js");
					else
						setJsDefinition("std/jscript/worklist/reportControl/reportControl_tinymce_with_HSSDK.js");
					
					setJsManageCode("std/jscript/worklist/consolleRptCtlUtil_tinymce.js");
				}
			}
			else{
				setObjID ("objReportControl");
				setJsDefinition("std/jscript/worklist/reportControl/reportControl.js");
				setJsManageCode("std/jscript/worklist/consolleRptCtlUtil.js");
			}
		}
	}
	
	private void setObjID (String argStrObjID){
		strObjID = argStrObjID;
	}
	public String getObjID (){
		return strObjID;
	}
	
	private void setJsDefinition	(String argStrJsDefinition){
		strJsDefinition = argStrJsDefinition;
	}
	public String getJsDefinition (){
		return strJsDefinition;
	}
	
	private void setJsManageCode	(String argStrJsManageCode){
		strJsManageCode = argStrJsManageCode;
	}
	public String getJsManageCode (){
		return strJsManageCode;
	}
	
	/**
	 * Stored and returned as given; init does not read it.
	 */
	public void setParametri	(Hashtable argHashListaParam){
		hashListaParam = argHashListaParam;
	}
	public Hashtable getParametri (){
		return hashListaParam;
	}

	public void setJsDefinitionInsideHideFrame	(String argStrJsDefinitionInsideHideFrame){
		strJsDefinitionInsideHideFrame = argStrJsDefinitionInsideHideFrame;
	}
	public String getJsDefinitionInsideHideFrame (){
		return strJsDefinitionInsideHideFrame;
	}

	public void addJsToLoadInsideHideFrame (String argStrJS){
		arrayJsToLoadInsideHideFrame.add(argStrJS);
	}
	public ArrayList getArrayJsToLoadInsideHideFrame (){
		return arrayJsToLoadInsideHideFrame;
	}

	public void setInfoConsolle	(classInfoConsolle argInfoConsolle){
		myInfoConsolle = argInfoConsolle;
	}
	public classInfoConsolle getInfoConsolle (){
		return myInfoConsolle;
	}
	
	
	/**
	 * Public, so a caller can override the value init computed.
	 */
	public void setValtaLiaActive (boolean argFlag){
		valtaLiaActive = argFlag;
	}
	
	public void setVocalType (String argVocalType){
		vocalType = argVocalType;
	}
	
	public boolean getValtaLiaActive (){
		return valtaLiaActive;
	}
	
	public String getVocalType (){
		return vocalType;
	}

}
