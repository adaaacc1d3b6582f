/*
 * Runnable that closes the image list's ad dialog, opens MainActivity and then shows
 * ImageEditActivity's interstitial ad.
 */
package unnamed;

import android.content.Intent;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ImageEditActivity;
import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

public class ShowMainRunnable implements Runnable {
  public final ImageEditActivity activity;

  public ShowMainRunnable(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Dismisses the dialog first, then starts MainActivity, then shows the interstitial.
    activity.adDialog.dismiss();
    // The application context builds the Intent, while the activity itself starts it.
    activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
    ImageEditActivity.getInterstitialAd(activity).show();
  }
}
