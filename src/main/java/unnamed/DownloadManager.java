/*
 * Keeps one shared manager that pairs each request with a listener, streams the request's URL into
 * dirPath/fileName on a new thread for each start call, and posts progress, completion or failure
 * to the main looper. setListener must come before start, because start takes the pairing out of
 * the map; without it the listener is null and the posted callbacks throw.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads each started request on its own background thread and reports to the request's
 * listener on the main thread.
 */
public class DownloadManager {
  public interface Listener {
    void onProgress(DownloadRequest request, int percent);

    void onComplete(DownloadRequest request);

    void onError(DownloadRequest request, Exception error);
  }

  /**
   * Created lazily on first request; the context argument is not used.
   */
  public static DownloadManager instance;

  public final Handler handler = new Handler(Looper.getMainLooper());
  public final Map<DownloadRequest, Listener> listeners = new HashMap<>();

  public static synchronized DownloadManager getInstance(Context context) {
    if (instance == null) instance = new DownloadManager();
    return instance;
  }

  public synchronized void setListener(DownloadRequest request, Listener listener) {
    listeners.put(request, listener);
  }

  public void start(DownloadRequest request) {
    Listener listener;
    synchronized (this) {
      // Removing the entry means one registration serves one start. DownloadRequest defines no
      // equals or hashCode, so only the same request object matches.
      listener = listeners.remove(request);
    }
    File dir = new File(request.dirPath);
    File target = new File(dir, request.fileName);
    new Thread(() -> {
      try {
        dir.mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        int length = connection.getContentLength();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
          byte[] buffer = new byte[8192];
          int done = 0;
          for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            done += n;
            // The sum is done in long so large files cannot overflow int. When the server reports
            // no length (-1), the percentage stays 0. Example: 4096 of 8192 bytes gives 50.
            int percent = length > 0 ? (int) (100L * done / length) : 0;
            handler.post(() -> listener.onProgress(request, percent));
          }
        } finally {
          connection.disconnect();
        }
        handler.post(() -> listener.onComplete(request));
      } catch (Exception e) {
        // A partial file would later pass for a finished download.
        target.delete();
        handler.post(() -> listener.onError(request, e));
      }
    }).start();
  }
}
