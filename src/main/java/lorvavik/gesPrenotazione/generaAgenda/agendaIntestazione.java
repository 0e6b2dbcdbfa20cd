/*
 * Builds the HTML head shared by the form and wait pages. It holds external includes chosen by
 * user and this class's name, a script version of the global settings followed by a call to
 * initbaseGlobal, and the PrenotazioneGeneraAgenda label array.
 */
package lorvavik.gesPrenotazione.generaAgenda;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class agendaIntestazione
{
    public classHeadHtmlObject draw(functionObj fObj)
    {
        classHeadHtmlObject head = new classHeadHtmlObject();
        classJsObject jsObj = new classJsObject();
        classTabExtFiles extFiles = new classTabExtFiles();

        head.addElement(classTabExtFiles.getIncludeString(fObj.bUtente,
                "", this.getClass().getName(), fObj.sContxt));

        head.addElement(classJsObject.javaClass2jsClass(fObj.bGlobale));

        head.addElement("<script>\n\tinitbaseGlobal();\n</script>");
        try
        {
            head.addElement(jsObj.getArrayLabel(
                    "PrenotazioneGeneraAgenda", fObj.bUtente));
        }
        catch (RaltavikHttpException ex) {}

        return head;
    }
}
