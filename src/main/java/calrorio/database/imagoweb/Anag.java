/*
 * Builds one row of an ANAG patient-data table, named ANAG unless a name is given, on Oracle or
 * SQL Server, and writes it with insert, update or update-or-insert calls. The field values live
 * in a BaseTable. Most setters pass a column name, a value and a length to it, and all database
 * writes are handed straight to it. The comune setters first look the value up in the comuni
 * table, using the connection of the same Statement, and then store the codes found there. So the
 * setters must run before any insert or update call.
 */
package calrorio.database.imagoweb;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;
import java.util.Stack;
import java.util.TreeSet;

import calrorio.database.DbException;
import calrorio.database.DbUtils;
import calrorio.database.basetables.BaseTable;
import calrorio.database.basetables.OracleTable;
import calrorio.database.basetables.SQLServerTable;
import calrorio.utils.DateUtils;

/**
 * ANAG su Oracle o SQL Server
 */
public class Anag
{
  /**
   * The BaseTable that holds the values; it is created by the constructor, and every setter and
   * database method works on it.
   */
  private BaseTable anag = null;
  /**
   * Kept so the comune lookups can reach the connection behind it.
   */
  Statement stm = null;

  /**
   * Costruzione della ANAG
   *
   * @param stm Statement corrente
   * @param do_oracle_else_sqlsvr Vero se su Oracle
   */
  public Anag(Statement stm, boolean do_oracle_else_sqlsvr)
  {
    this("ANAG", stm, do_oracle_else_sqlsvr);
  }

  /**
   * Costruzione della ANAG
   *
   * @param stm Statement corrente
   */
  public Anag(Statement stm)
  {
    // With no flag given, Oracle is the default.
    this("ANAG", stm, true);
  }

  /**
   * Costruzione della ANAG 
   *
   * @param name Nome della tabella (default = ANAG)
   * @param stm Statement corrente
   * @param do_oracle_else_sqlsvr Vero se su Oracle
   */
  public Anag(String name, Statement stm, boolean do_oracle_else_sqlsvr)
  {
    this.stm = stm;
    // The flag picks which BaseTable subclass builds the SQL for this row.
    if(do_oracle_else_sqlsvr)
      this.anag = new OracleTable(name, stm);
    else
      this.anag = new SQLServerTable(name, stm);
  }

  /**
   * Returns the same instance, not a copy, so fields set through it are part of this row.
   */
  public BaseTable getContainedTable() { return anag; }

  /**
   * True only when COGN, NOME, DATA and SESSO are all not empty and DATA has at least 8
   * characters; for example, "19800131" passes and "1980013" fails.
   */
  public boolean hasObligatoryFields()
  {
    String COGN = anag.getPropertyPreApici("COGN");
    String NOME = anag.getPropertyPreApici("NOME");
    String DATA = anag.getPropertyPreApici("DATA");
    String SESSO = anag.getPropertyPreApici("SESSO");
    if(DbUtils.isVuoto(COGN) || DbUtils.isVuoto(NOME) || DbUtils.isVuoto(DATA) || DbUtils.isVuoto(SESSO))
      return false;
    return (DATA.length() >= 8);
  }
  
  /**
   * Inserimento su DB
   *
   * @return Vero se ok
   */
  public boolean insert() throws DbException
  {
    // A plain insert of the fields set so far, with the result taken from the table.
    return anag.insert();
  }
   /**
  * Inserimento su DB
  *
  * @param updateOrInsertFields Campi da inserire
  */
 public Stack<Properties> insert(String[] updateOrInsertFields) throws DbException
 {
	 // Only the listed fields are inserted; the returned stack comes from the table.
	 return anag.insert(updateOrInsertFields);
 }

  /**
   * Aggiornamento su DB
   *
   * @param where WHERE SQL
   * @return Vero se ok
   */
  public boolean update(String where) throws DbException
  {
    return anag.update(where);
  }

