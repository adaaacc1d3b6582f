package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Draws the source bitmap through a colour filter into a new bitmap; the source is left as it is.
 */
public class BitmapFilterEditor {
  public Bitmap source;
  public ColorMatrix filter;

  public BitmapFilterEditor(Context context) {
  }

  public void setSourceBitmap(Bitmap source) {
    this.source = source;
  }

  public void setFilter(ColorMatrix filter) {
    this.filter = filter;
  }

  public Bitmap apply() {
    Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    paint.setColorFilter(new ColorMatrixColorFilter(filter));
    new Canvas(result).drawBitmap(source, 0, 0, paint);
    return result;
  }
}
