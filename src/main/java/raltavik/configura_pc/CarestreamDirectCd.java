/*
 * Builds the collapsible "div_direct_cd" settings panel for a basePC. It returns a header with a
 * toggle label and button, followed by a hidden div holding a three-row, two-column table. The
 * rows show the CDBURN_BASEURL text, a select of active TAB_CD_BURN entries with the PC's
 * CDBURN_DEFAULT preselected, and the CDBURN_burnEveryExam checkbox with its hidden twin. The only
 * database call is the select query; if it fails the method ends with SqlQueryException and
 * returns no markup.
 */
package raltavik.configura_pc;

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
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

public class CarestreamDirectCd  {
	
	private static final long serialVersionUID = 1L;

	public String write_layer(basePC pcInstance, dbConnections dbInstance) throws SqlQueryException
	{
			
			/*******DIV LAYER ********/

			classDivHtmlObject div_tag = null; 
			classTabHeaderFooter classTabHeaderFooterInstance = null;
			classLabelHtmlObject classLabelHtmlObjectInstance = null;
			classDivButton classDivButtonInstance = null;
			classInputHtmlObject classInputHtmlObjectInstance = null;
			classTableHtmlObject classTabInstance = null;
			classTRHtmlObject classTRHtmlObjectInstance = null;
			classTDHtmlObject classTDHtmlObjectInstance_label = null;
			classTDHtmlObject classTDHtmlObjectInstance_field = null;
			classSelectHtmlObject classSelectHtmlObjectInstance = null;
			// Created before any markup so that the finally block below can close it whether the
			// query succeeds or fails.
			TableResultSet tb=new TableResultSet();
			
			// The label, the button and the div all use the id "div_direct_cd", so renaming the
			// panel means changing all three strings.
			classLabelHtmlObjectInstance = new classLabelHtmlObject("", "", "t1");
			classLabelHtmlObjectInstance.addAttribute("onClick", "javascript:ShowHideLayer('div_direct_cd');");	
			classTabHeaderFooterInstance = new classTabHeaderFooter(classLabelHtmlObjectInstance);
			div_tag = new classDivHtmlObject("div_direct_cd","display='none'");
			classDivButtonInstance = new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_direct_cd');", "ac1", "");
			classTabHeaderFooterInstance.addColumn("classButtonHeader", classDivButtonInstance.toString());
			

			classTabInstance = new classTableHtmlObject("", "classDataEntryTable");
			classTabInstance.addAttribute("cols", "2");
			
			
/******************/
			classTRHtmlObjectInstance = new classTRHtmlObject();
			classTDHtmlObjectInstance_label = new classTDHtmlObject();
			classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
			classTDHtmlObjectInstance_label.addAttribute("width", "35%");
			classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","cd_bu");
			classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
			classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
			
			classTDHtmlObjectInstance_field = new classTDHtmlObject();
			classTDHtmlObjectInstance_field.addAttribute("class", "classTdField");
			classTDHtmlObjectInstance_field.addAttribute("width", "65%");
			// The base URL is shown as stored, through checkNull, with no client-side check on its
			// form.
			classInputHtmlObjectInstance = new classInputHtmlObject("text", "CDBURN_BASEURL", classStringUtil.checkNull(pcInstance.CDBURN_BASEURL), "100", "200");
			classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);		
			classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);		
			classTabInstance.appendSome(classTRHtmlObjectInstance);	
			
		/******************/	
		/*******CD BURN DEFAULT ***/
				
			classTRHtmlObjectInstance = new classTRHtmlObject();
			classTDHtmlObjectInstance_label = new classTDHtmlObject();
			classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
			classTDHtmlObjectInstance_label.addAttribute("width", "35%");
			classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","cd_bd");
			classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
			classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
			
			classTDHtmlObjectInstance_field = new classTDHtmlObject();
			classTDHtmlObjectInstance_field.addAttribute("class", "classTdField");
			classTDHtmlObjectInstance_field.addAttribute("width", "65%");
			classSelectHtmlObjectInstance = new classSelectHtmlObject("CDBURN_DEFAULT");
			classSelectHtmlObjectInstance.addAttribute("style", "width=50%");
			
			try {
				// Only rows with ATTIVO = 'S' are listed. A CDBURN_DEFAULT pointing at an inactive
				// row therefore gets no selected option, and the browser shows the blank first
				// option instead.
				tb.getResultSet(dbInstance.getDataConnection(), "SELECT IDEN, DESCR FROM TAB_CD_BURN WHERE ATTIVO = 'S'"); 
				// The blank option is added after the query has run but before any row, so it is
				// always first in the list.
				classSelectHtmlObjectInstance.addOption("", "");
				while(tb.rs.next()){
					// Compares CDBURN_DEFAULT with each iden as an int. The lower-case labels
					// still find IDEN and DESCR because JDBC column lookup ignores case. For
					// example, CDBURN_DEFAULT 3 with rows 1 and 3 selects the option whose value
					// is "3".
					if(pcInstance.CDBURN_DEFAULT ==tb.rs.getInt("iden"))
						classSelectHtmlObjectInstance.addOption(String.valueOf(tb.rs.getInt("iden")),tb.rs.getString("descr"),true);
					else
					classSelectHtmlObjectInstance.addOption(String.valueOf(tb.rs.getInt("iden")),tb.rs.getString("descr"),false);
				}
			}catch (Exception e) { e.printStackTrace(); throw new SqlQueryException(e.getMessage());}
			finally { try { tb.close(); } catch (Exception e) { e.printStackTrace(); } }
			// Reached only when the query loop has finished without error; by then the finally
			// block has already closed tb.
			classTDHtmlObjectInstance_field.appendSome(classSelectHtmlObjectInstance);		
			classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);		
			classTabInstance.appendSome(classTRHtmlObjectInstance);	
			
		/*******CD BURN DEFAULT ***/

		/*******CD BURN BURN EVERY EXAM ***/		
		
			classTRHtmlObjectInstance = new classTRHtmlObject();
			classTDHtmlObjectInstance_label = new classTDHtmlObject();
			classTDHtmlObjectInstance_label.addAttribute("class", "classTdLabel");
			classTDHtmlObjectInstance_label.addAttribute("width", "35%");
			classLabelHtmlObjectInstance = new classLabelHtmlObject("", "","cd_bee");
			classTDHtmlObjectInstance_label.appendSome(classLabelHtmlObjectInstance);
			classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_label);	
			
			classTDHtmlObjectInstance_field = new classTDHtmlObject();
			classTDHtmlObjectInstance_field.addAttribute("class", "classTdField");
			classTDHtmlObjectInstance_field.addAttribute("width", "65%");
			classInputHtmlObjectInstance = new classInputHtmlObject("checkbox", "CDBURN_burnEveryExam", "");
			// Only the checked case is set: "S" or "s" ticks the box, while null or any other
			// value leaves setChecked uncalled.
			if ((pcInstance.CDBURN_burnEveryExam != null) && (pcInstance.CDBURN_burnEveryExam.equalsIgnoreCase("S")))
				classInputHtmlObjectInstance.setChecked(true);
			classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);
			// An empty hidden input named hCDBURN_burnEveryExam goes next to the checkbox; this
			// method never sets its value.
			classInputHtmlObjectInstance = new classInputHtmlObject("hidden", "hCDBURN_burnEveryExam", "");
			classTDHtmlObjectInstance_field.appendSome(classInputHtmlObjectInstance);	
			classTRHtmlObjectInstance.appendSome(classTDHtmlObjectInstance_field);		
			classTabInstance.appendSome(classTRHtmlObjectInstance);	
			
		/*******CD BURN BURN EVERY EXAM ***/	
			
			
			div_tag.appendSome(classTabInstance);	
			// The header markup comes first and the div with the table second, so the header stays
			// outside the hidden part.
			return classTabHeaderFooterInstance.toString() + div_tag.toString();
		}



}
