package rendaBex.retrieveReport;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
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

/**
 *
 *Servlet per poter estrarre un referto in formato pdf
 *
 * Il parametro di request idenRef è obbligatorio per recuperare il referto. Se non viene inviato
 * il parametro progressivo, viene recuperata l'ultima versione del referto. Se il parametro è valorizzato 
 * recupera il referto x il progressivo specificato
 *        
 */
public class getReport extends HttpServlet 
{
    private ServletConfig sConfig=null;
    private ServletContext context=null;
    
    @Override
    public void init(ServletConfig sConfig)
        throws ServletException
    {
        super.init(sConfig);
        this.sConfig = sConfig;
        this.context = sConfig.getServletContext();
    }

    @Override
    public void destroy()
    {
    }

    /**
     * Processes requests for both HTTP
     * <code>GET</code> and
     * <code>POST</code> methods.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException 
    {
        HttpSession session = request.getSession(false);
        
        response.setContentType("text/html");

        try 
        {
            //chiamata all'engine da cui recuperare il referto
            getReportEngine myEngin= new getReportEngine(session, this.context, request);
            byte[] bytReport=myEngin.getPdf();

            ServletOutputStream sos;
                                    
            sos = response.getOutputStream();

            response.setContentType("application/pdf");
        
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytReport);
    
            BufferedInputStream in = new BufferedInputStream(inputStream);
            BufferedOutputStream outs = new BufferedOutputStream(sos);
            byte[] bbuf = new byte[2048];
    
            int length = 0;


            while ((-1 != (length = in.read(bbuf, 0, bbuf.length))))
            {
                outs.write(bbuf, 0, length);
            }
    
            outs.close();
            in.close();

            sos.flush();
            sos.close();

            bbuf=null;
            inputStream=null;
        }
        catch(Exception e)
        {
            try
            {
                //con la classe lanciato RaltavikUtilException forzo il getCause per avere l'eccezione lanciata
                e.printStackTrace();
                //errore handler
        
                RequestDispatcher errHandler=this.context.getRequestDispatcher("/errorMsg?errore=&ricarica=N&caricaOnTop=N&msgToAdd="+URLEncoder.encode("\n"+((e.getCause() != null) ? e.getCause() : e).getMessage(), "UTF-8"));
                errHandler.forward(request, response);
            }
            catch(Exception eHandler)
            {
                this.context.log("Impossibile inoltrare alla pagina di errore", eHandler);
                if (!response.isCommitted())
                {
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                }
            }
        }
    } 

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /**
     * Handles the HTTP
     * <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException 
    {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP
     * <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException 
    {
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {
        return "Short description";
    }// </editor-fold>
	
}
