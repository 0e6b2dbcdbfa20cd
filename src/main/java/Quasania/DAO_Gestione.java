/*
 * Loads the obscuring flags, the authorization value and the notes of one REFERTI row by IDEN,
 * then turns the flags into booleans. The constructor runs loadData and then ValorizzaBoolean, and
 * swallows NullPointerException. So when no row is found, the flags stay false and the strings
 * stay null.
 */
package Quasania;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DAO_Gestione {

			public boolean myOscVol = false;
			public boolean myOscHiv = false;
			public boolean myOscGrav = false;
			public boolean myOscVio = false;
			public boolean myOscToss = false;
			public boolean myAutori = false;
			
			public String myOscuramento;
			public String myNote;
			public String myAutorizzazione;

			public DAO_Gestione(baseUser UserMy, String IdenRef){
				try{
					  loadData(IdenRef, UserMy);
					  ValorizzaBoolean();

				}
				catch(NullPointerException e1){	
				}
			}
			
			public void loadData(String id_ref, baseUser UserMy){
				
				ResultSet result = null;
				String query = new String("");
				PreparedStatement statement = null;
				
				try {
					//recupero i dati di oscuramento del referto
									query = "SELECT * FROM REFERTI WHERE IDEN= ?";
									statement=UserMy.db.getDataConnection().prepareStatement(query);
									statement.setString(1, id_ref);
									result = statement.executeQuery();
									
										if (result.next()){
											
												myOscuramento=result.getString("OSCURAMENTO");
												myAutorizzazione=result.getString("AUTORIZZAZIONE");
												myNote=result.getString("NOTE_REPE");
										}
									result.close();
					                statement.close (); statement=null;
					
				}
			   catch (NullPointerException np) { }
			   catch (SqlQueryException x) { throw new RuntimeException(x); }
			   catch (SQLException e) { throw new RuntimeException(e);
 	 		} 
				finally {
					// On the normal path statement is already null here, and the exception this
					// causes is absorbed by the empty catch.
					try {statement.close (); statement=null;
					} catch (Exception f) {}
			}
		}
			
			
			public void ValorizzaBoolean(){
				
				
				// Each of the first five characters of OSCURAMENTO is a flag, with '1' meaning
				// set. For example "10010" sets myOscVol and myOscGrav. A string shorter than five
				// characters sets no flag, and characters after the fifth are ignored.
				if (myOscuramento.length()>4){
					if (myOscuramento.substring(0, 1).equalsIgnoreCase("1")){
							myOscVol = true;
					}
					
					if (myOscuramento.substring(1, 2).equalsIgnoreCase("1")){
						myOscHiv = true;
					}
					
					if (myOscuramento.substring(2, 3).equalsIgnoreCase("1")){
						myOscVio = true;
					}
					
					if (myOscuramento.substring(3, 4).equalsIgnoreCase("1")){
						myOscGrav = true;
					}

					if (myOscuramento.substring(4, 5).equalsIgnoreCase("1")){
						myOscToss = true;
					}
				}
				
			// myAutori is set only when AUTORIZZAZIONE equals "1", ignoring case.
			if (myAutorizzazione.length()>0 && myAutorizzazione.equalsIgnoreCase("1")){

				myAutori = true;
			}

			}//fine metodo
}
