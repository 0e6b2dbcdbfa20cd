/*
 * Builds the HTML page for a search form over origin areas. The constructor reads three numeric
 * ids from the request. creaRicerca then assembles head includes, a label array, a title header, a
 * two-row search table, hidden fields and a footer with two buttons, and returns the whole
 * document as a string. The row builders share the label, td, in, tr and listaColonne fields, so
 * they must run one at a time on one instance. Both row builders empty listaColonne after making
 * their row, so the next one starts with no leftover cells.
 */
package raltavik.Tabelle.aree_provenienze;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CRicercaProvenienze 
{
	private classLabelHtmlObject label = null;
	private classColDataTable td = null;
	private classRowDataTable tr = null;
	private classDataTable  tableRic = null;
	private classInputHtmlObject in = null;
	private classFormHtmlObject form = null;
	/**
	 * Cells gathered for the row being built. Both row builders share it and empty it once their
	 * row is made.
	 */
	private ArrayList listaRighe = new ArrayList();
	private ArrayList listaColonne = new ArrayList();
	
	private CLogError log = null;
	private baseUser logged_user = null;
	
	private int iden_sala = 0;
	private int iden_mac = 0;
	private int iden_area = 0;
	
	/**
	 * Used as the colspan of the last cell in each search row.
	 */
	private static int numero_colonne = 6;
	private ServletContext   context = null;
	private HttpSession      session = null;
	private HttpServletRequest req   = null;
	
	
	public CRicercaProvenienze() {}
	
	/**
	 * Integer.parseInt throws NumberFormatException when iden_sala, iden_mac or iden_area is
	 * absent or not a whole number, so construction fails before any page is built. The log's
	 * class name is set here so that later errors carry this class's name.
	 */
	public CRicercaProvenienze(CLogError log, baseUser logged_user, HttpSession sessione, ServletContext servlet, HttpServletRequest req)
	{
		this.log         = log;
		this.log.setClassName("raltavik.Tabelle.aree_provenienze.CRicercaProvenienze");
		this.logged_user = logged_user;
		this.session     = sessione;
		this.context     = servlet;
		this.req         = req;
		this.iden_sala = Integer.parseInt(req.getParameter("iden_sala"));
		this.iden_mac = Integer.parseInt(req.getParameter("iden_mac"));
		this.iden_area = Integer.parseInt(req.getParameter("iden_area"));
	}
	
	
	// descrizione / codice
	private classRowDataTable creaRicercaPerCodiceDescr()
	{
		/* riga contenente la radio per ricercare sulla descrizione */
		// colonna contenente la radio / label
		td = new classColDataTable("TD", "", "");
		// Builds a single row of five cells: an empty leading cell, the descr label, a radio, the
		// codice label and a second radio. Both radios share the name tipo_ricerca, so the browser
		// lets only one of them be selected at a time.
		td.addAttribute("class", "classTdLabelNoWidth");
		
		listaColonne.add(td);
		
		label = new classLabelHtmlObject("", "", "descr");
		
		td = new classColDataTable("TD", "", label.toString());
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "10%");
		
		listaColonne.add(td);
		
		in = new classInputHtmlObject("radio", "tipo_ricerca", "");
		// Preselected, so the description search is the active choice when the page opens.
		in.setChecked(true);
		
		td = new classColDataTable("TD", "", in.toString());
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "10%");
		
		listaColonne.add(td);
		
		/* riga contenente la radio per ricercare sul codice */
		// colonna contenente la label / radio
		label = new classLabelHtmlObject("", "", "codice");
		
		td = new classColDataTable("TD", "", label.toString());
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "10%");
		
		listaColonne.add(td);
		
		in = new classInputHtmlObject("radio", "tipo_ricerca", "");
		
		td = new classColDataTable("TD", "", in.toString());
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "10%");
		// Only this final cell gets the colspan of 6.
		td.addAttribute("colspan", String.valueOf(this.numero_colonne));
		
		listaColonne.add(td);
		
		tr = new classRowDataTable("", listaColonne);
		// Emptied so that a later row builder starts from an empty list.
		listaColonne.clear();
		
		return tr;
	}
	
	
	/**
	 * Builds the row with the text_ricerca label and a text input 45 characters wide. Every key
	 * press in the input calls the page's intercetta_tasti script function.
	 */
	private classRowDataTable creaCampoRicerca()
	{
		/* riga contenente il campo per inserire il testo da ricercare */
		// colonna contenente la label / text per ricerca
		label = new classLabelHtmlObject("", "", "text_ricerca");
		
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "10%");
		
		listaColonne.add(td);
		
		in = new classInputHtmlObject("text", "text_ricerca", "");
		in.addAttribute("size", "45");
		in.addAttribute("onKeyPress", "javascript:intercetta_tasti();");
		
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "10%");
		td.addAttribute("colspan", String.valueOf(this.numero_colonne));
		
		listaColonne.add(td);
		
		tr = new classRowDataTable("", listaColonne);
		listaColonne.clear();
		
		return tr;
	}
	

	
	
	/**
	 * Builds the page in a fixed order: head includes, label array, body attributes, title header,
	 * search table, hidden fields and footer. If the includes fail, the error is logged and the
	 * page is still built without them. A RaltavikHttpException in the body part is logged at
	 * level 3, and whatever body exists so far is still returned.
	 */
	public String creaRicerca()
	{
		Document doc = new Document();
		Body bo = new Body();
		
		// labels
		classJsObject jsobj = null;
		
		try
		{
			classHeadHtmlObject head = new classHeadHtmlObject();
			
			// Adds two include strings: the shared Default set first, then one keyed by this
			// class's fully qualified name.
			head.addElement( classTabExtFiles.getIncludeString(logged_user, "", "Default", context, req, session) );
			
			head.addElement( classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), context, req, session) );
			
			doc.setHead( head );
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.log.writeError("raltavik.Tabelle.aree_provenienze.CRicercaProvenienze.creaRicerca(): errore include css, js: " + e.getMessage() );
		}
	
		// aggiunta delle labels della phs
		jsobj = new classJsObject();
		
		try 
		{
			// Adds the label array for GestioneAreaProvenienze. On load, the body calls fillLabels
			// with arrayLabelName and arrayLabelValue, then calls tutto_schermo, then puts focus
			// on text_ricerca.
			doc.appendHead( jsobj.getArrayLabel("GestioneAreaProvenienze", this.logged_user) );
			
			bo.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();document.form.text_ricerca.focus();");
			bo.addAttribute("class", "body");
			
			
			form = new classFormHtmlObject("form", "", "POST", "");
			
			tableRic = new classDataTable("classDataEntryTable");
		   
			// The free-text row comes first and the code/description choice row second.
			tableRic.addRow(this.creaCampoRicerca());
 
		    tableRic.addRow(this.creaRicercaPerCodiceDescr());
			
		    form.appendSome(this.creaHeader());
		    
			form.appendSome(tableRic.toString());
			
			// Echo the three ids read in the constructor so that they are posted back with the
			// form.
			form.appendSome(new classInputHtmlObject("hidden", "iden_sala", String.valueOf(iden_sala)));
			form.appendSome(new classInputHtmlObject("hidden", "iden_mac", String.valueOf(iden_mac)));
			form.appendSome(new classInputHtmlObject("hidden", "iden_area", String.valueOf(iden_area)));
			
			// where_condition, sub_select and order_by start empty here and are posted with the
			// form.
			form.appendSome(new classInputHtmlObject("hidden", "where_condition", ""));
			form.appendSome(new classInputHtmlObject("hidden", "sub_select", ""));
			form.appendSome(new classInputHtmlObject("hidden", "order_by", ""));
			
			
			form.appendSome(this.creaFooter());
			
			bo.addElement(form.toString());
			
			classJsObject.setNullContextMenuEvent( bo, this.logged_user );
		}
		catch (RaltavikHttpException e) 
		{
			e.printStackTrace();
			this.log.writeLog(e.getMessage(), 3);
		}
		
		// Sits outside both try blocks, so the body ends with a call to applica() even when
		// building the form failed.
		bo.addElement("<SCRIPT>applica();</SCRIPT>");
		
		doc.setBody(bo);
		
		return doc.toString();
	}
	
	
	/**
	 * Title bar whose text is the label_titolo label.
	 */
	private String creaHeader()
	{
		label = new classLabelHtmlObject("", "", "label_titolo");
    	
		classTabHeaderFooter header = new classTabHeaderFooter(label);
		
		return header.toString();
	}
	
	
	private String creaFooter()
	{
		// The footer text is a single non-breaking space. setClasses gives it the footer styles,
		// and each addColumn appends one button cell: applica calls the applica() script and
		// chiudi calls chiudi().
		classTabHeaderFooter footer = new classTabHeaderFooter("\u00a0");
	    
		footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
		
		// bottone applica
		classDivButton div = new classDivButton("", "pulsante", "javascript:applica();", "applica", "");
		footer.addColumn("classButtonHeader", div.toString());
		
		// bottone chiudi
		div = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
		footer.addColumn("classButtonHeader", div.toString());
		
		return footer.toString(); 
	}
	
}
