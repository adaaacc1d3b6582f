/*
 * Endless-scroll hook for the music list: each load-more call records the page on MusicActivity
 * and starts a new FetchSongsTask, and scrolling toggles the go-to-top button.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MusicActivity;

public class MusicScrollListener extends EndlessScrollListener {
  public final MusicActivity activity;

  public MusicScrollListener(MusicActivity activity, LinearLayoutManager layoutManager) {
    super(layoutManager);
    this.activity = activity;
  }

  @Override
  public void onLoadMore(int page) {
    activity.page = page;
    // The page is stored even when this check fails and no fetch starts.
    if (activity.nextPage.equals("1")) {
      activity.new FetchSongsTask().execute();
    }
  }

  /**
   * The go-to-top button shows once the first row has scrolled away.
   */
  @Override
  public void onScrollChanged(int firstVisible) {
    activity.goToTopButton.setVisibility(firstVisible > 0 ? View.VISIBLE : View.GONE);
  }
}
