package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati;

import raltavik.sql.SqlQueryException;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.dati.datiRead;
import lorvavik.geTabEsami.schedaEsame.dati.gestioneDatiMultiEsame;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneDati extends functionDB implements Serializable{
	private transient functionObj fObj = null;
	private functionStr fStr = null;
	private String msgError = null;
	public gestioneDatiMultiEsame gMutliEsa = null;
	public String js_after_load = null;
	
	public prenotazioneDati(functionObj p_fObj) {
		super(p_fObj);
		fObj = p_fObj;
		fStr = new functionStr();
		gMutliEsa = new gestioneDatiMultiEsame(fObj);
		msgError = new String("");
		js_after_load = new String("");
	}
	
	public prenotazioneDati(ServletContext pPageContext, HttpServletRequest pRequest, HttpSession pSession) {
		this(new functionObj(pPageContext, pRequest, pSession));
	}

	public prenotazioneDati(ServletContext pPageContext, HttpServletRequest pRequest) {
		this(pPageContext, pRequest, pRequest.getSession(false));
	}
	
	public void gestione() throws Exception {
		String tipo_registrazione = new String(fObj.cParam.getParam("tipo_registrazione"));;		
		
		if( tipo_registrazione.equalsIgnoreCase("PR") || 
			tipo_registrazione.equalsIgnoreCase("PC")){
			//reads all data present in session
			loadDatiSession();
			//verify if exists session into dati, otherwise generates new one.
			if ( isEmptyDatiSession() ) {
				gMutliEsa = new gestioneDatiMultiEsame(fObj);
				//generates origin_esame
				if ( gMutliEsa.getOriginEsame() == null )
					gMutliEsa.generaOriginEsame();
			}
			
			//often controls if an esame was deleted or added
			checkDatiPrenotazione();
			
			//finally saves data
			saveDatiSession();
		} else {
			//verify if exists session into dati, otherwise generates new one.
			if ( isEmptyDatiSession() ) {
				gMutliEsa = new gestioneDatiMultiEsame(fObj);
			}
			gMutliEsa.setFunctionObj(fObj);
			
			//It loads origin_esame from esami in array, than, every times it is called
			// it saves extra_db and idenEsa of origin_esame in gesdatiMultiEsame.
			gMutliEsa.elabEsamiPrenotazione();
			
			saveDatiSession();
		}
		
		js_after_load = fObj.cParam.getParam("js_after_load").trim();
	}
	
	public boolean isEmptyDatiSession() {
		return (gMutliEsa == null);
	}
	
	public void loadDatiSession() {
		gMutliEsa = (gestioneDatiMultiEsame) fObj.hSessione.getAttribute("datiPrenotazione");
	}
	
	public void saveDatiSession() {
		fObj.hSessione.setAttribute("datiPrenotazione", gMutliEsa);
	}
	
	public void clearDatiSession() {
		fObj.hSessione.removeAttribute("datiPrenotazione");
	}

	public void loadFinalProcessSession() {
		gMutliEsa = (gestioneDatiMultiEsame) fObj.hSessione.getAttribute("datiPrenotazioneFinalProcess");
	}
	
	public void saveFinalProcessSession() {
		fObj.hSessione.setAttribute("datiPrenotazioneFinalProcess", gMutliEsa);
	}
	
	public void clearFinalProcessSession() {
		fObj.hSessione.removeAttribute("datiPrenotazioneFinalProcess");
	}
	
	public void generaDatiCDC(String cdc, String reparto, String locale) throws Exception {
		String error_msg = new String("");
		CallableStatement call_str = null;
		String sql = "{call SP_PREPARA_PRENOTAZIONE_CDC(?, ?, ?, ?, ?, ?, ?)}";
		
		call_str = getConnectData().prepareCall(sql);
		try {
		//sets logged user
		call_str.setString(1, fObj.bUtente.login);
		//sets code from CDC menu
		call_str.setString(2, locale);
		//sets origin date
		call_str.setString(3, "");
		//sets ward
		call_str.setString(4, cdc);
		//sets department
		call_str.setString(5, reparto);
		//sets how_long period of days
		call_str.setInt(6, 7);
		//sets output message error
		call_str.registerOutParameter(7, Types.VARCHAR);
		
		call_str.executeUpdate();
		getConnectData().commit();

		msgError = call_str.getString(7);
		if( msgError == null )
			msgError = new String("");

		call_str.close();
		call_str = null;
		} finally {
			if (call_str != null)
				call_str.close();
		}
	}

	public datiEsame getEsame(int pos) {
		return gMutliEsa.getEsame(pos);
	}
	
	public datiEsame getEsameOrigin() {
		return gMutliEsa.getOriginEsame();
	}
	
	public datiEsame generaEsameOrigin() {
		datiEsame new_esa = null;
		try {
			new_esa = gMutliEsa.generaOriginEsame();
		} catch (Exception e) {
			new_esa = null;
		}
		
		return new_esa;
	}
	
	//skip_null restricts the list to esami that have an area set
	public ArrayList generateArrayEsami() {
		return generateArrayEsami( true );
	}
	
	public ArrayList generateArrayEsamiAll() {
		return generateArrayEsami( false );
	}
	
	private ArrayList generateArrayEsami(boolean skip_null){
		datiEsame curr_esa = null;
		ArrayList a_esa = new ArrayList(); 
		
		for (int i=0; i<sizeEsami(); i++) {
			curr_esa = getEsame(i);
			if ( 	curr_esa != null &&
					!curr_esa.deleted.equalsIgnoreCase("S")	&&
					(	( !curr_esa.area.iden.equalsIgnoreCase("") && skip_null ) ||
						!skip_null ) ) {
				a_esa.add(curr_esa);
			}
		}
		
		return a_esa;
	}
	
	public String getIndice() {
		return getIndice(true);
	}

	public String getIndiceAll() {
		return getIndice(false);
	}
	
	private String getIndice(boolean flag_prenotato) {
		//sets start string
		String iden_esa = new String("''");
		datiEsame curr_esa = null;
		
		for (int i=0; i<sizeEsami(); i++) {
			curr_esa = getEsame(i);
			
			//generates indices as concatenated string, based on esami
			if ( 	curr_esa != null		&& 
					( 
						(	!curr_esa.deleted.equalsIgnoreCase("S")	&&
							!curr_esa.iden_posto.equalsIgnoreCase("") && 
							flag_prenotato 
						) || 
						(
							!flag_prenotato && !curr_esa.deleted.equalsIgnoreCase("S")	
						)
					)
				) {
				
				iden_esa = iden_esa + (iden_esa.equalsIgnoreCase("")?"":", ") + "'"+String.valueOf(i)+"'";
			}
		}
		return iden_esa;
	}
	
	public String getElencoFlagPrenotati() {
		//sets start string
		String st_prenotati = new String("''");
		datiEsame curr_esa = null;
		
		//extracts array of esami of attuali data
		for (int i=0; i<sizeEsami(); i++) {
			curr_esa = getEsame(i);
			
			//generates list of 'S'/'N' x iden of esame
			if ( 	curr_esa != null		&& 
					!curr_esa.deleted.equalsIgnoreCase("S")	) {
				if ( !curr_esa.iden_posto.equalsIgnoreCase("") )
					st_prenotati = st_prenotati + (st_prenotati.equalsIgnoreCase("")?"":", ") + "'S'";
				else
					st_prenotati = st_prenotati + (st_prenotati.equalsIgnoreCase("")?"":", ") + "'N'";
			}
		}
		return st_prenotati;
	}

	public String getIdenEsamiDaPrenotare() {
		//sets start string
		String str_esa_iden = new String("");
		String str_esa_index = new String("");
		String str_esa_display = new String("");
		datiEsame curr_esa = null;
		
		for (int i=0; i<sizeEsami(); i++) {
			curr_esa = getEsame(i);
			
			//generates indices as concatenated string, based on esami
			if ( 	curr_esa != null ) {
				
					str_esa_iden = str_esa_iden + (str_esa_iden.equalsIgnoreCase("")?"":", ") + curr_esa.esame.iden;
					str_esa_index = str_esa_index + (str_esa_index.equalsIgnoreCase("")?"":", ") + String.valueOf(i);
					str_esa_display = str_esa_display + (str_esa_display.equalsIgnoreCase("")?"":", ") + 
										( ( curr_esa.iden_posto.equalsIgnoreCase("") &&
										    !curr_esa.deleted.equalsIgnoreCase("S")
										  )?"block":"none" );
			}
		}

		//generates iden_esamiDaPrenotare+"*"+indici_esamiDaPrenotare+"*"+display_esamiDaPrenotare
		return str_esa_iden+"*"+str_esa_index+"*"+str_esa_display;
	}

	public void setEsame(int pos, datiEsame pEsa){
		gMutliEsa.setEsame(pos, pEsa);
	}
	
	public void setAnag(String iden) {
		datiEsame currEsa = null;
		
		if ( !iden.equalsIgnoreCase("") ) {
			for (int i=0; i<sizeEsami(); i++) {
				currEsa = getEsame(i);
				
				if ( currEsa != null ){
					currEsa.anagrafica.iden = iden;
					setEsame(i, currEsa);
				}
			}
			
			saveDatiSession();
		}
	}

	public void setIdenEsa(String iden_esa){
		gMutliEsa.setIdenEsa(iden_esa);
		saveDatiSession();
	}
	
	public void setExtraDB(String extra_db){
		gMutliEsa.setExtraDB(extra_db);
		saveDatiSession();
	}

	public void updateAllEsami(datiEsame pEsa){
		gMutliEsa.updateAllEsami(pEsa);
		saveDatiSession();
	}
	
	
	public String existAnag() {
		datiEsame currEsa = null;
		String iden = new String("");
		
		for (int i=0; 
			 i<sizeEsami() && iden.equalsIgnoreCase(""); 
			 i++) {
			currEsa = getEsame(i);
			if ( currEsa != null )
				iden = currEsa.anagrafica.iden;
		}
		
		return iden;
	}
	
	public int sizeEsami() {
		return gMutliEsa.sizeEsami();
	}
	
	public boolean existError(){
		return !msgError.equalsIgnoreCase("");
	}
	
	public String getMsgError(){
		return msgError;
	}

	public void checkDatiPrenotazione() throws Exception {
		checkDatiPrenotazione("");
	}
	
	public void checkDatiPrenotazione(String anchor_iden) throws Exception {
		datiEsame currEsa = null;
		datiEsame currEsaOrigin = null;
		datiEsame currEsaOriginRef = null;

		String tipo_registrazione = new String(fObj.cParam.getParam("tipo_registrazione"));
		//array to save info about esami to be erased
		int i, j, k = 0;
		int i_origin = 0;
		int i_temp = 0;
		String[][] a_esami = null;
		String[][] a_esami_origin = null;
		String[][] a_esami_origin_iden = null;
		String[][] a_esami_origin_appo = null;
		int[] a_indici = null;
		
		//generates esami array
		a_esami = new String[sizeEsami()][2];
		
		if( !anchor_iden.equalsIgnoreCase("") ) {
			//reads esame origin if esame is called for An-Agendize!!!
			currEsaOrigin = getEsameOrigin();
			//set iden of esame as the according one
			currEsaOrigin.esame.iden = anchor_iden;
			//creates array of iden_esame (normally 1 element)
			String[] anchor_idens = anchor_iden.split("[*]");
			//initializes array of esami
			currEsaOrigin.esame.a_lista = new String[ anchor_idens.length ][2];
			for( i_origin=0; i_origin<anchor_idens.length; i_origin++ )
				currEsaOrigin.esame.a_lista[i_origin][0] = anchor_idens[i_origin];
		} else
			//normal case, starts from origin script in session and/or db
			currEsaOrigin = new datiRead(fObj).readEsame(fObj.cParam,false);
		
		//preserves origin esame from old esami_origin in ges_datiMultiEsami!
		currEsaOriginRef = getEsameOrigin();
		//sets js_first_load
		currEsaOrigin.js_first_load = new String("");
		a_esami_origin_iden = currEsaOrigin.esame.a_lista;
		//generates array of indices to delete/add esami
		a_indici = new int[ (a_esami.length>a_esami_origin_iden.length?a_esami.length:a_esami_origin_iden.length) ];
		
		if ( !currEsaOrigin.esame.iden.equalsIgnoreCase("") ) {

			//clears esami and indices array
			for( i=0; i < a_indici.length; )
				a_indici[i++] = -1;
			
			//generates indexes of esami and fill int single array
			for (i=0; i<sizeEsami(); i++) {
				currEsa = getEsame(i);
				if ( currEsa != null ) {
					a_esami[i][0] = currEsa.esame.iden;
					a_esami[i][1] = String.valueOf(i);
				}
			}

			//sets origin iden
			for( i_origin=0; i_origin<a_esami_origin_iden.length; )
				a_esami_origin_iden[i_origin++][1] = "0";
			
			//sorts arrays and generates indexes of this 2 arrays
			a_esami = ordinaMatrix( a_esami );
			a_esami_origin_iden = ordinaMatrix( a_esami_origin_iden );
			
			//fix error if esami not prepared
			if (a_esami.length == 0)
				a_esami = a_esami_origin_iden.clone();

			i_origin=0;
			i_temp=0;
			k=0;
			
			//generates array of indices that has to be erased from esami array
			for (i=0; i<a_esami_origin_iden.length; ) {

				//sets ids to be compared
				j = Integer.valueOf(a_esami_origin_iden[i][0]);
				
				if( a_esami.length > i_origin )
					i_temp = Integer.valueOf(a_esami[i_origin][0]);
				else
					i_temp = j+1;
				//compares esami array with esami_%_iden
				if (i_temp == j) {
					//no action
					i++;
					i_origin++;
					continue;
				} else if (i_temp < j) {
					a_indici[k++] = Integer.valueOf( a_esami[i_origin++][1] );
					continue;
				} else if (i_temp > j) {
					currEsa = (datiEsame) currEsaOriginRef.clone();
					currEsa.esame.iden = a_esami_origin_iden[i][0];
					//generates esame descr in case it is missing in pagina
					if ( currEsa.esame.descr.equalsIgnoreCase("") ) {
						//generates missing descr
						ResultSet iden_rs = openRs("select DESCR from TAB_ESA where IDEN = "+currEsa.esame.iden);
						if( iden_rs.next() )
							currEsa.esame.descr = fStr.verifica_dato(iden_rs.getString("DESCR"));
						
						close(iden_rs);
					}
					
					gMutliEsa.addEsame( currEsa );
					i++;
				}
			}
			//elaborates arrays until are finished
			for (; i_origin<a_esami.length; ) {
				a_indici[k++] = Integer.valueOf( a_esami[i_origin++][1] );
			}
			
			//orders indici, just in case
			Arrays.sort(a_indici);
			
			//erases esami
			for (i=a_indici.length-1; i >= 0; ) {
				gMutliEsa.removeEsame(a_indici[i--]);
			}
			
			//saves parameters
			if ( tipo_registrazione.equalsIgnoreCase("PC") )
				//saves origin script in session
				gMutliEsa.updateAllEsami( currEsaOrigin );
			else {
				gMutliEsa.setExtraDB( currEsaOrigin.extra_db );
				gMutliEsa.setIdenEsa( currEsaOrigin.esame.iden );
			}
			
			//frees resources
			libera_esame_agenda();
			
		}
	}
	
	public int countEsamiDaPrenotare() {
		datiEsame curr_esa = null;
		int i=0, j = 0;
		
		for (i=0; i < sizeEsami(); i++){

			curr_esa = getEsame(i);
			
			if ( curr_esa != null &&
				 !curr_esa.deleted.equalsIgnoreCase("S") &&
				 curr_esa.iden_posto.equalsIgnoreCase("") ) {
					j++;
			}
		}
		return j;
	}

	public void libera_esame_agenda() throws SqlQueryException, SQLException{
		String sql = "{call SP_LIBERA_POSTO(?, ?, ?, ?)}";
		
		datiEsame esame_agenda = null;
		CallableStatement call_str = null;
		String agenda_iden = new String("");
		String posto_iden = new String("");
		
		for(int i=0; i < sizeEsami(); i++){
			esame_agenda = getEsame(i);
			if (esame_agenda != null && esame_agenda.deleted.equalsIgnoreCase("S") && !esame_agenda.iden_posto.equalsIgnoreCase("") )
				posto_iden = posto_iden + ( posto_iden.equalsIgnoreCase("")?"":"," ) + esame_agenda.iden_posto;
		}
		
		if ( !posto_iden.equalsIgnoreCase("") )
			try {
				if( !fObj.bPC.ip.equalsIgnoreCase("") ) {
					call_str = getConnectData().prepareCall(sql); 
					call_str.setInt(1, fObj.bUtente.iden_per);
					call_str.setString(2, fObj.bPC.ip);
					call_str.setString(3, "S");
					call_str.setString(4, posto_iden);

					call_str.executeUpdate();
					getConnectData().commit();
					
					call_str.close();
					call_str = null;
				} else
					System.out.println("Impossibile chiamare SP_LIBERA_POSTO, ip nullo!");
			} finally {
				try {
					if (call_str != null)
						call_str.close();
				} catch (SQLException e) {
				}
			}
	}
	
	private String[][] ordinaMatrix(String[][] aval){
		int i=0, j=0;
		String i_appo = new String("");
		String z_appo = new String("");
		
		for (i=0; i < aval.length-1; i++)
			for (j=i; j < aval.length; j++)
				//aval[0] contains iden, aval[1] index of esami
				if (Integer.valueOf(aval[i][0]) > Integer.valueOf(aval[j][0])){
					i_appo = aval[i][0];
					z_appo = aval[i][1];
					aval[i][0] = aval[j][0];
					aval[i][1] = aval[j][1];
					aval[j][0] = i_appo;
					aval[j][1] = z_appo;
				}
		return aval;
	}
	
	public void setFiltroRapporto(String pFiltroRapporto) {
		gMutliEsa.setFiltroRapporto(pFiltroRapporto);
	}
	
	public String getFiltroRapporto() {
		return gMutliEsa.getFiltroRapporto();
	}
}
