package unnamed;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ThemeActivity;

public class ThemeBannerAdListener extends BannerAdListener {
  public ThemeBannerAdListener(ThemeActivity activity) {
    super(activity);
  }
}
