/*
 * Holds five public strings, each null until some code assigns it; the constructor takes four
 * arguments, stores none of them and declares RaltavikHttpException.
 */
package raltavik.http.baseClass;

import raltavik.http.RaltavikHttpException;

public class baseInfoVideo {
    public String sfd_path = null;
    public String tab_header_path = null;
    public String tab_footer_path = null;
    public String page_caller = null;
    public String gruppo = null;

    public baseInfoVideo(String id_video, String lingua, String applicazione, baseUser user) throws RaltavikHttpException
    {
    }
}
