/*
 * Binds the RICHIESTE_CONSULENZA_TESTATA table to an OracleTable with a fixed sequence name and
 * exposes one setter per column. Each setter passes a column name and value to an inherited field
 * helper: setFieldString with a length limit, setField01 or setFieldSN for flags, or plain
 * setField.
 */
package calrorio.database.polaris;

import calrorio.database.basetables.OracleTable;

public class RichiesteConsulenzaTestata extends OracleTable {

    public RichiesteConsulenzaTestata(java.sql.Statement stmIn) {
        // The sequence name is set in the constructor, so every instance carries it from creation
        // on.
        super("RICHIESTE_CONSULENZA_TESTATA", stmIn);
        setSequenceName("SEQ_RICH_CONS_TESTATA");
    }

    public void setQUESITO(String valoreIn) {
        setFieldString("QUESITO", valoreIn, 2000);
    }

    public void setQUADRO_CLI(String valoreIn) {
        setFieldString("QUADRO_CLI", valoreIn, 1000);
    }

    public void setNOTE(String valoreIn) {
        setFieldString("NOTE", valoreIn, 2000);
    }

    public void setUTE_INS(String valoreIn) {
        setField("UTE_INS", valoreIn);
    }

    public void setPRESA_IN_CARICO(String valoreIn) {
        setField01("PRESA_IN_CARICO", valoreIn);
    }

    public void setCOMPLETATA(String valoreIn) {
        setField01("COMPLETATA", valoreIn);
    }

    public void setANNULLATA(String valoreIn) {
        setField01("ANNULLATA", valoreIn);
    }

    public void setDELETED(String valoreIn) {
        setFieldSN("DELETED", valoreIn);
    }

    public void setIDEN_DOCUMENTO_ALLEGATO(String valoreIn) {
        setField("IDEN_DOCUMENTO_ALLEGATO", valoreIn);
    }

    public void setUTE_CANC(String valoreIn) {
        setField("UTE_CANC", valoreIn);
    }

    /**
     * The user columns for completion and take-over use setFieldString with a 4000 limit, while
     * UTE_INS, UTE_CANC and UTE_ANNULLATA use plain setField.
     */
    public void setUTE_COMPLETATA(String valoreIn) {
        setFieldString("UTE_COMPLETATA", valoreIn, 4000);
    }

    public void setUTE_PRESA_IN_CARICO(String valoreIn) {
        setFieldString("UTE_PRESA_IN_CARICO", valoreIn, 4000);
    }

    public void setURGENTE(String valoreIn) {
        setField("URGENTE", valoreIn);
    }

    /**
     * Turns the int into its decimal text, for example 1 into "1", and stores it through the same
     * setField call as the String overload.
     */
    public void setURGENTE(int valoreIn) {
        setField("URGENTE", valoreIn + "");
    }

    public void setUTE_ANNULLATA(String valoreIn) {
        setField("UTE_ANNULLATA", valoreIn);
    }

    public void setSERVER_REMOTO(String valoreIn) {
        setFieldString("SERVER_REMOTO", valoreIn, 30);
    }

    public void setREPARTO_REMOTO(String valoreIn) {
        setFieldString("REPARTO_REMOTO", valoreIn, 10);
    }

}
