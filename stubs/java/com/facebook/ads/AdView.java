// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no network, and
// every load reports no fill, so isAdLoaded stays false.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
  public AdListener listener;

  public AdView(Context context, String placementId, AdSize size) {
    super(context);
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
    removeAllViews();
  }
}
