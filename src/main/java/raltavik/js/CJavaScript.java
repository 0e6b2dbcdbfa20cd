package raltavik.js;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.winbuild.CFilterWin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Script functions of the filter window (CFilterWin), written into its head after the globals
 * strWhere, strOrder and strInfo:
 * <ul>
 * <li>insertWhereOrder(): builds strWhere / strOrder from the filters and posts them (hidWhere,
 *     hidOrder, sorgente) to the worklist servlet in the worklist frame</li>
 * <li>dataControl(): checks that the "from" date is not after the "to" date</li>
 * <li>controlAll(): copies every filter into its hidden "h" field and checks the dates</li>
 * <li>apriChiudi(): opens / closes the filter div and keeps the state in hApriChiudi</li>
 * <li>setInfo(): writes into strInfo a readable summary of the filters</li>
 * </ul>
 * Dates are typed dd/mm/yyyy and compared as yyyymmdd, the form the tables hold them in.
 */
public class CJavaScript {

	// controlli (nome, colonna, tipo di confronto) per ogni tipo di finestra filtri
	private static final String[][] FILTRI_WORKLIST = {
		{CFilterWin.FIL_SELECTFILTRIURGENZE, "URGENZA", "URG"},
		{CFilterWin.FIL_SELECTFILTRICDC, "REPARTO", "STR"},
		{CFilterWin.FIL_SELECTFILTRIPROV, "IDEN_PRO", "NUM"},
		{CFilterWin.FIL_SELECTFILTRISALA, "IDEN_SAL", "NUM"},
		{CFilterWin.FIL_SELECTFILTRIMED, "IDEN_MED", "NUM"},
		{CFilterWin.FIL_INPUTDADATA, "DATA_ESAME", "DA"},
		{CFilterWin.FIL_INPUTADATA, "DATA_ESAME", "A"},
		{"hMetodica", "METODICA", "IN"},
		{"hSale", "IDEN_SAL", "IN"},
		{"hstato_whereCondition", "", "COND"}};
	private static final String[][] FILTRI_ANAGRAFICA = {
		{CFilterWin.FIL_INPUTCOGNOME, "COGN", "LIKE"},
		{CFilterWin.FIL_INPUTNOME, "NOME", "LIKE"},
		{CFilterWin.FIL_INPUTDATANASCITA, "DATA", "DATA"},
		{CFilterWin.FIL_INPUTNARCHIVIO, "NUM_ARC", "STR"},
		{CFilterWin.FIL_INPUTCF, "COD_FISC", "STR"}};
	private static final String[][] FILTRI_NACCETTAZIONE = {
		{CFilterWin.FIL_INPUTNACC, "ACCESSION_NUMBER", "STR"},
		{CFilterWin.FIL_INPUTNDICOM, "ID_DICOM", "STR"}};
	// ordinamenti nell'ordine di CFilterWin.ARRAY_ORDER (Urgenza, Ora, Paziente)
	private static final String[] ORDINI = {"URGENZA DESC, DATA_ESAME", "DATA_ESAME, ORA", "COGN, NOME"};

	private static String[][] getFiltri(int iTypeFilter) {
		switch (iTypeFilter) {
			case CFilterWin.TYPE_REF_ANAGRAFICA:
			case CFilterWin.TYPE_ACC_ANAGRAFICA:
				return FILTRI_ANAGRAFICA;
			case CFilterWin.TYPE_REF_NACCETTAZIONE:
				return FILTRI_NACCETTAZIONE;
			default:
				return FILTRI_WORKLIST;
		}
	}

	// array js con i filtri del tipo: [[controllo, colonna, confronto], ...]
	private static String getArrayFiltri(int iTypeFilter) {
		String[][] filtri = getFiltri(iTypeFilter);
		StringBuffer sb = new StringBuffer("var arrayFiltri=[");
		for (int i = 0; i < filtri.length; i++)
			sb.append(i > 0 ? "," : "").append("['").append(filtri[i][0]).append("','").append(filtri[i][1])
					.append("','").append(filtri[i][2]).append("']");
		return sb.append("];\n").toString();
	}

