/*
 * Done button handler that passes its activity to TextActivity's static applyStickerFrom on every
 * click.
 */
package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.TextActivity;

public class TextDoneClickListener implements View.OnClickListener {
  public final TextActivity activity;

  public TextDoneClickListener(TextActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    TextActivity.applyStickerFrom(activity);
  }
}
