/*
 * Passes a click on the attached view to the static ImageEditActivity.finishEditing, with the
 * activity this listener was built with.
 */
package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ImageEditActivity;

public class DoneClickListener implements View.OnClickListener {
  public final ImageEditActivity activity;

  public DoneClickListener(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ImageEditActivity.finishEditing(activity);
  }
}
