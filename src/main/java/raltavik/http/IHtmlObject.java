package raltavik.http;

/**
 * Common surface of the html wrappers (class...HtmlObject): attributes, events and content are
 * added to the wrapped element, and toString renders its markup.
 */
public interface IHtmlObject {

	public void addAttribute(String strName, String strValue);

	/**
	 * Events are plain attributes, e.g. addEvent("onclick","f()") renders onclick="f()".
	 */
	public void addEvent(String strName, String strValue);

	public void appendSome(String strH);

	/**
	 * The object is added as its markup at call time.
	 */
	public void appendSome(IHtmlObject myH);

	public String toString();
}
