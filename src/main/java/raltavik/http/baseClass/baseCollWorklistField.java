/*
 * Builds the list of worklist field definitions for one language. A constructor fixes the
 * connection, the filter, the sort clause and the two table names. getAllFields then reads the
 * matching rows from the field table and, for each row, loads that row's attribute rows from a
 * second table keyed by keycampo. Each row becomes a baseWorklistField whose attributi array holds
 * baseWorklistFieldAttrib objects, and the fields come back in query order in an ArrayList. Both
 * queries share the one connection, which is never closed here; only statements and result sets
 * are.
 */
package raltavik.http.baseClass;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

public class baseCollWorklistField {

    /**
     * Extra SQL condition appended as text after the fixed WHERE terms, where empty means none; it
     * must not be null because getAllFields calls equalsIgnoreCase on it.
     */
    private String filtro;
    /**
     * ORDER BY expression appended as text; empty leaves the query unsorted, and like filtro it
     * must not be null.
     */
    private String ordine;
    private String lingua;
    private String strFrom;
    private String tabAttrib;
    /**
     * Connection shared by the field query and every attribute query; this class does not close
     * it.
     */
    private java.sql.Connection connessione;

    /**
     * Takes the connection and language from the user; a SqlQueryException while getting the
     * connection is rethrown wrapped before any field is set.
     */
    public baseCollWorklistField (baseUser user, String strFrom, String filtro, String ordine)
           throws RaltavikHttpException
    {
        try{

           this.connessione = user.db.getWebConnection();
        }
        catch (SqlQueryException ex) {
          throw new RaltavikHttpException(ex);
        }

        this.filtro = filtro;
        this.ordine = ordine;
        this.lingua = user.lingua;

        // strFrom must not be null; an empty string selects the default field table.
        if (strFrom.equals("")) {
            this.strFrom = "tab_campi_wk";
        } else {
            this.strFrom = strFrom;
        }
        
        // Nothing has assigned tabAttrib yet at this point, so this constructor always ends up
        // with the default attribute table.
        if (this.tabAttrib == null || this.tabAttrib.equals("")) {
            this.tabAttrib = "tab_attr_campi_wk";
        } else {
            this.tabAttrib = this.tabAttrib;
        }
    }

