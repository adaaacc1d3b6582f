/*
 * Dialog button handler that opens SaveActivity from the dialog's own context with the output path
 * as EXTRA_TEXT; it neither dismisses the dialog nor checks which button.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;
import com.melsaro.metal.MusicMovieMakerEffective.activity.SaveActivity;

/**
 * Keeps the video: opens SaveActivity with the path VideoCreationTask published.
 */
public class VideoOptionListener implements DialogInterface.OnClickListener {
  public final MainActivity.VideoCreationTask task;

  public VideoOptionListener(MainActivity.VideoCreationTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Dialog saveDialog = (Dialog) dialog;
    Intent intent = new Intent(saveDialog.getContext(), SaveActivity.class);
    // The path comes from AppConfig at click time, not from the task held here.
    intent.putExtra(Intent.EXTRA_TEXT, AppConfig.currentOutputPath);
    saveDialog.getContext().startActivity(intent);
  }
}
