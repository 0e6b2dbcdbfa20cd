/*
 * Downloads a document from a URL into an in-memory buffer, then passes those bytes to
 * RetrieveSignInfo.getSignInfo. The getters read that same buffer, so ReceivePDF must run first.
 * The buffer is reset only once the input stream opens. A failure while opening leaves the
 * previous download in place.
 */
package Quasania;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class SrvVisualizzaInfFirmaEngine {
    SignInfo[] SI   = null;

    private ByteArrayOutputStream ObjOut = new ByteArrayOutputStream();

    public void ReceivePDF (String sURL) {
        URLConnection  urlConn    = null;

        BufferedInputStream BufIn = null;
        int iNumByte = 0;
        // Copies in 100-byte chunks until read returns -1 at end of stream.
        byte Buffer[] = new byte[100];

        try {
                // 1) APRO LA CONNESSIONE
                URL url = new URL (sURL);
                urlConn = url.openConnection();
                urlConn.setDoInput(true);

            // 2) LEGGO IL DOCUMENTO FIRMATO
                BufIn = new BufferedInputStream (urlConn.getInputStream());
                // Reset happens only after the stream is open, so the getters keep the previous
                // bytes if opening fails.
                this.ObjOut.reset();

            iNumByte = BufIn.read (Buffer);
            while (iNumByte > 0) {
                this.ObjOut.write (Buffer, 0, iNumByte);
                iNumByte = BufIn.read (Buffer);
            }

            // 3) RECUPERO LE INFORMAZIONI DI FIRMA DAL PDF FIRMATO
            RetrieveSignInfo SIRetriever = new RetrieveSignInfo();

            SIRetriever.getSignInfo (this.ObjOut.toByteArray()); //richiamo i dati dal PDF in memoria
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                BufIn.close();
                BufIn      = null;
                urlConn    = null;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String GetPdfText () {
        // Decodes the bytes using the platform default charset.
        return ObjOut.toString();
    }
    public byte[] GetPdfByte () {
        return ObjOut.toByteArray();
    }

    /**
     * Returns the same bytes as GetPdfByte; GetString and GetHtml do likewise.
     */
    public byte[] GetXml () {
    return ObjOut.toByteArray();
}

    public byte[] GetString () {
    return ObjOut.toByteArray();
}

public byte[] GetHtml () {
    return ObjOut.toByteArray();
}

}
