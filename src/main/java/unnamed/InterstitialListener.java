package unnamed;

import com.melsaro.metal.MusicMovieMakerEffective.activity.HomeActivity;

public class InterstitialListener extends InterstitialAdListener {
  public InterstitialListener(HomeActivity activity) {
    super(activity);
  }
}
