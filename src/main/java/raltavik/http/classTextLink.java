/*
 * Holds a display text and its link target, both public fields set by the constructor.
 */
package raltavik.http;

public class classTextLink {
	public String strTesto="";
	public String strLinkTesto="";
	
	public classTextLink(String strTesto, String strLink)
	{
		this.strTesto=strTesto;
		this.strLinkTesto=strLink;
	}

}
