package raltavik.Appropriatezza;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/** Le schede di appropriatezza (ginocchio, piede), l'appropriatezza via DWR, la worklist del teleconsulto. */
public class AppropriatezzaTest {

	@Test
	public void schedeEControllo() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.accedi("medico", "medico1");
		String p = s.get("SL_Appropriatezza?iden_esame=301&provenienza=R&iden_paz=301");
		assertTrue(p, p.contains("name='form_appr_obbl'") && p.contains("cammina.value = 'N';\" checked"));
		p = s.get("SL_Appropriatezza?iden_esame=302&provenienza=R&iden_paz=301");
		assertTrue(p, p.contains("cammina.value = 'S';\" checked"));
		assertTrue(s.dwr("ajaxManageAppropriatezza", "checkAppropriato", "301").contains("\"0\",\"0\",true)"));
		assertTrue(s.dwr("ajaxManageAppropriatezza", "checkAppropriato", "301*304").contains("\"0\",\"0\",false)"));
		assertTrue(s.dwr("ajaxManageAppropriatezza", "checkAppropriato", "abc").contains("\"0\",\"0\",false)"));
		assertTrue(s.get("SrvTeleCFiltri").contains("InizializzaTeleconsulto"));
		p = s.post("SrvWkTelec", "cl_where", " where REPARTO = 'ECO'");
		assertTrue(p, p.contains("ECOGRAFIA ADDOME") && !p.contains("TC TORACE"));
	}
}
