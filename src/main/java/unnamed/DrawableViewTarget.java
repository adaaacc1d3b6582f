package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableViewTarget implements Target<Drawable> {
  public final ImageView view;

  public DrawableViewTarget(ImageView view) {
    this.view = view;
  }
}
