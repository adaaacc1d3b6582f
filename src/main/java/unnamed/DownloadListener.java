package unnamed;

import android.widget.Toast;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ThemeActivity;

/**
 * Follows one theme image download: moves the shared progress dialog and counts the image once
 * it is saved.
 */
public class DownloadListener implements DownloadManager.Listener {
  public final ThemeActivity activity;

  public DownloadListener(ThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgress(DownloadRequest request, int percent) {
    activity.runOnUiThread(new ThemeProgressRunnable(this));
  }

  @Override
  public void onComplete(DownloadRequest request) {
    activity.runOnUiThread(new DownloadProgressRunnable(this));
  }

  @Override
  public void onError(DownloadRequest request, Exception error) {
    activity.progressDialog.dismiss();
    Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
  }
}
