/*
 * Reads, inserts and updates patient records in the ANAG table through one JDBC connection, taken
 * either from the logged user or passed in. The lookup methods clear al_anag and run a
 * parameterized query that skips rows whose DELETED is not 'N'. They copy the first matching row
 * into a CAnagData through fillStruct, and getData then returns that held record. insertData and
 * modifyData both blank municipality names that fail controlloEsistenzaComuni, then build a
 * TableInsert or TableUpdate, stamp the user's iden_per and write an operations-log entry.
 * insertData also links listed exemption rows to the new IDEN. Most failures are printed and
 * logged rather than thrown, so callers mostly learn of them only through the log.
 */
package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CComuni;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.ISQLException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Calls on one instance share al_anag and m_conConn, so each lookup replaces the record that an
 * earlier lookup loaded.
 */
public class CAnag {
    /**
     * Supplies the data connection in the two-argument constructor, and iden_per, which is written
     * as UTE_INS or UTE_MOD and passed to the operations log.
     */
    private baseUser logged_user = null;
    /**
     * Used by every query, insert and update here; no method in this class closes it.
     */
    private Connection m_conConn = null;
    /**
     * Error sink for the catch blocks; only the two-argument constructor sets it.
     */
    private CLogError m_log = null;
    /**
     * Holds CAnagData records. fillStruct clears it before adding, so after any lookup it holds
     * zero or one element.
     */
    private ArrayList al_anag = null;

    /**
     * Leaves every field null, including al_anag.
     */
    public CAnag() {
    }

    /**
     * Binds the instance to a user. The log is stored before the connection is requested, so a
     * SqlQueryException from getDataConnection can still be logged. In that case m_conConn stays
     * null and later queries fail into their own catch blocks.
     */
    public CAnag( baseUser father, CLogError log ) {
        super();
        m_log = log;
        logged_user = father;
        al_anag = new ArrayList();
        try {
            m_conConn = father.db.getDataConnection();
        } catch ( SqlQueryException sqe ) {
            sqe.printStackTrace();
            m_log.writeError( "raltavik.GestioneAnagrafica.CAnag costruttore: " + sqe.getMessage() );
        }
    }

    /**
     * Wraps an existing connection without a user or a log, so logged_user and m_log stay null.
     * control() uses this form only for a lookup by IDEN.
     */
    public CAnag( Connection conConn ) {
        super();
        al_anag = new ArrayList();
        try {
            m_conConn = conConn;
        } catch ( Exception e ) {
            e.printStackTrace();
            m_log.writeError( "raltavik.GestioneAnagrafica.CAnag costruttore: " + e.getMessage() );
        }
    }

