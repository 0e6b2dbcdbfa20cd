/*
 * Static helpers with no shared state: escaping and splitting delimited text with '~' as the
 * escape character, checking and normalising dates and times, turning comma-separated CDC codes
 * into order-based filter strings, dumping an HTTP request to one of two logger types, emitting a
 * JavaScript row-selection script, and building default comma-separated lists from database
 * tables. MAXCDCORDER is the only field and fixes both the accepted CDC order range and the length
 * of the positional mask. The database helpers take a connection from a baseUser, create one
 * loader object per call, load it and read its rows. They wrap load failures in ISQLException or
 * SqlQueryException. The char-separator compactStr pair works together: what one joins, the other
 * splits back.
 */
package raltavik.a_util;

import raltavik.a_sql.CCentriDiCosto;
import raltavik.a_sql.CCentriDiCostoData;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabSal;
import raltavik.a_sql.CTabSalData;
import raltavik.a_sql.CTabTesa;
import raltavik.a_sql.CTabTesaDati;
import raltavik.a_sql.CWebCdc;
import raltavik.a_sql.CWebCdcData;
import raltavik.a_sql.ISQLException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.ecs.ElementAttributes;

/**
 *	CLASSE DI UTILITA'
 */
public class CUtility
{
    /**
     * Largest CDC order accepted by the filter methods; it is also the length of the working
     * arrays, so CDCFilterString(baseUser, String) always returns exactly 1000 characters, one per
     * possible order.
     */
    final static public int MAXCDCORDER = 1000;
	
	/**
	 *	Compatta una stringa di input. Nella stringa di input i separatori
	 *	possono essere
	 *	anche un solo carattere, ma non stringhe di piÃ¹ caratteri.
	 *	@param parti Le parti che compongono la stringa di input.
	 *	@param separatore Il separatore di compattamento.
	 *	@param numero_di_parti Il numero di parti che compongono la stringa.
	 */
	public static String compactStr(final String[] parti, final char separatore, final int numero_di_parti)
	{
		// Joins the first numero_di_parti entries of parti with separatore, writing '~' before
		// every separator or '~' found inside a part so the three-argument String overload can
		// split it back. Example: parts {"a,b", "c~"}, separator ',', count 2 give "a~,b" then ","
		// then "c~~", i.e. "a~,b,c~~". A count larger than the array length ends in
		// IndexOutOfBoundsException and an empty result; a count of zero or less returns ""
		// without reading the array.
		String stringa_compattata = new String("");
		try
		{
			int i=0;
			int j=0;
			String temporanea = new String("");
			for(i=0; i<numero_di_parti; i++)
			{
				for(j=0; j<parti[i].length(); j++)
				{
					// The escape goes before the character, so a '~' in the output always means
					// the next character is literal.
					if((parti[i].charAt(j)==separatore)||(parti[i].charAt(j)=='~'))
					{
						temporanea = temporanea.concat("~");
					}
										
					temporanea = temporanea.concat(String.valueOf(parti[i].charAt(j)));
				}
				// The separator is written only before the second and later parts, so n parts
				// produce n-1 separators.
				if(i>0)
				{
					stringa_compattata = stringa_compattata.concat(String.valueOf(separatore)+temporanea);
				}
				else
				{
					stringa_compattata = stringa_compattata.concat (temporanea);
				}
				// Reset so the escaped text of one part does not carry into the next.
				temporanea = "";
			}
		}
		catch(IndexOutOfBoundsException e)
		{
			// An out-of-range index discards everything already joined, not just the failing part.
			stringa_compattata = "";
		}
		return stringa_compattata;
	}
	
    //divide la stringa in base al divisorio e ritorna le parti ottenute
    public static ArrayList compactStr(String stringa,String divisorio)
    {
        // Splits stringa on every occurrence of the literal text divisorio (no regular expression)
        // and returns the pieces in order. Empty pieces between adjacent delimiters are kept, but
        // a trailing delimiter adds no empty last piece: "a;;b;" with ";" gives ["a", "", "b"]. A
        // null stringa gives an empty list; a null divisorio gives the whole string as one
        // element.
        int index=0;
        int index_stringa=0;
        String temporanea = new String("");
        ArrayList array_temp = new ArrayList();
        
        if(stringa!=null && divisorio!=null){
            // index_stringa moves past the whole delimiter, so a multi-character delimiter such as
            // "||" is consumed as one unit.
            while((index=stringa.indexOf(divisorio,index_stringa))!=-1){
                array_temp.add(stringa.substring(index_stringa,index));
                index_stringa=index+divisorio.length();
            }
        }
        // Only a non-empty remainder is added, which is why an empty input string returns an empty
        // list.
        if(stringa!=null && index_stringa<stringa.length())
            array_temp.add(stringa.substring(index_stringa));
        
        return array_temp;
    }

