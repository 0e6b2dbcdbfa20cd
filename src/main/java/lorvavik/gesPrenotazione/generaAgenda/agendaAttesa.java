/*
 * Builds a complete HTML "please wait" page, taking its head from agendaIntestazione for the given
 * functionObj and putting a centred heading in the body.
 */
package lorvavik.gesPrenotazione.generaAgenda;

import lorvavik.raltavik_function.obj.functionObj;

/**
 * 
 * @string agendaAttesa    : codice html di attesa.
 * 
 */

public class agendaAttesa
{
    public String draw(functionObj fObj)
    {
        String agendaAttesa = new String("");
        agendaIntestazione agendaInt = new agendaIntestazione();
        
        agendaAttesa = "<HTML>";
        agendaAttesa += agendaInt.draw(fObj);
        agendaAttesa += "<BODY>";
        agendaAttesa += "<CENTER><H1>Attendere prego...<H1></CENTER>";
        agendaAttesa += "</BODY>";
        agendaAttesa += "</HTML>";
    
        return agendaAttesa;
    }
    
}
