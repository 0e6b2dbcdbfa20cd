/*
 * Builds an HTML filter page that lists origin types, the rows of VIEW_TAB_PRO, as checkboxes,
 * each pre-checked when its code appears in the request's hFilProv list. creaPagina reads the view
 * into two parallel lists of codes and descriptions. creaTabellaDati then lays them out in a
 * table, adds a button bar, attaches the head from creaTestata and renders the whole Document to a
 * string. The request, session, context and user captured by the constructor are shared by all
 * methods. Page-building errors are logged rather than thrown, so callers get null or a partly
 * built head instead of an exception.
 */
package worklist;

import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.TableResultSet;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;

import whale.core.Global;

public class CTipoProvenienze
{
	private ServletContext context = null;
	private HttpServletRequest request = null;
	private HttpSession session = null;

        /**
         * Taken from the session once; creaPagina uses its db connection for the query, and
         * creaTestata passes it to the include and label builders.
         */
        private baseUser logged_user = null;
	private ElcoLoggerInterface logInterface = null;

	
	////////////////////////////////////////////////////////////////////////////////////////////////
	//  COSTRUTTORE
	////////////////////////////////////////////////////////////////////////////////////////////////
	public CTipoProvenienze(ServletContext context, HttpServletRequest request, HttpSession session)
	{
		this.context = context;
		this.request = request;
		this.session = session;
                this.logged_user = Global.getUser(session);
                this.logInterface = new ElcoLoggerImpl(this.getClass().getName());
	}


	/**
	 * Collects the head elements in this order: includes under the "Default" key, includes keyed
	 * by this class name, then the JavaScript label array for "CTipoProvenienze". An exception
	 * stops the remaining additions, but the head gathered so far is still returned.
	 */
	public Head creaTestata()
	{
                String nomeBottoni = "Default";


                classJsObject jsPart = new classJsObject();
                classHeadHtmlObject testataHtmlObj = new classHeadHtmlObject();

		try
		{
                        //Carico i files esterni
			testataHtmlObj.addElement(classTabExtFiles.getIncludeString(this.logged_user, "", nomeBottoni, this.context, this.request, this.session));

                        testataHtmlObj.addElement(classTabExtFiles.getIncludeString(this.logged_user, "", this.getClass().getName(), this.context, this.request, this.session));

                        //Carico in memoria gli array delle label
                        testataHtmlObj.addElement(jsPart.getArrayLabel("CTipoProvenienze", this.logged_user));
		}
		catch (Exception eTesta)
                {
                      this.logInterface.error(eTesta.getMessage(), eTesta);
                }

		return testataHtmlObj;
	}


        /**
         * Returns the full page HTML, or null when the query or the layout fails. The two lists
         * stay index-aligned because each row adds to both.
         */
        public String creaPagina(Document docHtml)
	{
		String pagina = null;

		TableResultSet rs = null;
                String sql = null;
                
                String get_DES_PRO = null;
                String get_INT_EST = null;

                ArrayList INT_EST = new ArrayList();
		ArrayList DESCRIZIONE = new ArrayList();

		try
		{
                	rs = new TableResultSet();
                        sql = "SELECT INT_EST, DESCRIZIONE " +
                        "FROM VIEW_TAB_PRO";

                        rs.getResultSet(this.logged_user.db.getDataConnection(), sql);

                	// Rows are appended in the order the view returns them, since the query has no
                	// ORDER BY, and that order becomes the index i used in every checkbox and
                	// field name.
                	while (rs.rs.next())
                        {
                                get_INT_EST = rs.rs.getString("INT_EST");
                                get_DES_PRO = rs.rs.getString("DESCRIZIONE");
				
				INT_EST.add(get_INT_EST);
				DESCRIZIONE.add(get_DES_PRO);
                        }

                        //Crea la parte centrale della pagina
			pagina = this.creaTabellaDati(INT_EST, DESCRIZIONE, docHtml);
		}
		catch(Exception err)
		{
                	// The SQL text is logged with the error so the failing query can be
                	// identified.
                	this.logInterface.error(err.getMessage() + " -- QUERY: " + sql, err);
		}
		finally
		{
                	try
                	{
                		// Closed in finally so the result set is released whether the loop or the
                		// table build throws.
                		if (rs != null) rs.close();
                	}
                	catch(Exception eClose)
                	{
                		this.logInterface.error(eClose.getMessage(), eClose);
                	}
		}

		return pagina;
	}


