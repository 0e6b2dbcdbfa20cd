/*
 * Builds the collapsible "div_dx5" settings panel for the options stored on a basePC. It returns a
 * header bar followed by a hidden div that holds a two-column table with one row per setting. Each
 * row pairs a label cell with a field cell filled from pcInstance: checkboxes ticked when the
 * value is "S" in any case, text inputs, a select built from tab_aetitle, and a password field
 * that gets either an empty value or the placeholder. The only database work is reading
 * tab_aetitle, which fills the two instance arrays before the select is built. A failure there
 * stops the method with RaltavikHttpException, so no markup comes back.
 */
package raltavik.configura_pc;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.basePC;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.TableColumn;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

/**
 * The only state kept between calls is the pair of arrays below, and each write_layer call
 * replaces them.
 */
public class CSystemV {
	
	/** Stands in the page for a stored emergency password, which is never sent to the browser. */
	public static final String PASSWORD_NASCOSTA = "********";
	
	/**
	 * Descriptions from tab_aetitle, index-aligned with idenAeTitle. Both stay null until
	 * write_layer reads the table, and both are sized from the same row count, so index i in one
	 * always belongs with index i in the other.
	 */
	private String[] descrAeTitle=null;
	private long[] idenAeTitle=null;
	
	
	/**
	 * Returns the header markup followed by the panel div. Database errors, including a row count
	 * that does not fit in an int, surface as RaltavikHttpException.
	 */
	public String write_layer(basePC pcInstance, dbConnections dbInstance) throws RaltavikHttpException {
		
		// Every builder is declared here and reassigned for each row. Each row creates fresh TR,
		// TD and input objects before appending them, so nothing that was already appended is
		// changed by a later row.
		classDivHtmlObject div_tag = null; /*******DIV LAYER ********/
		classTabHeaderFooter classTabHeaderFooterInstance = null;
		classLabelHtmlObject classLabelHtmlObjectInstance = null;
		classDivButton classDivButtonInstance = null;
		classInputHtmlObject classInputHtmlObjectInstance = null;
		classTableHtmlObject classTabInstance = null;
		classTRHtmlObject classTRHtmlObjectInstance = null;
		classTDHtmlObject classTDHtmlObjectInstance_label = null;
		classTDHtmlObject classTDHtmlObjectInstance_field = null;	
		classSelectHtmlObject classSelectHtmlObjectInstance=null;
		
		// The header label, the header button and the div all name the same id, "div_dx5", and the
		// label and button both call ShowHideLayer on it. Renaming the panel means changing all
		// three strings.
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "", "t7");
		classLabelHtmlObjectInstance.addAttribute("onClick", "javascript:ShowHideLayer('div_dx5');");	
		classTabHeaderFooterInstance = new classTabHeaderFooter(classLabelHtmlObjectInstance);
		// The div is created with display='none', so only the header shows until the toggle runs.
		div_tag = new classDivHtmlObject("div_dx5","display='none'");
		classDivButtonInstance = new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_dx5');", "ac7", "");
		classTabHeaderFooterInstance.addColumn("classButtonHeader", classDivButtonInstance.toString());
		
		
		// The table declares two columns, and every row below adds exactly a 35% label cell and a
		// 65% field cell to match.
		classTabInstance = new classTableHtmlObject("", "classDataEntryTable");
		classTabInstance.addAttribute("cols", "2");
		
/****aspv*****/
		classTRHtmlObjectInstance = new classTRHtmlObject();
		// Label cells use class classTdLabel. Field cells in this panel use classTdFieldUte, while
		// the CarestreamDirectCd and Synthema panels use classTdField.
		classTDHtmlObjectInstance_label = new classTDHtmlObject();
		classTDHtmlObjectInstance_label.addAttribute("width", "35%");
		classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","aspv");
		classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
		
