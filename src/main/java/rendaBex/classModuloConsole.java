package rendaBex;

import raltavik.http.RaltavikHttpException;
import raltavik.lang.RaltavikException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: serve a caricare informazioni su una consoleWrite </p>
 * <p>Description: gestione della consoleWrite</p>
 */
public class classModuloConsole 
{
  private static Logger LOG=null;

  /**
   * All fields start as "". They stay "" when init() finds no row or is never called.
   */
  private String idenEsa="";
  private String reparto="";
  private String idenSal="";
  private String moduloConsole="";
  private String XSLT_4_WRITING="";
  private Connection conn=null;
  private String xsltField = "";
  private String XSLT_4_WRITING_TXT = "";
  
  static
  {
    LOG =LoggerFactory.getLogger(classModuloConsole.class);
  }
  
  /**
   * 
   * @param new_conn Connection
   * @param new_iden_esa String
   * @param new_reparto String
   * @param new_iden_sal String
   * @throws RaltavikHttpException 
   */
  public classModuloConsole(Connection new_conn, String new_iden_esa, String new_reparto, String new_iden_sal) throws RaltavikHttpException
  {
    // The constructor only stores its arguments. The database is queried only by init().
    LOG.debug("chiamata classModuloConsole, iden_esa:" + new_iden_esa + ", reparto:" + new_reparto + ", iden_sal:" + new_iden_sal );
    setIdenEsa(new_iden_esa);
    setReparto(new_reparto);
    setIdenSal(new_iden_sal);
    setConn(new_conn);
  }
  
  // ================================ Property xsltField ====================================
  /**
   * get xsltField - campo da cui leggere l'XSLT di scrittura
   * @return String
   */
  public String getXsltField()
  {
      return this.xsltField;
  }

  /**
   * set xsltField
   * @param strxsltField String
   */
  public void setXsltField(String strxsltField)
  {
      this.xsltField=strxsltField;
  }
  
  
  /**
   * Tries three lookups, from most to least specific: exam, ward and room; then exam and ward with
   * a null room; then exam alone. The first match wins. No match leaves modulo and XSLT unchanged.
   */
  public void init() throws RaltavikException
  {
    PreparedStatement st=null;
    String strSQL="";
    ResultSet rs=null;
    classRsUtil rsUtil=new classRsUtil();
    try
    {
      // A null or closed connection is rejected before any query.
      if (getConn()==null || getConn().isClosed() )
      {
        throw new RaltavikHttpException("Connessione chiusa o  nulla");
      }
      strSQL="Select * from VIEW_MODULI_CONSOLE WHERE iden_esa = ? AND reparto = ? AND iden_sal = ?";
      LOG.debug( "init classModuloConsole, sql: " + strSQL  );
      st=getConn().prepareStatement(strSQL);
      // iden_esa and iden_sal must be integer strings. For example, "12" is accepted, while "" or
      // null throws, and the error reaches the caller as an RaltavikHttpException.
      st.setInt(1, Integer.parseInt( this.getIdenEsa() ));
      st.setString(2, classStringUtil.repapici(this.getReparto()));
      st.setInt(3, Integer.parseInt( this.getIdenSal() )) ;
      rs=st.executeQuery();
      
      if (rs.next())
      {
        // iden_esa + salone + reparto presenti. Oggetto da utilizzare
        loadInfo(rs);
      }
      else
      {
        // The earlier statement is closed and its references dropped before the next, less specific
        // query. The fallback queries do not read iden_sal.
        st.close();
        rs=null;
        st=null;
        strSQL="Select * from VIEW_MODULI_CONSOLE WHERE iden_esa = ? AND reparto = ? AND iden_sal is null";
        LOG.debug( "init classModuloConsole, sql: " + strSQL  );
        st=getConn().prepareStatement(strSQL);
        st.setInt(1, Integer.parseInt( this.getIdenEsa() ));
        st.setString(2, classStringUtil.repapici(this.getReparto()));
        rs=st.executeQuery();
        if (rs.next())
        {
          // iden_esa + reparto presenti. Oggetto da utilizzare
          loadInfo(rs);
        }
        else
        {
          st.close();
          rs=null;
          st=null;
          strSQL="Select * from VIEW_MODULI_CONSOLE WHERE iden_esa = ? AND reparto is null AND iden_sal is null";
          LOG.debug( "init classModuloConsole, sql: " + strSQL  );
          st=getConn().prepareStatement(strSQL);
          st.setInt(1, Integer.parseInt( this.getIdenEsa() ));
          rs=st.executeQuery();
          if (rs.next())
          {
            // solo iden_esa presente. Oggetto da utilizzare
            loadInfo(rs);
          }
        }
      }
    }
    catch(Exception exc)
    {
      LOG.error( exc.getMessage() );
      throw new RaltavikHttpException(exc);
    }
    catch(Throwable exc)
    {
      throw new RaltavikHttpException(exc.getMessage());
    }
    finally
    {
      try
      {
        // Only the statement held at this point is closed. Close failures are ignored.
        st.close();
        st=null;
      }
      catch(Exception excClose)
      {
        
      }
    }
  }
  
