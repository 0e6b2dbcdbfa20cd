/*
 * Pairs a visible text input showing a classPersonale's descr with a hidden input holding its
 * iden. The hidden input is named "h" plus the same name. The first non-null of the two
 * classPersonale arguments is used. If both are null no inputs exist, the setters do nothing and
 * toString returns an empty string. Attribute, event, disabled and read-only settings apply only
 * to the text input.
 */
package rendaBex;

import raltavik.http.classInputHtmlObject;

public class classCreateTextAndHidden
{

	classInputHtmlObject myInputText = null;
	classInputHtmlObject myInputHidden = null; 
	
	public classCreateTextAndHidden(classPersonale fromCodPers, String name, classPersonale fromIden)
	{
		if (fromCodPers != null)
		{
			myInputText = new classInputHtmlObject("text", name, fromCodPers.descr);
			// For example, the name medico gives a text field medico and a hidden field hmedico.
			myInputHidden = new classInputHtmlObject("hidden", "h" + name,fromCodPers.iden);
			
		}
		else if (fromIden != null)
		{
			myInputText = new classInputHtmlObject("text", name, fromIden.descr);
			myInputHidden = new classInputHtmlObject("hidden", "h" + name,fromIden.iden);
		}
	}
	
	public void addAttributeToInputHtml(String key, String attribute)
	{
		if (myInputText != null)
		{
			myInputText.addAttribute(key, attribute);
		}
	}

	public void addEventToInputHtml(String eventKey, String eventAction )
	{
		if (myInputText != null)
		{
			myInputText.addAttribute(eventKey, eventAction);
		}
	}
	
	public void setDisable(boolean ptr)
	{
		if (myInputText != null)
		{
			myInputText.setDisabled(ptr);
		}
	}
	
	public void setReadOnly(boolean ptr)
	{
		if (myInputText != null)
		{
			myInputText.setReadOnly(ptr);
		}
	}
	
	@Override
	public String toString()
	{
		if (myInputText != null)
		{
			// Both inputs are set together, so the hidden one is non-null whenever the text one
			// is; they are separated by a newline.
			return myInputText.toString() + "\n" + myInputHidden.toString() ;
		}
		return "";
	}	
}
