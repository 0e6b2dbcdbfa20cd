-- Part 5, exams: three patients, four kinds of exam, six exams in the states booked (P),
-- accepted (A), executed (E), one deleted exam and one deleted report to restore; the rooms,
-- machines, areas, provenances and the small tables of raltavik.Tabelle.

SET SCHEMA RADSQL;

INSERT INTO COMUNI (XXX_CCOM, COMUNE) VALUES ('H501', 'ROMA'), ('F205', 'MILANO');

INSERT INTO ANAG (IDEN, COGN, NOME, DATA, SESSO, COD_FISC, TESSERA_SANITARIA, ID_PAZ_DICOM, PESO, COM_NASC, DELETED) VALUES
  (1, 'VERDI', 'ANNA', '19600315', 'F', 'VRDNNA60C55H501X', 'TS0001', 'PAZ0001', 62, 'H501', 'N'),
  (2, 'BIANCHI', 'LUCA', '19751120', 'M', 'BNCLCU75S20F205Y', 'TS0002', 'PAZ0002', 80, 'F205', 'N'),
  (3, 'BIANCHI', 'LUCA', '19751120', 'M', 'BNCLCU75S20F205Y', 'TS0003', 'PAZ0003', 80, 'F205', 'N');

INSERT INTO TAB_ESA (IDEN, COD_ESA, COD_DEC, DESCR, METODICA, TIPO, BRANCA, CORPO, ATTIVO, ESAME_DI_SERVIZIO, TMP_ESA, COD_MIN, TESTO_PREPARAZIONE) VALUES
  (1, 'RXTOR', 'RXTOR', 'RX TORACE', 'R', 'M', 'RAD', 'C', 'S', 'N', 10, '87.44.1', 'Nessuna preparazione'),
  (2, 'ECOADD', 'ECOADD', 'ECOGRAFIA ADDOME', 'E', 'M', 'ECO', 'D', 'S', 'N', 20, '88.76.1', 'Digiuno da 6 ore'),
  (3, 'TCCRA', 'TCCRA', 'TC CRANIO', 'T', 'M', 'RAD', 'A', 'S', 'N', 15, '87.03', ''),
  (4, 'RXGIN', 'RXGIN', 'RX GINOCCHIO', 'R', 'M', 'RAD', 'QR', 'N', 'N', 10, '88.27', '');

INSERT INTO TAB_PRO (IDEN, COD_DEC, DESCR, INT_EST, REPARTO, ATTIVO) VALUES
  (1, 'EST', 'ESTERNI', 'E', 'RAD', 'S'),
  (2, 'MED', 'MEDICINA', 'I', 'RAD', 'S');
INSERT INTO TAB_SAL (IDEN, COD_DEC, DESCR, REPARTO, ATTIVO) VALUES (1, 'S1', 'SALA 1', 'RAD', 'S'), (2, 'S2', 'SALA ECO', 'ECO', 'S');
INSERT INTO TAB_MAC (IDEN, COD_DEC, DESCR, ATTIVO) VALUES (1, 'M1', 'TELECOMANDATO', 'S'), (2, 'M2', 'ECOGRAFO', 'S');
INSERT INTO TAB_ARE (IDEN, COD_DEC, DESCR, ATTIVO) VALUES (1, 'A1', 'AREA RX', 'S'), (2, 'A2', 'AREA ECO', 'S');

INSERT INTO TAB_PER (IDEN, DESCR, TIPO_MED, COD_DEC, TIPO, COD_FISC, ATTIVO) VALUES
  (2, 'NERI PAOLO', 'T', 'TEC01', 'T', 'NREPLA80A01H501Z', 'S'),
  (3, 'GIALLI ELENA', 'R', 'MED02', 'M', 'GLLLNE70A41H501W', 'S');

