/*
 * Performs a plain GET and reads the whole body into memory, decoding it as UTF-8 whatever charset
 * the server declares.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
  /**
   * Returns the body of a GET request, or null when the request fails.
   */
  public String fetch(String url) {
    // Any failure ends in the catch and returns null, including an HTTP error status, which makes
    // getInputStream throw.
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      try (InputStream in = connection.getInputStream()) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
        return body.toString("UTF-8");
      } finally {
        connection.disconnect();
      }
    } catch (Exception e) {
      return null;
    }
  }
}
