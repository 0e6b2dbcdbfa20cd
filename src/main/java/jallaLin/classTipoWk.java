/*
 * Holds the display settings of one worksheet type and language, loaded once from a table the
 * caller names. The constructor selects by tipo_wk and LINGUA, copies the columns of the first
 * matching row through the setters into text fields, and turns every failure into
 * RaltavikHttpException. After that the object only holds values: getters return them and the
 * public setters can overwrite them.
 */
package jallaLin;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;

import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.ResultSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to save configuration parameter for a TipoWK and read the values from
 * a passed table
 *
 */
 public class classTipoWk
 {
	/**
	 * Every setting is kept as the text read from the table, numeric ones such as limite_record or
	 * record_per_pagina included, so any parsing is left to the code that reads them.
	 */
	String tipo_wk="";
	String nome_vista="";
	String classe_riga="";
	String classe_tabella="";
	String tabCampiWk="";
	String tabAttrCampi="";
	String en_ordina_manuale="";
	String classe_colonne_aggiuntive="";
	String distinct_select="";
	String limite_record=""; //Max Number of Records
	String record_per_pagina="";
	String alternate_color="";
	String HEADERTABLE_ID="";
	String lingua="";
	
    private static Logger   LOG = null;
    static {
         LOG = LoggerFactory.getLogger(classTipoWk.class) ;
    }
	/**
	 * 
	 * @param conn Connection type Connection
	 * @param nomeTab table name
	 * @param tipoWk tipo Wk
	 * @param lang language code (default IT)
	 * @throws RaltavikHttpException
	 */

	public classTipoWk(Connection conn,String nomeTab,String tipoWk,String lang) throws RaltavikHttpException
	{
	
	// Reads only the first row of nomeTab that matches tipoWk and the language. Fails with
	// RaltavikHttpException when the table name or type is empty, or when no row matches.
	String sql="";
	TableResultSet queryX = null;
	ResultSet tmp=null;
	
	try {
                LOG.debug("costruttore- nomeTabTipoWk: "+nomeTab+" tipoWk:"+tipoWk+" lingua"+lang) ;
                // An empty language falls back to "IT"; a null lang throws NullPointerException
                // here, which the catch below wraps.
                if(lang.equalsIgnoreCase("")){lang="IT";}
                
		if(nomeTab.equals("") || tipoWk.equals("")){throw new RaltavikHttpException("No table specified for TipoWk");}

		
		       // The table name is joined into the SQL as given, while the type and language
		       // values pass through repapici before being quoted.
		       sql="Select * from "+nomeTab+" WHERE tipo_wk='"+classStringUtil.repapici(tipoWk)+"' AND LINGUA = '"+classStringUtil.repapici(lang)+"'";
                       LOG.debug("sql: "+ sql) ;
                       queryX = new TableResultSet ();
		       tmp=queryX.returnResultSet(conn, sql);
		
		if(!tmp.next()){throw new RaltavikHttpException("No record in "+nomeTab);}else{
			
			  // These column names are fixed, so a table lacking any of them makes getString fail
			  // and the whole constructor throw; only HEADERTABLE_ID may be absent.
			  setTipoWk(classStringUtil.checkNull(tmp.getString("tipo_wk")));
			  setNomeVista(classStringUtil.checkNull(tmp.getString("nome_vista")));
	  		  setClasseRiga(classStringUtil.checkNull(tmp.getString("classe_riga")));
			  setClasseTabella(classStringUtil.checkNull(tmp.getString("classe_tabella")));
			  setTabCampiWk(classStringUtil.checkNull(tmp.getString("tabcampiwk")));
			  setTabAttrCampi(classStringUtil.checkNull(tmp.getString("tabattrcampi")));
			   
			  setEnOrdinamentoManuale(classStringUtil.checkNull(tmp.getString("en_ordina_manuale")));
			  setClasse_colonne_aggiuntive(classStringUtil.checkNull(tmp.getString("classe_colonne_aggiuntive")));
			  setDistinct_select(classStringUtil.checkNull(tmp.getString("distinct_select")));
			  setLimiteRecord(classStringUtil.checkNull(tmp.getString("limite_record")));
			  setRecordPerPagina(classStringUtil.checkNull(tmp.getString("recordperpagina")));
			  setAlternateColor(classStringUtil.checkNull(tmp.getString("alternate_color")));
			  setLingua(classStringUtil.checkNull(tmp.getString("lingua")));
			  
			  // Read in its own try so that a missing or unreadable column gives the default
			  // header id "idHeaderTableWk" instead of aborting the load.
			  try{
		          setHeaderTableId(classStringUtil.checkNull(tmp.getString("HEADERTABLE_ID")));
			  }catch(Exception ex2){
				  setHeaderTableId("idHeaderTableWk");
			  }
		}
		
		}
		catch(NullPointerException traped_errore)
		{
 			LOG.error (traped_errore.getMessage()) ;
			throw new RaltavikHttpException(traped_errore);
		}catch(Exception exp3)
		{
 			LOG.error (exp3.getMessage()) ;
			throw new RaltavikHttpException(exp3);
		}finally{
			// Close errors are ignored so they never replace the exception thrown above.
			try{
				if(tmp!=null){tmp.close(); tmp=null;}
				if(queryX!=null){queryX.close(); queryX=null;}
			}catch(Exception cha){}
	    }
	}
	
	
	/**
	 * The setters are public and unchecked, so callers can change any loaded value after
	 * construction.
	 */
	public void setTipoWk(String tipoWk)
	{
		tipo_wk=tipoWk;
	}
	public String getTipoWk()
	{
		return(tipo_wk);
	}
	
	public void setNomeVista(String nomeVista)
	{
		nome_vista=nomeVista;
	}
	public String getNomeVista()
	{
		return(nome_vista);
	}
	
	public void setClasseRiga(String classeRiga)
	{
		classe_riga=classeRiga;
	}
	public String getClasseRiga()
	{
		return(classe_riga);
	}
	
	public void setLingua(String lingua)
	{
		this.lingua=lingua;
	}
	public String getLingua()
	{
		return(lingua);
	}
	
	
	public void setClasseTabella(String clsTab)
	{
		classe_tabella=clsTab;
	}
	public String getClasseTabella()
	{
		return(classe_tabella);
	}
	
	public void setTabCampiWk(String tabCampi)
	{
		tabCampiWk=tabCampi;
	}
	public String getTabCampiWk()
	{
		return(tabCampiWk);
	}
	
	public void setTabAttrCampi(String tabAttrCampi)
	{
		this.tabAttrCampi=tabAttrCampi;
	}
	public String getTabAttrCampi()
	{
		return(tabAttrCampi);
	}
	  public void setEnOrdinamentoManuale(String ordinamentoManuale)
	  {
		this.en_ordina_manuale=ordinamentoManuale;
	  }
	  public String getEnOrdinamentoManuale()
	  {
		return(this.en_ordina_manuale);
	  }
	  public void setClasse_colonne_aggiuntive(String classe_colonne_aggiuntive)
	  {
		this.classe_colonne_aggiuntive=classe_colonne_aggiuntive;
	  }
	  public String getClasse_colonne_aggiuntive()
	  {
		return(this.classe_colonne_aggiuntive);
	  }
	  public void setDistinct_select(String distinct_select)
	  {
		this.distinct_select=distinct_select;
	  }
	  public String getDistinct_select()
	  {
		return(this.distinct_select);
	  }
		public void setRecordPerPagina(String recordPerPagina)
		{
			record_per_pagina=recordPerPagina;
		}
		public String getRecordPerPagina()
		{
			return(record_per_pagina);
		}
		
		public void setLimiteRecord(String limiteRecord)
		{
			limite_record=limiteRecord;
		}
		public String getLimiteRecord()
		{
			return(limite_record);
		}
        
		  public void setAlternateColor(String flagAlternateColor)
		  {
			this.alternate_color=flagAlternateColor;
			
		  }
		  public String getAlternateColor()
		  {
			 return(this.alternate_color);
		  }
		  public void setHeaderTableId(String HeaderId)
		  {
			  this.HEADERTABLE_ID=HeaderId;

		  }
			public String getHeaderTableId()
			{
				return(this.HEADERTABLE_ID);
			}
			
 }
