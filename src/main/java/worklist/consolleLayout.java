package worklist;

import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;

import rendaBex.classBaseFormElement;
import rendaBex.classInfoConsolle;

import java.util.ArrayList;

public abstract class consolleLayout{

	classInfoConsolle myInfoConsolle=null;
	baseWrapperInfo myBaseInfo=null;
	
	void setInfoConsolle(classInfoConsolle info){
		this.myInfoConsolle=info;
	}
	classInfoConsolle getInfoConsolle(){
		return this.myInfoConsolle;
	}
	
	void setBaseInfo(baseWrapperInfo myBaseInfo){
		this.myBaseInfo=myBaseInfo;
	}
	baseWrapperInfo getBaseInfo(){
		return this.myBaseInfo;
	}
	
	public abstract classDataTable getLayout();
	
	/**
	 * 
	 * Aggiunge alla lista di oggetti html che poi verranno
	 * aggiunti nella riga 
	 * 
	 * @category consolleLayout
	 *
	 * @param obj
	 * @param list
	 */
	void aggiungiOggettiHtml(classBaseFormElement obj, ArrayList list){
		classColDataTable col=null;
		ArrayList tmpList=null;
		
		tmpList=new ArrayList();
		
		if(obj!=null){
				if(obj.getLabel()!=null){
					col=new classColDataTable("TD", "",obj.getLabel());
					col.addAttribute("class", "classTdLabel");
					list.add(col);
				}
				for(int i=0;i<obj.getObjectList().size();i++){
					if(obj.getObjectList().get(i)!=null){//se c'e' l'oggetto
						tmpList.add(obj.getObjectList().get(i));
					}
				}
				col=new classColDataTable("TD", "", tmpList);
				col.addAttribute("class", "classTdField");
				list.add(col);
		}
	}
	
	/**
	 * 
	 * Aggiunge alla lista di oggetti html che poi verranno aggiunti nella riga <br>
	 * non vengono settate le classi sulla colonna dei campi
	 * 
	 * @category consolleLayout
	 *
	 * @param obj
	 * @param list
	 */
	void aggiungiOggettiHtmlNoClassSettings(classBaseFormElement obj, ArrayList list){
		classColDataTable col=null;
		ArrayList tmpList=null;
		
		tmpList=new ArrayList();
		
		if(obj!=null){
				if(obj.getLabel()!=null){
					col=new classColDataTable("TD", "",obj.getLabel());
					col.addAttribute("class", "classTdLabel");
					list.add(col);
				}
				for(int i=0;i<obj.getObjectList().size();i++){
					if(obj.getObjectList().get(i)!=null){//se c'e' l'oggetto
						tmpList.add(obj.getObjectList().get(i));
					}
				}
				col=new classColDataTable("TD", "", tmpList);
				list.add(col);
		}
	}
	
}
