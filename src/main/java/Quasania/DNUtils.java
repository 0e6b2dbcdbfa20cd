package Quasania;

import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.X509Name;

public class DNUtils {

	 	/**
	     *  Get commonName of the distinguished name
	     *
	     * @param name X509Name object
	     * @return String containing commonName, or null if absent.
	     */
	 	public String getCommonName(X509Name name){
	 		return getDNPart(name, X509Name.CN);
	 	}
	 	
	 	/**
	     *  Get organizational unit of the distinguished name
	     *
	     * @param name X509Name object
	     * @return String containing organizational unit, or null if absent.
	     */
	 	public String getOrgUnit(X509Name name){
	 		return getDNPart(name, X509Name.OU);
	 	}
	 	
	 	/**
	     *  Get organization of the distinguished name
	     *
	     * @param name X509Name object
	     * @return String containing organization, or null if absent.
	     */
	 	public String getOrganization(X509Name name){
	 		return getDNPart(name, X509Name.O);
	 	}
	 	
	 	/**
	     *  Get locality of the distinguished name
	     *
	     * @param name X509Name object
	     * @return String containing locality, or null if absent.
	     */
	 	public String getLocality(X509Name name){
	 		return getDNPart(name, X509Name.L);
	 	}
	 	
	 	
	 	/**
	     *  Get state of the distinguished name
	     *
	     * @param name X509Name object
	     * @return String containing state, or null if absent.
	     */
	 	public String getState(X509Name name){
	 		return getDNPart(name, X509Name.ST);
	 	}
	 	
	 	
	 	/**
	     *  Get country code of the distinguished name
	     *
	     * @param name X509Name object
	     * @return String containing country code, or null if absent.
	     */
	 	public String getCountryCode(X509Name name){
	 		return getDNPart(name, X509Name.C);
	 	}
	 	
	 	
	 	/**
	     *  Get email of the distinguished name
	     *
	     * @param name X509Name object
	     * @return String containing email, or null if absent.
	     */
	 	public String getEmail(X509Name name){
	 		return getDNPart(name, X509Name.E);
	 	}
	 	
	 	/**
	     *  Get given name of the distinguished name
	     *
	     * @param name X509Name object
	     * @return String containing given name, or null if absent.
	     */
	 	public String getGivenName(X509Name name){
	 		return getDNPart(name, X509Name.GIVENNAME);
	 	}
	 	
	 	/**
	     *  Get surname of the distinguished name
	     *
	     * @param name X509Name object
	     * @return String containing surname, or null if absent.
	     */
	 	public String getSurName(X509Name name){
	 		return getDNPart(name, X509Name.SURNAME);
	 	}
	 	
	 	
	 	/**
	     *  Get serial number of the distinguished name
	     *
	     * @param name X509Name object
	     * @return String containing serial number, or null if absent.
	     */
	 	public String getSerialNumber(X509Name name){
	 		return getDNPart(name, X509Name.SN);
	 	}
	 	
	 	
	 	/**
	     *  Get DN qualifier of the distinguished name
	     *
	     * @param name X509Name object
	     * @return String containing DN qualifier, or null if absent.
	     */
	 	public String getDNQualifier(X509Name name){
	 		return getDNPart(name, X509Name.DN_QUALIFIER);
	 	}
	 	
	 	/**
	     *  Get part of dn requested 
	     *
	     * @param name X509Name object
	     * @param type OID of the requested part
	     * @return String containing the requested part, or null if absent.
	     */
	 	private String getDNPart(X509Name name,DERObjectIdentifier type){
	 		int iPosition = name.getOIDs().indexOf(type);
	 		 
	 		if (iPosition >= 0) {
	 			 return (String)name.getValues().get(iPosition) ;
	 		}
	 		return null;
	 	}
}
