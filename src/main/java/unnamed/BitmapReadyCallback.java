package unnamed;

import android.graphics.Bitmap;

/**
 * A callback that receives a bitmap together with its {@code ImageInfo}
 * and {@code LoadError}.
 */
public interface BitmapReadyCallback {
  public void onBitmapReady(Bitmap bitmap, ImageInfo imageInfo, LoadError error);
}
