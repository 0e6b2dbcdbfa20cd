package lorvavik.geTabEsami.schedaEsame.dati;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Holds the list of exams built from a single origin exam, together with that origin. The list
 * order is the iden order used in the queries.
 */
public class gestioneDatiMultiEsame extends functionDB implements Serializable {
  /**
   * Transient fields are not serialized. setFunctionObj restores them, with the user of fObj.
   */
  private transient functionObj fObj = null;
  private transient functionStr fStr = null;
  private ArrayList aDatiEsami = null;
  private datiEsame dOrigin = null;
  private String filtro_rapporto = null;

  /**
   * Costruttore
   */
  public gestioneDatiMultiEsame(functionObj fObj) {
    super(fObj);
    this.fObj = fObj;
    fStr = new functionStr();

    init();
  }

  /**
   * inizializzazione
   */
  public void init() {
    // Clears the list and the origin. Methods that dereference dOrigin need an elab method or
    // generaOriginEsame to run first.
    aDatiEsami = new ArrayList();
    dOrigin = null;
    filtro_rapporto = new String("");
  }

  /**
   * restituisce l'identificativo numerico da usare nelle query
   */
  private static String numericIden(String value) {
    // Trims, parses as a long and reprints, so only a plain decimal integer reaches the SQL text;
    // for example " 0042 " becomes "42". Text that is not a number throws NumberFormatException
    // before any query runs.
    return String.valueOf(Long.parseLong(value.trim()));
  }

  public void elabEsami() throws Exception {
    // Builds the origin exam from the request parameters.
    datiEsame d = new datiRead(fObj).readEsame(fObj.cParam);

    elabEsami(d);
  }

  /**
   * carica i dati degli esami indicati nell'iden dell'esame di origine
   */
  public void elabEsami(datiEsame d) throws Exception {
    datiEsame element = null;
    String[] aIden = null;
    String[] aIden_TipoRegistrazione = null;

    ResultSet rs_esami = null;

      if (d != null) {
          // prende i dati originali
          dOrigin = d;
        datiRead dati = new datiRead(fObj);

        // aggiunge un carattere di separazione '*',
        // in questo modo tutti gli elementi sono inseriti in quanto
        // gli stessi sono tutti chiusi fra asterischi
        dOrigin.iden = dOrigin.iden + "*";
        // The types come from the request parameter, not from d. Because dOrigin is the caller's
        // d, both iden and tipo_registrazione of that object are changed in place.
        dOrigin.tipo_registrazione = fObj.cParam.getParam(
              "tipo_registrazione").trim() + "*";

          // String.split drops trailing empty strings, so the appended '*' never adds an element.
          // For example "12*34*" gives ["12","34"], while "12**34" gives ["12","","34"]. Empty
          // slots keep their position so they stay aligned with the types.
          aIden = dOrigin.iden.split("[*]");
          aIden_TipoRegistrazione = dOrigin.tipo_registrazione.split("[*]");

          for (int i = 0; i < aIden.length; i++) {
          if (!aIden[i].equalsIgnoreCase("")) {
            rs_esami = openRs("select * from VIEW_SCHEDA_ESAME where iden = " + 
                numericIden(aIden[i]));

            // An iden with no row in VIEW_SCHEDA_ESAME is skipped silently and adds no element, so
            // the list can be shorter than the iden string.
            if (rs_esami.next()) {
              // legge i dati
              element = dati.readEsame(rs_esami);

            if (element == null) {
                throw new Exception("Errore durante la elaborazione!");
            }
              else {
                  // caso registrazione globale
              if (aIden_TipoRegistrazione.length - 1 < i) {
                  // When there are fewer types than idens, the last type is reused. For example
                  // idens "12*34*56" with types "E" gives "E" to all three exams. With no type at all
                  // (an empty parameter) every exam gets the empty type.
                  element.tipo_registrazione = aIden_TipoRegistrazione.length == 0 ? "" : aIden_TipoRegistrazione[aIden_TipoRegistrazione.length - 1];
              }
                else {
                    element.tipo_registrazione = aIden_TipoRegistrazione[i];
                }

              // aggiungo i dati
              addEsame(element);
            }
            } // if (rs_esami.next())
            close(rs_esami);
          } // if (!aIden[i].equalsIgnoreCase("")) {
        } // for (int i=0;i<aIden.length;i++)
      } // if (d!=null) {
        else {
          throw new Exception("Dati nulli!!!");
      }
  }

