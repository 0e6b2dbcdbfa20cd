/*
 * Builds the colour legend as a five-row table, each row pairing a stato swatch image with its
 * uptake label, ordered from normal to absent uptake. The labels and their order match the five
 * options of cSPECTModelHtmlGenerate.draw_menu, which call cambia with 1 to 5.
 */
package lorvavik.gesCardio.cardioSPECT.model.html;

import lorvavik.raltavik_function.html.functionHTML;

public class cSPECTModelHtmlColorLegend extends functionHTML {
  public cSPECTModelHtmlColorLegend(){
    super();
  }
  public String draw(){
    init_table("classDataEntryTableMiddleLeft");
      creaColonnaImg("imagexPix/cardiologia/COLORI/stato-01.gif");
      creaColonnaDescrMiddle("CAPTAZIONE NORMALE","lblLegend1");
      aggiungiRiga();
      creaColonnaImg("imagexPix/cardiologia/COLORI/stato-02.gif");
      creaColonnaDescrMiddle("LEGGERA RIDUZIONE IN CONTEGGIO","lblLegend2");
      aggiungiRiga();
      creaColonnaImg("imagexPix/cardiologia/COLORI/stato-03.gif");
      creaColonnaDescrMiddle("MODERATA RIDUZIONE IN CONTEGGIO","lblLegend3");
      aggiungiRiga();
      creaColonnaImg("imagexPix/cardiologia/COLORI/stato-04.gif");
      creaColonnaDescrMiddle("SEVERA RIDUZIONE IN CONTEGGIO","lblLegend4");
      aggiungiRiga();
      creaColonnaImg("imagexPix/cardiologia/COLORI/stato-05.gif");
      creaColonnaDescrMiddle("CAPTAZIONE ASSENTE","lblLegend5");
      aggiungiRiga();
    return(getTable().toString());
  }
}
