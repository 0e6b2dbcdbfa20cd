package whale.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet that returns, as JSON, the exams of the request linked to the
 * given exam.
 *
 */
public class InfoPrelievo extends HttpServlet {
	
	private ServletConfig sConfig = null;
	private ServletContext context = null;

	@Override
	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		this.sConfig = sConfig;
		this.context = sConfig.getServletContext();      
	}
    
    @Override
    public void destroy() {
	
    }

    /** 
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
     * methods.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse   response) throws ServletException, IOException {
    
    	PrintWriter out = null;
    	HttpSession mySession = null;
    	ServletOutputStream outStream = null;
    	String contentFinale = "";
    	String errorPage = "";
    	
		mySession = request.getSession(true);
		if (mySession == null) {
			out = response.getWriter();
			out.println("{\"rows\":[]}");
			out.close();
			out = null;
			contentFinale = null;
			mySession = null;
			return;
		}

		try {
			// Setting charset di default
			request.setCharacterEncoding("UTF-8");

			InfoPrelievoEngine myEngine = new InfoPrelievoEngine(mySession, context, request);
			contentFinale = myEngine.getJson();
			
        	outStream = response.getOutputStream();
			response.setContentType("application/json; charset=ISO-8859-1");
        	outStream.print(contentFinale);
        	outStream.flush();
			
		}
		catch (Exception e){
			try {
				if (context != null) {
					errorPage = context.getInitParameter("errorPage");
				}
				context.getRequestDispatcher(errorPage + "?errore=&ricarica=N&caricaOnTop=N&msgToAdd=\n" + e.getMessage())
						.forward(request, response);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			if (outStream != null) {
				outStream.print(e.getMessage());
			} else {
				response.getWriter().println(e.getMessage());
			}
		}
    }

    /** 
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException {
        processRequest(request, response);
    } 

    /** 
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException {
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
    }
}
