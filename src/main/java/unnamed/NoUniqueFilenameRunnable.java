/*
 * Reports a no-unique-filename error for the trim task's activity through
 * AudioTrimActivity.showError. It passes a fresh Exception with no message or cause.
 */
package unnamed;

import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.activity.AudioTrimActivity;

public class NoUniqueFilenameRunnable implements Runnable {
  public final AudioTrimTask task;

  public NoUniqueFilenameRunnable(AudioTrimTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    AudioTrimActivity.showError(task.activity, new Exception(), R.string.no_unique_filename);
  }
}
