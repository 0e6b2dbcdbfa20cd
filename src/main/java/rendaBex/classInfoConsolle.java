/*
 * Groups the objects that describe one exam's context: patient, staff roles, report, text, origin
 * and report versions, plus flags for saving, read-only opening and skipping consistency checks.
 * Exams are kept in listaEsami, keyed by their iden string, and can be read by key or by position.
 * Both lookups return null instead of throwing when the table is missing or the entry is not
 * found, and neither one uses the structErroreControllo argument.
 */
package rendaBex;

import java.util.Enumeration;
import java.util.Hashtable;

/*
 *************************************************************************************************
 * questa classe incapsula le informazioni relative ad un esame medico. 
 * serve per passare i dati dalla servlet d'ingresso alla console
  *************************************************************************************************
 */

public class classInfoConsolle
	{
	/**
	 * Keys must be String idens and values classEsame objects, because getEsameByIndex casts each
	 * key to String and getEsameByIden casts each value to classEsame.
	 */
	public Hashtable listaEsami=null;
	public classPaziente Paziente=null;
	public classPersonale MedProp=null;
	public classPersonale MedRef=null;	
	public classPersonale MedInv=null;
	public classPersonale Tec=null;
	/*
	 *************************************************************************************************
	 * campi descrittivi del referto
	 * *************************************************************************************************
	 */
	public classReferto Referto=null;
	public classRefTxt RefTxt=null;
	/*
	 *************************************************************************************************
	 * campi descrittivi della provenienza
	 *************************************************************************************************
	 */
	public classProvenienza Provenienza=null;
	public classPersonale Operatore=null;
	public classPersonale MedRef2=null;
	public classVersioniReferti VersioneReferti=null;
	public String iden_ref="";
	public boolean enableSaving=true;
	public boolean openReadOnlyMode=false;
	// flag per indicare se va usato il NON CDC, ovvero se i dati sono senza controlli di consistenza
	public boolean forceWritingNoCDCcheck=false;
	/*
	 * metodo costruttore vuoto
	 */
	
	public classInfoConsolle()
		{
		
		}
	
	/**
	 * Stores each argument by reference; the Hashtable and the objects are shared with the caller,
	 * and the saving and read-only flags keep their defaults.
	 */
	public classInfoConsolle(Hashtable hshLista,classPaziente Paz,classPersonale myMedProp,classPersonale myMedRif,
			classPersonale myMedInv,classPersonale Tecnico,classReferto myReferto,classRefTxt myReferente,classProvenienza myProvenienza,classPersonale Operatr,classPersonale MedRif2,classVersioniReferti myVersioneReferti,String idenRef)
		{	
		listaEsami=hshLista;
		Paziente=Paz;
		MedRef=myMedRif;
		MedProp=myMedProp;
		MedInv=myMedInv;
		Tec=Tecnico;
		Referto=myReferto;
		RefTxt=myReferente;
		Provenienza=myProvenienza;
		Operatore=Operatr;
		MedRef2=MedRif2;
		VersioneReferti=myVersioneReferti;
		iden_ref=idenRef;
		}

	/**
	 * Returns null if the table is null, the key is absent, or the value is not a classEsame,
	 * because the failed cast is caught. A null iden reaches Hashtable.containsKey outside the
	 * try, which throws NullPointerException.
	 */
	public classEsame getEsameByIden(String iden,structErroreControllo sErrore)
		{
		classEsame ret=null;
		Enumeration enumeration = null;
		if (this.listaEsami==null) return ret;
		if (!this.listaEsami.containsKey(iden)) return ret;
		try{ret=(classEsame)this.listaEsami.get(iden);}
			catch (Exception e){ret=null;}
		return ret;
		}
	
	/**
	 * The position follows the Hashtable key enumeration order, which depends on hashing and not
	 * on insertion order. With 3 entries, idx 3 returns null at once; a negative idx never equals
	 * the counter, so it also returns null.
	 */
	public classEsame getEsameByIndex(int idx,structErroreControllo sErrore)
		{
		classEsame ret=null;
		int counter=0;
		Enumeration enumeration=null;
		String iden="";
		
		if (this.listaEsami==null) return ret;
		else if (this.listaEsami.size()<=idx) return ret;
		enumeration = this.listaEsami.keys();
		while(enumeration.hasMoreElements())
			{
			iden=(String)enumeration.nextElement();
			if (counter==idx)
				{
				ret=getEsameByIden(iden,sErrore);
				break;
				}
			counter++;
			
			}
		return ret;
		}
	

	}
