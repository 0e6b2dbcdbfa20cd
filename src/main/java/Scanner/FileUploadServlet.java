/*
 * Accepts a multipart upload and stores the file as a Base64 text BLOB through the AMB_INS_DOC_ALL
 * stored procedure, while a second request type polls upload progress as XML. The two handlers
 * share state only through session attributes: LISTENER holds the progress listener, UPLOADED
 * marks whether the database step has ended, and OUTPUT_STATE holds the procedure's output. doPost
 * must publish these before parsing so that doGet calls made during the upload see live counts,
 * and doGet drops the listener once it reports completion.
 */
package Scanner;

import raltavik.http.baseClass.baseUser;

import rendaBex.classStringUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sql.BLOB;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

import whale.core.Global;
import whale.core.database.PoolFactory;

public class FileUploadServlet extends HttpServlet implements Servlet {
	private static final long serialVersionUID = 2740693677625051632L;
	private ServletConfig sConfig = null;
	private ServletContext context = null;
	
	/**
	 * super.init runs first so the inherited config accessors work; the config and its context are
	 * also kept in fields.
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		sConfig = config;
		context = sConfig.getServletContext();
	}

	/**
	 * Progress poll. It writes nothing at all when the session has no listener, either because no
	 * upload has started or because a previous poll already reported completion.
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		PrintWriter out = response.getWriter();
		HttpSession session = request.getSession();
		FileUploadListener listener = null;
		StringBuffer xml = new StringBuffer();
		long bytesRead = 0;
        long contentLength = 0;
        long percent = 0;
		
		if(session == null) return;
		if(session != null){
			listener = (FileUploadListener) session.getAttribute("LISTENER");
			if(listener == null) return;
			bytesRead = listener.getBytesRead();
	        contentLength = listener.getContentLength();
		}
		
	
		response.setContentType("text/xml");
		xml.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		xml.append("<response>\n");
		xml.append("\t<bytes_read>" + bytesRead + "</bytes_read>\n");
		xml.append("\t<content_length>" + contentLength + "</content_length>\n");
		// Equal byte counts alone are not enough, because parsing can finish while doPost is still
		// calling the procedure; UPLOADED becomes true only after that call returns.
		if (bytesRead == contentLength && Boolean.TRUE.equals(session.getAttribute("UPLOADED"))) {
			xml.append("\t<iden_doc>" + session.getAttribute("OUTPUT_STATE") + "</iden_doc>\n");
			xml.append("\t<finished />\n");
			// Removing the listener makes every later poll return an empty body until the next
			// upload.
			session.setAttribute("LISTENER",null);
		} else {
			// The multiplication comes before the division so that integer division does not floor
			// to zero. For example, 512 of 2048 bytes gives 51200 / 2048 = 25. The zero check
			// covers the case where no length is known yet.
			if (contentLength != 0)  percent = (100 * bytesRead) / contentLength;
			xml.append("\t<percent_complete>" + percent + "</percent_complete>\n");
		}					
		xml.append("</response>\n");
		classStringUtil.checkNull(request.getParameter("esami_iden"));
		out.println(xml.toString());
		out.flush();
		out.close();
	}

	/**
	 * Parses every part, keeps the named form values and one file part, and writes them to the
	 * database. Completion is always flagged in the session afterwards, even when parsing or the
	 * database step fails.
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		FileItem item = null;
		String esamiIden="", anagIden="", descrDoc="", dataDoc="", webUser="", cdcUser="", caller="",OtherInfo="", idenTipoDoc="",idenTipoDisciplina="",provenienza="",medicoRiferimento="",altroMedico="",idenNosologico="";
		webUser = "";
		cdcUser = "";
		// Create a factory for disk-based file items
		DiskFileItemFactory factory = new DiskFileItemFactory();
		// Create a new file upload handler
		ServletFileUpload upload = new ServletFileUpload(factory);
		// Create a progress listener
		FileUploadListener listener = new FileUploadListener();
		
		HttpSession session = request.getSession();
		String outputState = "";

		// Resetting UPLOADED and storing the new listener before parseRequest makes polls during
		// this upload follow its progress and not report an earlier upload as finished.
		session.setAttribute("UPLOADED", Boolean.FALSE);
		session.setAttribute("LISTENER", listener);

		// Set upload progress listener
		upload.setProgressListener(listener);

		// Parse the request
		List<?> itemList = null;
		FileItem fileItem = null;
		String path = "C:\\Users\\user01\\AppData\\Local\\Temp";
		// Process the uploaded file itemList
		try {
			itemList = upload.parseRequest(request);
			Iterator<?> iter = itemList.iterator();
			while (iter.hasNext()) {
				item = (FileItem) iter.next();
				// Field names match regardless of case. If a field repeats, its last value wins,
				// and fields never sent keep their empty defaults.
				if (item.getFieldName().equalsIgnoreCase("esami_iden")){
					esamiIden = item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("anag_iden")){
					anagIden= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("descr_doc")){
					descrDoc= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("data_doc")){
					dataDoc= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("web_user")){
					webUser= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("cdc_user")){
					cdcUser= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("caller")){
					caller= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("other_info")){
					OtherInfo= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("iden_tipo_doc")){
					idenTipoDoc= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("iden_tipo_disciplina")){
					idenTipoDisciplina= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("provenienza")){
					provenienza= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("medico_riferimento")){
					medicoRiferimento= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("altro_medico")){
					altroMedico= item.getString();
				}
				if (item.getFieldName().equalsIgnoreCase("iden_nosologico")){
					idenNosologico= item.getString();
				}
				// Only a non-form part with content is kept, and with several the last one wins.
				// With no such part the procedure is not called and OUTPUT_STATE ends up empty.
				if (!item.isFormField() && item.getSize() > 0) fileItem = item;
				
			}
			if (fileItem != null) {
				byte[] contenuto = fileItem.get();
				baseUser _user=Global.getUser(session);
				// A non-empty caller takes a pooled connection that is closed here. Otherwise the
				// session user's data connection is used and left open.
				if (!caller.equalsIgnoreCase(""))
				{
					Connection con = PoolFactory.getWhaleDati(request.getSession(true));
					try
					{
						outputState = update_blob_oracle(con,esamiIden,anagIden,descrDoc,dataDoc,contenuto,webUser,cdcUser,idenTipoDoc,idenTipoDisciplina,provenienza,medicoRiferimento,altroMedico,idenNosologico);
					}catch (Exception e){
						e.printStackTrace();
					}
					finally
					{
						if(con!=null)
						{
							try{con.close();}catch(Exception e){}
							con=null;
						}
					}
				}else
				{
					outputState = update_blob_oracle(_user.db.getDataConnection(),esamiIden,anagIden,descrDoc,dataDoc,contenuto,webUser,cdcUser,idenTipoDoc,idenTipoDisciplina,provenienza,medicoRiferimento,altroMedico,idenNosologico);
				}
					
				
			}
		} catch (FileUploadException ex) {
			// process exception
			ex.printStackTrace();
		}catch (Exception ex){
			ex.printStackTrace();
		}

		// OUTPUT_STATE is set before UPLOADED so that a poll seeing true reads this upload's
		// result.
		session.setAttribute("OUTPUT_STATE", outputState);
		session.setAttribute("UPLOADED", Boolean.TRUE);

	}
	/**
	 * Base64-encodes the content into a temporary BLOB and passes it, with the other values, to
	 * the procedure; the 14th parameter is a VARCHAR output, which is returned. Any exception is
	 * printed and "" is returned. For example, an empty anagIden makes parseInt throw, so nothing
	 * is inserted.
	 */
	public String update_blob_oracle(Connection con,String esamiIden,String anagIden,String DescrDoc,String DataDoc,byte[] contenuto,String webUser,String cdcUser,String idenTipoDoc,String idenTipoDisciplina,String provenienza,String medicoRiferimento,String altroMedico,String idenNosologico){
		CallableStatement ps=null;
		BLOB blob = null;
	    String outputStatus = "";
		
	    try {
	      String base64String = "";
	      byte[] bytes = contenuto;
	      base64String = Base64.byteArrayToBase64(bytes);
	      if (con == null) throw new Exception("Connessione nulla");
	      if (con.isClosed()) throw new Exception("Connessione chiusa !!!!!");
	      ps = con.prepareCall("{call AMB_INS_DOC_ALL(?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
	      ps.setInt(1,Integer.parseInt(anagIden));
	      ps.setInt(2,Integer.parseInt(esamiIden));
	      ps.setString(3,classStringUtil.data2str(DataDoc));
	      ps.setString(4,DescrDoc);
	      blob = getBlob(con,base64String);
	      ps.setBlob(5,blob);
	      ps.setString(6,webUser);
	      ps.setString(7,cdcUser);
	      ps.setString(8,idenTipoDoc);
	      ps.setString(9,idenTipoDisciplina);
	      ps.setString(10,provenienza);
	      ps.setString(11,medicoRiferimento);
	      ps.setString(12,altroMedico);
	      
	      // An empty value is sent as SQL NULL instead of failing in parseInt.
	      if (!idenNosologico.equalsIgnoreCase(""))
	    	  ps.setInt(13,Integer.parseInt(idenNosologico));
	      else
	    	  ps.setNull(13,java.sql.Types.INTEGER);
	      ps.registerOutParameter(14, java.sql.Types.VARCHAR);
	      ps.execute();
	      outputStatus = ps.getString(14);
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	    finally {
	      // The statement and the BLOB are released in separate try blocks, so a failure closing
	      // one still lets the other be freed.
	      try {
	        if (ps != null) {
	            ps.close();
	            ps = null;
	        }
	      }
	      catch (SQLException e1) {
	        e1.printStackTrace();
	      }
	      try {
	        if (blob != null) {
	            blob.close();
	            blob.freeTemporary();
	        }
	      }
	      catch (SQLException e1) {
	        e1.printStackTrace();
	      }
	    }
	    return outputStatus;
	  }

	  /**
	   * Writes the bytes of the Base64 text, not the raw file, into a new temporary BLOB. On
	   * failure it frees the BLOB and rethrows as RuntimeException, which the caller's catch of
	   * Exception absorbs.
	   */
	  private BLOB getBlob(Connection con, String base64File) {
	    BLOB temp = null;
	    try {
	      // A session-duration temporary lives until it is freed or the database session ends; the
	      // caller frees it in its finally block.
	      temp = BLOB.createTemporary(con, true, BLOB.DURATION_SESSION);
	      temp.open(BLOB.MODE_READWRITE);
	      OutputStream os2 = temp.getBinaryOutputStream();
	      os2.write(base64File.getBytes());
	      os2.flush();
	      os2.close();
	    }
	    catch (SQLException e) {
	      try {
	        if (temp != null) temp.freeTemporary();
	      }
	      catch (SQLException ex1) {
	          ;
	      }
	      throw new RuntimeException(e);
	    }
	    catch (IOException e2) {
	      try {
	        temp.freeTemporary();
	      }
	      catch (SQLException ex1) {
	          ;
	      }
	      throw new RuntimeException(e2);
	    }
	    return temp;
	  }
}
