/*
 * Smoothly scrolls the music activity's list back to its first item when the attached view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MusicActivity;

public class GoToTopListener implements View.OnClickListener {
  public final MusicActivity activity;

  public GoToTopListener(MusicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.recyclerView.smoothScrollToPosition(0);
  }
}
