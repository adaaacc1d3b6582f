/*
 * Runnable that closes the Home screen's loading dialog, opens ImageSelectionActivity and then
 * shows the Home activity's interstitial ad.
 */
package unnamed;

import android.content.Intent;

import com.melsaro.metal.MusicMovieMakerEffective.activity.HomeActivity;
import com.melsaro.metal.MusicMovieMakerEffective.activity.ImageSelectionActivity;

public class OpenSelectionRunnable implements Runnable {
  public final HomeActivity activity;

  public OpenSelectionRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Dismisses the dialog first, then starts ImageSelectionActivity, then shows the interstitial.
    activity.loadingDialog.dismiss();
    // The application context builds the Intent, while the activity itself starts it.
    activity.startActivity(new Intent(activity.getApplicationContext(), ImageSelectionActivity.class));
    HomeActivity.getInterstitialAd(activity).show();
  }
}
