/*
 * Renders the collapsible patient-data section of a request form as HTML from the values in a
 * baseRichieste. crea_layer builds a header whose title and button both toggle the div
 * 'div_dati_paz'. It then fills a two-column table row by row: a label cell at 30% width and an
 * input cell at 70%. Each row is built in its own try block, so an error is printed and logged and
 * that row is left out while the others are still built. The header markup and the div are joined
 * and returned, or null if the outer block fails.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classStringUtil;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CVisRichDatiPaziente
{
	private HttpSession session=null;
	private HttpServletRequest   request=null;
	private ServletContext context=null;

    public CVisRichDatiPaziente(){
    }

    /**
     * Stores the request, context and session; crea_layer itself only reads campi, readOnly and
     * log.
     */
    public CVisRichDatiPaziente(HttpServletRequest req, ServletContext cont, HttpSession sess){
          session=sess;
          context=cont;
          request=req;
    }

	/** crea il layer dei dati paziente */
	public String crea_layer(baseRichieste campi,boolean readOnly,CLogError log)
	{

		// Stays null unless the table and header are rendered, so a failure in the outer block,
		// for instance a header that could not be built, makes the method return null.
		String ritorno            = null;
		classAHtmlObject oA                   = null;
		classLabelHtmlObject oLabel           = null;
		classInputHtmlObject oInput           = null;
		classColDataTable oColDataTable       = null;
		classRowDataTable oRowDataTable       = null;
		classDataTable oDataTable             = null;
		// oCol collects the cells of the row being built and oRows the finished rows; oCol is
		// cleared after each row so the next section starts with no cells in it.
		ArrayList oCol                        = new ArrayList();
		ArrayList oRows                       = new ArrayList();
		classTabHeaderFooter oTabHeader       = null;
		classDivHtmlObject oDiv               = null;
		String data                           = "";

		try
		{
			try
			{
				oLabel = new classLabelHtmlObject("","","titolo");
				oLabel.addAttribute("onClick","javascript:ShowHideLayer('div_dati_paz');");
				// The title label and the button added below run the same ShowHideLayer call, so
				// either one toggles the div created next.
				oTabHeader = new classTabHeaderFooter(oLabel);
				// creo la DIV che gestisce il nascondi-mostra
				oDiv = new classDivHtmlObject("div_dati_paz","display='block'");
				// aggiungo l'icona di apertura/chiusura della tabella
				oTabHeader.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:ShowHideLayer('div_dati_paz');","ac","").toString());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				log.writeError("raltavik.GestioneRichieste.CVisRichDatiPaziente.crea_layer():creazione header Dati Paziente "+e.getMessage());
			}
			/* NOME */
			try
			{
				oLabel = new classLabelHtmlObject("","","paziente");
				oColDataTable = new classColDataTable("TD","",oLabel);
				oColDataTable.addAttribute("class","classTdLabelNoWidth");
				oColDataTable.addAttribute("width","30%");
				oCol.add(oColDataTable);
				// The birth date is printed only when campi.data is a non-empty string; otherwise
				// data stays "" and the name field shows just first and last name.
				if (campi!=null && campi.data!=null && !campi.data.equalsIgnoreCase(""))
				{
					// Reads campi.data as yyyyMMdd and rewrites it as dd/MM/yyyy, e.g. "19850312"
					// becomes "12/03/1985"; a value shorter than 8 characters makes substring
					// throw, and the catch below drops the whole name row.
					data = campi.data.substring(6,8)+"/"+campi.data.substring(4,6)+"/"+campi.data.substring(0,4);
				}
				// First name, last name and date are shown joined by spaces in one read-only
				// field; checkNull is applied to each part before joining.
				oInput = new classInputHtmlObject("text","paziente",classStringUtil.checkNull(campi.nome)+" "+classStringUtil.checkNull(campi.cogn)+" "+data,"80","");
				oInput.setReadOnly(true);
				oColDataTable = new classColDataTable("TD","",oInput);
				// The hidden fields nome, cogn and data_paz carry the three parts separately,
				// because the visible field holds them only as one joined string.
				oColDataTable.appendSome(new classInputHtmlObject("hidden","nome",classStringUtil.checkNull(campi.nome)));
				oColDataTable.appendSome(new classInputHtmlObject("hidden","cogn",classStringUtil.checkNull(campi.cogn)));
				oColDataTable.appendSome(new classInputHtmlObject("hidden","data_paz",classStringUtil.checkNull(data)));
				oColDataTable.addAttribute("class","classTdField");
				oColDataTable.addAttribute("width","70%");
				oCol.add(oColDataTable);
				oRows.add(new classRowDataTable("",oCol));
				oCol.clear();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				log.writeError("raltavik.GestioneRichieste.CVisRichDatiPaziente.crea_layer():paziente "+e.getMessage());
			}

			/* CODICE FISCALE */
			try
			{
				oLabel = new classLabelHtmlObject("","","cod_fisc");
				oColDataTable = new classColDataTable("TD","",oLabel);
				oColDataTable.addAttribute("class","classTdLabelNoWidth");
				oColDataTable.addAttribute("width","30%");
				oCol.add(oColDataTable);
				oInput = new classInputHtmlObject("text","cod_fisc",classStringUtil.checkNull(campi.cod_fisc),"80","");
				// Tax code, municipality and address are always read-only, whatever readOnly says;
				// only the patient status and the nosological number follow the readOnly flag.
				oInput.setReadOnly(true);
				oColDataTable = new classColDataTable("TD","",oInput);
				oColDataTable.addAttribute("class","classTdField");
				oColDataTable.addAttribute("width","70%");
				oCol.add(oColDataTable);
				oRows.add(new classRowDataTable("",oCol));
				oCol.clear();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				log.writeError("raltavik.GestioneRichieste.CVisRichDatiPaziente.crea_layer(): codice fiscale "+e.getMessage());
			}

			/* COMUNE RESIDENZA */
			try
			{
				oLabel = new classLabelHtmlObject("","","com_res");
				oColDataTable = new classColDataTable("TD","",oLabel);
				oColDataTable.addAttribute("class","classTdLabelNoWidth");
				oColDataTable.addAttribute("width","30%");
				oCol.add(oColDataTable);
				oInput = new classInputHtmlObject("text","com_res",classStringUtil.checkNull(campi.com_res),"80","");
				oInput.setReadOnly(true);
				oColDataTable = new classColDataTable("TD","",oInput);
				oColDataTable.addAttribute("class","classTdField");
				oColDataTable.addAttribute("width","70%");
				oCol.add(oColDataTable);
				oRows.add(new classRowDataTable("",oCol));
				oCol.clear();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				log.writeError("raltavik.GestioneRichieste.CVisRichDatiPaziente.crea_layer(): comune di residenza"+e.getMessage());
			}
			/* INDIRIZZO */
			try
			{
				oLabel = new classLabelHtmlObject("","","indirizzo");
				oColDataTable = new classColDataTable("TD","",oLabel);
				oColDataTable.addAttribute("class","classTdLabelNoWidth");
				oColDataTable.addAttribute("width","30%");
				oCol.add(oColDataTable);
				oInput = new classInputHtmlObject("text","indirizzo",classStringUtil.checkNull(campi.indir),"80","");
				oInput.setReadOnly(true);
				oColDataTable = new classColDataTable("TD","",oInput);
				oColDataTable.addAttribute("class","classTdField");
				oColDataTable.addAttribute("width","70%");
				oCol.add(oColDataTable);
				oRows.add(new classRowDataTable("",oCol));
				oCol.clear();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				log.writeError("raltavik.GestioneRichieste.CVisRichDatiPaziente.crea_layer():indirizzo "+e.getMessage());
			}

			/* STATO PAZIENTE */
			try
			{
				oColDataTable = new classColDataTable("TD","","");
				oColDataTable.addAttribute("class","classTdLabel");
				oColDataTable.addAttribute("width","30%");
				// This row's label is a link instead of a plain label: clicking it runs
				// apri_scan_db on TAB_SPAZ with the current content of the stato_paziente field.
				oA = new classAHtmlObject("javascript:apri_scan_db('TAB_SPAZ', document.form.stato_paziente.value);");
				oA.addAttribute("id","stato_paziente");
				oColDataTable.appendSome(oA);
				oCol.add(oColDataTable);
				oInput = new classInputHtmlObject("text","stato_paziente",classStringUtil.checkNull(campi.descr_tab_spaz),"80","");
				// On leaving the field, the text is upper-cased before apri_scan_db runs the same
				// lookup as the link.
				oInput.addAttribute("onBlur","javascript:this.value=this.value.toUpperCase();apri_scan_db('TAB_SPAZ', document.form.stato_paziente.value); ");
				oInput.setReadOnly(readOnly);
				oColDataTable = new classColDataTable("TD","",oInput);
				// iden_tab_spaz is always written empty, whatever value campi holds for the
				// patient status.
				oColDataTable.appendSome(new classInputHtmlObject("hidden","iden_tab_spaz",""));
				oColDataTable.addAttribute("class","classTdField");
				oColDataTable.addAttribute("width","70%");
				oCol.add(oColDataTable);
				oRows.add(new classRowDataTable("",oCol));
				oCol.clear();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				log.writeError("raltavik.GestioneRichieste.CVisRichDatiPaziente.crea_layer():stato paziente "+e.getMessage());
			}
			/* NUMERO NOSOLOGICO */

			try
			{
				oLabel = new classLabelHtmlObject("","","num_nosologico");
				oColDataTable = new classColDataTable("TD","",oLabel);
				oColDataTable.addAttribute("class","classTdLabelNoWidth");
				oColDataTable.addAttribute("width","30%");
				oCol.add(oColDataTable);
				oInput = new classInputHtmlObject("text","num_nosologico",classStringUtil.checkNull(campi.num_nosologico),"80","20");
				oInput.setReadOnly(readOnly);
				oColDataTable = new classColDataTable("TD","",oInput);
				/* informazioni nascoste */
				oColDataTable.appendSome(new classInputHtmlObject("hidden","num_nosologico_old",classStringUtil.checkNull(campi.num_nosologico)));
				oColDataTable.appendSome(new classInputHtmlObject("hidden","inserisci_nosologico",classStringUtil.checkNull(campi.num_nosologico)));
				oColDataTable.addAttribute("class","classTdField");
				oColDataTable.addAttribute("width","70%");
				oCol.add(oColDataTable);
				oRows.add(new classRowDataTable("",oCol));
				oCol.clear();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				log.writeError("raltavik.GestioneRichieste.CVisRichDatiPaziente.crea_layer():numero nosologico "+e.getMessage());
			}

			/* creo la tabella */
			oDataTable = new classDataTable("classDataEntryTable",oRows);
			oRows.clear();
			oDataTable.addAttribute("cols","2");
			oDiv.appendSome(oDataTable);

			// The header is placed before the div, so the toggle controls stay visible when the
			// div is hidden.
			ritorno = oTabHeader.toString()+oDiv.toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			log.writeError("raltavik.GestioneRichieste.CVisRichDatiPaziente.crea_layer():"+e.getMessage());
		}
		return ritorno;
	} //end crea_layer

} //end class definition
