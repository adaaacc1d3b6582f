package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Produces the {@link Target} matching a given resource class:
 *
 * <ul>
 *   <li>a subclass of {@link GlideDrawable} gets a {@link GlideDrawableImageViewTarget}</li>
 *   <li>an {@link android.graphics.Bitmap} gets a {@link BitmapImageViewTarget}</li>
 *   <li>a subclass of {@link android.graphics.drawable.Drawable} gets a {@link DrawableImageViewTarget}</li>
 *   <li>anything else throws an {@link IllegalArgumentException}</li>
 * </ul>
 */
public class ImageViewTargetFactory {
  /**
   * GlideDrawable is tested before Drawable, so a class assignable to both gets the GlideDrawable
   * target, not the plain drawable one.
   */
  public <Z> Target<Z> buildTarget(ImageView view, Class<Z> clazz) {
    if (GlideDrawable.class.isAssignableFrom(clazz)) {
      return (Target<Z>) new GlideDrawableImageViewTarget(view);
    } else if (Bitmap.class.equals(clazz)) {
      return (Target<Z>) new BitmapImageViewTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return (Target<Z>) new DrawableImageViewTarget(view);
    } else {
      // Any class matching none of the checks fails at once, before any target exists.
      throw new IllegalArgumentException("Unhandled class: " + clazz
          + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}
