/*
 * Writes messages to a log file, or to standard output when no file name is given, keeping only
 * those whose priority is within the configured level and adding an optional date and time prefix.
 * writeLog(String,int) filters, builds the line, may call controlloFile, then appends the line,
 * opening and closing the file on each call. controlloFile rotates the file into numbered ".tmp"
 * copies once it grows past maxLength. The Throwable overloads turn a stack trace into text and
 * pass it to writeLog(String,int).
 */
package raltavik.a_util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class CLog {
      //=========COSTANTI================================================================

      public final static int       LOGERROR = 0,
                                      LOGWARNING = 1,
                                      LOGINFO = 2,
                                      LOGDEBUG = 3;


      /**
       * Bounds and defaults for the setters: a value outside MIN..MAX is replaced by the DEF
       * value, not clamped.
       */
      private final int               MAXFILELEN = 5000000,
                                    MINFILELEN = 100000,
                                    DEFFILELEN = 500000,
                                    MAXMINUTI = 60,
                                    MINMINUTI = 1,
                                    DEFMINUTI = 5,
                                    MAXNUMFILE = 100,
                                    MINNUMFILE = 3,
                                    DEFNUMFILE = 5;


      /**
       * Written in place of a null message, so a null never reaches concat.
       */
      private final String        STRNULL = new String("STRINGA PASSATA AL LOG NULLA");
      //=================================================================================

      //=========VARIABILI===============================================================
      public boolean                  mettiData = false;
      /**
       * Used only when mettiData is false or together with it; see writeLog for the resulting
       * prefixes.
       */
      public boolean                  mettiOra = false;
      private int                     maxLength = DEFFILELEN;
      private int                     maxNFile = DEFNUMFILE;
      private int                     controlloMin = DEFMINUTI;
      private int                     logLevel = LOGERROR;
      /**
       * Set only after a rotation, so until the first one it stays 0 and the size check runs on
       * every write.
       */
      private long                    oraUltimoCont;
      /**
       * Null means every message goes to System.out and controlloFile does nothing.
       */
      private File                    fp;
      //=================================================================================

      public CLog(String nomeFile) {
             // A null or empty name selects standard output; the size check runs at once, so a
             // file that is already too large is rotated before the first write.
             if ( (nomeFile == null) || (nomeFile.compareTo("")==0) )
                   fp = null;
             else
                   fp = new File(nomeFile);
             controlloFile();
      }

      public CLog() {
             this(null);
      }

      public void writeLog(String msg,int priority) {
             String        buffer = new String("");

             // A message passes only when 0 <= priority <= logLevel; with the default LOGERROR
             // only priority 0 is written.
             if ((priority<0) || (!(logLevel >= priority)))
                   return;

             if (msg == null)
                   msg = new String(STRNULL);

             switch (priority) {
                    case (LOGERROR):
                          buffer = "<ERROR>   ";
                    break;

                    case (LOGWARNING):
                          buffer = "<WARNING> ";
                    break;

                    case (LOGINFO):
                          buffer = "<INFO>    ";
                    break;

                    case (LOGDEBUG):
                          buffer = "<DEBUG>   ";
                    break;

                    default:
                         break;
             }

             // The year, month, day, hour and minute digits read as one number; the year gives 4
             // digits and the rest 2 each, so 12 digits fit in a long.
             long ora = Long.valueOf(getData("YMDHN")).longValue();
             // The arithmetic is on those digits, not real minutes: if the last check ended in
             // ...1407 and controlloMin is 5, the check runs again from ...1413, or whenever the
             // clock value goes below oraUltimoCont.
             if ( (oraUltimoCont < (ora-controlloMin)) || (oraUltimoCont > ora)) {
                   controlloFile();
             }

             try {
                    if (mettiData) {
                        // The backslashes are not pattern letters, so getData copies them, giving
                        // e.g. 2 digit month and day separated by "\".
                        buffer = buffer.concat(getData("Y\\M\\D"));
                           if (mettiOra) {
                                   buffer = buffer.concat(getData(" H:N:S,L"));
                           }
                           buffer = buffer.concat((new String(" : ")));
                         } else {
                           if (mettiOra) {
                                   buffer = buffer.concat(getData("H:N:S,L"));
                                   buffer = buffer.concat((new String(" : ")));
                                 }
                         }

                    buffer = buffer.concat(msg);

                    if(fp!=null){
                           // The true flag appends; the finally closes the writer even when write
                           // fails, and the IOException is then printed below.
                           FileWriter fileDest = new FileWriter(fp,true);
                           try {
                                   fileDest.write(buffer);
                                   fileDest.write((new String("\r\n")));
                                   fileDest.flush();
                           } finally {
                                   fileDest.close();
                           }
                         } else {
                           System.out.println(buffer);
                    }
             } catch (IOException e) {
                    e.printStackTrace();
             }
      }

      /**
       * Each of Y, M, D, H, N, S, L is replaced by a field of the current time and any other
       * character is copied; all fields but the year are zero-padded, L to three digits (7 ms
       * gives "007") and the rest to two (9 becomes "09").
       */
      private String getData(String tipo) {
             String        buffer = new String("");
             int           i;
             char          c;
             int           u;

        // One Calendar instance serves the whole pattern, so all fields come from the same
        // instant.
        Calendar d = Calendar.getInstance();

        for (i=0;i<tipo.length();i++) {
             c = tipo.charAt(i);
               if (!(((c == 'Y') || (c == 'M') || (c == 'D')  || (c == 'H') || (c == 'N') || (c == 'S') || (c == 'L')))) {
                  buffer = buffer.concat(Character.toString(c));
                      continue;
                  }

               switch (c) {
                    case ('Y'):
                        buffer = buffer.concat(Integer.toString(d.get(Calendar.YEAR)));
                    break;

                    case ('M'):
                        // Calendar months start at 0, hence the +1.
                        u = d.get(Calendar.MONTH)+1;
                          if (u<10) {
                            buffer = buffer.concat((new String("0")));
                          }
                        buffer = buffer.concat(Integer.toString(u));

                    break;

                    case ('D'):
                        u = d.get(Calendar.DATE);
                          if (u<10) {
                            buffer = buffer.concat((new String("0")));
                          }
                        buffer = buffer.concat(Integer.toString(u));

                    break;

                    case ('H'):
                        u = d.get(Calendar.HOUR_OF_DAY);
                          if (u<10) {
                            buffer = buffer.concat((new String("0")));
                          }
                        buffer = buffer.concat(Integer.toString(u));

                    break;

                    case ('N'):
                        u = d.get(Calendar.MINUTE);
                          if (u<10) {
                            buffer = buffer.concat((new String("0")));
                          }
                        buffer = buffer.concat(Integer.toString(u));

                    break;

                    case ('S'):
                        u = d.get(Calendar.SECOND);
                          if (u<10) {
                            buffer = buffer.concat((new String("0")));
                          }
                        buffer = buffer.concat(Integer.toString(u));

                    break;

                    case ('L'):
                        u = d.get(Calendar.MILLISECOND);
                          if (u<10) {
                            buffer = buffer.concat((new String("00")));
                          } else {
                            if (u<100) {
                              buffer = buffer.concat((new String("0")));
                            }
                          }
                        buffer = buffer.concat(Integer.toString(u));

                    break;
               }
        }

             return buffer;
      }

      private void controlloFile() {
             int           dest;
             String        buffer = new String("");
             String        nomeFile = new String("");

             if (fp==null) {
                    return;
             }

             try {
                    // File.length gives 0 for a missing file, so a file not yet created is never
                    // rotated.
                    if (fp.length() > maxLength) {


                          // With maxNFile 5 this renames .tmp4 to .tmp5, then .tmp3 to .tmp4, down
                          // to .tmp1 to .tmp2; going from the highest number down frees each
                          // target before it is used, and the old highest copy is deleted first.
                          for(dest=(maxNFile-1);dest>=1;dest--) {
                                       nomeFile = fp.getPath();
                                       buffer = fp.getPath() + ".tmp" + String.valueOf(dest+1);
                                   nomeFile = nomeFile + ".tmp" + String.valueOf(dest);

                                   File f2 = new File(nomeFile);

                                   if (f2.exists()) {
                                           File f1 = new File(buffer);

                                           if (f1.exists()) {
                                               f1.delete();
                                           }

                                           // A failed rename is only reported; the loop goes on
                                           // with the next number.
                                           if (!f2.renameTo(f1)) {
                                               System.out.println("Impossibile rinominare il file " + f1.getPath());
                                           }
                                   }
                          }

                          nomeFile = fp.getPath();
                          nomeFile = nomeFile + ".tmp1";

                          File f1 = new File(nomeFile);

                          // The live file becomes .tmp1 and an empty file with the original name
                          // is created in its place.
                          if (!fp.renameTo(f1)) {
                                 System.out.println("Impossibile rinominare il file " + fp.getPath());
                          }
                          fp.createNewFile();
                          // Rotation is the only place the check time is reset.
                          oraUltimoCont = Long.valueOf(getData("YMDHN")).longValue();
                    }
             } catch (IOException e) {
                    e.printStackTrace();
             }
      }

      //=======METODI================================================================
      public void setMaxFileLength(int len) {
             if ( (len>MAXFILELEN) || (len<MINFILELEN) ) {
                    maxLength = DEFFILELEN;
             } else {
                    maxLength = len;
             }
      }

      public int getMaxFileLength() {
             return maxLength;
      }

      public int getMinCont() {
             return controlloMin;
      }
      /**
       * Minutes between size checks, limited to 1..60.
       */
      public void setMinCont(int minuti) {
             if ( (minuti>MAXMINUTI) || (minuti<MINMINUTI) ) {
                    controlloMin = DEFMINUTI;
             } else {
                    controlloMin = minuti;
             }
      }


      /**
       * Unlike the other setters, an out-of-range level falls back to 0 (LOGERROR) rather than a
       * default constant.
       */
      public void setLogLevel(int level) {
             if ( (level>3) || (level<0) ) {
                    level = 0;
             }

             logLevel = level;
      }

      /**
       * Number of rotated copies kept, 3..100; it is read on each rotation, so a change applies to
       * the next one.
       */
      public void setMaxNumFile(int numero) {
             if ( (numero>MAXNUMFILE) || (numero<MINNUMFILE) ) {
                   maxNFile = DEFNUMFILE;
             } else {
                   maxNFile = numero;
             }
      }

      public void writeLog(Throwable ex,int priority){

             int       i;
             String    strMsg = new String("");

             // A null ex raises the NullPointerException caught below, and nothing is logged.
             try {
               StackTraceElement[] ste = ex.getStackTrace();
               for(i=0;i<ste.length;i++){
                  // One line per stack frame, each ending in CRLF, with the exception message
                  // after the last frame.
                  strMsg += "EXCEPTION : File Name[" +
                             ste[i].getFileName() + "], " +
                             "Class Name[" + ste[i].getClassName() + "], " +
                             "Method Name[" + ste[i].getMethodName() + "], " +
                             "Line Number[" + String.valueOf(ste[i].getLineNumber()) + "]\r\n";
               }

               // String.valueOf turns a null message into the text "null" instead of failing.
               writeLog(strMsg.concat(String.valueOf(ex.getMessage())),priority);

             } catch (NullPointerException e){
               e.printStackTrace();
             }
      }

      /**
       * Logs at LOGERROR, so with any log level the trace is written.
       */
      public void writeLog(Throwable ex){

         writeLog(ex,LOGERROR);
      }

}
