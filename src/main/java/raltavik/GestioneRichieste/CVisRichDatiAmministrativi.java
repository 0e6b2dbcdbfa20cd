/*
 * Renders the collapsible administrative-data section of a request form as HTML and returns it as
 * a string. crea_layer first loads the field configuration "SCHEDA_RICHIESTA_GERICOS_ALL" for the
 * session user. It then adds label and field cells to a standardHTML builder row by row, and
 * getStatus picks each cell's display status from that configuration. Drop-down lists are filled
 * from database views through a functionDB that is built from the stored request, context and
 * session. Lookup fields call client-side scripts that open a search on a named table using the
 * typed value.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import src.raltavik_gestione_campi.gestioneCampi;

import whale.core.Global;

public class CVisRichDatiAmministrativi
{
	private HttpSession session=null;
	private HttpServletRequest   request=null;
	private ServletContext context=null;


    public CVisRichDatiAmministrativi()
    {
	super();
    }

    /**
     * Keeps the request, context and session for crea_layer; the no-argument constructor leaves
     * all three null, and crea_layer needs them to get the user and query the views.
     */
    public CVisRichDatiAmministrativi(HttpServletRequest req, ServletContext cont, HttpSession sess){
          session=sess;
          context=cont;
          request=req;
    }

/**
 * Builds the section from the values in campi; when readOnly is true, getStatus forces status 1 on
 * every cell instead of reading the configuration.
 */
