package unnamed;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MusicActivity;

public class AdListener extends BannerAdListener {
  public AdListener(MusicActivity activity) {
    super(activity);
  }
}
