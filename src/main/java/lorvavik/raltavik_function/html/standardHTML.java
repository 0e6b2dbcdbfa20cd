package lorvavik.raltavik_function.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

import src.raltavik_gestione_campi.gestioneStructCampo;

import java.util.ArrayList;

/**
 * Parti standard delle pagine sopra la tabella di functionHTML: testata e piede (classTabHeaderFooter
 * con i pulsanti), head con i file inclusi e le label della pagina, form, e l'area a gruppi
 * (init_area_div, draw_testata, draw_div, draw_group_layer) che mette ogni tabella in un div
 * apribile.
 */
public class standardHTML extends functionHTML
{
	// eventi standard dei campi testo di ricerca: l'invio non spedisce il form
	public ArrayList a_eve = new ArrayList();
	public ArrayList a_cod = new ArrayList();

	private StringBuffer area = new StringBuffer();

	public standardHTML()
	{
		super();
		a_eve.add("onKeyPress");
		a_cod.add("javascript:annulla_invio();");
	}

	/* ---------------- head ---------------- */

	public classHeadHtmlObject draw_head(functionObj fObj, String classe, String pagina_label)
	{
		return draw_head(fObj, classe, pagina_label, false, null, true, true, true);
	}

	public classHeadHtmlObject draw_head(functionObj fObj, String classe, String pagina_label, boolean calendario, String[] js_extra, boolean inclusi)
	{
		return draw_head(fObj, classe, pagina_label, calendario, js_extra, inclusi, true, true);
	}

