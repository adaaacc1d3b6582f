package unnamed;

import android.widget.SeekBar;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

/**
 * The seek bar sets the overlay speed, 1 to max + 1 frames per second, and restarts the overlay.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final MainActivity activity;

  public SeekBarListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    MainActivity.setSpeed(activity, progress + 1);
    MainActivity.refreshFrame(activity);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
