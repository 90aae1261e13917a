/*
 * Downloads the body of a URL into a byte array over HttpURLConnection. On any exception it prints
 * the stack trace and returns null, including error responses that make getInputStream throw.
 */
package app.asset;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlDownloader {
   public static byte[] download(String downloadUrl) {
      HttpURLConnection conn = null;
      try {
         conn = (HttpURLConnection)(new URL(downloadUrl)).openConnection();
         conn.addRequestProperty("User-Agent", "Mozilla/5.0");
         conn.connect();
         InputStream in = conn.getInputStream();
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buf = new byte[1024];

         while(true) {
            // Reads up to 1024 bytes at a time; read returns -1 only at the end of the stream, and
            // then the collected bytes are returned.
            int byteRead = in.read(buf, 0, 1024);
            if(byteRead == -1) {
               out.flush();
               return out.toByteArray();
            }

            out.write(buf, 0, byteRead);
         }
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      } finally {
         // Closes the response stream and its socket, on success and on a failed read alike.
         if(conn != null) conn.disconnect();
      }
   }
}