		classTDHtmlObjectInstance_field = new classTDHtmlObject();
		classTDHtmlObjectInstance_field.addAttribute("class", "classTdFieldUte");
		classTDHtmlObjectInstance_field.addAttribute("width", "65%");
		classInputHtmlObjectInstance = new classInputHtmlObject("checkbox", "abilita_sinc_mediprime", "");
		// Ticked only for a non-null value equal to "S" ignoring case: "S" and "s" tick it, while
		// null, "" or "N" leave it clear.
		if ((pcInstance.abilita_sinc_mediprime != null) && (pcInstance.abilita_sinc_mediprime.equalsIgnoreCase("S"))) 
			classInputHtmlObjectInstance.setChecked(true);
		else 
			classInputHtmlObjectInstance.setChecked(false);
			
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);	
		// Each checkbox here is followed by an empty hidden input named like the checkbox with an
		// h in front; nothing in this method sets that input's value.
		classInputHtmlObjectInstance = new classInputHtmlObject("hidden", "habilita_sinc_mediprime", "");
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);		
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);	
			
		// Rows appear in the page in the order they are appended to the table, so moving a block
		// moves its row.
		classTabInstance.appendSome(classTRHtmlObjectInstance);	
/**************/		
/****aet*****/
		classTRHtmlObjectInstance = new classTRHtmlObject();
		classTDHtmlObjectInstance_label = new classTDHtmlObject();
		classTDHtmlObjectInstance_label.addAttribute("width", "35%");
		classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","aet");
		classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance );
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
		
		classTDHtmlObjectInstance_field = new classTDHtmlObject();
		classTDHtmlObjectInstance_field.addAttribute("width", "65%");
		classTDHtmlObjectInstance_field.addAttribute("class", "classTdFieldUte");
		// The select is posted as iden_AEtitle, and its first option is blank, added before any
		// rows from the table.
		classSelectHtmlObjectInstance = new classSelectHtmlObject("iden_AEtitle");
		classSelectHtmlObjectInstance.addAttribute("style", "width:50%");
		classSelectHtmlObjectInstance.addOption("");
		
		// Declared outside the try so that the catch can close whichever reader was opened before
		// the failure.
		TableResultSet tres = null;
		TableColumn tc = null;
		try
		{
			tres = new TableResultSet();
			tc = new TableColumn();
			// This first pass only counts rows: tc.numberRows, read after getRows, sizes both
			// arrays. tc is then closed before the second query over the same table reads the
			// values.
			tc.getRows(dbInstance.getDataConnection(), "*", "tab_aetitle");
			long buf = tc.numberRows;
			// Converts the long to an int through its decimal text. A count above
			// Integer.MAX_VALUE throws NumberFormatException, which the catch below turns into
			// RaltavikHttpException.
			int menis = Integer.parseInt(String.valueOf(buf));
			descrAeTitle= new String[menis];
			idenAeTitle= new long[menis];
			tc.close();
			tres.getSelectColumns(dbInstance.getDataConnection(), "*", "tab_aetitle");
			int i=0;
			// Copies at most buf rows, which keeps i inside the arrays. For example, with a count
			// of 3 and four rows returned by the second query, only the first three are stored.
			// rs.next() is evaluated before the bound test, so the cursor still moves once more
			// when the limit is reached.
			while (tres.rs.next() && i<buf)
			{
				descrAeTitle[i]=tres.rs.getString("descr");
				idenAeTitle[i]=tres.rs.getLong("iden");
				i++;
			}
			tres.close();
		}
			catch(Exception e)
			{
				// Any failure, including a count too large for the parse above, is printed and
				// both readers are closed, with their own close errors ignored. Only the message
				// is passed on in the RaltavikHttpException, and the select is never added to the
				// page.
				e.printStackTrace();
				try { if (tres != null) tres.close(); } catch (Exception ex) {}
				try { if (tc != null) tc.close(); } catch (Exception ex) {}
				throw new RaltavikHttpException(e.getMessage());
			}
			if (descrAeTitle!=null)
			{
				// Walks the arrays in query order and marks the option whose iden equals
				// pcInstance.iden_aetitle. For example, with rows (2, "A") and (4, "B") and
				// iden_aetitle 4, only "B" is selected.
				for (int i=0;i<descrAeTitle.length;i++)
				{
					//Aggiungere il selected
					if (idenAeTitle[i]==pcInstance.iden_aetitle)
						classSelectHtmlObjectInstance.addOption(String.valueOf(idenAeTitle[i]), descrAeTitle[i],true);
					else
						classSelectHtmlObjectInstance.addOption(String.valueOf(idenAeTitle[i]), descrAeTitle[i],false);
				}
			}
			// A second blank option follows the table rows. It is selected when iden_aetitle is 0,
			// so a PC without an AE title shows the empty choice; for any other value it is added
			// unselected.
			if (pcInstance.iden_aetitle!=0)
				classSelectHtmlObjectInstance.addOption("", "",false);
			else
				classSelectHtmlObjectInstance.addOption("", "",true);
				
			// The select goes into the field cell only after all its options have been added.
			classTDHtmlObjectInstance_field.appendSome(classSelectHtmlObjectInstance);	
			
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);
		
		classTabInstance.appendSome(classTRHtmlObjectInstance);	
