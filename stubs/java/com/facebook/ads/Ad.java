// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no network, and
// every load reports no fill, so isAdLoaded stays false.
package com.facebook.ads;

public interface Ad {
  void loadAd();

  void destroy();
}
