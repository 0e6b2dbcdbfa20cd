/*
 * Servlet for copying an existing web user account into a new one, and for setting a user's attivo
 * flag to 'S' and deleted flag to 'N'. Each request passes through processRequest, which picks one
 * of three branches from the request parameters. With iden, it builds an HTML form that shows the
 * source user. With id, it reactivates that row. Otherwise it treats the request as the form's
 * submission: it inserts the new web row, then copies the source user's web_cdc rows. Request
 * state lives in instance fields shared by the helper methods, so those fields must be filled
 * before the helpers run.
 */
package raltavik.EvsaVia.gesUtenti;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.crypto.CryptPasswordInterface;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.lang.atr;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Per-request values are kept in instance fields, and processRequest is synchronized, so only one
 * request at a time reads or writes them on this servlet instance.
 */
public class DuplicaUtente extends HttpServlet {


  private HttpSession session   = null;
  private HttpServletRequest request = null;
  private ServletConfig sConfig = null;
  private Document document = null;
  private ServletContext context = null;
  private baseUser logged_user = null;
  private baseGlobal v_globali=null;
  /**
   * Id of the web row being copied. It is set in processRequest before webuser() runs, because
   * webuser() reads this field rather than its own argument.
   */
  private String iden_da_duplicare  = null;
  /**
   * Read from the TIPODB context init parameter on every request. insert_duplicato passes it to
   * SqlUtility.getIden.
   */
  private String TIPODB =   null;

    /**
	 * Initializes the servlet.
	 */
	public void init(ServletConfig sConfig) throws ServletException
	{
	  super.init(sConfig);
	  // Kept so the servlet context is available later, for init parameters such as TIPODB and
	  // CryptType and for building the page head.
	  this.sConfig = sConfig;
      context = sConfig.getServletContext();

	}

	/**
	 * Destroys the servlet.
	 */
	public void destroy()
	{
	}

