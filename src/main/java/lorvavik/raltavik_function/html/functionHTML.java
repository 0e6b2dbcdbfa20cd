/*
 * Builds an HTML data-entry table from cells made one at a time. Each creaColonna* call renders a
 * field or label to markup, applies the current column state and any pending one-shot input class,
 * and queues the cell in a_col. aggiungiRiga or getTable then turns the queue into a row of a
 * table that tabella creates on first use. Hidden inputs wait in campiHide until a row closes and
 * go inside its last cell, or into a hidden row if getTable still finds them pending. Visible
 * field names are collected in elencoNomi for a JavaScript list. Settings such as stato, disabled
 * and inputClass only affect columns created after they are set.
 */
package lorvavik.raltavik_function.html;

import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.IHtmlObject;
import raltavik.http.classDivButton;
import raltavik.http.classImgHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTextAreaHtmlObject;

import src.raltavik_gestione_campi.gestioneConstStato;
import src.raltavik_gestione_campi.gestioneStructCampo;

import java.util.ArrayList;

/**
 * Costruisce una tabella di data entry una riga alla volta: le creaColonna* mettono la colonna
 * nella riga corrente (e la tornano), aggiungiRiga chiude la riga nella tabella, getTable da' la
 * tabella. Lo stato di colonna (setStatusColonna, codici di gestioneConstStato) vale per le
 * colonne create dopo: NotVisible le lascia vuote, ReadOnly disabilita i campi, Obligatory e
 * Important danno la classe alla label.
 */
public class functionHTML
{
	/**
	 * One shared instance whose NotVisible, ReadOnly, Obligatory and Important codes are compared
	 * with stato.
	 */
	protected static final gestioneConstStato STATO = new gestioneConstStato();

	/**
	 * Stays null until tabella() creates it or setTable hands one in, so attributes can be set
	 * before the table exists.
	 */
	private classDataTable table = null;
	private String tableClass = "classDataEntryTable";
	/**
	 * Name/value pairs kept so that tabella() can apply them to a table it creates later.
	 */
	private ArrayList attrTable = new ArrayList();
	/**
	 * Columns of the row being built; after each row it is replaced rather than cleared, because
	 * the old list now belongs to the row.
	 */
	protected ArrayList a_col = new ArrayList();
	/**
	 * Markup strings of hidden inputs not yet placed in the table; init_table does not clear them,
	 * so they carry over to the next table.
	 */
	private ArrayList campiHide = new ArrayList();
	/**
	 * Field names in creation order; duplicates are kept, and nothing removes them except
	 * setElencoNameObj.
	 */
	private ArrayList elencoNomi = new ArrayList();
	/**
	 * The cell that set_attributo_colonna and the concatena* methods work on; it is not reset when
	 * a row closes, so it can still point to a cell in a finished row.
	 */
	private classColDataTable ultimaColonna = null;
	/**
	 * Minimum width of the next row; creaRiga pads it with empty cells up to this count.
	 */
	private int nColRiga = 0;
	private boolean viewRow = true;

	/**
	 * Column state code for the cells that follow; 0 is the value used when no field structure is
	 * given.
	 */
	private int stato = 0;
	private boolean disabled = false;
	private boolean checkEmpty = false;
	private boolean viewCalendar = true;
	/**
	 * One-shot class: campo, select and the named textarea variant use it on the next control and
	 * then reset it to "".
	 */
	private String inputClass = "";
	private String fieldClass = "classTdField";
	/**
	 * Label class used when stato is neither Obligatory nor Important.
	 */
	private String descrClass = "classTdLabel";

	public functionHTML()
	{
		init_table();
	}

	public void init_table()
	{
		init_table("classDataEntryTable");
	}

	/**
	 * Starts a new table. Pending hidden fields, collected names, stato and the other settings are
	 * kept, and table attributes set before this call are dropped.
	 */
	public void init_table(String classe)
	{
		tableClass = classe;
		table = null;
		attrTable = new ArrayList();
		a_col = new ArrayList();
		nColRiga = 0;
	}

	/**
	 * Creates the table on first use and applies every stored attribute, so set_attributo_table
	 * has the same effect whether it is called before or after creation.
	 */
	private classDataTable tabella()
	{
		if (table == null)
		{
			table = new classDataTable(tableClass);
			for (int i = 0; i < attrTable.size(); i++)
			{
				String[] attributo = (String[]) attrTable.get(i);
				table.addAttribute(attributo[0], attributo[1]);
			}
		}
		return table;
	}

