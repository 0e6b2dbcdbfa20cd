/*
 * Turns a layout of segment ids and their stored values into the HTML for one SPECT panel. Callers
 * set the path, class, mask, image and field prefixes first. generate_value then reads each
 * segment's value from the cardioGesFields record into a matrix shaped like the layout, and
 * generate_spect renders that matrix. The prefixes are shared state, so both calls need the same
 * settings, and callers reuse one instance across panels by resetting them in between.
 */
package lorvavik.gesCardio.cardioSPECT.model.html;

import raltavik.http.classColDataTable;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classImgHtmlObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.functionHTML;

import java.util.ArrayList;

public class cSPECTModelHtmlGenerate extends functionHTML {
  private String path_image;
  private String cls_name_main;
  private String cls_name_child;
  /**
   * Empty means no usemap attribute; otherwise each image uses the map named with this prefix plus
   * the padded segment id.
   */
  private String name_mask;
  private String name_image;
  private String name_field;
  /**
   * When true, every segment whose id does not start with v gets an onclick calling cambia_img.
   */
  private boolean onclick_image;
  
  public cSPECTModelHtmlGenerate(){
    super();
    path_image=new String("");
    cls_name_main=new String("");
    cls_name_child=new String("");
    name_mask=new String("");
    name_image=new String("imgSegm");
    name_field=new String("");
    onclick_image=false;
  }
  public void set_path(String val){path_image=val;}
  public void set_class_main(String val){cls_name_main=val;}
  public void set_class_child(String val){cls_name_child=val;}
  public void set_name_mask(String val){name_mask=val;}
  public void set_name_image(String val){name_image=val;}
  public void set_name_field(String val){name_field=val;}
  public void set_onclick_image(boolean val){onclick_image=val;}
  