	/**
	 * insertWhereOrder(): runs controlAll(), builds the conditions and posts them to the worklist.
	 * The "sorgente" and "tipowk" of this request are handed on to the worklist; the context
	 * parameter debug, when "S", shows the conditions before posting.
	 */
	public static String getInsertWhereOrder(CContextParam par, HttpServletRequest request) {
		String sorgente = request.getParameter(CFilterWin.WRK_SORGENTE);
		String tipoWk = request.getParameter("tipowk");
		String debug = par.getParam("debug");
		return "function valoreFiltro(nome){\n"
			+ " var o=document.getElementsByName(nome);\n"
			+ " if(o.length==0||o[0].disabled) return '';\n"
			+ " return o[0].value.replace(/^\\s+|\\s+$/g,'');\n"
			+ "}\n"
			+ "function dataDb(d){\n"
			+ " var p=d.split('/');\n"
			+ " if(p.length!=3) return '';\n"
			+ " return p[2]+(p[1].length<2?'0':'')+p[1]+(p[0].length<2?'0':'')+p[0];\n"
			+ "}\n"
			+ "function apici(s){ return s.replace(/'/g,\"''\"); }\n"
			+ "function insertWhereOrder(){\n"
			+ " if(!controlAll()) return false;\n"
			+ " var cond=new Array();\n"
			+ " for(var i=0;i<arrayFiltri.length;i++){\n"
			+ "  var v=valoreFiltro(arrayFiltri[i][0]); var c=arrayFiltri[i][1];\n"
			+ "  if(v=='') continue;\n"
			+ "  switch(arrayFiltri[i][2]){\n"
			+ "   case 'URG': if(v.indexOf('#')<0) cond.push(c+\"='\"+apici(v.replace('URGENZA',''))+\"'\"); break;\n"
			+ "   case 'NUM': if(v!='0'&&!isNaN(v)) cond.push(c+'='+v); break;\n"
			+ "   case 'STR': if(v!='0') cond.push(c+\"='\"+apici(v.toUpperCase())+\"'\"); break;\n"
			+ "   case 'LIKE': cond.push(c+\" LIKE '\"+apici(v.toUpperCase())+\"%'\"); break;\n"
			+ "   case 'DATA': cond.push(c+\"='\"+dataDb(v)+\"'\"); break;\n"
			+ "   case 'DA': cond.push(c+\">='\"+dataDb(v)+\"'\"); break;\n"
			+ "   case 'A': cond.push(c+\"<='\"+dataDb(v)+\"'\"); break;\n"
			+ "   case 'IN': cond.push(c+' IN ('+v+')'); break;\n"
			+ "   case 'COND': cond.push('('+v+')'); break;\n"
			+ "  }\n"
			+ " }\n"
			+ " strWhere=cond.length>0?'WHERE '+cond.join(' AND '):'';\n"
			+ " strOrder='';\n"
			+ " var r=document.getElementsByName('" + CFilterWin.FIL_RADIOTYPEORDER + "');\n"
			+ " var ordini=['" + ORDINI[0] + "','" + ORDINI[1] + "','" + ORDINI[2] + "'];\n"
			+ " for(var j=0;j<r.length&&j<ordini.length;j++) if(r[j].checked) strOrder='ORDER BY '+ordini[j];\n"
			+ ("S".equalsIgnoreCase(debug) ? " alert(strWhere+'\\n'+strOrder);\n" : "")
			+ " var f=document.forms['" + CFilterWin.WRK_FRMWORKLIST + "'];\n"
			+ " if(f==null){\n"
			+ "  f=document.createElement('form'); f.name='" + CFilterWin.WRK_FRMWORKLIST + "';\n"
			+ "  f.method='POST'; f.action='" + CFilterWin.WRK_SERVLETWORKLIST + "'; f.target='" + CFilterWin.WRK_FRAMEWORKLIST + "';\n"
			+ "  var campi=['" + CFilterWin.WRK_IN_HWHERE + "','" + CFilterWin.WRK_IN_HORDER + "','" + CFilterWin.WRK_SORGENTE + "','tipowk'];\n"
			+ "  for(var k=0;k<campi.length;k++){ var h=document.createElement('input'); h.type='hidden'; h.name=campi[k]; f.appendChild(h); }\n"
			+ "  document.body.appendChild(f);\n"
			+ " }\n"
			+ " f." + CFilterWin.WRK_IN_HWHERE + ".value=strWhere;\n"
			+ " f." + CFilterWin.WRK_IN_HORDER + ".value=strOrder;\n"
			+ " f." + CFilterWin.WRK_SORGENTE + ".value='" + jsString(sorgente) + "';\n"
			+ " f.tipowk.value='" + jsString(tipoWk) + "';\n"
			+ " f.submit();\n"
			+ " return true;\n"
			+ "}\n";
	}

