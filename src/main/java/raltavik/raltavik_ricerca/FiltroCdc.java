package raltavik.raltavik_ricerca;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import java.util.ArrayList;

/**
 * Builds an extra SQL condition that limits results to the departments tied to the user.
 */
public final class FiltroCdc{

// Ritorna la stringa relativa al filtro per il cdc
public static String foundCdc( baseUser bu)throws RaltavikHttpException {

try{

// Stays empty unless filtro_cdc is "S" and the user has at least one row in web_cdc.
String filtrocdc="";
ArrayList lista_cdc=new ArrayList(); 
String filtro= null ;

 
    // determina se il cdc deve filtrare per il reparto
 TableResultSet rs=new TableResultSet(); 
  try{
  rs.getResultSet(bu.db.getWebConnection(), "select filtro_cdc from v_globali");
  // Only the first row of v_globali is read.
  if(rs.rs.next()) filtro=rs.rs.getString("filtro_cdc");
  }finally{
  rs.close();
  }

  // controlla i dati sui reparti legati all'utente
  TableResultSet rs2=new TableResultSet(); 
  
  if("S".equalsIgnoreCase(filtro)){
  try{
  // Quotes in the login are doubled before it goes into the literal.
  rs2.getResultSet(bu.db.getWebConnection(), "select reparto from web_cdc where webuser = '"+String.valueOf(bu.login).replace("'", "''")+"'");
  while(rs2.rs.next()) lista_cdc.add(rs2.rs.getString("reparto")); 
  }finally{
  rs2.close();
  }
  }

   // costruisce la stringa relativa da utilizzare nella select
  if(lista_cdc.size()!=0){
   
  // The clause begins with " and", so it has to follow an existing WHERE. For departments A and B
  // it gives " and reparto in ('A', 'B')".
  filtrocdc=" and reparto in (";
   
   
   for(int i=0;i<lista_cdc.size();i++){
    if(i==lista_cdc.size()-1) filtrocdc+="'"+lista_cdc.get(i)+"'";
    else filtrocdc+="'"+lista_cdc.get(i)+"', ";
   }//fine del for

 filtrocdc+=")";
  }//fine del test sulla dimensione dei cdc 

 return filtrocdc; 

 
}catch(Exception ex) { ex.printStackTrace(); throw new  RaltavikHttpException(ex.getMessage());}


}  

}
