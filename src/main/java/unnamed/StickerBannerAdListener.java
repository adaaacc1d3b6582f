package unnamed;

import com.melsaro.metal.MusicMovieMakerEffective.activity.AddStickerActivity;

public class StickerBannerAdListener extends BannerAdListener {
  public StickerBannerAdListener(AddStickerActivity activity) {
    super(activity);
  }
}
