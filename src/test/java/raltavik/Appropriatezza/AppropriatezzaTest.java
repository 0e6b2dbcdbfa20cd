package raltavik.Appropriatezza;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Le schede di appropriatezza (ginocchio, piede, clisma), l'appropriatezza via DWR, la worklist del teleconsulto. */
public class AppropriatezzaTest {

	@Test
	public void schedeEControllo() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		// la scheda dell'esame 301 come la apre la voce Appropriatezza del menu
		String p = s.get(s.accedi("medico", "medico1").replaceAll("(?s).*src='(SL_Appropriatezza\\?[^']*)'.*", "$1"));
		assertTrue(p, p.contains("name='form_appr_obbl'") && p.contains("cammina.value = 'N';\" checked"));
		p = s.get("SL_Appropriatezza?iden_esame=302&provenienza=R&iden_paz=301");
		assertTrue(p, p.contains("cammina.value = 'S';\" checked"));
		// l'esame 5105 ha la scheda del clisma: togliere il segno al polipo scrive N
		p = s.get("SL_Appropriatezza?iden_esame=5105&provenienza=R&iden_paz=501");
		assertTrue(p, p.contains("hpolipo1.value = this.checked ? 'S' : 'N';"));
		assertTrue(s.dwr("ajaxManageAppropriatezza", "checkAppropriato", "301").contains("\"0\",\"0\",true)"));
		assertTrue(s.dwr("ajaxManageAppropriatezza", "checkAppropriato", "301*304").contains("\"0\",\"0\",false)"));
		assertTrue(s.dwr("ajaxManageAppropriatezza", "checkAppropriato", "abc").contains("\"0\",\"0\",false)"));
		assertTrue(s.get("SrvTeleCFiltri").contains("InizializzaTeleconsulto"));
		p = s.post("SrvWkTelec", "cl_where", " where REPARTO = 'ECO'");
		assertTrue(p, p.contains("ECOGRAFIA ADDOME") && !p.contains("TC TORACE"));
		// l'oggetto PC della pagina: un suo blocco script, poi la sua init
		assertTrue(p, p.contains("<script>initbasePC();</script>") && !p.contains("<SCRIPT><SCRIPT>"));
	}

	@Test
	public void intestazioneEsamiDellaStessaScheda() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		// 301 e 304 hanno la scheda del ginocchio, 302 quella del piede
		String p = s.get("SL_Appropriatezza?iden_esame=301*302*304&provenienza=R&iden_paz=301");
		assertTrue(p, p.contains(">  -  TC TORACE  -  TC TORACE</td>"));
	}

	@Test
	public void schedaSenzaPaziente() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String p = s.get("SL_Appropriatezza?iden_esame=302&provenienza=R&iden_paz=");
		assertTrue(p, p.contains("cammina.value = 'S';\" checked"));
	}
}
