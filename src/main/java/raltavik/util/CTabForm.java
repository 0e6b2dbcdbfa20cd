package raltavik.util;

import raltavik.a_sql.CTabFormData;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.SqlQueryException;

import java.util.ArrayList;

/**
 * Draws the forms configured for a page (or worklist type) in TAB_FORM, each with its hidden
 * inputs from TAB_FORM_INPUT. The page scripts fill the inputs and submit the forms.
 */
public class CTabForm {

	private baseUser logged_user = null;
	private String oggetto = null;

	/**
	 * @param logged_user user whose web connection reads the tables
	 * @param oggetto value of TAB_FORM.OGGETTO (page class name or worklist type)
	 */
	public CTabForm(baseUser logged_user, String oggetto) {
		this.logged_user = logged_user;
		this.oggetto = oggetto;
	}

	/**
	 * The markup of all the forms of the object, in the order the table gives them; an empty
	 * string when none is configured. Empty attributes are left off.
	 */
	public String get() throws SqlQueryException {
		StringBuffer html = new StringBuffer();
		raltavik.a_sql.CTabForm tab = new raltavik.a_sql.CTabForm(logged_user.db.getWebConnection());

		tab.loadDataForm(oggetto);
		ArrayList forms = tab.getDataForm();
		for (int i = 0; i < forms.size(); i++) {
			CTabFormData form = (CTabFormData) forms.get(i);
			classFormHtmlObject htmlForm = new classFormHtmlObject(nvl(form.nome_form), nvl(form.action),
					nvl(form.method), nvl(form.target));
			if (!nvl(form.id).equals(""))
				htmlForm.addAttribute("id", form.id);

			tab.loadDataInput(oggetto, form.tf_iden);
			ArrayList inputs = tab.getDataInput();
			for (int j = 0; j < inputs.size(); j++) {
				CTabFormData input = (CTabFormData) inputs.get(j);
				htmlForm.appendSome(new classInputHtmlObject("hidden", nvl(input.nome_input), nvl(input.valore)));
			}
			html.append(htmlForm.toString()).append("\n");
		}
		return html.toString();
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
