package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.giorni;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.giorni.html.gesDisabMaccElabGiorniGesHtml;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

// Class gesDisabMaccElabGiorniGes ricava il dettaglio dell'orario di disabilitazione macchina
public class gesDisabMaccElabGiorniGes extends functionObj {
	
	/**
	 * These helpers are created once per instance. sDati is empty until genera reads the request.
	 */
	private structDisabilitaMacchina sDati=null;
	private functionDB fDB=null;
	private functionStr fStr=null;
	
	// Costruttore
	// parametri : in : ServletContext sContxt
	//				    HttpServletRequest hsRequest
	//						HttpSession hsSession
	public gesDisabMaccElabGiorniGes(ServletContext sContxt,HttpServletRequest hsRequest,
	    						   													 HttpSession hsSession) 
	{
        // invoco la classe padre
        super(sContxt,hsRequest,hsSession);
        fDB=new functionDB(this);
        fStr=new functionStr();
        sDati=new structDisabilitaMacchina();
	}  

	// Costruttore secondario
	// parametri : in : ServletContext sContxt
	//				    HttpServletRequest hsRequest
	public gesDisabMaccElabGiorniGes(ServletContext sContxt,
																				   HttpServletRequest hsRequest) 
	{
        // invoco la classe padre
				this(sContxt,hsRequest,hsRequest.getSession(false));
	}
  
  // metodo genera : esegue una serie di operazioni che conducono alla generazione della pagina per la generazione
  //							della griglia dei giorni
  // return : in: String
  public String genera()
  {
  	// oggetto referenziato alla classe di generazione html
  	gesDisabMaccElabGiorniGesHtml giHtml=new gesDisabMaccElabGiorniGesHtml();
  	// oggetto referenziato alla result set
  	ResultSet rs=null;
  	// area di memoria
  	String sAppo=new String("");
  	
  	// The request must be read before ricava_query_giorni runs, because the query is built from
  	// sDati fields.
  	sDati.read(this);
  	
  	try
  	{
  		// ricavo il resultset
  		rs=fDB.openRs(ricava_query_giorni());
  		// ricavo la stringa di rappresentazione htm
  		sAppo=giHtml.draw(this,rs);
  		fDB.close(rs);
  		rs=null;
  	}
  	catch(SqlQueryException sqe)
  	{
  		// On any error, the exception message replaces the whole page content, so the frame shows
  		// plain text instead of the grid.
  		sAppo=sqe.getMessage();
  	}
  	catch(ParseException pe)
  	{
  		sAppo=pe.getMessage();
  	}
  	catch(SQLException sqle)
  	{
  		sAppo=sqle.getMessage();
  	}
  	finally
  	{
  		// chiusura del resultset rimasto aperto in caso di errore
  		if(rs!=null)
  		{
  			try
  			{
  				fDB.close(rs);
  			}
  			catch(Exception e)
  			{
  			}
  		}
  	}
  	
  	return sAppo;
  }
  
