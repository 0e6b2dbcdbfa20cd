package calrorio.database.polaris;

import calrorio.database.basetables.OracleTable;

/**
 * Parte comune delle tabelle ANAG ed ESAMI: il campo dell'identificativo DICOM e la tabella
 * dei codici esterni COD_EST_[tabella], collegata al record tramite il campo getCOD_EST_IdenField().
 */
public abstract class Anag_Esami_Parent extends OracleTable {

    /**
     * Tabella dei codici esterni del record (COD_EST_ANAG, COD_EST_ESAMI)
     */
    protected final OracleTable COD_EST_;

    public Anag_Esami_Parent(String table, java.sql.Statement stmIn) {
        super(table, stmIn);
        COD_EST_ = new OracleTable("COD_EST_" + table, stmIn);
        COD_EST_.setIdenFieldName(getCOD_EST_IdenField());
    }

    /**
     * Nome del campo con l'identificativo DICOM
     */
    protected abstract String getID_DICOM();

    /**
     * Campo della tabella dei codici esterni che riferisce il record
     */
    protected abstract String getCOD_EST_IdenField();

    public void setID_DICOM(String valoreIn) {
        setField(getID_DICOM(), valoreIn);
    }
}
