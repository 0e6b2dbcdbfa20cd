/*
 * Creates CMS signatures over byte arrays with a key held on a PKCS#11 token. The constructor
 * builds an inline SunPKCS11 configuration from the library path, logs in with the PIN, picks a
 * signing certificate and prepares a SHA-1 signer. Any failure there is kept in initError and
 * leaves generator null. sign can check revocation data first and then produces signed data that
 * encapsulates the content; toBase64 turns the bytes into MIME Base64 text.
 */
package Quasania;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.CMSSignedGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;


final class SignDataP7M {
    private CMSSignedDataGenerator generator	= null;
    private X509Certificate cert				= null;
    private Exception initError				= null;

    public SignDataP7M(String PIN, String pathComponenti) {
        // The name PKCS11 makes the configured provider's name SunPKCS11-PKCS11, which sign passes
        // to generate.
        String config = "name=PKCS11\nlibrary="+pathComponenti;
      try {
    	  ByteArrayInputStream bais = new ByteArrayInputStream(config.getBytes()); 
    	
    	
      // BouncyCastle is registered so that the "BC" CertStore below can be created.
      Security.addProvider(new BouncyCastleProvider());
        // The leading "--" makes configure read this text as the configuration itself rather than
        // as a file name.
        Provider pkcs11 = Security.getProvider("SunPKCS11").configure("--" + config);
        Security.addProvider(pkcs11);
        KeyStore ks = KeyStore.getInstance("PKCS11", pkcs11); 
       Key key = null;
        // Loading with the PIN logs into the token, so later key access needs no separate
        // password, hence null in getKey.
        ks.load(null,PIN.toCharArray());  
        X509Certificate[] chain=null;
		String autenticazione="";
		//Investigation of keysstores 
		Enumeration aliases = ks.aliases();
		while (aliases.hasMoreElements()) {
			String element = (String) aliases.nextElement();
			X509Certificate tempCert=(X509Certificate)ks.getCertificate(element);
			boolean key_usage[] = tempCert.getKeyUsage();
			
			// Index 1 of the X.509 key usage array is nonRepudiation, so the first alias whose
			// certificate allows it is chosen.
			if (key_usage != null && key_usage[1]) {
				key = ks.getKey(element, null);
				cert=(X509Certificate)ks.getCertificate(element);
				break;
					}
		}
        generator = new CMSSignedDataGenerator();     
        /*
         *  test for DIGEST_SHA256 use CMSSignedGenerator.DIGEST_SHA256
         *  test for DIGEST_SHA1   use CMSSignedGenerator.DIGEST_SHA1
         *  test for DIGEST_MD5    use CMSSignedGenerator.DIGEST_MD5
         */
        generator.addSigner((PrivateKey)key, cert, CMSSignedGenerator.DIGEST_SHA1);
        
        ArrayList certList = new ArrayList(); 
        certList.add(cert); 
        CertStore certs = CertStore.getInstance("Collection", 
        		new CollectionCertStoreParameters(certList), "BC"); 
        // Embeds the signer certificate in each signature.
        generator.addCertificatesAndCRLs(certs);
        
      } catch (Exception e) {
			e.printStackTrace();
			initError	= e;
			generator 	= null;
      }
    }
    /**
     * @param arrayBytes the data for sign
     * @param checkRevocation enable/disable check revocation
     * @return CMS Signed Data
     * @throws SignException
     */
    public CMSSignedData sign(byte[] arrayBytes, boolean checkRevocation) throws SignException 
    {
    	CMSSignedData 	signData	  = null;
    	try {
    		
        	// A failed constructor surfaces here, with initError as the cause.
        	if(generator == null)
        		throw new Exception("Can't create a 'generator' for sign", initError);

        	// Any CRLInfo carrying a revocation date stops signing before the token is used.
        	if(checkRevocation) {
    			CRLS revInfos		   = new CRLS();
    			CRLInfo[] revocationInfo = revInfos.getRevocationInfos(this.cert);
    			if(revocationInfo != null) {
    				for(int icRlInfo = 0; icRlInfo < revocationInfo.length; icRlInfo++) {
    					if(revocationInfo[icRlInfo] != null)
    						if(revocationInfo[icRlInfo].revocationDate != null)
    							throw new Exception("Certificate revoked: "+revocationInfo[icRlInfo].revocationDate.toString());
    				}
    			}
        	}
        	
        	// true encapsulates arrayBytes inside the signed data.
        	signData = generator.generate(new CMSProcessableByteArray(arrayBytes), true, "SunPKCS11-PKCS11");
        	
    	}catch(Exception exeSign) {
        	signData 	  = null;
        	throw new SignException(exeSign);
    	}
    	return signData;
    }

    public String toBase64(byte[]arrBytes) {
    	// Lines are 76 characters, separated by a single \n; for example, 100 bytes give 136
    	// characters, split as 76 then 60.
    	return java.util.Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(arrBytes);
    }
 }
