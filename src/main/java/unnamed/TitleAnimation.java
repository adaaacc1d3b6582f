/*
 * Pairs a display title with a YoYo technique; SlideshowRunnable reads the technique through
 * getAnimation while saving.
 */
package unnamed;

import com.daimajia.androidanimations.library.Techniques;

public class TitleAnimation {
  public String title;
  public Techniques animation;

  public TitleAnimation(String title, Techniques animation) {
    this.title = title;
    this.animation = animation;
  }

  public String getTitle() {
    return title;
  }

  public Techniques getAnimation() {
    return animation;
  }
}
