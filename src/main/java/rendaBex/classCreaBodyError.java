/*
 * Builds an HTML body that shows an error from a structErroreControllo. It emits script includes,
 * the error converted to a JavaScript object, and a call to initGlobalObject. The two overloads
 * that take a user also include fillLabels.js and the label array for labelName. If fetching those
 * labels fails, the body instead alerts 'Error' and closes the window. The overloads with
 * functionElement pass it to initGlobalObject as a quoted argument.
 */
package rendaBex;

import raltavik.http.baseClass.baseUser;

import valvaLio.classJsObject;

import org.apache.ecs.html.Body;

public 	class 			classCreaBodyError 
{

		 



			public static final Body CreaBodyError ( 	baseUser user,
														String labelName, 
				     									structErroreControllo error)
			{  
						
				org.apache.ecs.html.Body tagBody=null;
				classJsObject jsClass = null;
				
				jsClass = new classJsObject();
	
					
				tagBody=new org.apache.ecs.html.Body();
				
				// Both script files are included ahead of the label and error data added below.
				tagBody.addElement("<script type='text/javascript' src='std/jscript/fillLabels.js' language='JavaScript'></script>\n");
				tagBody.addElement("<script type='text/javascript' src='std/jscript/creaBodyError.js' language='JavaScript'></script>\n");
					
			   
				try
				{
			
				// Only the label lookup is guarded; errors from javaClass2jsClass below propagate
				// to the caller.
				tagBody.addElement(jsClass.getArrayLabel(labelName, user));
			
				
				}
				catch(Exception e)
				{

					tagBody.addElement("<SCRIPT>");
					tagBody.addElement("alert('Error');\n");
					tagBody.addElement("self.close();\n");
					tagBody.addElement("</SCRIPT>");
					// Returns early, so the page holds only the includes and the alert-and-close
					// script, without the error object.
					return tagBody;
				}
		
			
				tagBody.addElement(classJsObject.javaClass2jsClass(error));

				tagBody.addElement("<SCRIPT>");	
				tagBody.addElement("initGlobalObject();\n");
				tagBody.addElement("</SCRIPT>");
				return tagBody;

			}  

			public static final Body CreaBodyError (baseUser user,
					String labelName, structErroreControllo error
					,String functionElement)
			{ 
			org.apache.ecs.html.Body tagBody=null;
			classJsObject jsClass = null;

			jsClass = new classJsObject();

			tagBody=new org.apache.ecs.html.Body();

			tagBody.addElement("<script type='text/javascript' src='std/jscript/fillLabels.js' language='JavaScript'></script>\n");
			tagBody.addElement("<script type='text/javascript' src='std/jscript/creaBodyError.js' language='JavaScript'></script>\n");


			try
			{
			tagBody.addElement(jsClass.getArrayLabel(labelName, user));
			}
			catch(Exception e)
			{
			tagBody.addElement("<SCRIPT>");
			tagBody.addElement("alert('Error');\n");
			tagBody.addElement("self.close();\n");
			tagBody.addElement("</SCRIPT>");
			return tagBody;
			}
			tagBody.addElement(classJsObject.javaClass2jsClass(error));
			tagBody.addElement("<SCRIPT>");	
			// For example, functionElement save yields initGlobalObject('save'); a null value
			// yields initGlobalObject('null').
			tagBody.addElement("initGlobalObject('"+functionElement+"');\n");
			tagBody.addElement("</SCRIPT>");
			return tagBody;
			}  


			public static final Body CreaBodyError ( 	String labelName, 
					structErroreControllo error
					,String functionElement)
			{  
			org.apache.ecs.html.Body tagBody=null;
			classJsObject jsClass = null;

			jsClass = new classJsObject();

			tagBody=new org.apache.ecs.html.Body();

			// Without a user no labels are loaded, so fillLabels.js is not included either.
			tagBody.addElement("<script type='text/javascript' src='std/jscript/creaBodyError.js' language='JavaScript'></script>\n");

			tagBody.addElement(classJsObject.javaClass2jsClass(error));
			tagBody.addElement("<SCRIPT>");	

			tagBody.addElement("initGlobalObject('"+functionElement+"');\n");
			tagBody.addElement("</SCRIPT>");
			return tagBody;
			}  
			
}
