/*
 * Records each load-more page in ThemeActivity and starts a ThemeListTask only when nextPage is
 * the string 1.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ThemeActivity;

public class ThemeScrollListener extends EndlessScrollListener {
  public final ThemeActivity activity;

  public ThemeScrollListener(ThemeActivity activity, LinearLayoutManager layoutManager) {
    super(layoutManager);
    this.activity = activity;
  }

  @Override
  public void onLoadMore(int page) {
    activity.pageNumber = page;
    // The page number is stored even when no task starts; a null nextPage throws here.
    if (activity.nextPage.equals("1")) {
      activity.new ThemeListTask().execute(new String[0]);
    }
  }

  @Override
  public void onScrollChanged(int i) {

  }
}
