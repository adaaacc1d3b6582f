// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no network, and
// every load reports no fill, so isAdLoaded stays false.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
  public InterstitialAdListener listener;

  public InterstitialAd(Context context, String placementId) {
  }

  public void setAdListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  @Override
  public void loadAd() {
    if (listener != null) {
      listener.onError(this, AdError.NO_FILL);
    }
  }

  public boolean isAdLoaded() {
    return false;
  }

  /**
   * Nothing is ever loaded, so nothing is shown.
   */
  public boolean show() {
    return false;
  }

  @Override
  public void destroy() {
    listener = null;
  }
}
