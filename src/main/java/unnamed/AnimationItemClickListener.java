/*
 * Handles a tap in the animation list by writing MainActivity's animation state directly:
 * isSaving, effectItems and animationTechnique.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

import java.util.Random;

/**
 * Sets the slideshow's image animation. "Random" (entry 0) draws threshold techniques into
 * effectItems and sets isSaving, so SlideshowRunnable cycles through them.
 */
public class AnimationItemClickListener implements AdapterView.OnItemClickListener {
  public final MainActivity activity;

  public AnimationItemClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.isSaving = position == 0;
    activity.effectItems.clear();
    if (position == 0) {
      Random random = new Random();
      for (int i = 0; i < activity.threshold; i++)
        activity.effectItems.add(activity.animationItems.get(1 + random.nextInt(activity.animationItems.size() - 1)));
      // threshold must be at least 1, or get(0) on the empty list throws.
      activity.animationTechnique = activity.effectItems.get(0).getAnimation();
    } else
      activity.animationTechnique = activity.animationItems.get(position).getAnimation();
  }
}
