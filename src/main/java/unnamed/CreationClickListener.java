package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.HomeActivity;

public class CreationClickListener implements View.OnClickListener {
  public final HomeActivity activity;

  public CreationClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // 1 makes showNextScreen open the saved creations once permissions are granted.
    activity.nextScreen = 1;
    activity.checkPermissions();
  }
}