  /**
   * Aggiornamento su DB
   *
   * @param where WHERE SQL
   * @param updateOrInsertFields Campi da aggiornare
   */
  public Stack<Properties> update(String where, String updateOrInsertFields[]) throws DbException
  {
    // Only the listed fields are updated on the rows matched by the where clause.
    return anag.update(where, updateOrInsertFields);
  }
  /**
   * Aggiornamento o Inserimento su DB (esegue l'aggiornamento)
   *
   * @param where WHERE SQL
   * @param updateOrInsertFields Campi da aggiornare
   */
  public Stack<Properties> updateOrInsert(String where, String[] updateOrInsertFields) throws DbException
  {
      // The call is the same as update(where, updateOrInsertFields), so no insert branch is chosen
      // here.
      return anag.update(where, updateOrInsertFields);
  }
  /**
   * Aggiornamento o Inserimento su DB.
   *
   * @param updateOrInsertFields Campi da aggiornare o inserire
   * @param updateCases Casi di aggiornamento
   */
  public Stack<Properties> updateOrInsert(String[] updateOrInsertFields, String[] updateCases) throws DbException
  {
    // The table decides between update and insert using updateCases.
    return anag.updateOrInsert(updateOrInsertFields, updateCases);
  }
  /**
   * Aggiornamento o Inserimento su DB in base ai campi inizializzati.
   *
   * @param updateOrInsertFields Campi da aggiornare o inserire
   * @param initfield Campi inizializzati
   * @param INSERT_CASES Casi di inserimento
   */
  public Stack<Properties> updateOrInsertByInitialized(String[] updateOrInsertFields, String[] initfield, TreeSet<String>[] INSERT_CASES) throws DbException
  {
    // The choice between update and insert rests on the initialized fields and the insert cases.
    return anag.updateOrInsertByInitialized(updateOrInsertFields, initfield, INSERT_CASES);
  }
  /**
   * Aggiornamento o Inserimento su DB in base ai campi inizializzati.
   *
   * @param updateOrInsertFields Campi da aggiornare o inserire
   * @param initfield Campi inizializzati
   * @param INSERT_CASES Casi di inserimento
   */
  public Stack<Properties> updateOrInsertByInitialized(String[][] updateOrInsertFields, String[] initfield, TreeSet<String>[] INSERT_CASES) throws DbException
  {
    // Same as the one above, but with one list of fields for each case.
    return anag.updateOrInsertByInitialized(updateOrInsertFields, initfield, INSERT_CASES);
  }

