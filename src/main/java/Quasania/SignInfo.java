/*
 * Package-private holder for one signature's status code, taken from the constants declared here,
 * plus error text and the signer's certificate, CA, date and revocation fields. status starts at
 * VALID_SIGN, strings start empty, and dates start null.
 */
package Quasania;

import java.util.Date;

public final class SignInfo {
	static final int VALID_SIGN					= 0;
	static final int ERROR_INVALID_SIGN			= 1;
	
	static final int ERROR_NOT_VALID_CA			= 2;
	static final int ERROR_CANT_FIND_CA_CERT	= 3;
	static final int ERROR_NOT_VALID_CERT		= 4;
	
	String error  		    	= "";
	int status					= VALID_SIGN;
	String CA			  		= "";
	String CA_countrycode	  	= "";
	String signer		  	 	= "";
	String signer_codFisc 		= "";
	String signer_commonName	= "";
	String signer_organization	= "";
	String signer_organization_unit	= "";
	String signer_id			= "";
	String signer_state			= "";
	boolean signer_nonRepudiation = false; 
	Date signer_validFromDate	= null;
	Date signer_validToDate		= null;
	String signer_signAlgName	= "";
	String signer_certType		= "";
	Date signer_signDate		= null;
	String signer_email			= "";
	CRLInfo[] signer_revInfos	= null; 
	Date signer_timeStampDate	= null;
}
