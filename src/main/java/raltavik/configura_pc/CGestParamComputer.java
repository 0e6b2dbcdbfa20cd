/*
 * Renders the HTML edit section for one computer's stored parameters: a header bar whose label and
 * button both toggle the layer div_gest_par_comp, followed by that layer holding a two-column
 * table of label and input rows. The four-argument constructor supplies the report path, operation
 * code, logged-in user and global settings that writeHtml dereferences, so writeHtml expects that
 * constructor rather than the empty one. writeHtml reads the warehouse and cost-centre tables
 * through the user's database connection into the array fields and fills every other row from the
 * basePC values. It returns the header and layer as one string, which it also keeps in result.
 */
package raltavik.configura_pc;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.TableColumn;
import raltavik.sql.TableResultSet;
import raltavik.util.GetDirectory;

public class CGestParamComputer 
{
    private String PathDirectoryReport= null;
    private baseGlobal v_globali = null;
    private String operaz= null;
    private baseUser logged_user = null;
    /**
     * Parallel arrays: index i of descrMagDef and idenMagDef hold the description and iden of the
     * same mg_magazzini row; each writeHtml call replaces them before building the warehouse
     * select.
     */
    private String descrMagDef[] = null;
    private long   idenMagDef[] = null;
    /**
     * Parallel arrays filled by writeHtml from centri_di_costo, cod_cdc and ordine of one row at
     * the same index, replaced on every call.
     */
    private String cod_cdc[] = null;
    private long   ordine[] = null;
    /**
     * Set to the header markup first, then extended with the layer; each writeHtml call starts it
     * over, so it never carries output between calls.
     */
    private String result = null;
	
	
    public CGestParamComputer()
    {
    	
    }
    
