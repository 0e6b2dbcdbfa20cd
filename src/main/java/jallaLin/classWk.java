/*
 * Builds an HTML worklist table for one worklist type, with the type and its columns read from the
 * system database and the rows read from a view on a separate data connection. init loads the type
 * through classTipoWk, builds the column list with creaCollectionCampi and sets paging defaults.
 * Callers then adjust columns, processors, where and order conditions and base info, and call
 * creaTitoliTabellaDati for the header row and creaTabellaWorklist for the data rows. Each cell
 * can pass through a processor taken from the caller's hashtables by keycampo, or else one created
 * by reflection from the class named in the field. When the user's attiva_nuova_worklist flag is
 * "S", both builders skip the SQL path: the header comes back empty and the body is a script
 * filled by worklistCreator.
 */
package jallaLin;

import generatoreEngine.worklist.worklistCreator;

import raltavik.http.IHtmlObject;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseCollWorklistField;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWorklistFieldAttrib;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.RaltavikUtilException;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.structErroreControllo;

import jallaLin.processClassColAdded.IprocessClassColAdded;

import valvaLio.classJsObject;

import quariLio.QuariLioException;
import quariLio.classViewWorklist;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.ecs.Document;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import processClass.classElaboraUrgenza;

/**
 * La classe gestisce una worklist. Tramite init si passano la connessione al database di sistema, la lingua,
 * il tipo di worklist e le hashtable delle classi di elaborazione.
 * La classe effettua le opportune query sulle tabelle, recupera le informazioni utili e crea la classDataTable
 * della worklist.
 * Le modifiche grafiche sui campi si ottengono passando un Hashtable: la chiave e' il keycampo
 * che si vuole modificare ed il dato associato e' la classe Java (IprocessDataTable) che effettua le modifiche.
 * @see IprocessDataTable
 */
public abstract class classWk {
	
	/**
	 * Row cap used in the ROWNUM wrapper when the worklist type has no limit of its own; also the
	 * fallback value of getLimiteRecordWorklist.
	 */
	final int intLimiteRecordDefault = 200;                           
	Connection myConnessioneSistema=null;     //connessione al database di sistema
	Connection myConnessioneDati=null;        //connessione al database dei dati
	String myTabCampi_wk="";                  //tabella campi dei tipi di worklist
	String myLingua="";                       //valore campo lingua nel datatabase
	/**
	 * Data-cell processors keyed by keycampo; setHashElaboratore stores the caller's Hashtable
	 * itself, so addColumn and setEleboratore also change the caller's map.
	 */
	Hashtable  myElaboratore = null;          //hashtable con la classe preposta alla modifica dei dati
	/**
	 * Header-cell processors keyed by keycampo, stored by reference in the same way as
	 * myElaboratore.
	 */
	Hashtable  myHeaderElaboratore = null;    //hashtable con la classe preposta alla modifica della testata dei dati
	/**
	 * Column list passed to classJsObject or to the engine when the JS array is built; set by
	 * setRetrieveArrayJs.
	 */
	Hashtable  myArrayJsList = null;          //hashtable per fetchare l'arrayJS
	/**
	 * Attribute name to value, added to every data row; null until addAttributeEveryRow is first
	 * called.
	 */
	Hashtable  myRowAttributes = null;        //attributi riga
	/**
	 * Extra keycampo values whose fields join the mandatory ones in the query of
	 * creaCollectionCampi.
	 */
	String[]   vettoreCampiPersonali=null;    //campi personali da aggiungere alla worklist
	classStringUtil myUtil=null;              //classe con utilita' sulle stringhe
	/**
	 * Fields in display order; creaCollectionCampi replaces the whole list, so columns added
	 * before it runs are lost.
	 */
	ArrayList myListaCampi=null;              //lista dei campi del tipo di worklist
	classTipoWk myClassTipoWk=null;           //info sul tipo di worklist
	/**
	 * Page to show, counted from 1; setPaginazione forces it to at least 1.
	 */
	int  numPagina=0;                         //numero della pagina che si vuole far vedere
	/**
	 * Rows per page; also the count at which the row loop of creaTabellaWorklist stops.
	 */
	int  recordPerPagina=0;			          //record per pagina
	/**
	 * Computed only by the SQL path of creaTabellaWorklist, so it stays 0 until that path runs.
	 */
	int  numPagineTotali=0;			          //numero totale di pagine
	/**
	 * Row count after the ROWNUM cap, set by the SQL path of creaTabellaWorklist.
	 */
	int  numRecTotali=0;			          //numero totale di record
	String tabAttrCampi=null;         	      //tabella degli attributi
	/**
	 * Appended as it is right after the view name, so it must carry its own WHERE keyword.
	 */
	String strWhere="";   					  //condizione di where
	/**
	 * Order columns; elaboraStringaOrdinamento strips any ORDER BY from it and adds its own.
	 */
	String strOrder="";   					  //condizione di order
	/**
	 * Field plus direction, for example "cognome DESC", placed before strOrder in the final ORDER
	 * BY.
	 */
	String strManualOrder="";   			  //condizione di order manuale
	String strManualOrderField="";  		  //campo di order manuale
	String strManualOrderWay="";  			  //verso di order manuale
	/**
	 * Arrow markup for manual sorting; the Selected pair marks the active direction.
	 * setDefaultObjectManualOrder sets all four during init.
	 */
	IHtmlObject ObjUp=null;					  //oggetto per ordinamento
	IHtmlObject ObjDown=null;				  //oggetto per ordinamento
	IHtmlObject ObjUpSelected=null;			  //oggetto per ordinamento
	IHtmlObject ObjDownSelected=null;		  //oggetto per ordinamento
	/**
	 * Table id for the data table; getIdTable returns "oTable" while this is empty.
	 */
	String strIDtable=""; 				      //ID della tabella
	boolean bolEnableManualOrder=false;	      //abilitazione ordinamento
	boolean bolEnableResizeElementForColumn=false;  //abilitazione elemento di ridimensionamento colonne
	/**
	 * The same id is given to every resize div in the header.
	 */
	String idForDivResizeElementForColumn="";	  //id del div per il ridimensionamento colonne
	String arrayJS=""; 					      //array per la  manipolazione della riga
	boolean bolRetrieveArrayJs=false;         //abilitazione fetch arrayJs
	String alternate_color="";				  //gestione righe alterna colori
	/**
	 * Column name to Vector of string values, one entry per row shown on the page.
	 */
	Hashtable myDataMatrix=null;	          //matrice dati
	baseWrapperInfo myBaseInfo=null;         //info di base sul portale
	ElcoLoggerInterface log=new ElcoLoggerImpl(this.getClass());  //logger per appoggio
	/**
	 * Last SQL run by the SQL path, returned by getSqlForRetrievingData.
	 */
	String strSqlData="";					  //sql lanciato per costruire worklist
	/**
	 * Created once by setBaseInfo; null before that or if its constructor failed.
	 */
	worklistCreator wkEngine=null;			  //engine per costruire worklist
	private static Logger LOG= null;
	
	
    static {
        LOG = LoggerFactory.getLogger(classWk.class);
    }
	/**
	 * Inizializza la worklist con connessione, lingua, tipo di worklist ed elaboratori
	 */
	public void init(Connection oConn,String strLingua,String strIDtipo_wk,String strTabTipoWk,String[] arrCampiPersonali,Hashtable hash,Hashtable hashHeader,int intNumPagina) {

		//memorizzo info 
		setConnessioneSistema(oConn);
		// The system connection and the language are set first because setTipoWk passes both to
		// classTipoWk, which reads the type row.
		LOG.debug("Set lingua "+ strLingua);
		setLingua(strLingua);
		LOG.debug("Set tipo_wk"+ strIDtipo_wk + ", tabTipo_wk " + strTabTipoWk   );
		// setTipoWk also sets the field table and attribute table names that creaCollectionCampi
		// uses below.
		setTipoWk(strIDtipo_wk,strTabTipoWk);
		
		//ordinamento manuale
		setDefaultObjectManualOrder();
		
		LOG.debug("Set manualOrder: "+myClassTipoWk.getEnOrdinamentoManuale());
		
		// Only "S", in any case, turns manual ordering on.
		if (myClassTipoWk.getEnOrdinamentoManuale().equalsIgnoreCase("S"))
			setEnableManualOrder(true);
		else
			setEnableManualOrder(false);
			
		
		// Both maps are kept by reference; later addColumn calls write into them.
		setHashElaboratore(hash);
		setHashHeaderElaboratore(hashHeader);
		
		LOG.debug("set numPagina "+intNumPagina);
		setPaginazione(intNumPagina);
		
		// A negative count makes setRecordPerPagina take rows per page from the worklist type just
		// loaded.
		setRecordPerPagina(-1);
		// Must come before creaCollectionCampi, which reads vettoreCampiPersonali to build its
		// field query.
		setVettoreCampiPersonali(arrCampiPersonali);
		
		try {
			// A failure is only printed; myListaCampi then keeps its earlier value, since it is
			// assigned only after the collection is built.
			creaCollectionCampi();
		} catch (RaltavikHttpException e) {
			e.printStackTrace();
		}
		
	}
	
