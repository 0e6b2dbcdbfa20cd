/*
 * Menu button rendered as a table cell that holds the given content. Optional constructors add an
 * onclick handler and, with a class pair, inline mouse-over and mouse-out handlers that switch
 * className between the hover class and the normal class.
 */
package raltavik.http;

public class classMenuButton extends classTDHtmlObject {
private String classe = "";
private String classe_over = "";
private String classe_out = "";



	public classMenuButton( String tdObjectNested){
		super(tdObjectNested);
		
		classe = "";
		classe_over = "";		
	return;
	}
	public classMenuButton( String tdObjectNested,String myEventONCLICK){
		this(tdObjectNested);
		addAttribute("onclick",myEventONCLICK);
	return;
	}
	public classMenuButton(String tdObjectNested	, 
						   String myEventONCLICK	,
						   String myClass			,
						   String myClassOver){
		this(tdObjectNested);
		addAttribute("onclick",myEventONCLICK);
		addAttribute("class",myClass);
		// The mouse-out handler restores myClass, the same class set as the cell's starting class.
		addAttribute("onMouseOver","javascript:this.className='"+myClassOver+"'");
		addAttribute("onMouseOut", "javascript:this.className='"+myClass+"'");
		
	return;
	}	
}
