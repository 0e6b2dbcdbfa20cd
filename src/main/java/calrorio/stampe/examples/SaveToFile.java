package calrorio.stampe.examples;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;
import calrorio.stampe.Saver;

/**
 * Salva il pdf in un file che ha come nome:
 *  - generaNomePdf(session-id_, report_, timestamp)
 * Si aspetta in input:
 *  - report, di cui usa solo il nome se in stringa esistono
 *            "\" oppure "/" quindi spezza; questo input
 *            è necessario se manca ToFile_PDFNAME
 *  - session-id, serve per creare nomi di file differenti in caso di
 *            sessioni multiple; questo input è opzionale.
 *  - ToFile_PDFPATH che indica relativamente a quale percorso salvare;
 *            questo input è obbligatorio
 *  - ToFile_PDFNAME
 * Se ToFile_PDFNAME non è presente il parametro report fornisce il filename
 * dalla parte più a dx del path, se esiste, e viene generato un nome composto da 
 *  - [session-id_][report]_timestamp.pdf, 
 */

public class SaveToFile 
				extends Saver
{

	/**
	 * @see superClasse
	 */
	public SaveToFile(byte[] fileToSave, Parametri params) throws RaltavikStampeException 
	{
		super(fileToSave, params);
	}

	
	/**
	 * Salva il pdf su File
	 */
	public void save() throws RaltavikStampeException 
	{
		String fileName = generaNomePdf(params.getProperty("report"));
		if(fileName != null)
		{
			File outFile = new File(fileName);
			FileOutputStream out = null;
			try 
			{
				out = new FileOutputStream(outFile);
				out.write(getBytes());
				out.close();
			}
			catch (FileNotFoundException e) 
			{
				throw new RaltavikStampeException("SaveToFile.save() - FileNotFoundException. File: " + fileName, e);
			}
			catch (IOException e) 
			{
				throw new RaltavikStampeException("SaveToFile.save() - IOException. File: " + fileName, e);
			}
			finally
			{
				if(out != null)
					try { out.close(); } catch (IOException e) {}
			}
		}
		else
			throw new RaltavikStampeException("Nome del file pdf di output non specificato/creato.");
	}

	
	/**
	 * Genera il nome del file per il pdf andando a leggere un'eventuale nome fornito.
	 * Altrimenti lo compone dal nome del report e dal timestamp corrente.
	 */
	private String generaNomePdf(String rep) throws RaltavikStampeException
	{
		String path = params.getProperty("ToFile_PDFPATH");
		
		if(path == null) throw new RaltavikStampeException("Specificare il parametro ToFile_PDFPATH");
		
		String filename = params.getProperty("ToFile_PDFNAME");
		boolean useReport = false;
		String separator = "/";
		
		if(filename == null)
		{	
			if(rep == null)
			  throw new RaltavikStampeException("Impossibile determinare il nome del file di output, " + 
					  						"inserire il parametro report oppure ToFile_PDFNAME.");
			
			String nomeReport = null;
			
			if(rep.indexOf("\\") >= 0)
			{	
				useReport = true;
				separator = "\\";
			}
			else if(rep.indexOf("/") >= 0)
			{
				useReport = true;
				separator = "/";
			}
				
			int punto = rep.lastIndexOf(".");
			if(punto <= rep.lastIndexOf(separator)) punto = rep.length();
			
			if(useReport)
				nomeReport = rep.substring(rep.lastIndexOf(separator) + 1, punto);
			else
				nomeReport = rep.substring(0, punto);
			
			String session_id = params.getProperty("session-id");
			if(session_id == null) session_id = "";
			else session_id += "_";
	
			filename = session_id + nomeReport + "_" + (new Date()).getTime() + ".pdf";
		}
		else
			useReport = true;
			
		return path + separator + filename;
	}
			
	
	/**
	 * @see superClasse
	 */
	public void manageMisteryObj(Object mysteryObj) throws RaltavikStampeException {}

}