	/* creazione oggetti default per cambio ordine */
	private void setDefaultObjectManualOrder(){	
			
			classDivHtmlObject divUp = null;				//frecciotta su
			classDivHtmlObject divDown= null;				//frecciotta giu
			classDivHtmlObject divUpSelected = null;			//frecciotta su sel
			classDivHtmlObject divDownSelected = null;		//frecciotta giu sel
			
			
			try {
				LOG.debug("chiamata setDefaultObjectManualOrder ");
				
				// Four empty divs that differ only in CSS class; their toString output becomes the
				// arrow markup in the header cells.
				divUp  = new classDivHtmlObject("");
				divUp.addAttribute("class","DivUpArrow");
				
				divDown =  new classDivHtmlObject("");		
					divDown.addAttribute("class","DivDownArrow");
				
				divUpSelected = new classDivHtmlObject("");		
					divUpSelected.addAttribute("class","DivUpArrowSelected");
				
				divDownSelected = new classDivHtmlObject("");		
					divDownSelected.addAttribute("class","DivDownArrowSelected");
					
					// Any of these can be replaced later through setObjectForSorting.
					this.setObjectForSorting(divUp,divDown,divUpSelected,divDownSelected);	

			} catch (Exception e) {
				LOG.error("setDefaultObjectManualOrder - Error: " + e.getCause().getMessage() + "\n");
				e.printStackTrace();
			}	
		
	}	


	/*
	 * Memorizza le informazioni di oggetto di contesto
	 */
	public void setBaseInfo(baseWrapperInfo myBaseInfo){
		
	// Engine per creare worklist
		this.myBaseInfo=myBaseInfo;
		// setBaseInfo must run before creaTitoliTabellaDati and creaTabellaWorklist, which read
		// the user from myBaseInfo with no null check.
		LOG.debug("chiamata setBaseInfo ");
		// The engine is built only while it is still null; if the constructor throws
		// SqlQueryException it stays null and the next call tries again.
		if (wkEngine==null) {
				try {
					wkEngine=new worklistCreator(this.myBaseInfo.getContext(), this.myBaseInfo.getRequest());
				} catch (SqlQueryException e) {
					LOG.error(e.getMessage());
				}
		}
	
	
	}
	
	 public baseWrapperInfo getBaseInfo(){
			return myBaseInfo;
	}	


