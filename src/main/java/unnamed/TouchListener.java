package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

/**
 * A touch on the screen outside the controls closes the open effects or animation panel.
 */
public class TouchListener implements View.OnTouchListener {
  public final MainActivity activity;

  public TouchListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    activity.effectListView.setVisibility(View.INVISIBLE);
    activity.effectLayout.setVisibility(View.INVISIBLE);
    activity.seekBar.setVisibility(View.INVISIBLE);
    MainActivity.getAnimationListView(activity).setVisibility(View.INVISIBLE);
    return true;
  }
}