	/**
	 *	Scompatta una stringa di input. Nella stringa di input i separatori
	 *	possono essere
	 *	anche un solo carattere, ma non stringhe di piÃ¹ caratteri.
	 *	@param stringa_compattata La stringa compattata da scompattare.
	 *	@param separatore Il separatore di compattamento con il quale Ã¨ stata
	 *	compattata la stringa.
	 *	@param numero_di_parti Il numero di parti attese che compongono la
	 *	stringa scompattata.
	 */
	public static String[] compactStr(final String stringa_compattata, 
									  final char separatore, 
									  final int numero_di_parti)
	{
		// Reverses the char-separator compactStr with a two-state scan: esci 0 copies plain
		// characters and starts a new part at each bare separator, esci 1 follows a '~' and
		// accepts only '~' or the separator as a literal. Example: "a~,b,c~~" with ',' and 3 parts
		// gives {"a,b", "c~", null}; slots past the last separator found stay null. Returns null
		// when numero_di_parti is not positive, when '~' is followed by any other character, or
		// when the text holds more separators than numero_di_parti-1.
		int esci=0;
		int numero_attuale = 0;
		int i=0;
		String[] parti;
		if(numero_di_parti <= 0)
		{
			return null;
		}
		else
		{
			parti = new String[numero_di_parti];
		}
		// Only the first slot is filled here; each later slot gets an empty string when its
		// separator is read, since concat needs a non-null target.
		parti[0] = new String("");
		try
		{
			for(i=0; i<stringa_compattata.length(); i++)
			{
				switch (esci)
				{
					case 0:
					{
						if(stringa_compattata.charAt(i)=='~')
						{
							// The '~' itself is not copied; only the escaped character that
							// follows it is kept.
							esci=1;
						}
						else if(stringa_compattata.charAt(i)==separatore)
						{
							numero_attuale++;
							// With too many separators this index passes the array end, and the
							// ArrayIndexOutOfBoundsException becomes a null return below.
							parti[numero_attuale] = new String("");
						}
						else
						{
							parti[numero_attuale] =
										parti[numero_attuale].concat 
												(String.valueOf (stringa_compattata.charAt (i)));
						}
						break;
					}
					case 1:
					{
						if((stringa_compattata.charAt(i)=='~')||
						   (stringa_compattata.charAt(i)==separatore))
						{
							esci = 0;
							parti[numero_attuale] = parti[numero_attuale].concat (String.valueOf (stringa_compattata.charAt (i)));
						}
						else
						{
							// An escape followed by an ordinary character is not valid compacted
							// text, so the whole result is rejected.
							return null;
						}
					}
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return null;
		}
		return parti;
	}

	/**
	 * Verifica se la data (nel formato yyyyMMdd) e' corretta. La funzione ritorna
	 * la data normalizzata nel formato yyyyMMdd oppure una stringa vuota se la data
	 * e' stata fornita vuota o non e' di 8 caratteri.
	 *@param data la data da verificare
	 *@return <b>""</b> : data sbagliata - <b>String data</b> : data corretta
	 */
	public static String isDataCorrect (String data)
	{
		// Accepts a yyyyMMdd string and returns it rebuilt from a lenient Calendar, so
		// out-of-range parts roll over instead of failing: "20230230" becomes 2 March 2023 and is
		// returned as "20230302". Input that is empty after trimming or not 8 characters long
		// returns "", and null is caught as NullPointerException and also returns "". Non-numeric
		// text is not caught here, so its NumberFormatException reaches the caller.
		String errore = "";
		String stringa = "";
		
		stringa = new String("");
		
		try
		{
			stringa = data.trim();
			
			if ((stringa.compareTo("")==0)||(stringa.length()!=8))
			{
				errore = "";
			}
			else
			{
				
				Calendar test_data = Calendar.getInstance();
				// Calendar months are zero-based, hence the -1; the later get(MONTH)+1 turns it
				// back.
				test_data.set(Integer.parseInt(stringa.substring(0,4)), Integer.parseInt(stringa.substring(4,6))-1, Integer.parseInt(stringa.substring(6)));
				stringa = String.valueOf(test_data.get(Calendar.YEAR));
				// Month and day are left-padded to two digits so the result keeps the fixed
				// yyyyMMdd width.
				if(test_data.get(Calendar.MONTH)+1<10){
					stringa=stringa.concat("0");
				}
				stringa=stringa.concat(String.valueOf(test_data.get(Calendar.MONTH)+1));
				if(test_data.get(Calendar.DAY_OF_MONTH)<10){
					stringa=stringa.concat("0");
				}
				stringa=stringa.concat(String.valueOf(test_data.get(Calendar.DAY_OF_MONTH)));
				errore = stringa;
			}
		}
		catch(NullPointerException e)
		{
			errore = "";
		}
		return errore;
	}
	
	/**
	 *	Verifica se l'orario e' corretto, nel formato hh:mm.<br>
	 *  <table border=0>
	 *  <tr>
	 *  <td>&nbsp;&nbsp;&nbsp;&nbsp;</td><td><b>- se l'orario e' sbagliato -> ""</b></td>
	 *  </tr>
	 *  <tr>
	 *  <td>&nbsp;&nbsp;&nbsp;&nbsp;</td><td><b>- se e' vuoto -> ""</b></td>
	 *  </tr>
	 *  <tr>
	 *  <td>&nbsp;&nbsp;&nbsp;&nbsp;</td><td><b>- se e' corretto -> String orario</b></td>
	 *  </tr>
	 *  </table>
	 *@param orario l'orario da verificare
	 */
	public static String isOraCorrect(String orario){
		// Accepts only a trimmed five-character hh:mm value with hours 0-23, minutes 0-59 and ':'
		// at index 2, and returns the trimmed text unchanged: " 07:45 " returns "07:45", while
		// "7:45" (4 characters) and "24:00" return "". Null input returns "" through the
		// NullPointerException catch, but non-numeric hours or minutes raise NumberFormatException
		// to the caller.
		String errore = "";
		String stringa = "";
		
		stringa = new String("");
		
		try
		{
			stringa = orario.trim();
			
			if ((stringa.compareTo("")==0)||(stringa.length()!=5))
			{
				errore = "";
			}
			else
			{
				// Hours are range-checked before minutes are parsed, so a bad hour returns "" even
				// when the minutes are not numeric.
				int ore = Integer.parseInt(stringa.substring(0,2));
				
				if(ore<0||ore>23){
					errore = "";
				}
				else{
					int minuti = Integer.parseInt(stringa.substring(3));
					if(minuti<0||minuti>59){
						errore = "";
					}
					else{
						if(stringa.charAt(2)!=':'){
							errore = "";
						}
						else{
							errore = stringa;
						}
					}
				}
			}
		}
		catch(NullPointerException e)
		{
			errore = "";
		}
		return errore;
	}
	
	
	/**
	 * Builds a positional pattern for one CDC order: ordine-1 underscores followed by "X%", so 3
	 * gives "__X%" and 1 gives "X%". Orders outside 1..MAXCDCORDER return null.
	 */
	public static String CDCFilterString(int ordine)
	{
		String stringa_filtro = null;
		String parentesi_sinistra = new String("");

		if(ordine>=1 && ordine<=MAXCDCORDER)
		{
			for(int i = 1;i<ordine;i++) {
                parentesi_sinistra += "_";
            }
			stringa_filtro = parentesi_sinistra.concat("X%");
		}
		return stringa_filtro;
	}
	
	/**
	 * Turns a comma-separated list of CDC codes into one pattern per code: each code is loaded
	 * through CCentriDiCosto, the m_iORDINE of its first row is read and passed to
	 * CDCFilterString(int). A null, empty or "-1" list returns an empty list. Codes that load no
	 * row are skipped, orders outside 1..MAXCDCORDER are dropped, and any exception while loading
	 * prints its stack trace and stops the whole call as ISQLException.
	 */
	public static ArrayList CDCArrayList(baseUser base,String lista_cdc)
	throws ISQLException
		{
		String stringa = new String("");
		String[] cdc = new String[MAXCDCORDER];
		String[] parti_da_compattare = new String[MAXCDCORDER];

		String[] cdc_lista = null; //Array contenente la lista dei cdc passati x parametro
		
		ArrayList cod_cdc_lista = new ArrayList();
		ArrayList CDCArrayList = new ArrayList();

		if(lista_cdc != null && !lista_cdc.equalsIgnoreCase("") && !lista_cdc.equalsIgnoreCase("-1"))
		{
		
			// The regular expression [,] matches one literal comma; String.split also drops
			// trailing empty entries, so "A,B," yields two codes.
			cdc_lista = lista_cdc.split("[,]");
		
			//ricavo la lista dei cod_cdc passati x la funzione

			for(int i=0;i<cdc_lista.length;i++){
			
				try{
					// A fresh CCentriDiCosto is built on the data connection for each code, so n
					// codes mean n separate loads.
					CCentriDiCosto cdc_temp = new CCentriDiCosto(base.db.getDataConnection());
					// Single quotes are stripped so a quoted list like the one crea_default_cdc
					// builds, 'A','B', is looked up as A and B.
					cdc_temp.loadData(cdc_lista[i].replaceAll("'", "") ,false);
					
					CCentriDiCostoData data = cdc_temp.getData(0);
					
					// A null first row means the code was not found; it is skipped without error.
					if(data!=null){
						// Orders are kept as strings here and parsed back to int in the loop
						// below.
						cod_cdc_lista.add(String.valueOf(data.m_iORDINE));
					}
					cdc_temp=null;          
				}
				catch(Exception e){
					e.printStackTrace();
					throw new ISQLException(e.getMessage());
					
				}
			}
		}
		//reset cdc
		for(int i =0;i<parti_da_compattare.length;i++)
		{
			parti_da_compattare[i]="_";
			cdc[i]="_";
		}
		
		if(cod_cdc_lista.size() > 0)
		{
			for(int j=0;j<cod_cdc_lista.size();j++){

					// Codes sharing the same order produce duplicate patterns; nothing removes
					// them.
					if(Integer.parseInt((String)cod_cdc_lista.get(j))>=1 &&
					   Integer.parseInt((String)cod_cdc_lista.get(j))<=MAXCDCORDER)
					{
					    CDCArrayList.add(CUtility.CDCFilterString(Integer.parseInt((String)cod_cdc_lista.get(j))));
					}
			}
		}
	
	return CDCArrayList;
	}
	
	/**
	 *	Ritorna il CDC_FILTER da utilizzare.
	 *	@param base classe baseUser che contiene la connessione al database 
     *         necessaria per recuperare i codici dei cdc
	 *	@param lista_cdc Lista dei centri di costo separati da virgola.
	 */
	public static String CDCFilterString(baseUser base,String lista_cdc) throws ISQLException{
		
		// Builds a fixed 1000-character mask with one position per CDC order: position ORDINE-1
		// holds 'X' for each listed code and '_' elsewhere. Example: codes whose orders are 1 and
		// 3 give "X_X" followed by 997 underscores. A null, empty or "-1" list gives 1000
		// underscores. The list is split and de-quoted as in CDCArrayList, but here every code
		// must load a row.
		String stringa = new String("");
		String[] cdc = new String[MAXCDCORDER];

		String[] cdc_lista = null; //Array contenente la lista dei cdc passati x parametro
		
		ArrayList cod_cdc_lista = new ArrayList();//Array contenente gli ordini dei cdc passati x parametro

		if(lista_cdc != null && !lista_cdc.equalsIgnoreCase("") && !lista_cdc.equalsIgnoreCase("-1"))
		{
		
			cdc_lista = lista_cdc.split("[,]");
		
			//ricavo la lista dei cod_cdc passati x la funzione

			for(int i=0;i<cdc_lista.length;i++){
			
				try{
					CCentriDiCosto cdc_temp = new CCentriDiCosto(base.db.getDataConnection());
					cdc_temp.loadData(cdc_lista[i].replaceAll("'", "") ,false);
					
					// There is no null check on getData(0) here, so if it returns null the
					// NullPointerException is caught below and rethrown as ISQLException.
					cod_cdc_lista.add(String.valueOf(cdc_temp.getData(0).m_iORDINE));

					cdc_temp=null;          
				}
				catch(Exception e){
					e.printStackTrace();
					throw new ISQLException(e.getMessage());
				}
			}
		}
		

		//reset cdc
		for(int i =0;i<cdc.length;i++){
			// Every slot starts as '_' so unlisted orders still take one character each in the
			// mask.
			cdc[i]="_";
		}

		if(cod_cdc_lista.size()>0){
			
			for(int j=0;j<cod_cdc_lista.size();j++){

					if(Integer.parseInt((String)cod_cdc_lista.get(j))>=1 &&
					   Integer.parseInt((String)cod_cdc_lista.get(j))<=MAXCDCORDER)
					{
					    // Order n maps to index n-1, so order 1 is the first character; a repeated
					    // order just sets the same slot again.
					    cdc[Integer.parseInt((String)cod_cdc_lista.get(j))-1]="X";
					}
			}
		}
	
		// All MAXCDCORDER slots are concatenated, so the length never depends on how many codes
		// were given.
		for(int j=0;j<cdc.length;j++){
			stringa=stringa.concat(cdc[j]);
		}
	
	return stringa;
	}
		
			
	/**
	 *	Estrae un attributo stringa dall'oggetto 'ElementAttributes' di ECS.
	 *	@param valori_di_default Insieme di valori 'ElementAttributes' da 
	 *	analizzare.
	 *	@param chiave Nome della chiave da estrarre dal set di attributi.
	 */
	public static String getAttribute (final ElementAttributes 	valori_di_default, 
									   final String 				chiave)
	{
		// Looks up chiave among the attribute names by comparing upper-cased text, so "Width"
		// finds an attribute stored as "WIDTH" or "width". An absent key returns "".
		final Enumeration 	enumeratore_chiavi = valori_di_default.attributes();
		String 				 	stringa_attributo = new String("");
		String 				 	stringa_temporanea = new String("");
		String 				 	chiave_maiuscola = new String("");
		
		chiave_maiuscola = chiave.toUpperCase();
		stringa_attributo = "";
		while (enumeratore_chiavi.hasMoreElements())
		{
			stringa_temporanea = (String)(enumeratore_chiavi.nextElement());
			if (chiave_maiuscola.compareTo(stringa_temporanea.toUpperCase())==0)
			{
				stringa_attributo = valori_di_default.getAttribute(stringa_temporanea);
				// The break stops at the first match, so if two names differ only in case the one
				// enumerated first wins.
				break;
			}
		}
		return stringa_attributo;
	}


	public static String getToday()
	{
		// Returns the current date as dd/MM/yyyy, with day and month zero-padded by hand, e.g. 5
		// March 2024 gives "05/03/2024"; the year is written as Calendar returns it.
		String 	data_odierna = new String("");
		String 	stringa = new String("");
		Calendar oggi;
		
		oggi = Calendar.getInstance();
		stringa = String.valueOf(oggi.get(Calendar.DAY_OF_MONTH));
		if(stringa.length()==1){
			stringa = "0" + stringa;
		}
		data_odierna = data_odierna.concat (stringa + "/");
	
		// Calendar months run 0-11, so +1 gives the calendar month before padding.
		stringa = String.valueOf (oggi.get (Calendar.MONTH) + 1);
		if (stringa.length () == 1) {
            stringa = "0" + stringa;
        }
		data_odierna = data_odierna.concat(stringa+"/");
		data_odierna = data_odierna.concat(String.valueOf(oggi.get(Calendar.YEAR)));
		return data_odierna;
	}
	
	
	/**
	 *	Ricava una data dalla stringa fornita.
	 *	La data puo' essere nel formato anno(4char)mese(2char)giorno(2char) in sequenza,
	 *	oppure nella forma giorno, mese, anno separati da qualsiasi carattere non numerico;
	 *	l'anno a 2 cifre viene considerato a partire dal 2000.
	 *	@param data la data da interpretare
	 *	@return Calendar oppure null se non è stato possibile ricavare una data valida
	 */
	static public Calendar getClientDate (String data)
	{
		// Tries yyyyMMdd first and falls back to a day, month, year scan; the result is a lenient
		// Calendar, so out-of-range values roll over, e.g. month 13 of 2024 becomes January 2025.
		// set(year, month, day) keeps the hour, minute and second of the moment of the call, so
		// two results for the same date can differ in time of day. Null input, or text with day,
		// month or year missing, returns null.
		int sbagliato=0;
		int stato=0;
	
		Calendar test_data = null;
	
		if (data != null){
			data=data.trim();
			if(data.length()==8){
				try{ 
					// Parsing the whole string first rejects anything that is not an int; eight
					// digits are at most 99999999, which fits in an int. The parsed value itself
					// is not used further.
					int valore = Integer.parseInt(data);//in questo modo si controlla se la stringa è composta solo da numeri
					test_data = Calendar.getInstance();
					// Example: "20240305" gives 5 March 2024.
					test_data.set(Integer.parseInt(data.substring(0,4)), Integer.parseInt(data.substring(4,6))-1, Integer.parseInt(data.substring(6)));
				}
				catch(NumberFormatException nfe){//quindi la data non è composta solo da numeri
					sbagliato=1;
				}
			}else{//il numero di caratteri è sbagliato
				sbagliato=1;
			}
			// The fallback is a small state machine: state 0 collects day digits, 1 skips
			// separators, 2 collects month digits, 3 skips separators, 4 collects year digits.
			// Example: "5/3/24" gives day 5, month 3, year 24, later 5 March 2024; "05.03.2024"
			// gives the same date.
			if(sbagliato==1){//la data non è nel formato yyyyMMdd, si prova a leggerla nella forma giorno, mese, anno con separatori
				String anno = new String("");
				String mese = new String("");
				String stringa = new String("");
				for(int i = 0 ; i<data.length() ; i++){
					char carattere = data.charAt(i);
					switch (stato){
						case 0://gestisce i giorni
						{
							if(carattere >= '0' && carattere <= '9'){
								stringa = stringa.concat(String.valueOf(carattere));
								break;
							}else{
								// The first non-digit ends the day and is itself consumed as the
								// separator.
								stato=1;
								break;
							}
						}
						case 1:{//gestisce i mesi (primo carattere)
							if(carattere >='0' && carattere <= '9'){
								mese = mese.concat(String.valueOf(carattere));
								stato=2;
							}
							break;
						}
						case 2:{//gestisce i mesi (caratteri successivi)
							if(carattere >='0' && carattere <= '9'){
								mese = mese.concat(String.valueOf(carattere));
								break;
							}else{
								stato=3;
							}
							break;
						}
						case 3:{//gestisce gli anni
							if(carattere >='0' && carattere <= '9'){
								anno = anno.concat(String.valueOf(carattere));
								stato=4;
							}
							break;
						}
						case 4:{//gestisce gli anni
							if(carattere >='0' && carattere <= '9'){
								anno = anno.concat(String.valueOf(carattere));
								break;
							}else{
								// The first non-digit after the year ends the scan, so trailing
								// text such as a time is ignored.
								i = data.length();
								break;
							}
						}
					}
				}//ciclo for chiuso
				if(anno.compareTo("")!=0 && mese.compareTo("")!=0 && stringa.compareTo("")!=0){
					int iANNO = Integer.parseInt(anno);
					int iMESE = Integer.parseInt(mese)-1;//in quanto in java il mese viene visto da 0 a 11
					int iGIORNO = Integer.parseInt(stringa);
					//controllo qualora l'anno fosse nel formato a 2 cifre si aggiunge 2000 in modo da ottenere ad esempio 04 -> 2004
					if(iANNO<100){
						iANNO=iANNO+2000;
					}
					//controllo del mese e del giorno
					if(iMESE<0){
						iMESE=0;
					}
					if(iGIORNO<=0){
						iGIORNO=1;
					}
					test_data = Calendar.getInstance();
					test_data.set(iANNO, iMESE, iGIORNO);
				}
			}//chiusura dell'if del sbagliato
		}//chiusura dell'if sulla data non null
		return test_data;		
	}
	
	//metodo che permette di creare un file di log contenente l'elenco dei dati provenienti da una form	
	public static void datiFormLog(String nomeServlet, HttpServletRequest request, CLogError elinka_log){
		// Writes every request parameter, as collected by CClientParam, into one message headed
		// with the servlet name (empty when null) and sends it to the CLogError log with
		// writeLog(..., 0). Nothing is logged when elinka_log is null. Entries follow Hashtable
		// enumeration order, which need not match the form order, and values are cast to String.
		String messaggio_log = new String("");
		String nomeVariabile = new String("");
		String valoreVariabile = new String("");
		Hashtable tabella = new Hashtable();
		CClientParam parametri_client = null;
		
		parametri_client = new CClientParam(request);
		
		if(parametri_client!=null && elinka_log!=null){
		
			tabella = parametri_client.getParams();
			
			Enumeration chiavi = tabella.keys();
			// Each pair is logged as Chiave:[name], Valore:[value] on its own line, so an empty
			// value still shows as [].
			messaggio_log=messaggio_log.concat("Valori dei dati passati attraverso la Form alla Servlet "+(nomeServlet!=null ? nomeServlet : "")+"\n");
			while(chiavi.hasMoreElements()){
				nomeVariabile=(String)chiavi.nextElement();
				valoreVariabile = (String)tabella.get(nomeVariabile);
				messaggio_log=messaggio_log.concat("Chiave:["+nomeVariabile+"], Valore:["+valoreVariabile+"]"+"\n");
			}
			
			elinka_log.writeLog(messaggio_log, 0);
		}
	}
	
	//metodo che permette di creare un file di log contenente l'elenco dei dati provenienti da una form	
	public static void datiFormLog(String nomeServlet, HttpServletRequest request, ElcoLoggerInterface elinka_log){
		// Builds the same message as the CLogError overload; only the last call differs, sending
		// it at debug level through ElcoLoggerInterface.
		String messaggio_log = new String("");
		String nomeVariabile = new String("");
		String valoreVariabile = new String("");
		Hashtable tabella = new Hashtable();
		CClientParam parametri_client = null;
		
		parametri_client = new CClientParam(request);
		
		if(parametri_client!=null && elinka_log!=null){
		
			tabella = parametri_client.getParams();
			
			Enumeration chiavi = tabella.keys();
			messaggio_log=messaggio_log.concat("Valori dei dati passati attraverso la Form alla Servlet "+(nomeServlet!=null ? nomeServlet : "")+"\n");
			while(chiavi.hasMoreElements()){
				nomeVariabile=(String)chiavi.nextElement();
				valoreVariabile = (String)tabella.get(nomeVariabile);
				messaggio_log=messaggio_log.concat("Chiave:["+nomeVariabile+"], Valore:["+valoreVariabile+"]"+"\n");
			}
			
			elinka_log.debug(messaggio_log);
		}
	}
	
	//metodo che serve per loggare ogni parametro contenuto nella
	//request HTTP e scriverlo nel log
	public static void requestLog(HttpServletRequest request, CLogError elcoLog){
		// Gathers a readable dump of the request (attributes, auth type, encoding, content length
		// and type, context path, cookies, headers, parameters, path, protocol, query, remote
		// side, URI and URL, session id, scheme, server and servlet path) into one string and
		// writes it with a single writeLog(..., 0) at the end. Null string values are shown as
		// empty brackets. request and elcoLog must not be null, since both are dereferenced.
		String messaggio_log = new String("");
		String temp = new String("");
		String nomeAttributo = null;
		String stringa_temp = null;
		Enumeration e = null;
		Cookie[] cookies = null;
		String nomeHeader = null;
		Enumeration valoriHeader = null;
		String parametro = null;
		String[] valoriparam = null;
		
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getAttributeNames():"+"\n");
		e = request.getAttributeNames();
		
		while(e.hasMoreElements()){
			nomeAttributo=(String)e.nextElement();
			messaggio_log=messaggio_log.concat("\t"+nomeAttributo+":");
			Object oggettoAttributo = null;
			oggettoAttributo = request.getAttribute(nomeAttributo);
			
			// Each attribute is printed through its toString, so objects appear however their
			// class formats them.
			temp = oggettoAttributo.toString();
			
			if(temp==null){
				temp = "";
			}
			messaggio_log=messaggio_log.concat(temp+"\n");
		}
		temp = request.getAuthType();
		
		if(temp==null){
			temp = "";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getAuthType(): ["+temp+"]"+"\n");
		
		temp=request.getCharacterEncoding();
		if(temp==null){
			temp="";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getCharacterEncoding(): ["+temp+"]"+"\n");
		
		// getContentLength returns -1 when the length is not known, which is logged as [-1].
		stringa_temp = String.valueOf(request.getContentLength());
		
		if(stringa_temp==null){
			stringa_temp = "";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getContentLength(): ["+stringa_temp+"]"+"\n");
		
		temp=request.getContentType();
		if(temp==null){
			temp="";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getContentType(): ["+temp+"]"+"\n");
		
		temp = request.getContextPath();
		
		if(temp==null){
			temp = "";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getContextPath(): ["+temp+"]"+"\n");
		
		// getCookies returns null when the request carries no cookies; the loop then throws
		// NullPointerException, which the catch below absorbs so the cookie section stays empty.
		cookies = request.getCookies();
		
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getCookies():"+"\n");
		
		int j = 0;
		try{
			for(j=0;j<cookies.length;j++){
				messaggio_log=messaggio_log.concat("\tComment:["+cookies[j].getComment()+"]");
				messaggio_log=messaggio_log.concat(", Domain:["+cookies[j].getDomain()+"]");
				messaggio_log=messaggio_log.concat(", Max Age:["+String.valueOf(cookies[j].getMaxAge())+"]");
				messaggio_log=messaggio_log.concat(", Name:["+cookies[j].getName()+"]");
				messaggio_log=messaggio_log.concat(", Path:["+cookies[j].getPath()+"]");
				messaggio_log=messaggio_log.concat(", Secure:["+String.valueOf(cookies[j].getSecure())+"]");
				messaggio_log=messaggio_log.concat(", Value:["+cookies[j].getValue()+"]");
				messaggio_log=messaggio_log.concat(", Version:["+String.valueOf(cookies[j].getVersion())+"]"+"\n");
			}
		}
		catch(NullPointerException ne){
			//la request non contiene cookie
		}
		
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getHeaderNames():"+"\n");

		// For each header all values are listed: the first on the Header Value line, any further
		// ones on their own indented lines.
		Enumeration header = request.getHeaderNames();
		if (header != null)
	      {
	        while (header.hasMoreElements())
	        {
	          nomeHeader = (String)header.nextElement();
	          messaggio_log=messaggio_log.concat("\tHeader Name -> " + nomeHeader + "\n");
	          messaggio_log=messaggio_log.concat("\t\tHeader Value: " );
	          valoriHeader = request.getHeaders(nomeHeader);
	          int i = 0;
	          while (valoriHeader.hasMoreElements())
	          {
	            stringa_temp = (String)valoriHeader.nextElement();
	            if(i==0){
	          	  messaggio_log=messaggio_log.concat(stringa_temp + "\n");
	            }
	            else{
	          	  messaggio_log=messaggio_log.concat("\t\t\t" + stringa_temp + "\n");
	            }
	            i++;
	          }
	        
	          // getDateHeader throws IllegalArgumentException when the value cannot be read as a
	          // date, so that line is skipped for such headers.
	          try
	          {
	            //Perche' l'header potrebbe non essere in formato Data
	            stringa_temp = String.valueOf(request.getDateHeader(nomeHeader));
	            messaggio_log=messaggio_log.concat("\tHeader Date Value: " + stringa_temp + "\n");
	          }
	          catch (IllegalArgumentException iae)
	          {
	          }
	        
	          // getIntHeader throws NumberFormatException for non-integer values, so only headers
	          // that parse as integers get this extra line.
	          try
	          {
	            //Perche' l'header potrebbe non essere in formato Int
	            stringa_temp = String.valueOf(request.getIntHeader(nomeHeader));
	            messaggio_log=messaggio_log.concat("\tHeader Date Value: " + stringa_temp + "\n");
	          }
	          catch (NumberFormatException nfe)
	          {
	          }
	        }
	      }
	
		stringa_temp = request.getMethod();
		
		if(stringa_temp==null){
			stringa_temp = "";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getMethod(): ["+stringa_temp+"]"+"\n");
		

	    messaggio_log=messaggio_log.concat("Informazioni provenienti da getParameterNames():"+"\n");

	    // Multi-valued parameters are joined with ", ", e.g. a=1&a=2 logs as a:1, 2.
	    Enumeration parametri = request.getParameterNames();
	    while (parametri.hasMoreElements())
	    {
	      parametro = (String)parametri.nextElement();
	      messaggio_log=messaggio_log.concat("\t"+parametro+":");
	      valoriparam = request.getParameterValues(parametro);
	      stringa_temp = "";
	      for(int i = 0;i<valoriparam.length;i++){
	    	  if(i!=0){
	    		  stringa_temp = stringa_temp+", ";
	    	  }
	    	  stringa_temp = stringa_temp+valoriparam[i];
	      }
	      messaggio_log=messaggio_log.concat(stringa_temp+"\n");
	    }
	    
	    stringa_temp = request.getPathInfo();
	    
	    if(stringa_temp==null){
	    	stringa_temp = "";
	    }
	    
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getPathInfo(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getPathTranslated();

	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getPathTranslated(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getProtocol();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getProtocol(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getQueryString();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getQueryString(): ["+stringa_temp+"]"+"\n");

	   stringa_temp = request.getRemoteAddr();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRemoteAddr(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getRemoteHost();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRemoteHost(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getRemoteUser();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRemoteUser(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getRequestURI();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRequestURI(): ["+stringa_temp+"]"+"\n");
	   
	   // getRequestURL returns a StringBuffer, converted here before being logged.
	   stringa_temp = request.getRequestURL().toString();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRequestURL(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getRequestedSessionId();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRequestedSessionId(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getScheme();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getScheme(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getServerName();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getServerName(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = String.valueOf(request.getServerPort());
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getServerPort(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getServletPath();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getServletPath(): ["+stringa_temp+"]"+"\n");
	   
	   // The whole dump is written as one log entry, so an exception earlier in the method logs
	   // nothing at all.
	   elcoLog.writeLog(messaggio_log, 0);
	}
	
	//metodo che serve per loggare ogni parametro contenuto nella
	//request HTTP e scriverlo nel log
	public static void requestLog(HttpServletRequest request, ElcoLoggerInterface elog){
		// Builds exactly the same dump as the CLogError overload; only the last step differs,
		// passing the text to elog.debug.
		String messaggio_log = new String("");
		String temp = new String("");
		String nomeAttributo = null;
		String stringa_temp = null;
		Enumeration e = null;
		Cookie[] cookies = null;
		String nomeHeader = null;
		Enumeration valoriHeader = null;
		String parametro = null;
		String[] valoriparam = null;
		
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getAttributeNames():"+"\n");
		e = request.getAttributeNames();
		
		while(e.hasMoreElements()){
			nomeAttributo=(String)e.nextElement();
			messaggio_log=messaggio_log.concat("\t"+nomeAttributo+":");
			Object oggettoAttributo = null;
			oggettoAttributo = request.getAttribute(nomeAttributo);
			
			temp = oggettoAttributo.toString();
			
			if(temp==null){
				temp = "";
			}
			messaggio_log=messaggio_log.concat(temp+"\n");
		}
		temp = request.getAuthType();
		
		if(temp==null){
			temp = "";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getAuthType(): ["+temp+"]"+"\n");
		
		temp=request.getCharacterEncoding();
		if(temp==null){
			temp="";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getCharacterEncoding(): ["+temp+"]"+"\n");
		
		stringa_temp = String.valueOf(request.getContentLength());
		
		if(stringa_temp==null){
			stringa_temp = "";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getContentLength(): ["+stringa_temp+"]"+"\n");
		
		temp=request.getContentType();
		if(temp==null){
			temp="";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getContentType(): ["+temp+"]"+"\n");
		
		temp = request.getContextPath();
		
		if(temp==null){
			temp = "";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getContextPath(): ["+temp+"]"+"\n");
		
		// A request without cookies makes getCookies return null; the NullPointerException from
		// the loop is caught and the cookie section is left empty.
		cookies = request.getCookies();
		
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getCookies():"+"\n");
		
		int j = 0;
		try{
			for(j=0;j<cookies.length;j++){
				messaggio_log=messaggio_log.concat("\tComment:["+cookies[j].getComment()+"]");
				messaggio_log=messaggio_log.concat(", Domain:["+cookies[j].getDomain()+"]");
				messaggio_log=messaggio_log.concat(", Max Age:["+String.valueOf(cookies[j].getMaxAge())+"]");
				messaggio_log=messaggio_log.concat(", Name:["+cookies[j].getName()+"]");
				messaggio_log=messaggio_log.concat(", Path:["+cookies[j].getPath()+"]");
				messaggio_log=messaggio_log.concat(", Secure:["+String.valueOf(cookies[j].getSecure())+"]");
				messaggio_log=messaggio_log.concat(", Value:["+cookies[j].getValue()+"]");
				messaggio_log=messaggio_log.concat(", Version:["+String.valueOf(cookies[j].getVersion())+"]"+"\n");
			}
		}
		catch(NullPointerException ne){
			//la request non contiene cookie
		}
		
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getHeaderNames():"+"\n");

		Enumeration header = request.getHeaderNames();
		if (header != null)
	      {
	        while (header.hasMoreElements())
	        {
	          nomeHeader = (String)header.nextElement();
	          messaggio_log=messaggio_log.concat("\tHeader Name -> " + nomeHeader + "\n");
	          messaggio_log=messaggio_log.concat("\t\tHeader Value: " );
	          valoriHeader = request.getHeaders(nomeHeader);
	          int i = 0;
	          while (valoriHeader.hasMoreElements())
	          {
	            stringa_temp = (String)valoriHeader.nextElement();
	            if(i==0){
	          	  messaggio_log=messaggio_log.concat(stringa_temp + "\n");
	            }
	            else{
	          	  messaggio_log=messaggio_log.concat("\t\t\t" + stringa_temp + "\n");
	            }
	            i++;
	          }
	        
	          // As in the other overload, headers whose values are not dates or integers skip
	          // these extra lines instead of failing the whole dump.
	          try
	          {
	            //Perche' l'header potrebbe non essere in formato Data
	            stringa_temp = String.valueOf(request.getDateHeader(nomeHeader));
	            messaggio_log=messaggio_log.concat("\tHeader Date Value: " + stringa_temp + "\n");
	          }
	          catch (IllegalArgumentException iae)
	          {
	          }
	        
	          try
	          {
	            //Perche' l'header potrebbe non essere in formato Int
	            stringa_temp = String.valueOf(request.getIntHeader(nomeHeader));
	            messaggio_log=messaggio_log.concat("\tHeader Date Value: " + stringa_temp + "\n");
	          }
	          catch (NumberFormatException nfe)
	          {
	          }
	        }
	      }
	
		stringa_temp = request.getMethod();
		
		if(stringa_temp==null){
			stringa_temp = "";
		}
		messaggio_log=messaggio_log.concat("Informazioni provenienti da getMethod(): ["+stringa_temp+"]"+"\n");
		

	    messaggio_log=messaggio_log.concat("Informazioni provenienti da getParameterNames():"+"\n");

	    Enumeration parametri = request.getParameterNames();
	    while (parametri.hasMoreElements())
	    {
	      parametro = (String)parametri.nextElement();
	      messaggio_log=messaggio_log.concat("\t"+parametro+":");
	      valoriparam = request.getParameterValues(parametro);
	      stringa_temp = "";
	      for(int i = 0;i<valoriparam.length;i++){
	    	  if(i!=0){
	    		  stringa_temp = stringa_temp+", ";
	    	  }
	    	  stringa_temp = stringa_temp+valoriparam[i];
	      }
	      messaggio_log=messaggio_log.concat(stringa_temp+"\n");
	    }
	    
	    stringa_temp = request.getPathInfo();
	    
	    if(stringa_temp==null){
	    	stringa_temp = "";
	    }
	    
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getPathInfo(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getPathTranslated();

	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getPathTranslated(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getProtocol();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getProtocol(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getQueryString();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getQueryString(): ["+stringa_temp+"]"+"\n");

	   stringa_temp = request.getRemoteAddr();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRemoteAddr(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getRemoteHost();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRemoteHost(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getRemoteUser();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRemoteUser(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getRequestURI();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRequestURI(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getRequestURL().toString();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRequestURL(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getRequestedSessionId();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getRequestedSessionId(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getScheme();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getScheme(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getServerName();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getServerName(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = String.valueOf(request.getServerPort());
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getServerPort(): ["+stringa_temp+"]"+"\n");
	   
	   stringa_temp = request.getServletPath();
	   
	   if(stringa_temp==null){
		   stringa_temp = "";
	   }
	   
	  	   
	   messaggio_log=messaggio_log.concat("Informazioni provenienti da getServletPath(): ["+stringa_temp+"]"+"\n");

	   // Written once at debug level, after every section has been added.
	   elog.debug(messaggio_log);
	}	
	
	//ritornano la stringa se non è null se no stringa vuota
    public static String check_value(String valore){
        // Lets callers concatenate possibly null strings without the text "null" appearing in
        // output.
        if(valore==null){
            return "";
        }
        else{
            return valore;
        }
     }	
    
    //ritorna stringa vuota se valore 0 o -1
    public static String check_value(int valore){
        
        // Both 0 and -1 mean no value and print as empty; any other number, including negatives
        // such as -2, is printed as is.
        if(valore==0 || valore==-1){
            return "";
        }
        else{
            return String.valueOf(valore);
        }
     }	    

    //ritorna stringa vuota se valore 0
    public static String check_value(float valore){
        // Compared with ==, so both 0.0f and -0.0f give ""; 2.5f gives "2.5".
        if(valore==0){
            return "";
        }
        else{
            return String.valueOf(valore);
        }
     }		
    
	/**
	 *  Genera lo script da utilizzare per la gestione del click
	 *  le righe delle tabelle della pagine jsp.
	 *  @param righe sono le righe della tabella principale
	 */
	public static String getScriptForSel(ArrayList righe, boolean pluriselezionabile){
		// Returns a SCRIPT block for a table, or "" when righe is null. It declares array_sel with
		// one 0 flag per row and array_codDec with each row's code escaped inside single quotes,
		// then helper functions. Row i of righe matches table row i+1, because the script reads
		// rows[indice] but flags [indice-1], so the table needs one leading row. The script relies
		// on a table reached as document.all.oTable and on variables sel and desel defined by the
		// page.
		String stringa=new String("");
		String codici_decodificati = new String("");
		codici_decodificati = "";
		
		if(righe!=null){		
			stringa="<SCRIPT language=\"JavaScript\">\n"+
					"var array_sel = new Array(";
			// The codes array is built in a separate buffer and appended after array_sel is
			// closed, so both arrays come out in the same row order.
			codici_decodificati=codici_decodificati+"var array_codDec = new Array(";
			String codice_temporaneo = null;

			for(int i=0;i<righe.size();i++){
				codice_temporaneo=(String)righe.get(i);
				if( i==0){
					stringa=stringa+"0";
					codici_decodificati=codici_decodificati+"'"+escapeJsString(codice_temporaneo)+"'";
				}
				else{
					stringa=stringa+", 0";
					codici_decodificati=codici_decodificati+", '"+escapeJsString(codice_temporaneo)+"'";
				}
			}
			stringa=stringa+
					");\n";
			codici_decodificati=codici_decodificati+
					");\n";
			stringa=stringa+codici_decodificati;
			
			// nuovo_indice_sel adds a zero-based row index once and keeps the list sorted
			// ascending; rimuovi_indice sets the index to -1, sorts descending so it lands last,
			// cuts the length by one and sorts ascending again.
			stringa=stringa+
					"var old_selezionato = -1;\n"+
					"var vettore_indici_sel = new Array();\n\n"+
					"function nuovo_indice_sel(indice)\n"+
					"{\n"+
					"\tvar trovato = false;\n"+
					"\tlunghezza_array = vettore_indici_sel.length;\n"+
					"\tfor (i=0;i<lunghezza_array;i++)\n"+
					"\t{\n"+
					"\t\tif (vettore_indici_sel[i]==indice)\n"+
					"\t\t{\n"+
					"\t\t\ttrovato = true;\n"+
					"\t\t\tbreak;\n"+
					"\t\t}\n"+
					"\t}\n"+
					"\tif (trovato==false)\n"+
					"\t{\n"+
					"\t\tvettore_indici_sel[lunghezza_array] = indice;\n"+
					"\t}\n"+
					"\tvettore_indici_sel.sort(confronto_asc);\n"+
					"}\n"+
					"function confronto_dec (a,b)\n"+
					"{\n"+
					"\treturn b - a;\n"+
					"}\n"+
					"function confronto_asc (a,b)\n"+
					"{\n"+
					"\treturn a - b;\n"+
					"}\n"+
					"function rimuovi_indice(indice)\n"+
					"{\n"+
					"\tvar trovato = false;\n"+
					"\tvar lunghezza_array = vettore_indici_sel.length;\n"+
					"\tfor (i=0;i<lunghezza_array;i++)\n"+
					"\t{\n"+
					"\tif (vettore_indici_sel[i]==indice)\n"+
					"\t\t{\n"+
					"\t\t\tvettore_indici_sel[i] = -1;\n"+
					"\t\t\tvettore_indici_sel.sort(confronto_dec);\n"+
					"\t\t\tvettore_indici_sel.length = lunghezza_array -1;\n"+
					"\t\t\tvettore_indici_sel.sort(confronto_asc);\n"+
					"\t\t\ttrovato = true;\n"+
					"\t\t\tbreak;\n"+
					"\t\t}\n"+
					"\t}\n"+
					"}\n"+
					"function illumina(indice, tipo)\n"+
					"{\n";
    		// Single selection: clicking a row that is not highlighted clears every tracked row
    		// and highlights only the clicked one; clicking an already highlighted row changes
    		// nothing.
    		if (!pluriselezionabile)
    		{
				stringa=stringa+
					"\tif (document.all.oTable.rows(indice).style.backgroundColor != sel)\n"+
					"\t{\n"+
					"\t\tfor(T=0 ; T<vettore_indici_sel.length ; T++)\n"+
					"\t\t{\n"+
					"\t\t\tif(vettore_indici_sel[T]!=-1)\n"+
					"\t\t\t{\n"+
					"\t\t\t\tdocument.all.oTable.rows(vettore_indici_sel[T]+1).style.backgroundColor=desel;\n"+
					"\t\t\t\tarray_sel[vettore_indici_sel[T]]=0;\n"+
					"\t\t\t\trimuovi_indice(vettore_indici_sel[T]);\n"+
					"\t\t\t}\n"+
					"\t\t}\n"+
					"\t\tdocument.all.oTable.rows[indice].style.backgroundColor=sel;\n"+
					"\t\tarray_sel[indice-1]=1;\n"+
					"\t\tnuovo_indice_sel(indice-1);\n"+
					"\t}\n"+
					"/*\telse\n";
				// This alternative branch sits inside a JavaScript block comment opened at the end
				// of the previous string, so the browser never runs it.
				stringa=stringa+
					"\t{\n"+
					"\t\tdocument.all.oTable.rows(indice).style.backgroundColor = sel;\n"+
					"\t\tarray_sel[indice-1]= 1;\n"+
					"\t\tnuovo_indice_sel(indice-1);\n"+
					"\t\tif (tipo!=0 && old_selezionato!=-1)\n"+
					"\t\t{\n"+
					"\t\t\tdocument.all.oTable.rows(old_selezionato).style.backgroundColor = desel;\n"+
					"\t\t\tarray_sel[old_selezionato-1]= 0;\n"+
					"\t\t\trimuovi_indice(old_selezionato-1);\n"+
					"\t\t}\n"+
					"\t}*/\n";
    		}
    		else
    		{
    			// Multiple selection: each click toggles the row between sel and desel and adds or
    			// removes its index accordingly.
    			stringa=stringa+
    			"\tif(document.all.oTable.rows[indice].style.backgroundColor!=sel)\n"+
				"\t{\n"+
				"\t\tdocument.all.oTable.rows[indice].style.backgroundColor=sel;\n"+
				"\t\tarray_sel[indice-1]=1;\n"+
				"\t\tnuovo_indice_sel(indice-1);\n"+
				"\t}\n"+
				"\telse\n"+
				"\t{\n"+
				"\t\tdocument.all.oTable.rows[indice].style.backgroundColor=desel;\n"+
				"\t\tarray_sel[indice-1]=0;\n"+
				"\t\trimuovi_indice(indice-1);\n"+
				"\t}\n";
    		}
			// stringa_codici returns the codes of rows flagged 1 in array_sel joined with '*',
			// e.g. rows 0 and 2 selected over ['A','B','C'] give "A*C"; with nothing selected it
			// returns an empty string.
			stringa=stringa+
					"\told_selezionato = indice;\n"+
					"}\n"+
					"function aggiorna()\n"+
					"{\n"+
					"\twindow.location.reload();\n"+
					"}\n"+
					"function stringa_codici(vettore)\n"+
					"{\n"+
					"\tvar selezionati = 0;\n"+
					"\tvar codici_esami_sel = \"\";\n"+
					"\tfor (i=0;i<array_sel.length;i++)\n"+
					"\t{\n"+
					"\t\tif (array_sel[i]==1)\n"+
					"\t\t{\n"+
					"\t\t\tselezionati ++;\n"+
					"\t\t\tif (codici_esami_sel==\"\")\n"+
					"\t\t\t{\n"+
					"\t\t\t\tcodici_esami_sel = vettore[i];\n"+
					"\t\t\t}\n"+
					"\t\t\telse\n"+
					"\t\t\t{\n"+
					"\t\t\t\tcodici_esami_sel = codici_esami_sel + '*' + vettore[i];\n"+
					"\t\t\t}\n"+
					"\t\t}\n"+
					"\t}\n"+
					"\treturn codici_esami_sel;\n"+
					"}\n"+
					"</SCRIPT>";	
		}
		return stringa;
	}
	
	
	/**
	 *  Codifica un valore per l'inserimento in una stringa JavaScript tra apici.
	 */
	private static String escapeJsString(String valore){
		String testo = String.valueOf(valore);
		StringBuffer risultato = new StringBuffer(testo.length());
		for(int i=0;i<testo.length();i++){
			char c = testo.charAt(i);
			if(c=='\\' || c=='\'' || c=='"' || c=='<' || c=='>' || c=='&' || c<0x20 || c==0x2028 || c==0x2029){
				String hex = Integer.toHexString(c);
				risultato.append("\\u");
				for(int k=hex.length();k<4;k++){
					risultato.append('0');
				}
				risultato.append(hex);
			}
			else{
				risultato.append(c);
			}
		}
		return risultato.toString();
	}
	
	/**
	 *  Crea la stringa di default per i centri di costo fornita la classe utente
	 *  @param sessionb oggetto baseUser che contiene le info sull'utente e il db
	 */
	public static String crea_default_cdc(baseUser sessionb) throws SqlQueryException {
			
		// Returns CDC codes as a quoted, comma-separated list such as 'A','B'. When CDC_UTENTE is
		// "S" in any case the codes come from the user's listaReparti; otherwise all rows are
		// loaded through CCentriDiCosto.loadData("cod_cdc", true, flag) on the data connection,
		// with flag true when filtri_voci_inattive is "N". An empty source gives "". Load errors
		// are printed and rethrown as SqlQueryException.
		String lista_cdc = "";
		CCentriDiCosto obj_cdc;
		
		
		if(sessionb.CDC_UTENTE.equalsIgnoreCase("S")){
			// Crea la stringa delle abilitazioni utente sui CDC
			
			if(sessionb.listaReparti != null && sessionb.listaReparti.size()>0){
				for(int i=0; i<sessionb.listaReparti.size(); i++){
					lista_cdc = lista_cdc + "'" + sessionb.listaReparti.get(i) + "',";
				}
			}	
			
			// Each entry was written with a trailing comma, so the last character is cut: 'A','B',
			// becomes 'A','B'.
			if(lista_cdc.length()>0){
				lista_cdc=lista_cdc.substring(0,lista_cdc.length()-1);
			}
		}else{
			obj_cdc = new CCentriDiCosto(sessionb.db.getDataConnection());
			ArrayList arrayCDC = null; 
			
			boolean filtriInattiviBool=false;
			if(sessionb.filtri_voci_inattive!=null && sessionb.filtri_voci_inattive.equalsIgnoreCase("N")){
				filtriInattiviBool=true;
			}		
			
			try{
				obj_cdc.loadData("cod_cdc",true, filtriInattiviBool);
			}catch(Exception ex){
				ex.printStackTrace();
				throw new SqlQueryException(ex.getMessage());
				
			}		
			
			arrayCDC = obj_cdc.getData();
			CCentriDiCostoData datiCDC;
			
			for(int i=0; i<arrayCDC.size(); i++){
				
				datiCDC = (CCentriDiCostoData)arrayCDC.get(i);
				
				// The comma goes after every element but the last; a single row A gives just 'A'.
				if(arrayCDC.size()!=1 && i!=arrayCDC.size()-1){
					lista_cdc = lista_cdc + "'" + datiCDC.m_strCOD_CDC + "',";
				}else{
					lista_cdc = lista_cdc + "'" + datiCDC.m_strCOD_CDC + "'";
				}//fine if
				
			}//fine for
			
		}//fine if		
			
		return lista_cdc;
		
	}
	
	
	/**
	 *  Crea la stringa di default per il filtro sale fornita la classe utente
	 *  @param sessionb oggetto baseUser che contiene le info sull'utente e il db
	 *  @param tabella_sede filtro passato a CTabSal.loadDataIn
	 */
	public static String crea_default_sale(baseUser sessionb, String tabella_sede) throws SqlQueryException {
		
		// Returns the m_iIDEN values of the rows CTabSal.loadDataIn loads for tabella_sede, joined
		// by commas without quotes, e.g. "4,7,12". The last flag is true when filtri_voci_inattive
		// is "N". A null or empty result gives ""; an ISQLException is printed and rethrown as
		// SqlQueryException.
		String tutti_sale = new String("");
		boolean inattive = false; 

		if(sessionb.filtri_voci_inattive!=null && sessionb.filtri_voci_inattive.equalsIgnoreCase("N")){
			inattive=true;
		}	

		CTabSal sale = new CTabSal(sessionb.db.getDataConnection());
		
		try {
			 sale.loadDataIn(tabella_sede, "DESCR", true, inattive);
		} catch (ISQLException e) {
			e.printStackTrace();
			throw new SqlQueryException(e.getMessage());
		}
		
		ArrayList sala = sale.getData();
		
		if(sala!=null && sala.size()>0){
			for(int i = 0; i<sala.size(); i++) {
				CTabSalData temp_sala = (CTabSalData)sala.get(i);
				
				// The last element is written without a trailing comma.
				if (i == (sala.size()-1)) {
					tutti_sale = tutti_sale + temp_sala.m_iIDEN;
				}else{
					tutti_sale = tutti_sale + temp_sala.m_iIDEN + ",";
				}
			}
		}
		
		return tutti_sale;
	}
	
	/**
	 *  Crea la stringa di default per il filtro metodiche fornita la classe utente
     *  sessionb baseUser
	 */
	public static String crea_default_metodiche(baseUser sessionb) throws SqlQueryException {
		
		// Returns every m_strMET_APP_ORG loaded by CTabTesa.loadData("M", true), each in single
		// quotes and comma-separated, e.g. 'X','Y'.
		CTabTesa tab_testa = new CTabTesa(sessionb.db.getDataConnection());
		
		try {
			// A load failure is printed and rethrown as SqlQueryException.
			tab_testa.loadData("M", true);
		} catch (ISQLException e1) {
			e1.printStackTrace();
			throw new SqlQueryException(e1.getMessage());
		}
		
		ArrayList dati_tab_testa = tab_testa.getData();
		
		String metodiche_select = "";
		CTabTesaDati dati;
		
		// Unlike the load above, errors while building the list are only printed, and whatever was
		// built so far is returned.
		try {
			
			for (int i = 0; i<dati_tab_testa.size(); i++) {
				dati = (CTabTesaDati)dati_tab_testa.get(i);
				
				// Only the last element omits the comma, so one row gives a single quoted value.
				if (i==(dati_tab_testa.size()-1)) {
					metodiche_select = metodiche_select + "'" + dati.m_strMET_APP_ORG + "'";
				}else {
					metodiche_select = metodiche_select + "'" + dati.m_strMET_APP_ORG + "',";
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return metodiche_select;	
		
	}
	
	
	/**
	 *  Fornisce l'array list dei CDC attivi associati all'utente
	 *  @param base utente della sessione
	 *  @param filtriinattive "true"/"false"; se null si usa l'impostazione dell'utente
	 */
	public static ArrayList cdc_attivi_utente(baseUser base, String filtriinattive) throws SqlQueryException{

		// Decides the inactive-entries flag: an explicit filtriinattive wins, read with
		// Boolean.valueOf so only "true" in any case gives true; when it is null, the user's
		// filtri_voci_inattive equal to "N" gives true. CWebCdc is then loaded for base.login on
		// the web connection, not the data connection, and its rows are returned; load errors
		// become SqlQueryException.
		CWebCdc webcdc = null; 
		boolean esegui_query = false;
		if(filtriinattive!=null){
			esegui_query = Boolean.valueOf(filtriinattive).booleanValue();
		}
		else{
			if(base.filtri_voci_inattive!=null && base.filtri_voci_inattive.equalsIgnoreCase("N")){
				esegui_query=true;
			}
		}
		
		try{
			webcdc = new CWebCdc(base.db.getWebConnection());
			webcdc.loadData(base.login, esegui_query);
		}catch(Exception ex){
			ex.printStackTrace();
			throw new SqlQueryException(ex.getMessage());
			
		}

		return webcdc.getData();
	}
	

	/**
	 *  Effettua un controllo confrontando reparto con un insieme di Centri di costo limite.
	 *  Ritorna true se almeno un centro di costo corrisponde a reparto.
	 */
	public static boolean confronto_con_cdc_attivi_utente(baseUser base, String reparto, String filtriinattive) throws SqlQueryException{
		
		// Returns true when reparto equals, ignoring case, the m_strREPARTO of any row from
		// cdc_attivi_utente; an empty list gives false. The loop does not stop at the first match,
		// but the result is the same.
		boolean correct = false;
		ArrayList arraywebcdc = null;
		
		try{
			arraywebcdc = cdc_attivi_utente(base,filtriinattive);
			
			for(int i=0; i<arraywebcdc.size(); i++){
				// reparto is the receiver of equalsIgnoreCase, so a null reparto fails as soon as
				// there is at least one row.
				if (reparto.equalsIgnoreCase(((CWebCdcData)arraywebcdc.get(i)).m_strREPARTO)){
					correct = true;
				}
			}
			
		} catch (SqlQueryException e) {
			e.printStackTrace();
			throw new SqlQueryException(e.getMessage());
		}

		return correct;
		
	}
	
	/** FUNZIONE DI FORMATTAZIONE DELLA DATA DA YYYYMMDD a GG/MM/YYYY (con il separatore indicato) */
	public static String formatDate(String dateaa, String separa){
		// Reorders an eight-character yyyyMMdd string into dd, MM and yyyy joined by separa, e.g.
		// "20240305" with "/" gives "05/03/2024". Null or any other length gives ""; the
		// characters are not checked to be digits.
		String datevisibro = new String("");
		
		dateaa=CUtility.check_value(dateaa);
		if(!dateaa.equals("") && dateaa.length()==8)
		{
			datevisibro=dateaa.substring(6,8)+separa+
						dateaa.substring(4,6)+separa+
						dateaa.substring(0,4);						
		}
		return datevisibro;
	}
    
    /**
     * Formats the current date and time with a caller-supplied SimpleDateFormat pattern, e.g.
     * "yyyyMMdd" gives the shape isDataCorrect accepts; an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String getDateToday(String formato){
        SimpleDateFormat sdf = new SimpleDateFormat(formato);
        Calendar oggi = Calendar.getInstance();
    	return(sdf.format(oggi.getTime()));
    }
    
    /**
     * Current date and time as dd/MM/yyyy HH:mm:ss on a 24-hour clock.
     */
    public static String getSysdate(){
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		return(sdf.format(new Date()));
    }
}