	/**
	 * The pair is stored for a table that is created later and also applied at once to a table
	 * that already exists; a table passed in with setTable only gets attributes set after that
	 * call.
	 */
	public void set_attributo_table(String nome, String valore)
	{
		attrTable.add(new String[] {nome, valore});
		if (table != null)
			table.addAttribute(nome, valore);
	}

	// attributo dell'ultima colonna creata
	public void set_attributo_colonna(String nome, String valore)
	{
		if (ultimaColonna != null)
			ultimaColonna.addAttribute(nome, valore);
	}

	public void init_riga()
	{
		init_riga(0);
	}

	// la riga avra' almeno n colonne: aggiungiRiga completa con colonne vuote
	public void init_riga(int n)
	{
		// Any columns not yet added are dropped.
		a_col = new ArrayList();
		nColRiga = n;
	}

	/**
	 * Pads the row up to nColRiga first, so pending hidden fields go into the last cell even when
	 * that is a padding cell. For example, after init_riga(4) and two columns, two "&nbsp;" cells
	 * are added and the hidden inputs are appended to the fourth cell.
	 */
	public classRowDataTable creaRiga()
	{
		ArrayList lista = a_col;
		while (lista.size() < nColRiga)
			lista.add(new classColDataTable("TD", "", "&nbsp;"));
		// With no columns the hidden fields stay queued for a later row or for getTable.
		if (campiHide.size() > 0 && lista.size() > 0)
		{
			for (int i = 0; i < campiHide.size(); i++)
				((classColDataTable) lista.get(lista.size() - 1)).appendSome((String) campiHide.get(i));
			campiHide.clear();
		}
		// A fresh list is created before the row is built, so later columns do not change the row
		// just made.
		a_col = new ArrayList();
		return creaRiga(lista);
	}

	public classRowDataTable creaRiga(ArrayList lista)
	{
		return new classRowDataTable("", lista);
	}

	public void aggiungiRiga()
	{
		// Nothing is added when no column and no hidden field is pending, so repeated calls do not
		// add empty rows.
		if (a_col.size() == 0 && campiHide.size() == 0)
			return;
		aggiungiRiga(creaRiga());
	}

	public void aggiungiRiga(classRowDataTable riga)
	{
		// viewRow is read when the row is added, so set_view_row affects only rows added after the
		// call.
		if (!viewRow)
			riga.addAttribute("style", "display:none");
		tabella().addRow(riga);
		// Also clears pending columns when the caller built the row with creaRiga(lista).
		a_col = new ArrayList();
	}

	public classDataTable getTable()
	{
		// Closes the open row before returning, so getTable can end the building without a final
		// aggiungiRiga.
		if (a_col.size() > 0)
			aggiungiRiga();
		// Hidden fields that no row has taken get their own row with a single cell; the cell is
		// hidden, so the inputs are still sent with the form without showing.
		if (campiHide.size() > 0)
		{
			classColDataTable col = new classColDataTable("TD", "", "");
			for (int i = 0; i < campiHide.size(); i++)
				col.appendSome((String) campiHide.get(i));
			col.addAttribute("style", "display:none");
			campiHide.clear();
			tabella().addRow(new classRowDataTable("", col));
		}
		return tabella();
	}

	// nomi dei campi creati, come lista di stringhe JavaScript: 'a','b'
	public String getElencoNameObj()
	{
		// For names a and b this gives 'a','b'; with no names it gives "".
		String ret = "";
		for (int i = 0; i < elencoNomi.size(); i++)
			ret += (i > 0 ? "," : "") + "'" + elencoNomi.get(i) + "'";
		return ret;
	}

	// aggiunge i nomi di un elenco 'a','b' (come lo da' getElencoNameObj di un'altra parte della pagina)
	public void addElencoNameObj(String elenco)
	{
		if (elenco == null)
			return;
		// Each piece is trimmed and one pair of surrounding quotes is removed: " 'x'" becomes x,
		// while "''" becomes "" and is skipped. A lone "'" is shorter than two characters, so it
		// stays as it is and is added.
		String[] nomi = elenco.split(",");
		for (int i = 0; i < nomi.length; i++)
		{
			String nome = nomi[i].trim();
			if (nome.startsWith("'") && nome.endsWith("'") && nome.length() > 1)
				nome = nome.substring(1, nome.length() - 1);
			if (!nome.equals(""))
				elencoNomi.add(nome);
		}
	}

