/*
 * Dismisses the activity's ad dialog, starts ThemeActivity, then shows MainActivity's interstitial
 * ad, in that order.
 */
package unnamed;

import android.content.Intent;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;
import com.melsaro.metal.MusicMovieMakerEffective.activity.ThemeActivity;

public class ShowThemeRunnable implements Runnable {
  public final MainActivity activity;

  public ShowThemeRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.adDialog.dismiss();
    activity.startActivity(new Intent(activity.getApplicationContext(), ThemeActivity.class));
    // This runs right after startActivity, which returns before ThemeActivity appears.
    MainActivity.getInterstitialAd(activity).show();
  }
}
