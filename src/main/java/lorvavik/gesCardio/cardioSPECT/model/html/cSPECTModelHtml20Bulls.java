/*
 * Renders the 20-segment bull's-eye SPECT view as RIPOSO and STRESS panels, each one row of twenty
 * segment images, followed by the HTML image maps those images use. Clicks are not wired as
 * onclick events. Instead the generator gets a mask name, so each image carries a usemap such as
 * #SPECTRIPOSO01. draw_mask emits a map of that exact name, whose polygon area calls cambia_img
 * with the matching image id and hidden field name. The mask, image and field prefixes given to
 * the generator and to draw_mask must agree, or a click will not reach its segment.
 */
package lorvavik.gesCardio.cardioSPECT.model.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cSPECTModelHtml20Bulls extends standardHTML{
  public cSPECTModelHtml20Bulls(){
    super();
  }
  
  public String draw(cardioGesFields oClsCardio){
    cSPECTModelHtmlGenerate oClsGenSPECT=new cSPECTModelHtmlGenerate();
    // With a single layout row the generator adds no row index to the main class, giving
    // clsSPECTBULLS_20, and puts all twenty segments in one table cell.
    String[][] layout={{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20"}};
    String[][] mat_valori_RIPOSO=null;
    String[][] mat_valori_STRESS=null;

    // set_onclick_image keeps its false default, so the image maps built by draw_mask are the
    // click targets.
    oClsGenSPECT.set_path("imagexPix/cardiologia/SPECT_BULLS_EYE20/");
    oClsGenSPECT.set_class_main("clsSPECTBULLS_20");
    oClsGenSPECT.set_class_child("clsSPECTBULLSChild_20_");
    oClsGenSPECT.set_name_mask("SPECTRIPOSO");
    oClsGenSPECT.set_name_image("imgSegmRIPOSO_");
    oClsGenSPECT.set_name_field("hchkRIPOSO_");
    mat_valori_RIPOSO=oClsGenSPECT.generate_value(layout,oClsCardio);
    init_area_div();
    set_check_empty(false);
      draw_testata("lblTitleRiposo","RIPOSO");
      draw_div("divSpectRIPOSO","block",oClsGenSPECT.generate_spect(layout,mat_valori_RIPOSO,oClsCardio,"tSPECT20BullsRiposo"));
    setElencoNameObj(oClsGenSPECT.getElencoNameObj());
    String html=draw_group_layer();
    // Switching the mask together with the prefixes makes the STRESS images use the SPECTSTRESS
    // maps rather than the RIPOSO ones.
    oClsGenSPECT.set_name_mask("SPECTSTRESS");
    oClsGenSPECT.set_name_image("imgSegmSTRESS_");
    oClsGenSPECT.set_name_field("hchkSTRESS_");
    mat_valori_STRESS=oClsGenSPECT.generate_value(layout,oClsCardio);
    init_area_div();
    set_check_empty(false);
      draw_testata("lblTitleStress","STRESS");
      draw_div("divSpectSTRESS","block",oClsGenSPECT.generate_spect(layout,mat_valori_STRESS,oClsCardio,"tSPECT20BullsStress"));
    addElencoNameObj(oClsGenSPECT.getElencoNameObj());
    html+=draw_group_layer();

    html+=draw_mask("SPECTRIPOSO","imgSegmRIPOSO_","hchkRIPOSO_");
    html+=draw_mask("SPECTSTRESS","imgSegmSTRESS_","hchkSTRESS_");

    return(html);
  }
  
  /**
   * Builds the twenty map elements for one panel, each named name_mask plus a two-digit segment
   * id, from 20 down to 01. Each map holds one polygon area in the pixel space of that segment's
   * own image, and its href calls cambia_img with name_image and name_field plus the same id. For
   * example, with SPECTRIPOSO the map SPECTRIPOSO07 calls cambia_img with imgSegmRIPOSO_07 and
   * hchkRIPOSO_07. The ids are padded by hand to match the padding generate_spect uses for usemap
   * targets.
   */
  private String draw_mask(String name_mask,String name_image,String name_field){
    String newLine=new String("\n");
    // The polygon coordinates are tied to the drawn shape of each segment image under
    // SPECT_BULLS_EYE20.
    String html=newLine+"<map name='"+name_mask+"20'><area shape='poly' coords='2,2,4,12,11,18,22,24,33,22,41,17,48,10,52,2' href='javascript:cambia_img(\""+name_image+"20\", \""+name_field+"20\");'></map>\n";
    html+="<map name='"+name_mask+"19'><area shape='poly' coords='1,24,2,16,11,6,27,1,40,4,48,11,53,24' href='javascript:cambia_img(\""+name_image+"19\", \""+name_field+"19\");'></map>\n";
    html+="<map name='"+name_mask+"18'><area shape='poly' coords='14,44,12,36,6,27,-1,19,11,0,20,8,29,17,35,27,36,36,39,42' href='javascript:cambia_img(\""+name_image+"18\", \""+name_field+"18\");'></map>\n";
    html+="<map name='"+name_mask+"17'><area shape='poly' coords='14,2,12,12,6,19,2,24,13,43,18,39,23,33,32,21,37,2' href='javascript:cambia_img(\""+name_image+"17\", \""+name_field+"17\");'></map>\n";
    html+="<map name='"+name_mask+"16'><area shape='poly' coords='11,3,0,21,13,27,25,27,34,28,42,27,52,19,41,3,25,5' href='javascript:cambia_img(\""+name_image+"16\", \""+name_field+"16\");'></map>\n";
    html+="<map name='"+name_mask+"15'><area shape='poly' coords='24,0,26,9,31,17,38,26,25,44,5,23,14,35,1,17,-1,1' href='javascript:cambia_img(\""+name_image+"15\", \""+name_field+"15\");'></map>\n";
    html+="<map name='"+name_mask+"14'><area shape='poly' coords='38,20,31,26,26,32,25,43,2,43,2,31,4,22,9,14,15,7,26,0' href='javascript:cambia_img(\""+name_image+"14\", \""+name_field+"14\");'></map>\n";
    html+="<map name='"+name_mask+"13'><area shape='poly' coords='1,8,13,27,24,24,32,24,40,29,50,8,37,2,15,2' href='javascript:cambia_img(\""+name_image+"13\", \""+name_field+"13\");'></map>\n";
    html+="<map name='"+name_mask+"12'><area shape='poly' coords='1,22,10,31,24,49,29,69,53,69,53,52,46,34,35,17,14,-1' href='javascript:cambia_img(\""+name_image+"12\", \""+name_field+"12\");'></map>\n";
    html+="<map name='"+name_mask+"11'><area shape='poly' coords='28,0,24,19,19,31,8,42,-2,49,12,70,28,59,39,45,48,31,54,0' href='javascript:cambia_img(\""+name_image+"11\", \""+name_field+"11\");'></map>\n";
    html+="<map name='"+name_mask+"10'><area shape='poly' coords='12,1,24,4,41,8,56,6,66,0,82,20,64,30,36,33,19,30,0,22' href='javascript:cambia_img(\""+name_image+"10\", \""+name_field+"10\");'></map>\n";
    html+="<map name='"+name_mask+"09'><area shape='poly' coords='26,1,29,17,38,36,53,48,41,72,18,51,5,27,-2,1' href='javascript:cambia_img(\""+name_image+"09\", \""+name_field+"09\");'></map>\n";
    html+="<map name='"+name_mask+"08'><area shape='poly' coords='53,22,39,34,28,49,25,68,1,68,5,42,13,26,24,13,39,0' href='javascript:cambia_img(\""+name_image+"08\", \""+name_field+"08\");'></map>\n";
    html+="<map name='"+name_mask+"07'><area shape='poly' coords='0,10,13,31,29,26,39,23,53,27,65,33,81,10,56,1,28,1' href='javascript:cambia_img(\""+name_image+"07\", \""+name_field+"07\");'></map>\n";
    html+="<map name='"+name_mask+"06'><area shape='poly' coords='1,18,27,45,38,66,44,92,68,91,63,60,49,33,33,14,12,0' href='javascript:cambia_img(\""+name_image+"06\", \""+name_field+"06\");'></map>\n";
    html+="<map name='"+name_mask+"05'><area shape='poly' coords='42,1,69,2,61,35,54,54,43,70,14,94,1,73,19,60,32,45,42,20' href='javascript:cambia_img(\""+name_image+"05\", \""+name_field+"05\");'></map>\n";
    html+="<map name='"+name_mask+"04'><area shape='poly' coords='13,3,33,9,56,14,79,10,99,2,110,21,94,31,71,35,52,37,20,31,2,21' href='javascript:cambia_img(\""+name_image+"04\", \""+name_field+"04\");'></map>\n";
    html+="<map name='"+name_mask+"03'><area shape='poly' coords='26,2,27,14,32,32,44,54,67,72,54,93,34,78,18,61,4,32,1,2' href='javascript:cambia_img(\""+name_image+"03\", \""+name_field+"03\");'></map>\n";
    html+="<map name='"+name_mask+"02'><area shape='poly' coords='68,20,53,32,39,52,30,72,28,94,2,94,8,64,21,32,38,12,56,0' href='javascript:cambia_img(\""+name_image+"02\", \""+name_field+"02\");'></map>\n";
    html+="<map name='"+name_mask+"01'><area shape='poly' coords='12,36,36,30,54,27,72,30,98,37,104,25,109,15,92,8,79,5,59,2,32,6,12,12,0,18' href='javascript:cambia_img(\""+name_image+"01\", \""+name_field+"01\");'></map>\n";
    return(html);
  }
  /**
   * B marks the bull's-eye model, against S for the grid model; both report 20 as their type.
   */
  public String getTipoModel(){return("B");}
  public String getTipo(){return("20");}
}
