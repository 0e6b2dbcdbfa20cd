/*
 * Draws the SPECT segment page around a grid class chosen at run time. set_obj_draw loads that
 * class by name through reflection and keeps its draw, getElencoNameObj, getTipo and getTipoModel
 * methods. draw then invokes them to fill a POST form named spect_segment with the grid, a
 * segment-type select and a colour legend, and writes a script block with the field names and two
 * return-page parameters. set_obj_draw must run first, because draw reads the stored instance and
 * methods.
 */
package lorvavik.gesCardio.cardioSPECT.model.html;

import raltavik.http.classSelectHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import java.lang.reflect.Method;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class cSPECTModelHtml extends standardHTML
{

/**
 *  Per non creare casini
 * 	metodo 0 = draw
 * 			 1 = getElencoNameObj
 * 			 2 = getTipo
 * 			 3 = getTipoModel
 */
private final int methodDraw = 0;			// contiene l' indice del metodo draw da chiamare
private final int methodObj = 1;
private final int methodTipo = 2;
private final int methodModel = 3;
/**
 * Both fields are filled by set_obj_draw; while they are null, draw fails with a
 * NullPointerException.
 */
private Method[] cMetodo = null;
private Object cObjDraw = null;


public cSPECTModelHtml()
{
	super();
}

public void set_obj_draw(String classDraw) throws Exception
{
	Class cClass = null;
	Class[] params = null;

	params = new Class[1];
	params[0] = cardioGesFields.class;

	this.cMetodo = new Method[4];
	// Class.forName, newInstance and getMethod throw when the class is missing, cannot be built or
	// lacks any of the four public methods; getMethod also finds public methods the class
	// inherits.
	cClass = Class.forName(classDraw);
	this.cObjDraw = cClass.newInstance();
	this.cMetodo[this.methodDraw] = cClass.getMethod("draw", params);
	this.cMetodo[this.methodObj] = cClass.getMethod("getElencoNameObj");
	this.cMetodo[this.methodTipo] = cClass.getMethod("getTipo");
	this.cMetodo[this.methodModel] = cClass.getMethod("getTipoModel");

	return ;
}


/**
 * Faccio la tabella a 17 o a 20
 * @param objF
 * @param fields
 * @return
 */
public String draw(functionObj objF, cardioGesFields fields ) throws Exception
{
	Document html 	= null;
	Body 	body 	= null;
	cSPECTModelHtmlGenerate pGenerate = null;

	html = new Document();
	body = new Body();
	pGenerate	=	new cSPECTModelHtmlGenerate();

	html.setHead(this.draw_head(objF,this.getClass().getName() ,"CARDIO_SPECT_MODEL") );
	body.setOnMouseMove("javascript:check_mouse();");

	// Arguments run left to right, so the grid's draw is invoked before getTipo and getTipoModel.
	// All of these run before getElencoNameObj in the script below, which therefore sees the names
	// registered while drawing.
	body.addElement(this.draw_form(
									"spect_segment"
									, ""
									, "POST"
									, ""
									, this.draw_table_spect(objF,(String)cMetodo[methodDraw].invoke(this.cObjDraw, new Object[] { fields}),(String)cMetodo[methodTipo].invoke(this.cObjDraw, new Object[] {}),(String)cMetodo[methodModel].invoke(this.cObjDraw, new Object[] {})) // appendo tutto
									  +pGenerate.draw_menu()
									).toString()
					);

	body.addElement("\n<SCRIPT>\n"
						+"\ttutto_schermo();\n"
						+"\tvar a_fields = new Array("+this.cMetodo[methodObj].invoke(this.cObjDraw,(Object[])null)+");\n"
						+"\tvar RITORNO_PAGE = '"+this.js_string(objF.cParam.getParam("RITORNO_PAGE"))+"';\n"
						+"\tvar RITORNO_PAGE_ORDINE = '"+this.js_string(objF.cParam.getParam("RITORNO_PAGE_ORDINE"))+"';\n"
						+"</SCRIPT>\n");


	classJsObject.setNullContextMenuEvent(body, objF.bUtente);
	html.setBody(body);

	return html.toString();
}


private String js_string(String sValore)
{
	String s = String.valueOf(sValore);
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++)
	{
		char c = s.charAt(i);
		if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '/'
			|| c < 0x20 || c == 0x7f || c == '\u2028' || c == '\u2029')
		{
			String hex = Integer.toHexString(c);
			sb.append("\\u");
			for (int k = hex.length(); k < 4; k++)
			{
				sb.append('0');
			}
			sb.append(hex);
		}
		else
		{
			sb.append(c);
		}
	}
	return sb.toString();
}


/**
 * Lays out the grid panel. A header with Indietro, Ripristina and Conferma buttons comes first.
 * The first row holds an empty column, the grid content, an empty column and a multiple select of
 * segment codes for sTipo. The second row holds the colour legend and the hidden htipo field.
 */
private String draw_table_spect(functionObj objF, String oContent, String sTipo, String sTipoModel)
{
	String codHtml = new String("");

	String a_bt_text[] = {"lblIndietro"
						, "lblRipristina"
						, "lblConferma"
						};

	String a_bt_href[] = {"javascript:indietro();"
						, "javascript:ripristina();"
						, "javascript:conferma();"
						};

	String a_bt_id[] = {"idBTIndietro"
						, "idBTRipristina"
						, "idBTConferma"
						};

	String a_bt_title[] = {"Indietro"
						, "Ripristina"
						, "Conferma"
						};


	functionDB  db = new functionDB(objF);
	cSPECTModelHtmlColorLegend oColorLegend = new cSPECTModelHtmlColorLegend();
	classSelectHtmlObject oSelect	= null;

	// inizi a disegnare
	oSelect = new classSelectHtmlObject("selSegmento");
	this.init_area_div();


	// scrivi testata
	this.draw_testata("lblTitleSpect", "SPECT SEGMENTI", a_bt_href, a_bt_text, a_bt_id, a_bt_title);
	// scrivo la colonna del segmento
	this.creaColonnaEmpty();
	// scrivo la colonna col contenuto
	this.concatenaObjColonna(oContent);
	// aggiungi colonna col colore
	this.creaColonnaEmpty();
	// aggiungi colonna col tipo
	oSelect.setMultiple(true);
	oSelect.addOptions(db.getElencoSelect("select CODICE, CODICE || ' - ' || DESCR as DESCRIZIONE from CARDIOMN.DATI_CONFIG where TIPO_CONFIG = 'SPECT_SEGMENTI' and TIPO = '"+sTipo+"' order by CODICE","CODICE","DESCRIZIONE", "S", "S"));
	// Only the model code S counts as the slice layout; any other value, such as B from the
	// bull's-eye grid, gets a full-height select and two empty columns before the legend.
	if(sTipoModel.equalsIgnoreCase("S")) // e' un tabellone classico con le fette
	{
		oSelect.addAttribute("style","height:60%;");
	}
	else // e' il bull eyes nuovo stile
	{
		oSelect.addAttribute("style","height:100%;");
	}
	this.concatenaObjColonna(oSelect);
	// vai alla riga successiva
	this.aggiungiRiga();


	if(!sTipoModel.equalsIgnoreCase("S"))
	{
		// se sono nel caso di bull eyes aggiungi le col vuote
		this.creaColonnaEmpty();
		this.creaColonnaEmpty();
	}

	this.concatenaObjColonna(oColorLegend.draw());

	this.creaCampoHide("htipo", sTipo);

	this.aggiungiRiga();

	codHtml+=this.draw_group_layer();

	return codHtml;
}


}// fine class
