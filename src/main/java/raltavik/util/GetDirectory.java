/*
 * Lists the names, not paths, of the immediate subdirectories of the path given at construction;
 * plain files are skipped.
 */
package raltavik.util;

import java.io.File;
import java.util.ArrayList;

public class GetDirectory {
	String percorso = null;
	File file = null;
	public ArrayList listDirectory = null;

	File[] listFile = null;

	/**
	 * 
	 * @param percorso
	 *            percorso della directory
	 * 
	 * creates a new instance with percorso
	 */
	public GetDirectory(String percorso) {
		this.percorso = percorso;
		file = new File(this.percorso);
	}

	public ArrayList getDirectory() {
		if( (file != null)  && (file.isDirectory()) )
		{
			 listFile = file.listFiles();
		}

		// listFiles returns null on an I/O error, so a missing, unreadable or non-directory path
		// yields an empty list; the result also stays in the public listDirectory field.
		if (listFile != null) {
			listDirectory = new ArrayList();
			for (int i = 0; i < listFile.length; i++) {
				if (listFile[i].isDirectory()) {
					listDirectory.add(listFile[i].getName());
				}
			}
		}
		else
		{
			listDirectory = new ArrayList(100);

		}
		return listDirectory;
	}
}
