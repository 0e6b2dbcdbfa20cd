/*
 * Copies text from one file into another: setWhere fixes the target as directory plus name,
 * setWhat loads the source file's content, and doWrite overwrites the target with it. When the
 * written file is longer than lunghMaxFile, its first lunghMaxFile characters are also written to
 * a fixed auxiliary file. Every failure reaches callers as LogException.
 */
package raltavik.util.Logs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileLog implements LogInterface {

	String filename;
	File file;
	/**
	 * Compared with the written file's length in bytes, and used as the count of characters copied
	 * to the auxiliary file.
	 */
	long lunghMaxFile = 100000; // caratteri
	String cosa = "";
	String info;
	private String fileappo = "C:/FileLog/FileAppo.txt";
	long lunghFile;
	

	public String readFile(String nomefile) throws LogException {
		String cosa = "";
		try (BufferedReader br = new BufferedReader(new FileReader(nomefile))) {
			String strLine = "";
			StringBuffer stringBuffer = new StringBuffer();

			// readLine drops line terminators, so a file with lines a and b reads as "ab".
			while ((strLine = br.readLine()) != null) {
				
				stringBuffer.append(strLine);
			}
			cosa = stringBuffer.toString();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new LogException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new LogException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new LogException(e);
		}
		
		return cosa;
		}
	
	public void setWhere(Object dove, String nomefile) {
		
		// Throws ClassCastException if dove is not a String.
		String doversei = (String) dove;
		this.filename =  doversei + "/" + nomefile;
	}

	public void setWhat(String cosa) throws LogException {
		this.cosa = readFile(cosa);
	
	}

	public void doWrite() throws LogException {
		try {
			// filename stays null until setWhere is called; new File(null) then throws
			// NullPointerException, which the last catch wraps.
			file = new File(filename);
			if (file.exists()) {
			
			}
			FileWriter fw = new FileWriter(file);

			BufferedWriter bw = new BufferedWriter(fw);

			PrintWriter out = new PrintWriter(bw);
			out.print(this.cosa);

			 
			out.close();
			this.lunghFile = file.length();
			char[] cosafile = new char[(int) this.lunghFile];
			char[] cosadaaggiungere = this.cosa.toCharArray();
			
			if (lunghMaxFile < this.lunghFile) {
			FileWriter fwAppo = new FileWriter(fileappo);
			
			BufferedWriter bwAppo = new BufferedWriter(fwAppo);
			
			PrintWriter outAppo = new PrintWriter(bwAppo);
			try {
			// If the content holds fewer characters than lunghMaxFile,
			// ArrayIndexOutOfBoundsException ends the copy and becomes a LogException after the
			// writer is closed.
			for (int i = 0; i < lunghMaxFile; i++) {
				outAppo.print(cosadaaggiungere[i]);
			}
			
			} finally {
				outAppo.close();
			}
			
			}
		} catch (IOException e) {
			throw new LogException(e);
		} catch (ArrayIndexOutOfBoundsException ae) {
			throw new LogException(ae);
		} catch (Exception e) {
			throw new LogException(e);
		}

	}
	
}
