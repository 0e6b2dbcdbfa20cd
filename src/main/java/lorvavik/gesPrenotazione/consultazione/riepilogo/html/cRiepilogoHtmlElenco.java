/*
 * Renders the exam table for the summary: one header row of six label cells, then one row per exam
 * that is not null and not marked deleted. While drawing, it also records the ids of the exams it
 * actually drew, and getIdenElencoEsami returns that list. The list is only filled by draw, so it
 * must be read after draw.
 */
package lorvavik.gesPrenotazione.consultazione.riepilogo.html;

import raltavik.http.classColDataTable;
import raltavik.http.classImgHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.str.functionStr;

import java.util.ArrayList;

public class cRiepilogoHtmlElenco extends functionHTML{
	private functionStr fStr = null;
	/**
	 * Body of a JavaScript array literal: it starts as the placeholder '' and each drawn exam
	 * appends , 'id'. For ids 7 and 9 it becomes '', '7', '9', so the first drawn exam sits at
	 * index 1.
	 */
	private String aEsami = null;

	public cRiepilogoHtmlElenco(){
		fStr = new functionStr();
		aEsami = new String("");
	}//cRiepilogoHtmlElenco

	public String draw(ArrayList arrEsami){
		String strRet = null;
		classColDataTable tdColHead = null;
		String flag = new String("");
		classRowDataTable trRigaDati = null;
		classColDataTable tdColDati = null;
		classImgHtmlObject flagImg = null;
		classLabelHtmlObject tmpLabel = null;

		init_table("classDataTable");
		set_attributo_table("id","oTable");
		init_riga();
		// creo la riga con il titolo
		trRigaDati = new classRowDataTable("");

		//prenotato
		tdColHead = new classColDataTable("TH","",new classLabelHtmlObject("","","lblPRENOTATO"));
		tdColHead.addAttribute("class","classHeaderTabella");
		trRigaDati.addCol(tdColHead);

		//esame
		tmpLabel = new classLabelHtmlObject("","","lblESAME");
		tdColHead = new classColDataTable("TH","",tmpLabel);
		tdColHead.addAttribute("class","classHeaderTabella");
		trRigaDati.addCol(tdColHead);

		//sala
		tmpLabel = new classLabelHtmlObject("","","lblSALA");
		tdColHead = new classColDataTable("TH","",tmpLabel);
		tdColHead.addAttribute("class","classHeaderTabella");
		trRigaDati.addCol(tdColHead);

		//data
		tmpLabel = new classLabelHtmlObject("","","lblDATA");
		tdColHead = new classColDataTable("TH","",tmpLabel);
		tdColHead.addAttribute("class","classHeaderTabella");
		trRigaDati.addCol(tdColHead);

		//ora
		tmpLabel = new classLabelHtmlObject("","","lblORA");
		tdColHead = new classColDataTable("TH","",tmpLabel);
		tdColHead.addAttribute("class","classHeaderTabella");
		trRigaDati.addCol(tdColHead);

		//cdc
		tmpLabel = new classLabelHtmlObject("","","lblCDC");
		tdColHead = new classColDataTable("TH","",tmpLabel);
		tdColHead.addAttribute("class","classHeaderTabella");
		trRigaDati.addCol(tdColHead);

		aggiungiRiga(trRigaDati);
		// creo i dati
		aEsami = "''";
		for(int i=0;i<arrEsami.size();i++){
			datiEsame dEsame = (datiEsame)arrEsami.get(i);
			if(dEsame != null){
				// deleted is compared without regard to case, so "s" also hides the row. Skipped
				// exams get neither a row nor an id, which keeps the rows and the id list aligned.
				if(!dEsame.deleted.equalsIgnoreCase("S")){
					trRigaDati = new classRowDataTable("");
					trRigaDati.addAttribute("onMouseOver","javascript:rowSelect_over(this.sectionRowIndex);");
					trRigaDati.addAttribute("onMouseOut","javascript:rowSelect_out(this.sectionRowIndex);");
					// An empty iden_posto gets the annulla icon and any other value gets the
					// spunta icon; the rows' flag images are all given the same id, img_flag.
					if(!dEsame.iden_posto.equalsIgnoreCase("")){
						flag = "imagexPix/spunta.gif";
						flagImg = new classImgHtmlObject(flag,"",0);
					}else{
						flag = "imagexPix/annulla.gif";
						flagImg = new classImgHtmlObject(flag,"",0);
					}
					//id della bandierina per la gestione da javascript.
					flagImg.addAttribute("id","img_flag");
					tdColDati = new classColDataTable("TD","",flagImg.toString());
					tdColDati.addAttribute("class","classDatiTabella");
					trRigaDati.addCol(tdColDati);

					tdColDati = new classColDataTable("TD","",dEsame.esame.descr);
					tdColDati.addAttribute("class","classDatiTabella");
					trRigaDati.addCol(tdColDati);
	
					tdColDati = new classColDataTable("TD","",dEsame.sala.descr);
					tdColDati.addAttribute("class","classDatiTabella");
					trRigaDati.addCol(tdColDati);

					// Only the date is reformatted with formatta_data; the time and the ward are
					// written as they are.
					tdColDati = new classColDataTable("TD","",fStr.formatta_data(dEsame.data.prenotazione));
					tdColDati.addAttribute("class","classDatiTabella");
					trRigaDati.addCol(tdColDati);

					tdColDati = new classColDataTable("TD","",dEsame.ora.prenotazione);
					tdColDati.addAttribute("class","classDatiTabella");
					trRigaDati.addCol(tdColDati);

					tdColDati = new classColDataTable("TD","",dEsame.reparto);
					tdColDati.addAttribute("class","classDatiTabella");
					trRigaDati.addCol(tdColDati);
					// The click passes the row's position in its section together with
					// a_indice_pren, which the page script in cRiepilogoHtml defines.
					trRigaDati.addAttribute("onClick","javascript:illumina_multiplo(this.sectionRowIndex, a_indice_pren);");
					aggiungiRiga(trRigaDati);
					aEsami += ", '" + dEsame.esame.iden + "'";
				}
			}
		}
		//eventi della tabella
		set_attributo_table("onContextMenu","return MenuTxDx();");
		set_attributo_table("onClick","javascript:hideContextMenu();");
		strRet = this.getTable().toString();
		return strRet;
	}//draw

	//restituisce l'elenco degli iden degli esami disegnati
	public String getIdenElencoEsami(){
		return aEsami;
	}//getIdenElencoEsami
}
