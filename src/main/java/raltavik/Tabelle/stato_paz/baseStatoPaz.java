/*
 * Loads TIP_ESEC, DESCR and ATTIVO of one TAB_SPAZ row into public fields, which callers read
 * after loadInitValue().
 */
package raltavik.Tabelle.stato_paz;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import rendaBex.classRsUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Riga della tabella TAB_SPAZ (stati del paziente) letta per iden.
 */
public class baseStatoPaz {
  private dbConnections con=null;
  private int iden=0;

  /**
   * The fields hold 0 and "" until a matching row is read, and keep those values when no row
   * matches iden.
   */
  public int tip_esec=0;
  public String descr="";
  public String attivo="";

  public baseStatoPaz(){}

  /**
   * loadInitValue() needs this constructor. With the no-argument one, con is null and the call
   * throws RaltavikHttpException.
   */
  public baseStatoPaz(dbConnections con,int iden){
    this.con=con;
    this.iden=iden;
  }

  public void loadInitValue() throws RaltavikHttpException{
    PreparedStatement st=null;
    ResultSet rs=null;
    try{
      classRsUtil r=new classRsUtil();
      st=con.getDataConnection().prepareStatement("SELECT TIP_ESEC, DESCR, ATTIVO FROM TAB_SPAZ WHERE IDEN = ?");
      st.setInt(1,iden);
      rs=st.executeQuery();
      if(rs.next()){
        // getInt maps SQL NULL to 0, so a null TIP_ESEC cannot be told apart from a stored 0.
        tip_esec=rs.getInt("TIP_ESEC");
        descr=r.returnStringFromRs(rs,"DESCR");
        attivo=r.returnStringFromRs(rs,"ATTIVO");
      }
    }
    catch(Exception e){
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }
    finally{
      try{ if(rs!=null) rs.close(); if(st!=null) st.close(); }catch(Exception e){}
    }
  }
}
