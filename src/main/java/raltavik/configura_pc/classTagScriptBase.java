/*
 * Holds script text and an optional language and wraps them in a SCRIPT element when asked.
 */
package raltavik.configura_pc;

class classTagScriptBase {
	
	
	String script = null;
	String language = null;

	public classTagScriptBase(String script, String language)
	{
		this.script = script;
		this.language = language;
	}
	public classTagScriptBase(String script)
	{
		this.script = script;
	}
	/**
	 * Writes the language field as it is. After the one-argument constructor it is still null, so
	 * toString is the form that writes no language attribute.
	 */
	public String toStringLanguage() 
	{
		String scriptTag = null;
		
		scriptTag = "<SCRIPT language = " + '"' +language + '"' + ">" + this.script 
		+ "\n </SCRIPT>";
		
		return (scriptTag);
	}
	@Override
	public String toString() 
	{
		String scriptTag = null;
		
		scriptTag = "<SCRIPT> " + this.script + "\n  </SCRIPT>";
			
		return (scriptTag);
	}


}
