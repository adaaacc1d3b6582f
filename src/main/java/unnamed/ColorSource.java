package unnamed;

import android.graphics.Color;

/**
 * The text colours offered on the text screen.
 */
public class ColorSource {
  public final int[] colors = {Color.BLACK, Color.WHITE, Color.RED, Color.rgb(255, 140, 0), Color.YELLOW,
      Color.GREEN, Color.BLUE, Color.rgb(128, 0, 160), Color.MAGENTA, Color.GRAY};
}
