/*
 * Static helpers around java.io.File for creating directories, deleting, checking and renaming
 * paths, plus reading a stream fully into a byte array. The create and rename helpers report
 * failure through a boolean and print any exception, while deleteFile throws RaltavikUtilException
 * with a reason for each failed precondition.
 */
package rendaBex.fileUtil;

import rendaBex.RaltavikUtilException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class fileUtil {
	
	public fileUtil() {}
	
	
	public static boolean creaDir(String strPath){
		File dir=null;
		boolean blnRet=false;
		try{
			dir=new File(strPath);
			// mkdir creates only the last path element and returns false if the parent is missing
			// or the directory already exists.
			blnRet=dir.mkdir();
		}catch(Exception e){
			e.printStackTrace();
		}
		return blnRet;
	}
	
	
	public static boolean creaMultiDir(String strPath){
		File dir=null;
		boolean blnRet=false;
		try{
			dir=new File(strPath);
			// mkdirs also creates any missing parent directories, but still returns false when the
			// target already exists.
			blnRet=dir.mkdirs();
		}catch(Exception e){
			e.printStackTrace();
		}
		return blnRet;
	}
	
	public static void deleteFile(String fileName)throws RaltavikUtilException{
		File f=new File(fileName);
		if(!f.exists()){
			throw new RaltavikUtilException("Delete: no such file or directory: " + fileName);
		}
		if(!f.canWrite()){
			throw new RaltavikUtilException("Delete: write protected: " + fileName);
		}
		// A directory is deleted only when empty; a non-empty one is rejected before File.delete
		// is tried.
		if(f.isDirectory() && f.list().length>0){
			throw new RaltavikUtilException("Delete: directory not empty: " + fileName);
		}
		boolean blnRet=f.delete();
		if(!blnRet){
			throw new RaltavikUtilException("Delete: deletion failed");
		}
	}
	
	
	public static boolean existFileOrDir(String strPath){
		boolean blnRet=false;
		long n=0;
		File dir=new File(strPath);
		blnRet=dir.exists();
		return blnRet;
	}
	
	public static boolean renameFile(String fileName,String newName){
		boolean blnRet=false;
		File dir=null;
		// Empty names return false without touching the filesystem; a null name throws here
		// because this check is outside the try.
		if(fileName.equalsIgnoreCase("") || newName.equalsIgnoreCase("")){
			blnRet=false;
		}else{
			try{
				dir=new File(fileName);
				blnRet=dir.renameTo(new File(newName));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return blnRet;
	}
	
	
	 public static byte[] inputStreamToBytes(InputStream is) throws IOException
	   {
	       ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
	       final int BUFFER_SIZE = 1024;
	       byte[] buffer = new byte[BUFFER_SIZE];
	       while(true)
	       {
	           // read returns -1 at end of stream, which ends the loop; otherwise the bytes
	           // actually read are copied, e.g. 1024, 1024, then 300 for a 2348-byte stream.
	           int bytes = is.read(buffer);
	           if (bytes < 0)
	               break;
	           os.write(buffer, 0, bytes);
	       }
	       // The input stream is closed here, so the caller cannot read from it again; closing a
	       // ByteArrayOutputStream has no effect, and toByteArray still works afterwards.
	       is.close();
	       os.close();
	       return os.toByteArray();
	   }
	
}//fine
