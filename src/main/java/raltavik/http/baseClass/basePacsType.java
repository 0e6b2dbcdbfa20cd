/*
 * String codes for the PACS types; basePC stores one of them in basePacsObject.pacsType. Its
 * getPacsObject never assigns the Medisurf or VE code.
 */
package raltavik.http.baseClass;

/**
 * basePacsType - codici dei tipi di PACS
 */
public class basePacsType{

  public static final String strCodeMediprime="jsMEDIPRIME";
  public static final String strCodeMedisurf="jsMEDISURF";
  public static final String strCodeMim="jsMIM";
  public static final String strCodeAGFA="jsAGFA";
  public static final String strCodeVE="jsSYSTEMV_VE";  
  public static final String strCodePHILIPS="jsPHILIPS";  
  public static final String strCodeEBIT="jsDREVIEW";  
  public static final String strCodeSECTRA="jsSECTRA";




  public static void basePacsType(){}; 
  
}
