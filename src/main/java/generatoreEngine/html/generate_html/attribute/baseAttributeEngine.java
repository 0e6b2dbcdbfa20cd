package generatoreEngine.html.generate_html.attribute;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Base dei plugin del generatore di pagine: ogni plugin dice in quale punto della pagina va
 * (percorso_engine, p.e. "pagina.group_layer"), tiene l'oggetto html che ha disegnato (generic) e
 * lo consegna con get_attribute_engine.
 */
public abstract class baseAttributeEngine
{
	private String percorso_engine = "";
	private Object generic = null;

	public void set_percorso_engine(String percorso)
	{
		percorso_engine = percorso;
	}

	public String get_percorso_engine()
	{
		return percorso_engine;
	}

	public void set_generic(Object obj)
	{
		generic = obj;
	}

	public Object get_generic()
	{
		return generic;
	}

	public abstract void init(ServletContext application, HttpServletRequest request);

	public abstract void getValueContainer(String name_group);

	public abstract Object get_attribute_engine();
}
