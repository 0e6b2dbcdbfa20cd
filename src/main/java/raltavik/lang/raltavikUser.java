/*
 * Per-user holder: a session id, a dbConnections object created with the user, and a
 * userPermissions set of flags.
 */
package raltavik.lang;

import raltavik.sql.dbConnections;

public class raltavikUser {

    public dbConnections connections = new dbConnections();

    public raltavikUser() {
    }

    public String sessionID;
    /**
     * Created per instance, since userPermissions is an inner class tied to this user.
     */
    public userPermissions permissions = new userPermissions();

    /**
     * Inner, non-static class, so it needs an enclosing raltavikUser instance.
     */
    public class userPermissions {
        public userPermissions() {
        }
        /**
         * Only anagSelect starts true; every other flag starts false until set.
         */
        public boolean anagSelect = true;
        public boolean anagInsert = false;
        public boolean anagUpdate = false;
        public boolean anagUpdateCritical = false;
        public boolean cancellaEsami = false;
        public boolean accettaEsami = false;
        public boolean eseguiEsami = false;
        public boolean refertaEsami = false;
        public boolean refertaEsamiDiAltri = false;
        public boolean cancellaEsamiDiAltri = false;
        public boolean definitiviEsami = false;
        public boolean definitiviEsamiDiAltri = false;
    }

}
