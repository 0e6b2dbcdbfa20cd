-- Part 6, booking an exam: two areas (RX, ECO) with their machine and room, two kinds of exam
-- done there, two patients with one booked exam each, the agendas of 21 and 22/12/2026 of both
-- areas with four slots each (one taken, one suspended with a note), the time-slot worklist and
-- the home page menu entry of the booking.

SET SCHEMA RADSQL;

INSERT INTO TAB_SAL (IDEN, DESCR, REPARTO) VALUES (61, 'SALA RX PRENOTAZIONI', 'RAD'), (62, 'SALA ECO PRENOTAZIONI', 'ECO');
INSERT INTO TAB_MAC (IDEN, DESCR, IDEN_SAL) VALUES (61, 'TELECOMANDATO P', 61), (62, 'ECOGRAFO P', 62);
INSERT INTO TAB_ARE (IDEN, DESCR, IDEN_MAC, PRENOTABILE) VALUES (61, 'AREA RX PRENOTAZIONI', 61, 'S'), (62, 'AREA ECO PRENOTAZIONI', 62, 'S');
INSERT INTO TAB_ESA (IDEN, DESCR, METODICA) VALUES (61, 'RX TORACE PA', 'R'), (62, 'ECOGRAFIA TIROIDE', 'E');
INSERT INTO TARE_ESA (IDEN_TE, IDEN, IDEN_SAL, IDEN_MAC, IDEN_ARE, DELETED) VALUES (61, 61, 61, 61, 61, 'N'), (62, 62, 62, 62, 62, 'N');

INSERT INTO ANAG (IDEN, COGN, NOME, DATA, COD_FISC) VALUES
  (61, 'GIALLO', 'MARCO', '19700101', 'GLLMRC70A01H501A'),
  (62, 'AZZURRI', 'LUISA', '19851010', 'ZZRLSU85R50H501B');

INSERT INTO ESAMI (IDEN, IDEN_ANAG, IDEN_ESA, IDEN_ARE, IDEN_SAL, IDEN_MAC, REPARTO, DAT_PRE, ORA_PRE, DAT_ESA, ORA_ESA,
    PRENOTATO, ACCETTATO, ESEGUITO, DELETED) VALUES
  (601, 61, 61, 61, 61, 61, 'RAD', '20261221', '08:00', '20261221', '08:00', '1', '0', '0', 'N'),
  (602, 62, 62, 62, 62, 62, 'ECO', '20261221', '08:00', '20261221', '08:00', '1', '0', '0', 'N');

INSERT INTO TAB_GIORNO_AREA (IDEN, IDEN_ARE) VALUES (61, 61), (62, 62);
INSERT INTO IMP_SALE (IDEN, IDEN_GIORNO, DATA, MINUTI_LIBERI, MAX_INTERVALLO) VALUES
  (611, 61, '20261221', 40, 40), (612, 61, '20261222', 80, 80), (621, 62, '20261221', 40, 40), (622, 62, '20261222', 80, 80);
INSERT INTO DETTAGLIO_IMP_SALE (IDEN, IDEN_IMP_SALE, ORA, FLAG_STATO, IDEN_ESAME, IDEN_ESA, NOTE, ID_NOTE) VALUES
  (6111, 611, '08:00', 'S', 601, 61, NULL, NULL), (6112, 611, '08:20', 'S', NULL, NULL, NULL, NULL),
  (6113, 611, '08:40', 'S', NULL, NULL, NULL, NULL), (6114, 611, '09:00', '2', NULL, NULL, 'Manutenzione', 6114),
  (6121, 612, '08:00', 'S', NULL, NULL, NULL, NULL), (6122, 612, '08:20', 'S', NULL, NULL, NULL, NULL),
  (6123, 612, '08:40', 'S', NULL, NULL, NULL, NULL), (6124, 612, '09:00', 'S', NULL, NULL, NULL, NULL),
  (6211, 621, '08:00', 'S', 602, 62, NULL, NULL), (6212, 621, '08:20', 'S', NULL, NULL, NULL, NULL),
  (6213, 621, '08:40', 'S', NULL, NULL, NULL, NULL), (6214, 621, '09:00', '2', NULL, NULL, 'Riunione', 6214),
  (6221, 622, '08:00', 'S', NULL, NULL, NULL, NULL), (6222, 622, '08:20', 'S', NULL, NULL, NULL, NULL),
  (6223, 622, '08:40', 'S', NULL, NULL, NULL, NULL), (6224, 622, '09:00', 'S', NULL, NULL, NULL, NULL);

SET SCHEMA IMAGOWEB;

-- the time slots of a day (prenotazioneDettaglio)
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_RIGA, CLASSE_TABELLA, TABCAMPIWK, TABATTRCAMPI, EN_ORDINA_MANUALE,
    DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR) VALUES
  ('WK_PRENOTAZIONE_ORARIO', 'IT', 'VIEW_PRENOTAZIONE_ORARIO', 'classRigaDati', 'classDataTable', 'TAB_CAMPI_WK',
   'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '500', 'N');
INSERT INTO TAB_CAMPI_WK (KEYCAMPO, TIPO_WK, LINGUA, NOMECAMPO, LABELCAMPO, LARGHEZZA, OBBLIGATORIO, ORDINE, CLASSE_CAMPO, CLASSE_TESTATA) VALUES
  ('PRENOR_ORA', 'WK_PRENOTAZIONE_ORARIO', 'IT', 'ORA', 'Ora', '10%', 'S', 1, 'classDatiTabella', 'classTestataTabella'),
  ('PRENOR_COGN', 'WK_PRENOTAZIONE_ORARIO', 'IT', 'COGN', 'Cognome', '25%', 'S', 2, 'classDatiTabella', 'classTestataTabella'),
  ('PRENOR_NOME', 'WK_PRENOTAZIONE_ORARIO', 'IT', 'NOME', 'Nome', '20%', 'S', 3, 'classDatiTabella', 'classTestataTabella'),
  ('PRENOR_ESA', 'WK_PRENOTAZIONE_ORARIO', 'IT', 'DESCR_ESA', 'Esame', '25%', 'S', 4, 'classDatiTabella', 'classTestataTabella'),
  ('PRENOR_NOTE', 'WK_PRENOTAZIONE_ORARIO', 'IT', 'NOTE', 'Note', '20%', 'S', 5, 'classDatiTabella', 'classTestataTabella');

-- the booked exams of the patient (prenotazioneRapporto)
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_RIGA, CLASSE_TABELLA, TABCAMPIWK, TABATTRCAMPI, EN_ORDINA_MANUALE,
    DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR) VALUES
  ('WK_PRENOTAZIONE_RIEPILOGO', 'IT', 'VIEW_PRENOTAZIONE_RIEPILOGO', 'classRigaDati', 'classDataTable', 'TAB_CAMPI_WK',
   'TAB_ATTR_CAMPI_WK', 'N', 'N', '500', '500', 'N');
