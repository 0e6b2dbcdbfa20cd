/*
 * Builds the HTML for a form section of yes/no questions about one exam, pre-checking each control
 * from the answers loaded for the request's iden_esame parameter. The constructor captures the
 * request, user, log and operation mode, and writeLayer then lays out eight two-cell rows, with a
 * label on the left and controls on the right, and returns them as one table string. Clicking a
 * radio or checkbox writes S or N into a hidden field of form_appr_obbl whose name is the
 * control's name with an h in front. Controls are disabled when the operation is not INS and
 * either the instance is read-only or the operation is READONLY. With the full constructor, an
 * exception thrown before the table exists is logged and yields an empty string.
 */
package raltavik.Appropriatezza;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The request, the stored operation mode and the row lists live on the instance, so writeLayer
 * reads its inputs from the fields set by the full constructor rather than from arguments.
 */
public class SchedaColonna {
	private HttpServletRequest request=null;
	private HttpSession session=null;
	private raltavik.http.baseClass.baseUser logged_user=null;
	/**
	 * label, td, tr and in are scratch holders reused for every control and cell; each is
	 * reassigned before it is read again, so their values between steps carry no meaning.
	 */
	private raltavik.http.classLabelHtmlObject label=null;
	private raltavik.http.classColDataTable td=null;
	private raltavik.http.classRowDataTable tr=null;
	private raltavik.http.classInputHtmlObject in=null;	
	/**
	 * Holds the two cells of the row being built; it is cleared after each row is made from it and
	 * refilled for the next question.
	 */
	private java.util.ArrayList listaCol=new java.util.ArrayList();
	/**
	 * Nothing in writeLayer clears this list, so a second call on the same object builds its table
	 * from the earlier rows plus eight new ones.
	 */
	private java.util.ArrayList listaRow=new java.util.ArrayList();
	/**
	 * Stays null until the last step of writeLayer, which is how its return value tells a finished
	 * table from a failure part way.
	 */
	private raltavik.http.classDataTable table=null;
	/**
	 * Only matters when operazione is not INS; see the disable test in writeLayer.
	 */
	private boolean readonly;
	private raltavik.a_sql.CLogError log;
	/**
	 * Compared case-insensitively against INS and READONLY; a null value makes the first such
	 * comparison throw, and writeLayer then returns an empty string.
	 */
	private String operazione=null;
	private javax.servlet.ServletContext context=null;
	
	/**
	 * Stores what writeLayer needs. log must be non-null because setClassName is called on it
	 * here, before the context is stored.
	 */
	public SchedaColonna(javax.servlet.http.HttpServletRequest request,
			     javax.servlet.http.HttpSession session,
			     boolean readonly,
			     String operazione,
			     raltavik.a_sql.CLogError log,
			     javax.servlet.ServletContext context,
			     raltavik.http.baseClass.baseUser logged_user)
	{
		this.request=request;
		this.session=session;
		this.readonly=readonly;
		this.operazione=operazione;
		this.log=log;
		this.logged_user=logged_user;
		this.log.setClassName("raltavik.Appropriatezza.SchedaColonna");
		this.context=context;
	}
	
	/**
	 * Leaves every field at its default, so request and log stay null. writeLayer needs the full
	 * constructor: on this instance the request lookup throws, and the catch block's call to
	 * writeLog throws again, so the exception reaches the caller.
	 */
	public SchedaColonna()
	{
	}

