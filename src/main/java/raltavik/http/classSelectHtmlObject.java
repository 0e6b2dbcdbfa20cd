/*
 * Builds an HTML select list on top of the ECS Select element. Options can be added one at a time,
 * from a two-dimensional array, or through the static getPreloadedCombo builders. Those builders
 * create the list, set its id and mark the option whose value matches the chosen one.
 */
package raltavik.http;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.ecs.html.Option;
import org.apache.ecs.html.Select;

import velsaRia.logToOutputConsole;

public class classSelectHtmlObject implements IHtmlObject {
	
	Select myInput = null;
	
	public classSelectHtmlObject(String strName){
		myInput = new Select(strName);
	}

	/**
	 * nLines is passed to ECS as the number of visible rows.
	 */
	public classSelectHtmlObject(String strName, int nLines){
		myInput = new Select(strName, nLines);
	}

	public void addAttribute(String strName, String strValue) {
		myInput.addAttribute(strName,strValue);
	}

	public void addEvent(String strName, String strValue) {
		myInput.addAttribute(strName,strValue);
	}
	public void appendSome(String strH) {
		myInput.addElement(strH);
	}
	
	public void appendSome(IHtmlObject myH) {
		myInput.addElement(myH.toString());
	}

	public void setMultiple(boolean bAbilita){
		myInput.setMultiple(bAbilita);
	}
	
	public void setDisabled(boolean bAbilita){
		myInput.setDisabled(bAbilita);
	}
	/**
	 * Adds the string as raw content of the select, without wrapping it in an option element.
	 */
	public void addOption(String Text){
		myInput.addElement(Text);
	}
	public void addOption(String value, String Text){
		Option myOption = new Option(value);
		myOption.addElement(Text);
		myInput.addElement(myOption);
		myOption = null;
	}
	public void addOption(Option myOpt){
		myInput.addElement(myOpt);
	}
	
	public void addOption(String value, String testoOpt, boolean bSelected){
		Option myOption = new Option(value);
		myOption.addElement(testoOpt);
		myOption.setSelected(bSelected);
		myInput.addElement(myOption);
		myOption = null;
	}
	
	public void addOption(classOptionHtmlObject opt){
		this.appendSome(opt);
	}
	
	/**
	 * The column count comes from the first row. With 2 columns each row gives value and text.
	 * With 3, the third marks the option selected when it is S or TRUE, ignoring case, and any
	 * other count adds nothing. Any exception, such as an empty array, a null cell or a shorter
	 * row, is logged, and options added before it stay. Example: {{1, One, s}, {2, Two, N}} adds
	 * option 1 selected and option 2 not selected.
	 */
	public void addOptions(String[][] optLista){
		int r = 0;
		int c = 0;
		try{
		r = optLista.length;
		c = optLista[0].length;
		if(c>0){
		for (int i=0; i<r;i++){
		if(c==2)
				this.addOption(optLista[i][0].toString(), optLista[i][1].toString());
		if(c==3)
			if(!(optLista[i][2]).toUpperCase().equals("S")&&!(optLista[i][2]).toUpperCase().equals("TRUE"))
				this.addOption(optLista[i][0].toString(), optLista[i][1].toString(), false);
			else this.addOption(optLista[i][0].toString(), optLista[i][1].toString(), true);
			}
		}
		}catch (Exception e){
			logToOutputConsole.writeLogToSystemOutput(this,"Error adding options "); 
		}
		
	}
	
	public String toString() {
		return myInput.toString();
	}
	
	
	/**
	 * Create a new comboBox object using a hashtable with list elements
	 * @param strID id of the select, empty for none
	 * @param strName Name of the select
	 * @param hashValues Hashtable with list elements (key = value, value = text)
	 * @param strSelected value to be selected (key)
	 * @param size number of visible lines, 1 or less for a drop-down list
	 * @return classSelectHtmlObject with all elements
	 */
	public static classSelectHtmlObject getPreloadedCombo(String strID, String strName, Hashtable hashValues, String strSelected, int size) {
		classSelectHtmlObject comboBox = null;
		classOptionHtmlObject myOption = null;
		String value = "";
		String text = "";
		Enumeration en = null;
		
		if(size>1){
			comboBox = new classSelectHtmlObject(strName, size);
		}else{
			comboBox = new classSelectHtmlObject(strName);
		}
		if(!strID.equalsIgnoreCase("")) comboBox.addAttribute("id", strID);
		// Options follow Hashtable enumeration order, not insertion order; matching against
		// strSelected is exact and case-sensitive.
		en = hashValues.keys();
		while (en.hasMoreElements()){
			value = (String) en.nextElement();
			text = (String) hashValues.get(value);
			myOption = new classOptionHtmlObject(value, text);
			if(value.equals(strSelected)) myOption.setSelected(true);
			comboBox.addOption(myOption);
		}
		return comboBox;
	}

	
	public static classSelectHtmlObject getPreloadedCombo(String strID, String strName, ArrayList lista, String strSelected, int size) {
		classSelectHtmlObject comboBox = null;
		classOptionHtmlObject myOption = null;
		String value = "";
		String text = "";
		Enumeration en = null;
		
		if(size>1){
			comboBox = new classSelectHtmlObject(strName, size);
		}else{
			comboBox = new classSelectHtmlObject(strName);
		}
		if(!strID.equalsIgnoreCase("")) comboBox.addAttribute("id", strID);
		for (int i = 0; i<lista.size();i++){
			value = lista.get(i).toString().split("!@split@!")[0];
			text = lista.get(i).toString().split("!@split@!")[1];
			myOption = new classOptionHtmlObject(value, text);
			if(value.equals(strSelected)) myOption.setSelected(true);
			comboBox.addOption(myOption);
		}
		return comboBox;
	}

}
