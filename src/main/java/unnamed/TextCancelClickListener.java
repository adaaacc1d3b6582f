package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.TextActivity;

public class TextCancelClickListener implements View.OnClickListener {
  public final TextActivity activity;

  public TextCancelClickListener(TextActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
