package unnamed;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.melsaro.metal.MusicMovieMakerEffective.R;

/**
 * Shows the activity's banner row while a banner is loaded and collapses it when none comes.
 */
public class BannerAdListener implements AdListener {
  public final Activity activity;

  public BannerAdListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Ad ad, AdError error) {
    activity.findViewById(R.id.bannerLayout).setVisibility(View.GONE);
  }

  @Override
  public void onAdLoaded(Ad ad) {
    activity.findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);
  }
}
