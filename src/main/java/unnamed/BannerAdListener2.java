package unnamed;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ThemeActivity;

public class BannerAdListener2 extends BannerAdListener {
  public BannerAdListener2(ThemeActivity activity) {
    super(activity);
  }
}
