/*
 * Turns a report value that holds HTML into a cleaned span. When the raw value contains "<p>",
 * "<br" or "<html" in any case, it is unescaped, parsed with jsoup and cleaned with the relaxed
 * whitelist plus style and class on every tag. The body's top-level elements are then concatenated
 * into a span with class spanBoxReferto that replaces the element's object list. Otherwise the
 * element is returned untouched.
 */
package rendaBex.tableDetail.modifier;

import com.Ostermiller.util.StringHelper;

import raltavik.http.IHtmlObject;
import raltavik.http.classSpanHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.tableDetail.classBaseFormElementTableDetail;
import rendaBex.tableDetail.classTableDetailField;
import rendaBex.tableDetail.classTableDetailFieldModifier;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Whitelist;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class classRefertoHtmlModifier extends classTableDetailFieldModifier {

	private static Logger LOG = LoggerFactory.getLogger(classRefertoHtmlModifier.class);



	@SuppressWarnings({ "nls" })
	@Override
	public classBaseFormElementTableDetail  elabora() throws RaltavikUtilException {
		
		IHtmlObject obj=null;
		Document doc = null;
		
		//recupero il valore del campo 
		classTableDetailField myElementoVista = getBaseFormElement().getTableDetailElement();
		LOG.debug("process "+myElementoVista.getNomeCampoVista());
		
		String plainValue = getBaseFormElement().getPlainValue();
		
		LOG.debug("plainValue: "+plainValue);
		// The test runs on the raw text, so a value whose tags are only entity-escaped, such as
		// "&lt;p&gt;", is not parsed.
		boolean bolParse = 
				(plainValue.toLowerCase().indexOf("<p>")>-1
				|| plainValue.toLowerCase().indexOf("<br")>-1
				|| plainValue.toLowerCase().indexOf("<html")>-1
				);
		if(bolParse) {
			String plainValueUnEncoded = StringHelper.unescapeHTML(plainValue);
			LOG.debug("plainValueUnEncoded: "+plainValueUnEncoded);
			
			doc = Jsoup.parse(plainValueUnEncoded, "about:blank");
			doc = new Cleaner(Whitelist.relaxed().addAttributes(":all", "style", "class")).clean(doc);
	 
			//concateno tutti gli elementi del body
			String s = "";
			try {
				// child(0) throws when the body has no child element; the error is logged and s
				// stays "", giving an empty span. Bare text between elements is skipped, since
				// only element siblings are followed.
				Element eleDiv = doc.body().child(0);
				if(eleDiv!=null) {
					s = eleDiv.toString();
					while(eleDiv.nextElementSibling()!=null) {
						eleDiv = eleDiv.nextElementSibling();
						s+=eleDiv.toString();
					}
				}
			} catch (Throwable e) {
				LOG.error(e.getMessage());
			}
			
			
	 
			obj=new classSpanHtmlObject(s);
			
			obj.addAttribute("id", "field_"+myElementoVista.getNomeCampoVista());
			obj.addAttribute("class","spanBoxReferto");
			
			
	 
			//ripulisco la lista
			getBaseFormElement().getObjectList().clear();
			
			//aggiungo l'oggetto
			getBaseFormElement().getObjectList().add(obj);
		}
		
		//restituisco l'oggetto valorizzato
		return getBaseFormElement();
	}
	

}
