/*
 * Copies the activity's current progressValue into its progress dialog; DownloadProgressRunnable
 * advances that value.
 */
package unnamed;

public class ThemeProgressRunnable implements Runnable {
  public final DownloadListener listener;

  public ThemeProgressRunnable(DownloadListener listener) {
    this.listener = listener;
  }

  public void run() {
    listener.activity.progressDialog.setProgress(listener.activity.progressValue);
  }
}