    /**
     * Loads the first undeleted ANAG row whose key column equals value. byWhat picks the column: 0
     * for ID_PAZ_DICOM, 1 for ID_ANAGREMOTA, 2 for IDEN; any other byWhat leaves the query text
     * empty. An empty value skips the query and leaves al_anag empty. The value is bound as a
     * string even for IDEN, so control() passes String.valueOf of an int, for example "1234".
     */
    public void loadData( String value, int byWhat ) {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String strQuery = new String( "" );

        // Cleared up front, so a lookup that finds nothing, or that fails, leaves no record from
        // an earlier call.
        this.clearData();
        try {
            if ( value.compareTo( "" ) != 0 ) {
                switch( byWhat ) {
                    case 0:
                        // by ID_PAZ_DICOM
                        strQuery = "SELECT * FROM ANAG WHERE DELETED='N' AND ID_PAZ_DICOM = ?";
                        break;
                    case 1:
                        // by ID_ANAGREMOTA
                        strQuery = "SELECT * FROM ANAG WHERE DELETED='N' AND ID_ANAGREMOTA = ?";
                        break;
                    case 2:
                        // by IDEN
                        strQuery = "SELECT * FROM ANAG WHERE DELETED='N' AND IDEN = ?";
                        break;
                }

                stmt = m_conConn.prepareStatement( strQuery );
                try {
                    stmt.setString( 1, value );
                    rs = stmt.executeQuery();
                    // Only the first row is read. The query has no ORDER BY, so when several rows
                    // match, the row returned is whichever one the database yields first.
                    if ( rs.next() ) {
                        this.fillStruct( rs );
                    }
                } finally {
                    if ( rs != null )
                        rs.close();
                    stmt.close();
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
            m_log.writeError( "raltavik.GestioneAnagrafica.CAnag.loadData(): " + e.getMessage() );
        }
    }

    /**
     * Loads the first undeleted row whose surname, name and date match the arguments. The
     * arguments are bound exactly as passed, without the trimming that getIdenOmonimi applies, so
     * the text and the date format must match the stored column values.
     */
    public void loadData( String strCogn, String strNome, String strData ) {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String strQuery = new String( "" );

        this.clearData();
        try {
            // All three values must be non-null and non-empty. The null tests come first, so
            // compareTo is never called on null; otherwise al_anag simply stays empty.
            if ( strCogn != null && strCogn.compareTo( "" ) != 0 &&
                 strNome != null && strNome.compareTo( "" ) != 0 &&
                 strData != null && strData.compareTo( "" ) != 0 ) {
                strQuery = "SELECT * FROM ANAG WHERE COGN=? AND NOME=? AND DATA=? " +
                           "AND DELETED='N'";

                stmt = m_conConn.prepareStatement( strQuery );
                stmt.setString( 1, strCogn );
                stmt.setString( 2, strNome );
                stmt.setString( 3, strData );
                rs = stmt.executeQuery();
                if ( rs.next() ) {
                    this.fillStruct( rs );
                }
                rs.close();
                stmt.close();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
            m_log.writeError( "raltavik.GestioneAnagrafica.CAnag.loadData(): " + e.getMessage() );
        }
    }

    /**
     * al_anag is null only after the no-argument constructor, so this check avoids calling clear
     * on it.
     */
    private void clearData() {
        if ( al_anag != null )
            al_anag.clear();
    }

    /**
     * Copies the current row of rs into a new CAnagData and makes it the only element of al_anag.
     * Numeric columns that read as NULL become sentinels: -1 for the IDEN fields, 0 for PESO and
     * ALTEZZA. String columns stay null when NULL and are trimmed otherwise. An SQLException, such
     * as a missing column, is logged and the partly filled record is never added.
     */
    private void fillStruct( ResultSet rs ) {
        CAnagData anagData = null;

        try {
            anagData = new CAnagData();
            // Clearing here as well as in clearData keeps the list at one record whatever path
            // reached this method.
            al_anag.clear();

            anagData.m_iIDEN = rs.getInt( "IDEN" );
            // wasNull refers to the last column read, so each check must follow its own get call
            // directly. getInt returns 0 for NULL, and this line turns that into -1 so that "no
            // value" differs from a real 0.
            if ( rs.wasNull() ) anagData.m_iIDEN = -1;

            anagData.m_iIDEN_BENEFICIARIO = rs.getInt( "IDEN_BENEFICIARIO" );
            if ( rs.wasNull() ) anagData.m_iIDEN_BENEFICIARIO = -1;

            anagData.m_iIDEN_MED_BASE = rs.getInt( "IDEN_MED_BASE" );
            if ( rs.wasNull() ) anagData.m_iIDEN_MED_BASE = -1;

            anagData.m_iIDEN_NAZIONE = rs.getInt( "IDEN_NAZIONE" );
            if ( rs.wasNull() ) anagData.m_iIDEN_NAZIONE = -1;

            anagData.m_iIDEN_PRF = rs.getInt( "IDEN_PRF" );
            if ( rs.wasNull() ) anagData.m_iIDEN_PRF = -1;

            anagData.m_iPESO = rs.getFloat( "PESO" );
            // PESO is read as a float. NULL becomes 0.0, which insertData treats as absent because
            // it writes PESO only when it is greater than 0.
            if ( rs.wasNull() ) anagData.m_iPESO = 0.0f;

            anagData.m_iALTEZZA = rs.getInt( "ALTEZZA" );
            if ( rs.wasNull() ) anagData.m_iALTEZZA = 0;

            anagData.m_strCogn = rs.getString( "COGN" );
            // Trims only when the column was not NULL, since calling trim on the null that
            // getString returns for NULL would throw.
            if ( !rs.wasNull() ) anagData.m_strCogn = anagData.m_strCogn.trim();

            anagData.m_strNome = rs.getString( "NOME" );
            if ( !rs.wasNull() ) anagData.m_strNome = anagData.m_strNome.trim();

            anagData.m_strData = rs.getString( "DATA" );
            if ( !rs.wasNull() ) anagData.m_strData = anagData.m_strData.trim();

            anagData.m_strDataMorte = rs.getString( "DATA_MORTE" );
            if ( !rs.wasNull() ) anagData.m_strDataMorte = anagData.m_strDataMorte.trim();

            anagData.m_strSesso = rs.getString( "SESSO" );
            if ( !rs.wasNull() ) anagData.m_strSesso = anagData.m_strSesso.trim();

            anagData.m_strComRes = rs.getString( "COM_RES" );
            if ( !rs.wasNull() ) anagData.m_strComRes = anagData.m_strComRes.trim();

            anagData.m_strComNasc = rs.getString( "COM_NASC" );
            if ( !rs.wasNull() ) anagData.m_strComNasc = anagData.m_strComNasc.trim();

            anagData.m_strTel = rs.getString( "TEL" );
            if ( !rs.wasNull() ) anagData.m_strTel = anagData.m_strTel.trim();

            anagData.m_strEmail = rs.getString( "EMAIL" );
            if ( !rs.wasNull() ) anagData.m_strEmail = anagData.m_strEmail.trim();

            anagData.m_strCELL = rs.getString( "CELL" );
            if ( !rs.wasNull() ) anagData.m_strCELL = anagData.m_strCELL.trim();

            anagData.m_strCodFisc = rs.getString( "COD_FISC" );
            if ( !rs.wasNull() ) anagData.m_strCodFisc = anagData.m_strCodFisc.trim();

            anagData.m_strTesseraSanitaria = rs.getString( "TESSERA_SANITARIA" );
            if ( !rs.wasNull() ) anagData.m_strTesseraSanitaria = anagData.m_strTesseraSanitaria.trim();

            anagData.m_strIDPazDicom = rs.getString( "ID_PAZ_DICOM" );
            if ( !rs.wasNull() ) anagData.m_strIDPazDicom = anagData.m_strIDPazDicom.trim();

            anagData.m_strDATA_SCAD_TESSERA = rs.getString( "DATA_SCAD_TESSERA" );
            if ( !rs.wasNull() ) anagData.m_strDATA_SCAD_TESSERA = anagData.m_strDATA_SCAD_TESSERA.trim();

            anagData.m_strDomCap = rs.getString( "DOM_CAP" );
            if ( !rs.wasNull() ) anagData.m_strDomCap = anagData.m_strDomCap.trim();

            anagData.m_strDomComune = rs.getString( "DOM_COMUNE" );
            if ( !rs.wasNull() ) anagData.m_strDomComune = anagData.m_strDomComune.trim();

            anagData.m_strDomIndir = rs.getString( "DOM_INDIR" );
            if ( !rs.wasNull() ) anagData.m_strDomIndir = anagData.m_strDomIndir.trim();

            anagData.m_strDOM_CIVICO = rs.getString( "DOM_CIVICO" );
            if ( !rs.wasNull() ) anagData.m_strDOM_CIVICO = anagData.m_strDOM_CIVICO.trim();

            anagData.m_strCERTIFICATO = rs.getString( "CERTIFICATO" );
            if ( !rs.wasNull() ) anagData.m_strCERTIFICATO = anagData.m_strCERTIFICATO.trim();

            anagData.m_strDomPresso = rs.getString( "DOM_PRESSO" );
            if ( !rs.wasNull() ) anagData.m_strDomPresso = anagData.m_strDomPresso.trim();

            anagData.m_strDomProv = rs.getString( "DOM_PROV" );
            if ( !rs.wasNull() ) anagData.m_strDomProv = anagData.m_strDomProv.trim();

            anagData.m_strDOM_TEL = rs.getString( "DOM_TEL" );
            if ( !rs.wasNull() ) anagData.m_strDOM_TEL = anagData.m_strDOM_TEL.trim();

            anagData.m_strDATA_NULLA = rs.getString( "DATA_NULLA" );
            if ( !rs.wasNull() ) anagData.m_strDATA_NULLA = anagData.m_strDATA_NULLA.trim();

            anagData.m_strINDIR = rs.getString( "INDIR" );
            if ( !rs.wasNull() ) anagData.m_strINDIR = anagData.m_strINDIR.trim();

            anagData.m_strNUM_CIVICO = rs.getString( "NUM_CIVICO" );
            if ( !rs.wasNull() ) anagData.m_strNUM_CIVICO = anagData.m_strNUM_CIVICO.trim();

            anagData.m_strFLAG_CONSENSO = rs.getString( "FLAG_CONSENSO" );
            if ( !rs.wasNull() ) anagData.m_strFLAG_CONSENSO = anagData.m_strFLAG_CONSENSO.trim();

            anagData.m_strCOD_NAZIONE = rs.getString( "COD_NAZIONE" );
            if ( !rs.wasNull() ) anagData.m_strCOD_NAZIONE = anagData.m_strCOD_NAZIONE.trim();

            anagData.m_strID_CARD_UTE = rs.getString( "ID_CARD_UTE" );
            if ( !rs.wasNull() ) anagData.m_strID_CARD_UTE = anagData.m_strID_CARD_UTE.trim();

            anagData.m_strID_CARD = rs.getString( "ID_CARD" );
            if ( !rs.wasNull() ) anagData.m_strID_CARD = anagData.m_strID_CARD.trim();

            anagData.m_strID_STRU_EMANANTE = rs.getString( "ID_STRU_EMANANTE" );
            if ( !rs.wasNull() ) anagData.m_strID_STRU_EMANANTE = anagData.m_strID_STRU_EMANANTE.trim();
            
            anagData.m_strCODICE_VIA = rs.getString( "CODICE_VIA" );
            if ( !rs.wasNull() ) anagData.m_strCODICE_VIA = anagData.m_strCODICE_VIA.trim();

            anagData.m_strPROV = rs.getString( "PROV" );
            if ( !rs.wasNull() ) anagData.m_strPROV = anagData.m_strPROV.trim();
            
            anagData.m_strCAP = rs.getString( "CAP" );
            if ( !rs.wasNull() ) anagData.m_strCAP = anagData.m_strCAP.trim();

            anagData.m_strNOTE = rs.getString( "NOTE" );
            if ( !rs.wasNull() ) anagData.m_strNOTE = anagData.m_strNOTE.trim();
            
            anagData.m_strANAMNESI = rs.getString( "ANAMNESI" );
            if ( !rs.wasNull() ) anagData.m_strANAMNESI = anagData.m_strANAMNESI.trim();
            
            anagData.m_strCUSL = rs.getString( "CUSL" );
            if ( !rs.wasNull() ) anagData.m_strCUSL = anagData.m_strCUSL.trim();
            
            anagData.m_strCREG = rs.getString( "CREG" );
            if ( !rs.wasNull() ) anagData.m_strCREG = anagData.m_strCREG.trim();
            
            // All columns read in this method must exist in ANAG; if one is missing, getString
            // throws and the whole record is dropped.
            anagData.readonly = rs.getString( "READONLY" );
            if ( !rs.wasNull() ) anagData.readonly = anagData.readonly.trim();


            // Added only after every column above was read without error.
            al_anag.add( anagData );
        } catch ( SQLException sqle ) {
            sqle.printStackTrace();
            m_log.writeError( "raltavik.GestioneAnagrafica.CAnag.fillStruct(): " + sqle.getMessage() );
        }
    }

    /**
     * Inserts one new ANAG row built from anagData, then writes an operations-log entry and links
     * listed exemptions. COGN, NOME and DATA must be non-null and non-empty, or the call logs and
     * returns with nothing written. Nothing is returned or thrown, so failures show up only in the
     * log.
     */
    public void insertData( CAnagData anagData, HttpServletRequest request ) {
        TableInsert Tins = null;
        SQLException SQLex = null;
        // Stays 0 if the sequence read fails; bIdenRead then keeps the exemption update from using
        // it.
        int iAnagIden = 0;
        boolean bIdenRead = false;

        try {
            if ( anagData.m_strCogn == null || anagData.m_strNome == null || anagData.m_strData == null ||
                 anagData.m_strCogn.compareTo( "" ) == 0 || anagData.m_strNome.compareTo( "" ) == 0 || anagData.m_strData.compareTo( "" ) == 0 ) {
                // The SQLException is created only to format the message; it is logged, not
                // thrown.
                SQLex = new SQLException( "Anag Table Access Failed: one among <COGN>, <NOME>, <DATA> field missing!" );
                m_log.writeError( "raltavik.GestioneAnagrafica.CAnag.insertData(): " + SQLex );
                return;
            }
        } catch ( Exception e ) {
            e.printStackTrace();
            m_log.writeError( "raltavik.GestioneAnagrafica.CAnag.insertData(): " + e.getMessage() );
        }

        // controlloEsistenzaComuni returns -3 for null or empty and -1 when the CComuni lookup
        // throws; either result turns the name into "", which the non-empty checks below then
        // skip. Example: a null m_strComNasc gives -3, becomes "", and COM_NASC is not written.
        if( controlloEsistenzaComuni( anagData.m_strComNasc ) < 0 )
            anagData.m_strComNasc = "";

        if( controlloEsistenzaComuni( anagData.m_strComRes ) < 0 )
            anagData.m_strComRes = "";

        if( controlloEsistenzaComuni( anagData.m_strDomComune ) < 0 )
            anagData.m_strDomComune = "";

        Tins = new TableInsert();
        Tins.setTableName( "ANAG" );
        Tins.setConnection( m_conConn );

        try {
            // COGN, NOME, DATA and DATA_MORTE are set unconditionally. STATO is fixed to 'I' for
            // inserted rows, while modifyData writes 'M'.
            String[] ValuesPatients0 = { "S", "COGN", anagData.m_strCogn };
            Tins.setColumnString( ValuesPatients0[ 1 ], ValuesPatients0[ 2 ] );

            String[] ValuesPatients1 = { "S", "STATO", "I" };
            Tins.setColumnString( ValuesPatients1[ 1 ], ValuesPatients1[ 2 ] );

            String[] ValuesPatients2 = { "S", "NOME", anagData.m_strNome };
            Tins.setColumnString( ValuesPatients2[ 1 ], ValuesPatients2[ 2 ] );

            String[] ValuesPatients3 = { "S", "DATA", anagData.m_strData };
            Tins.setColumnString( ValuesPatients3[ 1 ], ValuesPatients3[ 2 ] );
            
            String[] ValuesPatients4 = { "S", "DATA_MORTE", anagData.m_strDataMorte };
            Tins.setColumnString( ValuesPatients4[ 1 ], ValuesPatients4[ 2 ] );

            // The IDEN foreign keys are written only when positive, so both 0 and the -1 that
            // fillStruct uses for NULL leave the column out of the insert.
            if ( anagData.m_iIDEN_BENEFICIARIO > 0) {
                String[] ValuesPatients5 = { "I", "IDEN_BENEFICIARIO" };
                Tins.setColumnLong( ValuesPatients5[ 1 ], anagData.m_iIDEN_BENEFICIARIO );
            }
            if ( anagData.m_iIDEN_MED_BASE > 0) {
                String[] ValuesPatients6 = { "I", "IDEN_MED_BASE" };
                Tins.setColumnLong( ValuesPatients6[ 1 ], anagData.m_iIDEN_MED_BASE );
            }
            if ( anagData.m_iIDEN_NAZIONE > 0) {
                String[] ValuesPatients7 = { "I", "IDEN_NAZIONE" };
                Tins.setColumnLong( ValuesPatients7[ 1 ], anagData.m_iIDEN_NAZIONE );
            }
            if ( anagData.m_iIDEN_PRF > 0) {
                String[] ValuesPatients8 = { "I", "IDEN_PRF" };
                Tins.setColumnLong( ValuesPatients8[ 1 ], anagData.m_iIDEN_PRF );
            }

            // PESO and ALTEZZA follow the same rule: 0, the value fillStruct gives for NULL, means
            // not supplied.
            if ( anagData.m_iPESO > 0 ) {
                String[] colPESO = { "I", "PESO" };
                Tins.setColumnDouble( colPESO[ 1 ], anagData.m_iPESO );
            }
            if ( anagData.m_iALTEZZA > 0 ) {
                String[] colALTEZZA = { "I", "ALTEZZA" };
                Tins.setColumnLong( colALTEZZA[ 1 ], anagData.m_iALTEZZA );
            }
            // Each optional string column is added only when non-null and non-empty, so an insert
            // never writes "" into these columns.
            if ( anagData.m_strCAP != null && anagData.m_strCAP.compareTo( "" ) != 0 ) {
                String[] colCAP = { "S", "CAP", anagData.m_strCAP };
                Tins.setColumnString( colCAP[ 1 ], colCAP[ 2 ] );
            }
            if ( anagData.m_strCELL != null && anagData.m_strCELL.compareTo( "" ) != 0 ) {
                String[] colCELL = { "S", "CELL", anagData.m_strCELL };
                Tins.setColumnString( colCELL[ 1 ], colCELL[ 2 ] );
            }
            if ( anagData.m_strCOD_NAZIONE != null && anagData.m_strCOD_NAZIONE.compareTo( "" ) != 0 ) {
                String[] colCOD_NAZIONE = { "S", "COD_NAZIONE", anagData.m_strCOD_NAZIONE };
                Tins.setColumnString( colCOD_NAZIONE[ 1 ], colCOD_NAZIONE[ 2 ] );
            }
            if ( anagData.m_strID_STRU_EMANANTE != null && anagData.m_strID_STRU_EMANANTE.compareTo( "" ) != 0 ) {
                String[] colID_STRU_EMANANTE = { "S", "ID_STRU_EMANANTE", anagData.m_strID_STRU_EMANANTE };
                Tins.setColumnString( colID_STRU_EMANANTE[ 1 ], colID_STRU_EMANANTE[ 2 ] );
            }
            if ( anagData.m_strCodFisc != null && anagData.m_strCodFisc.compareTo( "" ) != 0 ) {
                String[] colCOD_FISC = { "S", "COD_FISC", anagData.m_strCodFisc };
                Tins.setColumnString( colCOD_FISC[ 1 ], colCOD_FISC[ 2 ] );
            }
            if ( anagData.m_strCREG != null && anagData.m_strCREG.compareTo("") != 0 ) {
                String[] colCREG = { "S", "CREG", anagData.m_strCREG };
                Tins.setColumnString( colCREG[ 1 ], colCREG[ 2 ] );
            }
            if ( anagData.readonly != null && anagData.readonly.compareTo("") != 0 ) {
                String[] colREADONLY = { "S", "readonly", anagData.readonly };
                Tins.setColumnString( colREADONLY[ 1 ], colREADONLY[ 2 ] );
            }
            if ( anagData.m_strTesseraSanitaria != null && anagData.m_strTesseraSanitaria.compareTo("") != 0 ) {
                String[] colTESSERA_SANITARIA = { "S", "TESSERA_SANITARIA", anagData.m_strTesseraSanitaria };
                Tins.setColumnString( colTESSERA_SANITARIA[ 1 ], colTESSERA_SANITARIA[ 2 ] );
            }
            if ( anagData.m_strCODICE_VIA != null && anagData.m_strCODICE_VIA.compareTo("") != 0 ) {
            	String[] colCODICE_VIA = { "S", "CODICE_VIA", anagData.m_strCODICE_VIA };
            	Tins.setColumnString( colCODICE_VIA[ 1 ], colCODICE_VIA[ 2 ] );
            }
            if ( anagData.m_strComNasc != null && anagData.m_strComNasc.compareTo("") != 0 ) {
                String[] colCOM_NASC = { "S", "COM_NASC", anagData.m_strComNasc };
                Tins.setColumnString( colCOM_NASC[ 1 ], colCOM_NASC[ 2 ] );
            }
            if ( anagData.m_strComRes != null && anagData.m_strComRes.compareTo("") != 0 ) {
                String[] colCOM_RES = { "S", "COM_RES", anagData.m_strComRes };
                Tins.setColumnString( colCOM_RES[ 1 ], colCOM_RES[ 2 ] );
            }
            if ( anagData.m_strCUSL != null && anagData.m_strCUSL.compareTo("") != 0 ) {
                String[] colCUSL = { "S", "CUSL", anagData.m_strCUSL };
                Tins.setColumnString( colCUSL[ 1 ], colCUSL[ 2 ] );
            }
            if ( anagData.m_strDATA_NULLA != null && anagData.m_strDATA_NULLA.compareTo("") != 0 ) {
                String[] colDATA_NULLA = { "S", "DATA_NULLA", anagData.m_strDATA_NULLA };
                Tins.setColumnString( colDATA_NULLA[ 1 ], colDATA_NULLA[ 2 ] );
            }
            if ( anagData.m_strDATA_SCAD_TESSERA != null && anagData.m_strDATA_SCAD_TESSERA.compareTo("") != 0 ) {
                String[] colDATA_SCAD_TESSERA = { "S", "DATA_SCAD_TESSERA", anagData.m_strDATA_SCAD_TESSERA };
                Tins.setColumnString( colDATA_SCAD_TESSERA[ 1 ], colDATA_SCAD_TESSERA[ 2 ] );
            }
            if ( anagData.m_strDomCap != null && anagData.m_strDomCap.compareTo("") != 0 ) {
                String[] colDOM_CAP = { "S", "DOM_CAP", anagData.m_strDomCap };
                Tins.setColumnString( colDOM_CAP[ 1 ], colDOM_CAP[ 2 ] );
            }
            if ( anagData.m_strDomComune != null && anagData.m_strDomComune.compareTo("") != 0 ) {
                String[] colDOM_COMUNE = { "S", "DOM_COMUNE", anagData.m_strDomComune };
                Tins.setColumnString( colDOM_COMUNE[ 1 ], colDOM_COMUNE[ 2 ] );
            }
            if ( anagData.m_strDomIndir != null && anagData.m_strDomIndir.compareTo("") != 0 ) {
                String[] colDOM_INDIR = { "S", "DOM_INDIR", anagData.m_strDomIndir };
                Tins.setColumnString( colDOM_INDIR[ 1 ], colDOM_INDIR[ 2 ] );
            }
            if ( anagData.m_strDOM_CIVICO != null && anagData.m_strDOM_CIVICO.compareTo("") != 0 ) {
                String[] colDOM_CIVICO = { "S", "DOM_CIVICO", anagData.m_strDOM_CIVICO };
                Tins.setColumnString( colDOM_CIVICO[ 1 ], colDOM_CIVICO[ 2 ] );
            }
            if ( anagData.m_strDomPresso != null && anagData.m_strDomPresso.compareTo("") != 0 ) {
                String[] colDOM_PRESSO = { "S", "DOM_PRESSO", anagData.m_strDomPresso };
                Tins.setColumnString( colDOM_PRESSO[ 1 ], colDOM_PRESSO[ 2 ] );
            }
            if ( anagData.m_strDomProv != null && anagData.m_strDomProv.compareTo("") != 0 ) {
                String[] colDOM_PROV = { "S", "DOM_PROV", anagData.m_strDomProv };
                Tins.setColumnString( colDOM_PROV[ 1 ], colDOM_PROV[ 2 ] );
            }
            if ( anagData.m_strDOM_TEL != null && anagData.m_strDOM_TEL.compareTo("") != 0 ) {
                String[] colDOM_TEL = { "S", "DOM_TEL", anagData.m_strDOM_TEL };
                Tins.setColumnString( colDOM_TEL[ 1 ], colDOM_TEL[ 2 ] );
            }
            if ( anagData.m_strEmail != null && anagData.m_strEmail.compareTo("") != 0 ) {
                String[] colEMAIL = { "S", "EMAIL", anagData.m_strEmail };
                Tins.setColumnString( colEMAIL[ 1 ], colEMAIL[ 2 ] );
            }
            if ( anagData.m_strFLAG_CONSENSO != null && anagData.m_strFLAG_CONSENSO.compareTo("") != 0 ) {
                String[] colFLAG_CONSENSO = { "S", "FLAG_CONSENSO", anagData.m_strFLAG_CONSENSO };
                Tins.setColumnString( colFLAG_CONSENSO[ 1 ], colFLAG_CONSENSO[ 2 ] );
            }
            if ( anagData.m_strID_CARD_UTE != null && anagData.m_strID_CARD_UTE.compareTo("") != 0 ) {
                String[] colID_CARD_UTE = { "S", "ID_CARD_UTE", anagData.m_strID_CARD_UTE };
                Tins.setColumnString( colID_CARD_UTE[ 1 ], colID_CARD_UTE[ 2 ] );
            }
            if ( anagData.m_strIDPazDicom != null && anagData.m_strIDPazDicom.compareTo("") != 0 ) {
                String[] colID_PAZ_DICOM = { "S", "ID_PAZ_DICOM", anagData.m_strIDPazDicom };
                Tins.setColumnString( colID_PAZ_DICOM[ 1 ], colID_PAZ_DICOM[ 2 ] );
            }
            if ( anagData.m_strINDIR != null && anagData.m_strINDIR.compareTo("") != 0 ) {
                String[] colINDIR = { "S", "INDIR", anagData.m_strINDIR };
                Tins.setColumnString( colINDIR[ 1 ], colINDIR[ 2 ] );
            }
            if ( anagData.m_strNOTE != null && anagData.m_strNOTE.compareTo("") != 0 ) {
                String[] colNOTE = { "S", "NOTE", anagData.m_strNOTE };
                Tins.setColumnString( colNOTE[ 1 ], colNOTE[ 2 ] );
            }
            if ( anagData.m_strANAMNESI != null && anagData.m_strANAMNESI.compareTo("") != 0 ) {
                String[] colANAMNESI = { "S", "ANAMNESI", anagData.m_strANAMNESI };
                Tins.setColumnString( colANAMNESI[ 1 ], colANAMNESI[ 2 ] );
            }
            if ( anagData.m_strNUM_CIVICO != null && anagData.m_strNUM_CIVICO.compareTo("") != 0 ) {
                String[] colNUM_CIVICO = { "S", "NUM_CIVICO", anagData.m_strNUM_CIVICO };
                Tins.setColumnString( colNUM_CIVICO[ 1 ], colNUM_CIVICO[ 2 ] );
            }
            if ( anagData.m_strPROV != null && anagData.m_strPROV.compareTo("") != 0 ) {
                String[] colPROV = { "S", "PROV", anagData.m_strPROV };
                Tins.setColumnString( colPROV[ 1 ], colPROV[ 2 ] );
            }
            if ( anagData.m_strSesso != null && anagData.m_strSesso.compareTo("") != 0 ) {
                String[] colSESSO = { "S", "SESSO", anagData.m_strSesso };
                Tins.setColumnString( colSESSO[ 1 ], colSESSO[ 2 ] );
            }
            if ( anagData.m_strTel != null && anagData.m_strTel.compareTo("") != 0 ) {
                String[] colTEL = { "S", "TEL", anagData.m_strTel };
                Tins.setColumnString( colTEL[ 1 ], colTEL[ 2 ] );
            }

            // UTE_INS records who inserted the row and reads logged_user, which only the
            // two-argument constructor sets.
            String[] ValuesPatients9 = { "I", "UTE_INS" };
            Tins.setColumnLong( ValuesPatients9[ 1 ], logged_user.iden_per );

            // Tins is closed whether or not doInsert throws. An exception from either call reaches
            // the catch below, which logs it and returns before the sequence read and the
            // exemption update.
            try {
                Tins.doInsert();
            } finally {
                Tins.close();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
            m_log.writeError( "raltavik.GestioneAnagrafica.CAnag.insertData(): " + e.getMessage() );
            return;
        }
        try {
            // This is a separate try block, reached only when the insert above succeeded.
            // The returned value is used both as the operations-log key and as the IDEN_ANAG
            // written to the linked exemptions.
            iAnagIden = SqlUtility.getIden( m_conConn, "1", "radsql.SEQ_ANAG" );
            // Set only after getIden returns, so the exemption update below runs only with an
            // identifier that was actually read.
            bIdenRead = true;
            SqlUtility.insert_ops_log( logged_user, iAnagIden, "I", "ANAG", m_log, "raltavik.GestioneAnagrafica.CAnag.insertData():" );
        } catch ( Exception e ) {
            e.printStackTrace();
            m_log.writeError( "raltavik.GestioneAnagrafica.CAnag.insertData(): " + e.getMessage() );
        }
        
        // esenzioni_paziente_iden is a comma-separated list of ESENZIONI_PAZIENTE IDEN values, and
        // an empty string skips the update. Each piece is trimmed and blank pieces are dropped;
        // for example "12, 15,,20" gives 12, 15 and 20.
        if(bIdenRead && !anagData.esenzioni_paziente_iden.equalsIgnoreCase("")){
        	try {
                String[] idenList = anagData.esenzioni_paziente_iden.split( "," );
                ArrayList idenValues = new ArrayList();
                for ( int i = 0; i < idenList.length; i++ ) {
                    String iden = idenList[ i ].trim();
                    // Long.valueOf throws NumberFormatException on a non-numeric piece. The catch
                    // below then logs it and no exemption row is updated.
                    if ( iden.length() > 0 )
                        idenValues.add( Long.valueOf( iden ) );
                }
                if ( !idenValues.isEmpty() ) {
	    		    // One placeholder per identifier keeps every value bound rather than
	    		    // concatenated into the SQL. With three identifiers the text ends in "WHERE
	    		    // IDEN IN (?,?,?)".
	    		    StringBuffer update = new StringBuffer( "UPDATE ESENZIONI_PAZIENTE SET IDEN_ANAG = ?" );
	    		    update.append( " WHERE IDEN IN (" );
	    		    for ( int i = 0; i < idenValues.size(); i++ ) {
	    		        if ( i > 0 )
	    		            update.append( "," );
	    		        update.append( "?" );
	    		    }
	    		    update.append( ")" );
	    		    PreparedStatement pstmt = m_conConn.prepareStatement( update.toString() );
	    		    try {
	    		        // Parameter 1 is the new IDEN_ANAG, so the list values start at index 2;
	    		        // for 12, 15 and 20 the indexes are 2, 3 and 4.
	    		        pstmt.setInt( 1, iAnagIden );
	    		        for ( int i = 0; i < idenValues.size(); i++ ) {
	    		            pstmt.setLong( i + 2, ( (Long)idenValues.get( i ) ).longValue() );
	    		        }
	    		        pstmt.executeUpdate();
	    		    } finally {
	    		        pstmt.close();
	    		    }
                }
	    	} catch ( Exception e ) {
	    		e.printStackTrace();
	            m_log.writeError( "raltavik.GestioneAnagrafica.CAnag.insertData(): UPDATE ESENZIONI: " + e.getMessage() );
	        }
        }
    }

    /**
     * Checks a municipality name through CComuni. It returns 0 when loadData completes, -3 for
     * null or empty input, and -1 when construction or loadData throws ISQLException. Other
     * exceptions are not caught here and reach the caller.
     */
    private int controlloEsistenzaComuni( String strNomeComune ) {
        int toReturn = 0;
        CComuni comuni = null;

        try {
             if ( strNomeComune != null && strNomeComune.compareTo( "" ) != 0 ) {
                 comuni = new CComuni( m_conConn, m_log );
                 comuni.loadData( strNomeComune );
             } else {
                 toReturn = -3;
             }
        } catch ( ISQLException e ) {
            toReturn = -1;
        }

        return toReturn;
    }

    /**
     * Throws ISQLException unless iden_anag names an undeleted ANAG row with a non-empty surname;
     * negative values are rejected before any query runs. Example: 57 is looked up by IDEN as the
     * string "57", and if no row matches, getData(0) is null and the exception is thrown.
     */
    public static void control( int iden_anag, Connection conConn ) throws ISQLException {

        if ( iden_anag < 0 )
            throw new ISQLException( "IDEN_ANAG : Field undefined error" );

        try {
            CAnag anag = new CAnag( conConn );
            // byWhat 2 selects the IDEN column in loadData.
            anag.loadData( String.valueOf( iden_anag ), 2 );
            // The null check comes first, so m_strCogn is read only when a record was loaded.
            if ( anag.getData( 0 ) == null || anag.getData( 0 ).m_strCogn.compareTo( "" ) == 0 )
                throw new ISQLException( "IDEN_ANAG : This field empty must be set with correct Value. You can find that in ANAG Table, field COD" );
        } catch ( ISQLException e ) {
            // The catch only prints the trace and rethrows, so callers still receive the
            // ISQLException.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Updates the ANAG rows matched by strWhere with the values in anagData, then logs a
     * modification for iden_anag. Missing COGN, NOME or DATA, or a blank strWhere, makes it return
     * silently with nothing written. strWhere is passed to TableUpdate as given, so the caller
     * builds the whole condition. iden_anag is used only for the log entry and must parse as an
     * int.
     */
    public void modifyData( String strWhere, String iden_anag, CAnagData anagData ) throws ISQLException {
        TableUpdate Tupd = null;

        if ( anagData.m_strCogn == null || anagData.m_strNome == null || anagData.m_strData == null ||
             strWhere == null || strWhere.trim().compareTo( "" ) == 0 ||
             anagData.m_strCogn.compareTo( "" ) == 0 || anagData.m_strNome.compareTo( "" ) == 0 || anagData.m_strData.compareTo( "" ) == 0 ) {
            return;
        }

        // Same blanking as in insertData, but here the blank value is still written, so an unknown
        // municipality replaces the stored one.
        if( controlloEsistenzaComuni( anagData.m_strComNasc ) < 0 )
            anagData.m_strComNasc = "";

        if( controlloEsistenzaComuni( anagData.m_strComRes ) < 0 )
            anagData.m_strComRes = "";

        if( controlloEsistenzaComuni( anagData.m_strDomComune ) < 0 )
            anagData.m_strDomComune = "";

        Tupd = new TableUpdate();
        
        // STATO becomes 'M' on every modification.
        String[] vStato = { "S", "STATO", "M" };
        Tupd.setColumnValueString( vStato[ 1 ], vStato[ 2 ] );
        
        String[] vCOGN = { "S", "COGN", anagData.m_strCogn };
        Tupd.setColumnValueString( vCOGN[ 1 ], vCOGN[ 2 ] );

        String[] vNOME = { "S", "NOME", anagData.m_strNome };
        Tupd.setColumnValueString( vNOME[ 1 ], vNOME[ 2 ] );

        String[] vDATA = { "S", "DATA", anagData.m_strData };
        Tupd.setColumnValueString( vDATA[ 1 ], vDATA[ 2 ] );
        
        String[] vDATA_MORTE = { "S", "DATA_MORTE", anagData.m_strDataMorte };
        Tupd.setColumnValueString( vDATA_MORTE[ 1 ], vDATA_MORTE[ 2 ] );

        // Unlike insertData, the IDEN keys are written whenever they are greater than -1. A 0 is
        // therefore stored, while -1, the NULL sentinel from fillStruct, leaves the column out of
        // the update.
        String[] vIDEN_BEN = { "I", "IDEN_BENEFICIARIO" };
        if ( anagData.m_iIDEN_BENEFICIARIO > -1 )
            Tupd.setColumnValueLong( vIDEN_BEN[ 1 ], anagData.m_iIDEN_BENEFICIARIO );

        String[] vIDEN_MED_BASE = { "I", "IDEN_MED_BASE" };
        if ( anagData.m_iIDEN_MED_BASE > -1 )
            Tupd.setColumnValueLong( vIDEN_MED_BASE[ 1 ], anagData.m_iIDEN_MED_BASE );

        String[] vIDEN_NAZ = { "I", "IDEN_NAZIONE" };
        if ( anagData.m_iIDEN_NAZIONE > -1 )
            Tupd.setColumnValueLong( vIDEN_NAZ[ 1 ], anagData.m_iIDEN_NAZIONE );

        String[] vIDEN_PRF = { "I", "IDEN_PRF" };
        if ( anagData.m_iIDEN_PRF > -1 )
            Tupd.setColumnValueLong( vIDEN_PRF[ 1 ], anagData.m_iIDEN_PRF );

        String[] vPESO = { "I", "PESO" };
        // PESO and ALTEZZA use the same test, so a value loaded as 0 from NULL is written back as
        // 0.
        if ( anagData.m_iPESO > -1.0f )
            Tupd.setColumnValueDouble( vPESO[ 1 ], anagData.m_iPESO );

        String[] vALTEZZA = { "I", "ALTEZZA" };
        if ( anagData.m_iALTEZZA > -1 )
            Tupd.setColumnValueLong( vALTEZZA[ 1 ], anagData.m_iALTEZZA );

        // From here on every string column is set without an emptiness check, so a null or ""
        // field in anagData replaces what the row held with whatever TableUpdate writes for it.
        String[] vCAP = { "S", "CAP", anagData.m_strCAP };
        Tupd.setColumnValueString( vCAP[ 1 ], vCAP[ 2 ] );

        String[] vCELL = { "S", "CELL", anagData.m_strCELL };
        Tupd.setColumnValueString( vCELL[ 1 ], vCELL[ 2 ] );

        String[] colCOD_NAZIONE = { "S", "COD_NAZIONE", anagData.m_strCOD_NAZIONE };
        Tupd.setColumnValueString(colCOD_NAZIONE[1], colCOD_NAZIONE[2]);
        
        String[] colID_STRU_EMANANTE = { "S", "ID_STRU_EMANANTE", anagData.m_strID_STRU_EMANANTE };
        Tupd.setColumnValueString(colID_STRU_EMANANTE[1], colID_STRU_EMANANTE[2]);

        String[] vCOD_FISC = { "S", "COD_FISC", anagData.m_strCodFisc };
        Tupd.setColumnValueString( vCOD_FISC[ 1 ], vCOD_FISC[ 2 ] );
        
        String[] vCREG = { "S", "CREG", anagData.m_strCREG };
        Tupd.setColumnValueString( vCREG[ 1 ], vCREG[ 2 ] );

        String[] colTESSERA_SANITARIA = { "S", "TESSERA_SANITARIA", anagData.m_strTesseraSanitaria };
        Tupd.setColumnValueString(colTESSERA_SANITARIA[1], colTESSERA_SANITARIA[2]);
        
        String[] colCODICE_VIA = { "S", "CODICE_VIA", anagData.m_strCODICE_VIA };
        Tupd.setColumnValueString(colCODICE_VIA[1], colCODICE_VIA[2]);

        String[] vCOM_NASC = { "S", "COM_NASC", anagData.m_strComNasc };
        Tupd.setColumnValueString( vCOM_NASC[ 1 ], vCOM_NASC[ 2 ] );

        String[] vCOM_RES = { "S", "COM_RES", anagData.m_strComRes };
        Tupd.setColumnValueString( vCOM_RES[ 1 ], vCOM_RES[ 2 ] );

        String[] vCUSL = { "S", "CUSL", anagData.m_strCUSL };
        Tupd.setColumnValueString( vCUSL[ 1 ], vCUSL[ 2 ] );

        String[] vDATA_NULLA = { "S", "DATA_NULLA", anagData.m_strDATA_NULLA };
        Tupd.setColumnValueString( vDATA_NULLA[ 1 ], vDATA_NULLA[ 2 ] );

        String[] vDATA_SCAD_TESSERA = { "S", "DATA_SCAD_TESSERA", anagData.m_strDATA_SCAD_TESSERA };
        Tupd.setColumnValueString( vDATA_SCAD_TESSERA[ 1 ], vDATA_SCAD_TESSERA[ 2 ] );

        String[] vDOM_CAP = { "S", "DOM_CAP", anagData.m_strDomCap };
        Tupd.setColumnValueString( vDOM_CAP[ 1 ], vDOM_CAP[ 2 ] );

        String[] vDOM_COMUNE = { "S", "DOM_COMUNE", anagData.m_strDomComune };
        Tupd.setColumnValueString( vDOM_COMUNE[ 1 ], vDOM_COMUNE[ 2 ] );

        String[] vDOM_INDIR = { "S", "DOM_INDIR", anagData.m_strDomIndir };
        Tupd.setColumnValueString( vDOM_INDIR[ 1 ], vDOM_INDIR[ 2 ] );

        String[] vDOM_CIVICO = { "S", "DOM_CIVICO", anagData.m_strDOM_CIVICO };
        Tupd.setColumnValueString( vDOM_CIVICO[ 1 ], vDOM_CIVICO[ 2 ] );

        String[] vPRESSO = { "S", "DOM_PRESSO", anagData.m_strDomPresso };
        Tupd.setColumnValueString( vPRESSO[ 1 ], vPRESSO[ 2 ] );

        String[] vDOM_PROV = { "S", "DOM_PROV", anagData.m_strDomProv };
        Tupd.setColumnValueString( vDOM_PROV[ 1 ], vDOM_PROV[ 2 ] );

        String[] vDOM_TEL = { "S", "DOM_TEL", anagData.m_strDOM_TEL };
        Tupd.setColumnValueString( vDOM_TEL[ 1 ], vDOM_TEL[ 2 ] );

        String[] vEMAIL = { "S", "EMAIL", anagData.m_strEmail };
        Tupd.setColumnValueString( vEMAIL[ 1 ], vEMAIL[ 2 ] );

        String[] vFLAG_CONSENSO = { "S", "FLAG_CONSENSO", anagData.m_strFLAG_CONSENSO };
        Tupd.setColumnValueString( vFLAG_CONSENSO[ 1 ], vFLAG_CONSENSO[ 2 ] );

        String[] vID_CARD_UTE = { "S", "ID_CARD_UTE", anagData.m_strID_CARD_UTE };
        Tupd.setColumnValueString( vID_CARD_UTE[ 1 ], vID_CARD_UTE[ 2 ] );

        String[] vID_CARD = { "S", "ID_CARD", anagData.m_strID_CARD };
        Tupd.setColumnValueString( vID_CARD[ 1 ], vID_CARD[ 2 ] );

        String[] vINDIR = { "S", "INDIR", anagData.m_strINDIR };
        Tupd.setColumnValueString( vINDIR[ 1 ], vINDIR[ 2 ] );

        String[] vNOTE = { "S", "NOTE", anagData.m_strNOTE };
        Tupd.setColumnValueString( vNOTE[ 1 ], vNOTE[ 2 ] );
        
        String[] vANAMNESI = { "S", "ANAMNESI", anagData.m_strANAMNESI };
        Tupd.setColumnValueString( vANAMNESI[ 1 ], vANAMNESI[ 2 ] );

        String[] vNUM_CIVICO = { "S", "NUM_CIVICO", anagData.m_strNUM_CIVICO };
        Tupd.setColumnValueString( vNUM_CIVICO[ 1 ], vNUM_CIVICO[ 2 ] );

        String[] vPROV = { "S", "PROV", anagData.m_strPROV };
        Tupd.setColumnValueString( vPROV[ 1 ], vPROV[ 2 ] );

        String[] vSESSO = { "S", "SESSO", anagData.m_strSesso };
        Tupd.setColumnValueString( vSESSO[ 1 ], vSESSO[ 2 ] );

        String[] vTEL = { "S", "TEL", anagData.m_strTel };
        Tupd.setColumnValueString( vTEL[ 1 ], vTEL[ 2 ] );

        String[] vUTE_MOD = { "I", "UTE_MOD" };
        // UTE_MOD records the modifying user, taken from logged_user.
        Tupd.setColumnValueLong( vUTE_MOD[ 1 ], logged_user.iden_per );

        try {
            // The connection, table and WHERE clause are given to Tupd only after all column
            // values are set.
            Tupd.setConnection( m_conConn );
            Tupd.setTableNameUpd( "ANAG" );
            Tupd.setWhereClause( strWhere );
            // Tupd is closed even when doUpdate throws. In that case the exception skips the
            // operations log and is caught and logged below.
            try {
                Tupd.doUpdate();
            } finally {
                Tupd.close();
            }

            // Runs only after doUpdate returns. A non-numeric iden_anag throws
            // NumberFormatException here after the row has already changed, and the catch logs it.
            SqlUtility.insert_ops_log( logged_user, Integer.parseInt( iden_anag ), "M", "ANAG", m_log, "raltavik.GestioneAnagrafica.CAnag.modifyData():" );

        } catch ( Exception e ) {
            e.printStackTrace();
            m_log.writeError( "raltavik.GestioneAnagrafica.CAnag.modifyData(): " + e.getMessage() );
        }
    }

    /**
     * Returns, as text, the highest IDEN among undeleted rows with the same surname, name and
     * date. MAX over no rows yields one row holding NULL, which getInt reads as 0, so no match
     * gives "0". Example: matches with IDEN 40 and 57 give "57".
     */
    public String getMaxCod( CAnagData anagData ) {
        String strCod = new String( "" );
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String strQuery = new String( "" );

        try {
            // Same three-field guard as loadData. When it fails, or the query throws, no value is
            // read and strCod keeps its initial "".
            if ( anagData.m_strCogn != null && anagData.m_strCogn.compareTo( "" ) != 0 &&
                 anagData.m_strNome != null && anagData.m_strNome.compareTo( "" ) != 0 &&
                 anagData.m_strData != null && anagData.m_strData.compareTo( "" ) != 0 ) {
                strQuery = "SELECT MAX(IDEN) as ultimo_cod FROM ANAG WHERE COGN=? AND " +
                           "NOME=? AND DATA=? AND DELETED='N'";

                stmt = m_conConn.prepareStatement( strQuery );
                try {
                    stmt.setString( 1, anagData.m_strCogn );
                    stmt.setString( 2, anagData.m_strNome );
                    stmt.setString( 3, anagData.m_strData );
                    rs = stmt.executeQuery();
                    if ( rs.next() ) {
                        strCod = String.valueOf( rs.getInt( "ultimo_cod" ) );
                    }
                } finally {
                    if ( rs != null )
                        rs.close();
                    stmt.close();
                }

                return strCod;
            }
        } catch ( Exception e ) {
            e.printStackTrace();
            m_log.writeError( "raltavik.GestioneAnagrafica.CAnag.getMaxCod(): " + e.getMessage() );
        }
        return strCod;
    }

    /**
     * Lists, as strings, the IDEN of every undeleted row with the given surname, name and date,
     * after trimming all three. Any null argument returns an empty list without querying, but
     * empty strings still run the query.
     */
    public ArrayList getIdenOmonimi( String strCogn, String strNome, String strData ) {
        int iCodice = -1;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String strQuery = new String( "" );
        ArrayList anag_iden = new ArrayList();

        if ( !(strCogn == null || strNome == null || strData == null ) ) {
            strCogn = strCogn.trim();
            strNome = strNome.trim();
            strData = strData.trim();

            try {
                strQuery = "SELECT IDEN FROM ANAG ";
                strQuery += "WHERE COGN = ? ";
                strQuery += "AND NOME = ? ";
                strQuery += "AND DATA = ? ";
                strQuery += "AND DELETED = 'N'";

                stmt = m_conConn.prepareStatement( strQuery );
                try {
                    stmt.setString( 1, strCogn );
                    stmt.setString( 2, strNome );
                    stmt.setString( 3, strData );
                    rs = stmt.executeQuery();
                    // Every matching row is read, unlike loadData, so all records sharing these
                    // three values are returned. A NULL IDEN is listed as "-1".
                    while ( rs.next() ) {
                        iCodice = rs.getInt( "IDEN" );
                        if ( rs.wasNull() )
                            iCodice = -1;
                        anag_iden.add( String.valueOf( iCodice ) );
                    }
                } finally {
                    if ( rs != null )
                        rs.close();
                    stmt.close();
                }
            } catch ( SQLException e ) {
                e.printStackTrace();
                m_log.writeError( "raltavik.GestioneAnagrafica.CAnag.getIdenOmonimi(): " + e.getMessage() );
            }
        }

        return anag_iden;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it change this instance's state.
     */
    public ArrayList getData() { return al_anag; }
    /**
     * Returns the record at index, or null outside 0 to size-1; after a lookup only index 0 can
     * hold one. The object returned is the one stored in al_anag, not a copy.
     */
    public CAnagData getData( int index ) {
        CAnagData struct = null;

        if ( index >= 0 && index < al_anag.size() ) {
            struct = new CAnagData();
            struct = (CAnagData)al_anag.get( index );
        }

        return struct;
    }
}