  /**
   * carica gli esami e li imposta a seconda del tipo di registrazione,
   * copiando i dati dell'esame di origine
   */
  public void elabEsamiRegistrazione(datiEsame d) throws Exception {
    datiEsame element = null;
    String[] aIden = null;
    String[] aIden_TipoRegistrazione = null;

    ResultSet rs_esami = null;

      if (d != null) {
          // prende i dati originali
          dOrigin = d;
        datiRead dati = new datiRead(fObj);

          // aggiunge un carattere di separazione '*',
        // in questo modo tutti gli elementi sono inseriti in quanto
        // gli stessi sono tutti chiusi fra asterischi
        dOrigin.iden = dOrigin.iden + "*";
        dOrigin.tipo_registrazione = fObj.cParam.getParam(
              "tipo_registrazione").trim() + "*";

          aIden = dOrigin.iden.split("[*]");
          aIden_TipoRegistrazione = dOrigin.tipo_registrazione.split("[*]");

          for (int i = 0; i < aIden.length; i++) {
          if (!aIden[i].equalsIgnoreCase("")) {
            rs_esami = openRs("select * from VIEW_SCHEDA_ESAME where iden = " + 
                numericIden(aIden[i]));

            if (rs_esami.next()) {
          // legge i dati
              element = dati.readEsame(rs_esami);

            if (element == null) {
                throw new Exception("Errore durante la elaborazione!");
            }
              else {
                  // setta il tipo_registrazione (come in elabEsami, con meno tipi che iden vale l'ultimo, senza tipi il vuoto)
                element.tipo_registrazione = aIden_TipoRegistrazione.length == 0 ? "" : aIden_TipoRegistrazione[Math.min(i, aIden_TipoRegistrazione.length - 1)];

                  // setta gli altri elementi
                  if (element.tipo_registrazione.indexOf("E") >= 0) {
                  // salva le informazioni di esecuzione
                  element.stato.eseguito = new String("1");
                  element.utente.esecuzione = dOrigin.utente.esecuzione;
                }
                // 'Q' is honoured only inside a type of two or more characters. A lone "Q" leaves
                // appropriatezza unchanged, while "EQ" sets both the execution and appropriatezza
                // states.
                if (element.tipo_registrazione.length() > 1) {
                  // se necessario setta i dati per la registrazione di appropriatezza
                  if (element.tipo_registrazione.indexOf("Q") >= 0) {
                    element.stato.appropriatezza = new String("1");
                  }
                }

                // These are plain assignments, not clones. Every element shares these objects with
                // dOrigin, so a later change to one of the structures through any of them is seen
                // by all.
                element.tip_esec = dOrigin.tip_esec;
                element.provenienza = dOrigin.provenienza;

                element.onere = dOrigin.onere;
                element.numimp_numrich = dOrigin.numimp_numrich;
                element.ricetta = dOrigin.ricetta;

                element.medico_inviante = dOrigin.medico_inviante;
                element.medico_proponente = dOrigin.medico_proponente;
                element.medico_refertante = dOrigin.medico_refertante;

                element.tecnico1 = dOrigin.tecnico1;
                element.tecnico2 = dOrigin.tecnico2;
                element.infermiere1 = dOrigin.infermiere1;
                element.infermiere2 = dOrigin.infermiere2;
                element.anestesista = dOrigin.anestesista;
                element.medico_esecutore = dOrigin.medico_esecutore;
                element.medico_esecutore2 = dOrigin.medico_esecutore2;

                element.quesito = dOrigin.quesito;
                element.quadro = dOrigin.quadro;

                element.quadro_cli_cod = dOrigin.quadro_cli_cod;

                element.note = dOrigin.note;

                // aggiungo i dati
                addEsame(element);
            }
            } // if (rs_esami.next())
            close(rs_esami);
          } // if (!aIden[i].equalsIgnoreCase("")) {
        } // for (int i=0;i<aIden.length;i++)
      } // if (d!=null) {
        else {
          throw new Exception("Dati nulli!!!");
      }
  }

