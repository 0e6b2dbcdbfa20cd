/*
 * Produces the outer frameset page of the booking flow. draw reads the request into fDati, clears
 * the booking data kept in the session, then stores and saves the report filter. It then builds a
 * frameset whose main frame loads the servlet named in fd.sServlet, optionally under a
 * direction-button frame. The head loads the DWR engine, the client interface and the booking
 * scripts, followed by the variables from draw_js. Without a session only the session-error page
 * is returned.
 */
package lorvavik.gesPrenotazione;

import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.winbuild.CSessionError;

import lorvavik.gesPrenotazione.frameDati.fDati;
import lorvavik.gesPrenotazione.frameDati.fDatiRead;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.raltavik_function.obj.functionObj;

import java.lang.reflect.Field;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneFrameGesMain extends functionObj{

	public prenotazioneFrameGesMain(ServletContext context, HttpServletRequest request, HttpSession session){
		super(context, request, session);
	}
	
	public prenotazioneFrameGesMain(ServletContext context, HttpServletRequest request){
		this(context, request, request.getSession(false));
	}
	
	public String draw(){
		fDati					fd			= null;
		fDatiRead				fdr			= null;
		prenotazioneDati		prenDati	= null;
		classFrameHtmlObject	fFrame		= null;
		classFramesetHtmlObject	frameset	= null;
		String					html		= new String("");
		
		fd			= null;
		fdr			= null;
		prenDati	= null;
		fFrame		= null;
		frameset	= null;
		//
		if(hSessione!=null){
			fdr			= new fDatiRead();
			prenDati	= new prenotazioneDati(this);
			fd			= fdr.read(this);
			//
			prenDati.clearDatiSession();
			prenDati.setFiltroRapporto(fd.filtro_config_rapporto);
			prenDati.saveFinalProcessSession();
			prenDati	= null;
			//
			fFrame	= new classFrameHtmlObject("frameMaster", fd.sServlet, "yes");
			fFrame.addAttribute("frameborder", "no");
			//
			if(fd.visual_bt_direzione.equalsIgnoreCase("S")){
				// Rows 29,* give the direction frame a fixed 29-pixel top row and the rest to the
				// main frame. Without it, the single row * gives everything to the main frame.
				frameset	= new classFramesetHtmlObject("29,*", "");
				classFrameHtmlObject	frameDir	= new classFrameHtmlObject("frameDirezione", "prenotazioneBTDirection", "no");
				frameDir.setNoResize(true);
				frameDir.addAttribute("frameborder", "no");
				frameset.appendSome(frameDir);
			}
			else	frameset	= new classFramesetHtmlObject("*", "");
			fFrame.setNoResize(true);
			frameset.appendSome(fFrame);
			frameset.addAttribute("id", "frameMainPrenotazione");
			frameset.addAttribute("frameborder", "no");
			//
			for(int w=0; w<fd.aEvents.length && w < fd.aActions.length; w++){
				frameset.addEvent(fd.aEvents[w], "javascript:" + fd.aActions[w]);
			}
			//
			html	= "<html><head>" +
					//
					  "<script type='text/javascript' src='dwr/engine.js'></script>\n" +
					  "<script type='text/javascript' src='dwr/util.js'></script>\n" +
					  "<script type='text/javascript' src='dwr/interface/prenDWRClient.js'></script>\n" +
					  "<script type='text/javascript' src='std/jscript/prenotazione/funzioni.js' language='JavaScript'></script>\n" +
					  draw_js(fd) +
					  "</head>" +
					  frameset.toString() +
					  "</html>";
		}
		else	html	= CSessionError.buildHTML();
		//
		fd			= null;
		fdr			= null;
		prenDati	= null;
		fFrame		= null;
		frameset	= null;
		//
		return	html;
	}
	
	private String draw_js(fDati fd){
		String		html	= new String("<script>\n");
		// Default search URL, kept unless both user-bean fields below are found.
		String		urlRic	= new String("SL_RicercaGenericaFrameset?rf1=110&rf2=*&rf3=0&modulo=PAZIENTI&param_ric=COGN,NOME,DATA&provenienza=prenotazioneOrario&servlet_call_after=prenotazioneRegistra*tipo_ricerca=0");
		Class		clsB	= null;
		Field		fld		= null;
		String		flRows	= null;
		String		tRic	= null;
		//
		clsB	= null;
		fld		= null;
		flRows	= null;
		tRic	= null;
		//
		clsB	= ((Object) bUtente).getClass();
		try{
			// getField throws NoSuchFieldException rather than returning null when the runtime
			// class of bUtente lacks the public field. A missing field therefore lands in the
			// empty catch, and the default URL stays.
			fld = clsB.getField("FRAME_ROWS_RICERCA_PAZIENTI");
			if(fld!=null)	flRows	= String.valueOf(fld.get(bUtente));
			fld = clsB.getField("TIPO_RICERCA_ANAGRAFICA");
			if(fld!=null)	tRic	= String.valueOf(fld.get(bUtente));
			// String.valueOf turns a null field value into the text null, which can then end up in
			// the URL. With flRows rf1=1 and tRic 2, the URL becomes
			// SL_RicercaGenericaFrameset?rf1=1&modulo=PAZIENTI&provenienza=prenotazioneOrario&tipo_ricerca=2.
			if(flRows!=null && tRic!=null){
				urlRic	= "SL_RicercaGenericaFrameset?" + flRows + "&modulo=PAZIENTI&provenienza=prenotazioneOrario&tipo_ricerca=" + tRic;
			}
		}
		catch (SecurityException e){}
		catch (NoSuchFieldException e){}
		catch (IllegalAccessException e){}
		catch (IllegalArgumentException e){}
		//
		html	+= "\tvar iden_anag = '" + jsLiteral(fd.iden_anag) + "';\n";
		html	+= "\tvar iden_esa = '" + jsLiteral(fd.iden_esa) + "';\n";
		html	+= "\tvar iden_infoweb_richiesta = '" + jsLiteral(fd.iden_infoweb_richiesta) + "';\n";
		html	+= "\tvar urgente = '" + jsLiteral(fd.urgente) + "';\n";
		html	+= "\tvar iden_med_rich = '" + jsLiteral(fd.iden_med_rich) + "';\n";
		html	+= "\tvar iden_tab_pro = '" + jsLiteral(fd.iden_tab_pro) + "';\n";
		// Apostrophes in the free-text fields are replaced with acute accents before escaping, so
		// they reach the page as ´ rather than as escaped quotes.
		html	+= "\tvar note = '" + jsLiteral(fd.note.replaceAll("'", "\u00b4")) + "';\n";
		html	+= "\tvar quadro_clinico = '" + jsLiteral(fd.quadro_clinico.replaceAll("'", "\u00b4")) + "';\n";
		html	+= "\tvar quesito_clinico = '" + jsLiteral(fd.quesito_clinico.replaceAll("'", "\u00b4")) + "';\n";
		html	+= "\tvar url_ricerca_pazienti = '" + urlRic + "';\n";
		html	+= "\tvar parametri = new Array();\n";
		// set_eventi runs as soon as this block is parsed, after the script includes that precede
		// it in the head.
		html	+= "\tset_eventi();\n";
		html	+= "</script>\n";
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
