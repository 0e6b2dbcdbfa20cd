/*
 * Produces the complete HTML page for the stato_paz form. It fills the head with two include
 * strings and a label script, and gives the body its class, onLoad script and context-menu
 * handling. It then wraps the StatoPaz fragment in form_stato_paz, which posts to
 * TabStatoPazServlet into the window winTabSp. Four hidden fields carry the operation, the iden,
 * the code and an empty registrazione. The Document passed to the constructor is filled in place
 * and then returned as a string.
 */
package raltavik.Tabelle.stato_paz;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.dbConnections;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class StatoPazLayout{
  classHeadHtmlObject testata=null;
  Html html=null;
  classFormHtmlObject form;
  private dbConnections con=null;
  private String getOperazione=null;
  private int getIden=0;
  private String registrazione=null;
  private baseUser logged_user=null;
  private Document document=null;
  private String tip_esec=null;
  private ServletContext context=null;
  private HttpSession session=null;
  private HttpServletRequest request=null;

  public StatoPazLayout(){}
  /**
   * The connection is taken from logged_user.db, so logged_user must not be null.
   */
  public StatoPazLayout(String tip_esec,Document document,baseUser logged_user,String getOperazione,int getIden,String registrazione,HttpSession session,ServletContext context,HttpServletRequest request){
    this.getIden=getIden;
    this.getOperazione=getOperazione;
    this.registrazione=registrazione;
    this.logged_user=logged_user;
    this.con=logged_user.db;
    this.document=document;
    this.tip_esec=tip_esec;
    this.session=session;
    this.context=context;
    this.request=request;
  }
  public String write() throws RaltavikHttpException{
    // A null code becomes "" because StatoPaz calls equalsIgnoreCase on it.
    if(this.tip_esec==null) this.tip_esec="";
    Title title=new Title();
    title.addAttribute("id","title");
    Body body=new Body();
    body.addAttribute("class","body");
    // On load the page fills the labels, puts focus on the cod_dec input built by StatoPaz, and
    // calls tutto_schermo.
    body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form_stato_paz.cod_dec.focus();tutto_schermo();");
    try {
      this.testata = new classHeadHtmlObject();
      // Two includes are added: one under "Default" and one keyed by this class's fully qualified
      // name. A failure in either is rethrown as RaltavikHttpException.
      testata.addElement(classTabExtFiles.getIncludeString(this.logged_user,"","Default",this.context,this.request,this.session));
      testata.addElement(classTabExtFiles.getIncludeString(this.logged_user,"",this.getClass().getName(),this.context,this.request,this.session));
      this.document.setHead(testata);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new RaltavikHttpException(ex.getMessage());
    }
    this.document.setTitle(title);
    classJsObject js=new classJsObject();
    // The label script is looked up under "TabStatoPazServlet", the same name the form posts to.
    String jsFile = js.getArrayLabel("TabStatoPazServlet", this.logged_user);
    this.document.appendHead(jsFile);
    classJsObject.setNullContextMenuEvent(body, this.logged_user);
    this.document.setBody(body);
    classFormHtmlObject fr=new classFormHtmlObject("form_stato_paz","TabStatoPazServlet","POST","winTabSp");
    classInputHtmlObject iptHtmlHidden=new classInputHtmlObject("hidden","hop",this.getOperazione);
    // htip_esec carries the numeric iden, while hcodice_dec carries the code string.
    classInputHtmlObject iptHtmlHidden2=new classInputHtmlObject("hidden","htip_esec",String.valueOf(this.getIden));
    classInputHtmlObject iptHtmlHidden3=new classInputHtmlObject("hidden","hcodice_dec",this.tip_esec);
    classInputHtmlObject iptHtmlHidden4=new classInputHtmlObject("hidden","registrazione","");
    fr.appendSome(iptHtmlHidden3);
    fr.appendSome(iptHtmlHidden);
    fr.appendSome(iptHtmlHidden2);
    fr.appendSome(iptHtmlHidden4);
    // The code goes in as StatoPaz's cod_dec, so a non-empty code replaces the stored one in the
    // input.
    StatoPaz m=new StatoPaz(this.tip_esec,this.con,this.getOperazione,this.getIden,this.registrazione);
    try {
      fr.appendSome(m.write());
    } catch (Exception ex1) {
      ex1.printStackTrace();
      throw new RaltavikHttpException(ex1.getMessage());
    }
    // The form, with the fragment inside, is appended to the body, and the whole document is
    // serialized.
    this.document.appendBody(fr.toString());
    return this.document.toString();
  }
}
