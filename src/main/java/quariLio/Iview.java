/*
 * Contract for one row exposed as named string fields, read and rewritten by name, along with its
 * connection, row index, wrapper info and worklist field.
 */
package quariLio;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import java.sql.Connection;

public interface Iview {

	
	public String getField(String fieldName) throws QuariLioException;
	
	public void setField(String fieldName, String fieldValue) throws QuariLioException;
	
	public baseWrapperInfo getBaseInfo();
	
	public Connection getDataConnection();
	
	public int getRowIndex();
	
	public baseWorklistField getCampoWk();
	
}
