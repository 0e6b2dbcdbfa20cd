/*
 * Loads the non-deleted versions of one report from versioni_referti and deletes a single version
 * by report id and progr. Building the object with a report id runs init, which queries the rows
 * ordered by progr descending and passes them to loadAllVersioniReferti. The loader copies the
 * first row, the one with the highest progr, into this object's own fields. It also stores every
 * row, the first one included, as a separate object in a Hashtable keyed by progr, and counts the
 * rows in intNumeroVersioni. Ids are rewritten by toNumericLiteral before they go into SQL. A
 * non-numeric id becomes a RaltavikUtilException when loading, and an error result when deleting.
 */
package rendaBex;

import raltavik.sql.SqlQueryException;
import raltavik.sql.TableDelete;
import raltavik.sql.TableResultSet;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Classe per la lettura e scrittura della tabella VERSIONI_REFERTI
 */
public class classVersioniReferti
{
    /**
     * Set by the constructors that take a connection and read only by loadAllVersioniReferti;
     * deleteRecord uses the connection passed to it instead.
     */
    private Connection myConnessione = null;
    public String iden_ref = "";
    public String dat_ref = "";
    public String iden_medr = "";
    public String iden_medr2 = "";
    public String iden_ope = "";
    public String ora_ref = "";
    public String progr = "";
    public String testo_referto = "";
    public String deleted = "";
    public String pdf_nf_creato = "";
    public String pdf_firmato_creato = "";
    public byte[] pdf_non_firmato = null;
    public byte[] pdf_firmato = null;

    /**
     * Stays null until a load runs. Its keys are progr strings and its values are one object per
     * row.
     */
    private Hashtable hashAllVersion = null;
    /**
     * The number of rows read by the last complete load, which can be more than the number of keys
     * in hashAllVersion.
     */
    public int intNumeroVersioni = 0;

    private static Logger LOG = null;

    static {
        LOG = LoggerFactory.getLogger(classVersioniReferti.class);
    }

