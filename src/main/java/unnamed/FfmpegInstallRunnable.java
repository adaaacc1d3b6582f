package unnamed;

import java.io.IOException;
import java.io.InputStream;

import com.melsaro.metal.MusicMovieMakerEffective.activity.HomeActivity;

public class FfmpegInstallRunnable implements Runnable {
  public final HomeActivity activity;

  public FfmpegInstallRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Copies the ffmpeg asset into the app's data folder again and makes it executable.
    try (InputStream input = activity.getAssets().open("ffmpeg")) {
      activity.installFfmpeg(new String[]{"ffmpeg"}, input);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
