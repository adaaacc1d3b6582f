package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.HomeActivity;

public class RateClickListener implements View.OnClickListener {
  public final HomeActivity activity;

  public RateClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppConfig.packageName)));
  }
}
