package unnamed;

import android.content.DialogInterface;

import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

/**
 * Records for the chosen "N Seconds" entry of R.array.shopping_item; the last entry asks for a
 * custom length.
 */
public class SaveDurationListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;

  public SaveDurationListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String[] items = activity.getResources().getStringArray(R.array.shopping_item);
    dialog.dismiss();
    if (which == items.length - 1) {
      MainActivity.openLengthDialog(activity);
    } else {
      activity.countDownTime = Integer.parseInt(items[which].split(" ")[0]) * 1000L;
      activity.startRecording();
    }
  }
}
