package unnamed;

import android.view.ViewTreeObserver;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

/**
 * The preview starts right under the header, so the header's lower edge is where the recording's
 * crop starts (VideoCreationTask adds the status bar above it).
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final MainActivity activity;

  public LayoutListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    activity.cropTop = activity.headerLayout.getBottom();
  }
}
