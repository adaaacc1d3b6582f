package unnamed;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MusicActivity;

public class MusicBannerAdListener extends BannerAdListener {
  public MusicBannerAdListener(MusicActivity activity) {
    super(activity);
  }
}
