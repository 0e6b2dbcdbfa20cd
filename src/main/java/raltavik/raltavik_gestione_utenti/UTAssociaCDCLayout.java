/*
 * Renders a full HTML page for linking cost centres to a web user: one multi-select holds the
 * codes still available, a second holds the codes chosen, and each is filled from its own query on
 * radsql.centri_di_costo. writeHtml drives everything. It builds the head, then a POST form whose
 * parts come in order from creaHeader, the first list, creaMiddleHeader, the second list and
 * creaFooter. The operazione given to the constructor and the star-separated codes given to
 * writeHtml decide the text of both queries. Each failure is rethrown as RaltavikHttpException,
 * carrying only the original message.
 */
package raltavik.raltavik_gestione_utenti;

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
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.lang.strFunctions;
import raltavik.sql.TableColumn;
import raltavik.sql.TableResultSet;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class UTAssociaCDCLayout {
	private Document document = null;
	private classHeadHtmlObject testata = null;		
	private Body corpoHtml = null;	
	private classLabelHtmlObject label = null;
	private classFormHtmlObject form = null;
	private classDataTable table = null;		
	private classRowDataTable tr=null;		
	private classColDataTable td=null;
	private baseUser logged_user = null;
	private String operazione = null;
	/**
	 * Quoted, comma-separated code list built in writeHtml and spliced into both queries; it
	 * starts empty and is only appended to.
	 */
	private String centri_di_costo = "";
	private String query_elenco_cdc = null;
	private String query_cdc_scelti = null;
	private ServletContext context = null;
	private HttpSession session = null;
	private HttpServletRequest request = null;
	
	public UTAssociaCDCLayout(){
		
	}
	
	/**
	 * logged_user must carry a usable db, since writeHtml opens both queries through
	 * logged_user.db. context, request and session are only passed on to the include lookups.
	 */
	public UTAssociaCDCLayout(baseUser logged_user,String operazione,HttpSession session,ServletContext context,HttpServletRequest request){
		this.logged_user = logged_user;
		this.operazione = operazione;
		this.session = session;
		this.context = context;
		this.request = request;
	}
	
	/**
	 * Returns two header bars in sequence: the page title, then the title of the available list.
	 * The second bar has an include button that calls aggiungi_elemento('M'), the same handler as
	 * a double click on the first list. It reassigns the shared label field.
	 */
	private String creaHeader() throws RaltavikHttpException{
		String returnString = "";
		try {
			label=new classLabelHtmlObject("","","associa_cdc");
			classTabHeaderFooter testata =new classTabHeaderFooter(label);
			label=new classLabelHtmlObject("","","sel_cdc");
			classTabHeaderFooter testata_2=new classTabHeaderFooter(label);
			testata_2.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:aggiungi_elemento('M');","includi","").toString());
			returnString = testata.toString() + testata_2.toString();
		}catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		return returnString;
	}
	
	/**
	 * Header bar placed between the two lists; its exclude button calls rimuovi_elemento(), as a
	 * double click on the second list does.
	 */
	private String creaMiddleHeader() throws RaltavikHttpException{
		String returnString = "";
		try {
			label=new classLabelHtmlObject("","","cdc_associati");
			classTabHeaderFooter testata_3=new classTabHeaderFooter(label);
			testata_3.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:rimuovi_elemento();","escludi","").toString());
			returnString = testata_3.toString();
		}catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		return returnString;
	}
	
	
	/**
	 * Footer bar switched to footer style classes, carrying a save button that calls invia() and a
	 * close button that calls chiudi().
	 */
	private String creaFooter() throws RaltavikHttpException{
		String returnString = "";
		try {
			classTabHeaderFooter footer=new classTabHeaderFooter("&nbsp;");
			footer.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
			classDivButton Button1 = new classDivButton("","pulsante","javascript:invia();","registra","");
			classDivButton Button2 = new classDivButton("","pulsante","javascript:chiudi();","chiudi","");
			footer.addColumn("classButtonHeader",Button1.toString());
			footer.addColumn("classButtonHeader",Button2.toString());				
			returnString = footer.toString();		
		}catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		return returnString;
	}
	
	/**
	 * cdcSelezionati must not be null, because it is split before any null test. In the query
	 * branches, the text "undefined" or an empty string counts as no selection.
	 */
	public String writeHtml(String webuser,String cdcSelezionati) throws RaltavikHttpException
	{
		document = new Document();
		corpoHtml = new Body();
		
		try{
			// la creo con un oggetto vuoto
			testata=new classHeadHtmlObject();
			// Adds two include blocks: first the shared "Default" set, then the set keyed by this
			// class's full name.
			testata.addElement(classTabExtFiles.getIncludeString(logged_user,"","Default",context,request,session));
			testata.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),context,request,session));
			document.setHead(testata);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		Title t=new Title("Associazione CDC all'utente");
		document.setTitle(t);
		
		try {
			classJsObject myjso=new classJsObject();
			//METTO L'ARRAY JAVASCRIPT NELLA TESTATA
			String jsStringESAA=null;
			jsStringESAA = myjso.getArrayLabel("AssociaCdc",logged_user);
			document.appendHead(jsStringESAA);
 
			//imposto le specifiche del Body
			corpoHtml.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);");
			corpoHtml.addAttribute("class","body");
				
			form = new classFormHtmlObject("frmesa","","POST");
			form.appendSome(this.creaHeader()); //creo l'header della maschera
			
			classSelectHtmlObject select=new classSelectHtmlObject("lst_dispoesa");
			select.setMultiple(true);
			select.addAttribute("size","10");
			select.addAttribute("id","oEsa_In");
			select.addEvent("ondblClick","javascript:aggiungi_elemento('M');");
			Object esaper=null;
			//apro il resultset ed eseguo una query per andare a recuperare i CDC non ancora selezionati per quell'utente
			TableResultSet trs=new TableResultSet();
			//sistemo la stringa CDC ricevuta dal client, essa è formata da una stringa di codici separati da *
			String arrayStr[] = cdcSelezionati.split("[*]");
			// Each code is wrapped in single quotes, with embedded quotes doubled, and the codes
			// are joined by commas, so A*B'C gives 'A','B''C'. An empty string splits into one
			// empty element and gives ''.
			for (int i =0; i< arrayStr.length; i++){ 
				 centri_di_costo += "\'" + arrayStr[i].replace("'", "''") + "\'";
				 if(i != arrayStr.length - 1 )
					 centri_di_costo += ",";
			}
			
			// INS lists active centres minus the passed codes. Any other operazione lists centres
			// not yet linked to webuser in web_cdc, minus the passed codes.
			if(operazione.equalsIgnoreCase("INS")){ // se devo creare qualcosa
				query_elenco_cdc = "select cod_cdc from radsql.centri_di_costo where attivo = 'S' ";
				if(cdcSelezionati != null && !cdcSelezionati.equalsIgnoreCase("undefined") && !cdcSelezionati.equalsIgnoreCase(""))
					query_elenco_cdc += " and cod_cdc not in (" + centri_di_costo +")";
			}else { // se devo modificare
				query_elenco_cdc = "select cod_cdc from radsql.centri_di_costo where cod_cdc not in " ;
				query_elenco_cdc += " (select reparto from web_cdc where webuser = " + strFunctions.putStringUpd(webuser) + ")";
				if(cdcSelezionati != null && !cdcSelezionati.equalsIgnoreCase("undefined") && !cdcSelezionati.equalsIgnoreCase(""))
					query_elenco_cdc += " and cod_cdc not in (" + centri_di_costo +")";
				else{
					// MOD with an empty string replaces the whole query, dropping the web_cdc
					// exclusion, so every centre is listed; "undefined" keeps that exclusion.
					if(operazione.equalsIgnoreCase("MOD") ){
						if(cdcSelezionati.equalsIgnoreCase(""))
							query_elenco_cdc = "select cod_cdc from radsql.centri_di_costo";
					}			
				}
			}	
			trs.getResultSet(logged_user.db.getWebConnection(), query_elenco_cdc);
			//capisco quante sono le righe
			TableColumn myColumn=new TableColumn();
			// The array is sized by running the same query a second time through TableColumn to
			// count its rows. It is then filled in order from the first result set.
			myColumn.getNumberRows(logged_user.db.getWebConnection(), query_elenco_cdc);
			String codes[]=new String[Integer.parseInt(String.valueOf(myColumn.numberRows))];
			myColumn.close();
			//popolo la select con le option
			int i=0;
			while(trs.rs.next()){
				codes[i]=trs.rs.getString("cod_cdc");
				i++;
			}
			trs.close();
			// Each option uses the code as both its value and its visible text.
			for(i=0;i<codes.length;i++)
				select.addOption(codes[i].toString(),codes[i].toString());
			//creo la tabell di DataEntry Popolata con la select creatat in precedenza
			td=new classColDataTable("TD","100%",select);
			td.addAttribute("align","center");
			tr=new classRowDataTable("classTdField",td);
			table= new classDataTable("classDataEntryTable",tr);
			form.appendSome(table.toString());
			
			//creo l'header
			form.appendSome(this.creaMiddleHeader()); 
				
			//creo la seconda lista che una volta  premuto invio tornerà sul server contenente le scelte dell'utente
			
			select=new classSelectHtmlObject("lst_seleesa");
			select.setMultiple(true);
			select.addAttribute("size","10");
			select.addAttribute("id","oEsa_Out");
			select.addEvent("ondblClick","javascript:rimuovi_elemento();");
			esaper=null;
			//apro il resultset ed eseguo una query per andare a recuperare i CDC selezionati per quell'utente
			trs=new TableResultSet();
			query_cdc_scelti = "select cod_cdc from radsql.centri_di_costo" ;
			// With a selection, the second list shows exactly the passed codes, whatever the
			// operazione. Otherwise it shows the centres linked to webuser in web_cdc.
			if(cdcSelezionati != null && !cdcSelezionati.equalsIgnoreCase("undefined") && !cdcSelezionati.equalsIgnoreCase("")){
				if(operazione.equalsIgnoreCase("INS")){
					query_cdc_scelti += " where cod_cdc  in (" + centri_di_costo +")";
				}else{
					query_cdc_scelti += " where cod_cdc in (" + centri_di_costo +")";				
				}
			}else{
				query_cdc_scelti += " where cod_cdc  in (select reparto from web_cdc where webuser = " + strFunctions.putStringUpd(webuser) + ")";
				// For MOD with an empty string, centri_di_costo is '', so this adds cod_cdc = ''
				// to the linked-centre filter.
				if(operazione.equalsIgnoreCase("MOD") ){
					if(cdcSelezionati.equalsIgnoreCase(""))
						query_cdc_scelti += " and cod_cdc = " + centri_di_costo ;
				}			
			}
			trs.getResultSet(logged_user.db.getWebConnection(), query_cdc_scelti);
			//capisco quante sono le righe
			myColumn=new TableColumn();
			myColumn.getNumberRows(logged_user.db.getWebConnection(), query_cdc_scelti);
			codes=new String[Integer.parseInt(String.valueOf(myColumn.numberRows))];
			myColumn.close();
			//popolo la select con le option
			i=0;
			while(trs.rs.next()){
				codes[i]=trs.rs.getString("cod_cdc");
				i++;
			}
			trs.close();
			for(i=0;i<codes.length;i++)
				select.addOption(codes[i].toString(),codes[i].toString());
			//creo la tabell di DataEntry Popolata con la select creatat in precedenza
			td=new classColDataTable("TD","100%",select);
			td.addAttribute("align","center");
			tr=new classRowDataTable("classTdField",td);
			table= new classDataTable("classDataEntryTable",tr);
			form.appendSome(table.toString());
			// elementi di appoggio necessari all'immissione al lato server dei dati necessari
			classInputHtmlObject sName05 = new classInputHtmlObject("hidden","webuser", "");				
			classInputHtmlObject sName06 = new classInputHtmlObject("hidden","codici", "");
			form.appendSome(sName05);
			form.appendSome(sName06);
			
			
			//Creo il footer ovvero i bottoni registra e chiudi
			form.appendSome(this.creaFooter());
			
			//appendo il form nel body 
			corpoHtml.addElement(form.toString());
			  
			
			// Applies the context-menu handling to the body before the body is attached to the
			// document.
			classJsObject.setNullContextMenuEvent(corpoHtml,logged_user);
			document.setBody(corpoHtml);
			// Appended after setBody, so the setPage call sits after the form markup.
			document.appendBody("<SCRIPT>setPage(document);</SCRIPT>");
				
			return document.toString();
			} catch (Exception e) {
				e.printStackTrace();
				throw new RaltavikHttpException(e.getMessage());
			}		
	}
	  
}