    /**
     * Arguments are stored as given. writeHtml reads v_globali.uso_dhcp, logged_user.db and
     * PathDirectoryReport, and compares operaz to INS to decide whether the IP field can be
     * edited.
     */
    public CGestParamComputer(String PathDirectoryReport, String operaz, baseUser logged_user, baseGlobal v_globali)
    {
        this.operaz= operaz;
        this.logged_user = logged_user;
        this.PathDirectoryReport = PathDirectoryReport;
        this.v_globali = v_globali;
    }
    
   
    /**
     * pc supplies the stored values shown in the fields. pcClient supplies only the caller's own
     * IP and host name, written into hidden fields. Any failure, including a database error,
     * reaches the caller as an RaltavikHttpException carrying only the message.
     */
    public String writeHtml(basePC pc, basePC pcClient) throws RaltavikHttpException
    {
        // The whole build sits in one try, so a NullPointerException from a null argument or
        // setting also prints its stack trace and leaves as the method's declared exception.
        try 
        {
            String[] obj = null;
            // Only constructed here; the subdirectory list is read later, at the report-directory
            // row.
            GetDirectory getDir = new GetDirectory(this.PathDirectoryReport);
        
            classLabelHtmlObject label = new classLabelHtmlObject("","","t3");
            label.addAttribute("onClick","javascript:ShowHideLayer('div_gest_par_comp');");
        
            classTabHeaderFooter tabHead = null;
            tabHead = new classTabHeaderFooter(label);
            // display='block' makes this section start open, unlike layers created with
            // display='none'.
            classDivHtmlObject div = new classDivHtmlObject("div_gest_par_comp","display='block'");
            tabHead.addColumn("classButtonHeader", new classDivButton("","pulsante","javascript:ShowHideLayer('div_gest_par_comp');","ac3","").toString());
            this.result = tabHead.toString();

            classTableHtmlObject button = new classTableHtmlObject("","classDataEntryTable");
            button.addAttribute("cols", "2");
            classTRHtmlObject tr = new classTRHtmlObject();
            classTDHtmlObject td = new classTDHtmlObject();
            td.addAttribute("width","35%");
            classLabelHtmlObject llabel = new classLabelHtmlObject("","","nc");
            td.addAttribute("class","classTdLabel");
            td.appendSome(llabel);
            classTDHtmlObject tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
            // Writes back into the caller's pc: a null host name becomes the empty string, so pc
            // is changed by this call.
            if (pc.nome_host==null) pc.nome_host="";
            
            classInputHtmlObject input = new classInputHtmlObject("text","nome_host",pc.nome_host,"100","255");
            input.addAttribute("onBlur","this.value=this.value.toUpperCase();");
            tdField.appendSome(input);
            tr.appendSome(td);
            tr.appendSome(tdField);
            button.appendSome(tr);
                        
            tr = new classTRHtmlObject();
            td = new classTDHtmlObject();
            td.addAttribute("width","35%");
            llabel = new classLabelHtmlObject("","","iip");
            td.addAttribute("class","classTdLabel");
            td.appendSome(llabel);
            tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
            // The client's own IP and host name sit as hidden inputs in the same cell as the
            // stored IP, so both pairs post together with the form.
            tdField.appendSome(new classInputHtmlObject("hidden","ip_locale",pcClient.ip));
            tdField.appendSome(new classInputHtmlObject("hidden","nome_host_locale",pcClient.nome_host));
            
            input = new classInputHtmlObject("text","ip",pc.ip,"100","255");
            // Worked example: with uso_dhcp "n" the handler is
            // javascript:if(controllo_correttezza_ip(document.form_pc.ip, 'valore_errato_ip') ==
            // 1) ckeckPrimaryKey();ab_dis_combo_stampanti(); so the key check runs only after the
            // IP passes. Any other value skips the IP check. A null uso_dhcp throws here.
            String controlli1="javascript:";
            if(v_globali.uso_dhcp.equalsIgnoreCase("N"))
                controlli1+="if(controllo_correttezza_ip(document.form_pc.ip, 'valore_errato_ip') == 1) ckeckPrimaryKey();";
            else
                controlli1+="ckeckPrimaryKey();";
            controlli1+="ab_dis_combo_stampanti();";
            // Only an operaz equal to INS in any case leaves the IP editable, with the checks on
            // blur. A null or other operaz makes the field read-only, and the checks hang on
            // onChange instead.
            if (this.operaz!=null && this.operaz.equalsIgnoreCase("INS"))
                input.addAttribute("onBlur",controlli1);
            else
            {
                input.addAttribute("onChange",controlli1);
                input.setReadOnly(true);
            }
            tdField.appendSome(input);
            tr.appendSome(td);
            tr.appendSome(tdField);
            button.appendSome(tr);
        
            tr = new classTRHtmlObject();
            td = new classTDHtmlObject();
            td.addAttribute("width","35%");
            llabel = new classLabelHtmlObject("","","dr");
            td.addAttribute("class","classTdLabel");
            td.appendSome(llabel);
            tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
            
            tdField.appendSome(new classDivHtmlObject());
            classSelectHtmlObject select = new classSelectHtmlObject("dir_report");
            select.addAttribute("style", "width:50%");
            getDir.getDirectory(); //recupera le subdirectory della directory impostata
            // A list size of exactly 100 or 0 puts the error text in the cell in place of the
            // select, so no dir_report field is sent in that case.
            if ((getDir.listDirectory.size() == 100) || (getDir.listDirectory.size() == 0))
            {
                tdField.appendSome("Percorso errato inserito nel parametro di contesto PathDirectoryReport nel file web");
            }
            else
            {
                // Each subdirectory becomes an option with the same value and text. Any entry
                // whose name matches pc.DIRECTORY_REPORT ignoring case is marked selected.
                for (int p=0; p < getDir.listDirectory.size(); p++) 
                { 
                    if (getDir.listDirectory.get(p).toString().equalsIgnoreCase(pc.DIRECTORY_REPORT)) 
                        select.addOption(getDir.listDirectory.get(p).toString(), getDir.listDirectory.get(p).toString(), true);
                    else 
                        select.addOption(getDir.listDirectory.get(p).toString(), getDir.listDirectory.get(p).toString(), false);
                }
                // A blank option always goes last. It is selected only when no report directory is
                // stored, so a null or blank value still shows a defined choice.
                if ((pc.DIRECTORY_REPORT == null) || (pc.DIRECTORY_REPORT.trim().equalsIgnoreCase("")))
                    select.addOption("","",true);
                else
                    select.addOption("","",false);
                tdField.appendSome(select);
            }
            tr.appendSome(td);
            tr.appendSome(tdField);
            button.appendSome(tr);
        
            tr = new classTRHtmlObject();
            td = new classTDHtmlObject();
            td.addAttribute("width","35%");
            llabel = new classLabelHtmlObject("","","tsw");
            td.addAttribute("class","classTdLabel");
            td.appendSome(llabel);
            tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
            classInputHtmlObject input_radio = new classInputHtmlObject("radio","tiponome_server_web","I");
            classInputHtmlObject input_hradio = new classInputHtmlObject("hidden","htiponome_server_web","");
            input_radio.addAttribute("onClick","javascript:document.form_pc.htiponome_server_web.value = this.value");
            llabel = new classLabelHtmlObject("","","l_ip");
            input_radio.appendSome(llabel);
            classInputHtmlObject input_radio1 = new classInputHtmlObject("radio","tiponome_server_web","N");
            if ((pc.nome_server_web != null) && (pc.nome_server_web.equalsIgnoreCase("I")))
                input_radio.setChecked(true);
            if ((pc.nome_server_web != null) && (pc.nome_server_web.equalsIgnoreCase("N")))
                input_radio1.setChecked(true);
            input_radio1.addAttribute("onClick","javascript:document.form_pc.htiponome_server_web.value = this.value");
            llabel = new classLabelHtmlObject("","","hn");
            input_radio1.appendSome(llabel);
            tdField.appendSome(input_radio);
            tdField.appendSome(input_hradio);
            tdField.appendSome(input_radio1);
            tr.appendSome(td);
            tr.appendSome(tdField);
            button.appendSome(tr);
        
            tr = new classTRHtmlObject();
            td = new classTDHtmlObject();
            td.addAttribute("width","35%");
            llabel = new classLabelHtmlObject("","","md");
            td.addAttribute("class","classTdLabel");
            td.appendSome(llabel);
            tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
            
            select = new classSelectHtmlObject ("sezione_maga");
            select.addAttribute("style", "width:50%");
            select.addAttribute("id","select");
            // A blank option is added first, before any warehouse rows. A second blank one is
            // added after them.
            select.addOption("");
            int dimensione=0;
            int n_righe_restituite=0;
            TableResultSet TR = null;
            TableColumn TC = null;
            try{
            	TR = new TableResultSet();
        		TC = new TableColumn();
        		// The row count is read before the rows, and it sizes both arrays. For example, 3
        		// counted rows give arrays of length 3.
        		TC.getRows(this.logged_user.db.getDataConnection(),"*","mg_magazzini");
        		long numRow = TC.numberRows;
        		// Goes through a string to make an int; a count beyond int range throws
        		// NumberFormatException and ends the call through the catch below.
        		n_righe_restituite = Integer.parseInt(String.valueOf(numRow));
        		this.descrMagDef = new String[n_righe_restituite];
        		this.idenMagDef = new long[n_righe_restituite];
        		TC.close();
        		TR.getSelectColumns(this.logged_user.db.getDataConnection(),"*","mg_magazzini");  			
        		int i=0;
        		// The loop stops at whichever ends first, the result set or the counted size.
        		// Extra rows are ignored, and if fewer rows arrive, the trailing slots keep null
        		// and 0.
        		while(TR.rs.next() && i < numRow){
        			this.descrMagDef[i] = TR.rs.getString("descr");
        			this.idenMagDef[i] = TR.rs.getLong("iden");
        			i++;
        		}
        		TR.close();
        		
        		i=0;

        		TR = new TableResultSet();
        		TC = new TableColumn();
        		// Same count-then-read sequence for centri_di_costo, filling cod_cdc and ordine by
        		// index.
        		TC.getRows(this.logged_user.db.getDataConnection(),"*","centri_di_costo");
        		numRow = TC.numberRows;
        		n_righe_restituite = Integer.parseInt(String.valueOf(numRow));
        		this.cod_cdc = new String[n_righe_restituite];
        		this.ordine = new long[n_righe_restituite];
        		TC.close();
        		TR.getSelectColumns(this.logged_user.db.getDataConnection(),"*","centri_di_costo");  			
        		i=0;
        		while(TR.rs.next() && i < n_righe_restituite){
        			this.cod_cdc[i] = TR.rs.getString("cod_cdc");
        			this.ordine[i] = TR.rs.getLong("ordine");
        			i++;
        		}
        		TR.close();
        		
        		i=0;
        		dimensione= i;
            }catch (Exception e) {
            	e.printStackTrace();
            	try { if (TR != null) TR.close(); } catch (Exception ex) {}
            	try { if (TC != null) TC.close(); } catch (Exception ex) {}
                 throw new RaltavikHttpException(e.getMessage());
            }  
            n_righe_restituite = dimensione;
        
            // idenMagDef[j] equal to pc.sezione_maga marks that option selected. The key is used
            // as the option value and the description as its text.
            if (this.descrMagDef!=null)
            {
            	for(int j=0; j < this.descrMagDef.length; j++)
                {
                    if (idenMagDef[j]==pc.sezione_maga)
                        select.addOption(String.valueOf(idenMagDef[j]),descrMagDef[j],true);
                    else
                       select.addOption(String.valueOf(idenMagDef[j]),descrMagDef[j],false);
                }//for
            }
            // A sezione_maga of 0 counts as no warehouse, so the trailing blank option is
            // selected.
            if (pc.sezione_maga == 0)
                select.addOption("","",true);
            else
                select.addOption("","",false);
            tdField.appendSome(select);
            tr.appendSome(td);
            tr.appendSome(tdField);
            button.appendSome(tr);
            
            tr = new classTRHtmlObject();
            td = new classTDHtmlObject();
            td.addAttribute("width","35%");
            llabel = new classLabelHtmlObject("","","se");
            td.addAttribute("class","classTdLabel");
            td.appendSome(llabel);
            tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
              
            tdField.addAttribute("id","id_st_etichette");
            
            // Emitted with no options; this method never fills it, and the cell's id
            // id_st_etichette is its only handle.
            select = new classSelectHtmlObject("printername_eti_client");
            select.addAttribute("style", "width:50%");
            tdField.appendSome(select);
            tr.appendSome(td);
            tr.appendSome(tdField);
            button.appendSome(tr);
            
            tr = new classTRHtmlObject();
            td = new classTDHtmlObject();
            td.addAttribute("width","35%");
            llabel = new classLabelHtmlObject("","","conf_eti");
            td.addAttribute("class","classTdLabel");
            td.appendSome(llabel);
            tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
            tdField.addAttribute("id","id_conf_eti");
            // Like nome_host, a null configurazione_eti is replaced in the caller's pc by the
            // empty string.
            if (pc.configurazione_eti==null) pc.configurazione_eti="";
            input= new classInputHtmlObject("text","configurazione_eti",pc.configurazione_eti,"50","255");
            tdField.appendSome(input);
            tr.appendSome(td);
            tr.appendSome(tdField);
            button.appendSome(tr);
        
            tr = new classTRHtmlObject();
            td = new classTDHtmlObject();
            td.addAttribute("width","35%");
            llabel = new classLabelHtmlObject("","","sr");
            td.addAttribute("class","classTdLabel");
            td.appendSome(llabel);
            tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
            tdField.addAttribute("id","id_st_referti");
            
            // Also emitted empty; its cell carries id_st_referti.
            select = new classSelectHtmlObject("printername_ref_client");
            select.addAttribute("style", "width:50%");
            tdField.appendSome(select);
            tr.appendSome(td);
            tr.appendSome(tdField);
            button.appendSome(tr);
        
            tr = new classTRHtmlObject();
            td = new classTDHtmlObject();
            td.addAttribute("width","35%");
            llabel = new classLabelHtmlObject("","","ss");
            td.addAttribute("class","classTdLabel");
            td.appendSome(llabel);
            tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
            // Checked only for a stored value of S in any case; null or anything else leaves it
            // unchecked.
            classInputHtmlObject input_c = new classInputHtmlObject("checkbox","scelta_stampante","");
            if ((pc.scelta_stampante!=null) && (pc.scelta_stampante.equalsIgnoreCase("S")))
                input_c.setChecked(true);
            else
                input_c.setChecked(false);
            llabel = new classLabelHtmlObject("","","afss");
            input_c.appendSome(llabel);
            // The hidden companion starts empty, and nothing here sets it from the checkbox.
            classInputHtmlObject input_hc = new classInputHtmlObject("hidden","hscelta_stampante","");
            tdField.appendSome(input_c);
            tdField.appendSome(input_hc);
            tr.appendSome(td);
            tr.appendSome(tdField);
            button.appendSome(tr);
            
            tr = new classTRHtmlObject();
            td = new classTDHtmlObject();
            td.addAttribute("width","35%");
            td.addAttribute("class","classTdLabel");
            llabel = new classLabelHtmlObject("","","nfk");
            td.appendSome(llabel);
            tr.appendSome(td);
            
            tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
            // Another write-back into pc, turning a null into the empty string.
            if (pc.etichetta_ocx_kill==null) pc.etichetta_ocx_kill="";
            input = new classInputHtmlObject("text","etichetta_ocx_kill",pc.etichetta_ocx_kill,"100","255");
            // On leaving an empty field, the script alerts the message for a_etichetta and puts
            // focus back, so the field cannot be left blank without a warning.
            input.addAttribute("onBlur","if (document.form_pc.etichetta_ocx_kill.value==\"\"){alert(ritornaJsMsg('a_etichetta')); document.form_pc.etichetta_ocx_kill.focus(); return;}");
            tdField.appendSome(input);
            tr.appendSome(tdField);
            button.appendSome(tr);

            tr = new classTRHtmlObject();
            td = new classTDHtmlObject();
            td.addAttribute("width","35%");
            llabel = new classLabelHtmlObject("","","ste");
            td.addAttribute("class","classTdLabel");
            td.appendSome(llabel);
            tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
            // Same S rule as scelta_stampante. This checkbox also gets the id
            // auto_stampa_eti_anag.
            input_c = new classInputHtmlObject("checkbox","auto_stampa_eti_anag","");
            if ((pc.auto_stampa_eti_anag!=null) && (pc.auto_stampa_eti_anag.equalsIgnoreCase("S")))
                input_c.setChecked(true);
            else
                input_c.setChecked(false);
            llabel = new classLabelHtmlObject("","","sae");
            input_c.appendSome(llabel);

            input_c.addAttribute("id","auto_stampa_eti_anag");

            input_hc = new classInputHtmlObject("hidden","hauto_stampa_eti_anag","");
            tdField.appendSome(input_c);
            tdField.appendSome(input_hc);
            tr.appendSome(td);
            tr.appendSome(tdField);
            button.appendSome(tr);
            
            // @@@@@@@@@ GESTIONE DEL PLAYSOUND @@@@@@@@@@@@@@@@@@@@
            tr = new classTRHtmlObject();
            td = new classTDHtmlObject();	
            td.addAttribute("width","35%");
            td.addAttribute("class","classTdLabel");
            llabel = new classLabelHtmlObject("","","lsound");
            td.appendSome(llabel);
            tr.appendSome(td);
            
            tdField = new classTDHtmlObject();
            tdField.addAttribute("width","65%");
            tdField.addAttribute("class","classTdFieldUte");
            // Checked only when ALEUS_PLAYSOUND is S in any case. Unlike the other checkboxes, it
            // gets no label text, and its hidden companion hALEUS_PLAYSOUND starts empty.
            classInputHtmlObject input_c1 = new classInputHtmlObject("checkbox","ALEUS_PLAYSOUND","");
            if ((pc.ALEUS_PLAYSOUND!=null) && (pc.ALEUS_PLAYSOUND.equalsIgnoreCase("S")))
                input_c1.setChecked(true);
            else
            	input_c1.setChecked(false);
            
            tdField.appendSome(input_c1);
            tdField.appendSome(new classInputHtmlObject("hidden","hALEUS_PLAYSOUND",""));
            tr.appendSome(tdField);
            button.appendSome(tr);
            
            // The table goes inside the layer, and the layer markup is appended after the header
            // already stored in result.
            div.appendSome(button);
            this.result += div.toString();
            return this.result;
        }//try
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }//catch
    }
}//classe CGestParamComputer