	/**
	 * With neither processor the call goes to the two-argument addColumn. Otherwise each non-null
	 * processor is stored under field.keycampo and the field is added to the list (at the head
	 * when bolTesta), whether or not the header processor is null. A null map or null field raises
	 * NullPointerException, which is logged, and the column is not added.
	 */
	public void addColumn(baseWorklistField  field,IprocessDataTable classeElaboratoreDati,IprocessDataTable classeElaboratoreHeader,boolean bolTesta){
		String strKey="";
		try {
			
			LOG.debug("chiamata addColumn ");
			// strKey holds the label only for the error message.
			if (!(field==null))  
				strKey=field.labelcampo;
			LOG.debug("x campo:  "+strKey);
			if ((classeElaboratoreDati==null) && (classeElaboratoreHeader==null)){
			    addColumn(field,bolTesta);	
			}
			else { 
				  if(!(classeElaboratoreDati==null))	
					  myElaboratore.put(field.keycampo,classeElaboratoreDati);
				  if(!(classeElaboratoreHeader==null))
					  myHeaderElaboratore.put(field.keycampo,classeElaboratoreHeader);
					  //setto anche le info sulla colonna
					  if (bolTesta)
						  myListaCampi.add(0,field); 
					  else	
						  myListaCampi.add(field); 
				
			}
		}catch (NullPointerException e){
			LOG.error("addColumn - Error can't add column: " + strKey + "\n");
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * bolTesta true inserts at index 0, so the column is shown first; otherwise it is appended at
	 * the end.
	 */
	public void addColumn(baseWorklistField  field,boolean bolTesta){
		try {
			
			LOG.debug("chiamata addColumn ");
			if (bolTesta)
			  myListaCampi.add(0,field); 
			else	
			  myListaCampi.add(field); 
			
		}
		catch(Exception e){  	
			LOG.error("addColumn - Error: " + e.getCause().getMessage() + "\n");
			e.printStackTrace();	
		}
	}
	
	
	/**
	 * Only the data processor entry is removed; the field stays in myListaCampi and keeps its
	 * header processor, so the column is still drawn and its cells fall back to the field's own
	 * processClass. Returns whether the key was present.
	 */
	public boolean removeColumn(String strKey){
		boolean bolEsito=false;
		try {
			LOG.debug("chiamata removeColumn, keycampo" +strKey);
			bolEsito=myElaboratore.containsKey(strKey);
			if(bolEsito)
			  myElaboratore.remove(strKey);	 
		}catch(Exception e){
			    LOG.error("removeColumn - Error: " + e.getCause().getMessage() + "\n");
			    e.printStackTrace();			
		}
		return bolEsito;
	}
	
	/**
	 * Replaces an existing data processor only; for an unknown key nothing is stored and false is
	 * returned, so new keys go through addColumn.
	 */
	public boolean setEleboratore(String strKey,IprocessDataTable classElaboratoreDati){
		boolean bolEsito=false;
		try {
			  LOG.debug("chiamata setEleboratore, keycampo" +strKey);
			  bolEsito=myElaboratore.containsKey(strKey);
			  if(bolEsito){
			  	  myElaboratore.remove(strKey);	 
			  	  myElaboratore.put(strKey,classElaboratoreDati);	
			  }
		}catch(Exception e){
				LOG.error("setElaboratore - Error: " + e.getCause().getMessage() + "\n");
				e.printStackTrace();			
		}	
		return bolEsito;
	}
	
	/**
	 * Same rule as setEleboratore, applied to the header processor map.
	 */
	public boolean setHeaderElaboratore(String strKey,IprocessDataTable classElaboratoreDati){
		boolean bolEsito=false;
		try {
			  LOG.debug("chiamata setHeaderElaboratore, keycampo" +strKey);
			  bolEsito=myHeaderElaboratore.containsKey(strKey);
			  if(bolEsito){
				  myHeaderElaboratore.remove(strKey);	 
				  myHeaderElaboratore.put(strKey,classElaboratoreDati);	
			  }
		}catch(Exception e){
				LOG.error("setHeaderElaboratore - Error: " + e.getCause().getMessage() + "\n");
				e.printStackTrace();			
		}	
		return bolEsito;
	}
	
	
	/**
	 * Example: "where stato='A'" gives "Select * from VIEW where stato='A'" before the order part.
	 */
	public void setWhereCondition(String strValue){
		LOG.debug("chiamata setWhereCondition, value" +strValue);
		strWhere=strValue;
	}
	
	public void setOrderCondition(String strValue){
		LOG.debug("chiamata setOrderCondition, value" +strValue);
		strOrder=strValue;
	}
	
   public String getOrderCondition(){
	    LOG.debug("chiamata getOrderCondition: "+strOrder);
		return strOrder;
	}
	
	/**
	 * Crea una collection con le info inerenti i campi del tipo di worklist
	 */
	public void creaCollectionCampi()throws RaltavikHttpException {   
		baseCollWorklistField collCampi=null;
		String strWhereCampi="";
		String strCondizionePersonalizzazioneCampi="";
		int i=0;
		
		try {
			LOG.debug("chiamata creaCollectionCampi ");
			
			/*
			 * cerco ora se sono stati passati dei campi da inserire nella worklist
			 */
			if (!(vettoreCampiPersonali== null)){
				
				// Example: ["A","B"] gives "KEYCAMPO='A' OR KEYCAMPO='B'", and the result is
				// "obbligatorio ='S' OR (KEYCAMPO='A' OR KEYCAMPO='B')".
				for(i=0;i<vettoreCampiPersonali.length;i++){
					if (strCondizionePersonalizzazioneCampi.equalsIgnoreCase("")) 
						strCondizionePersonalizzazioneCampi="KEYCAMPO='"+ vettoreCampiPersonali[i] +"'";
					else
						strCondizionePersonalizzazioneCampi+=" OR KEYCAMPO='"+ vettoreCampiPersonali[i] +"'";
						
				}//end for vettoreCampiPersonali
		        strWhereCampi= "obbligatorio ='S' OR (" + strCondizionePersonalizzazioneCampi +")"   ;
			}else{
				//solo i campi obbligatori
				strWhereCampi= "obbligatorio ='S'";
			}	//end if vettoreCampiPersonali
	         
			// With a non-empty type code the filter becomes, for type X, "(...) AND
			// (tipo_wk='X')"; with an empty code the fields of every type match.
			if (!(myClassTipoWk.getTipoWk().equals("")))      
				strWhereCampi="("+strWhereCampi+") AND "+"(tipo_wk='"+ myClassTipoWk.getTipoWk()  +"')";   
			
			//creo la collection
			LOG.debug("creo collection strWhereCampi: "+strWhereCampi);
			// Fields come sorted by "ordine asc", with their attributes read from tabAttrCampi.
			collCampi=new baseCollWorklistField(myConnessioneSistema,this.myTabCampi_wk,this.myLingua,strWhereCampi,"ordine asc",tabAttrCampi);
			this.myListaCampi=new ArrayList();
			// The empty ArrayList made just before is replaced at once by the collection's own
			// list.
			this.myListaCampi=collCampi.getAllFields();	
		
		}catch(NullPointerException e){
			e.printStackTrace();
			// A NullPointerException, for example when no type was loaded, is wrapped so callers
			// see only RaltavikHttpException.
			throw new RaltavikHttpException(e);
		}catch(RaltavikHttpException e){
			e.printStackTrace();
			throw e;
		}
		

	}
	
	/**
	 * Imposta il numero della pagina da visualizzare.
	 * PS la pagina parte da uno senza lo zero
	 */
	public void setPaginazione(int intNumPagina){
		LOG.debug("chiamata setPaginazione: " + intNumPagina);
		// Example: 0 or -3 become page 1.
		if (intNumPagina<=0)
			numPagina=1;
		else
			numPagina=intNumPagina;
	}
	

	
	public void setRecordPerPagina(int numrecord){
        try{
        	try{
        	  LOG.debug("chiamata setRecordPerPagina: " + String.valueOf(numrecord));
        	}catch(Exception e){
        	}
            if(!(myClassTipoWk==null)){
            	  // With a type loaded, a negative count takes the type's value parsed as an int
            	  // ("25" gives 25), and zero or more is used as given; with no type the count is
            	  // 10.
            	  if (numrecord<0 )
            		  recordPerPagina=Integer.parseInt(myClassTipoWk.getRecordPerPagina());
            	  else  
       	              recordPerPagina=numrecord;
	        }
           else
    	           recordPerPagina=10;
           
        }
       catch(Exception e){
			LOG.error("setRecordPerPagina - Error: " + e.getCause().getMessage() + "\n");
			e.printStackTrace();
		}    
	}
	
	/**
	 * Setta l'oggetto connessione al database di sistema
	 * @param oConn
	 */
	public void setConnessioneSistema(Connection oConn){
		LOG.debug("chiamata setConnessioneSistema ");
		this.myConnessioneSistema=oConn;
	}
	
	/**
	 * Setta l'oggetto connessione al database di dati
	 * @param oConn
	 */
	public void setConnessioneDati(Connection oConn){
		// Delegates with a null pool, so setConnectionDataPool is not called.
		setConnessioneDati(oConn,null);
	}
	
	public void setConnessioneDati(Connection oConn, String strDataPool){
		LOG.debug("chiamata setConnessioneDati ");
		this.myConnessioneDati=oConn;
		
		// The engine gets the connection only if setBaseInfo has already created it; the engine
		// path of creaTabellaWorklist passes it again through setConnection.
		if (wkEngine!=null) {
			wkEngine.setConnectionData(oConn);
			if (strDataPool!=null)
			    wkEngine.setConnectionDataPool(strDataPool);
		}	
	}
	
	/**
	 * Inizializza l'oggetto con il codice lingua
	 * @param strValue
	 */
	public void setLingua(String strValue){
		try {
			LOG.debug("chiamata setLingua "+ strValue);
			this.myLingua=myUtil.checkNull(strValue);
		}catch(Exception e){
			 e.printStackTrace();
		}			
	}
	
	/**
	 * Inizializza l'oggetto con il codice del tipo di worklist
	 * La procedura cerca in tabella tipowk (nel database di sistema) la tabella con le informazioni.
	 * del tipo di worklist.
	 * @param strValue
	 */
	public void setTipoWk(String strValue,String strTabTipoWk){
		try {
			// classTipoWk reads the type row through the system connection and language, so both
			// must be set first; on failure the error is printed and myClassTipoWk keeps its
			// earlier value.
			LOG.debug("chiamata setTipoWk tipo_wk" +strValue+" tabTipo_wk "+ strTabTipoWk   );
			//trovo la tupla nella tabella dei tipowk
			myClassTipoWk=new classTipoWk(myConnessioneSistema,strTabTipoWk,strValue,myLingua);
			//info utili del tipo di worklist
			setTabCampiWk(myClassTipoWk.getTabCampiWk());
			setTabAttrCampi(myClassTipoWk.getTabAttrCampi());
		
		}catch(Exception e){
			 e.printStackTrace();
		}	
	}
	
	public classTipoWk getTipoWk(){
		LOG.debug("chiamata getTipoWk tipo_wk" +myClassTipoWk   );
		return myClassTipoWk;
	}
	
	/**
	 * Inizializza l'oggetto con il nome della classe per la riga
	 * @param strValue
	 */
	public void setClasseRiga(String strValue){
		try {
			LOG.debug("chiamata setClasseRiga: " + strValue);
			// Stored in the type object and used as the first argument of every classRowDataTable
			// built for data rows.
			this.myClassTipoWk.setClasseRiga(myUtil.checkNull(strValue));
		}catch(Exception e){
			 e.printStackTrace();
		}			
	}
	
	public void setClasseTabella(String strValue){
		try {
			LOG.debug("chiamata setClasseTabella: " + strValue);
			// Stored in the type object and used as the first argument of classDataTable in both
			// builders.
			this.myClassTipoWk.setClasseTabella(myUtil.checkNull(strValue));
		}catch(Exception e){
			 e.printStackTrace();
		}		
	}
	
	public void setTabAttrCampi(String strValue){
		try {
			LOG.debug("chiamata setTabAttrCampi: " + strValue);
			this.tabAttrCampi=myUtil.checkNull(strValue);
		}catch(Exception e){
			 e.printStackTrace();
		}			
	}
	
	/**
	 * Inizializza l'oggetto con il nome della tabella relativa ai dati del
	 * tipo di worklist
	 * @param strValue
	 */
	public void setTabCampiWk(String strValue){
		try {

			LOG.debug("chiamata setTabCampiWk: " + strValue);
			this.myTabCampi_wk=myUtil.checkNull(strValue);
		}catch(Exception e){
			 e.printStackTrace();
		}	
	}
	
	/**
	 * Inizializza l'hashtable delle classi preposte a modificare i campi della tabella
	 * @param myHash
	 */
	public void setHashElaboratore(Hashtable myHash){
		try {

			
			LOG.debug("chiamata setHashElaboratore");
			this.myElaboratore=myHash;
		}catch(Exception e){
			 e.printStackTrace();
		}	
	}
	
	public void setHashHeaderElaboratore(Hashtable myHash){
		try {
			LOG.debug("chiamata setHashHeaderElaboratore");
			this.myHeaderElaboratore=myHash;
		}catch(Exception e){
			 e.printStackTrace();
		}	
	}
	
	/**
	 * Memorizza l'elenco dei campi personali da aggiungere alla worklist
	 * @param strVettore
	 */
	private void setVettoreCampiPersonali(String[] strVettore){
		try {
			if (!(strVettore==null)){
				// A null array is ignored, leaving any earlier list in place.
				LOG.debug("chiamata setVettoreCampiPersonali: "+ strVettore.toString());
				this.vettoreCampiPersonali=	strVettore;
			}
		}catch(Exception e){
			 e.printStackTrace();
		}	
	}
	
	/**
	 * Cerca nella testata il campo con la chiave indicata; l'attributo non viene applicato
	 * @param strKey
	 * @param strAttributo
	 * @param strValore
	 */
	public void addAttributoTestata(String strKey,String strAttributo,String strValore){
		int i=0;
 		baseWorklistField oField=null;
 		try{
			 LOG.debug("chiamata addAttributoTestata, keycampo: " + strKey+", nomeAttibuto: " + strAttributo + ", valore:" + strValore   );
			 for(i=0;i<this.myListaCampi.size();i++){
	             oField=(baseWorklistField)this.myListaCampi.get(i);
	             if(	oField.keycampo.equalsIgnoreCase(strKey)){		     
	            	 break;
				 }
	         }			 	
		}catch(Exception e){
			LOG.error("addAttributoTestata - Error: " + e.getCause().getMessage() + "\n");
			e.printStackTrace();
			
		}
	
	}
	
	
	//setto un attributo valido per ogni riga
	public void addAttributeEveryRow(String strAttributo,String strValore){
		
 		try{
			 LOG.debug("chiamata addAttributeEveryRow, nomeAttibuto: " + strAttributo + ", valore:" + strValore   );
			 // Created on first use; giving the same name again keeps only the last value.
			 if (myRowAttributes==null)
				 myRowAttributes=new Hashtable();
			 
			 myRowAttributes.put(strAttributo, strValore);
		}catch(Exception e){
			LOG.error("addAttributeEveryRow - Error: " + e.getCause().getMessage() + "\n");
			e.printStackTrace();
			
		}
	
	}
	
	/**
	 * Setta il linkTestata del campo
	 * @param strKey
	 * @param strValue
	 */
	public void setLinkTestata(String strKey,String strValue){
		int i=0;
 		baseWorklistField oField=null;
 		try{
			 LOG.debug("chiamata setLinkTestata, keycampo: " + strKey+", valore:" + strValue);
			 // The first field whose keycampo matches, ignoring case, gets the link and the search
			 // stops; no match changes nothing. The field object is shared with the per-user list,
			 // so the change shows in the next header build.
			 for(i=0;i<this.myListaCampi.size();i++){
	             oField=(baseWorklistField)this.myListaCampi.get(i);
	             if(	oField.keycampo.equalsIgnoreCase(strKey)){		     
	                 if (strValue==null)
	                	 oField.linktestata="";
	                 else
	            	     oField.linktestata=strValue;
	                 return;
				 }
	         }			 	
		}catch(Exception e){
			LOG.error("setLinkTestata - Error: " + e.getCause().getMessage() + "\n");
			e.printStackTrace();
			
		}
	}
	
	
	/**
	 * Setta la dimensione del campo
	 * @param strKey
	 * @param strValue
	 */
	public void setLarghezza(String strKey,String strValue){
		int i=0;
 		baseWorklistField oField=null;
 		try{
			 LOG.debug("chiamata setLarghezza, keycampo: " + strKey+", valore:" + strValue);
			 // Same search as setLinkTestata; the width becomes the cell width in both the header
			 // and the data cells.
			 for(i=0;i<this.myListaCampi.size();i++){
	             oField=(baseWorklistField)this.myListaCampi.get(i);
	             if(	oField.keycampo.equalsIgnoreCase(strKey)){		     
	                 if (strValue==null)
	                	 oField.larghezza="";
	                 else
	            	     oField.larghezza=strValue;
	                 return;
				 }
	         }			 	
		}catch(Exception e){
			LOG.error("setLarghezza - Error: " + e.getCause().getMessage() + "\n");
			e.printStackTrace();	
			
		}
	}
	
	/**
	 * Setta la classe del css per la celle thead
	 * @param strKey
	 * @param strValue
	 */
	public void setClasseTestata(String strKey,String strValue){
		int i=0;
 		baseWorklistField oField=null;
 		try{		
			 LOG.debug("chiamata setClasseTestata, keycampo: " + strKey+", valore:" + strValue);		 
			 // Same search as setLinkTestata; the value is later set as the header cell's class.
			 for(i=0;i<this.myListaCampi.size();i++){
	             oField=(baseWorklistField)this.myListaCampi.get(i);
	             if(	oField.keycampo.equalsIgnoreCase(strKey)){		     
	                 if (strValue==null)
	                	 oField.classe_testata="";
	                 else
	            	     oField.classe_testata=strValue;
	                 return;
				 }
	         }			 	
		}catch(Exception e){
			LOG.error("setClasseTestata - Error: " + e.getCause().getMessage() + "\n");
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Illumina la riga selezionata
	 * @return
	 */
	public abstract String illumina();	
	
	
	/**
	 * Its result becomes the middle part of each row id; creaTabellaWorklist passes the previous
	 * row's values first and the current row's values second. Here it is always "", so ids read
	 * "idRow_0", "idRow_1" and so on.
	 */
	public String collassaRiga(Hashtable hashRiga,Hashtable hashRigaOld){
  
	    String risultato="";

        	LOG.debug("chiamata collassaRiga"+", indice: " + risultato);

		    return risultato;

	}
	

	/**
	 * Crea tabella dati con i titoli 
	 * @return
	 * @throws RaltavikHttpException
	 */
	public classDataTable creaTitoliTabellaDati()throws RaltavikHttpException {
		
		int i;
		ArrayList dataRiga=null;
		baseWorklistField oField=null;
		int intJ=0; 
		classColDataTable myCol=null;
		baseWorklistField nextField=null;
		IprocessDataTable oTestataElaboratore=null;
		classDataTable oTable=null;
		ArrayList listaCampiProcessatiPerUtente=null;
		classRowDataTable oRowDataTable=null;
		structErroreControllo structErroreControllo= null;
		String strVisitato="";
		
		LOG.debug("chiamata creaTitoliTabellaDati");		
		/*
		 * Con la nuova worklist ritorna una tabella vuota
		 */
		
		if (myBaseInfo.getUser().attiva_nuova_worklist.equalsIgnoreCase("S"))
			return new classDataTable("");
		
		try{
		    structErroreControllo=new structErroreControllo(false,"");  
			// Only a warning is logged here; the loop below still depends on a field list.
			if (myListaCampi==null){
				//alert di errore
				Document myDocument=new Document();
				myDocument.appendBody("<SCRIPT>\n");
				myDocument.appendBody("   alert('Error building worklist: no fields exist');\n");
				myDocument.appendBody("   document.location.replace (\"blank\");\n");
				myDocument.appendBody("</SCRIPT>\n");
				
				
				LOG.warn("no fields exist for:"+this.getTipoWk().tipo_wk);
			}	
			
            //mi prendo i campi processati per questo utente
			listaCampiProcessatiPerUtente=getListaCampiProcessatiPerUtente();
			
			dataRiga=new ArrayList();
			
			
			
			// With no manual order set yet, the user's saved order for this type, a list holding
			// field then direction, is loaded through setManualOrderWk.
			if (strManualOrderField.equalsIgnoreCase("")){
				
			  try{
			    	 ArrayList myOrdinatoreDataTypeByRif = new ArrayList();
			    	//map per ordinamento
					if (getBaseInfo().getUser().listPersonalOrderWk.containsKey(myClassTipoWk.getTipoWk()))		
					{
							  myOrdinatoreDataTypeByRif = (ArrayList) getBaseInfo().getUser().listPersonalOrderWk.get(myClassTipoWk.getTipoWk());
							  setManualOrderWk(myOrdinatoreDataTypeByRif.get(0).toString(), myOrdinatoreDataTypeByRif.get(1).toString());
					}
			    }
			    catch(Exception e) {
			    	setManualOrderWk("", "");
			     }
			}	
         
			// One header cell per field; intJ and the processor are reset for every field.
			for ( i=0;i<listaCampiProcessatiPerUtente.size();i++){
				intJ=0; 
				oTestataElaboratore=null;
				oField=(baseWorklistField)listaCampiProcessatiPerUtente.get(i);
				if (myHeaderElaboratore!=null){
					try{
						// A processor in the caller's map wins; otherwise the class named in
						// processClassTestata is created by reflection, a new instance per field
						// and per call. A missing class or any other error leaves the cell without
						// a processor.
						oTestataElaboratore=(IprocessDataTable)myHeaderElaboratore.get(oField.keycampo);
						if((oTestataElaboratore==null) && (!(oField.processClassTestata.equalsIgnoreCase(""))))
							try {
								oTestataElaboratore=(IprocessDataTable)Class.forName(oField.processClassTestata).newInstance();
							}catch (ClassNotFoundException e1) {
								oTestataElaboratore=null;
							}
					}catch(Exception e){
						oTestataElaboratore=null;
					}
					
				}else {
					if (!(oField.processClassTestata.equalsIgnoreCase("")))
						try{
							oTestataElaboratore=(IprocessDataTable)Class.forName(oField.processClassTestata).newInstance();
						}catch (Exception  e){
							oTestataElaboratore=null;
						}	
					
				}
								
				String htmlOrdine="";
				String labelCampo="";
				
				labelCampo=oField.labelcampo;

	            // Arrows appear only for fields bound to a view column and only when manual
	            // ordering is on.
	            if (!oField.nomecampo.equalsIgnoreCase("") && (getEnableManualOrder())){

						classOrderWkObject oOrderObj = null;
	    				
						// The column that is currently ordered shows its active direction: ASC
						// selects the up arrow, any other way the down arrow; other columns get
						// both plain arrows. Each arrow runs setManualAscOrder or
						// setManualDescOrder with the column name.
						if (oField.nomecampo.equalsIgnoreCase(strManualOrderField))
						{
    						if (strManualOrderWay.equalsIgnoreCase("ASC") )
    							oOrderObj = new classOrderWkObject(ObjUpSelected.toString(),ObjDown.toString(),"javascript:setManualAscOrder('" + oField.nomecampo + "')","javascript:setManualDescOrder('" + oField.nomecampo + "')");
    						else
     							oOrderObj = new classOrderWkObject(ObjUp.toString(),ObjDownSelected.toString(),"javascript:setManualAscOrder('" + oField.nomecampo + "')","javascript:setManualDescOrder('" + oField.nomecampo + "')") ;
    	
						}
						else
							oOrderObj = new classOrderWkObject(ObjUp.toString(),ObjDown.toString(),"javascript:setManualAscOrder('" + oField.nomecampo + "')","javascript:setManualDescOrder('" + oField.nomecampo + "')") ;
							
						htmlOrdine=oOrderObj.makeOrderWkObject();
			} 
	
			// elemento di ridimensionamento riferito al campo precedente
			if(bolEnableResizeElementForColumn && !(nextField==null) && !(nextField.nomecampo.equalsIgnoreCase(""))){				
				classDivHtmlObject divResizeElement = new classDivHtmlObject(idForDivResizeElementForColumn);
					divResizeElement.addEvent("onmousedown","javascript:Coordinate(idResizeElement);");
					
					if(!(nextField==null)){
							divResizeElement.addAttribute("previousField",nextField.nomecampo);	
							divResizeElement.addAttribute("previousFieldWidth",nextField.larghezza);	
					}
					htmlOrdine =   divResizeElement.toString() + htmlOrdine;
				
			}
			   
	 
				// Without a link the label, passed through the header processor if any, follows
				// the sort markup; with a link it sits in an anchor to "#" whose onClick runs
				// linktestata.
				if (oField.linktestata.equalsIgnoreCase("")){
					//senza link
					if (oTestataElaboratore==null)
						 myCol=new classColDataTable("TH",oField.larghezza,htmlOrdine+labelCampo);
					else	
					     myCol=new classColDataTable("TH",oField.larghezza,htmlOrdine+oTestataElaboratore.processData(labelCampo));
				}else{
					//con link
					if (!(oTestataElaboratore==null))
		    			labelCampo=oTestataElaboratore.processData(labelCampo); 
					classAHtmlObject aTag =new classAHtmlObject("#",labelCampo);
					aTag.addEvent("onClick",oField.linktestata);
					myCol=new classColDataTable("TH",oField.larghezza,htmlOrdine + aTag.toString());
				}
				
				// SE POSSIBILE SETTO LA STRUCTURA PER FACILITARE LA PRODUZIONE DI JSON
				try{
					// The id is "idDIV_" plus keycampo; any failure is only logged.
					myCol.setIdDivTopContainer("idDIV_" + oField.keycampo);
				}catch(Exception e){
					LOG.warn("Does not exit setIdDivTopContainer method - Error: " + e.getCause().getMessage() + "\n");
				}
				
				// classe_testata becomes the cell class; then each field attribute adds its header
				// name and value to the cell.
				myCol.setAttribute(false,oField.classe_testata,"");
				//aggiungo attributi cella testata
				if (!(oField.attributi==null))  
				    for (intJ=0;intJ<oField.attributi.length;intJ++){
				            baseWorklistFieldAttrib  oAttrCampi=new baseWorklistFieldAttrib();
				            oAttrCampi=(baseWorklistFieldAttrib)oField.attributi[intJ];
				            myCol.addAttribute(oAttrCampi.nome_attr_testata,oAttrCampi.valore_attr_testata);
				    }    
				//richiamo eventuale elaboratore della testata
			   if (oTestataElaboratore==null)
				  dataRiga.add(myCol);
			   else
				  dataRiga.add(oTestataElaboratore.processColumn(myCol));
			   
			   if(!(oField.nomecampo==null) && !(oField.nomecampo.equals("")))
				   strVisitato = oField.nomecampo;
			   
			   // Kept so the next field's resize element can refer to this one.
			   nextField = oField;
			}
			
			
			//ora inizio a riempire i dati
			oRowDataTable= new classRowDataTable("",dataRiga);
			// The header row is the table's only row; its id comes from the type's header table
			// id.
			oTable=new classDataTable(myClassTipoWk.getClasseTabella(),oRowDataTable)	;
			oTable.addAttribute("id",getHeaderTableID());
			
			/*
			 * salvo ordinamento
			 */
			if(!strManualOrderField.equalsIgnoreCase("") && !(myClassTipoWk.getTipoWk() == null)){
				try{
					structErroreControllo = getBaseInfo().getUser().setPersonalOrderWk(myClassTipoWk.getTipoWk(),strManualOrderField,strManualOrderWay);
				}catch(Exception e){
					e.printStackTrace();
					LOG.error(structErroreControllo.strDescrErrore + "\n" + " Error: " + e.getCause().getMessage());
				}

				
			}
		}
		catch(Exception e){
			LOG.error("creaTitoliTabellaDati - Error: " + e.getCause().getMessage() + "\n");
			// Any failure in the header build reaches callers as RaltavikHttpException.
			throw new RaltavikHttpException(e);
		}
		return oTable;
		
	}
	
	
	/**
	 * Crea tabella con i campi e dati
	 * @return
	 * @throws RaltavikHttpException
	 */
	public classDataTable creaTabellaWorklist()throws RaltavikHttpException {
		
		int i=1;
		ArrayList dataRiga=null;
		baseWorklistField oField=null;
		String strSQL="";
		String strValore="";
		String strValoreOriginale="";
		String key="";
		ResultSet  oRs=null;  //Resultset per worklist
		classColDataTable myCol=null;
		IprocessDataTable oElaboratore=null;
		int offsetRecord=0;
		

		TableResultSet udc = null;
		
		classDataTable oTable=null;
		ArrayList listaCampiProcessatiPerUtente=null;
		classRowDataTable oRowDataTable=null;
		
		LOG.debug("chiamata creaTabellaWorklist");
		
		// Column data of the current page; rebuilt below once the column names are known.
		Hashtable hashDati = new Hashtable();
		// Values of the previous row, handed to collassaRiga; empty for the first row.
		Hashtable hashDatiOld = new Hashtable();
		
		
			   //nuova worklist: la tabella viene generata tramite l'engine
			   if (myBaseInfo.getUser().attiva_nuova_worklist.equalsIgnoreCase("S")){
				   
				   String jsGrid = new String("<script>/*jQuery('#"+this.getIdTable()+"').removeClass('classDataEntryTable');\njQuery('#"+this.getIdTable()+"').worklist(");
				   
				   wkEngine.setConnection(myConnessioneSistema, myConnessioneDati);
				   wkEngine.setArrayJSExtract(myArrayJsList);
				   wkEngine.setPaginazioneWorklist(numPagina, recordPerPagina);
				   wkEngine.addEventRow("rigaSelezionataDalContextMenu=this.sectionRowIndex;","oncontextmenu");
				   wkEngine.addEventRow(illumina());
				   wkEngine.addEventRow("javascript:try{apriChiudiInfoReferto();}catch(e){;}","ondblclick");
				   
				   try {
					   jsGrid = jsGrid + wkEngine.getJSONCreatorWorklist(myClassTipoWk.getTipoWk(),strWhere).toString();
				   } catch (JSONException e) {
				   }
				   jsGrid = jsGrid + ");*/</script>";
				   

				   // The table shell carries the table id and only the script, with no rows.
				   classDataTable tablePagina = new classDataTable(myClassTipoWk.getClasseTabella());
				   tablePagina.addAttribute("id",this.getIdTable()+"");
				   tablePagina.appendSome(jsGrid);
				   
				   // Here arrayJS comes from the engine; a null result becomes an empty string.
				   if (bolRetrieveArrayJs){
						arrayJS = wkEngine.getJSArray();
						if (arrayJS==null) arrayJS="";
				   }
				   
				   return tablePagina;
			   }

			     
			try{
				classRsUtil oUtilRS=new classRsUtil();
							     
		        //mi prendo i campi processati per questo utente
			    listaCampiProcessatiPerUtente=getListaCampiProcessatiPerUtente();
				
				oTable= new classDataTable(myClassTipoWk.getClasseTabella());
				oTable.addAttribute("id",getIdTable());
				
				dataRiga=new ArrayList();
				String strNomeVista=myClassTipoWk.getNomeVista();

				//inizio a valorizzare
				try{
					// An empty strWhere is only logged; the query still runs on the whole view.
					if (strWhere.equalsIgnoreCase(""))
						LOG.error("ATTENZIONE: WHERE NULLA !!! Sql worklist: " + strSQL);

					// distinct_select "N" selects plain rows; any other value adds DISTINCT.
					if (myClassTipoWk.distinct_select.equalsIgnoreCase("N") )
						strSQL="Select * from "+ strNomeVista +" " + strWhere + elaboraStringaOrdinamento();
					else
						strSQL="Select distinct * from "+ strNomeVista +" " + strWhere + elaboraStringaOrdinamento();
					
					//limite di esposizione dei record
					if (!myClassTipoWk.getLimiteRecord().equalsIgnoreCase("")){
						// ROWNUM is Oracle's row number pseudo-column, so this caps the rows
						// fetched before paging. Example: limit "100" gives ROWNUM <= 101; no
						// limit gives ROWNUM <= 200.
						strSQL="Select * from ("+strSQL+") where ROWNUM <= " + String.valueOf(Integer.parseInt(myClassTipoWk.getLimiteRecord())+1);
					}else{
						strSQL="Select * from ("+strSQL+") where ROWNUM <= " + String.valueOf(intLimiteRecordDefault);
					}
					
					strSqlData = strSQL;

					LOG.debug("Sql worklist: " + strSQL);
					udc= new TableResultSet();
					// Rows come from the data connection, not from the system one.
					oRs=udc.returnResultSet(myConnessioneDati,strSQL);	
				}catch(Exception e){
					// On a query failure the result set and its holder are closed before the
					// exception reaches the outer catch.
					try{
						
						LOG.error("Error on Sql worklist: " + strSQL);
						if (oRs!=null)
							oRs.close();
						oRs=null;
						if (udc!=null)
							udc.close();
						udc=null;
					}catch(Exception e2){
					}
					throw e;
				}
				
				ResultSetMetaData rsmd = oRs.getMetaData();
				
				int iTot = rsmd.getColumnCount();
				
				/*
				 	Costruisco l'hash che contiene i vettori dei dati veri e propri
				 */
				hashDati = new Hashtable();
				// One empty Vector per view column, keyed by the name the metadata reports; JDBC
				// column indexes start at 1, hence iCol+1.
				for (int iCol = 0 ; iCol < iTot ; iCol++){
					hashDati.put(rsmd.getColumnName(iCol+1), new Vector());
				}
				
				try{
					// Static row index of classElaboraUrgenza restarts at 1 on every build; being
					// static, it is shared by every instance.
					classElaboraUrgenza.classElaboraUrgenza_indiceRiga = 1;
				}catch(Exception e){
					LOG.error("Errore resetto variabile statica dell'urgenza.\n" + e.getCause().getMessage());}
				
				int numRecordLetti = 0;
				while (oRs.next()){
					// Paging is done once, on the first row read: the cursor jumps to the page
					// start and that row is the first one processed.
					if (numRecordLetti == 0) 
					{
						// ora mi sposto al record desiderato
						int partenza=recordPerPagina*(numPagina-1); 				        // pagina selezionata
						
						// partenza is negative only when recordPerPagina is negative; then no jump
						// is made and reading starts at row 1.
						if (!(partenza<0)){
							try{
								// last(), absolute() and first() need a scrollable result set; a
								// SQLException from them is rethrown.
								oRs.last();
								numRecTotali=oRs.getRow();
								// Example: 45 rows at 10 per page leave 5, giving 5 pages; 40 rows
								// leave 0, giving 4 pages.
								int intResto=numRecTotali%recordPerPagina;          // calcola resto
							    numPagineTotali=0;
								// se il resto è maggiore di 0
								if (intResto>0)
									numPagineTotali=(numRecTotali /recordPerPagina)+1;				                    				                
							    else
									numPagineTotali=(numRecTotali/recordPerPagina); 					               
							    
							    // A page past the last one falls back to the first page, and
							    // offsetRecord 0 passes that to the JS array builder.
							    if (numPagineTotali >= numPagina)
							    	{
							    	offsetRecord = partenza;
							        oRs.absolute(partenza +1 ); 	                   	    // mi posiziono sul primo record da leggere
							    	}
							    else{
							    	offsetRecord = 0;
							    	oRs.first();
							    	}
							}catch (SQLException e) {
								throw e;
							}
						}
					}

				   //poi ad una ad una mi prendo i valori dei campi
				   try{
				   		// Every view column's value for the current row is appended, so each
				   		// Vector index equals numRecordLetti.
				   		Enumeration myKeys = hashDati.keys();
				   		while (myKeys.hasMoreElements()){
				   			key=(String)myKeys.nextElement();
				   			
				   			try{
				   				((Vector)hashDati.get(key)).add(oUtilRS.returnStringFromRs(oRs,key));
				   			}catch(RaltavikUtilException e){
				   				throw new RaltavikHttpException(e);
				   			}
				   		}
				   }catch (Exception e){
					   LOG.error("Errore caricando hashtable chiave.\n"+e.getCause().getMessage());
					   throw e;
				   }
					   
				
					dataRiga.clear();
					try{
						i=0;
						// cerca i valori per ogni colonna
						while(i<listaCampiProcessatiPerUtente.size()){
							oElaboratore=null;
							//cerco il record con la chiave
							oField=(baseWorklistField)listaCampiProcessatiPerUtente.get(i);
							
							
							if (!(myElaboratore==null)){
							   try{
									// Same resolution as the header, but here any error other than
									// ClassNotFoundException fails the whole build.
									oElaboratore=(IprocessDataTable)myElaboratore.get(oField.keycampo);									
									if((oElaboratore == null) && (! oField.processClass.equalsIgnoreCase("")))
										try {
											oElaboratore=(IprocessDataTable)(Class.forName(oField.processClass).newInstance());
										}catch (ClassNotFoundException e) {
											oElaboratore=null;
										}
								}catch (Exception e){
									throw new RaltavikHttpException(e);
								}
							}else{
								if (! oField.processClass.equalsIgnoreCase(""))
									try {
										oElaboratore=(IprocessDataTable)(Class.forName(oField.processClass).newInstance());
									}catch (Exception  e) {
										oElaboratore=null;
									}
							}

							strValore="";								
							//valore del campo
							strValoreOriginale="";
							// Fields without nomecampo get an empty value; a read error is logged
							// and also gives an empty value.
							if (!((oField.nomecampo==null) || (oField.nomecampo.equals("")))){
							    	try{
							    		strValore=oUtilRS.returnStringFromRs(oRs,oField.nomecampo);
							    		strValoreOriginale=strValore;
							    	}catch(Exception e){
							    	   LOG.error("Error getting field value: "+oField.nomecampo + "\n.");
							    	   strValore="";
							    	}
							}    
							if (!(oElaboratore==null)){
								try{
									// Se getBaseInfo è null userà il costruttore vecchio
									if(getBaseInfo()==null){
										strValore=oElaboratore.processData(new classViewWorklist(oRs,myConnessioneDati,oField));
									}else{
										strValore=oElaboratore.processData(new classViewWorklist(oRs,myConnessioneDati,getBaseInfo(),oField));
									}
								}catch(QuariLioException e){
									LOG.error("Error processing campo "
											+ oField.nomecampo
											+ " - keycampo:" + oField.keycampo );
									strValore = "";
								}
							}
							else
							   //padstring/maxlength
							   strValore=trimValore(oField,strValore);
							
							// Inserisce valore formattato nel relativo campo
							if (oField.linkcampo.equalsIgnoreCase("")){
								//senza link
								myCol=new classColDataTable("TD",oField.larghezza,strValore);
							}else{
								//con link
								classAHtmlObject aTag =new classAHtmlObject("#",strValore);
								aTag.addEvent("onClick",oField.linkcampo);
								
								
								// The anchor object itself, not its string, is handed to the
								// column here.
								myCol=new classColDataTable("TD",oField.larghezza,aTag);
							}
							// classe_campo becomes the data cell class.
							myCol.setAttribute(false,oField.classe_campo,"");
							//richiamo eventuale elaboratore dati
								
							if (!(oElaboratore==null))	
								dataRiga.add(oElaboratore.processColumn(myCol));
							else{
									// Cells without a processor get a title: "VOID" means "label:
									// original value", anything else is used as the title text;
									// processed cells get no title.
									if (oField.HTML_TITLE.equalsIgnoreCase("VOID"))
									     myCol.addAttribute("title",oField.labelcampo+": "+strValoreOriginale);
									else
									     myCol.addAttribute("title",oField.HTML_TITLE);
									dataRiga.add(myCol);
							}

							i++;
						    //fine del ciclo della riga
						}
					}catch(Exception e){
						if (!(oField==null))
							LOG.warn("Error processing campo: " + oField.nomecampo
									+ " - keycampo:" + oField.keycampo+ "\n" + e.getCause().getMessage());
						LOG.error("Error creating worklist sql: " + strSQL + "\n" + e.getCause().toString() );
						throw e;
					}
					
					// Current row's values taken from the matrix at the same index as the row just
					// read.
					Hashtable trovati = getDatiRiga(hashDati, numRecordLetti);
					oRowDataTable= new classRowDataTable(myClassTipoWk.getClasseRiga(),dataRiga);
					// illumina() supplies the row's onClick; the context-menu and double-click
					// events are fixed strings.
					oRowDataTable.addAttribute("onClick",illumina());
					// Example: with collassaRiga returning "", the fourth row of the page gets id
					// "idRow_3".
					oRowDataTable.addAttribute("id","idRow" + collassaRiga(hashDatiOld,trovati) + "_" + numRecordLetti);
					oRowDataTable.addAttribute("onContextMenu","javascript:rigaSelezionataDalContextMenu=this.sectionRowIndex;");
					oRowDataTable.addAttribute("onDblClick","javascript:try{apriChiudiInfoReferto();}catch(e){;}");
					
					//aggiungo attributi riga
					if (!(myRowAttributes ==null)){
							Enumeration myEnumerator=myRowAttributes.keys();
							while (myEnumerator.hasMoreElements()){
								key=(String)myEnumerator.nextElement();
								oRowDataTable.addAttribute(key,myRowAttributes.get(key).toString());
							}
					}
					
					oTable.addRow(oRowDataTable);
					numRecordLetti++;
					// Stops after a full page; otherwise the loop ends when the result set runs
					// out.
					if (numRecordLetti==recordPerPagina)
						break;
					//salvo i valori della riga precedente
					hashDatiOld = trovati;
				}
				// The matrix holds only the rows shown on this page.
				this.myDataMatrix = hashDati;
				
				try{
				    // Built from the still open result set, with offsetRecord and recordPerPagina;
				    // a failure is only logged.
				    if (bolRetrieveArrayJs)
					  arrayJS=creazioneArrayJS(oRs,myArrayJsList,offsetRecord,recordPerPagina);
				}catch (Exception e){
					LOG.error("Error creazione ArrayJs \n" + e.getCause().toString());
				}
				
				
			}catch(Exception e){
					LOG.error("Error creating worklist sql: " + strSQL+ "\n"  + e.toString() );
					e.printStackTrace();
					throw new RaltavikHttpException(e);
			
			}finally{
				// Result set and holder are closed on every exit; close errors are ignored.
				try{
					if (oRs!=null)
						oRs.close();
					oRs=null;
					if (udc!=null)
						udc.close();
					udc=null;
				}catch(Exception e){
	
				}
				
			}
	
			return oTable;
		
	}
	
	/*
	 * ritorna la lista dei campi da visualizzare in wk
	 */
	public ArrayList getListaCampi(){
		LOG.debug("chiamata getListaCampi ");
		   // The live list, not a copy; changes made through it affect later builds.
		   return myListaCampi;
	}
	
	/*
	 * ritorna la lista dei campi da visualizzare in wk per l'utente di sessione,
	 * con larghezze e ordinamento personali.
	 */
	public ArrayList getListaCampiProcessatiPerUtente(){
					  classTabDimColByUer tmp = null;
	   
		LOG.debug("chiamata getListaCampiProcessatiPerUtente ");
       ArrayList appoLista=getListaCampi();
       ArrayList lArrayFinal=new ArrayList();
       // Copies only the references, so width and ordine changes below also land on the objects
       // held in myListaCampi.
       for (int j=0;j< appoLista.size();j++)
    	     lArrayFinal.add(appoLista.get(j)) ;
      
		// Without base info or a user the copied list comes back unchanged.
		try{
		    //prendo le colonne dell'utente così vedo le dimensioni e l'ordinamento
			
			if(myBaseInfo == null)
				return lArrayFinal;
			
			baseUser oUser= myBaseInfo.getUser();
			
			if(oUser==null)
				return lArrayFinal;
			
			if (myConnessioneSistema!=null){
				 for(int oI=0;oI< lArrayFinal.size();oI++){
					 baseWorklistField o=(baseWorklistField)lArrayFinal.get(oI);
					 if  (!(o.nomecampo.equalsIgnoreCase(""))){
						 	// Each view-bound field is looked up in the user's saved widths for
						 	// this type and login; a found width replaces the field's width. One
						 	// classTabDimColByUer is created per field.
						 	tmp= new classTabDimColByUer(myConnessioneSistema,o.nomecampo,getTipoWk().tipo_wk,getBaseInfo().getUser().login);
							if ((!(tmp==null)) && (!(tmp.larghezza=="")) )
							   o.larghezza=tmp.larghezza;
							
					 }
					 
				 }
				 tmp=null;
			}
			else
				LOG.error("classwk - System connection not setted, can't fetch personal column width");
				
					// The user's saved column order for this type is a list of keycampo values;
					// with no map or no entry for the type the list is returned as it is.
					Hashtable map = oUser.listSortedFieldOfWorklist;
					
					if(map == null)
						return lArrayFinal;
					
					// Carico le colonne ordinate per il tipo di worklist
					if(! map.containsKey(getTipoWk().tipo_wk))
						return lArrayFinal;
				
					ArrayList listColTmp = (ArrayList)map.get(getTipoWk().tipo_wk);
					
					for(int i = 0; i < listColTmp.size(); i++){
								
						baseWorklistField o = null;
						
						for (int i2 = 0; i2 < lArrayFinal.size(); i2++){
							
							o=(baseWorklistField)lArrayFinal.get(i2);
							// Position i in the saved list becomes the field's ordine; example:
							// saved list [B, A] sets B.ordine "0" and A.ordine "1".
							if (o.keycampo.equalsIgnoreCase(listColTmp.get(i).toString())){
								   // elemento trovato	
								     o.ordine = String.valueOf(i);
									break;
							}	
								
						}	
							
					}
					
					// Exchange sort on ordine, ascending, that touches only fields with a
					// non-empty ordine; fields with empty ordine keep their slots. Example with A
					// "1", B "0" and C empty: [A,B,C] becomes [B,A,C].
					for (int i=0;i<lArrayFinal.size()-1;i++){
						baseWorklistField f2=null;
						
						if ( ! ((baseWorklistField)lArrayFinal.get(i)).ordine.equalsIgnoreCase("")){
						
							 for(int ii=i+1;ii<lArrayFinal.size();ii++){
							
								if ( ! ((baseWorklistField)lArrayFinal.get(ii)).ordine.equalsIgnoreCase("")){
								
									if (Integer.valueOf(((baseWorklistField)lArrayFinal.get(i)).ordine)>Integer.valueOf(((baseWorklistField)lArrayFinal.get(ii)).ordine)){
										f2 = (baseWorklistField)lArrayFinal.get(ii);
										lArrayFinal.set(ii,(baseWorklistField)lArrayFinal.get(i));
										lArrayFinal.set(i, f2);
									}
								}
							 }							
						}						
					}	
					
			appoLista=lArrayFinal;
  
		}catch(Exception e){
		     // On an exception the live myListaCampi is returned, with any widths or ordine values
		     // already written left on the shared objects.
		     e.printStackTrace();
		}
		
		
		return appoLista;
	}
	public Hashtable getHashElaboratore(){
		LOG.debug("chiamata getHashElaboratore ");
		return myElaboratore;
	}
	
	public Hashtable getHashHeaderElaboratore(){
		LOG.debug("chiamata getHashElaboratore ");
		return myHeaderElaboratore;
	}
	 
	/**
	 * Valid only after the SQL path of creaTabellaWorklist has run; 0 before that.
	 */
	public int getNumPagineTotali(){
		LOG.debug("chiamata getNumPagineTotali "+ this.numPagineTotali);
		return numPagineTotali;
	}
	
	/**
	 * Filled by creaTabellaWorklist on either path, and only when retrieval was turned on.
	 */
	public String getArrayJs(){
		LOG.debug("chiamata getArrayJs "+ arrayJS);
		return arrayJS;
	}
	
	public void setRetrieveArrayJs(Hashtable tmpArrayJsList){
		LOG.debug("chiamata setRetrieveArrayJs");
		// Turns retrieval on for later creaTabellaWorklist calls; nothing in this class turns it
		// off.
		myArrayJsList=tmpArrayJsList;
		bolRetrieveArrayJs=true;
	}

	
	private String creazioneArrayJS(ResultSet rs,Hashtable hashLista, int partenza,int numRecord) {
		
		String strArray="";
		classJsObject oArrayJS=null;
		
		try {
			
			LOG.debug("chiamata creazioneArrayJS");
			oArrayJS=new classJsObject();
			// Any failure gives an empty string instead of an exception.
			strArray=oArrayJS.creaArrayJS(rs,hashLista,partenza,numRecord);

		}catch(Exception e){
				strArray="";	
		}
		
		return strArray;
	}
	
	
	
	public Vector<String> getFieldArray(String nomeCampo){
		
		Vector<String> ve = null;
		
		try{
			LOG.debug("chiamata getFieldArray:" + nomeCampo);
			// Keys are the exact names from the result set metadata; an unknown name, or a matrix
			// not built yet, gives an empty Vector.
			if(myDataMatrix.containsKey(nomeCampo))
				ve = (Vector<String>)myDataMatrix.get(nomeCampo);
			else
				ve = new Vector<String>();
			
		}catch(Exception e){
			e.printStackTrace();
			ve = new Vector<String>();
		}

		return ve;
	}
	
	// RITORNA HASHTABLE CON I DATI LETTI DALLA VISTA, UN VETTORE PER OGNI COLONNA
	public Hashtable getDataMatrix(){
		LOG.debug("chiamata getDataMatrix");
		// null until the SQL path of creaTabellaWorklist has run.
		return this.myDataMatrix;
	}

	public long getSizeMatrix(){
		
		LOG.debug("chiamata getSizeMatrix: " + numRecTotali);
		
		// Row count after the ROWNUM cap, not the full count of the view.
		return numRecTotali;
	}
    /**
	 * @param string
	 */
	public void setIdTable(String string) {
		LOG.debug("chiamata setIdTable: " + string);
		strIDtable=string;
	}

	/**
	 * 
	 * @return
	 */
	public String getIdTable(){
		
		String strToReturn="";
		 // Without an id set, the table is called "oTable", and the engine script uses the same
		 // id.
		 if (strIDtable.equalsIgnoreCase("")) 
		   strToReturn="oTable";
		 else
		   strToReturn=strIDtable;
		 LOG.debug("chiamata getIdTable: "+strToReturn);
		return strToReturn;
	}
	
	public void setHeaderTableId(String strHeaderTableId){
		try{
			LOG.debug("chiamata setHeaderTableId: "+strHeaderTableId);
			// Does nothing if no type is loaded.
			this.myClassTipoWk.setHeaderTableId(strHeaderTableId);
		}catch(Exception e){
		}
	}
	
    /**
	 *  recupero l'id della testata della tabella se lo ho
	 * @return
	 */
	
	public String getHeaderTableID(){
		
		String strToReturn="";
		try{
			LOG.debug("chiamata getHeaderTableID");
			// Any error, such as no type loaded, gives an empty id.
			strToReturn=this.myClassTipoWk.getHeaderTableId();
		}catch(Exception e){
			strToReturn="";
		}
		return strToReturn;
	}	
	
	
	/**
	 * setto ordinamento per fieldname con tipoordinamento
	 */
	public void setManualOrderWk(String strField,String strTipoOrdinamento){					
		Object res;
			try {
				LOG.debug("chiamata setManualOrderWk, fieldName: " + strField + ", tipoOrdinamento: " + strTipoOrdinamento);	
				res =  new structErroreControllo(false,"");

				String strOrderWay = "ASC";
				
				// An empty field leaves the current manual order untouched.
				if (strField.equalsIgnoreCase(""))
				{
					return;

				}else{
					// The direction defaults to ASC unless ASC or DESC is given in any case;
					// example: ("cognome ", "desc") stores field "cognome", way "desc" and order
					// "cognome desc".
					if ( (!strTipoOrdinamento.equalsIgnoreCase("")) && (strTipoOrdinamento.equalsIgnoreCase("ASC")  || strTipoOrdinamento.equalsIgnoreCase("DESC") ) )
						strOrderWay = strTipoOrdinamento ;		
						
				}
				
				// Trimmed so the comparisons with nomecampo in the header match.
				strManualOrderField = strField.trim(); // surrogato del campo
				strManualOrderWay = strOrderWay ;
				strManualOrder = strManualOrderField + " " + strManualOrderWay ; 
					
			}catch(Exception e){
				LOG.error("setManualOrderWk - Error: " + e.getCause().getMessage() + "\n");
				e.printStackTrace();
			}
	
	}
	
	public String getManualOrderWk(){				
		LOG.debug("chiamata getManualOrderWk: " + strManualOrder);
		return strManualOrder;
		
	}
	
	/**
	 * recupero parametri per cambio ordine
	 * @param OBjUp
	 * @param ObjDown
	 */
	public void setObjectForSorting(IHtmlObject OBjUp,IHtmlObject ObjDown,IHtmlObject ObjUpSelected,IHtmlObject ObjDownSelected){
		LOG.debug("chiamata setObjectForSorting");
		this.ObjUp 	= OBjUp;
		this.ObjDown = ObjDown;
		this.ObjUpSelected = ObjUpSelected;
		this.ObjDownSelected = ObjDownSelected;
	}
	
	/**
	 * Imposta flag per abilitare visualizzazione icona cambio ordine
	 * @param bolValue
	 */
	public void setEnableManualOrder(boolean bolValue){				
		LOG.debug("chiamata setEnableManualOrder " + bolValue);
		bolEnableManualOrder=bolValue;
	}
	
	public boolean getEnableManualOrder(){
		LOG.debug("chiamata getEnableManualOrder: " + bolEnableManualOrder);
		return bolEnableManualOrder;
	}
	
	private String  elaboraStringaOrdinamento(){   
		String strTmp="";
	   	
		LOG.debug("chiamata elaboraStringaOrdinamento");
      
		// A WHERE that already holds " order " past its first character gets no ORDER BY from here
		// at all.
		if (strWhere.toLowerCase().indexOf(" order ")>0)
			;
		else{
			
			  try{
				  // The whole order condition is upper-cased and every ORDER BY removed; example:
				  // "order by data" becomes " DATA".
				  strTmp= getOrderCondition().toUpperCase().replaceAll("ORDER BY","");  
					
				  String myOrder =  getManualOrderWk();
				  // The manual order is dropped when its field is not the nomecampo of a field in
				  // myListaCampi.
				  if (!myOrder.equalsIgnoreCase("") && !isCampoOrdinabile(strManualOrderField))
					  myOrder = "";
				  
					// Examples: order " DATA" and manual "cognome desc" give " ORDER BY cognome
					// desc ,  DATA"; manual alone gives " ORDER BY cognome desc"; neither gives
					// "".
					if (!strTmp.equalsIgnoreCase("")){
						
					     if (myOrder.equalsIgnoreCase("")) 	
					    	 strTmp=" ORDER BY " + strTmp;
					     else
					    	 strTmp=" ORDER BY " + myOrder + " , " + strTmp;
					}
					else{
						  if (!myOrder.equalsIgnoreCase(""))
						    strTmp=" ORDER BY " + myOrder;
					}
				  
			   }catch(Exception e){
			   try{
				   LOG.error("Error ordering:"+getTipoWk().tipo_wk + " - orderCondition: " + getOrderCondition() + " - strManualOrder: " + getManualOrderWk());
			   }catch(Exception er){
				   
			   }
			   
			   e.printStackTrace();
			   // On any error the query runs with no ordering.
			   strTmp = "";
			}
	   }
		
			LOG.debug("return elaboraStringaOrdinamento: " + strTmp);
		return strTmp;
		
	}
	
	
	// verifica che il campo indicato sia uno dei campi del tipo di worklist
	private boolean isCampoOrdinabile(String strField){
		// Returns true only for a non-empty nomecampo equal to strField, ignoring case; a null
		// list or field gives false.
		if (myListaCampi==null || strField==null)
			return false;
		for (int i=0;i<myListaCampi.size();i++){
			baseWorklistField o=(baseWorklistField)myListaCampi.get(i);
			if (o!=null && o.nomecampo!=null && !o.nomecampo.equals("") && o.nomecampo.equalsIgnoreCase(strField))
				return true;
		}
		return false;
	}
	
	// costruisce gli oggetti che aggiungono le colonne aggiuntive del tipo di worklist
	public void autoAddColumn(){
		
		baseWorklistField oField = null;
		String strValore="";
		String  classColonne="";
				
		LOG.debug("chiamata autoAddColumn");
		
		// Without a type there is nothing to read, so no column is added.
		if(myClassTipoWk == null){ return; }
		classColonne = myClassTipoWk.getClasse_colonne_aggiuntive();
		
		if (classColonne.equalsIgnoreCase(""))
			return;
		
		// Class names are separated by "*"; example: "a.B*c.D" gives two classes.
		String[] elencoClassi = classColonne.split("[*]");
				
		try{
			for (int contatore = 0; contatore < elencoClassi.length; contatore++){
				
				strValore = String.valueOf( elencoClassi[contatore]);
				
				try{
					Class classColonnaAggiunta = Class.forName(strValore);
					
					// Each class needs a public constructor that takes baseWrapperInfo and
					// receives myBaseInfo, so setBaseInfo should come first.
					Object[] arrayParam = new Object[]{myBaseInfo};
					Class[] classForInstancingArray = new Class[]{Class.forName("raltavik.http.baseClass.baseWrapperInfo")};
					
					IprocessClassColAdded pClassColAdded = (IprocessClassColAdded) classColonnaAggiunta.getConstructor(classForInstancingArray).newInstance(arrayParam);						
					if(! (pClassColAdded == null ) ) {
						oField = pClassColAdded.getInfoColumn();					
						// Each column is inserted at the head, so with classes B then D the column
						// from D ends up first.
						if(!(oField==null))
							addColumn (oField,pClassColAdded.getDataProcessClass(),pClassColAdded.getHeaderProcessClass(),true);
					}

				}catch(Exception ec){
					// A failing class is logged and the next one is still tried.
					LOG.error("Error processing class: " + strValore + "\n" + ec.getMessage());
				}
			}
		}catch(Exception e){
			LOG.error("Error while adding column referred to " + strValore + "\n" + e.getMessage());
		}
	}

	public int getNumRecordPerPagina(){
		LOG.debug("chiamata getNumRecordPerPagina: "+recordPerPagina);
		return recordPerPagina;
	}
	
	private String trimValore (baseWorklistField field, String valore){
		String risultato="";
		
		try {
			// An empty or "0" maxlength leaves the value alone. Example: maxlength "5" turns
			// "Rossini" into "Rossi" plus padstring; a value shorter than 5 makes substring throw,
			// so it is returned unchanged without padding.
			if (!((field.maxlength.equalsIgnoreCase("")) || (field.maxlength.equalsIgnoreCase("0"))) ){
					LOG.debug("chiamata trimValore: campo"+ field.nomecampo + " valore: " + valore);
					risultato = valore.substring(0,Integer.parseInt(field.maxlength));
					risultato += field.padstring;
			}
			else
				risultato = valore;
		}catch (Exception e){
			risultato = valore;
		}
		return risultato;
	}
    
	public  String getLimiteRecordWorklist() {
		String limiteRecord = "";
		LOG.debug("chiamata getLimiteRecordWorklist");
		try{
   		// On any error, such as no type loaded, the default 200 is returned as text.
   		limiteRecord = myClassTipoWk.getLimiteRecord();
		  }catch (Exception e) {
			  limiteRecord = String.valueOf(intLimiteRecordDefault);
		  }
		  LOG.debug("return getLimiteRecordWorklist: " + limiteRecord);
		return limiteRecord;
	}	
	
    public String getSqlForRetrievingData() {
		LOG.debug("chiamata getSqlForRetrievingData: " + strSqlData);
    	return this.strSqlData;
    }

    
    /**
     * Builds a column-to-value map for one row index of the matrix.
     */
    private Hashtable getDatiRiga(Hashtable hashRiga,int nRiga) {

    	Hashtable trovati = null;
        String key="";
        String strValore="";
        Enumeration myKeys;
      
	    LOG.debug("chiamata getDatiRiga");
	    trovati = new Hashtable();
	    myKeys = hashRiga.keys();
        	
        while (myKeys.hasMoreElements()){
          		key=(String)myKeys.nextElement();
           		try{
               		// A missing column or an index past the end of its Vector gives an empty
               		// string.
               		strValore=((Vector)hashRiga.get(key)).get(nRiga).toString();
               	}catch(Exception e){
               		strValore="";
               	}
           		
           		trovati.put(key,strValore);
        }
        
	       return trovati;
        
      }

    
    private IHtmlObject getResizeColElement (baseWorklistField field){
    	
    	classDivHtmlObject divResize =null;
    	
    	try{
			// A null field gives a null element; otherwise a div with id "idResize_" plus keycampo
			// and class classResizeColumn.
			if ( !(field==null)){
				
				LOG.debug("chiamata getResizeColElement, campo: " + field.nomecampo);
				divResize = new classDivHtmlObject("idResize_" + field.keycampo);
				divResize.addAttribute("class","classResizeColumn");
			}
	

		}catch(Exception e){
			 e.printStackTrace();
		}	
    	
    	return divResize;	
    	
    }
 
    public void setAndEnableResizeElementForColumn (String idDivForResizeElemet){
    	
    	LOG.debug("chiamata setAndEnableResizeElementForColumn, idDiv: " + idDivForResizeElemet);
    	// From now on creaTitoliTabellaDati puts a resize div, with this id, before every column
    	// that follows a view-bound field.
    	bolEnableResizeElementForColumn = true;
    	idForDivResizeElementForColumn = idDivForResizeElemet;
    	
    }

}
