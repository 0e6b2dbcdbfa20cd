/*
 * Writes one audit row into OPS_LOG through two static overloads that differ mainly in where the
 * connection comes from: the user's data connection or a CDataBase. Both change the COpsLogData
 * they receive in place by filling defaults, trimming and truncating its fields. Both return false
 * when the operation type is anything but C, M or I. Otherwise they insert the row with a prepared
 * statement in an explicit transaction and return true after commit. Database failures are rolled
 * back and surfaced as ISQLException.
 */
package raltavik.a_sql;

import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class COpsLog
{
  /**
   * Returns false without touching the database when bu is null; fields of a non-null ops are
   * overwritten by the normalisation below.
   */
  public static boolean insertData(baseUser bu, COpsLogData ops) throws
      ISQLException
  {
    boolean retValue = false;
    Connection conConn = null;

    if (bu == null)
      return retValue;

    // A null ops is replaced by a new default object and skips the per-field checks.
    if (ops == null) {
      ops = new COpsLogData();
    }
    else {
      if (ops.m_iIDEN < -1)
        ops.m_iIDEN = -1;

      // Any ROW_ID below -1 is clamped, so -5 is stored as -1.
      if (ops.m_iROW_ID < -1)
        ops.m_iROW_ID = -1;

      if (ops.m_strOP_TYPE == null || ops.m_strOP_TYPE.compareTo("") == 0)
        ops.m_strOP_TYPE = ops.DEF_OPTYPE;

      if (ops.m_strTABLE_NAME == null || ops.m_strTABLE_NAME.compareTo("") == 0)
        ops.m_strTABLE_NAME = ops.DEF_STRING;

      if (ops.m_strUSER_ID == null || ops.m_strUSER_ID.compareTo("") == 0)
        ops.m_strUSER_ID = ops.DEF_STRING;
    }

    // Trimming runs after the defaults are filled, so " C " becomes "C", while a type made only of
    // spaces becomes "" and is rejected by the check that follows.
    ops.m_strOP_TYPE = ops.m_strOP_TYPE.trim();
    ops.m_strTABLE_NAME = ops.m_strTABLE_NAME.trim();
    ops.m_strUSER_ID = ops.m_strUSER_ID.trim();

    if (ops.m_strOP_TYPE.compareTo("C") != 0 &&
        ops.m_strOP_TYPE.compareTo("M") != 0 &&
        ops.m_strOP_TYPE.compareTo("I") != 0
    )
    {
      return retValue;
    }
    else
    {
      // A 60-character table name keeps its first 50 characters, and a user id keeps its first 30.
      if (ops.m_strTABLE_NAME.length() > 50)
        ops.m_strTABLE_NAME = ops.m_strTABLE_NAME.substring(0, 50);

      if (ops.m_strUSER_ID.length() > 30)
        ops.m_strUSER_ID = ops.m_strUSER_ID.substring(0, 30);

      PreparedStatement stmQueryExe = null;
      try {
        conConn = bu.db.getDataConnection();
        conConn.setAutoCommit(false);

        // DATE_TIME comes from the database's SYSDATE, not from the application's clock.
        String strQuery = "INSERT INTO OPS_LOG (DATE_TIME, ROW_ID, OP_TYPE, USER_ID, TABLE_NAME) VALUES(SYSDATE, ?, ?, ?, ?)";

        stmQueryExe = conConn.prepareStatement(strQuery);
        stmQueryExe.setInt(1, ops.m_iROW_ID);
        stmQueryExe.setString(2, ops.m_strOP_TYPE);
        stmQueryExe.setString(3, ops.m_strUSER_ID);
        stmQueryExe.setString(4, ops.m_strTABLE_NAME);
        stmQueryExe.executeUpdate();
        conConn.commit();
        conConn.setAutoCommit(true);

        stmQueryExe.close();
        stmQueryExe = null;
        retValue = true;
      }
      catch (Exception ex) {
        ex.printStackTrace();
        // The rollback runs before the original message is thrown as an ISQLException; if the
        // rollback itself throws an SQLException, that message is thrown instead.
        try {
          if (conConn != null) {
            conConn.rollback();
            conConn.setAutoCommit(true);
          }
          throw new ISQLException(ex.getMessage());
        }
        catch (SQLException ex1) {
          ex1.printStackTrace();
          throw new ISQLException(ex1.getMessage());
        }
      }
      finally {
        if (stmQueryExe != null) {
          try {
            stmQueryExe.close();
          }
          catch (SQLException ex2) {
            ex2.printStackTrace();
          }
        }
      }
    }

    return retValue;
  }

  /**
   * Same flow as the other overload, but the connection comes from db.getConnection() before the
   * type check, and only SQLException is caught, so other exceptions leave unwrapped.
   */
  public static boolean insertData(CDataBase db, COpsLogData ops) throws
      ISQLException
  {
    boolean retValue = false;
    Connection conConn = null;

    if (db == null)
      return retValue;

    if (ops == null) {
      ops = new COpsLogData();
    }
    else {
      if (ops.m_iIDEN < -1)
        ops.m_iIDEN = -1;

      if (ops.m_iROW_ID < -1)
        ops.m_iROW_ID = -1;

      if (ops.m_strOP_TYPE == null || ops.m_strOP_TYPE.compareTo("") == 0)
        ops.m_strOP_TYPE = ops.DEF_OPTYPE;

      if (ops.m_strTABLE_NAME == null || ops.m_strTABLE_NAME.compareTo("") == 0)
        ops.m_strTABLE_NAME = ops.DEF_STRING;

      if (ops.m_strUSER_ID == null || ops.m_strUSER_ID.compareTo("") == 0)
        ops.m_strUSER_ID = ops.DEF_STRING;
    }

    conConn = db.getConnection();
    ops.m_strOP_TYPE = ops.m_strOP_TYPE.trim();
    ops.m_strTABLE_NAME = ops.m_strTABLE_NAME.trim();
    ops.m_strUSER_ID = ops.m_strUSER_ID.trim();

    if (ops.m_strOP_TYPE.compareTo("C") != 0 &&
        ops.m_strOP_TYPE.compareTo("M") != 0 &&
        ops.m_strOP_TYPE.compareTo("I") != 0
    )
    {
      return retValue;
    }
    else
    {
      if (ops.m_strTABLE_NAME.length() > 50)
        ops.m_strTABLE_NAME = ops.m_strTABLE_NAME.substring(0, 50);

      if (ops.m_strUSER_ID.length() > 30)
        ops.m_strUSER_ID = ops.m_strUSER_ID.substring(0, 30);

      PreparedStatement stmQueryExe = null;
      try {
        conConn.setAutoCommit(false);

        String strQuery = "INSERT INTO OPS_LOG (DATE_TIME, ROW_ID, OP_TYPE, USER_ID, TABLE_NAME) VALUES(SYSDATE, ?, ?, ?, ?)";

        stmQueryExe = conConn.prepareStatement(strQuery);
        stmQueryExe.setInt(1, ops.m_iROW_ID);
        stmQueryExe.setString(2, ops.m_strOP_TYPE);
        stmQueryExe.setString(3, ops.m_strUSER_ID);
        stmQueryExe.setString(4, ops.m_strTABLE_NAME);
        stmQueryExe.executeUpdate();
        conConn.commit();
        conConn.setAutoCommit(true);

        stmQueryExe.close();
        stmQueryExe = null;
        retValue = true;
      }
      catch (SQLException ex) {
        ex.printStackTrace();
        try {
          conConn.rollback();
          conConn.setAutoCommit(true);
          throw new ISQLException(ex.getMessage());
        }
        catch (SQLException ex1) {
          ex1.printStackTrace();
          throw new ISQLException(ex1.getMessage());
        }
      }
      finally {
        if (stmQueryExe != null) {
          try {
            stmQueryExe.close();
          }
          catch (SQLException ex2) {
            ex2.printStackTrace();
          }
        }
      }
    }

    return retValue;
  }

}
