/*
 * Builds a clustered bar chart with jCharts from rows in TAB_WORK that belong to the current
 * user's login. One STATISTICHE_INTESTAZIONE row supplies the titles, the legend, the number of
 * series and categories, and one colour per series. Each STATISTICHE row, in PROGRESSIVO order,
 * then supplies one category label and one value per series. genera must run before getChart,
 * which returns null until a chart has been built.
 */
package lorvavik.gesPrenotazione.statistiche.charts;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.awt.Color;
import java.awt.Paint;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JPanel;

import org.jCharts.Chart;
import org.jCharts.axisChart.AxisChart;
import org.jCharts.chartData.AxisChartDataSet;
import org.jCharts.chartData.ChartDataException;
import org.jCharts.chartData.DataSeries;
import org.jCharts.encoders.JPEGEncoder;
import org.jCharts.properties.AxisProperties;
import org.jCharts.properties.ChartProperties;
import org.jCharts.properties.ClusteredBarChartProperties;
import org.jCharts.properties.LegendProperties;
import org.jCharts.properties.PropertyException;
import org.jCharts.types.ChartType;

public class chartsStatisticheSale extends functionStr
{

  /**
   * Appended by saveImage to the base file name it is given.
   */
  private final String extension=new String(".jpg");
  
  /**
   * @uml.property  name="fObj"
   * @uml.associationEnd  
   */
  private functionObj fObj=null;
  
  /**
   * @uml.property  name="fDB"
   * @uml.associationEnd  
   */
  private functionDB  fDB=null;
  
  /**
   * @uml.property  name="panel"
   * @uml.associationEnd  
   */
  private JPanel panel=null;
  
  private String fileImage=null;
  
  /**
   * @uml.property  name="axChart"
   * @uml.associationEnd  
   */
  private AxisChart axChart=null;
  
  /**
   * The functionObj supplies the login that filters TAB_WORK. The 800x600 panel size becomes the
   * chart's width and height.
   */
  public chartsStatisticheSale(functionObj fObj) 
  {
    this.fObj=fObj;
    this.fDB=new functionDB(fObj);
    
    panel=new JPanel(true);
    panel.setSize(800, 600);
    
    
  }
  
  /**
   * Resets fileImage to an empty string, builds the chart into axChart, and then returns
   * fileImage.
   */
  public String genera() throws FileNotFoundException, IOException, PropertyException, ChartDataException, SQLException, SqlQueryException
  {
    fileImage=new String("");
    
    generateImage();
    
    return fileImage;
  }
  
  public AxisChart getChart(){return axChart;}
  
