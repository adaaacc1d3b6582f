/*
 * Decodes an image file at a power-of-two sample size, so that its longer side ends no larger than
 * the display's longer side. A first, bounds-only pass reads the dimensions without loading any
 * pixels.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Decodes a photo for the crop screen, halving its size until its longer side fits the screen's
 * longer side.
 */
public class BitmapLoader {
  public final Activity activity;

  public BitmapLoader(Activity activity) {
    this.activity = activity;
  }

  public Bitmap load(File file) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(file.getPath(), options);
    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
    int limit = Math.max(metrics.widthPixels, metrics.heightPixels);
    int longer = Math.max(options.outWidth, options.outHeight);
    options.inSampleSize = 1;
    // Example: a 4000-pixel side on a 1920 display. 4000/1 and 4000/2 both exceed 1920, but 4000/4
    // = 1000 does not, so inSampleSize ends at 4.
    while (longer / options.inSampleSize > limit) {
      options.inSampleSize *= 2;
    }
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(file.getPath(), options);
  }
}
