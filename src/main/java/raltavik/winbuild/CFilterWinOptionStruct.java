/*
 * Holds one option's selected flag, value and display text; a null value or text leaves the
 * empty-string default in place.
 */
package raltavik.winbuild;

class CFilterWinOptionStruct{

public boolean m_bIsSelected = false;
public String m_strValue = new String("");
public String m_strText = new String("");


public CFilterWinOptionStruct(boolean bIsSelected, String strValue, String strText){

	
	m_bIsSelected = bIsSelected;

	if(strText != null){
		
		m_strText = strText;
	}	
	
	if(strValue != null){
		
		m_strValue = strValue; 	
	}
	
}



}
