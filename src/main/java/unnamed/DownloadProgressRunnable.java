package unnamed;

import android.widget.Toast;

public class DownloadProgressRunnable implements Runnable {
  public final DownloadListener task;

  public DownloadProgressRunnable(DownloadListener task) {
    this.task = task;
  }

  /**
   * Runs once per finished image, adding progressStep each time (step 25 over four calls adds
   * 100). It closes the dialog when the count equals imageNames.size().
   */
  public void run() {
    task.activity.downloadedCount++;
    task.activity.progressValue = task.activity.progressStep + task.activity.progressValue;
    if (task.activity.downloadedCount == task.activity.imageNames.size()) {
      task.activity.progressDialog.dismiss();
      task.activity.adapter.notifyDataSetChanged();
      Toast.makeText(task.activity, "Downloaded Successfully", Toast.LENGTH_SHORT).show();
    }
  }
}
