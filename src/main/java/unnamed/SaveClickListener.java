/*
 * Click handler that builds and executes a new SaveImageTask from the editing activity on every
 * tap.
 */
package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ImageEditingActivity;

public class SaveClickListener implements View.OnClickListener {
  public final ImageEditingActivity activity;

  public SaveClickListener(ImageEditingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.new SaveImageTask().execute();
  }
}
