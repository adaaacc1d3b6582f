package unnamed;

public class ThemeProgressRunnable implements Runnable {
  public final DownloadListener task;

  public ThemeProgressRunnable(DownloadListener task) {
    this.task = task;
  }

  public void run() {
    // Only copies the value; DownloadProgressRunnable advances progressValue.
    task.activity.progressDialog.setProgress(task.activity.progressValue);
  }
}
