/*
 * Prints every address that the local host name resolves to on one line, 4-byte ones as dotted
 * decimal and others through getHostAddress, joined by semicolons.
 */
import java.net.InetAddress;

public class IPAddresses {
	static String hostname;
	static InetAddress[] address;
	static StringBuffer ip = new StringBuffer("IP Address(es):                   ");
	public static void main(String[] args) {
		try {
			hostname = InetAddress.getLocalHost().getHostName();
			address = InetAddress.getAllByName(hostname);
			
			for(int i = 0; i < address.length; i++) {
				byte ottetti[]=address[i].getAddress();
				if(ottetti.length == 4) {
				// Masking with 0xFF turns each signed byte into 0 to 255, so byte -64 prints as
				// 192.
				ip.append(ottetti[0] & 0xFF).append('.');
				ip.append(ottetti[1] & 0xFF).append('.');
				ip.append(ottetti[2] & 0xFF).append('.');
				ip.append(ottetti[3] & 0xFF);
				} else
					ip.append(address[i].getHostAddress());
				// No separator is added after the last address.
				if(i < (address.length ) - 1)
					ip.append("; ");
			}
			System.out.println(ip.toString());
	    }catch (Throwable e) {
	        e.printStackTrace();
	    }

	}

}