public String crea_layer(baseRichieste campi,boolean readOnly,CLogError log)
{
	String ritorno = new String("");
	standardHTML oHTML = null;
	// Creo il layer
        oHTML = new standardHTML();
	oHTML.init_area_div();
	// The configuration is loaded for the user held in the session, so each getStatus call below
	// reads that user's settings for a field name.
	gestioneCampi scheda = new gestioneCampi(Global.getUser(session));
	try
	{
                scheda.readScheda("SCHEDA_RICHIESTA_GERICOS_ALL");
	}
	catch(Exception e)
	{
                // A failed load is only printed; rendering continues with whatever the scheda
                // object holds.
                e.printStackTrace();
	}
        // The header's link runs ShowHideLayer on 'div_dati_amm', the same id passed to draw_div
        // at the end, so the header toggles this section.
        oHTML.draw_testata("lbl","","javascript:ShowHideLayer('div_dati_amm');","ApriChiudiAmm");
        oHTML.setStatusColonna(this.getStatus(scheda, readOnly, "lblNum_imp"));
        oHTML.creaColonnaDescr("", "lblNum_imp");
	oHTML.set_attributo_colonna("id","TDtxtNum_imp");
        oHTML.setStatusColonna(this.getStatus(scheda, readOnly, "txtNum_imp"));
	oHTML.creaColonnaField("txtNum_imp",campi.NUMIMP_NUMRICH);
         // objDB is shared by every combo below, so each combo reads getArrayDati and
         // getArrayCodici right after the setArrayDati call for its own view; moving a combo away
         // from its call would pair it with another view's lists.
         functionObj obj = new functionObj(context,request,session);
        functionDB objDB = new functionDB(obj);
	oHTML.set_attributo_colonna("id","TDcmbOnere");
	oHTML.setStatusColonna(this.getStatus(scheda, readOnly, "lblOnere"));
	oHTML.creaColonnaDescr("","lblOnere");
        // Loads DESCR as the shown text and IDEN as the code from VIEW_RICH_ONERE; the combo then
        // preselects the code equal to campi.IDEN_ONERE.
        objDB.setArrayDati("VIEW_RICH_ONERE","DESCR","IDEN","","DESCR","S","I");
	oHTML.setStatusColonna(this.getStatus(scheda, readOnly, "cmbOnere"));
	oHTML.creaColonnaCombo("cmbOnere",objDB.getArrayDati(),objDB.getArrayCodici(),String.valueOf(campi.IDEN_ONERE),"S");
	oHTML.set_attributo_colonna("colSpan","6");
	oHTML.aggiungiRiga();
        oHTML.set_attributo_colonna("id","TDlblTicket");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"lblTicket"));
        oHTML.creaColonnaDescr("","lblTicket");
        objDB.setArrayDati("VIEW_RICH_TIC","DESCR","IDEN","","DESCR","S","I");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"cmbTick"));
        oHTML.creaColonnaCombo("cmbTick",objDB.getArrayDati(),objDB.getArrayCodici(),String.valueOf(campi.IDEN_TICK),"S");
        //IDEN_ESENZIONE_PATOLOGIA
        oHTML.set_attributo_colonna("id","TDlblEsenzione");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"lblEsenzione"));
        // Clicking the label or leaving the field runs apri_scan_db on TAB_ESEPAT_RIC with the
        // text typed into txtEsenzione.
        oHTML.creaColonnaDescr("","lblEsenzione","","","","javascript:apri_scan_db('TAB_ESEPAT_RIC',document.form.txtEsenzione.value)");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"txtEsenzione"));
        oHTML.creaColonnaField("txtEsenzione",campi.DESCR_ESENZIONE,"","","","onBlur","javascript:apri_scan_db('TAB_ESEPAT_RIC',document.form.txtEsenzione.value)");
        oHTML.set_attributo_colonna("colSpan","6");
        // The visible field holds only the exemption description, while this hidden field carries
        // its numeric id, converted to text.
        oHTML.creaCampoHide("Hiden_esenzione",Integer.toString(campi.IDEN_ESENZIONE_PATOLOGIA));
        oHTML.aggiungiRiga();
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"lblRicetta"));
        oHTML.creaColonnaDescr("","lblRicetta","","","","javascript:apri_scan_db('TAB_TIPO_RICETTA_RIC',document.form.txtRicetta.value)");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"txtRicetta"));
        oHTML.creaColonnaField("txtRicetta",campi.DESCR_RICETTA,"","","","onBlur","javascript:apri_scan_db('TAB_TIPO_RICETTA_RIC',document.form.txtRicetta.value)");
        // Same pattern as the exemption: txtRicetta shows the description and Hcod_tipo_ricetta
        // carries the code of the prescription type.
        oHTML.creaCampoHide("Hcod_tipo_ricetta",campi.COD_TIPO_RICETTA);
        oHTML.set_attributo_colonna("id","TDlblRicettaData");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"lblRicettaData"));
        oHTML.creaColonnaDescr("","lblRicettaData");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"txtRicettaData"));
        // On leaving the field, the date is replaced by whatever checkDate returns for the typed
        // value.
        oHTML.creaColonnaField("txtRicettaData",campi.DATA_RICE,"","","","onBlur","javascript:this.value=checkDate(this.value);");
        oHTML.set_attributo_colonna("id","TDlblTipoRicetta");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"lblTipoRicetta"));
        oHTML.creaColonnaDescr("","lblTipoRicetta");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"cmbTipRic"));
        objDB.setArrayDati("VIEW_RICH_TIPO_RICETTA","DESCR","IDEN","","DESCR","S","I");
        oHTML.creaColonnaCombo("cmbTipRic",objDB.getArrayDati(),objDB.getArrayCodici(),campi.TIPO_RICE,"S");
        oHTML.aggiungiRiga();
        oHTML.set_attributo_colonna("id","TDlblModAccesso");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"lblModAccesso"));
        oHTML.creaColonnaDescr("","lblModAccesso");
        objDB.setArrayDati("VIEW_RICH_MOD_ACCESSO","DESCR","IDEN","","DESCR","S","I");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"cmbModAccesso"));
        oHTML.creaColonnaCombo("cmbModAccesso",objDB.getArrayDati(),objDB.getArrayCodici(),Integer.toString(campi.IDEN_MOD_ACCESSO),"S");
        oHTML.set_attributo_colonna("id","TDlblModPrescri");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"lblModPrescri"));
        oHTML.creaColonnaDescr("","lblModPrescri");
        objDB.setArrayDati("VIEW_RICH_MOD_PRESCRITTIVA","DESCR","IDEN","","DESCR","S","I");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"cmbModPrescri"));
        oHTML.creaColonnaCombo("cmbModPrescri",objDB.getArrayDati(),objDB.getArrayCodici(),Integer.toString(campi.IDEN_MOD_PRESCRITTIVA),"S");
        oHTML.set_attributo_colonna("colSpan","6");
        oHTML.aggiungiRiga();
        oHTML.set_attributo_colonna("id","TDlblCodDSA");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"lblCodDSA"));
        oHTML.creaColonnaDescr("","lblCodDSA");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"txtCodDSA"));
        // On leaving the field, check_dsa runs on the typed day-service number.
        oHTML.creaColonnaField("txtCodDSA",campi.NUMERO_DAY_SERVICE,"","","","onBlur","javascript:check_dsa(this.value)");
        oHTML.set_attributo_colonna("id","TDlblTipoDSA");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"lblTipoDSA"));
        oHTML.creaColonnaDescr("","lblTipoDSA");
        // Unlike the other views, this one uses the DESCRIZIONE column for both the shown text and
        // the ordering.
        objDB.setArrayDati("VIEW_RICH_TIPO_DSA","DESCRIZIONE","IDEN","","DESCRIZIONE","S","I");
        oHTML.setStatusColonna(this.getStatus(scheda,readOnly,"cmbTipDSA"));
        oHTML.creaColonnaCombo("cmbTipDSA",objDB.getArrayDati(),objDB.getArrayCodici(),Integer.toString(campi.IDEN_TIPO_DSA),"S");
        oHTML.set_attributo_colonna("colSpan","6");
        oHTML.aggiungiRiga();

	// The div's settings come from the configuration entry named "div_dati_amm", the same name the
	// header toggles.
	oHTML.draw_div("div_dati_amm",scheda.getCampo("div_dati_amm"));
	ritorno = oHTML.draw_group_layer();
	return ritorno;

}

        /**
         * Returns the status for one field name: 1 whenever readOnly is true, otherwise the value
         * stored in the configuration entry for campo; for example, readOnly false and a
         * configured status of 0 yields 0.
         */
        private int getStatus(gestioneCampi s, boolean readOnly, String campo){
                int stato = 1;
                if(readOnly){
                    stato = 1;
                }
                else{
                    stato = s.getCampo(campo).stato.stato;
                }
                return stato;
            }
}
