/*
 * Declares one method that returns a loaded classSelectHtmlObject.
 */
package rendaBex;

import raltavik.http.classSelectHtmlObject;

public interface IloadedCombo 
{
	 public classSelectHtmlObject getLoadedCombo(); 

}
