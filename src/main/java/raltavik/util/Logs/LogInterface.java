/*
 * Logging contract used in order: set destination, set content, then write.
 */
package raltavik.util.Logs;

public interface LogInterface {
	
	public void setWhere(Object dove, String nomefile);
	public void setWhat(String cosa) throws LogException;
	public void doWrite() throws LogException;
	
}