  /**
   * unisce gli esami in un unico esame generico: concatena iden e
   * tipo_registrazione, costruisce la lista degli esami e, se e' registrata
   * l'esecuzione, imposta l'utente e il tecnico
   */
  public datiEsame getGenericEsame() throws Exception {
    datiEsame ret = null;
    datiEsame element = null;
    ResultSet rs = null;
    String sql = new String("");


    ret = new datiEsame(false);

    int size = sizeEsami();
    for (int i = 0; i < size; i++) {
      // prende l'elemento
      element = getEsame(i);

      // controlla se e' il primo
      if (i == 0 && element != null) {
        // The first exam object itself becomes the result, not a copy. The concatenations below
        // therefore also change the first element stored in the list.
        ret = element;
        // ridefinisce a_lista per contenere tutti gli esami
          ret.esame.a_lista = new String[size][2];
        } // if (i==0 && element != null) {
        else {
          // aggiunge l'iden dell'esame
          ret.iden = ret.iden + "*" + element.iden;

          // aggiunge il tipo di registrazione
          ret.tipo_registrazione = ret.tipo_registrazione + "*" +
            element.tipo_registrazione;
      }

      // recupera la descrizione dell'esame
      sql = "select DESCR from TAB_ESA where IDEN = " +
        numericIden(element.esame.iden);
      try {
          rs = openRs(sql);

        if (rs.next()) {
          // aggiunge l'esame alla lista
          ret.esame.a_lista[i][0] = element.esame.iden;
          ret.esame.a_lista[i][1] =
            fStr.verifica_dato(rs.getString("DESCR"));
        }
      }
      catch (SqlQueryException ex) {
        // SQL errors are rethrown as a plain Exception carrying only the message. The finally
        // block still closes rs.
        throw new Exception(ex.getMessage());
      }
      catch (SQLException ex) {
        throw new Exception(ex.getMessage());
      }
      finally {
            close(rs);
      }

    }

    // se e' registrata l'esecuzione imposta l'utente e il tecnico
    if (ret.tipo_registrazione.trim().indexOf("E") >= 0) {
      if (ret.utente.esecuzione == null || 
          ret.utente.esecuzione.equalsIgnoreCase("")) {
        ret.utente.esecuzione = dOrigin.utente.esecuzione;
        // se l'utente e' un tecnico lo imposta come tecnico1
        if (bUtente.tipo.equalsIgnoreCase("T")) {
            // The technician is taken from bUtente.iden_per, not from the execution user copied
            // just above.
            ret.tecnico1.iden = String.valueOf(bUtente.iden_per);
          // legge i dati del tecnico
            rs = openRs("select DESCR, COD_DEC from TAB_PER where IDEN = " +
              ret.tecnico1.iden);
          if (rs.next()) {
              // salva la descrizione
            ret.tecnico1.descr = fStr.verifica_dato(rs.getString(
                  "DESCR"));

            // salva il codice
              ret.tecnico1.cod_dec = fStr.verifica_dato(rs.getString(
                  "COD_DEC"));
          }
            close(rs);
            rs = null;
          }
        }
      else {
          // verifica il tipo dell'utente se di tipo tecnico lo salva
          rs = openRs("select TIPO, DESCR, COD_DEC from TAB_PER where IDEN = " +
            numericIden(ret.utente.esecuzione));
        if (rs.next()) {
          if (fStr.verifica_dato(rs.getString("TIPO")).equalsIgnoreCase("T")) {
            // se il tipo e' tecnico salva i dati
            ret.tecnico1.iden = ret.utente.esecuzione;
            ret.tecnico1.descr = fStr.verifica_dato(rs.getString("DESCR"));
              ret.tecnico1.cod_dec = fStr.verifica_dato(rs.getString(
                  "COD_DEC"));
          }
        }
          close(rs);
          rs = null;
        }
    }

    return ret;
  }

