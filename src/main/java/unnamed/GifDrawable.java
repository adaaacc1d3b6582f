package unnamed;

import android.graphics.drawable.Drawable;

public abstract class GifDrawable extends Drawable {
}
