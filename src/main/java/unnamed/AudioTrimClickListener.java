/*
 * Forwards a click to AudioTrimActivity's static handleButtonClick with the stored activity. The
 * clicked view is not passed on.
 */
package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.AudioTrimActivity;

public class AudioTrimClickListener implements View.OnClickListener {
  public final AudioTrimActivity activity;

  public AudioTrimClickListener(AudioTrimActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    AudioTrimActivity.handleButtonClick(activity);
  }
}
