package Quasania;

import java.util.Date;

/*
 * Classe per definire la struttura dati relativa al Time Stamp
 *
 **/
public final class TimeStampInfo {
    byte[] TSPDigest = null;
    Date TSPDate = null;
    String issuer = null;
    String subject = null;
}
