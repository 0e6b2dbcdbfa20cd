package Scanner;

import org.apache.commons.fileupload.ProgressListener;

/**
 * Avanzamento dell'upload di un documento: FileUploadServlet lo tiene in sessione
 * (attributo LISTENER) e lo legge per la barra di avanzamento.
 */
public class FileUploadListener implements ProgressListener
{
	private volatile long bytesRead = 0;
	private volatile long contentLength = 0;

	@Override
	public void update(long pBytesRead, long pContentLength, int pItems)
	{
		bytesRead = pBytesRead;
		contentLength = pContentLength;
	}

	public long getBytesRead()
	{
		return bytesRead;
	}

	public long getContentLength()
	{
		return contentLength;
	}
}
