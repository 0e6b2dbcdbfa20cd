package raltavik.http;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The Title of the Class is:
 * <br> HtmlEnumeration </br>
 *
 * The Description of the Class is:
 * <br> Enumeration of Html attributes </br>
 */
public class HtmlEnumeration
       implements Enumeration {

	private Hashtable table;
	private Enumeration keys;

	/**
	 * Keys are enumerated from the table passed in, but each value is read when nextElement is
	 * called.
	 */
	public HtmlEnumeration(Hashtable table) {
		this.table = table;
		keys       = table.keys();
	}

  public boolean hasMoreElements() {
    return keys.hasMoreElements();
  }

  /**
   * Returns name="value" with only the value encoded. Example: key title with value a<b gives
   * title="a&lt;b".
   */
  public Object nextElement() {
    String key = (String)keys.nextElement();
    StringBuffer attrib = new StringBuffer(key);
    attrib.append("=");
    attrib.append("\"");
    attrib.append(encodeAttributeValue((String)table.get(key)));
    attrib.append("\"");
    return attrib.toString();
  }

  private static String encodeAttributeValue(String value) {
    if (value == null) {
      return null;
    }
    StringBuffer out = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&':  out.append("&amp;");  break;
        case '<':  out.append("&lt;");   break;
        case '>':  out.append("&gt;");   break;
        case '"':  out.append("&quot;"); break;
        case '\'': out.append("&#39;");  break;
        default:   out.append(c);
      }
    }
    return out.toString();
  }

}
