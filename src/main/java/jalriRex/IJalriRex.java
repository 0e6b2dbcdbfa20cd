package jalriRex;

/**
 * 
 * DEVE ESSERE IMPLEMENTATA DA TUTTE LE CLASSI CHE LETGGONO I PRECEDENTI DA
 * SERVER REMOTI -
 * 
 */
public interface IJalriRex {

	public String getIdAnagRemoto(String descrizioneTel , String idenAnag);
	
}