    /**
     * The caller hands in the connection directly; an empty strFrom or attrib falls back to the
     * default table, and neither may be null.
     */
    public baseCollWorklistField (java.sql.Connection conn, String strFrom, String Lingua, String filtro, String ordine, String attrib)
    {
        this.connessione = conn;
        this.filtro = filtro;
        this.ordine = ordine;
        this.lingua = Lingua;

        if (strFrom.equals("")) {
            this.strFrom = "tab_campi_wk";
        } 
        else {
            this.strFrom = strFrom;
        }
        
        if (attrib.equals("")) {
            this.tabAttrib = "tab_attr_campi_wk";
        } 
        else {
            this.tabAttrib = attrib;
        }
    }

/**
 * Example: filtro "tipo_wk='A'" and ordine "ordine" with the default table give Select * from
 * tab_campi_wk WHERE lingua=? and MOSTRA_IN_AMBULATORIO='S' AND tipo_wk='A' ORDER BY ordine. A
 * failure in either query is printed and rethrown as RaltavikHttpException, so the caller gets the
 * full list or an exception.
 */
public java.util.ArrayList getAllFields()
        throws RaltavikHttpException
{
    String strWhere = "";
    String strOrderBy = "";
    String strSelectAll = "";

    java.sql.PreparedStatement psRS = null;
    java.sql.ResultSet rs = null;
    java.sql.PreparedStatement psAttr = null;
    java.sql.ResultSet rsAttr = null;
    java.util.ArrayList retArray = null;

    strWhere= " WHERE lingua=?" ;
    // Only rows flagged S here are listed, whatever the filter says.
    strWhere = strWhere + " and MOSTRA_IN_AMBULATORIO='S'";
    if (! filtro.equalsIgnoreCase("")){
        strWhere = strWhere + " AND " + filtro;
    }

    if (! ordine.equalsIgnoreCase("")){
        strOrderBy = " ORDER BY " + ordine ;
        strSelectAll ="Select * from  "  + strFrom + strWhere + strOrderBy;
    } else {
        strSelectAll ="Select * from  "  + strFrom + strWhere;
    }
    try {
        psRS = connessione.prepareStatement(strSelectAll);
        // Filter and order text add no placeholders, so lingua is always parameter 1.
        psRS.setString(1, lingua);
        rs = psRS.executeQuery();
        retArray = new java.util.ArrayList();

        classRsUtil EU = new classRsUtil();

        while (rs.next())
        {

          baseWorklistField tmpObj = null;
          String keyTmp = EU.returnStringFromRs(rs, "keycampo");
          tmpObj = new baseWorklistField(keyTmp);

          tmpObj.nomecampo = EU.returnStringFromRs(rs, "nomecampo");
          tmpObj.labelcampo = EU.returnStringFromRs(rs, "labelcampo");
          tmpObj.linkcampo = EU.returnStringFromRs(rs, "linkcampo");
          tmpObj.linktestata = EU.returnStringFromRs(rs, "linktestata");
          tmpObj.larghezza = EU.returnStringFromRs(rs, "larghezza");
          tmpObj.obbligatorio = EU.returnStringFromRs(rs, "obbligatorio");
          tmpObj.ordine = EU.returnStringFromRs(rs, "ordine");
          tmpObj.tipo_wk = EU.returnStringFromRs(rs, "tipo_wk");
          tmpObj.classe_campo = EU.returnStringFromRs(rs, "classe_campo");
          tmpObj.classe_testata = EU.returnStringFromRs(rs, "classe_testata");

          tmpObj.processClass = EU.returnStringFromRs(rs, "processClass");
          tmpObj.processClassTestata = EU.returnStringFromRs(rs, "processClass_Testata");
          tmpObj.HTML_TITLE = EU.returnStringFromRs(rs, "HTML_TITLE");

          tmpObj.padstring = EU.returnStringFromRs(rs, "padstring");
          tmpObj.maxlength = EU.returnStringFromRs(rs, "maxlength");

          // One attribute query runs per field row; a field with no attribute rows gets an empty
          // attributi array.
          String sqlAttribFields = "Select * from " + tabAttrib + " where keycampo=?";
          try {
            psAttr = connessione.prepareStatement(sqlAttribFields);
            psAttr.setString(1, tmpObj.keycampo);
            rsAttr = psAttr.executeQuery();
            java.util.Vector vTmp = new java.util.Vector();
            while (rsAttr.next())
            {
              baseWorklistFieldAttrib tmpObj2 = new baseWorklistFieldAttrib();
              tmpObj2.nome_attr = EU.returnStringFromRs(rsAttr, "nome_attr");
              tmpObj2.valore_attr = EU.returnStringFromRs(rsAttr, "valore_attr");
              tmpObj2.nome_attr_testata = EU.returnStringFromRs(rsAttr, "nome_attr_testata");
              tmpObj2.valore_attr_testata = EU.returnStringFromRs(rsAttr, "valore_attr_testata");
              vTmp.add(tmpObj2);
            }
            tmpObj.attributi = vTmp.toArray();
            // The field is added only after its attributes have loaded, so the list never holds a
            // field without its attributi.
            retArray.add(tmpObj);
          }
          catch (Exception ex) {
            RaltavikHttpException expSQ = new RaltavikHttpException(ex);
            ex.printStackTrace();
            throw expSQ;
          }
          finally {
              // Closes the per-row statement and nulls both handles before the next row; errors
              // while closing are ignored.
              try {
                if (rsAttr != null) rsAttr.close();
                rsAttr = null;
                psAttr.close();
                psAttr = null;
              }
              catch (Exception ex2) {
              }
          }
        }
    }
    catch (Exception ex) {
      RaltavikHttpException expSQ = new RaltavikHttpException(ex);
      ex.printStackTrace();
      throw expSQ;
    }
    finally {
        // Closes the field statement even after a failure; close errors are swallowed so they
        // cannot replace the exception being thrown.
        try {
          if (rs != null) rs.close();
          rs = null;
          psRS.close();
          psRS = null;
        }
        catch (Exception ex2) {

        }
    }
    return retArray;
}
}
