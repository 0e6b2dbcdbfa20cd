/*
 * Renders one step of a page sequence configured in CARDIOMN.VIEW_PAGINA_SETUP. generate_page
 * reads the position from the request through datiRead and stores a record key when one is given.
 * It then looks up the rows for that position, instantiates the class named in the first row by
 * reflection, and calls the named method to obtain the page HTML. A script block is appended
 * giving the current, next and previous positions, taken from the second row of the same result
 * and from a second query built by generate_prev_where. Without a session, or on a configuration
 * or SQL error, it returns error HTML instead.
 */
package lorvavik.gesCardio.gesCardiologia;

import raltavik.sql.SqlQueryException;
import raltavik.winbuild.CSessionError;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.gesCardiologia.dati.datiGenerate;
import lorvavik.gesCardio.gesCardiologia.dati.datiRead;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class gesCardioGenerate extends functionObj{

	private functionDB				fDB		= null;
	private functionStr				fStr	= null;
	
	public gesCardioGenerate(ServletContext context, HttpServletRequest request, HttpSession session){
		super(context, request, session);
		//
		fDB		= new functionDB(this);
		fStr	= new functionStr();
	}
	
	public gesCardioGenerate(ServletContext context, HttpServletRequest request){
		this(context, request, request.getSession(false));
	}
	
	public String generate_page(){
		String				html		= new String("");
		String				pagina		= new String("");
		String				sql			= new String("");
		Object				richiestaGen	= null;
		ResultSet			rs			= null;
		ResultSet			rsPrev		= null;
		datiGenerate		dati		= null;
		cardioGesFields		cGesFields	= null;
		
		dati		= null;
		richiestaGen= null;
		rs			= null;
		cGesFields	= null;
		//
		if(hSessione!=null){
			dati	= new datiRead().read(this);
			
			if(!dati.chiave.equalsIgnoreCase("")){
				cGesFields	= new cardioGesFields();
				// init_session is called before setChiave on the same object, both receiving this
				// page object. The local instance is discarded right after.
				cGesFields.init_session(this);
				cGesFields.setChiave(this, dati.chiave);
				cGesFields	= null;
			}
			//
			sql = "select CLASS_GESTIONE, CLASS_METHOD, SEQUENZA, ORDINE " +
				  "from CARDIOMN.VIEW_PAGINA_SETUP ";
			sql += dati.generate_where();
			//
			try{
				rs	= fDB.openRs(sql);
				
				// No row for the position returns the bare configuration error.
				if(rs.next()){
					try{
						// The configured class needs a public constructor taking (ServletContext,
						// HttpServletRequest, HttpSession) and a public no-argument method
						// returning String. Otherwise one of the reflection catches below turns
						// the problem into the page text.
						Class classPage	= Class.forName(fStr.verifica_dato(rs.getString("CLASS_GESTIONE")));
						richiestaGen	= classPage.getConstructor(ServletContext.class, HttpServletRequest.class, HttpSession.class).newInstance(sContxt, hRequest, hSessione);
						Method met		= classPage.getMethod(fStr.verifica_dato(rs.getString("CLASS_METHOD")));
						//
						pagina			= (String) met.invoke(richiestaGen);
						//
						if(dati.prev_sequenza.equalsIgnoreCase("")){
							dati.prev_sequenza	= fStr.verifica_dato(rs.getString("SEQUENZA"));
							dati.prev_ordine	= fStr.verifica_dato(rs.getString("ORDINE"));
						}
						//
						pagina	+= "\n" +
									"<script>\n" +
									"\tvar ATTUALE_PAGINA_SEQUENZA = '" + jsLiteral(dati.sequenza) + "';\n" +
									"\tvar ATTUALE_PAGINA_ORDINE = '" + jsLiteral(dati.ordine) + "';\n" +
									"\t";
						// The second row of the ascending result is the following step; when there
						// is none, the client gets END and 0.
						if(rs.next()){
							pagina	+= "var PAGINA_SEQUENZA = '" + fStr.verifica_dato(rs.getString("SEQUENZA")) + "';\n" +
										"\tvar PAGINA_ORDINE = '" + fStr.verifica_dato(rs.getString("ORDINE")) + "';" +
										"";
						}
						else{
							pagina	+= "var PAGINA_SEQUENZA = 'END';\n" +
										"\tvar PAGINA_ORDINE = '0';" +
										"";
						}
						//
						sql = "select SEQUENZA, ORDINE " +
							  "from CARDIOMN.VIEW_PAGINA_SETUP ";
						// This query is built from the request's sequenza and ordine, not from the
						// prev_ values set above.
						sql	+= dati.generate_prev_where();
						//
						rsPrev	= fDB.openRs(sql);
						if(rsPrev.next()){
							pagina	+= "\n" +
										"\tvar PREV_PAGINA_SEQUENZA = '" + fStr.verifica_dato(rsPrev.getString("SEQUENZA")) + "';\n" +
										"\tvar PREV_PAGINA_ORDINE = '" + fStr.verifica_dato(rsPrev.getString("ORDINE")) + "';\n" +
										"</script>";
						}
						else{
							// When no earlier row exists, the client is sent back to INIZIO with
							// an empty order.
							pagina	+= "\n" +
										"\tvar PREV_PAGINA_SEQUENZA = 'INIZIO';\n" +
										"\tvar PREV_PAGINA_ORDINE = '';\n" +
										"</script>";
						}
						//
						fDB.close(rsPrev);
						// Nulling after close keeps the finally block from closing this result set
						// a second time; rs is handled the same way.
						rsPrev	= null;
						//
						html	= pagina;
					}
					catch(SQLException e){
						html	= "Errore di configurazione web!!!<br>" + e.getMessage();
					}
					catch (ClassNotFoundException e){
						html	= "Errore di configurazione web!!!<br>ClassNotFoundException " + e.getMessage();
					}
					catch (SecurityException e){
						html	= "Errore di configurazione web!!!<br>SecurityException " + e.getMessage();
					}
					catch (NoSuchMethodException e){
						html	= "Errore di configurazione web!!!<br>NoSuchMethodException " + e.getMessage();
					}
					catch (InvocationTargetException e){
						// Exceptions thrown by the page method itself arrive here, wrapped by
						// Method.invoke.
						html	= "Errore di configurazione web!!!<br>InvocationTargetException " + e.getMessage();
					}
					catch (IllegalArgumentException e){
						html	= "Errore di configurazione web!!!<br>IllegalArgumentException " + e.getMessage();
					}
					catch (IllegalAccessException e){
						html	= "Errore di configurazione web!!!<br>IllegalAccessException " + e.getMessage();
					}
					catch (InstantiationException e){
						html	= "Errore di configurazione web!!!<br>InstantiationException " + e.getMessage();
					}
				}
				else	html	= "Errore di configurazione web!!!";
				//
				fDB.close(rs);
				rs	= null;
			}
			catch(SqlQueryException e){
				html	= e.getMessage();
			}
			catch (SQLException e){
				html	= e.getMessage();
			}
			finally{
				// Reached with a non-null result set only when an exception left it open. Close
				// failures are ignored, so the error HTML already in html is returned.
				try{
					if(rsPrev!=null)	fDB.close(rsPrev);
					if(rs!=null)		fDB.close(rs);
				}
				catch(Exception e){
				}
			}
		}
		else	html	= CSessionError.buildHTML();
		//
		return	html;
	}
	
	private static String jsLiteral(String s){
		String			val	= String.valueOf(s);
		StringBuilder	sb	= new StringBuilder();
		for(char c : val.toCharArray()){
			if(c=='\\' || c=='\'' || c=='"' || c=='<' || c=='>' || c=='&' || c<0x20 || c=='\u2028' || c=='\u2029'){
				sb.append(String.format("\\u%04x", (int) c));
			}
			else	sb.append(c);
		}
		return	sb.toString();
	}
}