        /**
         * Returns true when labelProv equals one token of the comma-separated prm_filProv; a null
         * filter or no match gives false. The caller wraps the code in single quotes, so the
         * filter must hold quoted codes: with hFilProv "'A','B'", the label "'B'" matches the
         * second token.
         */
        private boolean controlloTipoProvenienzeChecked(String prm_filProv, String labelProv)
	{
		boolean esiste = false;

                int i = 0;
		int ltoken = 500;
                String dirseq = null;
                String[] vettToken = null;

                if (prm_filProv != null)
		{
                        vettToken = CUtility.compactStr(prm_filProv, ',', ltoken);
		}
                  
                if (vettToken != null)
		{
                	// Reads tokens until the first null entry of the array, returning at the first
                	// match.
                	while ((dirseq = vettToken[i]) != null)
			{
				try
                                {
                                	if (dirseq.equals(labelProv))
                                        {
                                        	esiste = true;
                                                return(esiste);
                                        }
				}
				catch(NumberFormatException nfe)
                                {
                                       this.logInterface.error(nfe.getMessage() + " -- ELENCO PROVENIENZE DELL'UTENTE: " + prm_filProv + " -- TIPO PROVENIENZA DELLA PAGINA: " + labelProv, nfe);
				}
                                
				i++;
			}
		}

		return(esiste);
	}


