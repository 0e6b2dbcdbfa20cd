/*
 * Authenticates a user by reading the stored password for a login from the web table and comparing
 * the supplied password with it after decrypting it through a class named at run time.
 * autenticaUtente first copies its arguments into fields, then getPasswordCrypted runs the query
 * on the stored connection and controlloPwd loads the crypto class named in strTipoCrypto. Both
 * helpers read those fields, so the setters must run before them, and each call overwrites the
 * previous call's values.
 */
package rendaBex.checkUser;

import raltavik.crypto.CryptPasswordInterface;
import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.ResultSet;

public class classAutenticaUtente {
	private Connection myConn=null;//connessione al db
	private String strLogin="";
	private String strPassword="";
	private String strTipoCrypto="";
		
	public void classAutenticaUtente(){}
	
	
	public boolean autenticaUtente(Connection conn,String strLogin,String strPassword,String strTipoCrypto){
		byte[] pwdCrypted=null;
		boolean blnRet=false;
		setConnection(conn);
		setLogin(strLogin);
		setPassword(strPassword);
		setTipoCrypto(strTipoCrypto);
		// An empty login skips the lookup and returns false; an empty password or a login with no
		// row also gives false.
		if(!this.strLogin.equalsIgnoreCase("")){
			pwdCrypted=getPasswordCrypted(this.strLogin);
			if(!this.strPassword.equalsIgnoreCase("") && pwdCrypted!=null){
				blnRet=controlloPwd(this.strPassword,pwdCrypted);
			}
		}
		return blnRet;
	}
   
	  private void setLogin(String strLogin){
	    	this.strLogin=strLogin;
	    }
	    
	    private void setPassword(String strPassword){
	    	this.strPassword=strPassword;
	    }
	    private void setTipoCrypto(String strTipoCrypto){
	    	this.strTipoCrypto=strTipoCrypto;
	    }

	    private void setConnection(Connection conn){
	    	this.myConn=conn;
	    }
	    
	    private boolean controlloPwd(String pwdStandard,byte[] pwdEncrypted){
	    	CryptPasswordInterface myCpi=null;
	    	boolean blnRet=false;
	    	try{
	    		if(!strTipoCrypto.equalsIgnoreCase("")){
		    		// strTipoCrypto must be a fully qualified name of a CryptPasswordInterface
		    		// implementation with a public no-argument constructor; any failure to load,
		    		// cast or decrypt is caught and yields false.
		    		myCpi=(CryptPasswordInterface) Class.forName(strTipoCrypto).newInstance();
		    		// The comparison is case-sensitive and is made against the decrypted form of
		    		// the stored value.
		    		if(pwdStandard.equals(myCpi.deCrypt(pwdEncrypted))){
		    			blnRet=true;
		    		}
	    		}
	    	}catch(Exception e){
	    		blnRet=false;
	    	}
	    	return blnRet;
	    }
	    
	
	
	    private byte[] getPasswordCrypted(String strLogin){
	    	String sql="";
	    	TableResultSet trs=null;
	    	ResultSet rs=null;
	    	byte[] pwdB=null;
	    	try{
	    		sql="Select webuser, webpassword ";
	    		sql+="from web ";
	    		//apici raddoppiati per non alterare la query
	    		sql+="where webuser='"+strLogin.replace("'","''")+"'";
	    		trs=new TableResultSet();
	    		rs=trs.returnResultSet(myConn,sql);
	    		if(rs.next()){
	    			// Only the first matching row is used, and its string is converted to bytes
	    			// with the platform default charset; a null column value throws, is caught,
	    			// and yields null.
	    			pwdB=rs.getString("webpassword").getBytes();
	    		}else{
	    			pwdB=null;
	    		}
	    	}catch(Exception e){pwdB=null;}
	    	finally{
	    		// Each resource is closed in its own try, so a failure closing the result set
	    		// still lets the TableResultSet close.
	    		try{
	    			if(rs!=null)rs.close();
	    			rs=null;
	    		}catch(Exception ex){}
	    		try{
	    			if(trs!=null)trs.close();
	    			trs=null;
	    		}catch(Exception ex){}
	    	}//fine finally
	    	return pwdB;
	    }//fine getPasswordCrypted
	    
	    
	    	        
	    
}
