package rendaBex.formElementModifier;

import raltavik.http.classAHtmlObject;
import raltavik.http.classCarousel;
import raltavik.http.classCarouselPanel;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSpanHtmlObject;

import rendaBex.classBaseFormElement;
import rendaBex.classEsame;

import java.util.Enumeration;

public class classEsamiInputModifier extends classModifier{
	
	/**
	 * metodo chiamato dal fwc per modificare un campo del form-editor
	 * che come da pannello di configurazione ha un punto di estenzione gestibile dall'esterno
	 * del fwc stesso;
	 * lo modifico passandogli un oggetto di classe classCarousel definito in raltavik.http
	 * 
	 */
	classBaseFormElement elabora(){
		classLabelHtmlObject labelHtml=null;
		classAHtmlObject aHtml=null;
		String strRet="";
		classEsame cEsa=null;
		//classe che gestisce la carousella
		classCarousel cCarousel=null;
		//classe che gestisce il singolo elemento della carousella
		classCarouselPanel cCarPanel=null;
		int nIndex=0;
		//costruiamo l'oggetto che andrà inserito come elemeto sostitutivo del campo orignale
		labelHtml=new classLabelHtmlObject("Elenco","","idElencoEsami");
		aHtml=new classAHtmlObject("#");
		//creiamo un istanza della classe classCarousel
		cCarousel=new classCarousel("esami");
		//personalizzo le classi di default del carousel
		cCarousel.setStepCarouselClass("stepcarousel_Exam");
		cCarousel.setBeltCarouselClass("beltCarousel_Exam");
		cCarousel.setBeltCarouselID("idbeltCarousel_Exam");
		//in infoconsolle ho la lista degli esami refertabili
		for(Enumeration en=this.getInfoConsolle().listaEsami.keys();en.hasMoreElements();){
			String key=(String)en.nextElement();
			//creo uno nuovo panel
			cCarPanel=new classCarouselPanel();
			cCarPanel.setSingleElemCarouselClass("singleElemCarousel_Exam");
			cCarPanel.setLabelSingleElemCarouselClass("labelSingleElemCarousel_Exam");
			cCarPanel.setPanelCarouselClass("panelCarousel_Exam");
			//metto la callback per il link
			cEsa=(classEsame)this.getInfoConsolle().listaEsami.get(key);
			cCarPanel.setLinkCarousel("javascript:updateSelectedExam('"+String.valueOf(cEsa.iden)+"')");
			//mettiamo l'id alla img
			cCarPanel.addAttributeToImg("id","imgCarousel_Exam"+String.valueOf(cEsa.iden));
			//metto relatedIdenEsa alla img
			cCarPanel.addAttributeToImg("relatedIdenEsa",String.valueOf(cEsa.iden));
			//metto la classe alla img
			cCarPanel.addAttributeToImg("class","classImmagineCarosello");
			//metto url dell'immagine
			cCarPanel.setUrlImgCarousel("imagexPix/button/mini/info.png");
			//metto il tooltip, che tra l'altro verra' troncato in base al parametro numCharLimitazTesto
			cCarPanel.setInfoToolTip(cEsa.descrEsame);
			//numero di caratteri da mostrare per la descrizione sotto gli elementi di default
			cCarPanel.setNumCharLimitazTesto("20");
			//diamo al pannello un id
			cCarPanel.setPanelCarouselId("panelCarousel_Exam_"+String.valueOf(nIndex));
			//aggiungiamo il singolo elemento di tipo carouselPanel al carousel
			cCarousel.addPanel(cCarPanel);
			nIndex++;
		}
		//pulisco l'oggetto che deve sostituire il campo base
		getBaseFormElement().getObjectList().clear();
		classSpanHtmlObject classSpan=new classSpanHtmlObject();
		classSpan.addAttribute("class","lenteInLine");
		classSpan.addAttribute("title","Elenco esami");
		classSpan.addEvent("onclick","javascript:apriInfoListaEsami();");
		//impostiamo la classe dell'oggetto label
		labelHtml.addAttribute("class","elencoEsamiClass");
		aHtml.addEvent("onclick","javascript:apriInfoListaEsami();");
		//aggiungo all'ancora l'elemento Html originale di tipo classLabelHtmlObject 
		aHtml.appendSome(labelHtml);
		getBaseFormElement().getObjectList().add(classSpan);
		getBaseFormElement().getObjectList().add(aHtml);
		//aggiungo al campo of formElement lo specifico IhtmlObject che andrà ad elabora la classe classCarousel
		//che in poi genererà l'html
		getBaseFormElement().getObjectList().add(cCarousel.getHtmlObjectWithLabel());
		//ritorno al fwc il campo modificato
		return getBaseFormElement();
	}//fine elabora

}
