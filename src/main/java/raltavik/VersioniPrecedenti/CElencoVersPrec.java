/*
 * Builds an HTML worklist page of rows from the "WK_VERSIONI_REFERTO_PRECEDENTI" worklist type for
 * one iden_ref, using generateWorklist with iden_ref and progr as key columns. Besides the list,
 * the page holds a form that posts to SL_TestoReferto into the frame named TestoRefertoFrame. That
 * form carries hidden fields with the request's sorgente and iden_anag, plus a where clause built
 * from the user's filter data. A second, hidden print form is also added. Callers use the full
 * constructor and then creaElenco. Any failure while building is logged and yields an empty
 * string.
 */
package raltavik.VersioniPrecedenti;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CFiltri;
import raltavik.a_sql.CFiltriDati;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CElencoVersPrec 
{
    private HttpSession session = null;
    private CContextParam  context_param = null;
    private baseUser logged_user = null;
    private CClientParam client_param = null;
    private HttpServletRequest request = null;
    private CLogError log = null;
    private ServletContext context = null;
    
    /**
     * Leaves every field null; creaElenco needs the full constructor, because creaWorklist reads
     * client_param before its try block.
     */
    public CElencoVersPrec()
    {
          
    }
    /**
     * Keeps references to the caller's objects; logError must not be null because it is used
     * immediately.
     */
    public CElencoVersPrec(
                                      baseUser loggedUser, 
                                      CClientParam clientParam, 
                                      HttpSession httpsession,
                                      CContextParam contextParam,
                                      CLogError logError,
                                      ServletContext servletcontext,
                                      HttpServletRequest servletrequest)
    {
       logged_user = loggedUser;
       client_param = clientParam;
       session = httpsession;
       context_param = contextParam;
       context = servletcontext;
       request = servletrequest;
       log = logError;
       // The log object is shared with the caller, so later entries from the caller are also
       // tagged with this class name.
       log.setClassName("raltavik.VersioniPrecedenti.CElencoVersPrec");   
    }
    private String creaWorklist(baseUser baseUser)  
    {
          Hashtable hashQueryAttributo = new Hashtable();
          Hashtable hashQueryHeader = new Hashtable();
          int numberForms = 1;
          // Both key lists end up holding iden_ref then progr, in that order.
          ArrayList arrayList_nomi_chiavi1 = new ArrayList();
          ArrayList arrayList_nomi_chiavi2 = new ArrayList();
          arrayList_nomi_chiavi1.add("iden_ref");
          arrayList_nomi_chiavi2.add("iden_ref");
          arrayList_nomi_chiavi1.add("progr");
          arrayList_nomi_chiavi2.add("progr");

          String iden_ref = client_param.getParam("iden_ref");
          // only numeric identifiers are put into the query
          if (iden_ref == null || !iden_ref.matches("-?\\d+"))
          {
                iden_ref = "null";
          }
          String query_nomi_chiavi = " where iden_ref = " + iden_ref;
          // The filter object is passed as null; the user's filters are applied below through
          // hidWhere instead.
          CFiltri o_CFiltri = null;
          String Page = "";
          
          // The row click string is attached to each list row and calls the page's illumina and
          // visualizza_testo_referto functions.
          generateWorklist s = new generateWorklist(baseUser,
                                                    "WK_VERSIONI_REFERTO_PRECEDENTI",
                                                    "TIPO_WK",
                                                    o_CFiltri,
                                                    hashQueryAttributo,
                                                    hashQueryHeader,
                                                    numberForms,
                                                    query_nomi_chiavi,
                                                    arrayList_nomi_chiavi1,
                                                    arrayList_nomi_chiavi2,
                                                    "illumina(this.sectionRowIndex);visualizza_testo_referto();", 
                                                    log,
                                                    "",
                                                    "");
          
          s.setNomeTabellaLabel("CElencoVersPrec");
                                                  
          ArrayList arraylabelname = new ArrayList();
          ArrayList arraylabelvalue = new ArrayList();
          String TitoloHeader = "";
          
          try
          {
               // The header gets the "titolo" key with empty label lists and an empty title.
               s.creaHeader("titolo", 
                                     arraylabelname, 
                                     arraylabelvalue, 
                                     TitoloHeader);
               
               // The list form posts to SL_TestoReferto and targets TestoRefertoFrame, the lower
               // frame created by CVersioniPrecedentiFrameset.
               s.setFormPage("form_elenco", 
                                     "SL_TestoReferto", 
                                     "form_elenco", 
                                     "TestoRefertoFrame", 
                                     "POST");

               // iden_ref and progr start empty, while sorgente and iden_anag are copied from the
               // current request.
               s.addInputElementToForm("hidden", "iden_ref", "");
               s.addInputElementToForm("hidden", "progr", "");
               s.addInputElementToForm("hidden", "sorgente", client_param.getParam("sorgente"));
               s.addInputElementToForm("hidden", "iden_anag", client_param.getParam("iden_anag"));
               
               // A non-numeric TIPODB throws NumberFormatException, which the outer catch logs,
               // leaving Page empty.
               CFiltri objCfiltri = new CFiltri(logged_user, Integer.parseInt(context_param.getParam("TIPODB")));
               CFiltriDati o_CFiltriDati = new CFiltriDati();
               try
               {
                  objCfiltri.loadData(logged_user.login);
                  o_CFiltriDati = objCfiltri.getDataFilter(2);
               }
               catch(ISQLException e)
               {
                  // Rethrown unchanged, so a filter-load failure ends the build in the outer catch
                  // with an empty page.
                  throw e;
               }
               // The value is URL-encoded, with '+' for spaces and %3D for '='; for iden_anag "5"
               // and filter value V it is "where+iden_anag%3D+5+and+reparto+in(V)".
               s.addInputElementToForm("hidden", "hidWhere", "where+iden_anag%3D+" + client_param.getParam("iden_anag") + "+and+reparto+in(" + o_CFiltriDati.m_strLASTVALUECHAR + ")");
               s.addContextMenu(baseUser, "VersioniReferti", session);
      
               s.setNumberForms(1);
      
               // Hidden, empty print fields; the extra spaces are only whitespace inside each tag.
               String int_1 = "<input  value=''" + " " + " name='stampaFunzioneStampa'" + " " + " type='hidden'>\n";
               String int_2 = "<input  value=''" + " " + " name='stampaAnteprima'" + "      " + " type='hidden'>\n";
               String int_3 = "<input  value=''" + " " + " name='stampaIdenRef'" + "       " + " type='hidden'>\n";
               String int_4 = "<input  value=''" + " " + " name='stampaProgr'" + "       " + " type='hidden'>\n";
               String int_8 = "<input  value=''" + " " + " name='stampaSorgente'" + "       " + " type='hidden'>\n";
      
               // The print form has an empty action and target and carries only the five hidden
               // fields above.
               s.setForms("form_stampa", "", "", "", "POST", int_1 + int_2 + int_3 + int_4 + int_8);
      
               // Renders the whole page; Page stays "" if any earlier step threw.
               Page = s.creaPagina(getClass().getName(), session, context, request);
          }
          catch (Exception e)
          {
              e.printStackTrace();
              log.writeLog(e.getMessage(), 3);
          }
          
         return Page;
    }
    /**
     * Public entry point; it returns the same string creaWorklist builds, which is empty on
     * failure.
     */
    public String creaElenco()
    {
          return creaWorklist(logged_user);
    }       
}
