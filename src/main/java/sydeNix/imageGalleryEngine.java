/*
 * Builds an HTML page that shows the DICOM images of one exam as a gallery of links and
 * thumbnails, with a patient and exam label and a close link underneath. creaDocumentoHtml drives
 * the work in a fixed order: it loads the session objects, reads the request parameters, then
 * builds the title, body and head. While the body is built, getGallery fills four parallel lists
 * and the chosen image index, and addTopJScode writes these out as JavaScript variables and
 * arrays. The instance holds per-request state, so each engine serves one page render.
 */
package sydeNix;

import raltavik.a_sql.CLogError;
import raltavik.http.IHtmlObject;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classAHtmlObject;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classImgHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.sql.SqlQueryException;

import rendaBex.classAbstractBaseServlet;
import rendaBex.classEsame;
import rendaBex.classFormUtil;
import rendaBex.classStringUtil;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import whale.core.Global;

import worklist.RaltavikWorklistException;

public class imageGalleryEngine  extends classAbstractBaseServlet {

	
	String inputIdEsameDicom="";
	String inputSop="";
	classEsame myEsame=null;
	/**
	 * Position in the gallery of the image whose SOP UID matches the sopUID parameter; it stays 0
	 * when nothing matches.
	 */
	int indiceImgScelta=0;
	/**
	 * These four lists are filled in step by getGallery, so the same index refers to the same
	 * DICOM object in each list. They are never cleared, so a second getGallery call on this
	 * instance would append duplicates.
	 */
	private ArrayList listaSop = new ArrayList();
	private ArrayList listaSeries = new ArrayList();
	private ArrayList listaUID = new ArrayList();
	private ArrayList listaOnPrint = new ArrayList();
	
	private static Logger LOG = LoggerFactory.getLogger(imageGalleryEngine.class);
	
	/**
	 * Only stores the servlet objects; the user, PC and global info are loaded later by
	 * initMainObjects, called from creaDocumentoHtml.
	 */
	public imageGalleryEngine(HttpSession mySession, ServletContext myContext, HttpServletRequest myRequest) throws RaltavikWorklistException {
		super();
		this.mySession=mySession;
		this.myContext=myContext;
		this.myRequest=myRequest;
		
	}
	
	
	/**
	 * The steps must run in this order: leggiDatiInput needs myBaseInfo from initMainObjects, and
	 * setBody runs before setHead, so anything the head builds from the lists and index sees them
	 * already filled by getGallery. Null pointer errors are wrapped in RaltavikWorklistException,
	 * and both kinds are printed and rethrown.
	 */
	@Override
	public Document creaDocumentoHtml() throws RaltavikWorklistException
	{
		Document ahdDoc = null;
		ahdDoc = new Document();
		ahdDoc.setDoctype(new Doctype.Html401Transitional());
		try {
			initMainObjects();
			leggiDatiInput();
			ahdDoc.setTitle(creaTitoloHtml());
			ahdDoc.setBody(creaBodyHtml());
			ahdDoc.setHead(creaHeadHtml());
		} catch (NullPointerException e) {
			RaltavikWorklistException iwle = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw iwle;
		} catch (RaltavikWorklistException iwle) {
			iwle.printStackTrace();
			throw iwle;
		}
		
		return ahdDoc;
	}
	