	/**
	 * dataControl(): false, with a message, when the "from" date comes after the "to" date.
	 * A missing or empty field passes.
	 */
	public static String getDataControl(String strDaData, String strAData) {
		return "function dataControl(){\n"
			+ " var da=dataDb(valoreFiltro('" + strDaData + "')); var a=dataDb(valoreFiltro('" + strAData + "'));\n"
			+ " if(da!=''&&a!=''&&da>a){ alert('La data iniziale e\\' successiva alla data finale'); return false; }\n"
			+ " return true;\n"
			+ "}\n";
	}

	/**
	 * controlAll(): copies every filter of the type into its hidden "h" field (the state that the
	 * page posts back) and checks the dates: the range may span at most nMaxGiorni days.
	 */
	public static String getControlAll(int iTypeFilter, int nMaxGiorni) {
		return getArrayFiltri(iTypeFilter)
			+ "function controlAll(){\n"
			+ " for(var i=0;i<arrayFiltri.length;i++){\n"
			+ "  var h=document.getElementsByName('h'+arrayFiltri[i][0]);\n"
			+ "  if(h.length>0) h[0].value=valoreFiltro(arrayFiltri[i][0]);\n"
			+ " }\n"
			+ " if(!dataControl()) return false;\n"
			+ " var da=valoreFiltro('" + CFilterWin.FIL_INPUTDADATA + "').split('/'); var a=valoreFiltro('" + CFilterWin.FIL_INPUTADATA + "').split('/');\n"
			+ " if(da.length==3&&a.length==3){\n"
			+ "  var giorni=Math.round((new Date(a[2],a[1]-1,a[0])-new Date(da[2],da[1]-1,da[0]))/86400000);\n"
			+ "  if(giorni>" + nMaxGiorni + "){ alert('Intervallo di date superiore a " + nMaxGiorni + " giorni'); return false; }\n"
			+ " }\n"
			+ " return true;\n"
			+ "}\n";
	}

	/**
	 * apriChiudi(): shows or hides the div strDiv; the link strATag says which of the two it does
	 * next, and hApriChiudi keeps "S" while the div is open.
	 */
	public static String getApriChiudi(String strATag, String strDiv) {
		return "function apriChiudi(){\n"
			+ " var d=document.getElementById('" + strDiv + "'); if(d==null) return;\n"
			+ " var aperto=(d.style.display=='none');\n"
			+ " d.style.display=aperto?'block':'none';\n"
			+ " var a=document.getElementById('" + strATag + "'); if(a!=null) a.innerHTML=aperto?'Chiudi':'Apri';\n"
			+ " var h=document.getElementsByName('hApriChiudi'); if(h.length>0) h[0].value=aperto?'S':'N';\n"
			+ "}\n";
	}

	/**
	 * setInfo(): strInfo becomes "user: filter=value; ..." over the filters that have a value,
	 * with the text of the chosen option for the lists.
	 */
	public static String getSetInfo(int iTypeFilter, HttpSession session, baseUser logged_user) {
		String utente = logged_user != null ? logged_user.login : "";
		return "function setInfo(){\n"
			+ " var info=new Array();\n"
			+ " for(var i=0;i<arrayFiltri.length;i++){\n"
			+ "  var o=document.getElementsByName(arrayFiltri[i][0]); if(o.length==0||o[0].type=='hidden') continue;\n"
			+ "  var v=(o[0].tagName=='SELECT'&&o[0].selectedIndex>=0)?o[0].options[o[0].selectedIndex].text:o[0].value;\n"
			+ "  if(v!='') info.push(arrayFiltri[i][0]+'='+v);\n"
			+ " }\n"
			+ " strInfo='" + jsString(utente) + ": '+info.join('; ');\n"
			+ " return strInfo;\n"
			+ "}\n";
	}

	// testo sicuro dentro un letterale js tra apici singoli
	private static String jsString(String s) {
		if (s == null)
			return "";
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "").replace("\n", "\\n").replace("<", "\\x3C");
	}
}
