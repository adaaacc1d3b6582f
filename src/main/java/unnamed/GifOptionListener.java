package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

/**
 * Converts the new video to a GIF. The dialog was built on the MainActivity that ran the task.
 */
public class GifOptionListener implements DialogInterface.OnClickListener {
  public final MainActivity.VideoCreationTask task;

  public GifOptionListener(MainActivity.VideoCreationTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Context context = ((Dialog) dialog).getContext();
    while (!(context instanceof MainActivity))
      context = ((ContextWrapper) context).getBaseContext();
    AppConfig.converting = true;
    ((MainActivity) context).new GifCreationTask().execute();
  }
}