  public void setCOGN(String COGN) { anag.setFieldString("COGN", COGN, 30); }
  public void setNOME(String NOME) { anag.setFieldString("NOME", NOME, 15); }
  public void setSESSO(String SESSO) { 
    // Only the first character is kept, so "Maschio" becomes "M". Values other than M or F, in any
    // case, leave the field as it was, and the case is kept, so "f" is stored as "f".
    if(SESSO != null && SESSO.length() > 0) SESSO = SESSO.substring(0, 1);
    if("M".equalsIgnoreCase(SESSO) || "F".equalsIgnoreCase(SESSO)) 
      anag.setFieldString("SESSO", SESSO, 1);
  }
  public void setDATA(String DATA) { anag.setFieldString("DATA", DATA, 8); }
  /**
   * DateUtils turns the Date into a YYYYMMDD string, which fits the length 8 used by setDATA.
   */
  public void setDATA(Date DATA) { this.setDATA(DateUtils.getDateYYYYMMDD(DATA)); }
  public void setINDIR(String INDIR) { anag.setFieldString("INDIR", INDIR, 30); }
  public void setCOM_NASC(String COM_NASC, String select_field) throws DbException
  {
    // A null value skips the lookup and leaves the field as it was.
    if(COM_NASC == null) return;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      // select_field names the column to search, while the value is bound as a parameter.
      ps = stm.getConnection().prepareStatement("select XXX_CCOM from comuni where " + select_field + "=?");
      ps.setString(1, COM_NASC);
      rs = ps.executeQuery();
      // The field is set only when comuni has a matching row, and it stores that row's XXX_CCOM.
      // If nothing matches, the field stays unchanged.
      if(rs.next())
        this.setCOM_NASC_noquery(rs.getString("XXX_CCOM"));
      // Clearing rs stops finally from closing the result set again.
      rs.close();
      rs = null;
      ps.close();
    }
    catch(SQLException s)
    {
      // JDBC errors reach callers as DbException.
      throw new DbException(s);
    }
    finally
    {
      try { if(rs != null) rs.close(); } catch(SQLException e) {}
      try { if(ps != null) ps.close(); } catch(SQLException e) {}
    }
  }
  /**
   * By default the lookup is by the code itself, so only a code found in comuni is stored.
   */
  public void setCOM_NASC(String COM_NASC) throws DbException { this.setCOM_NASC(COM_NASC, "XXX_CCOM"); }
  public void setCOM_NASC_noquery(String COM_NASC) { anag.setFieldString("COM_NASC", COM_NASC, 6); }
  public void setCOM_RES_noquery(String COM_RES) { anag.setFieldString("COM_RES", COM_RES, 6); }
  public void setCOM_RES(String COM_RES, String select_field) throws DbException 
  {
    if(COM_RES == null) return;
    try
    {
      // One row fills five fields: COM_RES, PROV, CAP, CUSL and CREG.
      PreparedStatement ps = stm.getConnection().prepareStatement("select XXX_CCOM,COD_PRO,CAP,XXX_CUSL,XXX_CRGN from comuni where " + select_field + "=?");
      ps.setString(1, COM_RES);
      ResultSet rs = ps.executeQuery();
      // When no comune matches, none of the five fields changes.
      if(rs.next())
      {
        this.setCOM_RES_noquery(rs.getString("XXX_CCOM"));
        this.setPROV_noquery(rs.getString("COD_PRO"));
        this.setCAP_noquery(rs.getString("CAP"));
        this.setCUSL_noquery(rs.getString("XXX_CUSL"));
        this.setCREG_noquery(rs.getString("XXX_CRGN"));
      }
      rs.close();
      rs = null;
      ps.close();
    }
    catch(SQLException s)
    {
      // JDBC errors reach callers as DbException, as in setCOM_NASC.
      throw new DbException(s);
    }  
  }
  public void setCOM_RES(String COM_RES) throws DbException { this.setCOM_RES(COM_RES, "XXX_CCOM"); }
  public void setPROV_noquery(String PROV) { anag.setFieldString("PROV", PROV, 2); }
  public void setCAP_noquery(String CAP) { anag.setFieldString("CAP", CAP, 5); }
  public void setTEL(String TEL) { anag.setFieldString("TEL", TEL, 30); }
  /**
   * setField takes no length, unlike setFieldString.
   */
  public void setIDEN_PRF(String IDEN_PRF) { anag.setField("IDEN_PRF", IDEN_PRF); }
  /**
   * The method name says COD_REG, but the value goes into the TESSERA_SANITARIA column with length
   * 16.
   */
  public void setCOD_REG(String TESSERA_SANITARIA) { anag.setFieldString("TESSERA_SANITARIA", TESSERA_SANITARIA, 16); }
  public void setNOTE(String NOTE) { anag.setFieldString("NOTE", NOTE, 50); }
  public void setMATRICOLA(String MATRICOLA) { anag.setFieldString("MATRICOLA", MATRICOLA, 10); }
  public void setNUM_ARC(String NUM_ARC) { anag.setFieldString("NUM_ARC", NUM_ARC, 10); }
  public void setCOD_FISC(String COD_FISC) { anag.setFieldString("COD_FISC", COD_FISC, 16); }
  public void setCUSL_noquery(String CUSL) { anag.setFieldString("CUSL", CUSL, 3); }
  public void setCREG_noquery(String CREG) { anag.setFieldString("CREG", CREG, 3); }
  public void setCOD_MED(String COD_MED) { anag.setFieldString("COD_MED", COD_MED, 20); }
  public void setDATA_NULLA(String DATA_NULLA) { anag.setFieldString("DATA_NULLA", DATA_NULLA, 1); }
  public void setID_ANAGREMOTA(String ID_ANAGREMOTA) { anag.setFieldString("ID_ANAGREMOTA", ID_ANAGREMOTA, 20); }
  public void setSTATO_CARTELLA(String STATO_CARTELLA) { anag.setFieldString("STATO_CARTELLA", STATO_CARTELLA, 20); }
  public void setDATA_MORTE(String DATA_MORTE) { anag.setFieldString("DATA_MORTE", DATA_MORTE, 8); }
  /**
   * Same Date-to-YYYYMMDD conversion as setDATA(Date).
   */
  public void setDATA_MORTE(Date DATA_MORTE) { this.setDATA_MORTE(DateUtils.getDateYYYYMMDD(DATA_MORTE)); }
  public void setNOTE2(String NOTE2) { anag.setFieldString("NOTE2", NOTE2, 250); }
  public void setSTATO(String STATO) { anag.setFieldString("STATO", STATO, 5); }
  public void setDOM_CAP_noquery(String DOM_CAP) { anag.setFieldString("DOM_CAP", DOM_CAP, 5); }
  public void setDOM_PROV_noquery(String DOM_PROV) { anag.setFieldString("DOM_PROV", DOM_PROV, 2); }
  public void setDOM_INDIR(String DOM_INDIR) { anag.setFieldString("DOM_INDIR", DOM_INDIR, 30); }
  /**
   * By default the search uses the comune code column.
   */
  public void setDOM_COMUNE(String DOM_COMUNE) throws DbException  { this.setDOM_COMUNE(DOM_COMUNE, "XXX_CCOM"); }
  public void setDOM_COMUNE(String DOM_COMUNE, String search_field) throws DbException 
  {
     if(DOM_COMUNE == null) return;
    try
    {
      // One row fills DOM_COMUNE, DOM_PROV and DOM_CAP; if no row matches, all three stay as they
      // were.
      PreparedStatement ps = stm.getConnection().prepareStatement("select XXX_CCOM,COD_PRO,CAP from comuni where " + search_field + "=?");
      ps.setString(1, DOM_COMUNE);
      ResultSet rs = ps.executeQuery();
      if(rs.next())
      {
        this.setDOM_COMUNE_noquery(rs.getString("XXX_CCOM"));
        this.setDOM_PROV_noquery(rs.getString("COD_PRO"));
        this.setDOM_CAP_noquery(rs.getString("CAP"));
      }
      rs.close();
      rs = null;
      ps.close();
    }
    catch(SQLException s)
    {
      throw new DbException(s);
    }  
  }
  public void setDOM_COMUNE_noquery(String DOM_COMUNE) { anag.setFieldString("DOM_COMUNE", DOM_COMUNE, 6); }
  public void setDOM_PRESSO(String DOM_PRESSO) { anag.setFieldString("DOM_PRESSO", DOM_PRESSO, 50); }
  public void setCODICE_VIA(String CODICE_VIA) { anag.setFieldString("CODICE_VIA", CODICE_VIA, 10); }
  public void setNUM_CIVICO(String NUM_CIVICO) { anag.setFieldString("NUM_CIVICO", NUM_CIVICO, 10); }
  public void setEMAIL(String EMAIL) { anag.setFieldString("EMAIL", EMAIL, 50); }
  public void setIDEN_MED_BASE(String IDEN_MED_BASE) { anag.setField("IDEN_MED_BASE", IDEN_MED_BASE); }
  /**
   * This field goes through setFieldSN instead of setFieldString.
   */
  public void setFLAG_CONSENSO(String FLAG_CONSENSO) { anag.setFieldSN("FLAG_CONSENSO", FLAG_CONSENSO); }
  public void setREGIONE_TESSERA(String REGIONE_TESSERA) { anag.setFieldString("REGIONE_TESSERA", REGIONE_TESSERA, 3); }
  public void setINTEGRAZIONE1(String INTEGRAZIONE1) { anag.setFieldString("INTEGRAZIONE1", INTEGRAZIONE1, 50); }
  public void setIDEN_NAZIONE(String IDEN_NAZIONE) { anag.setField("IDEN_NAZIONE", IDEN_NAZIONE); }
  public void setDATA_SCAD_TESSERA(String DATA_SCAD_TESSERA) { anag.setFieldString("DATA_SCAD_TESSERA", DATA_SCAD_TESSERA, 8); }
  /**
   * Same Date-to-YYYYMMDD conversion as the other Date setters.
   */
  public void setDATA_SCAD_TESSERA(Date DATA_SCAD_TESSERA) { this.setDATA_SCAD_TESSERA(DateUtils.getDateYYYYMMDD(DATA_SCAD_TESSERA)); }
  public void setIDEN_BENEFICIARIO(String IDEN_BENEFICIARIO) { anag.setField("IDEN_BENEFICIARIO", IDEN_BENEFICIARIO); }
}
