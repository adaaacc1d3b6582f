package unnamed;

import android.widget.ImageView;

public class GifDrawableViewTarget implements Target<GifDrawable> {
  public final ImageView view;

  public GifDrawableViewTarget(ImageView view) {
    this.view = view;
  }
}
