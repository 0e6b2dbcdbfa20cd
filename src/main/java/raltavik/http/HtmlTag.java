package raltavik.http;

import java.util.Enumeration;

/**
 * The Title of the Class is:
 * <br> HtmlTag </br>
 *
 * The Description of the Class is:
 * <br> generic HTML parent element </br>
 */
public interface HtmlTag {


  /**
   * Tag name written after "<" and, when a closing tag is on, after "</".
   */
  public void setHtmlName(String name);

  public String getHtmlName();

  public void setClosingTag(boolean isClosing);

  public boolean getClosingTag();

  /**
   * A second call with the same name replaces the earlier value.
   */
  public void addAttribute(String attributeName, String value);

  public void removeAttribute(String attributeName);

  public String getAttribute(String attributeName);

  public Enumeration getAttributes();

  public void addEvent(String eventName, String script);

  public void removeEvent(String eventName);

  public String getEvent(String eventName);

  /**
   * Each element is one rendered name="value" pair, ready to place inside the tag.
   */
  public Enumeration getEvents();

  public void setText(String text);

  public String getText();

  public String toString();
}
