package unnamed;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

import java.io.File;
import java.io.IOException;

/**
 * Records the whole screen into a file in the cache folder; VideoCreationTask later crops it to
 * the preview and adds the audio. It registers itself as the projection's callback, which Android
 * 14 requires before a capture; the recording is ended by stop() only.
 */
public class ScreenRecorder extends MediaProjection.Callback {
  public final MainActivity activity;
  public MediaProjection mediaProjection;
  public MediaRecorder mediaRecorder;
  public VirtualDisplay virtualDisplay;

  public ScreenRecorder(MainActivity activity) {
    this.activity = activity;
  }

  public void startRecording() {
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
    activity.inputVideoPath = new File(activity.getCacheDir(), "recording.mp4").getPath();
    mediaRecorder = new MediaRecorder();
    mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    mediaRecorder.setOutputFile(activity.inputVideoPath);
    mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
    mediaRecorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
    mediaRecorder.setVideoFrameRate(30);
    mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
    try {
      mediaRecorder.prepare();
    } catch (IOException e) {
      e.printStackTrace();
    }
    mediaProjection.registerCallback(this, null);
    virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecorder", metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
    mediaRecorder.start();
  }

  public void stop() {
    mediaRecorder.stop();
    mediaRecorder.release();
    virtualDisplay.release();
    mediaProjection.stop();
  }
}