/**************/		
/****alf*****/
		classTRHtmlObjectInstance = new classTRHtmlObject();
		classTDHtmlObjectInstance_label = new classTDHtmlObject();
		classTDHtmlObjectInstance_label.addAttribute("width", "35%");
		classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","alf");
		classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance );
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
		
		classTDHtmlObjectInstance_field = new classTDHtmlObject();
		classTDHtmlObjectInstance_field.addAttribute("width", "65%");
		classTDHtmlObjectInstance_field.addAttribute("class", "classTdFieldUte");
		
		// This row and the next two set id attributes that differ from the name attributes. The
		// form posts under the names, while any lookup by id has to use these ids.
		classInputHtmlObjectInstance = new classInputHtmlObject("checkbox", "abilita_log_MP", "");
		classInputHtmlObjectInstance.addAttribute("id", "abilita_log_MP3");
		if ((pcInstance.abilita_log_MP != null) && (pcInstance.abilita_log_MP.equalsIgnoreCase("S")))
			classInputHtmlObjectInstance.setChecked(true);
		else 
		classInputHtmlObjectInstance.setChecked(false);
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);	
		classInputHtmlObjectInstance = new classInputHtmlObject("hidden", "habilita_log_MP", "");
		classInputHtmlObjectInstance.addAttribute("id", "habilita_log_MP3");
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);		
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);	
		
		classTabInstance.appendSome(classTRHtmlObjectInstance);			
			
		
/**************/			
		
/*** asvp ***/	
		classTRHtmlObjectInstance = new classTRHtmlObject();
		classTDHtmlObjectInstance_label = new classTDHtmlObject();
		classTDHtmlObjectInstance_label.addAttribute("width", "35%");
		classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","asvp");
		classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance );
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
		
		classTDHtmlObjectInstance_field = new classTDHtmlObject();
		classTDHtmlObjectInstance_field.addAttribute("width", "65%");
		classTDHtmlObjectInstance_field.addAttribute("class", "classTdFieldUte");
		
		// The name is lower case (abilita_mp2img) while the id and the pcInstance field are upper
		// case; the form posts the value under the lower-case name.
		classInputHtmlObjectInstance = new classInputHtmlObject("checkbox", "abilita_mp2img", "");
		classInputHtmlObjectInstance.addAttribute("id", "ABILITA_MP2IMG3");
		if ((pcInstance.ABILITA_MP2IMG != null) && (pcInstance.ABILITA_MP2IMG.equalsIgnoreCase("S")))
			classInputHtmlObjectInstance.setChecked(true);
		else 
		    classInputHtmlObjectInstance.setChecked(false);
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);	
		classInputHtmlObjectInstance = new classInputHtmlObject("hidden", "habilita_mp2img", "");
		classInputHtmlObjectInstance.addAttribute("id", "hABILITA_MP2IMG3");
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);		
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);	
		
		classTabInstance.appendSome(classTRHtmlObjectInstance);			
