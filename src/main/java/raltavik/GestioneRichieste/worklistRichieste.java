package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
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

/**
 * Servlet that writes the output of worklistRichiesteClass as the page.
 */
public class worklistRichieste extends HttpServlet{
    
        private HttpSession session=null;
        private ServletConfig sConfig = null;
        private ServletContext context = null;
        
        /**
         * @param config Servlet configuration
         * @throws ServletException Servlet exception
         */
        @Override
        public void init(ServletConfig config) throws ServletException{
            super.init(config);
            sConfig=config;
            context = sConfig.getServletContext();
        }
               
       /**
        * @see javax.servlet.Servlet#destroy()
        */
       public void destroy() {
       }
       
        /**
         * Reads the session field, so it must only be called after processRequest has assigned
         * that field for the current request.
         */
        private baseUser getVarContextSession(){
            CVarContextSession cvs = new CVarContextSession(session,context);
            return cvs.getBaseUser();
       }

        /**
         * @param request servlet request
         * @param response servlet response
         * @throws javax.servlet.ServletException exception
         * @throws java.io.IOException exception
         */
        protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
            
            response.setContentType("text/html");
            PrintWriter out = null;

            CLogError log = null;
            
            try {
                out = response.getWriter();
                // The session is kept in a field shared by every request to this servlet instance.
                // processRequest is synchronized so that getVarContextSession reads the session of
                // this same request. Passing false never creates a session.
                session = request.getSession(false);
                
                //Controllo la presenza della sessione
                if(session==null){
                    out.println(CSessionError.buildHTML());
                }else{
                    
                    baseUser logged_user = getVarContextSession();
                    
                    log = new CLogError(logged_user.db.getWebConnection(), 
                                        request,"SL_worklistRichieste",logged_user.login);
                    log.setClassName("raltavik.GestioneRichieste.SL_worklistRichieste");
                    log.setFileName("SL_worklistRichieste.java");
                    log.writeLog("Inizio SL_worklistRichieste",0);
                    CUtility.datiFormLog("SL_worklistRichieste", request, log);
                    worklistRichiesteClass richieste=new worklistRichiesteClass(request,context,session,false,"",log,logged_user);
                    out.println( richieste.creaOutput());
                    
                }
                
            } catch(Exception e) {
                // A generic message is written into the page before the exception is logged.
                out.println   ("Errore durante l'elaborazione della richiesta"); 
                e.printStackTrace();
                if(log!=null)
                    log.writeLog("raltavik.GestioneRichieste.worklistRichieste.processRequest "+e.getMessage(),3);
            }
            // Runs on every path, including the no-session branch and after an exception.
            out.close();
            
        }

        /**
         * See <code>HttpServlet.doGet</code>
         * @param request The <code>HttpServletRequest</code> for this request
         * @param response The <code>HttpServletResponse</code> for this request
         * @throws ServletException If a servet error occurs
         * @throws IOException If an I/O error occurs
         */
        protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
            processRequest(request, response);
        }

        /**
         * See <code>HttpServlet.doPost</code>
         * @param request The <code>HttpServletRequest</code> for this request
         * @param response The <code>HttpServletResponse</code> for this request
         * @throws ServletException If a servet error occurs
         * @throws IOException If an I/O error occurs
         */
        protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
            processRequest(request, response);
        }

        /** Returns a short description of the servlet.
         *
         */
        public String getServletInfo() {
            return "Short description";
        }

}
