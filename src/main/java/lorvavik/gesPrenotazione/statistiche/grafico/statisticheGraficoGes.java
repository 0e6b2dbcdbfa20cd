/*
 * Handles one chart request, with this object passed as the shared functionObj to the database
 * helper, the chart builder and the filter. The filter is read from the request parameters at
 * construction. gestione runs the stored procedure, builds the chart and streams it as a JPEG.
 * Database, I/O and chart exceptions are printed to standard output and turned into a 500
 * response.
 */
package lorvavik.gesPrenotazione.statistiche.grafico;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.statistiche.charts.chartsStatisticheSale;
import lorvavik.gesPrenotazione.statistiche.dati.structStatistiche;
import lorvavik.gesPrenotazione.statistiche.db.statisticheDB;
import lorvavik.raltavik_function.obj.functionObj;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.jCharts.chartData.ChartDataException;
import org.jCharts.encoders.ServletEncoderHelper;
import org.jCharts.properties.PropertyException;

public class statisticheGraficoGes extends functionObj
{

  public statisticheGraficoGes(ServletContext sCont, HttpServletRequest request, HttpSession session)
  {
    super(sCont,request,session);
  }
  
  
  public statisticheGraficoGes(ServletContext sCont, HttpServletRequest request) 
  {
    // getSession(false) can return null. The servlet only calls this constructor after it has
    // checked that a session exists.
    super(sCont,request,request.getSession(false));
  }
  
  
  
  public void gestione(HttpServletResponse response)
  {
    statisticheDB      graficoDB  = new statisticheDB(this);
    chartsStatisticheSale chartsStatis=new chartsStatisticheSale(this);
    structStatistiche  structStatis=new structStatistiche(this);
        
    try 
    {
      // The order is required: the procedure must run first, because the chart reads what is in
      // TAB_WORK for this login.
      graficoDB.preparaDati(structStatis);
      chartsStatis.genera();
  
      // Encodes the chart at quality 1.0 straight into the response.
      ServletEncoderHelper.encodeJPEG(chartsStatis.getChart(),1.0f,response);
    } 
    catch (SQLException e) 
    {
      System.out.println(e.getMessage());
      inviaErrore(response);
    } 
    catch (SqlQueryException e) 
    {
      System.out.println(e.getMessage());
      inviaErrore(response);
    } 
    catch (IOException e) 
    {
      System.out.println(e.getMessage());
      inviaErrore(response);
    } 
    catch (PropertyException e) 
    {
      System.out.println(e.getMessage());
      inviaErrore(response);
    } 
    catch (ChartDataException e) 
    {
      System.out.println(e.getMessage());
      inviaErrore(response);
    }
  }

  private void inviaErrore(HttpServletResponse response)
  {
    // Once the response is committed, for example after part of the image has been sent, sendError
    // would throw IllegalStateException, so it is skipped.
    if (!response.isCommitted())
    {
      try
      {
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }
      catch (IOException e)
      {
        System.out.println(e.getMessage());
      }
    }
  }
}