  /**
   * GESTIONE DELLE PRENOTAZIONI
   */
  public void elabEsamiPrenotazione() throws Exception {
    functionConfig fConfig = null;
    datiEsame d_esami = null;
    datiRead dati = new datiRead(fObj);


    String iden = new String("");

    d_esami = new datiEsame();

 // riprenotazione
    iden = fObj.cParam.getParam("Hiden_esame");
    // An empty Hiden_esame means a new booking. Any other value is the iden of the exam being
    // rebooked.
    if (iden.equalsIgnoreCase("")) {
      // prenotazione normale
      d_esami = dati.readEsame(fObj.cParam, false);
    } // if (iden.equalsIgnoreCase(""))  {
      else {
      // carica la configurazione di riprenotazione
      fConfig = new functionConfig(fObj);
      fConfig.loadConfig("RIPRENOTAZIONE");

      // recupera l'esame precedente e lo copia
      datiEsame dEsa = dati.readEsame(fObj, iden);
        d_esami.esame = (structTabEsaEsame) dEsa.esame.clone();
        d_esami.anagrafica = (structPazEsame) dEsa.anagrafica.clone();

      // modifica i parametri
      if (fConfig.getParametro("IDEN_PRO") == null) {
          d_esami.provenienza = (structProEsame) dEsa.provenienza.clone();
      }
      else {
          // aggiorna la provenienza
          d_esami.provenienza.iden = fConfig.getParametro("IDEN_PRO");
        }

      if (fConfig.getParametro("URGENTE") == null) {
          d_esami.urgente = dEsa.urgente;
      }
      else {
          d_esami.urgente = fConfig.getParametro("URGENTE");
        }

      if (fConfig.getParametro("STATO_PAZIENTE") == null) {
          // nel caso copio lo stato paziente
          d_esami.tip_esec = dEsa.tip_esec;
      }
      else {
          d_esami.tip_esec = fConfig.getParametro("STATO_PAZIENTE");
      }

      // There is no else branch. Without MOD_DI_ACCESSO the access mode keeps the default of a new
      // datiEsame, not the previous exam's value.
      if (fConfig.getParametro("MOD_DI_ACCESSO") != null) {
          d_esami.mod_di_accesso.iden = fConfig.getParametro("MOD_DI_ACCESSO");
      }

      // deseleziona il consenso
        d_esami.flag_consenso = new String("N");

      // infine resetta lo stato
        d_esami.stato = new structStatoEsame();
        d_esami.stato.prenotato = new String("1");
      }

    // effettua la elaborazione
    elabEsamiPrenotazione(d_esami);
  }

