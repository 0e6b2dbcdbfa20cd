/*
 * Produces the report for one exam in the format requested over HTTP. The constructor stores the
 * servlet objects and reads the formatType and idenEsa parameters. It then builds a
 * baseWrapperInfo from the logged user, the PC settings held in the session under "parametri_pc"
 * and the global settings. getReport looks up the exam and its exam-type record and takes a Java
 * class name from that record. It instantiates that class as IprocessReport, passes it the id and
 * the wrapper, and calls the text method matching the format.
 */
package processReport;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.classEsame;
import rendaBex.classStringUtil;
import rendaBex.classTabEsa;
import rendaBex.structErroreControllo;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import velsaRia.logToOutputConsole;

import whale.core.Global;

import worklist.RaltavikWorklistException;

public class deployProcessReportEngine
{
    HttpSession mySession=null;
    ServletContext myContext=null;
    HttpServletRequest myRequest=null;
    baseUser logged_user=null;
    basePC infoPC=null;
    baseGlobal infoGlobali=null;
    baseWrapperInfo myBaseInfo=null;

// campi di ingresso
  String inputFormatType="";
  /**
   * Kept as the raw request string and parsed to int only inside getReport.
   */
  String inputIdenEsa="";

  public deployProcessReportEngine(HttpSession mySession, ServletContext myContext,HttpServletRequest myRequest) throws  RaltavikWorklistException
{
    this.mySession=mySession;
    this.myContext=myContext;
    this.myRequest=myRequest;
    init();
  }
/**
 * prendo tutte le informazioni di interesse
 */
  private void init()
  {
    leggiDatiInput();
    initMainObjects();
  }

  private void initMainObjects()
  {
    structErroreControllo structErr = new structErroreControllo(false,"");

    logged_user=Global.getUser(mySession);
    infoPC=(basePC)mySession.getAttribute("parametri_pc");
    try
    {
      // If this fails, infoGlobali stays null and the wrapper below is built with that null.
      infoGlobali=baseRetrieveBaseGlobal.getBaseGlobal( myContext,mySession);
    }
    catch (RaltavikHttpException ex)
    {
      logToOutputConsole.writeLogToSystemOutput(this,"Error loading global settings for report engine", 3, myContext, mySession);
      ex.printStackTrace();
    }
    myBaseInfo= new baseWrapperInfo(logged_user,infoGlobali,infoPC, mySession,myContext,  myRequest);
  }


  private void leggiDatiInput()
  {
    inputFormatType=classStringUtil.checkNull(myRequest.getParameter("formatType"));
    inputIdenEsa=classStringUtil.checkNull(myRequest.getParameter("idenEsa"));
  }
  /**
   * Format names match ignoring case, so "html" selects getHtmlText. An unrecognised format such
   * as "PDF" returns an empty string, although setInfo has already run. Any exception, including a
   * non-numeric idenEsa or a bad class name, is logged with the id and format and also yields an
   * empty string.
   */
  public String getReport()
  {
    String returnStringHTML = "";
    IprocessReport sampleClassInterfaceInstance = null;
        try
        {
          classEsame esame = new classEsame(logged_user.db.getDataConnection(),inputIdenEsa);
          if (esame != null)
          {
            // The second lookup uses esame.iden_esa taken from the exam record, not the id from
            // the request.
            classTabEsa esa = new classTabEsa(logged_user.db.getDataConnection(),esame.iden_esa);
            if (esa != null)
            {
              // The named class must have a public no-argument constructor and implement
              // IprocessReport, or the exception path is taken.
              sampleClassInterfaceInstance = (IprocessReport)Class.forName(esa.javaProcessClass).newInstance();
              // setInfo is called before any text method so the processor knows which exam to
              // render.
              sampleClassInterfaceInstance.setInfo(Integer.parseInt(inputIdenEsa),myBaseInfo);
              if (inputFormatType.equalsIgnoreCase("HTML"))
              {
                returnStringHTML = sampleClassInterfaceInstance.getHtmlText();
              }
              else if (inputFormatType.equalsIgnoreCase("HTMLCSS"))
              {
                returnStringHTML = sampleClassInterfaceInstance.getHtmlCssText();
              }
              else if (inputFormatType.equalsIgnoreCase("XML"))
              {
                returnStringHTML = sampleClassInterfaceInstance.getXML();
              }
              else if (inputFormatType.equalsIgnoreCase("RTF"))
              {
                returnStringHTML = sampleClassInterfaceInstance.getRtfText();
              }
              else if (inputFormatType.equalsIgnoreCase("TXT"))
              {
                returnStringHTML = sampleClassInterfaceInstance.getPlainText();
              }
            }
          }
        }
        catch (Exception ex)
        {
          logToOutputConsole.writeLogToSystemOutput(this,"Error processing related info to idenEsa: " + inputIdenEsa + " formatType:" + inputFormatType, 3, myContext, mySession);
          ex.printStackTrace();
        }
        return returnStringHTML;
  }

}
