package lorvavik.gesCardio.cardioSPECT.model.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cSPECTModelHtml17 extends standardHTML
{


/**
 * Disegno la griglia del SPECT a riposo e sotto stress
 * @param fields
 * @return la parte relativa alla griglia SPECT
 */

public String draw(cardioGesFields fields )
{
	cSPECTModelHtmlGenerate pGenerate = new cSPECTModelHtmlGenerate();
	String sHtml = new String("");

	// righe dei segmenti: 13-16, 7-12, 1-6, v1-17-v2
	String[][] aSegmenti = {{"13", "14", "15", "16"}
							,{"7", "8", "9", "10", "11", "12"}
							,{"1", "2", "3", "4", "5", "6"}
							,{"v1", "17", "v2"}
							};
	String[][] aValoriRiposo = null;
	String[][] aValoriStress = null;

	pGenerate.set_onclick_image(true);

	pGenerate.set_path("imagexPix/cardiologia/SPECT17/");
	pGenerate.set_class_main("clsSPECT_17_");
	pGenerate.set_class_child("clsSPECTChild_17_");
	pGenerate.set_name_image("imgSegmRIPOSO_");
	pGenerate.set_name_field("hchkRIPOSO_");
	// disegno il riposo
	aValoriRiposo = pGenerate.generate_value(aSegmenti, fields);

	this.init_area_div();
	this.set_check_empty(false);
	this.draw_testata("lblTitleRiposo", "RIPOSO");
	this.draw_div( "divSpectRIPOSO", "block", pGenerate.generate_spect(aSegmenti, aValoriRiposo, fields, "tSPECT17Riposo") );
	// incastro l'elenco dei nomi dei field obj
	setElencoNameObj(pGenerate.getElencoNameObj());

	sHtml = this.draw_group_layer();

	// disegno lo stress
	pGenerate.set_name_image("imgSegmSTRESS_");
	pGenerate.set_name_field("hchkSTRESS_");
	// Values are recomputed here after switching to the STRESS image and field prefixes.
	aValoriStress = pGenerate.generate_value(aSegmenti, fields);


	this.init_area_div();
	this.set_check_empty(false);
	this.draw_testata("lblTitleStress", "STRESS");
	// The rest names were stored with set and the stress names are appended with add, so the list
	// reads rest then stress. Swapping the two calls would drop the rest names.
	this.draw_div( "divSpectSTRESS", "block", pGenerate.generate_spect(aSegmenti, aValoriStress, fields, "tSPECT17Stress") );
	// incastro l'elenco dei nomi dei field Obj
	addElencoNameObj(pGenerate.getElencoNameObj());

	sHtml += this.draw_group_layer();

	return sHtml;
}


public String getTipo()
{
	// "17" selects the SPECT_SEGMENTI configuration rows. "S" selects the slice layout.
	return "17";
}

public String getTipoModel()
{
	return "S";
}

}// fine class