  /**
   * Elabora gli esami per la prenotazione
   */
  public void elabEsamiPrenotazione(datiEsame d) throws Exception {
    datiEsame element = null;
    String[] aIden = null;
    String[] aPosti = null;

    ResultSet rs_esami = null;
    ResultSet rs_config = null;

    String sql = new String("");

      if (d != null) {
          // legge il dettaglio del posto
          if (!d.iden_posto.equalsIgnoreCase("")) {
            aPosti = d.iden_posto.split("[*]");

            // Only the first slot is looked up. Its date, time, area, room, machine and ward apply
            // to all exams.
            rs_config = openRs("select * from VIEW_DETTAGLIO_POSTO where IDEN = " +
              numericIden(aPosti[0]));

            if (rs_config.next()) {
              d.data.prenotazione = fStr.verifica_dato(rs_config.getString(
                  "DATA"));
              d.ora.prenotazione = fStr.verifica_dato(rs_config.getString("ORA"));

              // wasNull reports on the column read last, so it has to be evaluated after getInt.
              // Java evaluates arguments left to right, so each pair reads its own column.
              d.area.iden = fStr.verifica_dato(rs_config.getInt("IDEN_ARE"),
                  rs_config.wasNull());
              d.sala.iden = fStr.verifica_dato(rs_config.getInt("IDEN_SAL"),
                  rs_config.wasNull());
              d.macchina.iden = fStr.verifica_dato(rs_config.getInt("IDEN_MAC"),
                  rs_config.wasNull());
              d.reparto = fStr.verifica_dato(rs_config.getString("REPARTO"));

              // setta l'accettazione a quella della prenotazione
              d.data.accettazione = d.data.prenotazione;
              d.ora.accettazione = d.ora.prenotazione;

              // setta l'esecuzione a quella della prenotazione
              d.data.esecuzione = d.data.prenotazione;
              d.ora.esecuzione = d.ora.prenotazione;
            }
            else {
              // The slot is not found in the view, so scheduling data is cleared rather than left
              // from the request.
              d.data.init();
              d.ora.init();
              d.area.init();
              d.sala.init();
              d.macchina.init();

              d.reparto = new String("");
            }
            close(rs_config);
            rs_config = null;
          }

        // prende i dati originali
        dOrigin = d;

          // costruisce la query
          sql = "";
        aIden = d.esame.iden.split("[*]");
        for (int i = 0; i < aIden.length; i++) {
          if (!aIden[i].equalsIgnoreCase("")) {
              if (!sql.equalsIgnoreCase("")) {
                sql = sql + " union all ";
            }
              // UNION ALL keeps duplicates: "3*8*3" yields three rows and three exams. Empty
              // segments are skipped, so "*3**8" builds only two selects.
              sql = sql + "select IDEN, METODICA, DESCR from TAB_ESA where IDEN = " +
                numericIden(aIden[i]);
            }
          } // for (int i=0;i<aIden.length;i++) {
        if (!sql.equalsIgnoreCase("")) {
            int cont = 0;
            String sIden = new String("");

            // effettua l'esecuzione della query
          rs_esami = openRs(sql);
            while (rs_esami.next()) {
            // si crea una copia dell'elemento originale
              element = (datiEsame) d.clone();

            // salva la struttura paziente
              element.anagrafica.iden = dOrigin.anagrafica.iden;

            element.esame.iden = fStr.verifica_dato(rs_esami.getInt(
                  "IDEN"), rs_esami.wasNull());
            element.esame.a_lista = new String[1][2];
            element.esame.a_lista[0][0] =
              fStr.verifica_dato(rs_esami.getInt("IDEN"), rs_esami.wasNull());
            element.esame.a_lista[0][1] =
              fStr.verifica_dato(rs_esami.getString("DESCR"));
            element.esame.descr = fStr.verifica_dato(rs_esami.getString(
                "DESCR"));
            element.utente.prenotazione = String.valueOf(bUtente.iden_per);

            // With no slots, iden_posto stays as cloned from d.
            if (aPosti != null && aPosti.length > 0) {
              // Pairs the n-th returned row with the n-th slot of iden_posto. When slots are given
              // there must be at least one per row, or the index throws.
              element.iden_posto = aPosti[cont];
            }

              addEsame(element);

              // incrementa il contatore
              cont++;

              // aggiunge l'elemento alla stringa
              if (!sIden.equalsIgnoreCase("")) {
                sIden = sIden + "*";
            }
              sIden = sIden + fStr.verifica_dato(rs_esami.getInt("IDEN"),
                  rs_esami.wasNull());

          } // while (rs_esami.next()) {
            close(rs_esami);
          rs_esami = null;

          // setta l'identificativo salvato
          dOrigin.esame.iden = sIden;
          }
      } // if (d!=null)
        else {
          throw new Exception("Dati nulli!!!");
      }
  }

