/*
 * Runs a CountDownTimer for the chosen recording length and shows the elapsed time on the main
 * activity. When the timer ends, it stops the screen recorder, shows the hidden controls again and
 * starts video creation.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

import java.util.Locale;

/**
 * Shows the recorded time as "mm:ss" and, when the chosen length is reached, stops the recorder,
 * brings the controls back and makes the video.
 */
public class CountDownTask extends CountDownTimer {
  public final MainActivity activity;
  public final long length;

  public CountDownTask(MainActivity activity, long length, long interval) {
    super(length, interval);
    this.activity = activity;
    this.length = length;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Elapsed time is rounded to the nearest second. With length 10000 and 7400 ms left, (10000 -
    // 7400 + 500) / 1000 = 3, which shows as 00:03.
    long seconds = (length - millisUntilFinished + 500) / 1000;
    activity.countDownText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
  }

  @Override
  public void onFinish() {
    // The recorder is stopped first, and the creation task is started only after the controls are
    // visible again.
    activity.screenRecorder.stop();
    activity.countDownText.setVisibility(View.INVISIBLE);
    activity.headerLayout.setVisibility(View.VISIBLE);
    activity.effectListView.setVisibility(View.VISIBLE);
    activity.effectLayout.setVisibility(View.VISIBLE);
    activity.seekBar.setVisibility(View.VISIBLE);
    activity.bottomLayout.setVisibility(View.VISIBLE);
    activity.centerLayout.setVisibility(View.VISIBLE);
    activity.new VideoCreationTask().execute();
  }
}
