/*
 * Reads the CRL distribution point URLs from a certificate's extension. It then fetches each CRL
 * through an anonymous LDAP lookup and records the CRL's update dates, plus the revocation date if
 * the certificate is listed. getCrlDistributionPoint decodes the extension, and getDERValue
 * flattens the resulting ASN.1 tree into a list of strings. Each URL yields one CRLInfo, in the
 * same order, even when its fetch or parse fails.
 */
package Quasania;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.directory.Attribute;
import javax.naming.directory.InitialDirContext;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public final class CRLS {

	/** CRL Distribution Point OID */
	public static final String CrlDistributionPointOID = "2.5.29.31";

	/**
	 * Retrieves the revocation info from each CRL listed in the
	 * certificate's distribution points
	 */
	public CRLInfo[] getRevocationInfos(X509Certificate x509) {
		CRLInfo[] crlInfos = null;
		try {
			InputStream byteInputStream = null;
			byte[] crlToByte = null;
			InputStream crlToByteStream = null;
			InputStream crlToByteStream2 = null;
			Attribute attr = null;
			X509CRL crl = null;
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// retrieve the distributionPoint
			Object[] distPoint = getCrlDistributionPoint(x509).toArray();
			// retrieve the data of each CRL associated to the X509Certificate
			Hashtable env = new Hashtable();
			// The environment is reused on every pass; only PROVIDER_URL changes, so each context
			// binds to the current distribution point.
			env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
			env.put(Context.SECURITY_AUTHENTICATION, "none");

			// A failure before this line, such as a certificate with no distribution point
			// extension, makes the method return null rather than an empty array.
			crlInfos = new CRLInfo[distPoint.length];
			for (int i = 0; i < distPoint.length; i++) {
				crlInfos[i]=new CRLInfo();
				crlInfos[i].URL=(String) distPoint[i];
				env.put(Context.PROVIDER_URL, crlInfos[i].URL);
				try {
					InitialDirContext ctx = new InitialDirContext(env);
					try {
						// The CRL is read from the certificaterevocationlist attribute of the
						// entry the URL itself names, which is why the name passed is empty.
						attr = ctx.getAttributes("").get("certificaterevocationlist");
					} finally {
						ctx.close();
					}
					if (attr != null) {
						crlToByte = (byte[]) attr.get();
					} else {
						crlToByte = null;
					}
					// A missing or empty attribute, or bytes that do not parse as a CRL, leave
					// this entry's dates null.
					if (crlToByte != null && crlToByte.length != 0) {
						try{
							crlToByteStream2 = new ByteArrayInputStream(crlToByte);
							crl = (X509CRL) cf.generateCRL(crlToByteStream2);
							crlToByteStream2.close(); crlToByteStream2=null;
							//caricamento delle date
							crlInfos[i].actualUpdateDate=crl.getThisUpdate();
							crlInfos[i].nextUpdateDate =crl.getNextUpdate();
							if (crl.isRevoked(x509)==true){
								crlInfos[i].revocationDate=crl.getRevokedCertificate(x509).getRevocationDate();
							}
						}
						catch(Exception e1){
							crl=null;//CRL non valida
						}
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return (crlInfos);
	}



	private Vector getCrlDistributionPoint(X509Certificate x509cert)
			throws CertificateParsingException {
		try {
			// The extension value arrives wrapped in an OCTET STRING, so it is decoded twice: once
			// to unwrap the octets and once to parse the structure inside. Any failure, including
			// an absent extension, becomes a CertificateParsingException.
			byte[] bytes = x509cert.getExtensionValue(CrlDistributionPointOID);
			DEROctetString oct = (DEROctetString) (new ASN1InputStream(
					new ByteArrayInputStream(bytes)).readObject());
			bytes = oct.getOctets();
			ASN1InputStream oAsnInStream = new ASN1InputStream(
					new ByteArrayInputStream(bytes));
			DERObject derObj = oAsnInStream.readObject();
			return getDERValue(derObj);
		} catch (Exception e) {
			throw new CertificateParsingException(e.toString());
		}
	}

	/**
	 * Recursively flattens the tree. Sequences concatenate their children's results. Tagged
	 * objects that are explicit and non-empty are descended into. Other tagged objects are read as
	 * octet strings, and their bytes become one string in the platform default charset. Any other
	 * node returns null, which the sequence branch skips.
	 */
	private Vector getDERValue(DERObject derObj) {
		Vector crlDistPoint = null;
		if (derObj instanceof DERSequence) {
			crlDistPoint = new Vector();
			DERSequence derObjSeq = (DERSequence) derObj;
			Enumeration en = derObjSeq.getObjects();
			while (en.hasMoreElements()) {
				DERObject obj = (DERObject) en.nextElement();
				Vector cdp = getDERValue(obj);
				if (cdp != null)
					crlDistPoint.addAll(cdp);
			}
		} else if (derObj instanceof DERTaggedObject) {
			DERTaggedObject derTaggedObj = (DERTaggedObject) derObj;

			if (derTaggedObj.isExplicit() == true
					&& derTaggedObj.isEmpty() == false) {
				DERObject obj = derTaggedObj.getObject();
				crlDistPoint = getDERValue(obj);
			} else {
				DEROctetString str = (DEROctetString) derTaggedObj.getObject();
				String s = new String(str.getOctets());
				crlDistPoint = new Vector();
				crlDistPoint.add(s);
			}
		}
		return crlDistPoint;
	}
}