  /**
   * Carica i dati di un classModuloConsole
   * @param rs ResultSet, su Memoria.
   */
  private void loadInfo(ResultSet rs)
  {
    classRsUtil rsUtil=new classRsUtil();
    try
    {
      this.setModulo(  rsUtil.returnStringFromRs(rs,"MODULO") );
      
      // campo XSLT_4_WRITING_TXT solo se xsltField indica un campo diverso da XSLT_4_WRITING
      if ( !getXsltField().equalsIgnoreCase("") && !getXsltField().equalsIgnoreCase("XSLT_4_WRITING") )
      {
        this.setXSLT_4_WRITING(  rsUtil.returnStringFromRs(rs,"XSLT_4_WRITING_TXT") );
      }
      else
      {
        this.setXSLT_4_WRITING(  rsUtil.returnStringFromRs(rs,"XSLT_4_WRITING") );  
      }
    }
    catch(RaltavikUtilException exc)
    {
      // Read errors are only printed. The fields keep what was already set.
      exc.printStackTrace();
    }
  }
  
  /**
   * 
   * @param conn Connection
   * @param iden_esa  String
   * @param reparto  String
   * @param iden_sal  String
   * @return String 
   * @throws RaltavikHttpException 
   */ 
  public static String getModuloConsole(Connection conn, String iden_esa, String reparto, String iden_sal) throws RaltavikHttpException
  {
    String moduleConsole="";
    classModuloConsole objClassModuloConsole=null;
    try
    {
      objClassModuloConsole=new classModuloConsole(conn, iden_esa, reparto, iden_sal);
      objClassModuloConsole.init();
      moduleConsole=objClassModuloConsole.getModulo();
    }
    catch(Exception exc)
    {
      throw new RaltavikHttpException(exc);
    }
    catch(Throwable exc)
    {
      throw new RaltavikHttpException(exc.getMessage());
    }
    return moduleConsole;
  }
  
  
  
  /**
   * Set connessione DB
   * @param new_conn Connection
   */
  private void setConn(Connection new_conn)
  {
    this.conn=new_conn;
  }
  
  /**
   * Recupera riferimento da oggetto
   * @return Connection
   */
  private Connection getConn()
  {
    return this.conn;
  }
  /**
   *  setIdenEsa
   * @param new_iden_esa String 
   */
  private void setIdenEsa(String new_iden_esa)
  {
    this.idenEsa=new_iden_esa;
  }

  /**
   *  getIdenEsa
   * @return String 
   */
  private String getIdenEsa()
  {
    return this.idenEsa;
  }
  
  /**
   * setIdenSal
   * @param new_iden_sal String
   */
  private void setIdenSal(String new_iden_sal)
  {
    this.idenSal=new_iden_sal;
  }

  /**
   * getIdenSal
   * @return String
   */
  private String getIdenSal()
  {
    return this.idenSal;
  }
  
  /**
   * setReparto
   * @param new_reparto String
   */
  private void setReparto(String new_reparto)
  {
    this.reparto=new_reparto;
  }

  /**
   * getReparto
   * @return String
   */
  private String getReparto()
  {
    return this.reparto;
  }
  
  /**
   * setModulo
   * @param new_moduloConsole String
   */
  private void setModulo(String new_moduloConsole)
  {
    this.moduloConsole=new_moduloConsole;
  }

  /**
   * getModulo
   * @return String
   */
  public String getModulo()
  {
    return this.moduloConsole;
  }
  
  // ================================ Property XSLT_4_WRITING ====================================
  /**
   * set XSLT_4_WRITING
   * @param strXSLT_4_WRITING String
   */
  private void setXSLT_4_WRITING(String strXSLT_4_WRITING)
  {
      this.XSLT_4_WRITING=strXSLT_4_WRITING;
  }
  
  /**
   * get XSLT_4_WRITING
   * @return String
   */
  public String getXSLT_4_WRITING()
  {
      
      return this.XSLT_4_WRITING;
  }
  
  /**
   * get XSLT_4_WRITING_TXT
   * @return String
   */
  public String getXSLT_4_WRITING_TXT()
  {
     
      // No code in this class assigns this value, so it returns "".
      return this.XSLT_4_WRITING_TXT;
  }
  
  /**
   * set XSLT_4_WRITING_TXT
   * @param strXSLT_4_WRITING_TXT String
   */
  private void setXSLT_4_WRITING_TXT(String strXSLT_4_WRITING_TXT)
  {
      this.XSLT_4_WRITING_TXT=strXSLT_4_WRITING_TXT;
  }
}