	/**
	 * Must run after session is set in processRequest, because CVarContextSession is built from
	 * that field. A failure to load the globals is only printed, which leaves v_globali as it was,
	 * while logged_user is always reassigned.
	 */
	private void getVarContextSession()
	{
	  CVarContextSession varSession = new CVarContextSession(session,context);
	  logged_user = varSession.getBaseUser();
	  try {
        v_globali = varSession.getBaseGlobal();
       }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

	/**
	 * Dispatches on parameters: iden shows the duplication form, id reactivates a row, and
	 * anything else is handled as the posted form. Any exception, including the RuntimeException
	 * rethrown by insert_duplicato, ends up in the catch at the bottom and is written to the log
	 * at level 3 when the log exists.
	 */
	protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
		                                       throws ServletException, IOException
	  {
		response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        CLogError log  = null;

        try
        {
        	this.request = request;
        	// getSession(false) does not create a session, so a request without one gets the
        	// session error page and nothing else runs.
        	session   = request.getSession(false);
        	if (session == null)
        	{
        	  out.println(CSessionError.buildHTML());
        	  out.close();
        	}
        	else
        	{
        		this.getVarContextSession();

        		// SCRITTURA DATI FORM NEL LOG
                log   = new CLogError(logged_user.db.getWebConnection(), request, "SL_DuplicaUtente",logged_user.login);
                log.setClassName("raltavik.EvsaVia.gesUtenti.SL_DuplicaUtente");
                log.setFileName("SL_DuplicaUtente.java");
                log.writeLog("Inizio SL_DuplicaUtente",0);
                CUtility.datiFormLog("SL_DuplicaUtente",request,log);

                TIPODB = context.getInitParameter("TIPODB");

               // First step of the flow: the page is opened with ?iden=<source id>. webuser()
               // returns a two-element list, [login, staff description], that fills the page
               // header.
               if (request.getParameter("iden") != null) {
                  this.iden_da_duplicare  = request.getParameter("iden");
                  ArrayList al = this.webuser(this.iden_da_duplicare,log);
                  String webuser    = (String) al.get(0);
                  String nome_per   = (String) al.get(1);
                   out.println(this.apri_pagina_ins_webuser_iden_per(logged_user,webuser, nome_per, log));
               } else if (request.getParameter("id") != null) {
                 this.update_web (request.getParameter("id"), log);
               } else {
                   // Names match the form built in apri_pagina_ins_webuser_iden_per: the visible
                   // input webuser and the hidden inputs iden_old_webuser, iden_per, hpwd and
                   // htipo_iden_per. The form posts back to DuplicaUtente without an iden or id
                   // parameter, so its submission lands in this branch.
                   String webuser_new  = request.getParameter("webuser");
                   // The field is reassigned here so webuser() below looks up the source row named
                   // by the hidden input.
                   this.iden_da_duplicare = request.getParameter("iden_old_webuser");
                   String iden_old     = this.iden_da_duplicare;
                   String iden_per     = request.getParameter("iden_per");
                   String pwd          = request.getParameter("hpwd");
                   String tipo         = request.getParameter("htipo_iden_per");
                   ArrayList al = this.webuser(iden_old ,log);
                   String webuser    = (String) al.get(0);

                   // DUPLICO WEB
                   this.insert_duplicato(logged_user, iden_old, webuser_new, iden_per, tipo, pwd, webuser, log);

                   // DUPLICO LA MODALITA' CDC
                   this.insert_duplicato_web_cdc (logged_user, webuser, webuser_new, log);
               }
            }
         }
        catch (Exception e) {
              e.printStackTrace();
              if (log != null)
                  log.writeLog (e.getMessage(),3);
        }
    }


    /**
     * Parsing to int first means only a number reaches the SQL string. Non-numeric input throws
     * NumberFormatException, which the catch logs, and then no update or ops_log row happens.
     */
    private void update_web (String iden,CLogError log)
      {
       try {
                       // solo valori numerici nella query
                       int id = Integer.parseInt(iden);
                       TableUpdate update  = new TableUpdate();
                       update.updateQuery(logged_user.db.getWebConnection(),
                                           "update web set attivo = 'S', deleted = 'N' where iden = "+ id);
                       update.close();
                       // Records the change in ops_log with op type "M" against table "web".
                       this.insert_ops_Log(id,"M","web",log);
       }
       catch (Exception e) {
            e.printStackTrace();
            log.writeLog ("raltavik.EvsaVia.gesUtenti.DuplicaUtente.update_web(): "+e.getMessage(),3);
       }
      }


    /**
     * Two lookups. First it reads webuser and iden_per from web, on the web connection. Then it
     * reads the staff description from tab_per, on the data connection. The returned list holds
     * the login at index 0 and the description at index 1, and either may be null when no row
     * matches.
     */
    private ArrayList webuser(String iden,CLogError log)
       {
         ArrayList al = new ArrayList();
         try {
                String webuser    = null;
                String nome_per   = null;
                int iden_per      = 0;
                // solo valori numerici nella query
                String iden_web   = (this.iden_da_duplicare == null) ? "null"
                                    : String.valueOf(Long.parseLong(this.iden_da_duplicare.trim()));
				TableResultSet trs   = new TableResultSet();
				trs.getResultSet(logged_user.db.getWebConnection(),
				                 "select webuser, iden_per from web where iden = "+ iden_web);
				if (trs.rs.next()) {
				   webuser    = trs.rs.getString("webuser");
				   // If no web row is found, iden_per stays 0 and the second query searches
				   // tab_per for iden 0.
				   iden_per   = trs.rs.getInt("iden_per");
				}
				al.add(webuser);
				trs.close();

				trs   = new TableResultSet();
				trs.getResultSet(logged_user.db.getDataConnection(),"select descr from tab_per where iden = "+iden_per);
				if (trs.rs.next()) {
				   nome_per   = trs.rs.getString("descr");
				}
				al.add(nome_per);
				trs.close();
            } catch (Exception e)
            {
                e.printStackTrace();
                log.writeLog ("raltavik.EvsaVia.gesUtenti.DuplicaUtente.webuser(): "+e.getMessage(),3);
            }
            return al;
       }

 	/**
 	 * Appends one audit row to ops_log on the data connection: sysdate, the row id, the op type
 	 * ("I" or "M" in this class), the logged user's login and the table name. Errors are logged
 	 * and not passed on.
 	 */
 	private void insert_ops_Log(int id,String tipo, String table,CLogError log) {
		try
	   	{
 		   TableInsert insert = new TableInsert();
	 	   insert.setConnection(logged_user.db.getDataConnection());
	 	   insert.setTableName("ops_log");
	 	   insert.setColumnValueData("date_time", "sysdate");
	 	   insert.setColumnLong("row_id", id);
	 	   insert.setColumnString("op_type", tipo);
	 	   insert.setColumnString("user_id", logged_user.login);
	 	   insert.setColumnString("table_name", table);
	 	   insert.doInsert();
	 	   insert.close();
	   	}
	   	catch (Exception e)
	   	{
	   	 e.printStackTrace();
	     log.writeLog ("raltavik.EvsaVia.gesUtenti.DuplicaUtente.insert_ops_Log(): "+e.getMessage(),3);
	   	}
	 }

   /**
    * Copies every reparto linked to the old login into new web_cdc rows for the new login. If the
    * old user has no rows the loop runs zero times. An insert that fails partway leaves the rows
    * inserted before it in place.
    */
   private void insert_duplicato_web_cdc(baseUser logged_user, String webuser, String webuser_new,CLogError log) {
		try
	   	{
	   	    ArrayList cdc = new ArrayList();
	   	    // SELEZIONE TUTTI I CDC DI WEBUSER
			TableResultSet trs   = new TableResultSet();
			trs.getResultSet(logged_user.db.getWebConnection(),"select reparto from web_cdc where webuser = '"
			                 + (webuser == null ? null : webuser.replace("'", "''")) + "'");
			while (trs.rs.next()) {
				cdc.add(trs.rs.getString("reparto"));
		    }
		    String tutti   = null;
		    trs.close();

		    // All reparto values are read into the list and the result set is closed before
		    // inserting, so the reads and the inserts never overlap on the connection.
		    for (int i = 0 ; i < cdc.size(); i++) {
		      TableInsert insert = new TableInsert();
 		   	  insert.setConnection(logged_user.db.getWebConnection());
 		   	  insert.setTableName("web_cdc");
 		   	  insert.insertColumn("reparto", (String) cdc.get(i), "S");
 		   	  insert.insertColumn("webuser", webuser_new, "S");
              insert.doInsert();
 		   	  insert.close();
		    }
	   	}
	   	catch (Exception e)
	   	{
	   	  e.printStackTrace();
	      log.writeLog ("raltavik.EvsaVia.gesUtenti.DuplicaUtente.insert_duplicato_web_cdc(): "+e.getMessage(),3);
	   	}

    }

    /**
     * Builds the new web row. The login, encrypted password, staff id and type come from the form,
     * and every other setting is copied from the old user. The old user's values are loaded by
     * creating a baseUser from webuser_old and calling loadInitValue. Errors are logged and
     * rethrown as RuntimeException so the caller stops before copying CDC rows.
     */
    private void insert_duplicato(baseUser logged_user, String iden_old_webuser, String webuser_new,String iden_per,String tipo_iden_per,String pwd,String webuser_old, CLogError log) {
		TableInsert insert = null;
		try
	   	{
	   	  Class cryptClass = null;
          CryptPasswordInterface cryptPassword = null;
          byte cryptPwd[]= null;
          baseUser tempBaseUser = new baseUser(webuser_old,logged_user.db);
		  // Must run before the insertColumn calls below, which read their values from
		  // tempBaseUser's fields.
		  tempBaseUser.loadInitValue();

		  insert = new TableInsert();
 		  insert.setConnection(logged_user.db.getWebConnection());
 		  insert.setTableName("web");
 		  insert.insertColumn("webuser", webuser_new, "S");

 		  // The class named by the CryptType context parameter is created by reflection and must
 		  // implement CryptPasswordInterface, or the cast throws. The plain hpwd value is
 		  // encrypted to bytes, and atr.toString turns those bytes into the stored column text.
 		  cryptClass =Class.forName(context.getInitParameter("CryptType"));
 		  cryptPassword = (CryptPasswordInterface) cryptClass.newInstance ();
 		  cryptPwd=cryptPassword.crypt(pwd);

 		  insert.insertColumn("webpassword", atr.toString(cryptPwd), "S");
 		  insert.insertColumn("iden_per", iden_per, "L");
 		  insert.insertColumn("tipo", tipo_iden_per, "S");
 		  insert.insertColumn("attivo", "S", "S");
 		  insert.insertColumn("cod_pro", String.valueOf(tempBaseUser.cod_pro), "L");
 		  insert.insertColumn("iden_group", String.valueOf(tempBaseUser.iden_group), "L");
 		  insert.insertColumn("iden_pro", String.valueOf(tempBaseUser.iden_pro), "L");
 		  insert.insertColumn("mg_magazzino", String.valueOf(tempBaseUser.mg_magazzino), "L");
 		  insert.insertColumn("cod_ope", tempBaseUser.cod_ope, "S");
		  insert.insertColumn("lingua", tempBaseUser.lingua, "S");
		  insert.insertColumn("livello", tempBaseUser.livello, "S");
		  insert.insertColumn("medst4_loginris", tempBaseUser.medst4_loginris, "S");
		  insert.insertColumn("ob_esecuzione", tempBaseUser.ob_esecuzione, "S");
		  insert.insertColumn("ob_ins_pwd_esecuzione", tempBaseUser.ob_ins_pwd_esecuzione, "S");
		  insert.insertColumn("visualizza_omino", tempBaseUser.visualizza_omino, "S");
		  insert.insertColumn("tipo_dormedor", tempBaseUser.TIPO_DORMEDOR, "S");
		  insert.insertColumn("filtro_provenienza", tempBaseUser.FILTRO_PROVENIENZA, "L");
		    // VA INSERITO SOLO SE NON NULL E DIVERSO DA SPAZI
		  if (tempBaseUser.permissioni_tabelle !=null && !tempBaseUser.permissioni_tabelle.equalsIgnoreCase("          "))
		  		insert.insertColumn("permissioni_tabelle", tempBaseUser.permissioni_tabelle, "S");
		  insert.insertColumn("ph_dimcar", tempBaseUser.ph_dimcar, "S");
		  insert.insertColumn("worklist", tempBaseUser.worklist, "S");
		  insert.insertColumn("worklist_refresh", tempBaseUser.worklist_refresh, "S");
		  // The literal sysdate is passed for both date columns, so the database sets the password
		  // date and the last-use date at insert time.
		  insert.insertColumn("data_inserimento_pw", "sysdate", "DATA");
		  insert.insertColumn("data_ultimo_utilizzo", "sysdate", "DATA");
		  insert.insertColumn("ordin_prestazioni", tempBaseUser.ordin_prestazioni, "S");
		  insert.insertColumn("sblocca_referto", tempBaseUser.sblocca_referto, "S");
		  insert.insertColumn("ultima_provenienza", tempBaseUser.ultima_provenienza, "S");
		  insert.insertColumn("ultimo_med_resp_ins", tempBaseUser.ultimo_med_resp_ins, "S");
		  insert.insertColumn("abilita_context_menu", tempBaseUser.ABILITA_CONTEXT_MENU, "S");
		  insert.insertColumn("abilita_auto_info_precedenti", tempBaseUser.abilita_auto_info_precedenti, "S");
		  insert.insertColumn("cdc_utente", tempBaseUser.CDC_UTENTE, "S");
		  insert.insertColumn("sospAutomDopoRefert", tempBaseUser.sospAutomDopoRefert, "S");
		  insert.insertColumn("useNewConsoleLayout",tempBaseUser.useNewConsoleLayout,"S");
		  insert.insertColumn("useNewReportTool",tempBaseUser.useNewReportTool,"S");
		  insert.insertColumn("useTinyMCE",tempBaseUser.useTinyMCE,"S");
		  insert.insertColumn("rich_pwd_su_bozza",tempBaseUser.RICH_PWD_SU_BOZZA,"S");
		  insert.insertColumn("usaVocale",tempBaseUser.usaVocale,"S");
		  insert.insertColumn("filtri_voci_inattive",tempBaseUser.filtri_voci_inattive,"S");
		  insert.insertColumn("infoGruppoLDAP",tempBaseUser.infoGruppoLDAP,"S");
		  insert.insertColumn("ldapWarningDays_pwdExpired",tempBaseUser.ldapWarningDays_pwdExpired,"L");
	      insert.doInsert();
		  insert.close();
		  // Setting insert to null after a successful close stops the finally block from closing
		  // it a second time.
		  insert = null;
		  // The ops_log row id is whatever SqlUtility.getIden returns for SEQ_WEB on the web
		  // connection, and the op type is "I".
		  this.insert_ops_Log(SqlUtility.getIden(this.logged_user.db.getWebConnection(),TIPODB,"SEQ_WEB"),"I","web",log);
	   	}
	   	catch (Exception e)
	   	{
	    	e.printStackTrace();
	        log.writeLog ("raltavik.EvsaVia.gesUtenti.DuplicaUtente.insert_duplicato(): "+e.getMessage(),3);
	        throw new RuntimeException(e);
	   	}
	   	finally
	   	{
	   	  if (insert != null) {
	   	    try { insert.close(); } catch (Exception ex) { ex.printStackTrace(); }
	   	  }
	   	}
    }

  /**
   * Renders the duplication page: the shared and class-specific CSS/JS includes, a label array,
   * and a title row naming the source user. Below that come a table with the new login input and a
   * staff picker link with its name field, a footer with duplica/annulla buttons, and the hidden
   * fields that the submission branch of processRequest reads. A second, separate form targets the
   * winIdenPer window.
   */
  private String apri_pagina_ins_webuser_iden_per(baseUser logged_user,String webuser,String nome_per,CLogError log)
  {
    try {

            this.document = new Document();
            Body ecsBody                  = new Body();
            classFormHtmlObject form = new classFormHtmlObject ("frm_web",
                                                                "DuplicaUtente",
                                                                "POST");
            classHeadHtmlObject head = null;

            try
            {
              head = new classHeadHtmlObject ();

              // Two include strings are added, the Default set and the one keyed by this class's
              // full name. If either fails, the page is still built without a head.
              head.addElement (classTabExtFiles.getIncludeString (logged_user,
                                                                  "",
                                                                  "Default",
                                                                   context,
                                                                   request,
                                                                   session
                                                                 ));
              head.addElement (classTabExtFiles.getIncludeString (logged_user,
              		                                              "",
                                                                  this.getClass ().getName (),
                                                                  context,
                                                                  request,
                                                                  session));
              document.setHead (head);
            }
            catch (Exception e)
            {
               e.printStackTrace();
               log.writeError ("raltavik.EvsaVia.gesUtenti.DuplicaUtente.apri_pagina_ins_webuser_iden_per(): errore include css, js: "+e.getMessage());
            }

            classJsObject jsObj = new classJsObject();
            String label = null;
            label = jsObj.getArrayLabel("DuplicaUtente",logged_user);
            // The label array text from classJsObject is appended to the head. The body's onLoad
            // call to fillLabels depends on it.
            document.appendHead(label);


    	    //TITOLO
	        org.apache.ecs.html.Title _t = new org.apache.ecs.html.Title("Duplicazione Utente");
	        document.setTitle(_t);
            Body body = new Body();
            // On load, the page fills the labels, puts focus on the webuser input of frm_web and
            // calls tutto_schermo().
            body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);"+
                                        "document.frm_web.webuser.focus();"+
                                        "tutto_schermo();");
            body.addAttribute("class","body");

            classLabelHtmlObject labelObject = new classLabelHtmlObject  ("","","titolo");


            // The login and staff name come from the database and are escaped before being placed
            // into the HTML. A null name becomes the text "null" through string concatenation.
            form.appendSome (new classTabHeaderFooter(labelObject+":  " + escapeHtml(webuser) +" (" + escapeHtml(nome_per)+")" +" come").toString());
            ArrayList vCol = null;
            classColDataTable colDataTable = null;
            classRowDataTable row = null;
            ArrayList vRow = new ArrayList();
            classLabelHtmlObject label_webuser     = new classLabelHtmlObject("", "", "webuser");
            vCol = new ArrayList ();
            colDataTable = new classColDataTable("TD","", label_webuser);
            colDataTable.addAttribute("width","50%");
            colDataTable.addAttribute("class", "classTdLabel");
            vCol.add(colDataTable);

            classInputHtmlObject a_input = null;
            a_input = new classInputHtmlObject ("text","webuser","","","30");
            a_input.addAttribute("onChange", "javascript:controlla_webuser();");
            colDataTable = new classColDataTable("TD","", a_input);
            colDataTable.addAttribute("class", "classTdField");
            vCol.add(colDataTable);
            row  = new classRowDataTable("", vCol);
            // The column list is cleared and reused for the second row after the first row has
            // been built from it.
            vCol.clear();
            vRow.add(row);
            classAHtmlObject obj_a = null;
            obj_a = new classAHtmlObject ("javascript:scegli_nome_utente();");
            obj_a.addAttribute ("id", "iden_per");
            colDataTable = new classColDataTable("TD", "", obj_a);
            colDataTable.addAttribute("class", "classTdLabel");
            vCol.add(colDataTable);
            a_input = new classInputHtmlObject ("text","nome_per","");
            // When the hidden iden_per is still empty on blur, the typed name is upper-cased and
            // the staff picker is opened.
            a_input.addAttribute("onBlur", "javascript:if(document.frm_web.iden_per.value == ''){ this.value = this.value.toUpperCase(); scegli_nome_utente();}");
            colDataTable = new classColDataTable("TD","", a_input);
            colDataTable.addAttribute("class", "classTdField");
            vCol.add(colDataTable);
            row  = new classRowDataTable("", vCol);
            vRow.add(row);

            form.appendSome(new classDataTable("classDataEntryTable", vRow).toString());
            form.appendSome(this.creaFooter(log));
            form.appendSome(new classInputHtmlObject ("hidden","iden_per", ""));
            form.appendSome(new classInputHtmlObject ("hidden","htipo_iden_per", ""));
            // Carries the source id through the form. On submit, processRequest reads it back as
            // iden_old_webuser.
            form.appendSome(new classInputHtmlObject ("hidden","iden_old_webuser", iden_da_duplicare));
            form.appendSome(new classInputHtmlObject ("hidden","hpwd", ""));

            body.addElement(form.toString());
				//-- FORM PER LA WINDOW DEI NOMI DEL PERSONALE --
   			form = new classFormHtmlObject("form_iden_personale","scanDB","POST","winIdenPer");
	  		form.appendSome(new classInputHtmlObject("hidden","myric", ""));
			form.appendSome(new classInputHtmlObject("hidden","myproc", ""));
			form.appendSome(new classInputHtmlObject("hidden","mywhere", ""));
		  	body.addElement(form.toString());

            classJsObject.setNullContextMenuEvent (body,logged_user);

            document.setBody(body);


        }
    catch (Exception e) {
        e.printStackTrace();
        log.writeLog ("raltavik.EvsaVia.gesUtenti.DuplicaUtente.apri_pagina_ins_webuser_iden_per(): "+e.getMessage(),3);
    }

