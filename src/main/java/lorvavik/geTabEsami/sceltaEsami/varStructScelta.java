/*
 * Base class that gives each selection block its own data table and column and row lists, created
 * new by the constructor and cleared or replaced by the subclasses' draw methods.
 */
package lorvavik.geTabEsami.sceltaEsami;

import raltavik.http.classDataTable;

import java.util.ArrayList;

public class varStructScelta
{
	public classDataTable		dataTable	= null;
	public ArrayList 			a_col		= null;
	public ArrayList 			a_row		= null;

	public varStructScelta()
	{
		dataTable	= new classDataTable("classDataEntryTable");
		a_col		= new ArrayList();
		a_row		= new ArrayList();
		a_col.clear();
		a_row.clear();
	}
}
