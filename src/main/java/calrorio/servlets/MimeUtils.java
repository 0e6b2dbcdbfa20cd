/*
 * Maps file extensions, ignoring case, to a content type and a flag telling whether the content is
 * binary, and sets that type on a response. The table is built on the first getMimeType call; the
 * method is synchronized so concurrent first calls cannot build it twice or read a half-filled
 * map.
 */
package calrorio.servlets;

import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

public class MimeUtils {
	
	private static HashMap<String,MimeType> mimemap=null;
	
	public static synchronized MimeType getMimeType(final String extension) {
		// Null returns null before the table is touched; an unknown extension also gives null from
		// the lookup.
		if (extension==null) return null;
		if (mimemap==null) {
			mimemap=new HashMap<String,MimeType>();
			mimemap.put("htm",  new MimeType("text/html",false));
			mimemap.put("html", new MimeType("text/html",false));
			mimemap.put("pdf",  new MimeType("application/pdf",true));
			mimemap.put("rtf",  new MimeType("text/rtf",false));
			mimemap.put("xml",  new MimeType("text/xml",false));
			mimemap.put("svg",  new MimeType("image/svg+xml",false));
			mimemap.put("png",  new MimeType("image/png",true));
			mimemap.put("jpg",  new MimeType("image/jpeg",true));
			mimemap.put("jpeg", new MimeType("image/jpeg",true));
			
		}
		return mimemap.get( extension.toLowerCase() );
	}

	public static boolean setContentTypeByExtension(final HttpServletResponse response,final String extension) {
		MimeType mime_type=getMimeType(extension);
		// Null or unknown extensions fall back to the html entry, so mime_type is never null
		// below; "docx", for example, sets text/html and returns false.
		if (mime_type==null) mime_type=getMimeType("html");
		setContentType(response,mime_type.getMimeType());
		return mime_type.isBinary();
	}
	
	public static void setContentType(final HttpServletResponse response,final String mime_type) {
		response.setContentType(mime_type);
	}
	
	private static class MimeType {
		private String mime_type;
		private boolean is_binary;
		
		public MimeType(final String mime_type,final boolean is_binary) {
			this.mime_type=mime_type;
			this.is_binary=is_binary;
		}
		
		public String getMimeType() {
			return mime_type;
		}
		
		public boolean isBinary() {
			return is_binary;
		}
	}

}