    /**
     * Makes no query and keeps the default field values; the loader uses it to build one object
     * per row without going back to the database.
     */
    public classVersioniReferti(){}
    public classVersioniReferti(Connection c) throws RaltavikUtilException
    {
        this();
        myConnessione = c;
        try
        {
            // An empty id only resets the fields, so this constructor keeps the connection but
            // loads nothing.
            init("");
        }
        catch(RaltavikUtilException ex)
        {
            throw ex;
        }
    }
    public classVersioniReferti(Connection c,String a) throws RaltavikUtilException
    {
        myConnessione = c;
        try
        {
            // A non-empty a is taken as the report id and triggers the load.
            init(a);
        }
        catch(RaltavikUtilException ex)
        {
            throw ex;
        }
    }
    private void init(String a) throws RaltavikUtilException
    {
        String strSql = "";
        String strWhere="";
        // Resets the scalar and byte array fields, but not pdf_nf_creato or pdf_firmato_creato.
        if(a.equalsIgnoreCase(""))
        {
            iden_ref = "";
            dat_ref = "";
            deleted = "";
            iden_medr = "";
            iden_medr2 = "";
            iden_ope = "";
            ora_ref = "";
            progr = "";
            testo_referto = "";
            pdf_non_firmato = null;
            pdf_firmato = null;
        }
        else
        {
            try
            {
                // For example, a = " 0012 " gives where versioni_referti.iden_ref=12 AND DELETED
                // ='N' ORDER BY PROGR DESC, so the newest version comes first.
                strWhere =" Where versioni_referti.iden_ref=" + toNumericLiteral(a) + " AND DELETED ='N'  ORDER BY PROGR DESC";
                strSql="Select * from versioni_referti " + strWhere;
                LOG.debug(strSql);
                loadAllVersioniReferti(strSql);
            }
            catch(NumberFormatException ex)
            {
                LOG.error("Errore iden_ref non numerico: " + a);
                throw new RaltavikUtilException(this,"Errore iden_ref non numerico: " + a);
            }
            catch(SqlQueryException ex)
            {
                LOG.error("Errore SQL " + strSql + "\n" + ex.getMessage());
                throw new RaltavikUtilException(this,"Errore SQL " + strSql + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * Trims the text, parses it as BigDecimal and writes it back without an exponent. For example,
     * " 0012 " gives 12, "1E+3" gives 1000 and "12.50" stays 12.50. Text that is not a number
     * throws NumberFormatException.
     */
    private static String toNumericLiteral(String value) throws NumberFormatException
    {
        return new BigDecimal(value.trim()).toPlainString();
    }
    private void loadAllVersioniReferti(String strSql) throws SqlQueryException
    {
        TableResultSet tableRs = null;
        ResultSet rs = null;
        int i=0;
        classRsUtil rs_util = null;

        long longSize=0;
        try
        {
            rs_util = new classRsUtil();
            LOG.debug(strSql);
            // A new table is made on each call, so the versions from an earlier load are replaced,
            // not merged.
            hashAllVersion = new Hashtable();

            tableRs = new TableResultSet();
            rs = tableRs.returnResultSet(myConnessione, strSql);
            while(rs.next())
            {
                // la prima riga (versione piu' recente) valorizza anche l'oggetto corrente
                if(i==0)
                {
                    iden_ref = rs_util.returnStringFromRs(rs, "iden_ref");
                    dat_ref = rs_util.returnStringFromRs(rs, "dat_ref");
                    iden_medr = rs_util.returnStringFromRs(rs, "iden_medr");
                    iden_medr2 = rs_util.returnStringFromRs(rs, "iden_medr2");
                    iden_ope = rs_util.returnStringFromRs(rs, "iden_ope");
                    ora_ref = rs_util.returnStringFromRs(rs, "ora_ref");
                    progr = rs_util.returnStringFromRs(rs, "progr");
                    testo_referto = rs_util.returnStringFromRs(rs, "testo_referto");
                    deleted = rs_util.returnStringFromRs(rs, "deleted");
                    pdf_nf_creato = rs_util.returnStringFromRs(rs, "pdf_nf_creato");
                    pdf_firmato_creato = rs_util.returnStringFromRs(rs, "pdf_firmato_creato");
                    try{
                        // A null Blob, or any error while reading it, leaves the array null
                        // without stopping the rest of the row.
                        Blob objBlob  = rs.getBlob("pdf_non_firmato");
                        if (objBlob != null){
                            pdf_non_firmato = objBlob.getBytes(1, (int)objBlob.length() + 1);
                        }else{
                            pdf_non_firmato = null;
                        }
                    }catch(Exception et){
                        pdf_non_firmato = null;
                    }

                    try{
                        Blob objBlob  = rs.getBlob("pdf_firmato");
                        if (objBlob != null){
                            pdf_firmato = objBlob.getBytes(1, (int)objBlob.length() + 1);
                        }else{
                            pdf_firmato = null;
                        }
                    }catch(Exception et){
                        pdf_firmato = null;
                    }

                }
                // Built with the no-argument constructor, so making it does not run another query.
                classVersioniReferti classCurrVers = new classVersioniReferti();
                classCurrVers.iden_ref = rs_util.returnStringFromRs(rs, "iden_ref");
                classCurrVers.dat_ref = rs_util.returnStringFromRs(rs, "dat_ref");
                classCurrVers.iden_medr = rs_util.returnStringFromRs(rs, "iden_medr");
                classCurrVers.iden_medr2 = rs_util.returnStringFromRs(rs, "iden_medr2");
                classCurrVers.iden_ope = rs_util.returnStringFromRs(rs, "iden_ope");
                classCurrVers.ora_ref = rs_util.returnStringFromRs(rs, "ora_ref");
                classCurrVers.progr = rs_util.returnStringFromRs(rs, "progr");
                try
                {
                    // A failure reading the text is only logged; the version is still added with
                    // testo_referto left "".
                    classCurrVers.testo_referto = rs_util.returnStringFromRs(rs, "testo_referto");
                }
                catch(Exception ex)
                {
                    LOG.error("Impossibile leggere il testo_referto da versioni_referti " + ex.getMessage());
                }
                classCurrVers.deleted = rs_util.returnStringFromRs(rs, "deleted");
                classCurrVers.pdf_nf_creato = rs_util.returnStringFromRs(rs, "pdf_nf_creato");
                classCurrVers.pdf_firmato_creato = rs_util.returnStringFromRs(rs, "pdf_firmato_creato");

                    try{
                        Blob objBlob  = rs.getBlob("pdf_non_firmato");
                        if (objBlob != null){
                            classCurrVers.pdf_non_firmato = objBlob.getBytes(1, (int)objBlob.length() + 1);
                        }else{
                            classCurrVers.pdf_non_firmato = null;
                        }
                    }catch(Exception et){
                        classCurrVers.pdf_non_firmato = null;
                    }

                    try{
                        Blob objBlob  = rs.getBlob("pdf_firmato");
                        if (objBlob != null){
                            classCurrVers.pdf_firmato = objBlob.getBytes(1, (int)objBlob.length() + 1);
                        }else{
                            classCurrVers.pdf_firmato = null;
                        }
                    }catch(Exception et){
                        classCurrVers.pdf_firmato = null;
                    }

                {
                    // Rows that share the same progr text overwrite one another here, while i
                    // still counts each of them.
                    hashAllVersion.put(classCurrVers.progr, classCurrVers);
                }
                i++;
            }
            // Set only after the loop ends normally, so a failure during the read keeps the
            // previous count.
            this.intNumeroVersioni = i;
        }
        catch(Exception ex)
        {
            // Any failure is re-thrown as SqlQueryException carrying only the message, which init
            // then wraps in RaltavikUtilException.
            LOG.error("Errore SQL " + ex.getMessage());
            throw new SqlQueryException(ex.getMessage());
        }
        finally{

            try{
                rs.close();
                rs = null;
                tableRs.close();
                tableRs = null;
            }catch(Exception e){
            }

        }

    }
    public Hashtable getAllVersion()
    {
        // Returns the same Hashtable the loader filled, not a copy, or null when nothing has been
        // loaded.
        return hashAllVersion;
    }


    /**
         * DeleteRecord - Cancella un record dalla tabella
         * @param myConn - connessione
         * @param iden - iden del referto
         * @param progr - progressivo del referto
         * @return - errore
         */
        public structErroreControllo deleteRecord(Connection myConn, String iden, String progr){

            // The checks run in this order: iden null or empty, progr null or empty, then the
            // connection. A null connection and a closed one give the same message.
            TableDelete tableCurrDelete = null;

            structErroreControllo errore = new structErroreControllo(false,"");

            String strSql = "";

            if (iden == null){
                errore.bolError = true;
                errore.strDescrErrore = "Errore DeleteRecord - Iden nullo";
                return errore;
            }
            if (iden.equalsIgnoreCase("")){
                errore.bolError = true;
                errore.strDescrErrore = "Errore DeleteRecord - Iden vuoto";
                return errore;
            }
            if (progr == null){
                errore.bolError = true;
                errore.strDescrErrore = "Errore DeleteRecord - progr nullo";
                return errore;
            }
            if (progr.equalsIgnoreCase("")){
                errore.bolError = true;
                errore.strDescrErrore = "Errore DeleteRecord - progr vuoto";
                return errore;
            }
            try{
                if (myConn == null){
                    errore.bolError = true;
                    errore.strDescrErrore = "Errore DeleteRecord - Connessione chiusa";
                    return errore;
                }
                if (myConn.isClosed()){
                    errore.bolError = true;
                    errore.strDescrErrore = "Errore DeleteRecord - Connessione chiusa";
                    return errore;
                }

                String strIden;
                String strProgr;
                try{
                    // For example, iden "42" and progr " 3 " produce WHERE iden_ref= 42 AND progr=
                    // 3.
                    strIden = toNumericLiteral(iden);
                    strProgr = toNumericLiteral(progr);
                }catch(NumberFormatException nfe){
                    errore.bolError = true;
                    errore.strDescrErrore = "Errore DeleteRecord - Iden o progr non numerico";
                    return errore;
                }

                strSql = "Delete from versioni_referti ";
                strSql += " WHERE iden_ref= " + strIden;
                strSql += " AND progr= " + strProgr;

                LOG.debug(strSql);
                tableCurrDelete = new TableDelete();
                // Removes the row itself whatever its DELETED value is, instead of marking it as
                // deleted.
                tableCurrDelete.deleteQuery(myConn, strSql);

            }
            catch(Exception ex){
                    // The error result carries only the exception message, without the SQL text.
                    LOG.error("Errore SQL " + ex.getMessage());
                    errore.bolError = true;
                    errore.strDescrErrore = ex.getMessage();
                }
                finally{
                    try{
                        // Errors while closing are ignored and do not change the result.
                        tableCurrDelete.close();
                        tableCurrDelete = null;
                    }catch(Exception e){
                    }
                }
            return errore;
        }
}
