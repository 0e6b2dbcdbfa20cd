package raltavik.a_sql;

import java.sql.Date;

/**
 * determina lo stato di lock di una riga di una qualsiasi tabella
 *
 */
public class CRowsLockData {

  public String tab_name=new String(""); //nome tabella
  public int    tab_iden=0; //identificativo della riga
  public int    ute_lock=0; //utente che tiene il lock della riga
  public String ute_session=new String(""); //session corrispondente al lock sulla riga
  public String ip=new String("");          //indirizzo ip macchina che inizializza il lock
  public String nome_host=new String("");  //nome host corrispondente all'indirizzo IP
  public Date date_lock=null;

  public CRowsLockData() {
  }

  //parametric constructor
  public CRowsLockData(String tab_name,int tab_iden,int ute_lock,String ute_session,String ip,String nome_host) {
    this.tab_name=tab_name;
    this.tab_iden=tab_iden;
    this.ute_lock=ute_lock;
    this.ute_session=ute_session;
    this.ip=ip;
    this.nome_host=nome_host;
  }

}
