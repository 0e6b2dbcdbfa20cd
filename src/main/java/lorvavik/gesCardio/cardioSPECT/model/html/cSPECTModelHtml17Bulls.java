/*
 * Draws the bull's-eye form of the 17-segment SPECT grid for the rest and stress states side by
 * side, plus image maps that make each segment clickable. One generator is reconfigured between
 * the two states: its mask, image and field prefixes are set before generate_value reads the
 * values and generate_spect builds the grid. The rest names start the inherited name list and the
 * stress names are appended, and cSPECTModelHtml reads that list after draw. getTipo and
 * getTipoModel report 17 and B.
 */
package lorvavik.gesCardio.cardioSPECT.model.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cSPECTModelHtml17Bulls extends standardHTML
{


/**
 * Disegno la griglia del SPECT a occhio di bue, a riposo e sotto stress
 * @param fields
 * @return la parte relativa alla griglia SPECT
 */
public String draw(cardioGesFields fields )
{
	cSPECTModelHtmlGenerate pGenerate = new cSPECTModelHtmlGenerate();
	String sHtml  = new String("");

	// segmenti da 1 a 17 su una sola riga
	String[][] c1to17 = {{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17"}};
	String[][] aValori = null;

	// disegno il riposo
	pGenerate.set_path("imagexPix/cardiologia/SPECT_BULLS_EYE17/");
	pGenerate.set_class_main("clsSPECTBULLS_17");
	pGenerate.set_class_child("clsSPECTBULLSChild_17_");
	pGenerate.set_name_mask("SPECTRIPOSO");
	pGenerate.set_name_image("imgSegmRIPOSO_");
	pGenerate.set_name_field("hchkRIPOSO_");
	// The prefixes must be set before generate_value because the same generator instance is
	// reused, and the stress pass below overwrites them.
	aValori = pGenerate.generate_value(c1to17, fields);

	this.init_area_div();
	this.set_check_empty(false);
	this.draw_testata("lblTitleRiposo", "RIPOSO");
	this.draw_div( "divSpectRIPOSO", "block", pGenerate.generate_spect(c1to17, aValori, fields, "tSPECT17BullsRiposo") );

	// incastro l'elenco dei nomi dei field Obj
	setElencoNameObj(pGenerate.getElencoNameObj());

	// The rest panel is taken as soon as it is built and opens a two-cell table; the stress panel
	// fills the second cell, so the two grids sit side by side.
	sHtml   = "<table class='classDataEntryTable'><tr><td>"+this.draw_group_layer()+"</td><td>";

	// disegno lo stress con i valori letti per lo stress
	pGenerate.set_name_mask("SPECTSTRESS");
	pGenerate.set_name_image("imgSegmSTRESS_");
	pGenerate.set_name_field("hchkSTRESS_");
	aValori = pGenerate.generate_value(c1to17, fields);

	this.init_area_div();
	this.set_check_empty(false);
	this.draw_testata("lblTitleStress", "STRESS");
	this.draw_div( "divSpectSTRESS", "block", pGenerate.generate_spect(c1to17, aValori, fields, "tSPECT17BullsStress") );

	// incastro l'elenco dei nomi dei field Obj
	addElencoNameObj(pGenerate.getElencoNameObj());


	sHtml += this.draw_group_layer()+"</td></tr></table>";


	// These prefixes match those given to set_name_mask, set_name_image and set_name_field for
	// each state, so every area points cambia_img at that state's image and hidden field.
	sHtml += this.draw_mask("SPECTRIPOSO", "imgSegmRIPOSO_", "hchkRIPOSO_");
	sHtml += this.draw_mask("SPECTSTRESS", "imgSegmSTRESS_", "hchkSTRESS_");

	return sHtml;
}



/**
 * Disegno la mask necessaria per l' immagine
 * @param sCampoMap prefisso del nome delle map
 * @param sCampoPathSegm prefisso del nome delle immagini dei segmenti
 * @param sCampoChk prefisso del nome dei campi nascosti
 * @return
 */
private String draw_mask( String sCampoMap, String sCampoPathSegm, String sCampoChk )
{
	// Builds one image map per segment, named with the prefix plus the segment number, with
	// numbers below 10 written as two digits; for example, SPECTRIPOSO01 or SPECTSTRESS17.
	String sHtml = new String("\n");

	sHtml   =  sHtml + "<map name='"+sCampoMap+"17'>";
	// Under HTML image-map rules the circle coords are centre x, centre y and radius. A click
	// calls cambia_img with the segment's image and field names; for example,
	// cambia_img("imgSegmRIPOSO_17", "hchkRIPOSO_17") for the rest prefixes.
	sHtml   =  sHtml + "<area shape='circle' coords='27,26,27' href='javascript:cambia_img(\""+sCampoPathSegm+"17\", \""+sCampoChk+"17\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"16'>";
	// The other segments are polygons given as x,y vertex pairs in the image's pixel space;
	// vertices at -1 or -2 lie just past the left or top edge.
	sHtml  = sHtml + "<area shape='poly' coords='1,18,9,31,8,44,4,50,2,57,17,74,25,64,35,42,32,21,19,0' href='javascript:cambia_img(\""+sCampoPathSegm+"16\", \""+sCampoChk+"16\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"15'>";
	sHtml  = sHtml + "<area shape='poly' coords='17,1,-1,18,17,28,38,33,58,29,74,17,57,0,45,8,29,8' href='javascript:cambia_img(\""+sCampoPathSegm+"15\", \""+sCampoChk+"15\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"14'>";
	sHtml  = sHtml + "<area shape='poly' coords='14,1,32,18,24,27,24,39,31,57,13,76,-1,40,4,17' href='javascript:cambia_img(\""+sCampoPathSegm+"14\", \""+sCampoChk+"14\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"13'>";
	sHtml  = sHtml + "<area shape='poly' coords='-1,14,16,32,30,25,47,26,57,33,73,14,56,3,37,-1,18,3' href='javascript:cambia_img(\""+sCampoPathSegm+"13\", \""+sCampoChk+"13\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"12'>";
	sHtml  = sHtml + "<area shape='poly' coords='1,22,10,31,24,49,29,69,53,69,53,52,46,34,35,17,14,-1' href='javascript:cambia_img(\""+sCampoPathSegm+"12\", \""+sCampoChk+"12\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"11'>";
	sHtml  = sHtml + "<area shape='poly' coords='28,0,24,19,19,31,8,42,-2,49,12,70,28,59,39,45,48,31,54,0' href='javascript:cambia_img(\""+sCampoPathSegm+"11\", \""+sCampoChk+"11\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"10'>";
	sHtml  = sHtml + "<area shape='poly' coords='12,1,24,4,41,8,56,6,66,0,82,20,64,30,36,33,19,30,0,22' href='javascript:cambia_img(\""+sCampoPathSegm+"10\", \""+sCampoChk+"10\");'>";
	sHtml   =  sHtml + "</map>\n";

	// From here down the image and field names carry the same padded suffix as the map name; for
	// example, imgSegmRIPOSO_09 and hchkRIPOSO_09.
	sHtml   =  sHtml + "<map name='"+sCampoMap+"09'>";
	sHtml  = sHtml + "<area shape='poly' coords='26,1,29,17,38,36,53,48,41,72,18,51,5,27,-2,1' href='javascript:cambia_img(\""+sCampoPathSegm+"09\", \""+sCampoChk+"09\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"08'>";
	sHtml  = sHtml + "<area shape='poly' coords='53,22,39,34,28,49,25,68,1,68,5,42,13,26,24,13,39,0' href='javascript:cambia_img(\""+sCampoPathSegm+"08\", \""+sCampoChk+"08\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"07'>";
	sHtml  = sHtml + "<area shape='poly' coords='0,10,13,31,29,26,39,23,53,27,65,33,81,10,56,1,28,1' href='javascript:cambia_img(\""+sCampoPathSegm+"07\", \""+sCampoChk+"07\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"06'>";
	sHtml  = sHtml + "<area shape='poly' coords='1,18,27,45,38,66,44,92,68,91,63,60,49,33,33,14,12,0' href='javascript:cambia_img(\""+sCampoPathSegm+"06\", \""+sCampoChk+"06\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"05'>";
	sHtml  = sHtml + "<area shape='poly' coords='42,1,69,2,61,35,54,54,43,70,14,94,1,73,19,60,32,45,42,20' href='javascript:cambia_img(\""+sCampoPathSegm+"05\", \""+sCampoChk+"05\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"04'>";
	sHtml  = sHtml + "<area shape='poly' coords='13,3,33,9,56,14,79,10,99,2,110,21,94,31,71,35,52,37,20,31,2,21' href='javascript:cambia_img(\""+sCampoPathSegm+"04\", \""+sCampoChk+"04\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"03'>";
	sHtml  = sHtml + "<area shape='poly' coords='26,2,27,14,32,32,44,54,67,72,54,93,34,78,18,61,4,32,1,2' href='javascript:cambia_img(\""+sCampoPathSegm+"03\", \""+sCampoChk+"03\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"02'>";
	sHtml  = sHtml + "<area shape='poly' coords='68,20,53,32,39,52,30,72,28,94,2,94,8,64,21,32,38,12,56,0' href='javascript:cambia_img(\""+sCampoPathSegm+"02\", \""+sCampoChk+"02\");'>";
	sHtml   =  sHtml + "</map>\n";

	sHtml   =  sHtml + "<map name='"+sCampoMap+"01'>";
	sHtml  = sHtml + "<area shape='poly' coords='12,36,36,30,54,27,72,30,98,37,104,25,109,15,92,8,79,5,59,2,32,6,12,12,0,18' href='javascript:cambia_img(\""+sCampoPathSegm+"01\", \""+sCampoChk+"01\");'>";
	sHtml   =  sHtml + "</map>\n";

	return sHtml;
}


/**
 * Through cSPECTModelHtml, 17 picks the SPECT_SEGMENTI rows of TIPO 17 for the segment-type select
 * and is stored in the hidden htipo field.
 */
public String getTipo()
{
	return "17";
}

/**
 * Any value other than S makes cSPECTModelHtml give the select full height and add two empty
 * columns before the colour legend.
 */
public String getTipoModel()
{
	return "B";
}

}// fine class
