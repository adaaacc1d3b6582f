// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no network, and
// every load reports no fill, so isAdLoaded stays false.
package com.facebook.ads;

public class AdError {
  public static final AdError NO_FILL = new AdError(1001, "No fill");
  public final int code;
  public final String message;

  public AdError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public String getErrorMessage() {
    return message;
  }
}
