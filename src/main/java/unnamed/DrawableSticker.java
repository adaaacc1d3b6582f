/*
 * Wraps a drawable as a sticker sized to the drawable's intrinsic size. Its bounds are set once in
 * the constructor, so draw paints it from the canvas origin.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.melsaro.metal.MusicMovieMakerEffective.sticker.Sticker;

/**
 * A picture sticker shown at the drawable's own size.
 */
public class DrawableSticker extends Sticker {
  public final Drawable drawable;

  public DrawableSticker(Drawable drawable) {
    this.drawable = drawable;
    // A drawable with no intrinsic size reports -1 for both sides, which gives empty bounds.
    drawable.setBounds(0, 0, getWidth(), getHeight());
  }

  @Override
  public int getWidth() {
    return drawable.getIntrinsicWidth();
  }

  @Override
  public int getHeight() {
    return drawable.getIntrinsicHeight();
  }

  @Override
  public void draw(Canvas canvas) {
    drawable.draw(canvas);
  }
}
