/*
 * Runnable that closes the Home screen's loading dialog, opens MyCreationActivity and then shows
 * the Home activity's interstitial ad.
 */
package unnamed;

import android.content.Intent;

import com.melsaro.metal.MusicMovieMakerEffective.activity.HomeActivity;
import com.melsaro.metal.MusicMovieMakerEffective.activity.MyCreationActivity;

public class OpenCreationRunnable implements Runnable {
  public final HomeActivity activity;

  public OpenCreationRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Dismisses the dialog first, then starts MyCreationActivity, then shows the interstitial.
    activity.loadingDialog.dismiss();
    // The application context builds the Intent, while the activity itself starts it.
    activity.startActivity(new Intent(activity.getApplicationContext(), MyCreationActivity.class));
    HomeActivity.getInterstitialAd(activity).show();
  }
}
