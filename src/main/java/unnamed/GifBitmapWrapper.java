package unnamed;

import android.graphics.Bitmap;

/**
 * Holds either a bitmap or a GIF; the other getter returns null.
 */
public interface GifBitmapWrapper {
  Resource<Bitmap> getBitmapResource();

  Resource<GifData> getGifResource();
}
