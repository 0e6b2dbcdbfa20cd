/*
 * Extends classMenuFactory with a global object and a PC object, and adds automatic menu elements
 * while the object is being built. The constructor first runs the superclass setup, then
 * setGlobal, setPC and loadAutomaticElement in that order, because the loading step reads both
 * through the private getters. If addAutomaticElements reports an error, it becomes a
 * RaltavikUtilException that is logged and rethrown, so no instance is returned. TIPO_DDMENU,
 * CONTEXT_ON_OBJECT, MULTILEVEL and orderByDescription are only stored and returned here.
 */
package rendaBex;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class classExtendedMenuFactory extends classMenuFactory
	{
	private String TIPO_DDMENU="";
	private String CONTEXT_ON_OBJECT="";
	private baseGlobal myGlobal=null;
	private basePC myPc=null;
	private static Logger LOG=null;
	private String MULTILEVEL="";
	private boolean orderByDescription=false;
	static
		{
		LOG=LoggerFactory.getLogger(classExtendedMenuFactory.class);
		}
	public classExtendedMenuFactory(baseUser usr,baseGlobal gbl,basePC pc,String button_class,HttpSession session) throws RaltavikUtilException
		{
		super(usr,button_class,session);
		
			try{
				setGlobal(gbl);
				setPC(pc);
				loadAutomaticElement();
				}catch(RaltavikUtilException e)
					{
					LOG.error(e.getMessage());
					throw e;
					}	
		}

/**
 * @param tIPO_DDMENU the TIPO_DDMENU to set
 */
public void setTIPO_DDMENU(String tIPO_DDMENU)
	{
	TIPO_DDMENU=tIPO_DDMENU;
	}
/**
 * @return the TIPO_DDMENU
 */
public String getTIPO_DDMENU()
	{
	return TIPO_DDMENU;
	}
/**
 * @param cONTEXT_ON_OBJECT the CONTEXT_ON_OBJECT to set
 */
public void setCONTEXT_ON_OBJECT(String cONTEXT_ON_OBJECT)
	{
	CONTEXT_ON_OBJECT=cONTEXT_ON_OBJECT;
	}
/**
 * @return the CONTEXT_ON_OBJECT
 */
public String getCONTEXT_ON_OBJECT()
	{
	return CONTEXT_ON_OBJECT;
	}


public void setPC(basePC PC)
	{
	this.myPc=PC;
	}

private basePC getPC()
	{
	return myPc;
	}

public void setGlobal(baseGlobal gbl)
	{
	this.myGlobal=gbl;
	}

private baseGlobal getGlobal()
	{
	return this.myGlobal;
	}

/**
 * Turns the error flag of the returned structErroreControllo into an exception carrying its
 * description; the initial struct is replaced by the result and only serves as a default.
 */
private void loadAutomaticElement() throws RaltavikUtilException
	{
	structErroreControllo sErrore=new structErroreControllo(false,"");
	sErrore=addAutomaticElements(getGlobal(),getPC());
	if (sErrore.bolError)
		{
		throw new RaltavikUtilException(sErrore.strDescrErrore);
		}
	}
/**
 * @param mULTILEVEL the MULTILEVEL to set
 */
public void setMULTILEVEL(String mULTILEVEL)
	{
	MULTILEVEL=mULTILEVEL;
	}
/**
 * @return the MULTILEVEL
 */
public String getMULTILEVEL()
	{
	return MULTILEVEL;
	}
/**
 * @param orderByDescription the orderByDescription to set
 */
public void setOrderByDescription(boolean orderByDescription)
	{
	this.orderByDescription=orderByDescription;
	}
/**
 * @return the orderByDescription
 */
public boolean isOrderByDescription()
	{
	return orderByDescription;
	}
	
}
