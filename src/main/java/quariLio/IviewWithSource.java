/*
 * The same row contract as Iview minus getCampoWk: named string fields plus the connection, row
 * index and wrapper info.
 */
package quariLio;

import raltavik.http.baseClass.baseWrapperInfo;

import java.sql.Connection;

public interface IviewWithSource {

	
	public String getField(String fieldName) throws QuariLioException;
	
	public void setField(String fieldName, String fieldValue) throws QuariLioException;
	
	public baseWrapperInfo getBaseInfo();
	
	public Connection getDataConnection();
	
	public int getRowIndex();
	
}
