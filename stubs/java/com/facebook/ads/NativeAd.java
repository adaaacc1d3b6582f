// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no network, and
// every load reports no fill, so isAdLoaded stays false.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
  public AdListener listener;

  public NativeAd(Context context, String placementId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  @Override
  public void loadAd() {
    if (listener != null) {
      listener.onError(this, AdError.NO_FILL);
    }
  }

  @Override
  public void destroy() {
    listener = null;
  }
}
