/*
 * Ad callback for the Home screen's native ad row: on either outcome it looks the layout up by id,
 * stores it on the activity through the static setter, then reads it back to set its visibility.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.activity.HomeActivity;

/**
 * Shows the Home screen's native ad row while an ad is loaded and collapses it when none comes.
 */
public class NativeListener implements AdListener {
  public final HomeActivity activity;

  public NativeListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Ad ad, AdError error) {
    // Storing before reading makes getNativeContainer return this freshly found view, not an
    // earlier one.
    HomeActivity.setNativeContainer(activity, (LinearLayout) activity.findViewById(R.id.nativeLayout));
    HomeActivity.getNativeContainer(activity).setVisibility(View.GONE);
  }

  @Override
  public void onAdLoaded(Ad ad) {
    HomeActivity.setNativeContainer(activity, (LinearLayout) activity.findViewById(R.id.nativeLayout));
    HomeActivity.getNativeContainer(activity).setVisibility(View.VISIBLE);
  }
}
