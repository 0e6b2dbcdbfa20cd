package src.App_Synthema;

import raltavik.a_util.CContextParam;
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

public class SRV_Synthema extends HttpServlet{

    private ServletConfig sConfig = null;
    private ServletContext myContext = null;
    
    /**
     * Initializes the servlet.
     */
    public void init(ServletConfig sConfig) throws ServletException{
        super.init(sConfig);
        this.sConfig = sConfig;
        myContext = this.sConfig.getServletContext();
        
    }
    
    /* 
     * Destroys the servlet.
     */        
    public void destroy() {
        
    }
    
    /** 
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
     * methods.
     * @param request servlet request
     * @param response servlet response
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        HttpSession session = request.getSession(true);
        new CContextParam(this);
        
        //inizializzo la risposta
        PrintWriter out = response.getWriter();
        
        //controllo la sessione
        if(session == null){
            out.println(CSessionError.buildHTML());
            out.close();
            
        }else {
            out.println(new SRV_SynthemaEngine(session, myContext, request).ritornaTutto());
        }
        
        
    }
    
    /** 
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        try{
            processRequest(request, response);
        }
        catch(Exception e){
            throw new ServletException(e);
        }
    }
    
    /** 
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        try{
            processRequest(request, response);
        }
        catch(Exception e){
            throw new ServletException(e);
        }
    }
    

}
