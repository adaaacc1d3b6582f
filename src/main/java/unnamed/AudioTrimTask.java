package unnamed;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.melsaro.metal.MusicMovieMakerEffective.activity.AudioTrimActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Cuts the span chosen on the trim screen with ffmpeg into temp.mp3 in the app folder, the audio
 * track the preview plays and the save muxes.
 */
public class AudioTrimTask extends AsyncTask<Void, Void, Boolean> {
  public final AudioTrimActivity activity;

  public AudioTrimTask(AudioTrimActivity activity) {
    this.activity = activity;
  }

  @Override
  public Boolean doInBackground(Void... params) {
    File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.appFolderName);
    folder.mkdirs();
    // The source may itself be temp.mp3, and ffmpeg can't write over the file it reads, so the cut
    // goes to a fresh name first.
    File cut = null;
    for (int i = 0; i < 100 && cut == null; i++) {
      File candidate = new File(folder, "trim" + i + ".mp3");
      if (!candidate.exists()) cut = candidate;
    }
    if (cut == null) {
      activity.runOnUiThread(new NoUniqueFilenameRunnable(this));
      return null;
    }
    int start = activity.startBar.getProgress();
    int end = activity.endBar.getProgress();
    String[] command = {"/data/data/" + AppConfig.packageName + "/ffmpeg", "-i", activity.audioPath,
        "-ss", String.format(Locale.US, "%.3f", start / 1000f), "-t", String.format(Locale.US, "%.3f", (end - start) / 1000f),
        "-vn", cut.getPath()};
    try {
      Process process = Runtime.getRuntime().exec(command);
      BufferedReader errors = new BufferedReader(new InputStreamReader(process.getErrorStream()));
      for (String line; (line = errors.readLine()) != null; ) Log.e("process", line);
      process.waitFor();
    } catch (Exception e) {
      e.printStackTrace();
    }
    File temp = new File(folder, "temp.mp3");
    temp.delete();
    return cut.renameTo(temp);
  }

  @Override
  public void onPostExecute(Boolean trimmed) {
    // null: NoUniqueFilenameRunnable has already told the user.
    if (trimmed == null) return;
    if (trimmed) {
      Toast.makeText(activity, "Music added to your movie", Toast.LENGTH_SHORT).show();
      activity.finish();
    } else {
      Toast.makeText(activity, "Trimming failed", Toast.LENGTH_SHORT).show();
    }
  }
}
