/*
 * Swipe-to-refresh handler that passes each pull to MusicActivity's static reload for the given
 * activity.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MusicActivity;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final MusicActivity activity;

  public RefreshListener(MusicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    MusicActivity.reload(activity);
  }
}
