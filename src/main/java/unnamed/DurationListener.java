package unnamed;

import android.content.DialogInterface;

import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

/**
 * Sets how long each image shows, from the chosen "N Seconds" entry of R.array.duration.
 */
public class DurationListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;

  public DurationListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String item = activity.getResources().getStringArray(R.array.duration)[which];
    activity.animationDuration = Integer.parseInt(item.split(" ")[0]) * 1000;
    dialog.dismiss();
  }
}
