package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.registra;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class gestioneDisabilitaMacchinaRegistra extends HttpServlet {

  // Variabili di classe dichiarate,
  // inizializzate e mantenute in memoria
  // condivisa
  private static final String CONTENT_TYPE = "text/html";
  private ServletContext sCont = null;

  //Init method
  public void init( ServletConfig config ) throws ServletException {

    super.init(config);
    // istanza servletcontext e variabili del contesto
    sCont = config.getServletContext();

  } // Init method

  //Process the HTTP request
  protected void processRequest( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException {

    String strRetHTML = null;

    // setting del content-type del documento di risposta
    response.setContentType(CONTENT_TYPE);

    // Questo è il print writer da utilizzare per produrre il codice
    // HTML della pagina di risposta
    PrintWriter strRetPage = response.getWriter();

    // verifico se l'ambiente è stato creato dall'applicazione principale
    if ( request.getSession(false) != null ) {
      strRetHTML = new gestioneDisabilitaMacchinaRegistraGestione(sCont, request).registra();
    } else {
      strRetHTML = CSessionError.buildHTML();
    }
    strRetPage.println(strRetHTML);
    strRetPage.close();

  } // processRequest method

  //Clean up resources
  public void destroy() {
  }

  //Process the HTTP Get request
  protected void doGet( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException {
    processRequest( request, response );
  }

  //Process the HTTP Post request
  protected void doPost( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException {
    processRequest( request, response );
  }

} // gestioneDisabilitaMacchinaRegistra class