  public String generate_spect(String[][] layout,String [][] mat_valori,cardioGesFields oClsCardio){
    return(generate_spect(layout,mat_valori,oClsCardio,"tSpect"));
  }
  /**
   * mat_valori must have the same shape as layout, since both are indexed with the same r and c.
   * Single-digit ids are padded to two digits in every name they form. So id 7 with value 3 under
   * SPECT20 gives image segm07-3.gif in that folder, image id imgSegmRIPOSO_07, and hidden field
   * hchkRIPOSO_07 holding 3.
   */
  public String generate_spect(String[][] layout,String [][] mat_valori,cardioGesFields oClsCardio,String name){
    // one table row, one cell per layout row
    ArrayList elencoColonne=new ArrayList();
    classDivHtmlObject divRiga;
    classDivHtmlObject divColonna;
    classImgHtmlObject imgSegm;
    init_table();
      name=name.trim();
      // A name that is blank after trimming leaves the table without a name attribute.
      if (!name.equalsIgnoreCase("")) set_attributo_table("name",name);
      for (int r=0;r<layout.length;r++){
          divRiga=new classDivHtmlObject("dSpectMain"+String.valueOf(r));
            // The row index is appended only when there are several rows: a four-row layout gives
            // clsSPECT_20_0 to clsSPECT_20_3, while a single row keeps the bare class.
            divRiga.addAttribute("class",cls_name_main+(layout.length>1?String.valueOf(r):""));
            for (int c=0;c<layout[r].length;c++){
              divColonna=new classDivHtmlObject("dSpectChild"+layout[r][c]);
                divColonna.addAttribute("class",cls_name_child+layout[r][c]);
                imgSegm=new classImgHtmlObject(path_image+"segm"+(layout[r][c].length()>1?"":"0")+layout[r][c]+"-"+mat_valori[r][c]+".gif","",0);
                imgSegm.addAttribute("id",name_image+(layout[r][c].length()>1?"":"0")+layout[r][c]);
                if (!name_mask.equalsIgnoreCase("")) imgSegm.addAttribute("usemap","#"+name_mask+(layout[r][c].length()>1?"":"0")+layout[r][c]);
                // Filler ids starting with v still get an image and a hidden field, but no
                // onclick.
                if (onclick_image && !layout[r][c].substring(0,1).equalsIgnoreCase("v")) imgSegm.addEvent("onclick","javascript:cambia_img('"+name_image+(layout[r][c].length()>1?"":"0")+layout[r][c]+"', '"+name_field+(layout[r][c].length()>1?"":"0")+layout[r][c]+"');");
              divColonna.appendSome(imgSegm);
            divRiga.appendSome(divColonna);
            // The hidden field's name matches the one generate_value reads, so the segment value
            // travels with the page.
            creaCampoHide(name_field+(layout[r][c].length()>1?"":"0")+layout[r][c],mat_valori[r][c]);
            }
          elencoColonne.add(new classColDataTable("TD","","<center>"+divRiga.toString()+"</center>"));
      }
    aggiungiRiga(creaRiga(elencoColonne));
    return(getTable().toString());
  }
  /**
   * Builds a backdrop div that calls close_menu when clicked, then a menu div with five options in
   * legend order, each calling cambia with its number from 1 to 5.
   */
  public String draw_menu(){
    String newLine=new String("\n");
    classDivHtmlObject divMenuBack=new classDivHtmlObject("dSpectMenuBack");
      divMenuBack.addAttribute("class","clsSPECTMenuBack");
      divMenuBack.addEvent("onclick","javascript:close_menu();");
    String html=divMenuBack.toString();

    classDivHtmlObject divMenu=new classDivHtmlObject("dSpectMenu");
      divMenu.addAttribute("class","clsSPECTMenu");
      classDivHtmlObject dMenuChild1=new classDivHtmlObject("dSpectMenuChild1");
        dMenuChild1.addAttribute("class","clsSPECTMenuChild1");
        dMenuChild1.addEvent("onclick","javascript:cambia('1');");
        dMenuChild1.appendSome("CAPTAZIONE NORMALE");
      divMenu.appendSome(dMenuChild1);
      classDivHtmlObject dMenuChild2=new classDivHtmlObject("dSpectMenuChild2");
        dMenuChild2.addAttribute("class","clsSPECTMenuChild2");
        dMenuChild2.addEvent("onclick","javascript:cambia('2');");
        dMenuChild2.appendSome("LEGGERA RIDUZIONE IN CONTEGGIO");
      divMenu.appendSome(dMenuChild2);
      classDivHtmlObject dMenuChild3=new classDivHtmlObject("dSpectMenuChild3");
        dMenuChild3.addAttribute("class","clsSPECTMenuChild3");
        dMenuChild3.addEvent("onclick","javascript:cambia('3');");
        dMenuChild3.appendSome("MODERATA RIDUZIONE IN CONTEGGIO");
      divMenu.appendSome(dMenuChild3);
      classDivHtmlObject dMenuChild4=new classDivHtmlObject("dSpectMenuChild4");
        dMenuChild4.addAttribute("class","clsSPECTMenuChild4");
        dMenuChild4.addEvent("onclick","javascript:cambia('4');");
        dMenuChild4.appendSome("SEVERA RIDUZIONE IN CONTEGGIO");
      divMenu.appendSome(dMenuChild4);
      classDivHtmlObject dMenuChild5=new classDivHtmlObject("dSpectMenuChild5");
        dMenuChild5.addAttribute("class","clsSPECTMenuChild5");
        dMenuChild5.addEvent("onclick","javascript:cambia('5');");
        dMenuChild5.appendSome("CAPTAZIONE ASSENTE");
      divMenu.appendSome(dMenuChild5);
    html+=divMenu.toString();
    return(html);
  }
  
  /**
   * Builds the value matrix row by row with the same jagged shape as layout, so name_field must be
   * set before the call. A blank or whitespace-only value becomes 1, so a segment with nothing
   * stored shows its -1.gif image.
   */
  public String[][] generate_value(String[][] layout,cardioGesFields oClsCardio){
    String[][] mat_valori=new String[layout.length][];
    for (int r=0;r<layout.length;r++){
      mat_valori[r]=new String[layout[r].length];
      for (int c=0;c<layout[r].length;c++){
        // single-digit segment ids are zero-padded in field names
        mat_valori[r][c]=oClsCardio.get_field(name_field+(layout[r][c].length()>1?"":"0")+layout[r][c]).getDescrizione().trim();
        if (mat_valori[r][c].equalsIgnoreCase("")) mat_valori[r][c]=new String("1");
      }
    }
    return(mat_valori);
  }

}