  /**
   * Restituisce l'esame di origine
   */
  public datiEsame getOriginEsame() {
    return dOrigin;
  }

  public datiEsame generaOriginEsame() throws Exception {
    dOrigin = new datiRead(fObj).readEsame(fObj.cParam, false);
    return dOrigin;
  }

  /**
   * aggiunge un elemento esame
   */
  public void addEsame(datiEsame d) {
    if (d != null) {
          aDatiEsami.add(d);
        }
      }

  /**
   * marca un esame dell'elenco come cancellato
   */
  public void removeEsame(int index) {
    datiEsame d = null;

    // prende l'elemento
    d = getEsame(index);
    // Deletion only sets the flag. Indexes stay stable, and rebuildIdenEsa leaves flagged exams
    // out.
    if (d != null) {
      // setta il flag di deleted
      d.deleted = new String("S");
      // aggiorna a_dati
      setEsame(index, d);
    }
  }

  /**
   * resetta i valori esami eliminati
   * e resetta posto, reparto, ora e data
   */
  public void restoreEsame(int index) {
    datiEsame d = null;

    // prende l'elemento
    d = getEsame(index);
    // A restored exam loses its slot, ward, date, time, area, room and machine, so it has to be
    // scheduled again.
    if (d != null) {
      // setta il flag di deleted
      d.deleted = new String("N");

      //resetta il valore di iden posto
      d.iden_posto = new String("");

      // resetta reparto, data, ora,...
      d.reparto = new String("");
      d.data.init();
      d.ora.init();
      d.area.init();
      d.sala.init();
      d.macchina.init();

      // aggiorna a_dati
      setEsame(index, d);
    }
  }

  /**
   * imposta l'esame alla posizione index
   */
  public void setEsame(int index, datiEsame d) {
    // A null d is ignored and the existing element is kept.
    if (d != null) {
      // aggiorna a_dati
        aDatiEsami.set(index, d);
    }
  }

  /**
   * imposta l'array di iden_esa originali
   */
  public void setIdenEsa(String iden) {
    // Null or empty iden leaves the origin unchanged. dOrigin must already be set.
    if (iden != null && !iden.equalsIgnoreCase("")) {
        // salva l'iden
      dOrigin.esame.iden = iden;
    }
  }

  public void setExtraDB(String ext) {
    if (ext != null) {
        // salva il valore di extra_db
      dOrigin.extra_db = ext;
    }
  }

  /**
   * ritorna un esame
   */
  public datiEsame getEsame(int index) {
    datiEsame ret = null;
    // An out-of-range index returns null instead of throwing. setEsame, by contrast, passes the
    // index straight to ArrayList.set.
    if (index >= 0 && index < aDatiEsami.size()) {
      ret = (datiEsame) aDatiEsami.get(index);
    }
    return ret;
  }

  public int sizeEsami() {
    return aDatiEsami.size();
  }

  /**
   * setta functionobj
   */
  public void setFunctionObj(functionObj fObj) {
    setObj(fObj);
    this.fObj = fObj;
    fStr = new functionStr();
  }

