package unnamed;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ImageCutActivity;

public class CropBannerAdListener extends BannerAdListener {
  public CropBannerAdListener(ImageCutActivity activity) {
    super(activity);
  }
}
