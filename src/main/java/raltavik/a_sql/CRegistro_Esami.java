package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * <p>Title: Registro Esami</p>
 * <p>Description: Tutte le funzionalitÓ per la gestione tabella Registro Esami</p>
 *
 */
public class CRegistro_Esami {

  private ArrayList al_reg_esami=null;
  private Connection conn=null;

  public CRegistro_Esami() {
  }

  public CRegistro_Esami(Connection p_conn) {
    al_reg_esami = new ArrayList();
    conn=p_conn;
  }

  private void clearData() {
    if (al_reg_esami!=null) {
      al_reg_esami.clear();
    }
  }

  /**
   * Estrae i dati da registro esami in base alla chiave fornita (opzionale)
   * e/o una query fornita in condition.
   * @param p_idenEsame int
   * @param p_condition String
   * @return String modalitÓ query 'UPD' o 'INS'
   */
  public String loadData(int p_idenEsame, String p_condition) throws ISQLException {

    String lstrRet="INS";

    String istrCondition=new String("");
    String lstrQuery=new String("");

    //pulisce l'arraylist della struttura dati utilizzata in precedenza
    this.clearData();

    try {

      if (p_idenEsame!=0) {
        istrCondition="IDEN_ESAME = "+p_idenEsame;
      }

      if (p_condition!=null) {
        if (p_condition.trim().compareTo("")!=0) {
          if (istrCondition.compareTo("") != 0)
            istrCondition = istrCondition.concat(" AND ");

          istrCondition = istrCondition.concat(p_condition);
        }
      }

      if (istrCondition.compareTo("")!=0) {
        lstrQuery="SELECT * FROM REGISTRO_ESAMI WHERE DELETED='N' AND " + istrCondition;
      } else {
        lstrQuery = "SELECT * FROM REGISTRO_ESAMI WHERE DELETED='N'";
      }
      lstrQuery=lstrQuery.concat(" ORDER BY IDEN_ESAME");


      Statement st = conn.createStatement();
      try {
      ResultSet rs = st.executeQuery(lstrQuery);

      //scorre il resultset e aggiunge una struttura dati per ogni riga
      while (rs.next()) {
        this.fillStruct(rs);
        lstrRet="UPD";
      }

      rs.close();
      rs = null;
      } finally {
        st.close();
      }
      st = null;

    } catch (Exception lexe) {
      lexe.printStackTrace();
      throw new ISQLException(lexe.getMessage());
    }

    return lstrRet;
  }

  /**
   * Estrae i dati da registro esami in base alla chiave fornita (opzionale)
   * @param p_idenEsame int
   * @return String modalitÓ query 'UPD' o 'INS'
   */
  public String loadData(int p_idenEsame) throws ISQLException {
    return loadData(p_idenEsame,"");
  }

