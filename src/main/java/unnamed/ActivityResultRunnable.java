package unnamed;

import android.content.Intent;
import android.os.Build;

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
    // -1 is RESULT_OK. On API 21 and above, the projection comes from the result intent and the
    // countdown starts; recording starts in either case.
    if (this.resultCode == -1) {
      if (Build.VERSION.SDK_INT >= 21) {
        activity.screenRecorder.mediaProjection = MainActivity.getProjectionManager(activity).getMediaProjection(this.resultCode, this.data);
        activity.startCountDown();
      }
      activity.screenRecorder.startRecording();
      return;
    }
    // Any other result restores the UI. The effect list shows when audio is on, otherwise the
    // animation list; 0 is VISIBLE, 4 is INVISIBLE.
    if (activity.audioOn) {
      MainActivity.getAnimationListView(activity).setVisibility(4);
      activity.effectListView.setVisibility(0);
      activity.effectLayout.setVisibility(0);
    } else {
      activity.effectListView.setVisibility(4);
      activity.effectLayout.setVisibility(4);
      MainActivity.getAnimationListView(activity).setVisibility(0);
    }
    activity.headerLayout.setVisibility(0);
    activity.seekBar.setVisibility(0);
    activity.bottomLayout.setVisibility(0);
    activity.centerLayout.setVisibility(0);
  }
}
