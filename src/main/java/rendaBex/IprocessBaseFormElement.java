/*
 * Contract for a step that takes a classBaseFormElement, a classInfoConsolle and a baseWrapperInfo
 * and returns a classBaseFormElement; it may fail with RaltavikUtilException.
 */
package rendaBex;

import raltavik.http.baseClass.baseWrapperInfo;

public interface IprocessBaseFormElement 
{
	 public classBaseFormElement processData( 	classBaseFormElement BaseFormElement
			 									,classInfoConsolle InfoConsolle
				 								,baseWrapperInfo MyInfo) 
			throws RaltavikUtilException;
	 
}