/**************/	
		
		
/*** portMP2IMG ***/
	classTRHtmlObjectInstance = new classTRHtmlObject();
	classTDHtmlObjectInstance_label = new classTDHtmlObject();
	classTDHtmlObjectInstance_label.addAttribute("width", "35%");
	classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
	classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","ocx");
	classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
	classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
	
	classTDHtmlObjectInstance_field = new classTDHtmlObject();
	classTDHtmlObjectInstance_field.addAttribute("width", "65%");
	classTDHtmlObjectInstance_field.addAttribute("class", "classTdFieldUte");
	// The port is turned into text with String.valueOf and shown in a text input. The onBlur check
	// clears and refocuses the field when isNaN is true: "abc" is cleared and "104" is kept. An
	// empty value is also kept, because isNaN("") is false in JavaScript.
	classInputHtmlObjectInstance = new classInputHtmlObject("text", "portmp2img", classStringUtil.checkNull(String.valueOf(pcInstance.portMP2IMG)), "100", "10");
	classInputHtmlObjectInstance.addAttribute("id", "portMP2IMG2");
	classInputHtmlObjectInstance.addAttribute("onBlur","if(isNaN(this.value)) {alert(ritornaJsMsg('a_num')); this.value=''; this.focus();}");
	classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);		
	classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);
	
	classTabInstance.appendSome(classTRHtmlObjectInstance);			
/**************/	
		
/****ASM-URL*****/
		classTRHtmlObjectInstance = new classTRHtmlObject();
		classTDHtmlObjectInstance_label = new classTDHtmlObject();
		classTDHtmlObjectInstance_label.addAttribute("width", "35%");
		classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","asm_url");
		classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
		
		classTDHtmlObjectInstance_field = new classTDHtmlObject();
		classTDHtmlObjectInstance_field.addAttribute("width", "65%");
		classTDHtmlObjectInstance_field.addAttribute("class", "classTdFieldUte");
		// Only the checked case is set here; unlike the neighbouring checkbox rows, no
		// setChecked(false) is called for other values.
		classInputHtmlObjectInstance = new classInputHtmlObject("checkbox", "abilita_sinc_mediprime_url", "");
		if ((pcInstance.abilita_sinc_mediprime_url != null) && (pcInstance.abilita_sinc_mediprime_url.equalsIgnoreCase("S"))) 
			classInputHtmlObjectInstance.setChecked(true);
				
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);	
		classInputHtmlObjectInstance = new classInputHtmlObject("hidden", "habilita_sinc_mediprime_url", "");
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);		
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);	
			
		classTabInstance.appendSome(classTRHtmlObjectInstance);	
/**************/	

/****prefixUrlCareStream** ***/
		classTRHtmlObjectInstance = new classTRHtmlObject();
		classTDHtmlObjectInstance_label = new classTDHtmlObject();
		classTDHtmlObjectInstance_label.addAttribute("width", "35%");
		classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","prefix_url");
		classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
		
		classTDHtmlObjectInstance_field = new classTDHtmlObject();
		classTDHtmlObjectInstance_field.addAttribute("width", "65%");
		classTDHtmlObjectInstance_field.addAttribute("class", "classTdFieldUte");
		// The text rows other than the port row have no onBlur check, so any text is accepted in
		// the page.
		classInputHtmlObjectInstance = new classInputHtmlObject("text", "prefixUrlCareStream", classStringUtil.checkNull(pcInstance.prefixUrlCareStream), "100", "200");
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);		
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);
		
		classTabInstance.appendSome(classTRHtmlObjectInstance);			
/**************/	
		
/****classCarestream***** ***/
	classTRHtmlObjectInstance = new classTRHtmlObject();
	classTDHtmlObjectInstance_label = new classTDHtmlObject();
	classTDHtmlObjectInstance_label.addAttribute("width", "35%");
	classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
	classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","class_carestream");
	classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
	classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
	
	classTDHtmlObjectInstance_field = new classTDHtmlObject();
	classTDHtmlObjectInstance_field.addAttribute("width", "65%");
	classTDHtmlObjectInstance_field.addAttribute("class", "classTdFieldUte");
	classInputHtmlObjectInstance = new classInputHtmlObject("text", "class_carestream", classStringUtil.checkNull(pcInstance.class_carestream), "100", "100");
	classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);		
	classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);
	
	classTabInstance.appendSome(classTRHtmlObjectInstance);			
