/*
 * Pairs one AE title with a list of classUIDDicom objects. The list is created only by the first
 * addDicomObj, so getListaDicomObj returns null until something is added or set. setListaDicomObj
 * keeps the caller's list, so later adds go into that same list.
 */
package rendaBex;

import java.util.ArrayList;

/*
 * Classe DTO
 */

public class classInfoDicom
	{
	private classTabAEtitle aeTitle=null;
	private ArrayList<classUIDDicom> listaDicomObj=null;
	public classInfoDicom()
		{
		
		}
	public void setAeTitle(classTabAEtitle myAeTitle)
		{
		this.aeTitle=myAeTitle;
		}
	public void setListaDicomObj(ArrayList<classUIDDicom> myLista)
		{
		this.listaDicomObj=myLista;
		}
	public void addDicomObj(classUIDDicom obj)
		{
		if (listaDicomObj==null) listaDicomObj=new ArrayList<classUIDDicom>();
		listaDicomObj.add(obj);
		}
	public classTabAEtitle getAeTitle()
		{
		return aeTitle;
		}
	public ArrayList<classUIDDicom> getListaDicomObj()
		{
		return this.listaDicomObj;
		}
	
	}
