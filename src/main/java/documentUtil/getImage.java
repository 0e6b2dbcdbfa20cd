/*
 * Serves one stored document's bytes to the browser with that document's MIME type. It works only
 * inside an existing HTTP session. Loading is handed to getImageEngine, which reads the request
 * parameters and queries the database. This servlet copies the returned bytes to the response. Any
 * failure forwards the request to the /errorMsg page with the exception message.
 */
package documentUtil;

import raltavik.winbuild.CSessionError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class getImage extends HttpServlet 
{
    /**
     * Set once in init; the context is passed to each getImageEngine and is also used to reach the
     * /errorMsg dispatcher.
     */
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    
    public getImage ()
    {
        super();
    }
    
    public void init(ServletConfig config) throws ServletException 
    {
        // super.init must run first so the inherited getServletConfig and getServletContext keep
        // working for this servlet.
        super.init(config);
        sConfig = config;
        context = sConfig.getServletContext();
    }
    
    public void destroy() 
    {
    } 
    
    /**
     * Both GET and POST end up here, so the two methods behave the same.
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        HttpSession session = null;
        ServletOutputStream out = null;
        getImageEngine engine = null;
        byte[] byteImage = null;
        BufferedInputStream bufferedInputStream = null;
       BufferedOutputStream bufferedOutputStream = null;
       InputStream in = null;
       
       // Passing false means no new session is created; a null result means the caller has no
       // session yet.
       session = request.getSession(false);
        
        if (session == null)
            {
                // Without a session, the session error HTML is written and the method returns
                // before any database work.
                PrintWriter output = response.getWriter();
                output.println(CSessionError.buildHTML());
                output.close();
                return;
           }

        try 
        {
            // The constructor reads the iden and getThumb parameters at once, so the engine must
            // be built from this request.
            engine = new getImageEngine(session,context,request);
            //leggo l'immagine da DB
            byteImage = engine.getImage();
            
            // The content type is taken from the mime_type column of the row that getImage just
            // read, so the order of the calls matters.
            out = response.getOutputStream();
            
            //setto il content type in base al mime type del documento
            response.setContentType(engine.get_mimeType());   
           
            //stampa l'img
            
            in = new ByteArrayInputStream(byteImage);
            // Copies in 2048-byte chunks; for example 5000 bytes are written as 2048, 2048 and
            // 904, and then read returns -1 and the loop ends.
            bufferedInputStream = new BufferedInputStream(in);
            bufferedOutputStream = new BufferedOutputStream(out);
            byte[] buff = new byte[2048];
            int bytesRead;
            while (-1 != (bytesRead = bufferedInputStream.read(buff, 0, buff.length))) 
            {
                bufferedOutputStream.write(buff, 0, bytesRead);
            }        
            out.flush();        
        }
        catch (Exception ex) 
        {
            try
            {
                // The message is URL-encoded with a leading newline and forwarded with an empty
                // errore flag and ricarica and caricaOnTop set to N; any failure of the forward
                // itself is ignored.
                context.getRequestDispatcher("/errorMsg?errore=&ricarica=N&caricaOnTop=N&msgToAdd="+URLEncoder.encode("\n"+ex.getMessage(), "UTF-8")).forward(request, response);
            }
            catch ( Exception e ) {
                // niente da fare
            }
            // The stack trace is printed whether or not the forward succeeded.
            ex.printStackTrace();
        } 
        finally 
        {
            // Closing the BufferedOutputStream flushes any bytes still in its buffer and closes
            // the servlet output stream it wraps.
            if (bufferedInputStream != null) {
                    bufferedInputStream.close();
            }
            if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
            }
            if (in != null) {
                    in.close();
            }
        }
    }   
    
    // <editor-fold defaultstate="" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /** 
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException 
    {
        // Delegates so GET and POST share one code path.
        processRequest(request, response);
    }
    
    /** 
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException 
    {
        // Same handling as GET.
        processRequest(request, response);
    }
    
    /** 
     * Returns a short description of the servlet.
     */
    public String getServletInfo() 
    {
        // Fixed placeholder text returned to the container.
        return "Short description";
    }
    // </editor-fold>
}