  // metodo ricava_query_giorni : esegue la costruzione della query su TAB_DETT_DISAB_ORARIO per ricavare
  //															l'orario di disabilitazione 
  // return : in: String 
  private String ricava_query_giorni() throws ParseException
  {
  	// There are two cases. With no detail id, the query lists the area's opening hours for the
  	// weekdays in the date range. With a detail id, it lists the stored disable hours of that
  	// detail.
  	String sQuery=new String("");
  	String sFilter=new String("");
  	Date dataIn=null;
  	Date dataFin=null;
  	// format per la composizione della data
  	SimpleDateFormat sdfIn=new SimpleDateFormat("yyyyMMdd");
  	SimpleDateFormat sdfFin=new SimpleDateFormat("yyyyMMdd");
  	ParsePosition ppIn=new ParsePosition(0);
  	ParsePosition ppFin=new ParsePosition(0);
  	int nIndice=0;
  	
  	if(sDati.iden_dettaglio.equalsIgnoreCase("")==true)
  	{
	  	// If only one of the two dates is given, it is used as both start and end, so exactly one
	  	// day is taken.
	  	if(sDati.da_data.equalsIgnoreCase("")==false || sDati.a_data.equalsIgnoreCase("")==false)
	  	{
	  		if(sDati.da_data.equalsIgnoreCase("")==false)
	  			dataIn=sdfIn.parse(sDati.da_data);
	  		else
	  			dataIn=sdfIn.parse(sDati.a_data);
	  		if(sDati.a_data.equalsIgnoreCase("")==false)
	  			dataFin=sdfFin.parse(sDati.a_data);
	  		else
	  			dataFin=sdfFin.parse(sDati.da_data);
	  		
	  		// At most 7 days are taken, because one week already covers every weekday. A 15-day
	  		// range yields 7 subqueries and a 3-day range yields 3. The dates are compared as
	  		// integers of their dateToString text.
	  		while(Integer.valueOf(fStr.dateToString(dataIn)).intValue()<=Integer.valueOf(fStr.dateToString(dataFin)).intValue() && 
	  				  nIndice<7)
	  		{
	  			// viene aggiunto il simbolo di unione se è il secondo giorno
	  			if(sFilter.equalsIgnoreCase("")==false)
	  				sFilter+=" union all ";
	  			// Oracle's 'D' format gives the weekday number of the date, and that number is
	  			// matched against GIORNO_NUM_SETT.
	  			sFilter+="select to_number(to_char(to_date('" + fStr.dateToString(dataIn) + 
	  							 "', 'yyyyMMdd'), 'D')) from dual";
	  			nIndice++;
	  			// viene caricato il Date con la data + 24 ore 
	  			dataIn=new Date(dataIn.getTime()+86400000);
	  		}
	  	}
	  	
	  	// IDEN is empty because no detail rows exist yet. The column names match the other branch,
	  	// so the HTML reads IDEN, IDEN_GIORNO, GIORNO, APRE, CHIUDE and SLOT in both cases.
	  	sQuery="select '' IDEN, IDEN IDEN_GIORNO, GIORNO, APRE, CHIUDE, SLOT ";
	  	
	  	sQuery+="from TAB_GIORNO_AREA ";
	  	
	  	sQuery+="where ";
	  	// istruzione che viene eseguita in fase di generazione di dettaglio
	  	// (l'identificativo dell'area viene accettato solo se numerico)
	  	if(sDati.iden_are.equalsIgnoreCase("")==false && sFilter.equalsIgnoreCase("")==false &&
	  	   sDati.iden_are.matches("-?\\d+"))
	  	{
	  		// This branch runs only when the area id is numeric and at least one date gave a day
	  		// filter. Otherwise the query uses IDEN_ARE = -1.
	  		sQuery+="IDEN_ARE = " + sDati.iden_are;
	  		// viene aggiunto il filtro per ricercare il giorno della date periodo
	  		if(sFilter.equalsIgnoreCase("")==false)
	  			sQuery+=" and GIORNO_NUM_SETT in (" + sFilter + ")";
	  	}
	  	else
	  		sQuery+="IDEN_ARE = -1";
  	}
  	else
  	{
  		// ORA_INIZIO and ORA_FINE are aliased to APRE and CHIUDE, so the grid code can read the
  		// same columns as in the area branch.
  		sQuery="select TAB_DETT_DISAB_ORARIO.IDEN, TAB_DETT_DISAB_ORARIO.IDEN_GIORNO, " + 
  					 "TAB_GIORNO_AREA.GIORNO, TAB_DETT_DISAB_ORARIO.ORA_INIZIO APRE, TAB_DETT_DISAB_ORARIO.ORA_FINE CHIUDE, TAB_GIORNO_AREA.SLOT ";
  		sQuery+="from TAB_DETT_DISAB_ORARIO, TAB_GIORNO_AREA ";
  		// l'identificativo del dettaglio viene accettato solo se numerico
  		sQuery+="where TAB_GIORNO_AREA.IDEN = TAB_DETT_DISAB_ORARIO.IDEN_GIORNO and " + 
  							"TAB_DETT_DISAB_ORARIO.IDEN_DETT = " +
  							(sDati.iden_dettaglio.matches("-?\\d+") ? sDati.iden_dettaglio : "-1"); 
  	}
  	
  	return sQuery;
  }
}
