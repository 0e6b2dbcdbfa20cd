package processReport;

import raltavik.http.baseClass.baseWrapperInfo;

public interface IprocessReport
{
  /**
   *
   * @param idenEsa int
   * @param infoWrapper baseWrapperInfo
   */
  public abstract void setInfo(int idenEsa,baseWrapperInfo infoWrapper) throws processReportException;

  public abstract String getHtmlText() throws processReportException;

  public abstract String getHtmlCssText() throws processReportException;

  public abstract String getPlainText() throws processReportException;

  public abstract String getRtfText() throws processReportException;

  public abstract String getXML() throws processReportException;
/**
 * Restituisce la stringa status del form
 *
 * @return String
 */
public abstract String getStatusForm();

}