	/**
	 * If the global info cannot be read, the exception is ignored and infoGlobali keeps its
	 * previous value. A failure to create the error logger is only printed.
	 */
	private void initMainObjects()
	{
		logged_user = Global.getUser(mySession);
		infoPC = (basePC) mySession.getAttribute("parametri_pc");
		try {
			infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);
		} catch (RaltavikHttpException whe) {

		}
		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
		try {
			myAbstractLogError=new CLogError(logged_user.db.getDataConnection(),this.myRequest);
		} catch (SqlQueryException e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * The exam id is read from the accNum parameter, with checkNull applied to both parameters.
	 * Any failure while loading the exam is logged and rethrown as IllegalStateException, which
	 * stops creaDocumentoHtml.
	 */
	@Override
	public void leggiDatiInput()
	{

		LOG.debug("IdEsameDicom: " + this.myRequest.getParameter("idEsameDicom"));
		inputIdEsameDicom=classStringUtil.checkNull(this.myRequest.getParameter("accNum"));
		inputSop=classStringUtil.checkNull(this.myRequest.getParameter("sopUID"));

		try {
			myEsame = new classEsame(this.myBaseInfo.getUser().db.getDataConnection(), inputIdEsameDicom, true);

		} catch (Exception e) {
			LOG.error("Error on " + inputIdEsameDicom, e);
			throw new IllegalStateException("Error on " + inputIdEsameDicom, e);
		}
	}
	
	/**
	 * Emits the global, user and PC objects as JavaScript structures, then a script block with the
	 * starting index, the escaped accession number and the four gallery arrays. It reads only what
	 * getGallery has already filled in.
	 */
	@Override
	public String addTopJScode()
	{
	    String jsHead =	"";
	    StringBuffer jsTmp = new StringBuffer();
	    // per ciascuno degli oggetti global, user e pc:
	    // 1)creo la corrispondente struttura js
	    // 2)scrivo questa struttura nella pagina di output
	    
	    jsTmp.append(classJsObject.javaClass2jsClass(myBaseInfo.getGlobal()));
	    jsTmp.append(classJsObject.javaClass2jsClass(myBaseInfo.getUser()));
	    jsTmp.append(classJsObject.javaClass2jsClass(myBaseInfo.getPC()));
	    jsTmp.append("<SCRIPT>");
	    jsTmp.append("var indiceIniziale ="+this.indiceImgScelta+";\n");
	    jsTmp.append("var accessionNumber ='"+escapeJsString(this.inputIdEsameDicom)+"';\n");
	    jsTmp.append(classJsObject.convertArrayList2jsArray(this.listaSop,"array_sop",true));
	    jsTmp.append(classJsObject.convertArrayList2jsArray(this.listaSeries,"array_series",true));
	    jsTmp.append(classJsObject.convertArrayList2jsArray(this.listaUID,"array_uid",true));
	    jsTmp.append(classJsObject.convertArrayList2jsArray(this.listaOnPrint,"array_onPrint",true));
	    
	    
	    jsTmp.append("</SCRIPT>");
	    
	    
	    jsHead=jsTmp.toString();
	    
	    return jsHead;
	}
	
	private static String escapeJsString(String value)
	{
		StringBuilder sb = new StringBuilder();
		if (value == null)
			return "";
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_' || c == ' ')
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}
	
	/**
	 * Nests the gallery div and the patient info inside the "container" div, then adds the context
	 * menu handler, the update form and the bottom script.
	 */
	@Override
	public org.apache.ecs.html.Body creaBodyHtml() throws RaltavikWorklistException
	{
		Body myBody=null;
		classDivHtmlObject divMain=null;
		classDivHtmlObject divImages=null;
		
		
		myBody = new Body();
		divMain= new classDivHtmlObject("container");
		
		
		// images
		divImages=new classDivHtmlObject("galleria");
		divImages.appendSome(this.getGallery().toString());
		
		
		divMain.appendSome(divImages);
		
		
		//div del paziente
		divMain.appendSome(this.getDivPatInfo().toString());
	
		
		myBody.addElement(divMain.toString());
		
		classJsObject.setNullContextMenuEvent(myBody, logged_user);
		myBody.addElement(getForms().toString());
		myBody.addElement(this.addBottomJScode());
		
		return myBody;
	}
	
	/**
	 * Loads every DICOM object of the exam except SR objects. For each one it records the UIDs and
	 * the report flag in the parallel lists and appends a linked image. On any exception the error
	 * is logged, and the HTML built so far is returned, with the lists holding the entries added
	 * up to that point.
	 */
	private String getGallery()
	{
		StringBuffer buffer=new StringBuffer();
		ArrayList arrayImgObj=null;
        
		try {
			//acquisisco la lista degli oggetti dicom dell'esame, esclusi gli SR
			arrayImgObj=infoDicomObject.getInfoDicomObjects(this.myBaseInfo.getUser().db.getDataConnection(), "info_dicom_object", this.inputIdEsameDicom, " modality <>'SR'");
			for(int i=0;i<arrayImgObj.size();i++)
			{
				// The comparison ignores case. If several objects match, the last one wins.
				if(this.inputSop.equalsIgnoreCase(((infoDicomObject)arrayImgObj.get(i)).getSOP_INSTANCE_UID()))
					this.indiceImgScelta=i;
				this.listaSop.add(((infoDicomObject)arrayImgObj.get(i)).getSOP_INSTANCE_UID());
				this.listaSeries.add(((infoDicomObject)arrayImgObj.get(i)).getSERIES_INSTANCE_UID());
				this.listaUID.add(((infoDicomObject)arrayImgObj.get(i)).getSTUDY_INSTANCE_UID());
				this.listaOnPrint.add(((infoDicomObject)arrayImgObj.get(i)).getSHOW_ON_REPORT());
				buffer.append(this.createImgObj(((infoDicomObject)arrayImgObj.get(i))).toString());
				
			}
		} catch (Exception e2) {
			LOG.error(e2.getMessage());
		}
		
		
		
        
 
		return buffer.toString();
	}
	
	/**
	 * Returns a link to the full image that wraps an image tag, with the caption as its alt text.
	 * Both URLs are built from the same getimagefromdb query with getThumb=N. A null object gives
	 * null.
	 */
	private IHtmlObject createImgObj(infoDicomObject obj)
	{
		classAHtmlObject a=null;
		classImgHtmlObject img=null;
		String strStudyUid="";
		String strSeriesUid="";
		String strIdEsameDicom="";
		String strSopInstaceUid="";
		String strSrc="";
		String strSrcThumb="";
		
		if(obj!=null)	
		{
			// costruisco la stringa di chiamata
			strStudyUid=obj.getSTUDY_INSTANCE_UID();
			strSeriesUid= obj.getSERIES_INSTANCE_UID();
			strSopInstaceUid=obj.getSOP_INSTANCE_UID();
			strIdEsameDicom=obj.getID_ESAME_DICOM();
			strSrc="getimagefromdb"+
		               "?getThumb=N"+
		               "&accNum="+strIdEsameDicom+
		               "&sopUID="+strSopInstaceUid+
		               "&seriesUID="+strSeriesUid+
		               "&studyUID="+strStudyUid;
			strSrcThumb="getimagefromdb"+
		                "?getThumb=N"+
		                "&accNum="+strIdEsameDicom+
		                "&sopUID="+strSopInstaceUid+
		                "&seriesUID="+strSeriesUid+
		                "&studyUID="+strStudyUid;
			
			
			LOG.debug("strSrc:  "+strSrc);
			LOG.debug("strSrcThumb:  "+strSrcThumb);
			img= new classImgHtmlObject(strSrcThumb,"",0);
			img.addAttribute("alt", obj.getDidascalia());
			
			
			a= new classAHtmlObject(strSrc);
			a.appendSome(img);
			}
		
		
	
		
	return a;
	}
	
	/**
	 * Needs myEsame from leggiDatiInput. The surname, name, birth date and exam description are
	 * joined into the label text as they are.
	 */
	private IHtmlObject getDivPatInfo()
	{
		
		classDivHtmlObject div=null;
		classDivHtmlObject divA=null;
		classLabelHtmlObject lbl=null;
		
		divA= new classDivHtmlObject("divContainerInfoPaziente");
		div= new classDivHtmlObject("divInfoPaziente");
		lbl= new classLabelHtmlObject();
		lbl.addAttribute("id", "lblInfoPaziente");
		lbl.appendSome("Paziente: "+this.myEsame.COGNOME+" "+this.myEsame.NOME+" "+this.myEsame.DATA_NASCITA+"&nbsp;"+"- Esame: "+this.myEsame.descrEsame);
		div.appendSome(lbl);
		divA.appendSome(div);
		divA.appendSome("<span id='spanClose'><a href='#' onclick='javascript:chiudi();'>Chiudi</a></span>");
		
		return divA;
	}

	
	/**
	 * Adds the "frmAggiorna" form, which posts to imageGallery.
	 */
	private String getForms()
	{
		StringBuffer buffer=new StringBuffer();
		
		//scrivo il form verso il server
		buffer.append(classFormUtil.getObjectFormAggiorna(this.myRequest,"frmAggiorna","imageGallery","POST","").toString());
		
		
		
		
		return buffer.toString();
	}
	
	
	
	
  
	
}