/**************/		
			

/*** Usa utente emergenza ***/
		classTRHtmlObjectInstance = new classTRHtmlObject();
		classTDHtmlObjectInstance_label = new classTDHtmlObject();
		classTDHtmlObjectInstance_label.addAttribute("width", "35%");
		classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","uuesv");
		classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
		
		classTDHtmlObjectInstance_field = new classTDHtmlObject();
		classTDHtmlObjectInstance_field.addAttribute("class", "classTdFieldUte");
		classTDHtmlObjectInstance_field.addAttribute("width", "65%");
		// The checkbox name usa_utente_emergenza_sysv is the lower-case form of the pcInstance
		// field USA_UTENTE_EMERGENZA_SYSV, and the form posts under that lower-case name.
		classInputHtmlObjectInstance = new classInputHtmlObject("checkbox", "usa_utente_emergenza_sysv", "");
		if ((pcInstance.USA_UTENTE_EMERGENZA_SYSV != null) && (pcInstance.USA_UTENTE_EMERGENZA_SYSV.equalsIgnoreCase("S"))) 
			classInputHtmlObjectInstance.setChecked(true);
		else 
			classInputHtmlObjectInstance.setChecked(false);
			
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);	
		classInputHtmlObjectInstance = new classInputHtmlObject("hidden", "husa_utente_emergenza_sysv", "");
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);		
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);	
			
		classTabInstance.appendSome(classTRHtmlObjectInstance);	
/**************/	
			

/*** Utente_emergenza ***/
		classTRHtmlObjectInstance = new classTRHtmlObject();
		classTDHtmlObjectInstance_label = new classTDHtmlObject();
		classTDHtmlObjectInstance_label.addAttribute("width", "35%");
		classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","uesv");
		classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
		
		classTDHtmlObjectInstance_field = new classTDHtmlObject();
		classTDHtmlObjectInstance_field.addAttribute("width", "65%");
		classTDHtmlObjectInstance_field.addAttribute("class", "classTdFieldUte");
		// The emergency user name is written back as stored, unlike the password in the next row.
		classInputHtmlObjectInstance = new classInputHtmlObject("text", "utente_emergenza_sysv", classStringUtil.checkNull(pcInstance.UTENTE_EMERGENZA_SYSV), "100", "255");
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);		
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);
		
		classTabInstance.appendSome(classTRHtmlObjectInstance);			
/**************/	

/*** Password_emergenza ***/
		classTRHtmlObjectInstance = new classTRHtmlObject();
		classTDHtmlObjectInstance_label = new classTDHtmlObject();
		classTDHtmlObjectInstance_label.addAttribute("width", "35%");
		classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
		classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","pesv");
		classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
		
		// The field shows whether a password is set without showing it. An empty stored value
		// gives an empty field, and a stored value of any length gives the same eight-character
		// placeholder.
		classTDHtmlObjectInstance_field = new classTDHtmlObject();
		classTDHtmlObjectInstance_field.addAttribute("width", "65%");
		classTDHtmlObjectInstance_field.addAttribute("class", "classTdFieldUte");
		// The stored password is not written back: the field holds PASSWORD_NASCOSTA in its place,
		// and the save (PCServlet) keeps the stored password when that comes back. autocomplete off
		// asks the browser not to offer or save its own entry for this field.
		classInputHtmlObjectInstance = new classInputHtmlObject("password", "password_emergenza_sysv", classStringUtil.checkNull(pcInstance.PASSWORD_EMERGENZA_SYSV).equals("") ? "" : PASSWORD_NASCOSTA, "100", "255");
		classInputHtmlObjectInstance.addAttribute("autocomplete", "off");
		classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);		
		classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);
		
		classTabInstance.appendSome(classTRHtmlObjectInstance);			
/**************/													
   

	
		div_tag.appendSome(classTabInstance);	
		// Only the table sits inside the div. The header is returned in front of it as a sibling,
		// so hiding the div leaves the header, with its toggle, on the page.
		return classTabHeaderFooterInstance.toString() + div_tag.toString();
	}
}
