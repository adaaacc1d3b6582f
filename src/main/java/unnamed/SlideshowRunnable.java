/*
 * Advances MainActivity's slideshow by one image per run and animates the user image view with
 * YoYo. While isSaving is set, the technique cycles through effectItems; otherwise
 * animationTechnique is used. Each run reposts itself after animationDuration, so it repeats until
 * removed from the handler.
 */
package unnamed;

import android.net.Uri;

import com.daimajia.androidanimations.library.YoYo;
import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

public class SlideshowRunnable implements Runnable {
  public final MainActivity activity;

  public SlideshowRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public void run() {
    try {
      // With 4 images, index 3 wraps to 0; any other index steps up by one.
      if (activity.imageIndex == MainActivity.getSelectedImages(activity).size() - 1) {
        activity.imageIndex = 0;
      } else {
        activity.imageIndex++;
      }
      MainActivity.getUserImageView(activity).setImageURI(Uri.parse(MainActivity.getSelectedImages(activity).get(activity.imageIndex).imagePath));
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (activity.isSaving) {
      activity.scrollPosition++;
      // Incremented before the test, so a threshold of 3 yields positions 1, 2, 0.
      if (activity.scrollPosition == activity.threshold) {
        activity.scrollPosition = 0;
      }
      YoYo.with(activity.effectItems.get(activity.scrollPosition).getAnimation()).duration(activity.animationDuration).playOn(MainActivity.getUserImageView(activity));
    } else {
      YoYo.with(activity.animationTechnique).duration(activity.animationDuration).playOn(MainActivity.getUserImageView(activity));
    }
    activity.handler.postDelayed(this, activity.animationDuration);
  }
}