  /**
   * Associa un record di registro esami in una struttura dati
   * @param p_RSet ResultSet
   * @throws SQLException
   */
  private void fillStruct(ResultSet p_RSet) throws SQLException {

    CRegistro_EsamiData lobj_reg_esami = null;

    try {

      lobj_reg_esami = new CRegistro_EsamiData();

      //NUM_SEZIONI
      lobj_reg_esami.iNUM_SEZIONI=p_RSet.getInt("NUM_SEZIONI");
      if (p_RSet.wasNull()) {
        lobj_reg_esami.iNUM_SEZIONI=0;
      }

      //NUM_PROIEZIONI
      lobj_reg_esami.iNUM_PROIEZIONI=p_RSet.getInt("NUM_PROIEZIONI");
      if (p_RSet.wasNull()) {
        lobj_reg_esami.iNUM_PROIEZIONI=0;
      }

      //NUM_PROIEZ_SCARTATE
      lobj_reg_esami.iNUM_PROIEZ_SCARTATE=p_RSet.getInt("NUM_PROIEZ_SCARTATE");
      if (p_RSet.wasNull()) {
        lobj_reg_esami.iNUM_PROIEZ_SCARTATE=0;
      }

      //CTDI
      lobj_reg_esami.fCTDI=p_RSet.getFloat("CTDI");
      if (p_RSet.wasNull()) {
        lobj_reg_esami.fCTDI=0;
      }

      //DAP
      lobj_reg_esami.fDAP=p_RSet.getFloat("DAP");
      if (p_RSet.wasNull()) {
        lobj_reg_esami.fDAP=0;
      }
      //DLP
      lobj_reg_esami.fDLP=p_RSet.getFloat("DLP");
      if (p_RSet.wasNull()) {
        lobj_reg_esami.fDLP=0;
      }

      //DURATA_SCANSIONE
      lobj_reg_esami.fDURATA_SCANSIONE=p_RSet.getFloat("DURATA_SCANSIONE");
      if (p_RSet.wasNull()) {
        lobj_reg_esami.fDURATA_SCANSIONE=0;
      }
      //SPESSORE_SEZIONI
      lobj_reg_esami.fSPESSORE_SEZIONI=p_RSet.getFloat("SPESSORE_SEZIONI");
      if (p_RSet.wasNull()) {
        lobj_reg_esami.fSPESSORE_SEZIONI=0;
      }
      //TMP_ESPOSIZIONE
      lobj_reg_esami.fTMP_ESPOSIZIONE=p_RSet.getFloat("TMP_ESPOSIZIONE");
      if (p_RSet.wasNull()) {
        lobj_reg_esami.fTMP_ESPOSIZIONE=0;
      }
      //TMP_SCOPIA
      lobj_reg_esami.fTMP_SCOPIA=p_RSet.getFloat("TMP_SCOPIA");
      if (p_RSet.wasNull()) {
        lobj_reg_esami.fTMP_SCOPIA=0;
      }
      //FLUSSO
      lobj_reg_esami.fFLUSSO=p_RSet.getFloat("FLUSSO");
      if (p_RSet.wasNull()) {
        lobj_reg_esami.fFLUSSO=0;
      }
      //TOTAL_SETTORIALE
      lobj_reg_esami.sTOTAL_SETTORIALE=p_RSet.getString("TOTAL_SETTORIALE");
      if (!p_RSet.wasNull()) {
        lobj_reg_esami.sTOTAL_SETTORIALE=lobj_reg_esami.sTOTAL_SETTORIALE.trim();
      }
      //REAZIONI_ALLERGICHE
      lobj_reg_esami.sREAZIONI_ALLERGICHE=p_RSet.getString("REAZIONI_ALLERGICHE");
      if (!p_RSet.wasNull()) {
        lobj_reg_esami.sREAZIONI_ALLERGICHE=lobj_reg_esami.sREAZIONI_ALLERGICHE.trim();
      }
      //NOTE
      lobj_reg_esami.sNOTE=p_RSet.getString("NOTE");
      if (!p_RSet.wasNull()) {
        lobj_reg_esami.sNOTE=lobj_reg_esami.sNOTE.trim();
      }
      //MODALITA_INIEZIONE
      lobj_reg_esami.sMODALITA_INIEZIONE=p_RSet.getString("MODALITA_INIEZIONE");
      if (!p_RSet.wasNull()) {
        lobj_reg_esami.sMODALITA_INIEZIONE=lobj_reg_esami.sMODALITA_INIEZIONE.trim();
      }

      al_reg_esami.add(lobj_reg_esami);

    }
    catch (SQLException lSqlE) {
      lSqlE.printStackTrace();
      throw lSqlE;
    }

    lobj_reg_esami=null;

  }

  public CRegistro_EsamiData getData(int p_iVal) {
    CRegistro_EsamiData lRet = null;
    if ((p_iVal>=0) && (p_iVal < al_reg_esami.size())) {
      lRet = new CRegistro_EsamiData();
      lRet = (CRegistro_EsamiData)al_reg_esami.get(p_iVal);
    }

    return lRet;
  }

  public ArrayList getData() {
    return al_reg_esami;
  }

}
