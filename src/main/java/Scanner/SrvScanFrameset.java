package Scanner;

import raltavik.a_util.CContextParam;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import whale.core.Global;


/** Servlet Srv Scanner
 */
public class SrvScanFrameset extends HttpServlet {
    private ServletConfig   sConfig = null;
    private ServletContext  myContext= null;

/** Called by the servlet container to indicate to a servlet
 * that the servlet is being placed into service.
 * @param config ServletConfig
 * @throws ServletException javax.servlet.ServletException
 */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        this.sConfig    = config;
        this.myContext  = this.sConfig.getServletContext();
    }


/** Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
 * @param request servlet request
 * @param response servlet response
 */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        ElcoLoggerInterface  log=new ElcoLoggerImpl(this.getClass());
        CContextParam myContextParam = null;

        HttpSession session = request.getSession(false);
        Global.getUser(session);
        try{
            Global.getUser(session);
            ServletContext myContext=null;
            try{
                myContext=this.getServletConfig().getServletContext();
            }
            catch(Exception e){
                e.printStackTrace();
            }
            if(myContext==null){
                log.error("Impossibile contesto nullo!!!");
            }
            try{
                myContextParam = new CContextParam(this);
            }
            catch(Exception e){
                log.error("Impossibile creare myContextParam");
            }
            if(myContextParam==null ){
                log.error("Errore myContextParam nullo!!");
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        PrintWriter out = response.getWriter();
        if (session != null){
        }
        else{
            session=request.getSession(true);
        }
        if(session==null){
             String ssr=CSessionError.buildHTML();
            out.println(ssr);
            out.close();
            return;
        }
        try {

            SrvScanFramesetEng srvengine = new SrvScanFramesetEng(session,myContext,request,myContextParam);
            out.println(srvengine.creaDocumentoHtml());
        }
        catch(Exception e){
            log.error("Impossibile creare la pagina Html");
            e.printStackTrace();
        }
    }

    /** Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     */
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException {
      processRequest(request, response);
  }

    /** Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     */
  protected void doPost(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException {
      processRequest(request, response);
  }

public void destroy() {

  }
}
