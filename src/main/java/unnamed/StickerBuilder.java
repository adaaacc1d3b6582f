/*
 * Text sticker sized by its text: update lays the text out on one line exactly as wide as it
 * needs, width and height add the padding on both sides, and draw paints the background over that
 * whole box before the text inset by the padding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.melsaro.metal.MusicMovieMakerEffective.sticker.Sticker;

/**
 * A text sticker: the text laid out over its background drawable. update() must run after the
 * setters and before the sticker is drawn.
 */
public class StickerBuilder extends Sticker {
  public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
  public final int padding;
  public Drawable drawable;
  public String text;
  public Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
  public StaticLayout layout;

  public StickerBuilder(Context context) {
    // Text size and padding scale together, e.g. at scaledDensity 2.0 the text is 48 px and the
    // padding 24 px.
    float density = context.getResources().getDisplayMetrics().scaledDensity;
    paint.setTextSize(24 * density);
    padding = (int) (12 * density);
  }

  public void setDrawable(Drawable drawable) {
    this.drawable = drawable;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setTextAlign(Layout.Alignment align) {
    this.align = align;
  }

  public void setTypeface(Typeface typeface) {
    paint.setTypeface(typeface);
  }

  public void setTextColor(int color) {
    paint.setColor(color);
  }

  public void update() {
    // Width is the unwrapped text width rounded up, kept at least 1 px so the layout width is
    // never zero.
    int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
    layout = new StaticLayout(text, paint, Math.max(width, 1), align, 1f, 0f, false);
  }

  @Override
  public int getWidth() {
    // For text laid out 100 by 30 with 24 px padding the sticker is 148 by 78.
    return layout.getWidth() + 2 * padding;
  }

  @Override
  public int getHeight() {
    return layout.getHeight() + 2 * padding;
  }

  @Override
  public void draw(Canvas canvas) {
    drawable.setBounds(0, 0, getWidth(), getHeight());
    drawable.draw(canvas);
    canvas.translate(padding, padding);
    layout.draw(canvas);
  }
}
