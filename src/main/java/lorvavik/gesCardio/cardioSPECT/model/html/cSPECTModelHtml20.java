/*
 * Renders the 20-segment SPECT form as two panels, RIPOSO then STRESS, from one shared
 * cSPECTModelHtmlGenerate. For each panel the generator gets a field and image prefix.
 * generate_value then reads the stored segment values from the cardioGesFields record, and
 * generate_spect turns them into a clickable segment grid inside a headed div. The two panels'
 * HTML strings are concatenated and returned.
 */
package lorvavik.gesCardio.cardioSPECT.model.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cSPECTModelHtml20 extends standardHTML {
  public cSPECTModelHtml20(){
    super();
  }
  
  public String draw(cardioGesFields oClsCardio){
    cSPECTModelHtmlGenerate oClsGenSPECT=new cSPECTModelHtmlGenerate();
    // "v*" entries are filler cells without a click handler
    String[][] layout={{"13","14","15","16","17","18"},
                       {"7","8","9","10","11","12"},
                       {"1","2","3","4","5","6"},
                       {"v1","19","20","v2"}};
    String[][] mat_valori_RIPOSO=null;
    String[][] mat_valori_STRESS=null;
    
    // Clicks are wired as onclick on each image, and no mask name is set, so the images get no
    // usemap attribute.
    oClsGenSPECT.set_onclick_image(true);
    oClsGenSPECT.set_path("imagexPix/cardiologia/SPECT20/");
    oClsGenSPECT.set_class_main("clsSPECT_20_");
    oClsGenSPECT.set_class_child("clsSPECTChild_20_");
    oClsGenSPECT.set_name_image("imgSegmRIPOSO_");
    oClsGenSPECT.set_name_field("hchkRIPOSO_");
    mat_valori_RIPOSO=oClsGenSPECT.generate_value(layout,oClsCardio);
    
    init_area_div();
    set_check_empty(false);
      draw_testata("lblTitleRiposo","RIPOSO");
      draw_div("divSpectRIPOSO","block",oClsGenSPECT.generate_spect(layout,mat_valori_RIPOSO,oClsCardio,"tSPECT20Riposo"));
    setElencoNameObj(oClsGenSPECT.getElencoNameObj());
    String html=draw_group_layer();
    
    // The prefixes must change before generate_value, because it builds field names from
    // name_field; this panel therefore reads hchkSTRESS_01 and so on, not the RIPOSO values.
    oClsGenSPECT.set_name_image("imgSegmSTRESS_");
    oClsGenSPECT.set_name_field("hchkSTRESS_");
    mat_valori_STRESS=oClsGenSPECT.generate_value(layout,oClsCardio);
    
    init_area_div();
    set_check_empty(false);
      draw_testata("lblTitleStress","STRESS");
      draw_div("divSpectSTRESS","block",oClsGenSPECT.generate_spect(layout,mat_valori_STRESS,oClsCardio,"tSPECT20Stress"));
    addElencoNameObj(oClsGenSPECT.getElencoNameObj());
    html+=draw_group_layer();
    return(html);
  }
  public String getTipoModel(){return("S");}
  public String getTipo(){return("20");}
}
