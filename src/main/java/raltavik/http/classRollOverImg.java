/*
 * Renders an image link whose picture switches to a second source while the pointer is over it and
 * back when it leaves. Settings and attributes live in fields, and both elements are rebuilt from
 * them on every toString, so setters and attribute calls take effect at the next render. Only the
 * link and image attribute methods carry data; the IHtmlObject methods do nothing.
 */
package raltavik.http;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class classRollOverImg implements IHtmlObject{
	
	private classAHtmlObject objectOutput = null;
	private classImgHtmlObject objectImg = null;
	private String strLinkOnClick = "";
	private String strLinkOnHref = "";
	private String strSrcImgOver = "";
	private String strSrcImg = "";
	private String strTooltip = "";
	private String strAltezza = "";
	private String strLarghezza = "";
	/**
	 * Image attributes; being a Hashtable, their output order is not defined and a null key or
	 * value throws NullPointerException.
	 */
	private Hashtable listaAttributiImg = null;
	/**
	 * Anchor attributes, written in the order they were added.
	 */
	private LinkedHashMap listaAttributiA = new LinkedHashMap();
	
	/**
	 * The link argument becomes the onclick value, while href starts as #.
	 */
	public classRollOverImg(String strLink, String strImg, String strImgOver, String strImgTooltip){
		objectOutput = new classAHtmlObject();
		listaAttributiImg = new Hashtable();
		this.strLinkOnHref = "#";
		this.strLinkOnClick = strLink;
		this.strTooltip = strImgTooltip;
		this.strSrcImg = strImg;
		this.strSrcImgOver = strImgOver;
	}
	
	/**
	 * Width and height go into the image attribute map, so they are written on each render.
	 */
	public classRollOverImg(String strLink, String strImg, String strImgOver, String strImgTooltip,
							String strWidth, String strHeight){
		this(strLink, strImg, strImgOver, strImgTooltip);
		this.strAltezza = strHeight;
		this.strLarghezza = strWidth;
		this.addImgAttribute("width", this.strLarghezza);
		this.addImgAttribute("height", this.strAltezza);
	}
	
	public void addImgAttribute(String strKey, String strValue){
		this.listaAttributiImg.put(strKey, strValue);
	}
	
	public void setLinkOnHref(String strHref){
		this.strLinkOnHref = strHref;
	}
	public void setLinkOnClick(String strOnClick){
		this.strLinkOnClick = strOnClick;
	}
	public String toString() {
		objectOutput = new classAHtmlObject();
		Iterator itA = this.listaAttributiA.keySet().iterator();
		while (itA.hasNext()){
			String k = (String) itA.next();
			objectOutput.addAttribute(k, (String) this.listaAttributiA.get(k));
		}
		// Empty href or onclick values are left out, so setting either to an empty string drops it
		// from the output.
		if(!this.strLinkOnHref.equalsIgnoreCase("")) objectOutput.addAttribute("href", this.strLinkOnHref);
		if(!this.strLinkOnClick.equalsIgnoreCase("")) objectOutput.addAttribute("onclick", this.strLinkOnClick);
		objectImg = new classImgHtmlObject(strSrcImg, strTooltip, 0);
		objectImg.addEvent("onMouseOver","javascript:this.src='"+strSrcImgOver+"'");
		objectImg.addEvent("onMouseOut","javascript:this.src='"+strSrcImg+"'");
		
		Enumeration enAttr = this.listaAttributiImg.keys();
		while (enAttr.hasMoreElements()){
			String k = (String) enAttr.nextElement();
			this.objectImg.addAttribute(k, this.listaAttributiImg.get(k).toString());
		}
		objectOutput.appendSome(objectImg.toString());
		return objectOutput.toString();
	}
	/**
	 * Also writes to the current anchor, but toString replaces that anchor, so only the map entry
	 * reaches the output.
	 */
	public void addAAttribute(String strKey, String strValue) {
		objectOutput.addAttribute(strKey,strValue);
		listaAttributiA.put(strKey, strValue);
	}
	public void addAttribute(String strKey, String strValue) {
		
	}
	public void addEvent(String strEventName, String strEventValue) {
		
	}
	public void appendSome(String strValue) {
		
	}
	
	public void appendSome(IHtmlObject myHtmlObj) {
		
	}

}
