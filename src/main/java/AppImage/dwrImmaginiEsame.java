/*
 * Remote methods, called through DWR, that save or update image records and force an insertion by
 * calling stored procedures on the session user's data connection. Each takes one string whose
 * fields are separated by '*' and returns a result string, which is "KO" when something fails. The
 * image data sent to the save procedure is first copied into a temporary Oracle CLOB by getCLOB.
 */
package AppImage;

import ACR.DecodificaPwd;

import raltavik.http.baseClass.baseUser;

import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;

import oracle.sql.CLOB;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class dwrImmaginiEsame {

	// SALVA LE NUOVE IMMAGINI
	public String SalvaImmagine(String dati) {
		CallableStatement call_ins = null;

		String esito = "KO";
		try {
			// The regex [*] splits on a literal asterisk, e.g. "12*3*7*desc*data" gives five
			// fields; split drops trailing empty fields, so an empty last field leaves too few
			// elements, and the index error ends in "KO".
			String[] sValIm = dati.split("[*]");
			baseUser usr = Global.getUser(WebContextFactory.get()
					.getSession(false));

			Connection con = usr.db.getDataConnection();
			call_ins = con
					.prepareCall("{call AggiornaInserisciImmagine(?,?,?,?,?,?)}");
			// The first three fields must parse as int, otherwise a NumberFormatException ends in
			// "KO".
			call_ins.setInt(1, Integer.parseInt(sValIm[0]));
			call_ins.setInt(2, Integer.parseInt(sValIm[1]));
			call_ins.setInt(3, Integer.parseInt(sValIm[2]));
			call_ins.setString(4, sValIm[3]);
			call_ins.setClob(5, getCLOB(usr.db.getDataConnection(), sValIm[4]));
			call_ins.registerOutParameter(6, java.sql.Types.VARCHAR);
			call_ins.execute();

			// On success the result is whatever the procedure puts in its sixth, OUT parameter.
			esito = call_ins.getString(6);

		} catch (Exception E) {
			E.printStackTrace();
		} finally {
			// Only the statement is closed; the connection obtained from usr.db is left open.
			try { if (call_ins != null) call_ins.close(); } catch (Exception e) { }
		}

		return esito;
	}

	public String UpdateImmagine(String dati) {
		CallableStatement call_ins = null;
		
		String esito = "KO";
		try {
			String[] sValIm = dati.split("[*]");
			baseUser usr = Global.getUser(WebContextFactory.get()
					.getSession(false));

			Connection con = usr.db.getDataConnection();
			call_ins = con
					.prepareCall("{call Rfid_updateNote(?,?,?,?)}");
			// Expects three fields: a numeric id, then two strings bound around the user's login.
			call_ins.setInt(1, Integer.parseInt(sValIm[0]));
			call_ins.setString(2, sValIm[1]);
			call_ins.setString(3, usr.login);
			call_ins.setString(4, sValIm[2]);
			call_ins.execute();
			// "OK" only means the call ran without an exception.
			esito = "OK";

		} catch (Exception E) {
			E.printStackTrace();
		} finally {
			try { if (call_ins != null) call_ins.close(); } catch (Exception e) { }
		}
		return esito;
	}
	public String InserisciForzato(String dati) {
		CallableStatement call_ins = null;
		String esito = "KO";
		try {
			String[] Parametri = dati.split("[*]");
			baseUser usr = Global.getUser(WebContextFactory.get().getSession(false));
			DecodificaPwd d = new DecodificaPwd();
			String pwd = d.decodificaPwd(WebContextFactory.get().getServletContext(), usr.pwd);
			// The fourth field must equal the user's decoded stored password; on a mismatch no
			// procedure is called.
			if(pwd.equals(Parametri[3])){
				call_ins = usr.db.getDataConnection().prepareCall("{call Rfid_inseriscieconfronta(?,?,?,?,?)}");
				call_ins.setInt(1, Integer.parseInt(Parametri[0]));
				call_ins.setString(2, Parametri[1]);
				call_ins.setString(3, usr.login);
				call_ins.setString(4, "S");
				call_ins.registerOutParameter(5,java.sql.Types.VARCHAR);
				call_ins.execute();
				esito = call_ins.getString(5);
			}else{
				esito = "KO*Password Errata";
			}
			
			
		}catch(Exception E){
			// Unlike the other two methods, errors return "KO*" followed by the exception message.
			esito = "KO*"+E.getMessage();
		} finally {
			try { if (call_ins != null) call_ins.close(); } catch (Exception e) { }
		}
		return esito;
	}
	// --------------- CREO IL CLOB SUL DB ----------------
	private Clob getCLOB(Connection p_con, String p_val) throws Exception {

		oracle.sql.CLOB cl = null;

		try {
			// Cached temporary CLOB that lives until the database session ends unless it is freed.
			cl = CLOB.createTemporary(p_con, true, CLOB.DURATION_SESSION);
			cl.open(CLOB.MODE_READWRITE);
			Writer wr = cl.getCharacterOutputStream();
			wr.write(p_val);
			wr.flush();
			wr.close();
			cl.close();
		} catch (Exception E) {
			// Frees the temporary CLOB on a failure before rethrowing, so it does not stay
			// allocated for the session.
			if (cl != null)
				cl.freeTemporary();
			throw E;
		}

		return cl;
	}
}
