package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ImageEditingActivity;

public class CancelClickListener implements View.OnClickListener {
  public final ImageEditingActivity activity;

  public CancelClickListener(ImageEditingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
