package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MusicActivity;

public class CancelListener implements View.OnClickListener {
  public final MusicActivity activity;

  public CancelListener(MusicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
