/*
 * Builds one table of ECG lead buttons for a group named by T, so the same builder can be drawn
 * twice on a page with distinct ids. Each of the twelve leads gets a label coloured green or red
 * from its stored checkbox value and a hidden field with that same value. A numeric Max entry in
 * mm follows. Calls follow a fixed order on inherited standardHTML builder methods: init_area_div
 * and init_table come first, and aggiungiRiga and draw_group_layer come last, whose string is
 * returned.
 */
package lorvavik.gesCardio.cardioECG.stress.html;

import raltavik.http.classLabelHtmlObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cECGStressHtmlDerivazione extends standardHTML {
    /**
     * 
     * Costruisce il codice HTML del gruppo delle derivazioni.
     *  
     * @param T Nome del campo con l'identificativo del gruppo, per consentire più inserimenti.
     * @param conf Se true, mostra i pulsanti di navigazione nella testata.
     * @param cMain Oggetto cardioGesFields con i campi della pagina. 
     * @return Ritorna una stringa contenente il codice HTML generato.
     */     
    public String draw(String T, boolean conf, cardioGesFields cMain) {
    	// Every lead label gets one onClick handler, attiva_pulsanti(this, 1). The event and
    	// handler arrays are matched by position.
    	String a_event[] = {"onClick"};
	    String a_handler[] = {"attiva_pulsanti(this, 1);"};

	    // These four parallel arrays describe the three header navigation buttons, and index i of
	    // each refers to the same button. For example, index 0 links to javascript:esci(), shows
	    // lblEsci, has id idBTEsci and label Annulla.
	    String a_href_nav[] = {"javascript:esci();", "javascript:indietro();", "javascript:avanti();"};
	    String a_text_nav[] = {"lblEsci", "lblIndietro", "lblAvanti"};
	    String a_id_nav[] = {"idBTEsci", "idBTIndietro", "idBTAvanti"};
	    String a_label_nav[] = {"Annulla", "Indietro", "Avanti"};
		
        init_area_div();
        
     	init_table("classDataTable");
     	// The table id is table plus T, for example tablePositivo, which keeps the two groups
     	// apart in one page.
     	set_attributo_table("id", "table" + T);
     	
     	// Only a group drawn with conf true gets navigation buttons. The title is derived from T:
     	// Positivo becomes Anomalie ECG Stress and Negativo becomes ST -, and a T containing
     	// neither word is shown as is.
     	if (conf) {draw_testata("lblTitleDerivazione" + T, T.replaceAll("Positivo", "Anomalie ECG Stress").replaceAll("Negativo", "ST -"), a_href_nav, a_text_nav, a_id_nav, a_label_nav);}
     	else {draw_testata("lblTitleDerivazione" + T, T.replaceAll("Positivo", "Anomalie ECG Stress").replaceAll("Negativo", "ST -"));}
        
        // The class is chosen just before each label column. A stored value of 1 gives bt_green
        // and anything else gives bt_red.
        color_change(cMain.get_field("chkDerD1" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("D 1","", "lblDerD1" + T), "", a_event, a_handler);
        
        color_change(cMain.get_field("chkDerD2" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("D 2","", "lblDerD2" + T), "", a_event, a_handler);
        
        color_change(cMain.get_field("chkDerD3" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("D 3","", "lblDerD3" + T), "", a_event, a_handler);
    
		color_change(cMain.get_field("chkaVr" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("aVR","", "lblaVr" + T), "", a_event, a_handler);
        
        color_change(cMain.get_field("chkaVl" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("aVL","", "lblaVl" + T), "", a_event, a_handler);
        
    	color_change(cMain.get_field("chkaVf" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("aVF","", "lblaVf" + T), "", a_event, a_handler);
        
    	// A blank label with class bt_black and no click handler separates the limb leads from the
    	// V leads.
    	set_field_class("bt_black"); 		
        creaColonnaField(new classLabelHtmlObject("","", "xx" + T), "");
        
        color_change(cMain.get_field("chkDerV1" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("V 1","", "lblDerV1" + T), "", a_event, a_handler);
        
        color_change(cMain.get_field("chkDerV2" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("V 2","", "lblDerV2" + T), "", a_event, a_handler);
        
        color_change(cMain.get_field("chkDerV3" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("V 3","", "lblDerV3" + T), "", a_event, a_handler);
        
        color_change(cMain.get_field("chkDerV4" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("V 4","", "lblDerV4" + T), "", a_event, a_handler);
        
        color_change(cMain.get_field("chkDerV5" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("V 5","", "lblDerV5" + T), "", a_event, a_handler);
        
        color_change(cMain.get_field("chkDerV6" + T).getDescrizione());
        creaColonnaField(new classLabelHtmlObject("V 6","", "lblDerV6" + T), "", a_event, a_handler);
        
    	// Resetting to classTdField keeps the last lead colour from carrying over to the hidden
    	// fields and the Max entry.
    	set_field_class("classTdField");
        
    	// Each hidden field repeats the stored lead value under its chk name, so the form posts
    	// the state of all twelve lead buttons.
    	creaCampoHide("chkDerD1" + T, cMain.get_field("chkDerD1" + T).getDescrizione());
    	creaCampoHide("chkDerD2" + T, cMain.get_field("chkDerD2" + T).getDescrizione());
    	creaCampoHide("chkDerD3" + T, cMain.get_field("chkDerD3" + T).getDescrizione());
    	creaCampoHide("chkaVr" + T, cMain.get_field("chkaVr" + T).getDescrizione());
    	creaCampoHide("chkaVl" + T, cMain.get_field("chkaVl" + T).getDescrizione());
    	creaCampoHide("chkaVf" + T, cMain.get_field("chkaVf" + T).getDescrizione());
    	creaCampoHide("chkDerV1" + T, cMain.get_field("chkDerV1" + T).getDescrizione());
    	creaCampoHide("chkDerV2" + T, cMain.get_field("chkDerV2" + T).getDescrizione());
    	creaCampoHide("chkDerV3" + T, cMain.get_field("chkDerV3" + T).getDescrizione());
    	creaCampoHide("chkDerV4" + T, cMain.get_field("chkDerV4" + T).getDescrizione());
    	creaCampoHide("chkDerV5" + T, cMain.get_field("chkDerV5" + T).getDescrizione());
    	creaCampoHide("chkDerV6" + T, cMain.get_field("chkDerV6" + T).getDescrizione());
     	
        creaColonnaDescr("Max", "lblMax" + T);
        // The Max entry is built with "4" as its extra argument and is followed by an mm unit
        // label.
        creaColonnaField("txtMax" + T, cMain.get_field("txtMax" + T).getDescrizione(), "4");
        concatenaLblColonna("mm", "lblUnitaDer" + T);
        
        aggiungiRiga();       
 		return draw_group_layer();
    }
    
    /**
     * v is trimmed before the comparison, so " 1 " also counts as set. A null v throws
     * NullPointerException on trim.
     */
    private void color_change(String v){
    	if (v.trim().equalsIgnoreCase("1")) 
    		set_field_class("bt_green");
    	else
    		set_field_class("bt_red");
    }
}
