/*
 * Wraps an Apache ECS TBody behind IHtmlObject: the constructors can set an id and a class,
 * appended content becomes child elements, and toString returns the markup.
 */
package raltavik.http;

import org.apache.ecs.html.TBody;

public class classTbodyHtmlObject implements IHtmlObject{
	
	TBody myTbody=null;
	
	public classTbodyHtmlObject(){
		this.myTbody= new TBody();
	}
	
	public classTbodyHtmlObject(String id) {
		this();
		this.myTbody.addAttribute("id", id);
	}

	public classTbodyHtmlObject(String id, String classe) {
		this(id);
		this.myTbody.addAttribute("class", classe);
	}
	
	public void addAttribute(String key, String value) {
		this.myTbody.addAttribute(key,value);
	}
	
	public String toString(){
		return this.myTbody.toString();
	}
	/**
	 * Events are stored as ordinary attributes, using the event name as the attribute name.
	 */
	public void addEvent(String key, String value) {
		this.myTbody.addAttribute(key,value);
	}
	public void appendSome(String x) {
		this.myTbody.addElement(x);
	}
	/**
	 * The child is rendered to a string at append time, so later changes to it do not appear here.
	 */
	public void appendSome(IHtmlObject x) {
		this.myTbody.addElement(x.toString());
		
	}
}
