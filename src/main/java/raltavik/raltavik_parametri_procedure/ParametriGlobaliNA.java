/*
 * Builds one hidden, collapsible section of the procedure-parameters page from a list of v_globali
 * columns. write reads the view's first row into one string per column. It then emits a header
 * whose label and button toggle the layer, followed by the layer itself with a label and an input
 * per column. The public constructor fixes the numbering columns, and subclasses pass their own
 * layer id, title id and columns.
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import rendaBex.classRsUtil;

import java.sql.ResultSet;

/**
 * Sezione a scomparsa della pagina dei parametri di procedura con i parametri globali della
 * numerazione d'archivio. Le altre sezioni di parametri globali la estendono indicando il proprio
 * layer, il titolo e le colonne di v_globali da mostrare: per ogni colonna una riga con la label
 * (id = nome della colonna) e un campo di testo con lo stesso nome, valorizzato da v_globali.
 */
public class ParametriGlobaliNA {

 protected dbConnections db = null;
 private String idLayer = null;
 private String idTitolo = null;
 /**
  * Column names in display order; each also serves as the label id of its row.
  */
 private String[] colonne = null;

 public ParametriGlobaliNA(dbConnections db) {
  this(db, "div_na", "t_na", new String[] {"num_arc", "numeraz_personalizzata", "sottonumero", "separasottonumeri"});
 }

 protected ParametriGlobaliNA(dbConnections db, String idLayer, String idTitolo, String[] colonne) {
  this.db = db;
  this.idLayer = idLayer;
  this.idTitolo = idTitolo;
  this.colonne = colonne;
 }

 public String write() throws RaltavikHttpException {
  TableResultSet tbr = null;
  String[] valori = new String[colonne.length];
  try {
   classRsUtil r = new classRsUtil();
   tbr = new TableResultSet();
   ResultSet rs = tbr.returnResultSet(db.getWebConnection(), "Select * from v_globali");
   // Only the first row is read; with no row, every value stays "".
   boolean trovato = rs.next();
   for (int i = 0; i < colonne.length; i++) {
    valori[i] = "";
    if (trovato) {
     // A column that cannot be read leaves its field empty instead of failing the whole section.
     try { valori[i] = r.returnStringFromRs(rs, colonne[i]); } catch (Exception e) { valori[i] = ""; }
    }
   }
  } catch (Exception e) {
   e.printStackTrace();
   // The class name is the runtime one, e.g.
   // raltavik.raltavik_parametri_procedure.CGestioneMagazzino.write() followed by the cause's
   // message.
   throw new RaltavikHttpException(getClass().getName() + ".write(): " + e.getMessage());
  } finally {
   // The result-set holder is closed even when reading failed; an error while closing is ignored.
   try { if (tbr != null) tbr.close(); } catch (Exception e) {}
  }

  classLabelHtmlObject label = new classLabelHtmlObject("", "", idTitolo);
  label.addAttribute("onClick", "javascript:ShowHideLayer('" + idLayer + "');");
  classTabHeaderFooter tab = new classTabHeaderFooter(label);
  // The button id is ac_ plus the layer id, e.g. ac_div_na for this section.
  tab.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('" + idLayer + "');", "ac_" + idLayer, "").toString());

  classDivHtmlObject div = new classDivHtmlObject(idLayer, "display='none'");
  classTableHtmlObject table = new classTableHtmlObject("", "classDataEntryTable");
  table.addAttribute("cols", "2");
  for (int i = 0; i < colonne.length; i++) {
   classTRHtmlObject tr = new classTRHtmlObject();
   classTDHtmlObject td = new classTDHtmlObject();
   td.addAttribute("class", "classTdLabel");
   td.addAttribute("width", "35%");
   td.appendSome(new classLabelHtmlObject("", "", colonne[i]));
   tr.appendSome(td);
   td = new classTDHtmlObject();
   td.addAttribute("class", "classTdFieldUte");
   // Uses a password input when the lower-cased name ends in pwd: LDAP_KEYSTORE_PWD becomes
   // ldap_keystore_pwd and is masked, while lingua is not.
   String tipo = colonne[i].toLowerCase().endsWith("pwd") ? "password" : "text";
   td.appendSome(new classInputHtmlObject(tipo, colonne[i].toLowerCase(), valori[i], "50", "200"));
   tr.appendSome(td);
   table.appendSome(tr);
  }
  div.appendSome(table);
  return tab.toString() + div.toString();
 }
}
