/*
 * Loads a theme's frames from a typed-array resource (type 0) or from file paths, then shows them
 * in turn on the image view by reposting itself to the view. start must follow update so that it
 * uses the current view, theme and speed. It cancels any pending frame on that view first, so a
 * restart does not leave a second loop running.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

import java.util.ArrayList;

/**
 * Plays a theme's frames in a loop on the overlay view, speed frames per second, from frame index
 * on. The "none" entry clears the overlay.
 */
public class ImageAnimator implements Runnable {
  public final MainActivity activity;
  public ImageView view;
  public int index;
  public ThemeItem themeItem;
  public int speed;
  public ArrayList<Drawable> frames = new ArrayList<Drawable>();

  public ImageAnimator(MainActivity activity, ImageView view, int index, ThemeItem themeItem, int speed) {
    this.activity = activity;
    this.index = index;
    update(view, themeItem, speed);
  }

  public void update(ImageView view, ThemeItem themeItem, int speed) {
    this.view = view;
    this.themeItem = themeItem;
    this.speed = speed;
  }

  public void start() {
    view.removeCallbacks(this);
    view.setImageDrawable(null);
    frames.clear();
    if (themeItem.thumbRes == R.drawable.none)
      return;
    if (themeItem.type == 0) {
      TypedArray array = activity.getResources().obtainTypedArray(themeItem.framesArrayRes);
      for (int i = 0; i < array.length(); i++)
        frames.add(array.getDrawable(i));
      array.recycle();
    } else {
      for (String path : themeItem.framePaths)
        frames.add(Drawable.createFromPath(path));
    }
    run();
  }

  @Override
  public void run() {
    if (frames.isEmpty())
      return;
    // index wraps at the frame count, so a value carried over from a longer theme still lands on a
    // valid frame.
    index %= frames.size();
    view.setImageDrawable(frames.get(index++));
    // The delay is 1000 / speed ms, so speed 10 gives 100 ms a frame; speed 0 divides by zero, so
    // it must be at least 1.
    view.postDelayed(this, 1000 / speed);
  }
}
