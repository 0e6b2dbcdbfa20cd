/*
 * Reads a PKCS#7 signed document (p7m), given either as DER bytes or as Base64 text. It returns
 * either the signed content or one SignInfo per signer. The constructor makes sure the
 * BouncyCastle provider is registered under "BC", since both the certificate store and the
 * signature check ask for that provider by name. Both public methods parse the input through
 * leggiP7m and wrap any failure in VSExceptionNotSignedContent. parteDN pulls single attributes
 * out of the RFC 2253 names of the certificates.
 */
package Quasania;

import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Lettura di un documento firmato in formato PKCS#7 (p7m): contenuto firmato (il pdf) e
 * informazioni sui firmatari. Il p7m puo' essere binario (DER) o codificato Base64 come
 * lo scrive SignDataP7M.toBase64.
 */
public class RetrieveSignInfo {

	public RetrieveSignInfo() {
		// The check stops a second registration when several instances are created; the provider
		// is global to the JVM.
		if (Security.getProvider("BC") == null)
			Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * Restituisce il contenuto firmato (il pdf) contenuto nel p7m.
	 */
	public byte[] GetPdfFromP7m(byte[] p7m) throws VSExceptionNotSignedContent {
		try {
			CMSSignedData signed = leggiP7m(p7m);
			// A detached signature carries no content, so it is rejected here rather than failing
			// at the cast below.
			if (signed.getSignedContent() == null)
				throw new Exception("p7m senza contenuto firmato");
			return (byte[]) signed.getSignedContent().getContent();
		} catch (Exception e) {
			throw new VSExceptionNotSignedContent(e);
		}
	}

	/**
	 * Informazioni su ogni firma del p7m: firmatario (dal certificato), validita' del
	 * certificato e verifica della firma sul contenuto.
	 */
	public SignInfo[] getSignInfo(byte[] p7m) throws VSExceptionNotSignedContent {
		ArrayList<SignInfo> lista = new ArrayList<SignInfo>();
		try {
			CMSSignedData signed = leggiP7m(p7m);
			// The certificates travel inside the p7m; each signer's certificate is looked up in
			// this store by its signer id.
			CertStore certs = signed.getCertificatesAndCRLs("Collection", "BC");
			Collection<?> signers = signed.getSignerInfos().getSigners();
			// A parse error or a store error anywhere in the loop aborts the whole call, and the
			// SignInfo entries already built are discarded.
			for (Iterator<?> it = signers.iterator(); it.hasNext();) {
				SignerInformation signer = (SignerInformation) it.next();
				SignInfo info = new SignInfo();
				// This is the OID of the digest algorithm, not a readable name.
				info.signer_signAlgName = signer.getDigestAlgOID();
				Collection<?> certList = certs.getCertificates(signer.getSID());
				// A signer whose certificate is absent is still listed, but with an error status
				// and no subject details.
				if (certList.isEmpty()) {
					info.status = SignInfo.ERROR_CANT_FIND_CA_CERT;
					info.error = "certificato del firmatario non presente";
					lista.add(info);
					continue;
				}
				X509Certificate cert = (X509Certificate) certList.iterator().next();
				info.signer = cert.getSubjectX500Principal().getName(X500Principal.RFC2253);
				info.signer_commonName = parteDN(info.signer, "CN");
				info.signer_organization = parteDN(info.signer, "O");
				info.signer_organization_unit = parteDN(info.signer, "OU");
				info.signer_state = parteDN(info.signer, "C");
				info.signer_codFisc = parteDN(cert.getSubjectX500Principal().getName(X500Principal.RFC2253,
						Collections.singletonMap("2.5.4.5", "SERIALNUMBER")), "SERIALNUMBER");
				info.CA = cert.getIssuerX500Principal().getName(X500Principal.RFC2253);
				info.CA_countrycode = parteDN(info.CA, "C");
				info.signer_id = cert.getSerialNumber().toString();
				info.signer_validFromDate = cert.getNotBefore();
				info.signer_validToDate = cert.getNotAfter();
				info.signer_certType = cert.getType();
				boolean[] keyUsage = cert.getKeyUsage();
				// In the X.509 key usage bits, index 1 is nonRepudiation; a certificate with no
				// key usage extension counts as false.
				info.signer_nonRepudiation = keyUsage != null && keyUsage.length > 1 && keyUsage[1];
				try {
					// Checked against the current time; an expired or not yet valid certificate
					// sets the status, but checking goes on.
					cert.checkValidity();
				} catch (Exception ec) {
					info.status = SignInfo.ERROR_NOT_VALID_CERT;
					info.error = ec.getMessage();
				}
				try {
					// This runs after the validity check and overwrites its status: an expired
					// certificate with a bad signature ends as ERROR_INVALID_SIGN with the error
					// "firma non valida".
					if (!signer.verify(cert, "BC")) {
						info.status = SignInfo.ERROR_INVALID_SIGN;
						info.error = "firma non valida";
					}
				} catch (Exception ev) {
					info.status = SignInfo.ERROR_INVALID_SIGN;
					info.error = ev.getMessage();
				}
				lista.add(info);
			}
		} catch (Exception e) {
			throw new VSExceptionNotSignedContent(e);
		}
		return lista.toArray(new SignInfo[lista.size()]);
	}

	/**
	 * Tries the bytes as DER first; if that parse throws, it decodes them as MIME Base64, which
	 * allows line breaks. If that also fails, the second exception reaches the caller.
	 */
	private CMSSignedData leggiP7m(byte[] p7m) throws Exception {
		try {
			return new CMSSignedData(p7m);
		} catch (Exception eDer) {
			// non e' DER: provo come testo Base64
			return new CMSSignedData(java.util.Base64.getMimeDecoder().decode(p7m));
		}
	}

	private static String parteDN(String dn, String chiave) {
		// RFC 2253 escapes a comma inside a value as "\,", so the split skips those. For example,
		// "CN=A\, B,O=Ente,C=IT" gives "CN=A\, B", "O=Ente" and "C=IT", and parteDN with "O"
		// returns "Ente".
		String[] parti = dn.split("(?<!\\\\),");
		for (int i = 0; i < parti.length; i++) {
			String p = parti[i].trim();
			// The key must be followed directly by '=', so "O" does not match "OU=..."; the match
			// ignores case, and the first hit wins.
			if (p.toUpperCase().startsWith(chiave.toUpperCase() + "="))
				return p.substring(chiave.length() + 1);
		}
		// An absent attribute gives an empty string, never null.
		return "";
	}
}
