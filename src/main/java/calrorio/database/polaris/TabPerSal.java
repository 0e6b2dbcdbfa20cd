/*
 * Binds TAB_PER_SAL to an OracleTable and offers a plain setField setter for each of its staff
 * identifier columns. Every instance switches on the nullify-when-null option in its constructor,
 * so all setters below run with that option set.
 */
package calrorio.database.polaris;

import calrorio.database.basetables.OracleTable;

public class TabPerSal extends OracleTable {

    public TabPerSal(java.sql.Statement stmIn) {
        super("TAB_PER_SAL", stmIn);
        // Set in the constructor, so it applies before any setter is called; the other tables in
        // this package do not call it.
        setIfNullifyWhenNull(true);
    }

    public void setIDEN(String valoreIn) {
        setField("IDEN", valoreIn);
    }

    public void setIDEN_SAL(String valoreIn) {
        setField("IDEN_SAL", valoreIn);
    }

    public void setIDEN_MEDE(String valoreIn) {
        setField("IDEN_MEDE", valoreIn);
    }

    public void setIDEN_MEDE2(String valoreIn) {
        setField("IDEN_MEDE2", valoreIn);
    }

    public void setIDEN_TEC(String valoreIn) {
        setField("IDEN_TEC", valoreIn);
    }

    public void setIDEN_TEC2(String valoreIn) {
        setField("IDEN_TEC2", valoreIn);
    }

    public void setIDEN_INF(String valoreIn) {
        setField("IDEN_INF", valoreIn);
    }

    public void setIDEN_INF2(String valoreIn) {
        setField("IDEN_INF2", valoreIn);
    }

    public void setIDEN_MEDR(String valoreIn) {
        setField("IDEN_MEDR", valoreIn);
    }

    public void setIDEN_ANE(String valoreIn) {
        setField("IDEN_ANE", valoreIn);
    }

}
