/*
 * Logs interstitial load results. When a shown interstitial is dismissed, it calls loadAd on the
 * same ad so another is ready for the next show; failed loads are only logged, not retried.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * Loads the next interstitial once the shown one is closed.
 */
public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {
  public final Activity activity;

  public InterstitialAdListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Ad ad, AdError error) {
    Log.e("InterstitialAd", error.getErrorMessage());
  }

  @Override
  public void onAdLoaded(Ad ad) {
    Log.d("InterstitialAd", "loaded");
  }

  @Override
  public void onInterstitialDismissed(Ad ad) {
    ad.loadAd();
  }
}