	/**
	 * Builds one row per question in a fixed order: trauma, perdita_peso, dolore_rachide,
	 * dolore_rachide_sin, dolore_radicolare, dolore_radicolare_sin, pre_operatorio,
	 * post_operatorio. Each row repeats the same steps: a classTdLabelAppr label cell at 50%
	 * width, then a classTdField cell whose list holds the hidden field or fields and the
	 * controls, each control joined to its label text.
	 */
	public String writeLayer()
	{
		try
		{
			// load the stored answers for the requested exam
			raltavik.Appropriatezza.baseTabAppColonna colonna=new raltavik.Appropriatezza.baseTabAppColonna(this.log);
			// The answers come from the iden_esame request parameter and the logged user. After
			// this, only the colonna fields are read, each compared case-insensitively with S or
			// N, so null or any other value leaves the control unchecked.
			colonna.baseTabAppColonna(this.logged_user, this.request.getParameter("iden_esame"));
			this.label=new raltavik.http.classLabelHtmlObject("", "", "trauma_prec");
			this.td=new raltavik.http.classColDataTable("TD", "", this.label);
			this.td.addAttribute("class", "classTdLabelAppr");
			this.td.addAttribute("width", "50%");
			this.listaCol.add(this.td);
			
			java.util.ArrayList list=new java.util.ArrayList();
			
			// The hidden htrauma field starts empty and gets a value only from the radios' click
			// handlers below. It goes into the list as an object, while the controls go in as
			// joined strings.
			list.add(new raltavik.http.classInputHtmlObject("hidden", "htrauma", ""));
			
			this.in=new raltavik.http.classInputHtmlObject("radio", "trauma", "S");
			
			// Disabled only when the operation is not INS and either readonly is set or the
			// operation is READONLY. Example: MOD with readonly true disables the radio, INS with
			// readonly true leaves it enabled, and READONLY with readonly false disables it.
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			
			// The handler addresses form_appr_obbl by name, so the page must place this markup
			// inside a form with that name for the hidden field to be set.
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.htrauma.value = 'S';");
			if(colonna.trauma != null)
				if(colonna.trauma.equalsIgnoreCase("S"))
					this.in.setChecked(true);
			this.label=new raltavik.http.classLabelHtmlObject("", "", "ts");
			// String concatenation renders the input through its toString, followed by the label
			// text, so the list entry is a plain string.
			list.add(this.in + this.label.toString());
						
			this.in=new raltavik.http.classInputHtmlObject("radio", "trauma", "N");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
				
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.htrauma.value = 'N';");
			this.label=new raltavik.http.classLabelHtmlObject("", "", "tn");
			if(colonna.trauma != null)
				if(colonna.trauma.equalsIgnoreCase("N"))
					this.in.setChecked(true);
			// The trailing BR puts the two checkboxes that follow on a new line below the S and N
			// radios.
			list.add(this.in + this.label.toString() + "<BR>");
			
			// The checkbox value is N, but its handler writes S or N into htrauma_recente. The hidden
			// field, which starts at the stored answer, carries the answer.
			this.in=new raltavik.http.classInputHtmlObject("checkbox", "trauma_recente", "N");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
				
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.htrauma_recente.value = this.checked ? 'S' : 'N';");
			
			if(colonna.trauma_recente != null)
				if(colonna.trauma_recente.equalsIgnoreCase("S"))
					this.in.setChecked(true);
					
			this.label=new raltavik.http.classLabelHtmlObject("", "", "trauma_rec");
			raltavik.http.classInputHtmlObject hiddenRec;
			// Any stored value other than a case-insensitive S, null included, starts the hidden
			// field at N, so the submitted value is S or N even if the box is never clicked.
			hiddenRec=new raltavik.http.classInputHtmlObject("hidden", "htrauma_recente", (colonna.trauma_recente != null && colonna.trauma_recente.equalsIgnoreCase("S")) ? "S" : "N");
			list.add(this.in + this.label.toString() + hiddenRec);
			
			// Like trauma_recente, the answer travels in the hidden htrauma_pregresso field, which
			// starts at the stored answer.
			this.in=new raltavik.http.classInputHtmlObject("checkbox", "trauma_pregresso", "");
			
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
					
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.htrauma_pregresso.value = this.checked ? 'S' : 'N';");
			
			if(colonna.trauma_pregresso != null)
				if(colonna.trauma_pregresso.equalsIgnoreCase("S"))
					this.in.setChecked(true);
			this.label=new raltavik.http.classLabelHtmlObject("", "", "trauma_pregr");
			
			raltavik.http.classInputHtmlObject hiddenPregr;
			hiddenPregr=new raltavik.http.classInputHtmlObject("hidden", "htrauma_pregresso", (colonna.trauma_pregresso != null && colonna.trauma_pregresso.equalsIgnoreCase("S")) ? "S" : "N");
			
			list.add(this.in + this.label.toString() + hiddenPregr);
			
			this.td=new raltavik.http.classColDataTable("TD", "", list);
			this.td.addAttribute("class", "classTdField");
			this.listaCol.add(this.td);
			// The row is built from the two-cell listaCol, and only then are the shared lists
			// cleared for the next question.
			this.tr=new raltavik.http.classRowDataTable("", this.listaCol);
			this.listaRow.add(this.tr);
			
			this.listaCol.clear();
			list.clear();
			
			this.label=new raltavik.http.classLabelHtmlObject("", "", "perdita_peso");
			this.td=new raltavik.http.classColDataTable("TD", "", this.label);
			this.td.addAttribute("class", "classTdLabelAppr");
			this.td.addAttribute("width", "50%");
			this.listaCol.add(this.td);
			
			// Same pattern as the trauma row: an empty hidden field, then S and N radios sharing
			// the name perdita_peso, each writing its own letter into hperdita_peso.
			list.add(new raltavik.http.classInputHtmlObject("hidden", "hperdita_peso", ""));

			this.in=new raltavik.http.classInputHtmlObject("radio", "perdita_peso", "S");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hperdita_peso.value = 'S';");
			if(colonna.perdita_peso != null)
				if(colonna.perdita_peso.equalsIgnoreCase("S"))
					this.in.setChecked(true);
			this.label=new raltavik.http.classLabelHtmlObject("", "", "pps");
			list.add(this.in + this.label.toString());
						
			this.in=new raltavik.http.classInputHtmlObject("radio", "perdita_peso", "N");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hperdita_peso.value = 'N';");
			this.label=new raltavik.http.classLabelHtmlObject("", "", "ppn");
			if(colonna.perdita_peso != null)
				if(colonna.perdita_peso.equalsIgnoreCase("N"))
					this.in.setChecked(true);
			list.add(this.in + this.label.toString());
						
			
			this.td=new raltavik.http.classColDataTable("TD", "", list);
			this.td.addAttribute("class", "classTdField");
			this.listaCol.add(this.td);
			this.tr=new raltavik.http.classRowDataTable("", this.listaCol);
			this.listaRow.add(this.tr);

			
			this.listaCol.clear();
			list.clear();
			this.label=new raltavik.http.classLabelHtmlObject("", "", "dolore_rachide");
			this.td=new raltavik.http.classColDataTable("TD", "", this.label);
			this.td.addAttribute("class", "classTdLabelAppr");
			this.td.addAttribute("width", "50%");
			this.listaCol.add(this.td);
			
			// Same pattern again for dolore_rachide, with hdolore_rachide starting empty until a
			// radio is clicked.
			list.add(new raltavik.http.classInputHtmlObject("hidden", "hdolore_rachide", ""));
			this.in=new raltavik.http.classInputHtmlObject("radio", "dolore_rachide", "S");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hdolore_rachide.value = 'S';");
			if(colonna.dolore_rachide != null)
				if(colonna.dolore_rachide.equalsIgnoreCase("S"))
					this.in.setChecked(true);
			this.label=new raltavik.http.classLabelHtmlObject("", "", "drs");
			list.add(this.in + this.label.toString());
						
			this.in=new raltavik.http.classInputHtmlObject("radio", "dolore_rachide", "N");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hdolore_rachide.value = 'N';");
			this.label=new raltavik.http.classLabelHtmlObject("", "", "drn");
			if(colonna.dolore_rachide != null)
				if(colonna.dolore_rachide.equalsIgnoreCase("N"))
					this.in.setChecked(true);
			list.add(this.in + this.label.toString());
						
			
			this.td=new raltavik.http.classColDataTable("TD", "", list);
			this.td.addAttribute("class", "classTdField");
			this.listaCol.add(this.td);
			this.tr=new raltavik.http.classRowDataTable("", this.listaCol);
			this.listaRow.add(this.tr);
			
			this.listaCol.clear();
			list.clear();
			this.label=new raltavik.http.classLabelHtmlObject("", "", "dolore_rachide_sin");
			this.td=new raltavik.http.classColDataTable("TD", "", this.label);
			this.td.addAttribute("class", "classTdLabelAppr");
			this.td.addAttribute("width", "50%");
			this.listaCol.add(this.td);
			
			// Both hidden fields for this group start at the stored answer. Clicking a radio sets
			// one of them to S and the other to N.
			list.add(new raltavik.http.classInputHtmlObject("hidden", "hdolore_rachide_meno_mese", (colonna.dolore_rachide_meno_mese != null && colonna.dolore_rachide_meno_mese.equalsIgnoreCase("S")) ? "S" : "N"));
			list.add(new raltavik.http.classInputHtmlObject("hidden", "hdolore_rachide_piu_mese", (colonna.dolore_rachide_piu_mese != null && colonna.dolore_rachide_piu_mese.equalsIgnoreCase("S")) ? "S" : "N"));
			
			// Both radios share the name dolore_rachide_mese and the value N, so the submitted
			// radio value alone doesn't tell them apart; the hidden pair does. This first radio
			// stands for piu_mese: it is checked when that stored field is S, and its click sets
			// piu_mese to S and meno_mese to N.
			this.in=new raltavik.http.classInputHtmlObject("radio", "dolore_rachide_mese", "N");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hdolore_rachide_piu_mese.value = 'S'; document.form_appr_obbl.hdolore_rachide_meno_mese.value = 'N';");
			if(colonna.dolore_rachide_piu_mese != null)
				if(colonna.dolore_rachide_piu_mese.equalsIgnoreCase("S"))
					this.in.setChecked(true);
			this.label=new raltavik.http.classLabelHtmlObject("", "", "drachipm");
			list.add(this.in + this.label.toString());
			// The second radio mirrors the first for meno_mese. Example: stored piu_mese S and
			// meno_mese null give hidden values S and N, with the first radio checked and this one
			// not.
			this.in=new raltavik.http.classInputHtmlObject("radio", "dolore_rachide_mese", "N");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hdolore_rachide_meno_mese.value = 'S'; document.form_appr_obbl.hdolore_rachide_piu_mese.value = 'N';");
			this.label=new raltavik.http.classLabelHtmlObject("", "", "drachimm");
			if(colonna.dolore_rachide_meno_mese != null)
				if(colonna.dolore_rachide_meno_mese.equalsIgnoreCase("S"))
					this.in.setChecked(true);
			list.add(this.in + this.label.toString());
			
			this.td=new raltavik.http.classColDataTable("TD", "", list);
			this.td.addAttribute("class", "classTdField");
			this.listaCol.add(this.td);
			this.tr=new raltavik.http.classRowDataTable("", this.listaCol);
			this.listaRow.add(this.tr);
			
			this.listaCol.clear();
			list.clear();
			this.label=new raltavik.http.classLabelHtmlObject("", "", "dolore_radicolare");
			this.td=new raltavik.http.classColDataTable("TD", "", this.label);
			this.td.addAttribute("class", "classTdLabelAppr");
			this.td.addAttribute("width", "50%");
			this.listaCol.add(this.td);
			// dolore_radicolare follows the plain S/N pattern: an empty hidden field set by the
			// clicked radio, and the stored value picks the checked one.
			list.add(new raltavik.http.classInputHtmlObject("hidden", "hdolore_radicolare", ""));
			
			this.in=new raltavik.http.classInputHtmlObject("radio", "dolore_radicolare", "S");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hdolore_radicolare.value = 'S';");
			if(colonna.dolore_radicolare != null)
				if(colonna.dolore_radicolare.equalsIgnoreCase("S"))
					this.in.setChecked(true);
			this.label=new raltavik.http.classLabelHtmlObject("", "", "dras");
			list.add(this.in + this.label.toString());
						
			this.in=new raltavik.http.classInputHtmlObject("radio", "dolore_radicolare", "N");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hdolore_radicolare.value = 'N';");
			this.label=new raltavik.http.classLabelHtmlObject("", "", "dran");
			if(colonna.dolore_radicolare != null)
				if(colonna.dolore_radicolare.equalsIgnoreCase("N"))
					this.in.setChecked(true);
			list.add(this.in + this.label.toString());
						
			
			this.td=new raltavik.http.classColDataTable("TD", "", list);
			this.td.addAttribute("class", "classTdField");
			this.listaCol.add(this.td);
			this.tr=new raltavik.http.classRowDataTable("", this.listaCol);
			this.listaRow.add(this.tr);
			
			this.listaCol.clear();
			list.clear();
			this.label=new raltavik.http.classLabelHtmlObject("", "", "dolore_radicolare_sin");
			this.td=new raltavik.http.classColDataTable("TD", "", this.label);
			this.td.addAttribute("class", "classTdLabelAppr");
			this.td.addAttribute("width", "50%");
			this.listaCol.add(this.td);
			
			// Same two-hidden-field scheme as the dolore_rachide_sin row, for the radicolare
			// answers. The pair starts from the stored values, so a stored S in both starts both
			// at S and checks both radios until one is clicked.
			list.add(new raltavik.http.classInputHtmlObject("hidden", "hdolore_radicolare_piu_mese", (colonna.dolore_radicolare_piu_mese != null && colonna.dolore_radicolare_piu_mese.equalsIgnoreCase("S")) ? "S" : "N"));
			list.add(new raltavik.http.classInputHtmlObject("hidden", "hdolore_radicolare_meno_mese", (colonna.dolore_radicolare_meno_mese != null && colonna.dolore_radicolare_meno_mese.equalsIgnoreCase("S")) ? "S" : "N"));
			
			// Stands for piu_mese. Like its twin, it carries the value N, and only the hidden pair
			// records which one was chosen.
			this.in=new raltavik.http.classInputHtmlObject("radio", "dolore_radicolare_mese", "N");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hdolore_radicolare_piu_mese.value = 'S'; document.form_appr_obbl.hdolore_radicolare_meno_mese.value = 'N';");
			if(colonna.dolore_radicolare_piu_mese != null)
				if(colonna.dolore_radicolare_piu_mese.equalsIgnoreCase("S"))
					this.in.setChecked(true);
			this.label=new raltavik.http.classLabelHtmlObject("", "", "drpm");
			list.add(this.in + this.label.toString());
			this.in=new raltavik.http.classInputHtmlObject("radio", "dolore_radicolare_mese", "N");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hdolore_radicolare_meno_mese.value = 'S'; document.form_appr_obbl.hdolore_radicolare_piu_mese.value = 'N';");
			this.label=new raltavik.http.classLabelHtmlObject("", "", "drmm");
			if(colonna.dolore_radicolare_meno_mese != null)
				if(colonna.dolore_radicolare_meno_mese.equalsIgnoreCase("S"))
					this.in.setChecked(true);
			list.add(this.in + this.label.toString());
			
			this.td=new raltavik.http.classColDataTable("TD", "", list);
			this.td.addAttribute("class", "classTdField");
			this.listaCol.add(this.td);
			this.tr=new raltavik.http.classRowDataTable("", this.listaCol);
			this.listaRow.add(this.tr);
			
			this.listaCol.clear();
			list.clear();
			this.label=new raltavik.http.classLabelHtmlObject("", "", "pre_operatorio");
			this.td=new raltavik.http.classColDataTable("TD", "", this.label);
			this.td.addAttribute("class", "classTdLabelAppr");
			this.td.addAttribute("width", "50%");
			this.listaCol.add(this.td);
			// pre_operatorio uses the plain pattern, with hpre_operatorio empty until a radio is
			// clicked.
			list.add(new raltavik.http.classInputHtmlObject("hidden", "hpre_operatorio", ""));
			this.in=new raltavik.http.classInputHtmlObject("radio", "pre_operatorio", "S");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hpre_operatorio.value = 'S';");
			if(colonna.pre_operatorio != null)
				if(colonna.pre_operatorio.equalsIgnoreCase("S"))
					this.in.setChecked(true);
			this.label=new raltavik.http.classLabelHtmlObject("", "", "sis");
			list.add(this.in + this.label.toString());
		
			this.in=new raltavik.http.classInputHtmlObject("radio", "pre_operatorio", "N");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hpre_operatorio.value = 'N';");
			this.label=new raltavik.http.classLabelHtmlObject("", "", "sin");
			if(colonna.pre_operatorio != null)
				if(colonna.pre_operatorio.equalsIgnoreCase("N"))
					this.in.setChecked(true);
			list.add(this.in + this.label.toString());
			
			this.td=new raltavik.http.classColDataTable("TD", "", list);
			this.td.addAttribute("class", "classTdField");
			this.listaCol.add(this.td);
			this.tr=new raltavik.http.classRowDataTable("", this.listaCol);
			this.listaRow.add(this.tr);
			this.listaCol.clear();
			list.clear();
			this.label=new raltavik.http.classLabelHtmlObject("", "", "post_operatorio");
			this.td=new raltavik.http.classColDataTable("TD", "", this.label);
			this.td.addAttribute("class", "classTdLabelAppr");
			this.td.addAttribute("width", "50%");
			this.listaCol.add(this.td);
			// post_operatorio is the last row and uses the same plain S/N pattern with
			// hpost_operatorio.
			list.add(new raltavik.http.classInputHtmlObject("hidden", "hpost_operatorio", ""));
			this.in=new raltavik.http.classInputHtmlObject("radio", "post_operatorio", "S");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hpost_operatorio.value = 'S';");
			if(colonna.post_operatorio != null)
				if(colonna.post_operatorio.equalsIgnoreCase("S"))
					this.in.setChecked(true);
			this.label=new raltavik.http.classLabelHtmlObject("", "", "posts");
			list.add(this.in + this.label.toString());
		
			this.in=new raltavik.http.classInputHtmlObject("radio", "post_operatorio", "N");
			if(!operazione.equalsIgnoreCase("INS") && (this.readonly || operazione.equalsIgnoreCase("READONLY") ))
				this.in.setDisabled(true);
			this.in.addAttribute("onClick","javascript:document.form_appr_obbl.hpost_operatorio.value = 'N';");
			this.label=new raltavik.http.classLabelHtmlObject("", "", "postn");
			if(colonna.post_operatorio != null)
				if(colonna.post_operatorio.equalsIgnoreCase("N"))
					this.in.setChecked(true);
			list.add(this.in + this.label.toString());
				
			this.td=new raltavik.http.classColDataTable("TD", "", list);
			this.td.addAttribute("class", "classTdField");
			this.listaCol.add(this.td);
			this.tr=new raltavik.http.classRowDataTable("", this.listaCol);
			this.listaRow.add(this.tr);
			this.listaCol.clear();
			list.clear();
				
			// Assigned only after all eight rows are built, so any exception before this point
			// leaves table null.
			this.table=new raltavik.http.classDataTable("classDataEntryTable", this.listaRow);
			// The cols value of 2 matches the label cell and field cell that every row holds.
			this.table.addAttribute("cols", "2");
			
		}
		catch (Exception e)
		{
			// The exception is printed and logged but not rethrown, so the caller learns of a
			// failure only through the returned string. The log must be non-null here, or this
			// block throws in turn.
			e.printStackTrace();
			this.log.writeLog(e.getMessage(), 3);
		}
		// An empty string means the table was never built, for example when operazione is null or
		// the lookup of the stored answers throws.
		return this.table == null ? "" : this.table.toString();
	}
	

}
