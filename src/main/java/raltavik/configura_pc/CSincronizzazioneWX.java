/*
 * Builds the HTML for the collapsible section holding the synchronisation settings, toggled
 * through "div_wx". The section has a checkbox, a drop-down and two text fields. The drop-down is
 * filled from table tab_aetitle in two steps: one query counts the rows, and a second copies iden
 * and descr into parallel arrays that then become options. Any failure during those queries is
 * rethrown as RaltavikHttpException. The other values come from the basePC argument. write_layer
 * returns the header HTML followed by the div HTML.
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

public class CSincronizzazioneWX {
	private static final long serialVersionUID = 1L;
	
	public String write_layer( basePC pc, dbConnections _dbc)throws RaltavikHttpException {
		
		classTableHtmlObject tab;
		classTDHtmlObject tc;
		classTRHtmlObject tr;
		classLabelHtmlObject label;
		classInputHtmlObject input;
		classSelectHtmlObject select;
		classDivHtmlObject layer;
		classTabHeaderFooter th=null;
		
		label = new classLabelHtmlObject("","","twx");
		label.addAttribute("onClick", "javascript:ShowHideLayer('div_wx');");	
		
		th = new classTabHeaderFooter(label);
		
		// The div id repeats the string given to ShowHideLayer by the header label and the button,
		// so all three must change together.
		layer = new classDivHtmlObject("div_wx","display='none'");
		
		classDivButton divButton = new classDivButton("","pulsante","javascript:ShowHideLayer('div_wx');","acwx","");
		th.addColumn("classButtonHeader",divButton.toString());
		
		/**
		 * Tabella contenente i dati della sincronizzazione a WorkXperience
		 */
		tab = new classTableHtmlObject("", "classDataEntryTable");	
		tab.addAttribute("cols","2");
	
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdLabel");
		tc.addAttribute("width", "35%");
		label = new classLabelHtmlObject("","","abwx");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdField");
		tc.addAttribute("width", "65%");
		input = new classInputHtmlObject("checkbox","ABILITA_SYNC_VE","","");
		// Only "S" or "s" checks the box; null is caught by the first test before equalsIgnoreCase
		// is reached.
		if (pc.ABILITA_SYNC_VE != null && pc.ABILITA_SYNC_VE.equalsIgnoreCase("S"))
			input.setChecked(true);
		
		// The hidden field uses the checkbox name with an "h" prefix. Unlike an unchecked
		// checkbox, it is always submitted with the form.
		classInputHtmlObject hidden=new classInputHtmlObject("hidden", "hABILITA_SYNC_VE", "");
		tc.appendSome(input);
		tc.appendSome(hidden);
		tr.appendSome(tc);
		tab.appendSome(tr);
			
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("width","35%");
		tc.addAttribute("class", "classTdLabel");  
		label = new classLabelHtmlObject("","","aetve");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("width","65%");
		tc.addAttribute("class", "classTdFieldUte"); 
		select = new classSelectHtmlObject("IDEN_AETITLE_VE");
		select.addAttribute("style","width:50%");
		select.addOption("");
		
		String descr[]=null;
		long iden[]=null;
		TableResultSet tabResult=null;
		TableColumn tabColumn=null;
		try
		{
			tabResult=new TableResultSet();
			tabColumn=new TableColumn();
			// The first query only counts rows: numberRows sizes descr and iden. The counting
			// object is closed before the second query reads the actual rows.
			tabColumn.getRows(_dbc.getDataConnection(), "*", "tab_aetitle");
			long resultLen=tabColumn.numberRows;
			// A count beyond int range makes parseInt throw, which the catch below turns into an
			// RaltavikHttpException.
			int resInt=Integer.parseInt(String.valueOf(resultLen));
			descr=new String[resInt];
			iden=new long[resInt];
			tabColumn.close();
			
			tabResult.getSelectColumns(_dbc.getDataConnection(), "*", "tab_aetitle");
			int i=0;
			// The i < resultLen bound keeps the copy inside the arrays if the second query returns
			// more rows than the first one counted.
			while(tabResult.rs.next()&& i< resultLen)
			{
				descr[i]=tabResult.rs.getString("descr");
				iden[i]=tabResult.rs.getLong("iden");
				i++;
			}
			tabResult.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			try { if (tabResult != null) tabResult.close(); } catch (Exception e) {}
			try { if (tabColumn != null) tabColumn.close(); } catch (Exception e) {}
			throw new RaltavikHttpException(ex.getMessage());
		}
			
		if (descr!=null)
		{
			for (int m=0;m<descr.length;m++)
			{
				// An option is marked selected when its iden equals pc.IDEN_AETITLE_VE. For
				// example, with rows (3,"A") and (7,"B") and IDEN_AETITLE_VE 7, only the option
				// valued "7" is selected.
				if (iden[m]==pc.IDEN_AETITLE_VE)
					select.addOption(String.valueOf(iden[m]),descr[m], true);
				else
					select.addOption(String.valueOf(iden[m]),descr[m], false);
			}
		}
		
		// The trailing blank option is selected only when IDEN_AETITLE_VE is 0. With a value of 7
		// it stays unselected, and the matching row keeps the selection.
		if (pc.IDEN_AETITLE_VE!=0)
			select.addOption("", "", false);
		else
			select.addOption("", "", true);
		tc.appendSome(select);
		tr.appendSome(tc);
		tab.appendSome(tr);
		
		// riga per url worxperience
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdLabel");
		tc.addAttribute("width", "35%");
		label = new classLabelHtmlObject("","","urlve");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdField");
		tc.addAttribute("width", "65%");
		// As with WEBSYSV_JS_OBJECT below, the input name equals the basePC property it shows, and
		// the value passes through classStringUtil.checkNull first.
		input = new classInputHtmlObject("text","URL_VE",classStringUtil.checkNull(pc.URL_VE),"100","1000");	
		tc.appendSome(input);
		tr.appendSome(tc);
		tab.appendSome(tr);
		
		// riga per oggetto worxperience
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdLabel");
		tc.addAttribute("width", "35%");
		label = new classLabelHtmlObject("","","webve");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdField");
		tc.addAttribute("width", "65%");
		input = new classInputHtmlObject("text","WEBSYSV_JS_OBJECT",classStringUtil.checkNull(pc.WEBSYSV_JS_OBJECT),"100","100");	
		tc.appendSome(input);
		tr.appendSome(tc);
		tab.appendSome(tr);
			
		layer.appendSome(tab);
		
		// The header comes first and the initially hidden div follows, both returned as one
		// string.
		return th.toString()+layer.toString();
	}//write_layer
}