INSERT INTO TAB_CAMPI_WK (KEYCAMPO, TIPO_WK, LINGUA, NOMECAMPO, LABELCAMPO, LARGHEZZA, OBBLIGATORIO, ORDINE, CLASSE_CAMPO, CLASSE_TESTATA) VALUES
  ('PRENRI_ESA', 'WK_PRENOTAZIONE_RIEPILOGO', 'IT', 'DESCR_ESA', 'Esame', '40%', 'S', 1, 'classDatiTabella', 'classTestataTabella'),
  ('PRENRI_DATA', 'WK_PRENOTAZIONE_RIEPILOGO', 'IT', 'DAT_PRE', 'Data', '20%', 'S', 2, 'classDatiTabella', 'classTestataTabella'),
  ('PRENRI_ORA', 'WK_PRENOTAZIONE_RIEPILOGO', 'IT', 'ORA_PRE', 'Ora', '10%', 'S', 3, 'classDatiTabella', 'classTestataTabella'),
  ('PRENRI_SALA', 'WK_PRENOTAZIONE_RIEPILOGO', 'IT', 'DESCR_SAL', 'Sala', '30%', 'S', 4, 'classDatiTabella', 'classTestataTabella');

-- labels of the booking pages (valvaLio.classJsObject.getArrayLabel)
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES
  ('PRENOTAZIONE_BAR_DIREZIONE', 'IT', 'lblSceltaEsami=Scelta esami*lblSchedaEsami=Scheda esami*lblDataOra=Data e ora*lblSceltaPaziente=Paziente'),
  ('PrenotazioneEsameOpzioni', 'IT', 'lblTitolo=Prenotazione*lblData=Dal giorno'),
  ('PrenotazioneEsameElenco', 'IT', 'lblTitolo=Esami da prenotare*lblMenu=Rimuovi esame'),
  ('PrenotazioneEsameScelta', 'IT', 'lblTitolo=Scelta degli esami*lblRegistra=Conferma'),
  ('PrenotazioneEsameRiepilogo', 'IT', 'lblTitolo=Riepilogo*lblRegistra=Registra*lblAnnulla=Annulla*lblESAME=Esame*lblSALA=Sala*lblDATA=Data*lblORA=Ora*lblCDC=Reparto'),
  ('PrenotazioneEsameRapporto', 'IT', 'lblTitoloPaziente=Paziente*lblCognome=Cognome*lblNome=Nome*lblData=Data di nascita*lblEsci=Esci'),
  ('PrenotazioneEsameCDCTestata', 'IT', 'lblTitoloCDC=Giorni liberi per reparto'),
  ('amb_PrenotazioneEsameDettaglio', 'IT', 'lblTitolo=Orari del giorno*lblIndietro=Indietro*lblSala=Sala*lblReparto=Reparto*lblArea=Area*lblStatoAgenda=Area prenotabile*lblLiberi=Solo posti liberi'),
  ('PrenotazioneEsameSospNote', 'IT', 'lblTitolo=Sospensione e note*lblRegistra=Registra*lblChiudi=Chiudi*lblDaData=Dal giorno*lblAData=Al giorno*lblDaOra=Dalle ore*lblAOra=Alle ore*lblNote=Note'),
  ('PrenotazioneRipeti', 'IT', 'lblTitolo=Ripeti esame*lblRegistra=Registra*lblChiudi=Chiudi*lblDataInizio=Dal giorno*lblDataFine=Al giorno*lblRipeti=Ripeti nel giorno*lblPartiDa=Dalle ore*lblAlterna=Ogni quanti giorni*lblOgni=Ogni*lblFino=Fino*lblOra=Alle ore*lblDurata=Per una durata di'),
  ('INS_ORARIO_PRENOTAZIONE', 'IT', 'lblInserimento=Inserimento orario*lblOrario=Orario*lblInserisci=Inserisci*lblAnnulla=Annulla');
-- the text of the error label that the booking sends to the error page (errorMsg)
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES
  ('errorMsg', 'IT', 'lblPrenotazioneRiseleziona=Nessun esame da prenotare o nessun posto libero dal giorno scelto: riselezionare');

-- home page: the booking, in the vertical menu
INSERT INTO CONFIGURA_MENU (IDEN, PROCEDURA, FUNZIONE, ORDINE, LABEL, TIPO_NODO, LINK) VALUES
  (60, 'menuVerticale', 'PRENOTAZIONE', 6, 'Prenotazione', 'V',
   'document.getElementById(''iframe_main'').src=''prenotazioneFrameMain?servlet=prenotazioneFrame&visual_bt_direzione=S'';');
