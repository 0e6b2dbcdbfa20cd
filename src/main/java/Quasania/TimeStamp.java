package Quasania;

import java.security.cert.CertStore;
import java.security.cert.X509Certificate;
import java.util.Collection;

import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.jce.PrincipalUtil;
import org.bouncycastle.tsp.TimeStampToken;

/*
 * Implementa un'interfaccia per la richiesta data certa
 *
 **/
public final class TimeStamp {
    // OID Time Stamp Extension
    public static final String TimeStampOID = "1.2.840.113549.1.9.16.1.4";

    /*
     * Metodo per la richiesta di Time Stamp extension (non implementato)
     *
     * @param strURL Url del servizio di Time Stamping
     * @param signedData Oggeto CMSSignedData da sottoscrivere con il Time Stamp
     * @return sempre null
     */
    public CMSSignedData addTimeStampToSignedData(String strURL, CMSSignedData signedData) {
        return null;
    }

    /*
     * Metodo per estrarre le informazioni relative al Time Stamp
     *
     * @param ts Time Stamp
     * @return dati relativi al Time Stamp
     */
    public TimeStampInfo getTimeStampInfo(TimeStampToken ts) {
        TimeStampInfo info = new TimeStampInfo();
        try {
            info.TSPDigest = ts.getTimeStampInfo().getMessageImprintDigest();
            info.TSPDate = ts.getTimeStampInfo().getGenTime();
            CertStore certStore = ts.getCertificatesAndCRLs("Collection", "BC");
            Collection certCol = certStore.getCertificates(null);
            X509Certificate cert = (X509Certificate) certCol.iterator().next();
            info.issuer = PrincipalUtil.getIssuerX509Principal(cert).getName();
            info.subject = PrincipalUtil.getSubjectX509Principal(cert).getName();

        } catch (Exception ex) {
            ex = null;
        }
        return info;
    }
}
