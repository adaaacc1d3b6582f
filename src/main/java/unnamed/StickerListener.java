/*
 * Sticker view listener for the editor that logs each finished drag's final x and y under the
 * StickerView tag.
 */
package unnamed;

import android.util.Log;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ImageEditingActivity;
import com.melsaro.metal.MusicMovieMakerEffective.sticker.Sticker;
import com.melsaro.metal.MusicMovieMakerEffective.sticker.StickerView;

public class StickerListener implements StickerView.OnStickerListener {
  public final ImageEditingActivity activity;

  public StickerListener(ImageEditingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStickerDragFinished(Sticker sticker) {
    Log.d("StickerView", "sticker moved to " + sticker.x + "," + sticker.y);
  }
}