	public void setElencoNameObj(String elenco)
	{
		elencoNomi.clear();
		addElencoNameObj(elenco);
	}

	// la tabella gia' costruita da un altro oggetto: le righe seguenti vi si aggiungono
	public void setTable(classDataTable p_table)
	{
		// The attributes in attrTable are not applied to this table, because tabella() applies
		// them only to a table it creates itself.
		table = p_table;
		a_col = new ArrayList();
	}

	// con false le righe aggiunte dopo restano nascoste (display:none)
	public void set_view_row(boolean view)
	{
		viewRow = view;
	}

	/* ---------------- stato ---------------- */

	public void setStatusColonna(gestioneStructCampo campo)
	{
		// A null field resets the state to 0, the same value the field starts with.
		setStatusColonna(campo == null ? 0 : campo.stato.stato);
	}

	public void setStatusColonna(int p_stato)
	{
		stato = p_stato;
	}

	public void setDisabled(boolean p_disabled)
	{
		disabled = p_disabled;
	}

	// con true una colonna non visibile resta come cella vuota, per non spostare le altre
	public void set_check_empty(boolean check)
	{
		checkEmpty = check;
	}

	public void setViewCalendar(boolean view)
	{
		viewCalendar = view;
	}

	public void set_input_class(String classe)
	{
		inputClass = classe;
	}

	public void set_field_class(String classe)
	{
		fieldClass = classe;
	}

	protected boolean nascosta()
	{
		return stato == STATO.NotVisible;
	}

	protected boolean bloccata()
	{
		// Either flag disables the controls; setDisabled(true) applies whatever the column state
		// is.
		return disabled || stato == STATO.ReadOnly;
	}

	/* ---------------- colonne ---------------- */

	private classColDataTable addColonna(String contenuto, String colspan, String classe)
	{
		classColDataTable col = null;
		// A hidden column gets an empty cell instead of its content. Without checkEmpty that cell
		// is not added to the row, yet it becomes ultimaColonna, so later attribute calls and
		// appends change a cell that is never shown.
		if (nascosta())
		{
			col = new classColDataTable("TD", "", "&nbsp;");
			ultimaColonna = col;
			if (!checkEmpty)
				return col;
		}
		else
		{
			col = new classColDataTable("TD", "", contenuto);
			if (classe != null && !classe.equals(""))
				col.addAttribute("class", classe);
		}
		// On the hidden path colspan is applied only when checkEmpty keeps the cell, so the empty
		// cell takes up as many slots as the real one would.
		if (colspan != null && !colspan.equals(""))
			col.addAttribute("colspan", colspan);
		a_col.add(col);
		ultimaColonna = col;
		return col;
	}

	private String classeDescr()
	{
		// Obligatory is checked first, so a state equal to both codes gets the Obb class.
		if (stato == STATO.Obligatory)
			return "classTdLabelObb";
		if (stato == STATO.Important)
			return "classTdLabelImp";
		return descrClass;
	}

	// input con lo stato corrente; il nome entra nell'elenco dei campi
	private String campo(classInputHtmlObject input, String[] eventi, String[] azioni)
	{
		// The class is used once and then cleared, so it must be set again before each control
		// that needs it.
		if (!inputClass.equals(""))
		{
			input.addAttribute("class", inputClass);
			inputClass = "";
		}
		if (eventi != null)
			for (int i = 0; i < eventi.length && i < azioni.length; i++)
				if (eventi[i] != null && !eventi[i].equals(""))
					input.addEvent(eventi[i], azioni[i]);
		if (bloccata())
			input.setDisabled(true);
		// The name is read after the input is fully set up; registraNome leaves out hidden
		// columns, so elencoNomi lists only fields the page shows.
		registraNome(input.getAttribute("name"));
		return input.toString();
	}

	private void registraNome(String nome)
	{
		if (nome != null && !nome.equals("") && !nascosta())
			elencoNomi.add(nome);
	}

