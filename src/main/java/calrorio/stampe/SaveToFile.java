package calrorio.stampe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Per salvare il PDF su file system locale.
 */
public class SaveToFile extends Saver {
	
	public SaveToFile(byte[] b, Parametri params) throws RaltavikStampeException {
		super(b, params);
	}
		
	/**
	 * Implementazione del metodo per la strategia
	 */
	@Override
	public void save() throws RaltavikStampeException {
		String param_report = params.getProperty("report");
		String pdf_name = generaNomePdf(param_report);
		
		if (pdf_name != null) {
			File file = new File(pdf_name);
			try {
				FileOutputStream fos = new FileOutputStream(file); 
				try {
					fos.write(getBytes());  
				} finally {
					fos.close();  
				}
			} catch (FileNotFoundException fnf) {
				throw new RaltavikStampeException("SaveToFile.save() - FileNotFoundException. File: " + pdf_name, fnf);
			} catch (IOException ioe) {
				throw new RaltavikStampeException("SaveToFile.save() - IOException. File: " + pdf_name, ioe);
			}
		} else {
			throw new RaltavikStampeException("Nome del file pdf di output non specificato/creato.");
		}
	}

	/**
	 * Compone il nome del file pdf di output (quello ottenuto salvando su file il risultato della stampa).
	 * Il percorso ToFile_PDFPATH viene in ogni caso anteposto al nome del file.
	 * Se il parametro ToFile_PDFNAME non e' presente, il nome viene generato concatenando il nome del report
	 * senza estensione con un timestamp (anteponendo l'id della sessione se presente).
	 * 
	 * @param report Nome del report, usato se ToFile_PDFNAME non e' impostato.
	 * @return String - Nome completo del file.
	 * @throws RaltavikStampeException
	 */
	private String generaNomePdf (String report) throws RaltavikStampeException {
		String pdf_path;
		String pdf_name;
		String separator;
		
		pdf_path = params.getProperty("ToFile_PDFPATH");
		if (pdf_path == null) {
			throw new RaltavikStampeException("Specificare il parametro ToFile_PDFPATH");
		}
		
		pdf_name = params.getProperty("ToFile_PDFNAME");
		if (pdf_name == null) {
			if (report == null) {
				throw new RaltavikStampeException("Impossibile determinare il nome del file di output, " +
						"inserire il parametro report" +
						" oppure ToFile_PDFNAME.");
			} else {
				// Se il report contiene un percorso, se ne prende solo il nome
				boolean isFullname = true;
				if (report.indexOf("\\") >= 0)
					separator = "\\";
				else if (report.indexOf("/") >= 0)
					separator = "/";
				else {
					isFullname = false;
					separator = "/";
				}
				String report_name;
				if (isFullname) {
					report_name = report.substring(report.lastIndexOf(separator) + 1, report.lastIndexOf("."));
				} else {
					report_name = report.substring(0, report.lastIndexOf("."));
				}
				String session_id = params.getProperty("session-id");
				if (session_id == null) {
					session_id = "";
				} else {
					session_id = session_id + "_";
				}
				pdf_name = session_id + report_name + "_" + new Date().getTime() + ".pdf";
			}
		} else {
			separator = "/";
		}
		
		String base_dir = pdf_path + separator;
		pdf_name = base_dir + pdf_name; 
		
		if (!isInsideFolder(base_dir, pdf_name)) {
			throw new RaltavikStampeException("Il file pdf di output deve trovarsi nel percorso ToFile_PDFPATH. File: " + pdf_name);
		}
		
		return pdf_name;
	}

	/**
	 * Verifica che il file indicato si trovi all'interno della cartella indicata.
	 */
	private boolean isInsideFolder(String folder, String file_name) throws RaltavikStampeException {
		try {
			String base = new File(folder).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			String target = new File(file_name).getCanonicalPath();
			return target.startsWith(base) && target.length() > base.length();
		} catch (IOException ioe) {
			throw new RaltavikStampeException("SaveToFile.generaNomePdf() - IOException. File: " + file_name, ioe);
		}
	}
	
	/**
	 * Implementazione del metodo per la strategia
	 */
	@Override
	public void manageMisteryObj(Object obj) throws RaltavikStampeException {
		// Non ammette nulla di segnalabile.
	} 

}
