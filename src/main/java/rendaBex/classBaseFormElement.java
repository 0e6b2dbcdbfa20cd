package rendaBex;

import raltavik.http.IHtmlObject;

import java.util.Vector;

/**
 * Elemento base di una form: una label e la lista degli oggetti html che la seguono.
 */
public class classBaseFormElement
{
	private IHtmlObject label = null;
	private Vector<IHtmlObject> objectList = new Vector<IHtmlObject>();

	public classBaseFormElement()
	{
	}

	public classBaseFormElement(IHtmlObject label, Vector objectList)
	{
		setLabel(label);
		setObjectList(objectList);
	}

	public IHtmlObject getLabel()
	{
		return label;
	}

	public void setLabel(IHtmlObject label)
	{
		this.label = label;
	}

	public Vector<IHtmlObject> getObjectList()
	{
		return objectList;
	}

	public void setObjectList(Vector<IHtmlObject> objectList)
	{
		this.objectList = (objectList == null) ? new Vector<IHtmlObject>() : objectList;
	}
}