INSERT INTO TAB_SPAZ (IDEN, TIP_ESEC, DESCR, ATTIVO) VALUES (1, 1, 'DEAMBULANTE', 'S'), (2, 2, 'IN BARELLA', 'S'), (3, 3, 'IN CARROZZINA', 'N');
INSERT INTO TAB_PATOLOGIE (IDEN, COD_PATOLOGIA, DESCR, ATTIVO) VALUES (1, '001', 'DIABETE', 'S'), (2, '002', 'IPERTENSIONE', 'S');
INSERT INTO TAB_TIPO_MOD_MED (IDEN, CODICE, TIPO, COD_DEC, DESCR, ATTIVO) VALUES (1, 'CONS', 'C', 'CONS', 'CONSENSO INFORMATO', 'S'), (2, 'ANAM', 'A', 'ANAM', 'SCHEDA ANAMNESTICA', 'S');

-- STATO: P booked (position 0), A accepted (1), E executed (2); the flags PRENOTATO .. URGENTE are '0'/'1'
INSERT INTO ESAMI (IDEN, IDEN_ANAG, IDEN_ESA, IDEN_PRO, IDEN_SAL, IDEN_MAC, IDEN_ARE, NUM_PRE, DAT_PRE, ORA_PRE, DAT_ACC, ORA_ACC,
  DAT_ESA, ORA_ESA, UTE_PRE, UTE_ACC, UTE_ESE, IDEN_TEC, STATO, PRENOTATO, ACCETTATO, ESEGUITO, REFERTATO, DELETED, URGENTE, INT_EST, REPARTO, TIP_ESEC, QUESITO) VALUES
  (101, 1, 1, 1, 1, 1, 1, 5001, '20261210', '08:00', '20261216', '08:10', '20261216', '08:30', 1, 1, NULL, NULL, ' A', '0', '1', '0', '0', 'N', '0', 'E', 'RAD', 1, 'dolore toracico'),
  (102, 1, 2, 1, 2, 2, 2, 5002, '20261210', '09:00', '20261216', '09:05', '20261216', '09:20', 1, 1, 1, 2, 'PAE', '1', '1', '1', '0', 'N', '0', 'E', 'ECO', 1, 'controllo'),
  (103, 2, 3, 2, 1, 1, 1, 5003, '20261217', '10:00', NULL, NULL, '20261218', '10:00', 1, NULL, NULL, NULL, 'P', '1', '0', '0', '0', 'N', '1', 'I', 'RAD', 2, 'trauma cranico'),
  (104, 3, 1, 1, 1, 1, 1, 5004, '20261201', '11:00', '20261201', '11:05', '20261201', '11:15', 1, 1, 1, 2, 'PAE', '1', '1', '1', '0', 'N', '0', 'E', 'RAD', 1, ''),
  (105, 3, 4, 1, 1, 1, 1, 5005, '20261202', '12:00', '20261202', '12:05', '20261202', '12:15', 1, 1, 1, 2, 'PAE', '1', '1', '1', '0', 'N', '0', 'E', 'RAD', 1, ''),
  (106, 2, 1, 1, 1, 1, 1, 5006, '20261111', '08:00', '20261111', '08:05', '20261111', '08:15', 1, 1, 1, 2, 'PAE', '1', '1', '1', '1', 'S', '0', 'E', 'RAD', 1, '');

INSERT INTO REFERTI (IDEN, IDEN_ANAG, IDEN_MED, DATA_REFERTO, TESTO, FIRMATO, DELETED) VALUES
  (201, 2, 1, '20261112', 'Referto del torace cancellato', 'S', 'S'),
  (202, 1, 1, '20261216', 'Referto ecografia', 'N', 'N');
UPDATE ESAMI SET IDEN_REF = 201 WHERE IDEN = 106;

INSERT INTO TARE_ESA (IDEN_TE, IDEN, IDEN_SAL, IDEN_MAC, IDEN_ARE, DELETED) VALUES
  (1, 1, 1, 1, 1, 'N'), (2, 2, 2, 2, 2, 'N'), (3, 3, 1, 1, 1, 'N'), (4, 4, 1, 1, 1, 'N');