	/**
	 * Head con i file inclusi per la classe (inclusi), la classe utente in JavaScript (jsUtente) e
	 * l'array delle label di pagina_label (label); calendario aggiunge il foglio del calendario,
	 * js_extra altri script da includere.
	 */
	public classHeadHtmlObject draw_head(functionObj fObj, String classe, String pagina_label, boolean calendario, String[] js_extra, boolean inclusi, boolean jsUtente, boolean label)
	{
		classHeadHtmlObject head = new classHeadHtmlObject();
		classJsObject js = new classJsObject();

		if (inclusi)
			head.addElement(classTabExtFiles.getIncludeString(fObj.bUtente, "", classe, fObj.sContxt));
		if (calendario)
			head.addCssLink("std/css/calendario.css");
		if (js_extra != null)
			for (int i = 0; i < js_extra.length; i++)
				if (js_extra[i] != null && !js_extra[i].trim().equals(""))
					head.addJSLink(js_extra[i]);
		if (jsUtente)
			head.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));
		try
		{
			if (label)
				head.addElement(js.getArrayLabel(pagina_label, fObj.bUtente));
		}
		catch (RaltavikHttpException e)
		{
			System.out.println(e.getMessage());
		}
		return head;
	}

	/* ---------------- form ---------------- */

	public classFormHtmlObject draw_form(String nome, String action, String method, String target)
	{
		return draw_form(nome, action, method, target, "");
	}

	// il form porta il contenuto dato e i campi nascosti creati con creaCampoHide
	public classFormHtmlObject draw_form(String nome, String action, String method, String target, String contenuto)
	{
		classFormHtmlObject form = new classFormHtmlObject(nome, action, method, target);
		form.appendSome(contenuto + prendiCampiHide());
		return form;
	}

	// form e div del calendario che i campi data aprono
	public classFormHtmlObject draw_form_calendar()
	{
		classFormHtmlObject form = new classFormHtmlObject("frmCalendario", "", "POST");
		form.appendSome(new classDivHtmlObject("divCalendario", "position:absolute;visibility:hidden;").toString());
		return form;
	}

	/* ---------------- testata ---------------- */

	public classTabHeaderFooter draw_testata(String lblId)
	{
		return draw_testata(lblId, "");
	}

	public classTabHeaderFooter draw_testata(String lblId, String titolo)
	{
		return testata(lblId, titolo, new String[0], new String[0], new String[0], new String[0]);
	}

	// con il pulsante che apre e chiude il gruppo (href) di id btId
	public classTabHeaderFooter draw_testata(String lblId, String titolo, String href, String btId)
	{
		return testata(lblId, titolo, new String[] {href}, new String[] {"lbl" + btId}, new String[] {btId}, new String[] {""});
	}

	public classTabHeaderFooter draw_testata(String lblId, String titolo, String href, String lblBt, String btId, String testoBt)
	{
		return testata(lblId, titolo, new String[] {href}, new String[] {lblBt}, new String[] {btId}, new String[] {testoBt});
	}

	public classTabHeaderFooter draw_testata(String lblId, String titolo, String[] href, String[] lblBt, String[] btId, String[] testoBt)
	{
		return testata(lblId, titolo, href, lblBt, btId, testoBt);
	}

	// pulsanti dati da href e id delle label, accoppiati per indice
	public classTabHeaderFooter draw_testata(String lblId, String titolo, String[] href, String[] lblBt)
	{
		String[] vuoti = new String[href.length];
		java.util.Arrays.fill(vuoti, "");
		return testata(lblId, titolo, href, lblBt, vuoti, vuoti);
	}

	private classTabHeaderFooter testata(String lblId, String titolo, String[] href, String[] lblBt, String[] btId, String[] testoBt)
	{
		classTabHeaderFooter testa = new classTabHeaderFooter(new classLabelHtmlObject(titolo, "", lblId));
		aggiungiPulsanti(testa, href, lblBt, btId, testoBt);
		testa.setClasses(href.length > 0 ? "classTabHeader" : "classTabHeaderNoButtons", "classTabHeaderSx", "classTabHeaderMiddle", "classTabHeaderDx");
		area.append(testa.toString());
		return testa;
	}

	private void aggiungiPulsanti(classTabHeaderFooter tab, String[] href, String[] lblBt, String[] btId, String[] testoBt)
	{
		for (int i = 0; i < href.length; i++)
			tab.addColumn("classButtonHeader", new classDivButton(testoBt[i], "pulsante", href[i], lblBt[i], btId[i]));
	}

	/* ---------------- piede ---------------- */

	public classTabHeaderFooter draw_foot(String titolo)
	{
		return draw_foot(titolo, "", new String[0], new String[0], new String[0], new String[0]);
	}

	public classTabHeaderFooter draw_foot(String lblId, String titolo)
	{
		return draw_foot(lblId, titolo, new String[0], new String[0], new String[0], new String[0]);
	}

	// un pulsante: href, id del pulsante (label lbl + id)
	public classTabHeaderFooter draw_foot(String lblId, String titolo, String href, String btId)
	{
		return draw_foot(lblId, titolo, new String[] {href}, new String[] {"lbl" + btId}, new String[] {btId}, new String[] {""});
	}

	public classTabHeaderFooter draw_foot(String lblId, String titolo, String[] href, String[] lblBt, String[] btId, String[] testoBt)
	{
		classTabHeaderFooter piede = new classTabHeaderFooter(new classLabelHtmlObject(titolo.equals("") ? "&nbsp;" : titolo, "", lblId));
		aggiungiPulsanti(piede, href, lblBt, btId, testoBt);
		piede.setClasses(href.length > 0 ? "classTabHeader" : "classTabHeaderNoButtons", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
		accodaTabella();
		area.append(piede.toString());
		return piede;
	}

	/**
	 * Barra di pulsanti: label, azione, immagine, id di ciascuno; allinea "L" a sinistra, "R" a
	 * destra; attivo[i] "S" da' al pulsante la classe di selezionato.
	 */
	public classDivHtmlObject draw_bar_bt(String[] lblBt, String[] href, String[] img, String[] btId, String idBar, String allinea, String classe, String[] attivo)
	{
		classDivHtmlObject bar = new classDivHtmlObject(idBar.equals("") ? "divBarBt" : idBar);
		bar.addAttribute("class", classe.equals("") ? "classBarBt" : classe);
		for (int i = 0; i < btId.length; i++)
		{
			classDivButton bt = new classDivButton("", attivo != null && i < attivo.length && "S".equalsIgnoreCase(attivo[i]) ? "pulsanteSel" : "pulsante", href[i], lblBt[i], btId[i]);
			bt.addAttributeToDiv("style", "float:" + ("R".equalsIgnoreCase(allinea) ? "right" : "left"));
			if (img != null && i < img.length && !img[i].equals(""))
				bt.addAttributeToDiv("style", "background-image:url(" + img[i] + ")");
			bar.appendSome(bt);
		}
		return bar;
	}

	/* ---------------- area a gruppi ---------------- */

	public void init_area_div()
	{
		area = new StringBuffer();
		init_table();
	}

	// mette la tabella corrente in un div visibile o no secondo lo stato del gruppo
	public String draw_div(String id, gestioneStructCampo stato)
	{
		return draw_div(id, (stato != null && stato.stato.stato == STATO.NotVisible) ? "none" : "block");
	}

	public String draw_div(String id, String display)
	{
		return draw_div(id, display, getTable().toString());
	}

	// il contenuto e' la tabella corrente appena disegnata (classDataTable.toString le riaccoda le
	// righe a ogni chiamata, quindi non si ridisegna): se ne comincia una nuova
	public String draw_div(String id, String display, String contenuto)
	{
		classDivHtmlObject div = new classDivHtmlObject(id, "display:" + display);
		div.appendSome(contenuto);
		init_table();
		area.append(div.toString());
		return div.toString();
	}

	// la tabella corrente, se ha righe, entra nell'area e se ne comincia una nuova
	private void accodaTabella()
	{
		if (getTable().getElementsNum() > 0)
			area.append(getTable().toString());
		init_table();
	}

	// tutto quello che e' stato disegnato dopo init_area_div
	public String draw_group_layer()
	{
		accodaTabella();
		String ret = area.toString();
		area = new StringBuffer();
		return ret;
	}
}
