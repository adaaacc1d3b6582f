package unnamed;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ImageEditingActivity;

public class EditorBannerAdListener extends BannerAdListener {
  public EditorBannerAdListener(ImageEditingActivity activity) {
    super(activity);
  }
}
