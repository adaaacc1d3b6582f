package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

public class ActivityResultRunnable implements Runnable {
  public final MainActivity activity;
  public final int requestCode;
  public final int resultCode;
  public final Intent data;

  public ActivityResultRunnable(MainActivity activity, int requestCode, int resultCode, Intent data) {
    this.activity = activity;
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    this.data = data;
  }

  @Override
  public void run() {
    // Only request code 1234 is handled; other results are ignored.
    if (1234 != this.requestCode) {
      return;
    }
    // On API 21 and above, the projection comes from the result intent and the
    // countdown starts; recording starts in either case.
    if (this.resultCode == Activity.RESULT_OK) {
      if (Build.VERSION.SDK_INT >= 21) {
        activity.screenRecorder.mediaProjection = MainActivity.getProjectionManager(activity).getMediaProjection(this.resultCode, this.data);
        activity.startCountDown();
      }
      activity.screenRecorder.startRecording();
      return;
    }
    // Any other result restores the UI. The effect list shows when audio is on, otherwise the
    // animation list.
    if (activity.audioOn) {
      MainActivity.getAnimationListView(activity).setVisibility(View.INVISIBLE);
      activity.effectListView.setVisibility(View.VISIBLE);
      activity.effectLayout.setVisibility(View.VISIBLE);
    } else {
      activity.effectListView.setVisibility(View.INVISIBLE);
      activity.effectLayout.setVisibility(View.INVISIBLE);
      MainActivity.getAnimationListView(activity).setVisibility(View.VISIBLE);
    }
    activity.headerLayout.setVisibility(View.VISIBLE);
    activity.seekBar.setVisibility(View.VISIBLE);
    activity.bottomLayout.setVisibility(View.VISIBLE);
    activity.centerLayout.setVisibility(View.VISIBLE);
  }
}
