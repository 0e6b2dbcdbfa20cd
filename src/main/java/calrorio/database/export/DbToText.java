/*
 * Exports data from a source database to text files, one file per configured table. The
 * configuration file named by the first argument supplies the connection string, the driver and
 * the list of tables. Each table's selects run on one shared Statement, and every result row is
 * written as one line to export/<table>.txt. Row counts are printed as it goes, and the writer,
 * statement and connection are closed in finally whether the run succeeds or fails.
 */
package calrorio.database.export;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import calrorio.database.DbUtils;
import calrorio.database.config.ConfigReader;

/**
 * Classe di utility
 *  - esporta su file di testo (cartella "export") il risultato
 *    delle select configurate per ciascuna tabella
 */
public class DbToText 
{
	public static void main(String[] args) 
	{
		// Without a configuration path nothing is opened and no export folder is created.
		if(args.length < 1)
		{
			System.out.println("File di configurazione da utilizzare non specificato");
			return;
		}
		Connection connSRC = null;
		Statement stmSRC = null;
		BufferedWriter writer = null;
		try
		{
			ConfigReader cr = new ConfigReader(args[0]);
			
			connSRC = DbUtils.getConnection(cr.getDbInfo("sorgente_connstring"), cr.getDbInfo("sorgente_driver"));
			stmSRC = connSRC.createStatement();
			
			// The path is relative to the working directory, and mkdir creates only this last
			// folder level.
			File fExport = new File("export");
			if(!fExport.exists())
				fExport.mkdir();
			
			String tabelleDaSpostareConWhere[] = cr.getTablesWithSelects();
			for(int t = 0; t < tabelleDaSpostareConWhere.length; t++)
			{
				String t_name = tabelleDaSpostareConWhere[t];
				System.out.print("\n" + t_name + " ");
				int count = 0;
				// Passing false overwrites the previous export, so each run leaves only the rows
				// of this run in the file.
				writer = new BufferedWriter(new FileWriter("export/" + t_name + ".txt", false));
				String select_tabella[] = cr.getInfoFor(t_name).getSelects(stmSRC);
				for(int s = 0; s < select_tabella.length; s++)
				{
					ResultSet rs = stmSRC.executeQuery(select_tabella[s]);
					while(rs.next())
					{
						String sField = "";
						// Columns are joined with no separator and a SQL NULL appends the text
						// "null", so "AB", NULL and "12" give the line "ABnull12".
						for(int c = 1; c <= rs.getMetaData().getColumnCount(); c++)
						{
							sField += rs.getString(c);
						}
						writer.write(sField + System.getProperty("line.separator"));
						count++;
						// The count keeps running across all selects of one table, so progress
						// shows at 10000, 20000 and so on, then the total at the end.
						if((count % 10000) == 0)
						{
							System.out.print(" " + count);
						}
					}
					writer.flush();
				}
				writer.close();
				// Clearing the reference stops finally from closing the same writer a second time.
				writer = null;
				System.out.print(" " + count);
			}
			stmSRC.close();
			stmSRC = null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		finally
		{
			try { if(writer != null) writer.close(); } catch(Exception ex) { }
			try { if(stmSRC != null) stmSRC.close(); } catch(Exception ex) { }
			try { if(connSRC != null) connSRC.close(); } catch(Exception ex) { }
		}
	}
}