	private static String[] toStringArray(ArrayList lista)
	{
		// A null list gives an empty array; null elements become the string "null" through
		// String.valueOf.
		String[] ret = new String[lista == null ? 0 : lista.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = String.valueOf(lista.get(i));
		return ret;
	}

	// label con id = lblId (il testo arriva da fillLabels), oppure il testo dato
	public classColDataTable creaColonnaDescr(String testo, String lblId)
	{
		return creaColonnaDescr(testo, lblId, "", "", "", "");
	}

	public classColDataTable creaColonnaDescr(String testo, String lblId, String colspan)
	{
		return creaColonnaDescr(testo, lblId, colspan, "", "", "");
	}

	public classColDataTable creaColonnaDescr(String testo, String lblId, String colspan, String classe)
	{
		return creaColonnaDescr(testo, lblId, colspan, classe, "", "");
	}

	// con href la label sta dentro un link (id aId)
	public classColDataTable creaColonnaDescr(String testo, String lblId, String colspan, String classe, String aId, String href)
	{
		// The label carries lblId as its id, so a lblId with empty testo gives a label whose text
		// is filled in later.
		String html = new classLabelHtmlObject(testo, "", lblId).toString();
		if (href != null && !href.equals(""))
			html = "<a" + (aId == null || aId.equals("") ? "" : " id=\"" + aId + "\"") + " href=\"" + href + "\">" + html + "</a>";
		// A caller-supplied class wins; otherwise the class follows the current state through
		// classeDescr.
		return addColonna(html, colspan, (classe == null || classe.equals("")) ? classeDescr() : classe);
	}

	public classColDataTable creaColonnaDescrMiddle(String testo, String lblId)
	{
		return creaColonnaDescrMiddle(testo, lblId, "");
	}

	public classColDataTable creaColonnaDescrMiddle(String testo, String lblId, String colspan)
	{
		classColDataTable col = creaColonnaDescr(testo, lblId, colspan);
		// Set even when the column is hidden and its cell was not added to the row.
		col.addAttribute("valign", "middle");
		return col;
	}

	public classColDataTable creaColonnaTitle(String testo, String lblId)
	{
		return addColonna(new classLabelHtmlObject(testo, "", lblId).toString(), "", "classTdTitle");
	}

	public classColDataTable concatenaLblColonna(String testo, String lblId)
	{
		// Appends to the last created cell, which may be in a row that is already closed; with no
		// column created yet it does nothing and returns null.
		if (ultimaColonna != null)
			ultimaColonna.appendSome(new classLabelHtmlObject(testo, "", lblId).toString());
		return ultimaColonna;
	}

	public classColDataTable concatenaObjColonna(Object obj)
	{
		// obj must not be null. Inputs go through campo, so they get the pending class and the
		// disabled state and their name is registered; other objects are added as their toString.
		String html = obj.toString();
		if (obj instanceof classInputHtmlObject)
			html = campo((classInputHtmlObject) obj, null, null);
		if (ultimaColonna != null)
			ultimaColonna.appendSome(html);
		return ultimaColonna;
	}

	public classColDataTable creaColonnaViewField(String valore, String id)
	{
		return creaColonnaViewField(valore, id, "");
	}

	public classColDataTable creaColonnaViewField(String valore, String id, String colspan)
	{
		classColDataTable col = addColonna(valore, colspan, fieldClass);
		// The id goes on the cell itself, so script can later replace the value shown in it.
		if (id != null && !id.equals(""))
			col.addAttribute("id", id);
		return col;
	}

	public classColDataTable creaColonnaEmpty()
	{
		return addColonna("&nbsp;", "", "");
	}

	public classColDataTable creaColonnaImg(String src)
	{
		// The image gets no name or events and is not added to elencoNomi.
		return addColonna(new classImgHtmlObject(src, "", 0).toString(), "", fieldClass);
	}

	/* campi testo: (nome, valore, size, maxlength, colspan, eventi, azioni) */

	public classColDataTable creaColonnaField(String nome, String valore)
	{
		return creaColonnaField(nome, valore, "", "", "", (String[]) null, (String[]) null);
	}

	public classColDataTable creaColonnaField(String nome, String valore, String size)
	{
		return creaColonnaField(nome, valore, size, "", "", (String[]) null, (String[]) null);
	}

	public classColDataTable creaColonnaField(String nome, String valore, String size, String maxlength)
	{
		return creaColonnaField(nome, valore, size, maxlength, "", (String[]) null, (String[]) null);
	}

	public classColDataTable creaColonnaField(String nome, String valore, String size, String maxlength, String colspan)
	{
		return creaColonnaField(nome, valore, size, maxlength, colspan, (String[]) null, (String[]) null);
	}

	public classColDataTable creaColonnaField(String nome, String valore, String size, String maxlength, String colspan, String evento, String azione)
	{
		return creaColonnaField(nome, valore, size, maxlength, colspan, new String[] {evento}, new String[] {azione});
	}

	public classColDataTable creaColonnaField(String nome, String valore, String size, String maxlength, String colspan, String[] eventi, String[] azioni)
	{
		// A null value is shown as an empty field, not as the text null.
		return addColonna(campo(new classInputHtmlObject("text", nome, valore == null ? "" : valore, size, maxlength), eventi, azioni), colspan, fieldClass);
	}

	public classColDataTable creaColonnaField(classInputHtmlObject input)
	{
		return creaColonnaField(input, "", (String[]) null, (String[]) null);
	}

	public classColDataTable creaColonnaField(classInputHtmlObject input, String colspan)
	{
		return creaColonnaField(input, colspan, (String[]) null, (String[]) null);
	}

	public classColDataTable creaColonnaField(classInputHtmlObject input, String colspan, String evento, String azione)
	{
		return creaColonnaField(input, colspan, new String[] {evento}, new String[] {azione});
	}

	public classColDataTable creaColonnaField(classInputHtmlObject input, String colspan, ArrayList eventi, ArrayList azioni)
	{
		// ArrayList events are converted with toStringArray, so null lists mean no events.
		return creaColonnaField(input, colspan, toStringArray(eventi), toStringArray(azioni));
	}

	public classColDataTable creaColonnaField(classInputHtmlObject input, String colspan, String[] eventi, String[] azioni)
	{
		return addColonna(campo(input, eventi, azioni), colspan, fieldClass);
	}

	public classColDataTable creaColonnaField(classImgHtmlObject img)
	{
		return creaColonnaField(img, "");
	}

	public classColDataTable creaColonnaField(classImgHtmlObject img, String colspan)
	{
		return addColonna(img.toString(), colspan, fieldClass);
	}

	// un oggetto html (p.e. una label) come campo, con i suoi eventi
	public classColDataTable creaColonnaField(IHtmlObject obj, String colspan)
	{
		return creaColonnaField(obj, colspan, (String[]) null, (String[]) null);
	}

	public classColDataTable creaColonnaField(IHtmlObject obj, String colspan, String[] eventi, String[] azioni)
	{
		// Same pairing as campo, but the object's name is not registered and no class or disabled
		// state is applied.
		if (eventi != null)
			for (int i = 0; i < eventi.length && i < azioni.length; i++)
				if (eventi[i] != null && !eventi[i].equals(""))
					obj.addEvent(eventi[i], azioni[i]);
		return addColonna(obj.toString(), colspan, fieldClass);
	}

	/* campi data: il campo e, se setViewCalendar(true), l'icona che apre il calendario */

	public classColDataTable creaColonnaFieldDate(classInputHtmlObject input)
	{
		return creaColonnaFieldDate(input, "", "", "");
	}

	public classColDataTable creaColonnaFieldDate(classInputHtmlObject input, String colspan)
	{
		return creaColonnaFieldDate(input, colspan, "", "");
	}

	public classColDataTable creaColonnaFieldDate(classInputHtmlObject input, String colspan, String evento, String azione)
	{
		// The name is read before campo so that it can build the icon's id and the calendar call:
		// a field named dtNascita gets an image img_dtNascita whose onclick calls
		// showCalendar('dtNascita').
		String nome = input.getAttribute("name");
		String html = campo(input, new String[] {evento}, new String[] {azione});
		// A disabled or read-only date has no icon, so the calendar cannot write into it.
		if (viewCalendar && !bloccata())
		{
			classImgHtmlObject img = new classImgHtmlObject("imagexPix/calendario/cal.gif", "img_" + nome, "Calendario", 0);
			img.addEvent("onclick", "javascript:showCalendar('" + nome + "');");
			html += img.toString();
		}
		return addColonna(html, colspan, fieldClass);
	}

	/* check, radio */

	public classColDataTable creaColonnaCheck(String nome, String valore, String testo, String colspan, boolean checked)
	{
		classInputHtmlObject chk = new classInputHtmlObject("checkbox", nome, valore);
		chk.setChecked(checked);
		// The label id is derived from the name: nome "flag" gives "lblflag".
		return creaColonnaCheck(chk, new classLabelHtmlObject(testo, nome, "lbl" + nome), colspan, "", "", checked);
	}

	public classColDataTable creaColonnaCheck(classInputHtmlObject chk, classLabelHtmlObject lbl, String colspan, String evento, String azione, boolean checked)
	{
		// Sets the checked flag again, so the boolean argument overrides any earlier state of chk.
		chk.setChecked(checked);
		return addColonna(campo(chk, new String[] {evento}, new String[] {azione}) + lbl.toString(), colspan, fieldClass);
	}

	// un radio: nome, valore, id della label, colspan, evento, azione, selezionato
	public classColDataTable creaColonnaOption(String nome, String valore, String lblId, String colspan, String evento, String azione, boolean checked)
	{
		classInputHtmlObject opt = new classInputHtmlObject("radio", nome, valore);
		opt.setChecked(checked);
		// The label has no text, only the id lblId, so its text must come from elsewhere.
		return addColonna(campo(opt, new String[] {evento}, new String[] {azione}) + new classLabelHtmlObject("", "", lblId).toString(), colspan, fieldClass);
	}

	public classColDataTable creaColonnaOption(String nome, String valore, String lblId, String colspan, boolean checked)
	{
		return creaColonnaOption(nome, valore, lblId, colspan, "", "", checked);
	}

	// un gruppo di radio nella stessa colonna; selezionato e' il valore scelto
	public classColDataTable creaColonnaOption(String nome, String[] valori, String[] lblId, String colspan, String evento, String azione, String selezionato)
	{
		String html = "";
		// valori and lblId are parallel, and lblId needs at least as many entries. Each radio
		// passes through campo, so the shared name is added to elencoNomi once per radio.
		for (int i = 0; i < valori.length; i++)
		{
			classInputHtmlObject opt = new classInputHtmlObject("radio", nome, valori[i]);
			// Matching uses equals on each value, so selezionato null checks nothing and duplicate
			// values are all checked.
			opt.setChecked(valori[i].equals(selezionato));
			html += campo(opt, new String[] {evento}, new String[] {azione}) + new classLabelHtmlObject("", "", lblId[i]).toString();
		}
		return addColonna(html, colspan, fieldClass);
	}

	// una checkbox per valore, con la sua label; spuntate quelle col valore selezionato
	public classColDataTable creaColonnaCheck(String nome, String[] valori, String[] lblId, String colspan, String evento, String azione, String selezionato)
	{
		String html = "";
		for (int i = 0; i < valori.length; i++)
		{
			classInputHtmlObject chk = new classInputHtmlObject("checkbox", nome, valori[i]);
			// Only the boxes whose value equals the single selezionato are checked; the others
			// start unchecked.
			chk.setChecked(valori[i].equals(selezionato));
			html += campo(chk, new String[] {evento}, new String[] {azione}) + new classLabelHtmlObject("", nome, lblId[i]).toString();
		}
		return addColonna(html, colspan, fieldClass);
	}

	// come sopra, con un evento per ciascun radio
	public classColDataTable creaColonnaOption(String nome, String[] valori, String[] lblId, String colspan, String[] eventi, String[] azioni, String selezionato)
	{
		String html = "";
		for (int i = 0; i < valori.length; i++)
		{
			classInputHtmlObject opt = new classInputHtmlObject("radio", nome, valori[i]);
			opt.setChecked(valori[i].equals(selezionato));
			html += campo(opt, i < eventi.length ? new String[] {eventi[i]} : eventi, i < azioni.length ? new String[] {azioni[i]} : azioni) + new classLabelHtmlObject("", "", lblId[i]).toString();
		}
		return addColonna(html, colspan, fieldClass);
	}

	/* combo: descrizioni e codici paralleli */

	public classColDataTable creaColonnaCombo(String nome, ArrayList dati, ArrayList codici, String selezionato, String perCodice)
	{
		// The name is registered here because select() does not register names, even when the
		// column turns out to be hidden.
		registraNome(nome);
		return creaColonnaCombo(new classSelectHtmlObject(nome), dati, codici, selezionato, perCodice, "", "", "");
	}

	public classColDataTable creaColonnaCombo(String nome, ArrayList dati, ArrayList codici, String selezionato, String perCodice, String evento, String azione)
	{
		registraNome(nome);
		return creaColonnaCombo(new classSelectHtmlObject(nome), dati, codici, selezionato, perCodice, evento, azione, "");
	}

	public classColDataTable creaColonnaCombo(String nome, ArrayList dati, ArrayList codici, String selezionato, String perCodice, String evento, String azione, String colspan)
	{
		registraNome(nome);
		return creaColonnaCombo(new classSelectHtmlObject(nome), dati, codici, selezionato, perCodice, evento, azione, colspan);
	}

	// perCodice "S": selezionato si confronta col codice, altrimenti con la descrizione
	public classColDataTable creaColonnaCombo(classSelectHtmlObject sel, ArrayList dati, ArrayList codici, String selezionato, String perCodice, String evento, String azione, String colspan)
	{
		// "S" in any case, null or "" all mean matching by code. For example, with codici 1,2 and
		// dati Roma,Milano, selezionato "2" under "S" and selezionato "Milano" under "N" select
		// the same option.
		boolean codice = "S".equalsIgnoreCase(perCodice) || perCodice == null || perCodice.equals("");
		for (int i = 0; i < dati.size(); i++)
		{
			// codici must have at least as many entries as dati; values pass through
			// String.valueOf, so a null code becomes "null".
			String cod = String.valueOf(codici.get(i));
			String descr = String.valueOf(dati.get(i));
			sel.addOption(cod, descr, String.valueOf(codice ? cod : descr).equals(selezionato));
		}
		return addColonna(select(sel, evento, azione), colspan, fieldClass);
	}

	private String select(classSelectHtmlObject sel, String evento, String azione)
	{
		// An empty event adds no handler; class and disabled state are applied as campo does for
		// inputs.
		if (evento != null && !evento.equals(""))
			sel.addEvent(evento, azione);
		if (!inputClass.equals(""))
		{
			sel.addAttribute("class", inputClass);
			inputClass = "";
		}
		if (bloccata())
			sel.setDisabled(true);
		return sel.toString();
	}

	/* liste: nome, righe visibili, evento, azione, colspan, opzioni {valore, testo[, selezionato]} */

	public classColDataTable creaColonnaSelect(String nome, String righe)
	{
		return creaColonnaSelect(nome, righe, "", "", "", new String[0][]);
	}

	public classColDataTable creaColonnaSelect(String nome, String righe, String evento, String azione)
	{
		return creaColonnaSelect(nome, righe, evento, azione, "", new String[0][]);
	}

	public classColDataTable creaColonnaSelect(String nome, String righe, String evento, String azione, String colspan, String[][] opzioni)
	{
		classSelectHtmlObject sel = new classSelectHtmlObject(nome);
		if (righe != null && !righe.equals(""))
			sel.addAttribute("size", righe);
		// The name is registered here because the overload that takes a select object does not
		// register it.
		registraNome(nome);
		return creaColonnaSelect(sel, "", evento, azione, colspan, opzioni);
	}

	// con l'opzione di valore selezionato scelta
	public classColDataTable creaColonnaSelect(String nome, String righe, String evento, String azione, String colspan, String[][] opzioni, String selezionato)
	{
		String[][] lista = new String[opzioni == null ? 0 : opzioni.length][];
		for (int i = 0; i < lista.length; i++)
			lista[i] = new String[] {opzioni[i][0], opzioni[i][1], String.valueOf(opzioni[i][0]).equals(selezionato) ? "S" : "N"};
		return creaColonnaSelect(nome, righe, evento, azione, colspan, lista);
	}

	public classColDataTable creaColonnaSelect(classSelectHtmlObject sel, String colspan, String evento, String azione, String righe)
	{
		return creaColonnaSelect(sel, colspan, evento, azione, righe, new String[0][]);
	}

	public classColDataTable creaColonnaSelect(classSelectHtmlObject sel, String colspan, String evento, String azione, String righe, String[][] opzioni)
	{
		if (righe != null && !righe.equals(""))
			sel.addAttribute("size", righe);
		// Options are added only when the array has a first row that is not null; the shorter
		// overloads pass an empty array, which adds none.
		if (opzioni != null && opzioni.length > 0 && opzioni[0] != null)
			sel.addOptions(opzioni);
		return addColonna(select(sel, evento, azione), colspan, fieldClass);
	}

	public classColDataTable creaColonnaSelect(classSelectHtmlObject sel, String colspan, ArrayList dati, ArrayList codici, String selezionato)
	{
		// Matching is by code only, and this overload adds no events.
		for (int i = 0; i < dati.size(); i++)
			sel.addOption(String.valueOf(codici.get(i)), String.valueOf(dati.get(i)), String.valueOf(codici.get(i)).equals(selezionato));
		return addColonna(select(sel, "", ""), colspan, fieldClass);
	}

	/* textarea: nome, valore, righe, colonne, colspan */

	public classColDataTable creaColonnaTxtArea(String nome, String valore)
	{
		return creaColonnaTxtArea(nome, valore, "", "", "");
	}

	public classColDataTable creaColonnaTxtArea(String nome, String valore, String righe)
	{
		return creaColonnaTxtArea(nome, valore, righe, "", "");
	}

	public classColDataTable creaColonnaTxtArea(String nome, String valore, String righe, String colonneTxt)
	{
		return creaColonnaTxtArea(nome, valore, righe, colonneTxt, "");
	}

	public classColDataTable creaColonnaTxtArea(String nome, String valore, String righe, String colonneTxt, String colspan)
	{
		// Handles a null value, the pending class, the disabled state and the name in the same way
		// as the text fields.
		classTextAreaHtmlObject txt = new classTextAreaHtmlObject(nome, valore == null ? "" : valore, righe, colonneTxt);
		if (!inputClass.equals(""))
		{
			txt.addAttribute("class", inputClass);
			inputClass = "";
		}
		if (bloccata())
			txt.setDisabled(true);
		registraNome(nome);
		return addColonna(txt.toString(), colspan, fieldClass);
	}

	public classColDataTable creaColonnaTxtArea(classTextAreaHtmlObject txt)
	{
		return creaColonnaTxtArea(txt, "");
	}

	public classColDataTable creaColonnaTxtArea(classTextAreaHtmlObject txt, String colspan)
	{
		// This overload only applies the disabled state: it does not use inputClass and does not
		// add the name to elencoNomi.
		if (bloccata())
			txt.setDisabled(true);
		return addColonna(txt.toString(), colspan, fieldClass);
	}

	/* pulsanti */

	public classColDataTable creaColonnaPulsante(String testo, String href, String id)
	{
		return creaColonnaPulsante(testo, href, id, "");
	}

	public classColDataTable creaColonnaPulsante(String testo, String href, String id, String colspan)
	{
		// The label id comes from id: id "Salva" gives label "lblSalva"; the class is always
		// "pulsante".
		return addColonna(new classDivButton(testo, "pulsante", href, "lbl" + id, id).toString(), colspan, fieldClass);
	}

	// testo, href, id della label, classe, id del pulsante, title, colspan, larghezza
	public classColDataTable creaColonnaPulsante(String testo, String href, String lblId, String classe, String btId, String title, String colspan, String width)
	{
		// An empty or null class falls back to "pulsante".
		classDivButton bt = new classDivButton(testo, (classe == null || classe.equals("")) ? "pulsante" : classe, href, lblId, btId);
		if (title != null && !title.equals(""))
			bt.addAttributeToDiv("title", title);
		classColDataTable col = addColonna(bt.toString(), colspan, fieldClass);
		// The width goes on the table cell, not on the button.
		if (width != null && !width.equals(""))
			col.addAttribute("width", width);
		return col;
	}

	/* campi nascosti: finiscono nella riga che si chiude dopo */

	public classInputHtmlObject creaCampoHide(String nome)
	{
		return creaCampoHide(nome, "");
	}

	public classInputHtmlObject creaCampoHide(String nome, String valore)
	{
		// The markup is stored as a String at this point, so changes made later to the returned
		// object do not reach the queued markup.
		classInputHtmlObject hide = new classInputHtmlObject("hidden", nome, valore == null ? "" : valore);
		campiHide.add(hide.toString());
		return hide;
	}

	protected String prendiCampiHide()
	{
		// Takes all queued hidden fields and empties the queue; standardHTML.draw_form uses it to
		// place them inside the form instead of in the table.
		String ret = "";
		for (int i = 0; i < campiHide.size(); i++)
			ret += campiHide.get(i);
		campiHide.clear();
		return ret;
	}
}
