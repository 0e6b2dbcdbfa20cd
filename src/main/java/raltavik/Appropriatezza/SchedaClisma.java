/*
 * Renders one exam's data-entry form as an HTML table string, filled from the values that a
 * baseTabAppClisma instance loads for the request parameter iden_esame. SchedaClisma stores the
 * request, session, user, log and read-only flag at construction, and creaLayer does all the work.
 * It builds rows of cells in listaCol, moves each finished row into listaRow, and wraps all rows
 * in one classDataTable at the end. The mode string returned by baseTabAppClisma decides whether
 * each control is rendered disabled. Hidden inputs paired with the radio and checkbox controls are
 * written by client-side onClick handlers on form_appr_obbl.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SchedaClisma {
	private HttpServletRequest request = null; 
	private HttpSession session = null;
	private baseUser logged_user = null;
	private classLabelHtmlObject label = null;			   
	private classColDataTable td = null;			  		   
	private classRowDataTable tr = null;				    
	private classInputHtmlObject in = null;
	private classSelectHtmlObject select = null;
	private classInputHtmlObject inh = null;
	/**
	 * Holds the cells of the row being built; it is cleared after each row is wrapped in a
	 * classRowDataTable, so the next row starts empty.
	 */
	private ArrayList listaCol = new ArrayList();			   
	/**
	 * Collects every finished row in display order and is never cleared, so rows from an earlier
	 * creaLayer call on the same instance stay in it.
	 */
	private ArrayList listaRow = new ArrayList();			   
	/**
	 * Stays null until every row has been built, which lets creaLayer tell a finished table from a
	 * build that threw.
	 */
	private classDataTable table = null;					   
	/**
	 * Mode string returned by baseTabAppClisma; "INS" keeps every control editable, and "READONLY"
	 * disables them just as the readonly flag does.
	 */
	private String operazione_su_db = null;
	private boolean readonly;
	private CLogError log;
	private ServletContext context = null; 
	
	/**
	 * Leaves request, session and log null; creaLayer reads all three, so it needs the
	 * six-argument constructor.
	 */
	public SchedaClisma() {
		
	}
	
	public SchedaClisma(HttpServletRequest request, HttpSession session, boolean readonly, CLogError log, ServletContext context, baseUser logged_user) {
	    this.request = request;
	    this.session =  session;
	    this.readonly = readonly;
	    this.log = log;
	    this.logged_user = logged_user;
	    // The log is dereferenced here, so a null log fails at construction rather than later in
	    // creaLayer.
	    this.log.setClassName("raltavik.Appropriatezza.SchedaClisma");
	    this.context = context;
	}
	 
	 
	/**
	 * Returns the form markup, or an empty string when any step throws on a first call, because
	 * table is still null at that point.
	 */
	public String creaLayer(){
		try {
			baseTabAppClisma clisma = new baseTabAppClisma(this.log);
			// The exam key comes from the request parameter iden_esame and the session id is
			// passed along with it; the returned mode drives every disabling check below, and a
			// null mode throws at the first equalsIgnoreCase and is caught.
			this.operazione_su_db = clisma.baseTabAppClisma(this.logged_user, request.getParameter("iden_esame"),session.getId()); 
			//Popolamento campi//////////////////////////////////////////////////////////////////////////////////////
			//Modalità di accesso e esecuzione indagine
			label = new classLabelHtmlObject("", "", "ma");	   
			td = new classColDataTable("TD", "", label);		   
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			select = new classSelectHtmlObject("modalita_accesso");			   
			select.addAttribute("style", "width:70%");
			// Loads arr_mod_accesso and modalita_accesso on clisma; the loop that follows reads
			// both, so this call must come first.
			clisma.mod_accesso();
			// Each option value is the index that indexOf finds for the label, and the option is
			// selected when that index, as a string, equals the stored value. For labels A, B, C
			// and a stored 1, B is selected. A duplicate label takes the index of its first copy,
			// so A, B, A gives the values 0, 1, 0. A null stored value becomes "null" and selects
			// nothing.
			for(int i=0;i<clisma.arr_mod_accesso.size();i++) 
				if (String.valueOf(clisma.modalita_accesso).equalsIgnoreCase(String.valueOf(clisma.arr_mod_accesso.indexOf(clisma.arr_mod_accesso.get(i).toString()))))
					select.addOption(String.valueOf(clisma.arr_mod_accesso.indexOf(clisma.arr_mod_accesso.get(i).toString())), clisma.arr_mod_accesso.get(i).toString(),true);
				else
					select.addOption(String.valueOf(clisma.arr_mod_accesso.indexOf(clisma.arr_mod_accesso.get(i).toString())), clisma.arr_mod_accesso.get(i).toString(),false);
			// A control is disabled only outside "INS" mode, and only when readonly is true or the
			// mode is "READONLY". With mode "INS" and readonly true, the control stays editable.
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) 
					select.setDisabled(true);
			}
			// The select is turned into markup here, so any change to it must come before this
			// line.
			td = new classColDataTable("TD", "", select.toString());		   
			td.addAttribute("class", "classTdField");
			td.addAttribute("colspan", "2");
			listaCol.add(td);
			// Label cell plus a field cell spanning two columns fills the three columns set on the
			// table.
			tr = new classRowDataTable("", listaCol);			   
			listaRow.add(tr);						   
			listaCol.clear();       
			//modalita' di valutazione della qualita'di pulizia
			label = new classLabelHtmlObject("", "", "vp");					   
			td = new classColDataTable("TD", "", label);			   
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td); 
			select = new classSelectHtmlObject("visione_pulizia");			   
			select.addAttribute("style", "width:70%");
			clisma.vis_pulizia();
			for(int i=0;i<clisma.arr_vis_pulizia.size();i++) 
				if (String.valueOf(clisma.visione_pulizia).equalsIgnoreCase(String.valueOf(clisma.arr_vis_pulizia.indexOf(clisma.arr_vis_pulizia.get(i).toString()))))
					select.addOption(String.valueOf(clisma.arr_vis_pulizia.indexOf(clisma.arr_vis_pulizia.get(i).toString())), clisma.arr_vis_pulizia.get(i).toString(),true);
				else
					select.addOption(String.valueOf(clisma.arr_vis_pulizia.indexOf(clisma.arr_vis_pulizia.get(i).toString())), clisma.arr_vis_pulizia.get(i).toString(),false);
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) 
					select.setDisabled(true);
			}
			td = new classColDataTable("TD", "", select.toString());		   
			td.addAttribute("class", "classTdField");
			td.addAttribute("colspan", "2");
			listaCol.add(td);
			tr = new classRowDataTable("", listaCol);			   
			listaRow.add(tr);						   
			listaCol.clear();
			//lesioni
			label = new classLabelHtmlObject("", "", "pl");					   
			td = new classColDataTable("TD", "", label);			   
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			ArrayList list = new ArrayList();
			// Hidden field that carries the chosen S or N; it starts empty and is filled only when
			// a radio is clicked, so an untouched pre-checked radio leaves it empty.
			inh = new classInputHtmlObject("hidden", "hpresenza_lesione", "");
			list.add(inh);
			in = new classInputHtmlObject("radio","presenza_lesione","S");
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) {
					in.setDisabled(true);
			    }
			}    
			// Copies this radio's value into the hidden field, since a disabled radio does not
			// submit its own value.
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpresenza_lesione.value = 'S';");
			// Checks the stored value against S case-insensitively; a null stored value leaves
			// both radios unchecked.
			if(clisma.presenza_lesione!= null)
				if (clisma.presenza_lesione.equalsIgnoreCase("S"))
					in.setChecked(true);
			label = new classLabelHtmlObject("", "", "s");	   
			// The radio and its label are joined into one string, so they render as a single item
			// of the cell list.
			list.add(in+label.toString());
			in = new classInputHtmlObject("radio","presenza_lesione","N");		  
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) {
					in.setDisabled(true);
			    }
			}  
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpresenza_lesione.value = 'N';");
			label = new classLabelHtmlObject("", "", "n");	
			if(clisma.presenza_lesione!= null)
				if (clisma.presenza_lesione.equalsIgnoreCase("N"))
					in.setChecked(true);
			list.add(in+label.toString()); 
			// A cell built from a list shows the hidden input and both radios together in one
			// table cell.
			td = new classColDataTable("TD", "", list);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("colspan", "2");
			listaCol.add(td);
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);						   
			listaCol.clear(); 
			// Empties the shared item list so the polyp cells below start without these radios.
			list.clear();
			//localizzazione_lesioni
			label = new classLabelHtmlObject("", "", "le");					   
			td = new classColDataTable("TD", "", label);			   
			td.addAttribute("class", "classTdLabelAppr");
			td.addAttribute("width", "20%");
			td.addAttribute("align","center");
			listaCol.add(td);
			//sede_lesioni
			label = new classLabelHtmlObject("", "", "sl");					   
			td = new classColDataTable("TD", "", label);			   
			td.addAttribute("class", "classTdLabelAppr");
			td.addAttribute("width", "40%");
			td.addAttribute("align","center");
			listaCol.add(td);
			//dimensioni_lesioni
			label = new classLabelHtmlObject("", "", "dim");					   
			td = new classColDataTable("TD", "", label);			   
			td.addAttribute("class", "classTdLabelAppr");
			td.addAttribute("width", "40%");
			td.addAttribute("align","center");
			listaCol.add(td);
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);						   
			listaCol.clear();
			//polipo1//////////////////////////////////////////////////////////////////////////////////
			label = new classLabelHtmlObject("", "", "1p");		 
			in = new classInputHtmlObject("checkbox", "polipo1", "");		 
			// The handler writes 'S' into hpolipo1 when the click checks the box and 'N' when it
			// unchecks it, and then calls azzera_clisma with this polyp's number (1, 2 or 3).
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpolipo1.value = this.checked ? 'S' : 'N';azzera_clisma(1);");
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) {
					in.setDisabled(true);
			    }
			}   
			if(clisma.polipo1!= null)
				if (clisma.polipo1.equalsIgnoreCase("S"))
					in.setChecked(true);
			// The hidden hpolipo1 input follows the checkbox in the same cell and starts empty;
			// only a click sets it to S or N.
			list.add(in.toString()+label.toString());
			inh = new classInputHtmlObject("hidden", "hpolipo1", "");
			list.add(inh);
			td = new classColDataTable("TD", "", list);			   
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);   
			// Cleared once the cell is built, so the next polyp's checkbox and hidden input do not
			// join this one's.
			list.clear();
			select = new classSelectHtmlObject("sede_lesione1");			   
			select.addAttribute("style", "width:100%");
			// Reloads arr_sede_lesione before it is read for site 1; the same call is repeated
			// before sites 2 and 3.
			clisma.sede_lesione();
			// Same index-as-value rule as the access mode list, matched against sede_lesione1.
			for(int i=0;i<clisma.arr_sede_lesione.size();i++) 
				if (String.valueOf(clisma.sede_lesione1).equalsIgnoreCase(String.valueOf(clisma.arr_sede_lesione.indexOf(clisma.arr_sede_lesione.get(i).toString()))))
					select.addOption(String.valueOf(clisma.arr_sede_lesione.indexOf(clisma.arr_sede_lesione.get(i).toString())), clisma.arr_sede_lesione.get(i).toString(),true);
				else
					select.addOption(String.valueOf(clisma.arr_sede_lesione.indexOf(clisma.arr_sede_lesione.get(i).toString())), clisma.arr_sede_lesione.get(i).toString(),false);
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) 
					select.setDisabled(true);
			}
			td = new classColDataTable("TD", "", select.toString());		   
			td.addAttribute("class", "classTdField");
			listaCol.add(td);
			// A missing size is shown as an empty box instead of the text "null".
			if (clisma.dimensione_lesione1	==null)
				clisma.dimensione_lesione1="";	
			in = new classInputHtmlObject("text", "dimensione_lesione1",clisma.dimensione_lesione1,"10", "5");		 
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) {
					in.setDisabled(true);
			    }
			}
			// On leaving the box, a non-numeric entry is cleared and focus returns to the box;
			// JavaScript's isNaN treats an empty string as a number, so an empty box passes.
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)){alert(ritornaJsMsg('alert_number')); this.value='';this.focus();}");
			td = new classColDataTable("TD", "", in);			   
			td.addAttribute("class", "classTdField");
			td.addAttribute("align","center");
			listaCol.add(td);   
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);						   
			listaCol.clear();   
			//polipo2////////////////////////////////////////////////////////////////////////////////////////////
			label = new classLabelHtmlObject("", "", "2p");		 
			in = new classInputHtmlObject("checkbox", "polipo2", "");		 
			// Same handler as polyp 1, writing into hpolipo2 and passing 2 to azzera_clisma.
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpolipo2.value = this.checked ? 'S' : 'N';azzera_clisma(2);");
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) {
					in.setDisabled(true);
			    }
			}
			if(clisma.polipo2!= null)
				if (clisma.polipo2.equalsIgnoreCase("S"))
					in.setChecked(true);
			list.add(in.toString()+label.toString());
			inh = new classInputHtmlObject("hidden", "hpolipo2", "");
			list.add(inh);
			td = new classColDataTable("TD", "", list);			   
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			list.clear();
			select = new classSelectHtmlObject("sede_lesione2");			   
			select.addAttribute("style", "width:100%");
			clisma.sede_lesione();
			// Same index-as-value rule, matched against sede_lesione2.
			for(int i=0;i<clisma.arr_sede_lesione.size();i++) 
				if (String.valueOf(clisma.sede_lesione2).equalsIgnoreCase(String.valueOf(clisma.arr_sede_lesione.indexOf(clisma.arr_sede_lesione.get(i).toString()))))
					select.addOption(String.valueOf(clisma.arr_sede_lesione.indexOf(clisma.arr_sede_lesione.get(i).toString())), clisma.arr_sede_lesione.get(i).toString(),true);
				else
					select.addOption(String.valueOf(clisma.arr_sede_lesione.indexOf(clisma.arr_sede_lesione.get(i).toString())), clisma.arr_sede_lesione.get(i).toString(),false);
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) 
					select.setDisabled(true);
			}
			td = new classColDataTable("TD", "", select.toString());		   
			td.addAttribute("class", "classTdField");
			listaCol.add(td);
			if (clisma.dimensione_lesione2	==null)
				clisma.dimensione_lesione2="";
			in = new classInputHtmlObject("text", "dimensione_lesione2",clisma.dimensione_lesione2,"10", "5");		 
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) {
					in.setDisabled(true);
			    }
			}
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)){alert(ritornaJsMsg('alert_number')); this.value='';this.focus();}");
			td = new classColDataTable("TD", "", in);			   
			td.addAttribute("class", "classTdField");
			td.addAttribute("align","center");
			listaCol.add(td);   
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);						   
			listaCol.clear();   
			//polipo3//////////////////////////////////////////////////////////////////////////////////////////////////
			label = new classLabelHtmlObject("", "", "3p");		 
			in = new classInputHtmlObject("checkbox", "polipo3", "");		 		 
			// Here the disabling check runs before the onClick is added, unlike polyps 1 and 2;
			// both orders give the same control.
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) {
					in.setDisabled(true);
			    }
			}
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.hpolipo3.value = this.checked ? 'S' : 'N';azzera_clisma(3);");
			if(clisma.polipo3!= null)
				if (clisma.polipo3.equalsIgnoreCase("S"))
					in.setChecked(true);
			list.add(in.toString()+label.toString());
			inh = new classInputHtmlObject("hidden", "hpolipo3", "");
			list.add(inh);
			td = new classColDataTable("TD", "", list);			   
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			list.clear();
			select = new classSelectHtmlObject("sede_lesione3");			   
			select.addAttribute("style", "width:100%");
			clisma.sede_lesione();
			// Same index-as-value rule, matched against sede_lesione3.
			for(int i=0;i<clisma.arr_sede_lesione.size();i++) 
				if (String.valueOf(clisma.sede_lesione3).equalsIgnoreCase(String.valueOf(clisma.arr_sede_lesione.indexOf(clisma.arr_sede_lesione.get(i).toString()))))
					select.addOption(String.valueOf(clisma.arr_sede_lesione.indexOf(clisma.arr_sede_lesione.get(i).toString())), clisma.arr_sede_lesione.get(i).toString(),true);
				else
					select.addOption(String.valueOf(clisma.arr_sede_lesione.indexOf(clisma.arr_sede_lesione.get(i).toString())), clisma.arr_sede_lesione.get(i).toString(),false);
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) 
					select.setDisabled(true);
			}
			td = new classColDataTable("TD", "", select.toString());		   
			td.addAttribute("class", "classTdField");
			listaCol.add(td);
			if (clisma.dimensione_lesione3	==null)
				clisma.dimensione_lesione3="";
			in = new classInputHtmlObject("text", "dimensione_lesione3",clisma.dimensione_lesione3,"10", "5");		 
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) {
					in.setDisabled(true);
			    }
			}
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)){alert(ritornaJsMsg('alert_number')); this.value='';this.focus();}");
			td = new classColDataTable("TD", "", in);			   
			td.addAttribute("class", "classTdField");
			td.addAttribute("align","center");
			listaCol.add(td);   
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);	
			listaCol.clear(); 
			//numero_polipi
			label = new classLabelHtmlObject("", "", "np");					   
			td = new classColDataTable("TD", "", label);			   
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			// A null count is rendered as an empty box; the same numeric check on blur applies.
			if (clisma.numero_polipi	==null)
				clisma.numero_polipi="";
			in = new classInputHtmlObject("text", "numero_polipi",clisma.numero_polipi,"20", "5");		 
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) {
					in.setDisabled(true);
			    }
			}
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)){alert(ritornaJsMsg('alert_number')); this.value='';this.focus();}");
			td = new classColDataTable("TD", "", in);			   
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("colspan", "2");
			listaCol.add(td); 
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);						   
			listaCol.clear();   		
			//data_indicazione_conclusione
			label = new classLabelHtmlObject("", "", "dic");					   
			td = new classColDataTable("TD", "", label);			   
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			// The stored value is read as yyyyMMdd, with characters 0 to 3 the year, 4 to 5 the
			// month and 6 to 7 the day, and is rewritten as dd/MM/yyyy. A stored value shorter
			// than eight characters throws StringIndexOutOfBoundsException, which the catch below
			// handles.
			if (clisma.data_indicazione_conclusione	==null)
				clisma.data_indicazione_conclusione="";
			else
				clisma.data_indicazione_conclusione= clisma.data_indicazione_conclusione.substring(6,8)+"/"+ clisma.data_indicazione_conclusione.substring(4,6)+"/"+clisma.data_indicazione_conclusione.substring(0,4);
			in = new classInputHtmlObject("text", "data_indicazione_conclusione",clisma.data_indicazione_conclusione,"20", "10");		 
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) {
					in.setDisabled(true);
			    }
			}
			// The client-side formatta function receives the input and the message key
			// 'alert_data' when focus leaves the date box.
			in.addAttribute("onBlur", "javascript:formatta(this, 'alert_data');");
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("colspan", "2");
			listaCol.add(td);   
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);						   
			listaCol.clear(); 
			//indicazioni_conclusioni
			label = new classLabelHtmlObject("", "", "ic");					   
			td = new classColDataTable("TD", "", label);			   
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			select = new classSelectHtmlObject("indicazioni_conclusioni");			   
			select.addAttribute("style", "width:70%");
			// Loads arr_indicaz_conclus and indicazioni_conclusioni, which the loop that follows
			// needs.
			clisma.indicaz_conclus();
			// Same index-as-value rule, matched against indicazioni_conclusioni.
			for(int i=0;i<clisma.arr_indicaz_conclus.size();i++) 
				if (String.valueOf(clisma.indicazioni_conclusioni).equalsIgnoreCase(String.valueOf(clisma.arr_indicaz_conclus.indexOf(clisma.arr_indicaz_conclus.get(i).toString()))))
					select.addOption(String.valueOf(clisma.arr_indicaz_conclus.indexOf(clisma.arr_indicaz_conclus.get(i).toString())), clisma.arr_indicaz_conclus.get(i).toString(),true);
				else
					select.addOption(String.valueOf(clisma.arr_indicaz_conclus.indexOf(clisma.arr_indicaz_conclus.get(i).toString())), clisma.arr_indicaz_conclus.get(i).toString(),false);
			if (!operazione_su_db.equalsIgnoreCase("INS")) {
				if (readonly||operazione_su_db.equalsIgnoreCase("READONLY")) 
					select.setDisabled(true);
			}
			td = new classColDataTable("TD", "", select.toString());		   
			td.addAttribute("class", "classTdField");
			td.addAttribute("colspan", "2");
			listaCol.add(td);
			tr = new classRowDataTable("", listaCol);			   
			listaRow.add(tr);						   
			listaCol.clear(); 
			// Wraps every collected row in one table only after all rows have been built without
			// an exception.
			table = new classDataTable("classDataEntryTable", listaRow);
			// Three columns match the label-plus-colspan-2 rows and the three-cell polyp rows.
			table.addAttribute("cols", "3");
		} catch (Exception e) {
			e.printStackTrace();
			// Logs the exception message at level 3; no exception leaves the method, and the
			// caller gets the fallback string below.
			log.writeLog(e.getMessage(), 3);
		}
		// Returns an empty string when the table was never built, so the caller always receives a
		// non-null string.
		return table == null ? "" : table.toString();
}
}
