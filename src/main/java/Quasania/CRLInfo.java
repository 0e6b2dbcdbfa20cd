/*
 * Holds one CRL's URL and its dates; revocationDate stays null unless the certificate appears in
 * that CRL.
 */
package Quasania;

import java.util.Date;

public final class CRLInfo {
    public String  URL=null;
    public Date actualUpdateDate=null;
    public Date nextUpdateDate=null;
    public Date revocationDate=null;
}
