/*
 * Renders a status legend as a div whose entries are read from the database on every toString
 * call. toString calls getDivLegendaStato, which calls creaLayer. creaLayer builds the div from
 * the id, optional text, optional nested element and optional style. It then queries the active
 * legend rows for the user's language in their set order, and adds each description either as a
 * link or as plain text. It also sets a mouse-out call to hideLayerSetPos and, if one was set, the
 * CSS class. If anything fails, the error is printed and toString returns an empty div that
 * carries only the id.
 */
package raltavik.http;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.ResultSet;

public class classDivLegendaStato {
	
	/**
	 * Each optional field defaults to an empty string or null, which creaLayer reads as not set.
	 */
	private String valoreId		= "";
	private String valoreElemento	= "";
	private String valoreStile	= "";	
	private String valoreClasse	= "";
	private IHtmlObject elementoHtml	= null;
	private baseUser myUtente=null;
	
	public classDivLegendaStato(String pValoreId,baseUser pUtente)throws RaltavikHttpException{
		valoreId=pValoreId;
		myUtente=pUtente; 
	}
	public classDivLegendaStato(String pValoreId,String pValoreElemento,baseUser pUtente)throws RaltavikHttpException{
		this(pValoreId,pUtente);
		valoreElemento=pValoreElemento;
	}
	public classDivLegendaStato(String pValoreId,IHtmlObject pElementoHtml,baseUser pUtente)throws RaltavikHttpException{
		this(pValoreId,pUtente);
		elementoHtml=pElementoHtml;
	}
	public classDivLegendaStato(String pValoreId,String pValoreElemento,String pValoreStile,baseUser pUtente)throws RaltavikHttpException{
		this(pValoreId,pValoreElemento,pUtente);
		valoreStile=pValoreStile;
	}
	public classDivLegendaStato(String pValoreId,IHtmlObject pElementoHtml,String pValoreStile,baseUser pUtente)throws RaltavikHttpException{
		this(pValoreId,pElementoHtml,pUtente);
		valoreStile=pValoreStile;
	}
	
	public String toString(){
		try{ return (getDivLegendaStato()).toString();}
		catch(RaltavikHttpException e){
			e.printStackTrace();
			// Fallback output: an empty div with the same id, so the page still gets the element.
			return (new classDivHtmlObject(valoreId)).toString();
		}
	}
	/**
	 * The class is read only inside creaLayer, so it must be set before toString to appear in the
	 * output.
	 */
	public void setAttrClasse(String pValoreClasse){
		valoreClasse=pValoreClasse;
	}
	private classDivHtmlObject getDivLegendaStato()throws RaltavikHttpException{
		classDivHtmlObject myDIV					=null;
		try{
			myDIV = creaLayer();
		}
		catch(RaltavikHttpException e){
			e.printStackTrace();
			throw e;
		}
		return myDIV;
	}
	
	
	
	private classDivHtmlObject creaLayer()throws RaltavikHttpException{
		String mySqlBase		="";
		String descr			="";
		String link			="";
		ResultSet rs			= null;
		classDivHtmlObject myDIV= null;
		classRsUtil classeUtil 	=new classRsUtil();
		StringBuffer classiStato= new StringBuffer();
		TableResultSet utTRs	= null;
		
		myDIV = new classDivHtmlObject(valoreId);
		if (!valoreElemento.equalsIgnoreCase("")){
			myDIV.appendSome(valoreElemento.toString());
		}
		if (elementoHtml!=null){
			myDIV.appendSome(elementoHtml);
		}
		if (!valoreStile.equalsIgnoreCase("")){
			myDIV.addAttribute("style",valoreStile);
		}
		
		
		try{
			mySqlBase="Select * from tab_legenda_stato";
			mySqlBase += " where attivo ='S' ";
			// Single quotes in the language are doubled before quoting. String.valueOf turns a
			// null language into the text null. For example, lingua it gives AND lingua = 'it'.
			mySqlBase += " AND lingua = '" + String.valueOf(myUtente.lingua).replace("'", "''") + "'";
			mySqlBase += " order by ordine";
			
			
			utTRs=new raltavik.sql.TableResultSet();
			utTRs.setLogOnDb(myUtente,"raltavik.http.classDivLegendaStato");
			
			rs=utTRs.returnResultSet((myUtente.db.getWebConnection()),mySqlBase);
			while(rs.next()){
				descr=classeUtil.returnStringFromRs(rs,"descr");
				link=classeUtil.returnStringFromRs(rs,"link");
				// Entries are concatenated with no separator. A row with a non-empty link becomes
				// an anchor, and any other row contributes only its description.
				if (!link.equalsIgnoreCase(""))
					classiStato.append(new classAHtmlObject(link,descr).toString());
				else
					classiStato.append(descr);
			}
			myDIV.appendSome(classiStato.toString());
			myDIV.addAttribute("onMouseOut","hideLayerSetPos('"+valoreId+"')");
			if (!valoreClasse.equalsIgnoreCase(""))
				myDIV.addAttribute("class",valoreClasse);
			rs.close();
			// Nulling the references after closing lets the finally block skip a second close on
			// the success path.
			rs=null;
			utTRs.close();
			utTRs=null;
			return myDIV;
		}
		catch(Exception e){
			// Any failure, whether SQL or null user data, is rethrown wrapped as
			// RaltavikHttpException.
			RaltavikHttpException myError=new RaltavikHttpException(e);
			e.printStackTrace();
			throw myError;
		}
		finally{
			// On the failure path, this closes whatever was opened. Errors while closing are
			// printed and swallowed so they do not replace the exception already being thrown.
			try{ if (rs!=null) rs.close(); }catch(Exception ex){ ex.printStackTrace(); }
			try{ if (utTRs!=null) utTRs.close(); }catch(Exception ex){ ex.printStackTrace(); }
		}
	}	
}
