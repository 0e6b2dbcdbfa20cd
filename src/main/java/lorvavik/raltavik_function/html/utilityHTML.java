/*
 * Assembles an HTML page from parts kept in an array of Vectors, with one slot each for the
 * document, the body, the head and a list of content groups. init_html creates the document and
 * the body, and callers supply the head and the groups, each group being a Vector of form,
 * header/footer or table objects. generate_html joins the string form of every group in order,
 * adds it to the body, sets head and body on the document and returns the document text. A
 * functionObj built from the servlet context, request and session must be set before
 * generate_html, because that method reads its user.
 */
package lorvavik.raltavik_function.html;

import raltavik.http.classDataTable;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classTabHeaderFooter;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public abstract class utilityHTML extends standardHTML {
	private final int length_array = 5;
	
	private final int idx_html  = 0;
	private final int idx_body  = 1;
	private final int idx_head  = 2;
	private final int idx_forms = 3;
	
	/**
	 * Slots are addressed by the idx_ constants. The document, body and head slots keep their
	 * object at element 0, while the forms slot holds one Vector per group in rendering order.
	 */
	private Vector[] a_element_page = null;
	
	private functionObj fObj = null;
	
	/**
	 * Returns the joined toString output of the objects in one entry of a slot.
	 */
	private String get_obj_a_element_to_string(int idx_page, int idx_vector_element) {
		String res = new String("");
		
		Vector vct_app = null;
		int i_min_idx  = 0;
		int i_max_idx  = 0;
		Object objEle  = null;
		Object obj_tmp = null;
		
		objEle       = a_element_page[idx_page].get(idx_vector_element);
		
		// A group held in the forms slot is rendered element by element; otherwise only element 0
		// of the slot is rendered.
		if (objEle instanceof Vector) {
			vct_app   = (Vector) objEle;
			i_min_idx = 0;
			i_max_idx = vct_app.size()-1;
		} else {
			vct_app   = a_element_page[idx_page];
			i_min_idx = 0;
			i_max_idx = 0;
		}
		
		for (int i=i_min_idx; i<=i_max_idx; i++) {
			obj_tmp = vct_app.get(i);
			
			Class cls_tmp   = obj_tmp.getClass();
			
			Method mth_toString = null;
			
			// toString is looked up by reflection, and as a public Object method it is found for
			// every class. An exception from the lookup or from the call is swallowed, so that
			// object adds nothing to res.
			try {
				if (cls_tmp != null) {
					mth_toString = cls_tmp.getMethod("toString");
				}
			} catch (SecurityException s_ex)    {
			} catch (NoSuchMethodException ns_ex) {
			} 
			
			if (mth_toString != null) {
				try {
					res = res + (String) mth_toString.invoke(obj_tmp);
				} catch (InvocationTargetException it_ex) {
				} catch (IllegalArgumentException il_ex) {
				} catch (IllegalAccessException  ii_ex) {
				}
			
				cls_tmp = null;
			}
			
			obj_tmp = null;
		}
		
		vct_app = null;
		
		return res;
	}
	
	/**
	 * Stores obj as the single value of a slot. The slot Vector is created on first use and
	 * element 0 is replaced afterwards, so a second set_document or set_body overwrites the first.
	 */
	private void set_obj_a_element(Object obj, int idx)
	{
		if(a_element_page[idx] == null)
		{
			a_element_page[idx] = new Vector();
		
			a_element_page[idx].add(obj);
		}
		else
		{
			if(a_element_page[idx].size() > 0)
				a_element_page[idx].set(0, obj);
			else
				a_element_page[idx].add(obj);
		}
	}
	
	/**
	 * Appends obj as a new group at the end of the forms slot and creates the slot on first use.
	 * This is the only path that creates that slot.
	 */
	private void add_obj_a_element_forms(Object obj) {
		if(a_element_page[idx_forms] == null)
			a_element_page[idx_forms] = new Vector();
			
		add_obj_a_element_forms(obj, a_element_page[idx_forms].size(), -1);
	}
	
	private void add_obj_a_element_forms(Object obj, int i)
	{
		add_obj_a_element_forms(obj, i, -1);
	}

	// inserts obj into the group at position i; a new group is created when i is past the end
	private void add_obj_a_element_forms(Object obj, int i, int idx_pos)
	{
		Object objApp = null;
		
		// When i is past the end, the group is appended rather than placed at i. With three groups
		// and i = 7, the new group becomes index 3.
		if(a_element_page[idx_forms].size() <= i)
			objApp = new Vector();
		else
			objApp = (Vector) a_element_page[idx_forms].get(i);
		
		// Only a positive idx_pos inserts. Both 0 and the default -1 append to the end of the
		// group.
		if(idx_pos > 0)
			((Vector) objApp).add(idx_pos, obj);
		else
			((Vector) objApp).add(obj);
		
		if(a_element_page[idx_forms].size() <= i)
			a_element_page[idx_forms].add(objApp);
		else
			a_element_page[idx_forms].set(i, objApp);
	}
	
	public abstract String call_js_after_load();
		
	public utilityHTML() {
		init_html();
	}
	
	public utilityHTML(ServletContext cntxt, HttpServletRequest rqst, HttpSession sess) {
		set_obj(cntxt, rqst, sess);

		init_html();
	}
	
	public utilityHTML(ServletContext cntxt, HttpServletRequest rqst) {
		// getSession(false) does not create a session and returns null when none exists, while
		// functionObj reads attributes from the session it is given.
		this(cntxt, rqst, rqst.getSession(false));
	}
	
	public utilityHTML(functionObj fObj) {
		// The no-argument constructor leaves fObj null, so fObj must be set before generate_html
		// runs.
		this();
		
		set_obj(fObj);
	}
	
	/**
	 * Replaces the slot array, which drops any head and groups already added, then recreates an
	 * empty document and body.
	 */
	public void init_html() {
		a_element_page = new Vector[length_array];
		
		crea_document();
		crea_body();
	}
	
	public void init_html(ServletContext cntxt, HttpServletRequest rqst) {
		init_html(cntxt, rqst, rqst.getSession(false));
	}

	public void init_html(ServletContext cntxt, HttpServletRequest rqst, HttpSession sess) {
		set_obj(cntxt, rqst, sess);

		init_html();
	}
	
	public void set_obj(ServletContext cntxt, HttpServletRequest rqst) {
		set_obj(cntxt, rqst, rqst.getSession(false));
	}
		
	public void set_obj(ServletContext cntxt, HttpServletRequest rqst, HttpSession sess) {
		fObj = new functionObj(cntxt,rqst,sess);
		
	}
	
	public void set_obj(functionObj mFObj) {
		fObj = mFObj;
	}
	
	public void crea_document() {
		set_document(new Document());	
	} 
		
	public void set_document(Document doc) {
		set_obj_a_element(doc, idx_html);
	}
	
	public void crea_body() {
		set_body(new Body());
	}
	
	public void set_body(Body obj) {
		set_obj_a_element(obj, idx_body);
	}
	
	public void set_head(classHeadHtmlObject obj) {
		set_obj_a_element(obj, idx_head);
	}
	
	public void add_form(classFormHtmlObject obj) {
		add_obj_a_element_forms(obj);
	}
	
	public void add_header_footer(classTabHeaderFooter obj) {
		// Reads the size of the forms slot, which is null until add_form has run once.
		add_header_footer(obj, a_element_page[idx_forms].size());
	}
	
	public void add_header_footer(classTabHeaderFooter obj, int i) {
		add_obj_a_element_forms(obj, i);
	}
	
	public void add_table() {
		classDataTable obj = getTable();
		
		// Like add_header_footer, this needs the forms slot to exist, so a form must be added
		// first.
		add_table(obj, a_element_page[idx_forms].size());
	}
		
	public void add_table(classDataTable obj) {
		add_table(obj, a_element_page[idx_forms].size());
	}

	public void add_table(classDataTable obj, int i) {
		add_obj_a_element_forms(obj, i);
	}
	
	public String generate_html() {
		Object res_method = null;
		// Body, document and head are read from element 0 of their slots. set_head must have been
		// called, because the head slot is created only there.
		Body body_app = (Body) a_element_page[idx_body].get(0);
		String string_application = new String("");
		
		Document doc_app = (Document) a_element_page[idx_html].get(0);
		
		if (doc_app == null)
			doc_app = new Document();
		
		doc_app.setHead((classHeadHtmlObject) a_element_page[idx_head].get(0));
				
		// Each group is rendered in slot order, and the pieces are joined into one string before a
		// single addElement on the body.
		for(int i=0; a_element_page[idx_forms] != null && i<a_element_page[idx_forms].size(); i++)
		{
			string_application = string_application + get_obj_a_element_to_string(idx_forms, i);
		}
		
		body_app.addElement(string_application);
		
		// Needs fObj, set by a constructor or by set_obj, to be non-null here.
		classJsObject.setNullContextMenuEvent(body_app, fObj.bUtente);
		
		doc_app.setBody(body_app);
		
		return doc_app.toString(); 
	}
}
