/*
 * HtmlComponent renders a single HTML tag as a string. toString writes the tag name, then the
 * encoded name and id, then each attribute and event pair produced by HtmlEnumeration, and then
 * the raw text. It adds an end tag only when closingTag is set. Attributes and events live in two
 * Hashtables keyed by name, so adding an existing key replaces its value, and output order follows
 * Hashtable key order rather than insertion order.
 */
package raltavik.http;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The Title of the Class is:
 * <br> HtmlComponent </br>
 *
 * The Description of the Class is:
 * <br> Generic HTML Object </br>
 */
public class HtmlComponent
       implements IThing, HtmlTag, Serializable {

  private String text;
  private String htmlName;
  private String name;
  private String id;

  /**
   * Hashtable rejects null keys and values, so addAttribute or addEvent with a null argument
   * throws NullPointerException instead of storing it.
   */
  private Hashtable attributes  = new Hashtable();
  private Hashtable events      = new Hashtable();

  private boolean closingTag = false;

  public HtmlComponent() {
  }

  /**
   * The one name serves as both name and id, so new HtmlComponent("q") renders name="q" id="q".
   */
  public HtmlComponent(String name) {
    this(name, name);
  }

  public HtmlComponent(String name, String id) {
    this.name = name;
    this.id   = id;
  }

  public void setHtmlName(String name) {
    this.htmlName = name;
  }

  public String getHtmlName() {
    return this.htmlName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public void setID(String id) {
    this.id = id;
  }

  public String getID() {
    return this.id;
  }

  public void setClosingTag(boolean isClosing) {
    closingTag = isClosing;
  }

  public boolean getClosingTag() {
    return this.closingTag;
  }

  public void addAttribute(String attributeName, String value) {
    attributes.put(attributeName, value);
  }

  public String getAttribute(String attributeName) {
    return (String)attributes.get(attributeName);
  }

  public void removeAttribute(String attributeName) {
    attributes.remove(attributeName);
  }

  public void addEvent(String eventName, String script) {
     events.put(eventName, script);
  }

  public Enumeration getAttributes() {
    return new HtmlEnumeration(this.attributes);
  }

  public String getEvent(String eventName) {
    return (String)events.get(eventName);
  }

  public void removeEvent(String eventName) {
    events.remove(eventName);
  }

  public Enumeration getEvents() {
    return new HtmlEnumeration(this.events);
  }

  public String getText() {
    return this.text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String toString() {
    StringBuffer html = new StringBuffer();

    html.append("<");
    // The tag name is written as given, with no encoding, unlike name, id and attribute values.
    html.append(htmlName);

    if (name != null) {
      html.append(" ");
      html.append("name=\"");
      html.append(encodeAttributeValue(name));
      html.append("\"");
    }

    if (id != null) {
      html.append(" ");
      html.append("id=\"");
      html.append(encodeAttributeValue(id));
      html.append("\"");
    }

    if (attributes != null) {
      Enumeration attribs = getAttributes();
      while (attribs.hasMoreElements()) {
        html.append(" ");
        // Each element is already a full name="value" string whose value HtmlEnumeration has
        // encoded. For example, key title with value a<b yields title="a&lt;b".
        html.append((String)attribs.nextElement());
      }
    }

    if (events != null) {
      Enumeration events = getEvents();
      while (events.hasMoreElements()) {
        html.append(" ");
        html.append((String)events.nextElement());
      }
    }

    html.append(">");

    // The text is appended without encoding, so any markup in it stays markup. For example,
    // htmlName p with text <b>x</b> gives <p><b>x</b>.
    if (text != null) {
      html.append(text);
    }

    // With closingTag false, a tag such as br renders as just <br>. With it true, htmlName p and
    // text hi give <p>hi</p>.
    if (closingTag) {
      html.append("</");
      html.append(htmlName);
      html.append(">");
    }

    return html.toString();
  }

  /**
   * Expects a non-null value; callers check for null first. Example: the value a"b becomes
   * a&quot;b.
   */
  private static String encodeAttributeValue(String value) {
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
