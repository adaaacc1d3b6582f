/*
 * Routes a click to the held AudioTrimActivity's onBackPressed, so the button runs the same back
 * handling as the system back key.
 */
package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.AudioTrimActivity;

public class BackButtonClickListener implements View.OnClickListener {
  public final AudioTrimActivity activity;

  public BackButtonClickListener(AudioTrimActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
