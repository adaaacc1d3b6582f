package unnamed;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MusicActivity;

/**
 * Shows a song's download progress and opens the trim screen on the downloaded file.
 */
public class DownloadCallback implements DownloadManager.Listener {
  public final MusicActivity activity;

  public DownloadCallback(MusicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgress(DownloadRequest request, int percent) {
    if (activity.progressDialog == null) {
      activity.progressDialog = new ProgressDialog(activity);
      activity.progressDialog.setMessage("Downloading...");
      activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      activity.progressDialog.setCancelable(false);
      activity.progressDialog.show();
    }
    activity.progressDialog.setProgress(percent);
  }

  @Override
  public void onComplete(DownloadRequest request) {
    dismiss();
    // The song is on disk now, so this opens the trim screen on it.
    activity.playOrDownloadAudio(request.url, activity.songTitle, activity.lyrics);
  }

  @Override
  public void onError(DownloadRequest request, Exception error) {
    dismiss();
    Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
  }

  public void dismiss() {
    if (activity.progressDialog != null) activity.progressDialog.dismiss();
    activity.progressDialog = null;
  }
}
