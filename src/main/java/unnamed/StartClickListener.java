/*
 * Home start button handler that records the next screen to open, then runs the activity's
 * permission check.
 */
package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.HomeActivity;

public class StartClickListener implements View.OnClickListener {
  public final HomeActivity activity;

  public StartClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // 0 makes showNextScreen open image selection once permissions are granted.
    activity.nextScreen = 0;
    activity.checkPermissions();
  }
}