        /**
         * Spreads the items round-robin over anchor+1 rows, each item adding a checkbox cell and a
         * clickable label cell. It then wraps the table with a title and a button bar in a POST
         * form and renders the complete document.
         */
        private String creaTabellaDati(ArrayList INT_EST, ArrayList DESCRIZIONE, Document docHtml)
	{
		String paginaHtml = null;

                int cCol = 3;

		int cGroup = 0;

		//Oggetti tabella
                classFormHtmlObject form_tipoProvenienze = null;
                classRowDataTable riga_tipoProvenienza = null;
		classColDataTable col_tipoProvenienza = null;
		classDataTable tabella_tipoProvenienze = null;
		classTabHeaderFooter tabella_pulsanti = null;
		classLabelHtmlObject titolo_pagina = null;

		//Oggetti interni alla tabella
		classInputHtmlObject chkBox_tipoProvenienza = null;
		classInputHtmlObject hidden_descrizioneProvenienza = null;

		Body corpoHtml = new Body();

		form_tipoProvenienze = new classFormHtmlObject("form", "", "POST");

                tabella_pulsanti = new classTabHeaderFooter("&nbsp;");

		try
		{
                        //Leggo dalla request il filtro delle provenienze
                        String prm_filProv = this.request.getParameter("hFilProv");

                        int max_element = INT_EST.size();
                        // Integer division; the number of rows is anchor+1. With 7 items anchor is
                        // 2, so cGroup cycles 0,1,2 and the rows hold items {0,3,6}, {1,4} and
                        // {2,5}. With fewer than 3 items anchor is 0, and every item lands in one
                        // row.
                        int anchor = Math.abs(max_element/cCol);

			ArrayList vettRiga_tipoProvenienze = new ArrayList();
			ArrayList vett_tipoProvenienze = new ArrayList();

                        if (max_element > 0)
			{
                		for (int i = 0; i < max_element; i++)
				{
                	        	String get_intEstTipoProvenienza = (String)INT_EST.get(i);

					try
                                        {
                        			// Reuses the row for this group if it already exists; on the
                        			// first pass the out-of-range get throws, and a new row is
                        			// made instead.
                        			riga_tipoProvenienza = (classRowDataTable)vettRiga_tipoProvenienze.get(cGroup);
                                        }
					catch(Exception eset)
                                        {
                        			riga_tipoProvenienza = new classRowDataTable("",vett_tipoProvenienze);
                                        }

					// The checkbox value is the INT_EST code, and its name carries the index i,
					// which the hidden description and the label cell share.
					chkBox_tipoProvenienza = new classInputHtmlObject("checkbox", "chkTipoProv" + i, get_intEstTipoProvenienza);

					//Controllo se devo mettere il check o meno
					boolean flagChecked = this.controlloTipoProvenienzeChecked(prm_filProv, "'" + get_intEstTipoProvenienza + "'");
					if (flagChecked)
                                        {
						chkBox_tipoProvenienza.setChecked(true);
                                        }
					else
                                        {
						chkBox_tipoProvenienza.setChecked(false);
                                        }

					// Clicking either the checkbox or its label cell calls cambioCheck on the same
					// checkbox.
					chkBox_tipoProvenienza.addAttribute("onClick", "javascript:cambioCheck(document.all.chkTipoProv" + String.valueOf(i) + ");");

					col_tipoProvenienza = new classColDataTable("TD", "", chkBox_tipoProvenienza);
					// The description is posted alongside the checkbox under a matching
					// index-based name.
					hidden_descrizioneProvenienza = new classInputHtmlObject("hidden", "hdescrTipoProv" + String.valueOf(i), (String)DESCRIZIONE.get(i));
					col_tipoProvenienza.appendSome(hidden_descrizioneProvenienza);
               				col_tipoProvenienza.addAttribute("class","classTdFiltriField");
					col_tipoProvenienza.addAttribute("width", "1%");

					//Colonna TD contenuta con rowData sopra...
                                	riga_tipoProvenienza.addCol(col_tipoProvenienza);

					col_tipoProvenienza = new classColDataTable("TD","","");
					col_tipoProvenienza.addAttribute("id", "TdLabelTipoProv" + String.valueOf(i));
	               			col_tipoProvenienza.appendSome((String)DESCRIZIONE.get(i));
	               			col_tipoProvenienza.addAttribute("onClick", "javascript:cambioCheck(document.all.chkTipoProv" + String.valueOf(i) + ");");
               				col_tipoProvenienza.addAttribute("class","classTdFiltriLabel");

					//Colonna TD contenuta con rowData sopra...
                                	riga_tipoProvenienza.addCol(col_tipoProvenienza);

                			try
                                        {
                                		// Stores the row in the list only the first time its group
                                		// is visited; later visits fill the row already stored.
                                		vettRiga_tipoProvenienze.get(cGroup);
                                        }
					catch(Exception eset)
                                        {
	                        		vettRiga_tipoProvenienze.add(riga_tipoProvenienza);

                        		}

                        		// Moves to the next row, wrapping back to row 0 after the last
                        		// one, anchor.
                        		if (++cGroup > anchor)
                                        {	
                                        	cGroup = 0;
                        		}
				}
			}

                	tabella_tipoProvenienze = new classDataTable("classTableFiltri", vettRiga_tipoProvenienze);
             		vettRiga_tipoProvenienze.clear();

                	//Creo la barra dei pulsanti
                        tabella_pulsanti.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle", "classTabFooterDx");
                        tabella_pulsanti.addColumn("classTabHeaderMiddleFiltri", "<div><a id='LBL_CTRL'></a></div>");

                        // Each button is an empty anchor identified by an LBL_ id and bound to a
                        // JavaScript call: select all, deselect all, apply, or close the window.
                        tabella_pulsanti.addColumn("classButtonHeader", "<div class='pulsante'><a id='LBL_SELEZIONATUTTE' href='javascript:getSeldesel(true);'></a></div>");
                        tabella_pulsanti.addColumn("classButtonHeader", "<div class='pulsante'><a id='LBL_DESELEZIONATUTTE' href='javascript:getSeldesel(false);'></a></div>");

                        tabella_pulsanti.addColumn("classButtonHeader", "<div class='pulsante'><a id='LBL_APPLICA' href='javascript:applica();'></a></div>");
                        tabella_pulsanti.addColumn("classButtonHeader", "<div class='pulsante'><a id='LBL_ANNULLA' href='javascript:self.close();'></a></div>");

			titolo_pagina = new classLabelHtmlObject("", "", "label_titolo");
			// Inside the form, the title row comes first, then the data table, then the buttons.
			form_tipoProvenienze.appendSome(new classTabHeaderFooter(titolo_pagina).toString());
			form_tipoProvenienze.appendSome(tabella_tipoProvenienze);
                        form_tipoProvenienze.appendSome(tabella_pulsanti.toString());

			//Aggiungo il form con le tabelle al body
                	corpoHtml.addElement(form_tipoProvenienze.toString());

                	//Aggiungo sia il body che il header al documento html
                	docHtml.setHead(this.creaTestata());
                	// The head is built here, after the body, so the includes and the label array
                	// end up in the same document the body uses.
                	docHtml.setBody(corpoHtml);

                	//Richiamo la funzione JS di caricamento della pagina
                        docHtml.getHtml().addElement("<script>caricamento();</script>");

                	//Converto tutta la pagina Html in una stringa che conterra' l'output sulla risposta
                	paginaHtml = docHtml.toString();
		}
		catch(Exception eTable)
		{
                	this.logInterface.error(eTable.getMessage(), eTable);
		}

		return paginaHtml;
        }



}