  /**
   * aggiorna i dati dell'esame di origine e i dati comuni di tutti gli esami
   */
  public void updateAllEsami(datiEsame d) {
    datiEsame element = null;

    if (d != null) {
        // salva il javascript
        dOrigin.js_after_load = d.js_after_load;
        dOrigin.js_first_load = d.js_first_load;

        // struttura esami
        dOrigin.esame = (structTabEsaEsame) d.esame.clone();
        dOrigin.stato = (structStatoEsame) d.stato.clone();

        // altri dati globali
        dOrigin.urgente = d.urgente;
      dOrigin.extra_db = d.extra_db;

        dOrigin.numimp_numrich = d.numimp_numrich;
        dOrigin.tip_esec = d.tip_esec;

        dOrigin.quesito = d.quesito;
        dOrigin.quadro = d.quadro;

        dOrigin.note = d.note;

      dOrigin.iden_ref = d.iden_ref;
      dOrigin.last_iden_ref = d.last_iden_ref;
      dOrigin.flag_consenso = d.flag_consenso;

      dOrigin.cod_fisc_prescrittore = d.cod_fisc_prescrittore;

      // setta la struttura del paziente
        dOrigin.anagrafica = (structPazEsame) d.anagrafica.clone();
        // setta la struttura della provenienza
        dOrigin.provenienza = (structProEsame) d.provenienza.clone();
        // esenzione
        dOrigin.esenzione = (structDatiEsame) d.esenzione.clone();

        // tecnico1
        dOrigin.tecnico1 = (structDatiEsame) d.tecnico1.clone();
        // tecnico2
        dOrigin.tecnico2 = (structDatiEsame) d.tecnico2.clone();

        // medico_proponente
        dOrigin.medico_proponente = (structDatiEsame) d.
                                   medico_proponente.clone();

          // medico inviante
        dOrigin.medico_inviante = (structDatiEsame) d.medico_inviante.
                                   clone();

          // medico refertante
        dOrigin.medico_refertante = (structDatiEsame) d.medico_refertante.
                                   clone();

          // medico esecutore
          dOrigin.medico_esecutore = (structDatiEsame) d.medico_esecutore.
                                  clone();

        // medico esecutore 2
          dOrigin.medico_esecutore2 = (structDatiEsame) d.medico_esecutore2.
                                   clone();

          // anestesista
        dOrigin.anestesista = (structDatiEsame) d.anestesista.clone();


          // infermiere1
          dOrigin.infermiere1 = (structDatiEsame) d.infermiere1.clone();

          // infermiere2
          dOrigin.infermiere2 = (structDatiEsame) d.infermiere2.clone();

          // ticket
        dOrigin.ticket = (structDatiEsame) d.ticket.clone();

        // onere
        dOrigin.onere = (structDatiEsame) d.onere.clone();

        // fascia oraria
          dOrigin.fascia_oraria = (structDatiEsame) d.fascia_oraria.clone();

          // quadro cli_cod
          dOrigin.quadro_cli_cod = (structDatiEsame) d.quadro_cli_cod.
                                  clone();

        // ricetta
        dOrigin.ricetta = (structRicettaEsame) d.ricetta.clone();

          // attributi per utente
          dOrigin.utente = (structUtenteEsame) d.utente.clone();

        // patologia
        dOrigin.patologia = (structTipoMod) d.patologia.clone();

          // tipo_med_prescrittore
          dOrigin.tipo_med_prescrittore = (structTipoMod) d.
					   tipo_med_prescrittore.
					   clone();

        // tipo modalit' prescrittive
        dOrigin.mod_prescrittiva = (structTipoMod) d.mod_prescrittiva.
          clone();

        // modalita' di accesso
        dOrigin.mod_di_accesso = (structTipoMod) d.mod_di_accesso.clone();

        // dati ricevuta esame
        dOrigin.ricevuta_esame = (structRicevutaEsame) d.ricevuta_esame.
                                clone();

        // copia i dati comuni su ogni elemento
        for (int i = 0; i < sizeEsami(); i++) {
          // prende l'elemento
          element = getEsame(i);

          if (element != null) {
            // stato
            element.stato = (structStatoEsame) d.stato.clone();

            // altri dati globali
            element.urgente = d.urgente;
          element.extra_db = d.extra_db;

            element.numimp_numrich = d.numimp_numrich;
            element.tip_esec = d.tip_esec;

            element.quesito = d.quesito;
            element.quadro = d.quadro;

            element.note = d.note;

          element.iden_ref = d.iden_ref;
          element.last_iden_ref = d.last_iden_ref;
          element.flag_consenso = d.flag_consenso;

          element.cod_fisc_prescrittore = d.cod_fisc_prescrittore;

          // i dati della struttura paziente
            element.anagrafica = (structPazEsame) d.anagrafica.clone();

          // struttura provenienza
            element.provenienza = (structProEsame) d.provenienza.clone();

            // esenzione
          element.esenzione = (structDatiEsame) d.esenzione.clone();

            // tecnico
            element.tecnico1 = (structDatiEsame) d.tecnico1.clone();
            element.tecnico2 = (structDatiEsame) d.tecnico2.clone();

            // medico
            element.medico_proponente = (structDatiEsame) d.
                                         medico_proponente.clone();
            element.medico_inviante = (structDatiEsame) d.medico_inviante.
                                       clone();
            element.medico_refertante = (structDatiEsame) d.
                                       medico_refertante.clone();

            // medico esecutore
            element.medico_esecutore = (structDatiEsame) d.medico_esecutore.
                                        clone();
            element.medico_esecutore2 = (structDatiEsame) d.medico_esecutore2.
                                        clone();

          // anestesista
          element.anestesista = (structDatiEsame) d.anestesista.clone();

          // infermiere
          element.infermiere1 = (structDatiEsame) d.infermiere1.clone();
          element.infermiere2 = (structDatiEsame) d.infermiere2.clone();

          // ticket
          element.ticket = (structDatiEsame) d.ticket.clone();

          // onere
          element.onere = (structDatiEsame) d.onere.clone();

          // fascia oraria
            element.fascia_oraria = (structDatiEsame) d.fascia_oraria.
                                     clone();

            // quadro cli_cod
            element.quadro_cli_cod = (structDatiEsame) d.quadro_cli_cod.
                                    clone();

          // ricetta
          element.ricetta = (structRicettaEsame) d.ricetta.clone();

            // utente
            element.utente = (structUtenteEsame) d.utente.clone();

            // patologia
            element.patologia = (structTipoMod) d.patologia.clone();

          // tipo_med_prescrittore
            element.tipo_med_prescrittore = (structTipoMod) d.
                                           tipo_med_prescrittore.clone();

            // tipo modalit' prescrittive
            element.mod_prescrittiva = (structTipoMod) d.mod_prescrittiva.
                                        clone();

          // modalit' di accesso
          element.mod_di_accesso = (structTipoMod) d.mod_di_accesso.clone();

          // dati ricevuta esame
          element.ricevuta_esame = (structRicevutaEsame) d.ricevuta_esame.
                                  clone();
        }
          setEsame(i, element);
        }

    }
  }

  /**
   * ricostruisce l'elenco degli esami
   */
  public void rebuildIdenEsa() {
    String iden = new String("");

    // Joins the idens of exams not flagged 'S', in list order. For example 4, 6, 9 with 6 deleted
    // gives "4*9". Every element's deleted must be non-null.
    for (int i = 0; i < sizeEsami(); i++) {
      // salva l'elemento se non e' stato cancellato
      if (!getEsame(i).deleted.equalsIgnoreCase("S")) {
          // si salva il valore dell'iden
          if (!iden.equalsIgnoreCase("")) {
            iden += "*";
        }

          // si aggiunge il valore
          iden += getEsame(i).esame.iden;
        }
      }
      // aggiorna a_dati
      dOrigin.esame.iden = iden;
    }

  /**
   * setta il filtro utilizzato per la creazione dell'esame
   * nei rapporti
   */
  public void setFiltroRapporto(String filtro) {
    filtro_rapporto = filtro;
  }

  /**
   * restituisce il filtro
   */
  public String getFiltroRapporto() {
    return filtro_rapporto;
  }
  }
