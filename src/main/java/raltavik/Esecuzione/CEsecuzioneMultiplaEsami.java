package raltavik.Esecuzione;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Classe per la gestione delle funzionalita' del multi-select nella servlet per la gestione della esecuzione degli esami.
 */
public class CEsecuzioneMultiplaEsami implements Serializable{

  public String iden_esami_scheda_esame = null; // identificativi degli esami appartenenti alla scheda esame selezionata 
  public String stati_scheda_esame = null;
  public ArrayList iden_esami_con_scheda_appr = null;  // lista elementi nel multiple del frame di destra.
  public ArrayList cod_scheda = null; //lista numero schede degli elementi in iden_esami_con_scheda_appr
  public ArrayList  iden_esami_stessa_scheda_appr = null; // tutti gli identificativi di tutti gli esami associati anche se appartengono a schede diverse fra loro.
  public ArrayList  cod_scheda_stessa_scheda_appr = null;
  public ArrayList iden_esami_appr = null; /* identificativi degli esami associati ad una scheda esame */
  
  
  
  /**
   * Leaves every list and string null, so callers must assign the fields before reading them.
   */
  public CEsecuzioneMultiplaEsami(){}
	
  /**
   * CEsecuzioneMultiplaEsami
   *
   * @param iden_app ArrayList 
   * @param cod_scheda ArrayList, numero scheda degli esami appartenenti alla lista iden_app
   * @param iden_esami_scheda_esame String, identificativi degli esami contenuti nella scheda esame selezionata
   * @param stati_scheda_esame String, stati delle schede di esami che hanno stessi identificativi 
   * @param iden_esami_stessa_scheda_appr ArrayList, identificativi di tutti gli esami associati, anche quelli di scheda diversa
   * @param cod_scheda_stessa_scheda_appr ArrayList, numero schede esami associati
   */
  public CEsecuzioneMultiplaEsami(ArrayList  iden_app, ArrayList cod_scheda, String iden_esami_scheda_esame, String stati_scheda_esame, ArrayList  iden_esami_stessa_scheda_appr, ArrayList  cod_scheda_stessa_scheda_appr){
    this.iden_esami_con_scheda_appr = iden_app;
    this.cod_scheda = cod_scheda;
    this.iden_esami_scheda_esame = iden_esami_scheda_esame;
    this.stati_scheda_esame = stati_scheda_esame;
    // Receives the same list as iden_esami_con_scheda_appr, so both fields share one list object
    // and a change made through one shows through the other.
    this.iden_esami_appr = iden_app;
    this.iden_esami_stessa_scheda_appr = iden_esami_stessa_scheda_appr;
    this.cod_scheda_stessa_scheda_appr = cod_scheda_stessa_scheda_appr;
  }
  
}
