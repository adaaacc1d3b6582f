package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ThemeActivity;

public class ThemeCancelListener implements View.OnClickListener {
  public final ThemeActivity activity;

  public ThemeCancelListener(ThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
