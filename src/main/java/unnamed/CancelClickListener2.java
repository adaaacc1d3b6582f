package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.TextActivity;

public class CancelClickListener2 implements View.OnClickListener {
  public final TextActivity activity;

  public CancelClickListener2(TextActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
