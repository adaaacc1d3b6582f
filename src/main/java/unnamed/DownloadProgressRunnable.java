/*
 * Counts one finished download on the listener's activity and adds progressStep to progressValue.
 * When the count reaches the number of image names, it dismisses the dialog, refreshes the adapter
 * and toasts.
 */
package unnamed;

import android.widget.Toast;

public class DownloadProgressRunnable implements Runnable {
  public final DownloadListener listener;

  public DownloadProgressRunnable(DownloadListener listener) {
    this.listener = listener;
  }

  public void run() {
    listener.activity.downloadedCount++;
    listener.activity.progressValue = listener.activity.progressStep + listener.activity.progressValue;
    // Example: with 3 names, the third call brings the count to 3 and runs the finish steps.
    if (listener.activity.downloadedCount == listener.activity.imageNames.size()) {
      listener.activity.progressDialog.dismiss();
      listener.activity.adapter.notifyDataSetChanged();
      Toast.makeText(listener.activity, "Downloaded Successfully", Toast.LENGTH_SHORT).show();
    }
  }
}
