/*
 * Loads the magnetic resonance appropriateness record for one or more exams from tab_app_risonanza
 * into public fields, and builds fixed option lists for three combo fields. A caller builds the
 * object with a CLogError, then calls the void method that shares the class name; being declared
 * void, it is an ordinary method, not a constructor, so it must be invoked explicitly. Callers
 * then read the public fields directly, and call proiezioni, qualita or sequenza to fill the
 * matching arr_ list.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import java.util.ArrayList;

// ------------------------------------------------------------
// 
// Questa classe raccoglie i dati relativi all'appropriatezza
// nelle esame di Risonanze Magnetiche
// 
// TAB_APP_RISONANZA
// 
// ------------------------------------------------------------
public class baseTabAppRisonanza 
{
 // database
 public float adx, altezza, asn, deltad, ed_vol, es_vol, frazione_eiezione, frequenza;
 /**
  * These floats stay 0 when no row matches, and JDBC getFloat also returns 0 for a SQL NULL
  * column, so a stored zero and a missing value look the same.
  */
 public float ispess_pp, ispess_siv, massa_ventr_sn, peso, pptd, ppts, pvdxtd;
 public float sivtd, sivts, stroke_vol, sup_corporea, vdxtd, vsntd, vsnts;
 public String tipo_esame = null;

 // combo
 public String qualita = null;
 public String proiezioni = null;
 public String sequenza = null;
 /**
  * These stay null until the builder method of the same name is called, and each call replaces the
  * list.
  */
 public ArrayList arr_qualita = null;
 public ArrayList arr_proiezioni = null;
 public ArrayList arr_sequenza = null;

 /**
  * Set only by the one-argument constructor.
  */
 private CLogError log;
 
 // CostruAppRisonanza
 public baseTabAppRisonanza()
 {
 }    
 
 // CostruAppRisonanza
 public baseTabAppRisonanza(CLogError log)
 {
  this.log = log;
  this.log.setClassName("raltavik.Appropriatezza.baseTabAppRisonanza");
 }    

 public void baseTabAppRisonanza(baseUser logged_user, String idenEsame)
 {
  TableResultSet rs = new TableResultSet();
  // Only digits and commas survive, so "12, 34" becomes "12,34", and a null id leaves the IN list
  // empty.
  String qSql = "select * from tab_app_risonanza where iden_esame in (" + (idenEsame == null ? "" : idenEsame.replaceAll("[^0-9,]", "")) + ")";
  try
  {
   rs.getResultSet(logged_user.db.getDataConnection(), qSql);
   // Only the first row is copied, even when several ids match; with no ORDER BY, the database
   // decides which row comes first.
   if (rs.rs.next())
   {
    adx = rs.rs.getFloat("adx");
    altezza = rs.rs.getFloat("altezza");
    asn = rs.rs.getFloat("asn");
    deltad = rs.rs.getFloat("deltad");
    ed_vol = rs.rs.getFloat("ed_vol");
    es_vol = rs.rs.getFloat("es_vol");
    frazione_eiezione = rs.rs.getFloat("frazione_eiezione");
    frequenza = rs.rs.getFloat("frequenza");
    ispess_pp = rs.rs.getFloat("ispess_pp");
    ispess_siv = rs.rs.getFloat("ispess_siv");
    massa_ventr_sn = rs.rs.getFloat("massa_ventr_sn");
    peso = rs.rs.getFloat("peso");
    pptd = rs.rs.getFloat("pptd");
    ppts = rs.rs.getFloat("ppts");
    pvdxtd = rs.rs.getFloat("pvdxtd");
    sivtd = rs.rs.getFloat("sivtd");
    sivts = rs.rs.getFloat("sivts");
    stroke_vol = rs.rs.getFloat("stroke_vol");
    sup_corporea = rs.rs.getFloat("sup_corporea");
    vdxtd = rs.rs.getFloat("vdxtd");
    vsntd = rs.rs.getFloat("vsntd");
    vsnts = rs.rs.getFloat("vsnts");
    proiezioni = rs.rs.getString("proiezioni");
    qualita = rs.rs.getString("qualita");
    sequenza = rs.rs.getString("sequenza");
    tipo_esame = rs.rs.getString("tipo_esame");
   }
  }
  catch(Exception ex) 
  {
   // A failure partway through the copy leaves earlier fields updated and the rest unchanged.
   ex.printStackTrace(); log.writeLog(ex.getMessage(),3);}
  finally
  {
   try { rs.close(); } catch(Exception exClose) { exClose.printStackTrace(); }
  }
 }

 public void proiezioni() 
 {
  arr_proiezioni = new ArrayList();
  arr_proiezioni.add("");
  arr_proiezioni.add("Assiale");
  arr_proiezioni.add("Assiale Obliqua");
  arr_proiezioni.add("Saggitale");
  arr_proiezioni.add("Saggitale Obliqua");
 }
 
 public void qualita() 
 {
  arr_qualita = new ArrayList();
  arr_qualita.add("");
  arr_qualita.add("Insufficiente");
  arr_qualita.add("Sufficiente");
  arr_qualita.add("Buona");
 }
 
 public void sequenza() 
 {
  arr_sequenza = new ArrayList();
  arr_sequenza.add("");
  arr_sequenza.add("SE T1");
  arr_sequenza.add("EPI");
  arr_sequenza.add("GE");
  arr_sequenza.add("FIESTA");
  arr_sequenza.add("FGRET");
 }
}
