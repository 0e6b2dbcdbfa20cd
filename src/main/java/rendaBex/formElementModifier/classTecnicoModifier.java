/*
 * Fills the technician's description and identifier into the first two existing form objects and
 * appends a hidden HOPERATORE input naming the operator.
 */
package rendaBex.formElementModifier;

import raltavik.http.classInputHtmlObject;

import rendaBex.classBaseFormElement;

public class classTecnicoModifier extends classModifier{

	@Override
	classBaseFormElement elabora(){

		String descr = "";
		String iden = "";
		String sOperatore = "";

		descr = getInfoConsolle().Tec.descr;
		iden = getInfoConsolle().Tec.iden;

		// When the list is non-empty it must hold at least two objects. An empty list is returned
		// unchanged, with no HOPERATORE added.
		if(!getBaseFormElement().getObjectList().isEmpty())
		{
			getBaseFormElement().getObjectList().get(0).addAttribute("value", descr);
			getBaseFormElement().getObjectList().get(1).addAttribute("value", iden);
      
      // An unsigned report takes the current user's iden_per; a signed one keeps the report's
      // iden_ope.
      if(!getInfoConsolle().Referto.firmato.equalsIgnoreCase("S"))
				sOperatore = Integer.toString(getBaseInfo().getUser().iden_per);
      else
        sOperatore = getInfoConsolle().Referto.iden_ope;
				
			getBaseFormElement().getObjectList().add(new classInputHtmlObject("hidden", "HOPERATORE", sOperatore));
		}
	
		return getBaseFormElement();

}}
