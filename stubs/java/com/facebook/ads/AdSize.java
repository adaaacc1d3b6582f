// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no network, and
// every load reports no fill, so isAdLoaded stays false.
package com.facebook.ads;

public enum AdSize {
  BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90);

  public final int height;

  AdSize(int height) {
    this.height = height;
  }
}
