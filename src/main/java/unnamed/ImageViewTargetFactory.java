package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Produces the {@link Target} matching a given resource class:
 *
 * <ul>
 *   <li>a subclass of {@link GifDrawable} gets a {@link GifDrawableViewTarget}</li>
 *   <li>an {@link android.graphics.Bitmap} gets a {@link BitmapViewTarget}</li>
 *   <li>a subclass of {@link android.graphics.drawable.Drawable} gets a {@link DrawableViewTarget}</li>
 *   <li>anything else throws an {@link IllegalArgumentException}</li>
 * </ul>
 */
public class ImageViewTargetFactory {
  /**
   * GifDrawable is tested before Drawable, so a class assignable to both gets the GIF target, not
   * the plain drawable one.
   */
  public <Z> Target<Z> buildTarget(ImageView view, Class<Z> clazz) {
    if (GifDrawable.class.isAssignableFrom(clazz)) {
      return (Target<Z>) new GifDrawableViewTarget(view);
    } else if (Bitmap.class.equals(clazz)) {
      return (Target<Z>) new BitmapViewTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return (Target<Z>) new DrawableViewTarget(view);
    } else {
      // Any class matching none of the checks fails at once, before any target exists.
      throw new IllegalArgumentException("Unhandled class: " + clazz
          + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}
