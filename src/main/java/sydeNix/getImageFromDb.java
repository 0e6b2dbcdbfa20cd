package sydeNix;

import raltavik.winbuild.CSessionError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class getImageFromDb extends HttpServlet {
    private ServletConfig sConfig = null;
    private  ServletContext context = null;

    @Override
    public void init ( ServletConfig c )throws  ServletException{
        super.init(c);
        sConfig = c;
        this.context = sConfig.getServletContext();
    }

    /**
     * Destroys the servlet.
     */
    public void destroy() {
        
    }

    /** 
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        getImageFromDbEngine myEngine = null;

        byte[] serializedObj = null;
        InputStream bIS = null;
        BufferedInputStream bIn = null;
        BufferedOutputStream out = null;

        
        HttpSession session = request.getSession( false );

        if( session == null ){
            PrintWriter l_err = response.getWriter();
            l_err.println( CSessionError.buildHTML() );
            l_err.close();
            return;        
        }

        try{
            myEngine = new getImageFromDbEngine( session , context , request );
            serializedObj = myEngine.getImage();

            ServletOutputStream  servletOutputStream = response.getOutputStream();
            response.setContentType("image/jpeg");

            bIS = new ByteArrayInputStream ( serializedObj );
            bIn = new BufferedInputStream( bIS );
            out = new BufferedOutputStream(servletOutputStream);

            //Write out file contents
            byte[] buf = new byte[2048];
            int readBytes = -1;
            while( -1 != ( readBytes = bIn.read(buf, 0, buf.length) ) )
                out.write(buf, 0, readBytes);

            servletOutputStream.flush();


        }catch(polarisDicomObjectException ex){
            //ciclo per mostrare gli oggetti che hanno causato l'errore
            try{
                RequestDispatcher rd = context.getRequestDispatcher("/errorMsg?errore=&ricarica=N&caricaOnTop=N&msgToAdd=" + URLEncoder.encode( "\n" + ex.getMessage() , "UTF-8" ) );
                rd.forward( request , response );
            }catch(Exception cE){
                //mostro gli errori per la generazione del report
                response.getWriter().println( ex.toHTMLText() );
            }
            ex.printStackTrace();
            return;
        }finally{
            //release and close all
            if (bIn != null) bIn.close();
            if (out != null) out.close();
            if (bIS != null) bIS.close();            
        }
    }
    
    /** 
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }
    
    /** 
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }
    
    /** 
     * Returns a short description of the servlet.
     */
    public String getServletInfo() {
        return "Short description";
    }
    
}