  private void generateImage() throws SqlQueryException, SQLException, ChartDataException, PropertyException, FileNotFoundException, IOException
  {
    
    // DICHIARAZIONE VARIABILI
    String strSQL=new String("");
    
    // INFORMAZIONI D'INTESTAZIONE
    String mainTitle=new String("");
    String mainXaxis=new String("");
    String mainYaxis=new String("");
    String [] descrizioneMain = null;
    String [] legandeMain = null;
        
    // PROPRIETA' GENERALI
    
    ClusteredBarChartProperties clusteredBarChartProperties;
    AxisProperties axisProperties ;
    ChartProperties chartProperties ;
    LegendProperties legendProperties;
    
    double[][] data=(double [][])null;

    String [] tmpStrings;
    
    // CICLI
    int i;
    int idx=0;
    
    // Number of categories, which is the number of columns in data and the number of labels.
    int maxXdescrizione=0; // PROGRESSIVO PER MEMORIZZARE IL NUMERO DI DESCRIZIONI
    // Number of series, which is the number of rows in data, paints and legend entries.
    int maxybar=0;
    
    
      clusteredBarChartProperties = new ClusteredBarChartProperties();
      axisProperties = new AxisProperties(true);
      chartProperties = new ChartProperties();
      legendProperties = new LegendProperties();

      
      data=(double [][])null;
      descrizioneMain = null;
      legandeMain = null;
      
      // COSTRUZIONE DBTABELLE
    
      strSQL="select VALORE1, VALORE2, VALORE3, VALORE4, VALORE5, VALORE6, VALORE7 from TAB_WORK where TIPO = 'STATISTICHE_INTESTAZIONE' and WEBUSER = '"+sqlLiteral(fObj.bUtente.login)+"' order by PROGRESSIVO";
      
      ResultSet hRsDati=fDB.openRs(strSQL);
      
      try
      {
      // Only the first header row is read. If there is none, both counts stay 0 and the arrays
      // below are created empty.
      if(hRsDati.next())
      {
        // INFORMAZIONI D'INTESTAZIONE
        mainTitle=this.verifica_dato(hRsDati.getString("VALORE1"));
        mainXaxis=this.verifica_dato(hRsDati.getString("VALORE3"));
        // The Y axis title comes from VALORE2 and the X axis title from VALORE3.
        mainYaxis=this.verifica_dato(hRsDati.getString("VALORE2"));
        legandeMain=this.verifica_dato(hRsDati.getString("VALORE4")).split("§");
        // A non-integer text here throws NumberFormatException, which is unchecked and escapes
        // genera.
        maxXdescrizione=Integer.valueOf(this.verifica_dato(hRsDati.getString("VALORE6")));
        maxybar=Integer.valueOf(this.verifica_dato(hRsDati.getString("VALORE5")));
        // The regex "[*]" splits on a literal asterisk. For example, "255,0,0*0,0,255" gives two
        // colour items.
        descrizioneMain=this.verifica_dato(hRsDati.getString("VALORE7")).split("[*]");
      }
      }
      finally
      {
        fDB.close(hRsDati);
      }
      
      String[] labels = new String[maxXdescrizione];
      // Indexed as [series][category], as AxisChartDataSet expects.
      data = new double[maxybar][maxXdescrizione];
      Paint[] paints = new Paint[maxybar];
      
      // COLORE DI OGNI SERIE NEL FORMATO "R,G,B"
      for(i=0; i<maxybar; i++)
      {
        // Needs at least maxybar colour items. With "255,0,0", series i is drawn red.
        tmpStrings=descrizioneMain[i].split(",");
        paints[i]=new Color(Integer.valueOf(tmpStrings[0]).intValue(), Integer.valueOf(tmpStrings[1]).intValue(), Integer.valueOf(tmpStrings[2]).intValue());
      }
      
      strSQL="select * from TAB_WORK where TIPO = 'STATISTICHE' and WEBUSER = '"+sqlLiteral(fObj.bUtente.login)+"' order by PROGRESSIVO";
      
      
      hRsDati=fDB.openRs(strSQL);
            
      idx=0;
         
      try
      {
      // Each row fills one column, so the number of rows must not exceed maxXdescrizione.
      while(hRsDati.next())
      {
        labels[idx]=new String(this.verifica_dato(hRsDati.getString("VALORE3")));
        for(i=0; i<maxybar; i++)
        {
          // Series i comes from column VALORE(i+4). With maxybar 3, the columns VALORE4, VALORE5
          // and VALORE6 are read.
          data[i][idx]=Double.valueOf(this.verifica_dato(hRsDati.getString("VALORE"+String.valueOf(i+4)))).doubleValue();
        }
        idx++;
      }
      }
      finally
      {
        fDB.close(hRsDati);
      }
      
      // The arguments are in this order: category labels, X axis title, Y axis title, chart title.
      DataSeries dataSeries = new DataSeries(labels, mainXaxis, mainYaxis, mainTitle );

      dataSeries.addIAxisPlotDataSet( new AxisChartDataSet( data,
        legandeMain,
        paints, ChartType.BAR_CLUSTERED, clusteredBarChartProperties) );
    
     axChart = new AxisChart(dataSeries,
        chartProperties, axisProperties, legendProperties,
        panel.getWidth(), panel.getHeight() );
     
     // After this, the caller takes the chart through getChart to encode it.
     axChart.renderWithImageMap();
  }
  
  /**
   * Doubles each single quote so the login can sit inside a quoted SQL literal. A null login is
   * returned as null.
   */
  private static String sqlLiteral(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }
  
  /**
   * Writes the chart as a JPEG at quality 1 to the given name plus ".jpg". It stores the name
   * without the extension in fileImage.
   */
  private void saveImage(Chart chart, String fileImage) throws FileNotFoundException, IOException, PropertyException, ChartDataException
  {
    FileOutputStream fileImmagine=new FileOutputStream(fileImage+extension);
    JPEGEncoder.encode(chart, 1f, fileImmagine);
    
    fileImmagine.flush();
    fileImmagine.close();
    this.fileImage=fileImage;
  }
}
