package raltavik.a_sql;

import java.util.ArrayList;

public class CSqlUtil {

  /**
   * Metodo che compila la stringa di inserimento dei dati
   * @param strTabella Nome tabella su cui inserire
   * @param alColonne
   * @param alValori
   * @param alTipi
   * @return String
   */
  public static String buildInsertString(String strTabella,ArrayList alColonne,
                                         ArrayList alValori,ArrayList alTipi) {

    int lintCont=0,n=0;
    String lstrRet=null;
    String lstrColumns=new String("");
    String lstrValues=new String("");

    String lstrValueArray_tmp=null;
    String lstrTipoArray_tmp=null;

    try {

      if (alColonne.size()>0) {
        if ( (alColonne.size()==alValori.size()) && (alColonne.size()==alTipi.size()) ) {
          for (lintCont=0;lintCont<alColonne.size();lintCont++) {
            //RADDOPPIO EVENTUALI APICI
            lstrValueArray_tmp=raddoppiaApici((String)alValori.get(lintCont));
            if (lstrValueArray_tmp!=null) {
              if (lstrColumns.compareTo("")!=0) {
                lstrColumns=lstrColumns.concat(", ");
                lstrValues=lstrValues.concat(", ");
              }
              lstrColumns=lstrColumns.concat( (String)alColonne.get(lintCont));

              lstrTipoArray_tmp=(String)alTipi.get(lintCont);
              if (lstrTipoArray_tmp!=null && lstrTipoArray_tmp.compareTo("INT")==0) {
                lstrValues=lstrValues.concat(lstrValueArray_tmp);
              }
              else
              {
                lstrValues=lstrValues.concat("'"+lstrValueArray_tmp+"'");
              }
            }
          }//FINE FOR

          lstrRet=new String("INSERT INTO "+strTabella+
                             "("+lstrColumns+") VALUES("+lstrValues+")");
        }
      }
    }
    catch (Exception lExe) {
      lExe.printStackTrace();
    }
    return lstrRet;
  }


  /**
   * Metodo che compila la stringa di modifica dei dati
   * @param strTabella Nome tabella da modificare
   * @param alColonne
   * @param alValori
   * @param alTipi
   * @param strCondizioni Condizione che seleziona le righe da modificare
   * @return String
   */
  public static String buildModifyString(String strTabella,ArrayList alColonne,
                                         ArrayList alValori,ArrayList alTipi,
                                         String strCondizioni) {

    int lintCont=0,n=0;
    String lstrRet=null;

    String lstrSets=new String("");

    String lstrValueArray_tmp=null;
    String lstrTipoArray_tmp=null;

    try {

      if (alColonne.size()>0) {
        if ((alColonne.size()==alValori.size()) && (alColonne.size()==alTipi.size())) {
          for (lintCont=0;lintCont<alColonne.size();lintCont++) {
            //RADDOPPIO EVENTUALI APICI
            lstrValueArray_tmp=raddoppiaApici((String)alValori.get(lintCont));
            if (lstrValueArray_tmp!=null) {
              if (lstrSets.compareTo("")!=0) {
                lstrSets=lstrSets.concat(", ");
              }
              lstrTipoArray_tmp=(String)alTipi.get(lintCont);
              if (lstrTipoArray_tmp!=null && lstrTipoArray_tmp.compareTo("INT")==0) {
                lstrSets=lstrSets.concat( (String)alColonne.get(lintCont)+"="+lstrValueArray_tmp);
              }
              else
              {
                lstrSets=lstrSets.concat( (String)alColonne.get(lintCont)+"='"+lstrValueArray_tmp+"'");
              }
            }
          }//FINE FOR

          lstrRet=new String("UPDATE "+strTabella+" SET "+lstrSets+" "+strCondizioni);
        }
      }
    }
    catch (Exception lExe) {
      lExe.printStackTrace();
    }
    return lstrRet;
  }

  /**
   * "Raddoppia" gli apici singoli (') nella stringa passata come parametro.
   *
   * @param strDaControllare
   * @return String, null se il parametro e' null
   */
  public static String raddoppiaApici(String strDaControllare) {
    char lchrLetto;

    int lintCont,l;
    String lstrRet=null;

    if (strDaControllare!=null) {
      lstrRet=new String("");
      for (lintCont=0;lintCont<strDaControllare.length();lintCont++) {
        lchrLetto=strDaControllare.charAt(lintCont);
        if (lchrLetto=='\'') {
           lstrRet=lstrRet.concat("'");
        }
        lstrRet=lstrRet.concat(String.valueOf(lchrLetto));
      }
    }

    return lstrRet;
  }

}
