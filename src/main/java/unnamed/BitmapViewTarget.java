package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapViewTarget implements Target<Bitmap> {
  public final ImageView view;

  public BitmapViewTarget(ImageView view) {
    this.view = view;
  }
}
