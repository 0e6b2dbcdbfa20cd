/*
 * Plain holder for one REGISTRO_ESAMI row, filled by CRegistro_Esami.fillStruct: int counts, float
 * measurements and text fields, all given defaults by the constructor.
 */
package raltavik.a_sql;

/**
 * <p>Title: Registro Esami</p>
 * <p>Description: Struttura dati per registro esami</p>
 *
 */

public class CRegistro_EsamiData {

   public int iNUM_SEZIONI;
   public int iNUM_PROIEZIONI;
   public int iNUM_PROIEZ_SCARTATE;
   public float fCTDI;
   public float fDAP;
   public float fDLP;
   public float fDURATA_SCANSIONE;
   public float fSPESSORE_SEZIONI;
   public float fTMP_ESPOSIZIONE;
   public float fTMP_SCOPIA;
   public float fFLUSSO;
   public String sTOTAL_SETTORIALE;
   public String sREAZIONI_ALLERGICHE;
   public String sNOTE;
   public String sMODALITA_INIEZIONE;

  public CRegistro_EsamiData() {
    iNUM_SEZIONI=0;
    iNUM_PROIEZIONI=0;
    iNUM_PROIEZ_SCARTATE=0;
    fCTDI=0.0f;
    fDAP=0.0f;
    fDLP=0.0f;
    fDURATA_SCANSIONE=0.0f;
    fSPESSORE_SEZIONI=0.0f;
    fTMP_ESPOSIZIONE=0.0f;
    fTMP_SCOPIA=0.0f;
    fFLUSSO=0.0f;
    // Text fields start as empty strings, but fillStruct assigns null to them when the column is
    // SQL NULL, so readers must handle both.
    sTOTAL_SETTORIALE=new String("");
    sREAZIONI_ALLERGICHE=new String("");
    sNOTE=new String("");
    sMODALITA_INIEZIONE=new String("");
  }

}