    return document.toString();
  }

  /**
   * Footer with two buttons that call the page's duplica() and annulla() JavaScript functions. A
   * failure while adding them is logged, and the footer is returned with whatever columns it has.
   */
  private String creaFooter(CLogError log)
  {

    classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
    try {

       footer.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
       classDivButton but = new classDivButton("", "pulsante", "javascript:duplica();", "duplica", "");
       classDivButton but_a = new classDivButton("", "pulsante", "javascript:annulla();", "annulla", "");

       footer.addColumn("classButtonHeader", but.toString());
       footer.addColumn("classButtonHeader", but_a.toString());
     }
    catch (Exception e) {
       e.printStackTrace();
       log.writeLog("raltavik.EvsaVia.gesUtenti.DuplicaUtente.creaFooter(): "+e.getMessage(),3);
    }
    return footer.toString();
  }

  /**
   * Ampersand is replaced first so the entities added afterwards are not escaped again. For
   * example, "<b>" becomes "&lt;b&gt;", whereas doing & last would give "&amp;lt;b&amp;gt;". Null
   * is returned unchanged.
   */
  private static String escapeHtml(String s)
  {
    if (s == null) return null;
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }


// <editor-fold defaultstate="collapsed" desc=" HttpServlet methods. Click on the + sign on the left to edit the code.">
	/**
	 * Handles the HTTP
	 * <code>GET</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	                    throws ServletException, IOException
	{
          // GET and POST share one path, so the first page opened by link and the form post both
          // reach the same dispatcher.
          processRequest(request, response);
	}

	/**
	 * Handles the HTTP
	 * <code>POST</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		                   throws ServletException, IOException
	{
		// The form built by this servlet posts back here, and processRequest sorts the request
		// into a branch by its parameters.
		processRequest(request, response);
	}

	/**
	 * Returns a short description of the servlet.
	 */
	public String getServletInfo()
	{
		return "Short description";
	}
	// </editor-fold>

}
