/*
 * Builds the HTML of the user form's LDAP section. writeHtml first fills the inherited user fields
 * through loadInitValue. It then emits a header whose label and button both toggle the hidden
 * div_ldap layer, followed by that layer holding a two-column table of two text inputs. The
 * private riga helper builds each label/field row, so both rows share the same cell classes and
 * the 30% label width.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

import rendaBex.classStringUtil;

/**
 * Renders the collapsible LDAP section of the user form: the user's LDAP group and the days of
 * warning before the password expires (infoGruppoLDAP, ldapWarningDays_pwdExpired, read by UtServlet).
 */
public class CGestioneLDAP extends baseUser {
	private CLogError log=null;

	/**
	 * With this constructor log stays null, so a load failure in writeHtml is only printed, not
	 * written to the error log.
	 */
	public CGestioneLDAP(){

	}

	public CGestioneLDAP(String webuser,baseUser logged_user,CLogError log){
		super(webuser,logged_user.db);
		this.log=log;
	}

	public String writeHtml(){
		try {
			// A load failure is logged and rethrown, so the form never renders with empty fields.
			this.loadInitValue();
		} catch (Exception e) {
			e.printStackTrace();
			if (log!=null)
				log.writeError("raltavik.raltavik_gestione_utenti.CGestioneLDAP.writeHtml(): "+e.getMessage());
			// Wrapped unchecked because writeHtml declares no checked exceptions.
			throw new RuntimeException(e);
		}
		classLabelHtmlObject label=new classLabelHtmlObject("","","tldap");
		label.addAttribute("onClick","javascript:ShowHideLayer('div_ldap');");
		classTabHeaderFooter testata=new classTabHeaderFooter(label);
		testata.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:ShowHideLayer('div_ldap');","ac_ldap","").toString());
		// Starts hidden; the id must match the ShowHideLayer('div_ldap') calls on the label and
		// button above.
		classDivHtmlObject div=new classDivHtmlObject("div_ldap","display='none'");
		classTableHtmlObject table = new classTableHtmlObject("","classDataEntryTable");
		table.addAttribute("cols","2");
		table.appendSome(riga("linfoGruppoLDAP",new classInputHtmlObject("text","infoGruppoLDAP",classStringUtil.checkNull(infoGruppoLDAP),"50","200")));
		table.appendSome(riga("lldapWarningDays",new classInputHtmlObject("text","ldapWarningDays_pwdExpired",classStringUtil.checkNull(ldapWarningDays_pwdExpired),"5","3")));
		div.appendSome(table);
		return testata.toString()+div.toString();
	}

	/**
	 * Puts a label cell built from idLabel on the left, with class classTdLabel and width 30%, and
	 * the input in a classTdFieldUte cell on the right.
	 */
	private classTRHtmlObject riga(String idLabel,classInputHtmlObject campo){
		classTRHtmlObject row=new classTRHtmlObject();
		classTDHtmlObject td=new classTDHtmlObject();
		td.addAttribute("class","classTdLabel");
		td.addAttribute("width","30%");
		td.appendSome(new classLabelHtmlObject("","",idLabel));
		row.appendSome(td);
		td=new classTDHtmlObject();
		td.addAttribute("class","classTdFieldUte");
		td.appendSome(campo);
		row.appendSome(td);
		return row;
	}
}
