/*
 * Loads one exam, its patient and its report text through setInfo, then renders them as HTML, HTML
 * with inline styles, plain text, RTF or XML. setInfo must run first, because every renderer reads
 * the three objects it fills. The HTML, plain-text and RTF output start from the same heading:
 * patient name, birth date, exam description and exam date. The status is REFERTATO when the exam
 * points to a report and NON_REFERTATO otherwise.
 */
package processReport;

import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.classEsame;
import rendaBex.classPaziente;
import rendaBex.classRefTxt;
import rendaBex.classStringUtil;

import java.sql.Connection;

/**
 * Elaborazione del referto di un esame (la classe si indica in tab_esa.javaprocessclass):
 * intestazione con paziente ed esame, poi il testo del referto (reftxt), nei vari formati.
 */
public class processReportReferto implements IprocessReport
{
  private classEsame esame = null;
  private classPaziente paziente = null;
  private classRefTxt testoReferto = null;
  private String statusForm = "";

  public void setInfo(int idenEsa, baseWrapperInfo infoWrapper) throws processReportException
  {
    try
    {
      Connection conn = infoWrapper.getUser().db.getDataConnection();
      esame = new classEsame(conn, String.valueOf(idenEsa));
      // An empty iden means the exam lookup found no row, and that is reported here instead of
      // carrying on with blank data.
      if (esame.iden.equalsIgnoreCase(""))
        throw new processReportException(this, "Esame non trovato: " + idenEsa);
      paziente = new classPaziente(conn, esame.iden_anag);
      testoReferto = new classRefTxt(conn, esame.iden_ref);
      statusForm = esame.iden_ref.equalsIgnoreCase("") ? "NON_REFERTATO" : "REFERTATO";
    }
    catch (processReportException ex)
    {
      // Rethrown as it is, so the not-found message is not wrapped by the generic catch below.
      throw ex;
    }
    catch (Exception ex)
    {
      throw new processReportException(ex);
    }
  }

  private String intestazione()
  {
    return paziente.cogn + " " + paziente.nome + " " + classStringUtil.str2data(paziente.data)
        + " - " + esame.descrEsame + " " + classStringUtil.str2data(esame.dat_esa);
  }

  /**
   * Escapes & first, so the entities added afterwards are not escaped again: a<b&c becomes
   * a&lt;b&amp;c.
   */
  private static String html(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  public String getHtmlText() throws processReportException
  {
    // Stored HTML is used as it stands; without it the plain text is escaped and each newline
    // becomes <br/>.
    String corpo = testoReferto.testo_html.equalsIgnoreCase("") ? html(testoReferto.testo).replace("\n", "<br/>") : testoReferto.testo_html;
    return "<div class='intestazione'>" + html(intestazione()) + "</div><div class='referto'>" + corpo + "</div>";
  }

  public String getHtmlCssText() throws processReportException
  {
    return "<style>.intestazione{font-weight:bold}.referto{margin-top:6px}</style>" + getHtmlText();
  }

  public String getPlainText() throws processReportException
  {
    return intestazione() + "\r\n" + testoReferto.testo;
  }

  public String getRtfText() throws processReportException
  {
    // Stored RTF is returned unchanged; otherwise the plain text is wrapped in a minimal RTF
    // document.
    if (!testoReferto.testo_rtf.equalsIgnoreCase(""))
      return testoReferto.testo_rtf;
    // Backslashes are escaped before the braces, so the backslashes added for { and } are not
    // doubled. \r\n is replaced before a lone \n, so one line break gives exactly one \par.
    String t = getPlainText().replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}").replace("\r\n", "\\par ").replace("\n", "\\par ");
    return "{\\rtf1\\ansi " + t + "}";
  }

  public String getXML() throws processReportException
  {
    return "<referto><idenEsame>" + esame.iden + "</idenEsame><paziente>" + html(paziente.cogn + " " + paziente.nome)
        + "</paziente><esame>" + html(esame.descrEsame) + "</esame><testo>" + html(testoReferto.testo) + "</testo></referto>";
  }

  public String getStatusForm()
  {
    return statusForm;
  }
}
