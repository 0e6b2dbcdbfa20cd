package src.Sel_Stampa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Test;

import prova.Applicazione;

/**
 * Stampa del referto (REFERTO_STD) da elabStampa: il referto non firmato passa da ServletStampe,
 * quello firmato dal pdf salvato (SERVLETreadFromDB), anche dentro un p7m; l'esame non ancora
 * refertato da' noRef; stampa non configurata.
 */
public class elabStampaTest {

	private static String url(String pagina) {
		String src = pagina.replaceAll("(?s).*src='([^']*)'.*", "$1").replace("&amp;", "&");
		return src.substring(src.indexOf('/', "http://".length()) + 1);
	}

	private static byte[] leggi(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql");
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			rs.next();
			return rs.getBytes(1);
		}
	}

	/** Il login: il form di login.html a inizioServlet. */
	static Applicazione.Sessione accedi() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.post("inizioServlet", "login", "medico", "password", "medico1", "hostname", "127.0.0.1");
		return s;
	}

	private static String stampa(Applicazione.Sessione s, String funzione, String esame) throws Exception {
		return s.post("elabStampa", "stampaSorgente", "worklist", "stampaIdenEsame", esame, "stampaFunzioneStampa", funzione,
				"stampaAnteprima", "N", "stampaReparto", "RAD", "stampaIdenAnag", "");
	}

	@Test
	public void refertoNonFirmatoDalMotoreDiStampa() throws Exception {
		Applicazione.Sessione s = accedi();
		String indirizzo = url(stampa(s, "REFERTO_STD", "301"));
		assertEquals("ServletStampe?report=RAD/REFERTO.RPT&sf=%7Besami.iden%7D%3D301", indirizzo);
		assertTrue(s.get(indirizzo).startsWith("%PDF"));
		// l'esame 5103 di 05-esami.sql non ha referto (IDEN_REF nullo)
		assertEquals("noRef", url(stampa(s, "REFERTO_STD", "5103")));
	}

	@Test
	public void refertoFirmatoDalPdfSalvato() throws Exception {
		Applicazione.Sessione s = accedi();
		String indirizzo = url(stampa(s, "REFERTO_STD", "10000"));
		assertEquals("SERVLETreadFromDB?iden=10000&utente=medico", indirizzo);
		// il pdf e' salvato in base64 (di soli caratteri ASCII): la pagina letta come testo e' il pdf decodificato
		assertEquals(pdf(leggi("SELECT PDF_NON_FIRMATO FROM VERSIONI_REFERTI WHERE IDEN_VR = 10000")), s.get(indirizzo));
		assertTrue(s.get(url(stampa(s, "REFERTO_STD", "10001"))).startsWith("%PDF"));
		assertTrue(s.get("SERVLETreadFromDB?iden=999999").contains("non disponibile"));
		// un referto non firmato e uno firmato insieme: ciascuno per la sua strada
		String misti = url(stampa(s, "REFERTO_STD", "301*10000"));
		assertTrue(misti, misti.startsWith("ServletStampe?report=RAD/REFERTO.RPT&sf=%7Besami.iden%7D%3D301")
				&& misti.endsWith("SERVLETreadFromDB?iden=10000&utente=medico"));
	}

	@Test
	public void refertoFirmatoInP7m() throws Exception {
		byte[] pdf = leggi("SELECT PDF_NON_FIRMATO FROM VERSIONI_REFERTI WHERE IDEN_VR = 10001");
		try (Connection c = DriverManager.getConnection("jdbc:oraclestandin:target/db/ris", "RADSQL", "radsql");
				PreparedStatement ps = c.prepareStatement("UPDATE VERSIONI_REFERTI SET PDF_FIRMATO_CREATO = 'S', PDF_FIRMATO = ? WHERE IDEN_VR = 10001")) {
			ps.setBytes(1, p7m(pdf));
			ps.executeUpdate();
		}
		Applicazione.Sessione s = accedi();
		assertEquals(pdf(pdf), s.get("SERVLETreadFromDB?iden=10001"));
	}

	@Test
	public void stampaNonConfigurata() throws Exception {
		Applicazione.Sessione s = accedi();
		assertTrue(stampa(s, "NON_ESISTE", "301").contains("Stampa non configurata: NON_ESISTE / RAD"));
	}

	/**
	 * Stampe di 19-classi.sql: un flag di testo confrontato con un numero (PRENOTAZIONE), "= [lista]"
	 * (MULTIETI), le righe attive del cdc per posizione nel campo CDC (TAB_ESA: 501, 503 di 05-esami.sql,
	 * 19001, 19002), il riepilogo del giorno per le aree scelte (8 posti del 21/12/2026 nelle aree 61 e 62)
	 * con il report della sua funzione.
	 */
	@Test
	public void stampeConfigurate() throws Exception {
		Applicazione.Sessione s = accedi();
		assertEquals(1, righe(s, s.post("elabStampa", "stampaFunzioneStampa", "PRENOTAZIONE", "stampaReparto", "RAD", "stampaIdenAnag", "61")));
		assertEquals(2, righe(s, s.post("elabStampa", "stampaFunzioneStampa", "MULTIETI", "stampaReparto", "RAD", "stampaIdenEsame", "5104,5105")));
		assertEquals(4, righe(s, s.post("elabStampa", "stampaFunzioneStampa", "TAB_ESA", "stampaReparto", "RAD", "stampaTabAtti", "S",
				"stampaTabOrdin", "", "stampaTabTipoOrdin", "")));
		String riepilogo = s.post("elabStampa", "stampaFunzioneStampa", "RIEPILOGO_GIORN", "stampaReparto", "RAD", "data", "20261221", "aree", "61, 62");
		assertTrue(riepilogo, url(riepilogo).startsWith("ServletStampe?report=RAD/RIEPILOGO_GIORN.RPT&sf="));
		assertEquals(8, righe(s, riepilogo));
	}

	/**
	 * Lista di lavoro per reparto come la manda ServletLLFiltri: gli esami accettati (STATO di 13
	 * caratteri, A in seconda posizione) del reparto nelle date; date senza esami; i due reparti insieme.
	 */
	@Test
	public void listaDiLavoroPerReparto() throws Exception {
		Applicazione.Sessione s = accedi();
		String xml = s.get(url(lista(s, "RAD", "01/12/2026", "13/12/2026")) + "&OutputFormat=xml");
		assertTrue(xml, xml.contains("<field name=\"IDEN\">3001</field>") && xml.contains("<field name=\"IDEN\">5105</field>"));
		assertEquals(0, righe(s, lista(s, "RAD", "01/01/2020", "31/01/2020")));
		// i due reparti preselezionati, uniti da "," come li manda stampa()
		int eco = righe(s, lista(s, "ECO", "01/12/2026", "17/12/2026"));
		assertTrue(eco > 0);
		assertEquals(righe(s, lista(s, "RAD", "01/12/2026", "17/12/2026")) + eco, righe(s, lista(s, "ECO\",\"RAD", "01/12/2026", "17/12/2026")));
		// le provenienze scelte, unite da "*"
		assertEquals(5, righe(s, s.post("elabStampa", "stampaReparto", "RAD", "idenSal", "", "DataDa", "01/12/2026", "DataA", "17/12/2026",
				"stampaFunzioneStampa", "LL_CDC", "Provenienza", "301*501", "NoPulsante", "", "stampaStato", "_A___________")));
		// senza date non c'e' niente da stampare
		assertTrue(s.post("elabStampa", "stampaReparto", "RAD", "idenSal", "", "DataDa", "", "DataA", "", "stampaFunzioneStampa", "LL_SALA",
				"Provenienza", "", "NoPulsante", "", "stampaStato", "_A___________").contains("Nessun documento da stampare"));
	}

	/** Una lista per sala senza date: l'errore della sua elaborazione e' scritto in LOG_ERRORI. */
	@Test
	public void listaPerSalaSenzaDateNelLog() throws Exception {
		Applicazione.Sessione s = accedi();
		s.post("elabStampa", "stampaReparto", "RAD", "idenSal", "", "DataDa", "", "DataA", "", "stampaFunzioneStampa", "LL_SALA",
				"Provenienza", "", "NoPulsante", "", "stampaStato", "_A___________");
		assertEquals("Errore Elaborzione_LL_Sala", lorvavik.geTabEsami.SchedaEsameTest.valore(
				"SELECT MESSAGGIO FROM IMAGOWEB.LOG_ERRORI WHERE CLASSE = 'src.Sel_Stampa.Elaborazione_LL_Sala'"));
	}

	private static String lista(Applicazione.Sessione s, String reparto, String da, String a) throws Exception {
		return s.post("elabStampa", "stampaReparto", reparto, "idenSal", "", "DataDa", da, "DataA", a, "stampaFunzioneStampa", "LL_CDC",
				"Provenienza", "", "NoPulsante", "", "stampaStato", "_A___________");
	}

	private static int righe(Applicazione.Sessione s, String pagina) throws Exception {
		return s.get(url(pagina.replace("&quot;", "%22").replace(" ", "%20")) + "&OutputFormat=xml").split("<row>", -1).length - 1;
	}

	private static String pdf(byte[] base64) throws Exception {
		return new String(java.util.Base64.getDecoder().decode(base64), "UTF-8");
	}

	/** Il pdf firmato (CMS con il contenuto) con una chiave e un certificato fatti qui. */
	static byte[] p7m(byte[] dati) throws Exception {
		if (Security.getProvider("BC") == null)
			Security.addProvider(new BouncyCastleProvider());
		KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		X509V3CertificateGenerator genCert = new X509V3CertificateGenerator();
		X500Principal dn = new X500Principal("CN=MEDICO PROVA");
		genCert.setSerialNumber(BigInteger.ONE);
		genCert.setIssuerDN(dn);
		genCert.setSubjectDN(dn);
		genCert.setNotBefore(new Date(System.currentTimeMillis() - 60000));
		genCert.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
		genCert.setPublicKey(kp.getPublic());
		genCert.setSignatureAlgorithm("SHA256withRSA");
		X509Certificate cert = genCert.generate(kp.getPrivate(), "BC");
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		gen.addSigner(kp.getPrivate(), cert, CMSSignedDataGenerator.DIGEST_SHA256);
		gen.addCertificatesAndCRLs(java.security.cert.CertStore.getInstance("Collection",
				new java.security.cert.CollectionCertStoreParameters(Arrays.asList(cert)), "BC"));
		return gen.generate(new CMSProcessableByteArray(dati), true, "BC").getEncoded();
	}
}
