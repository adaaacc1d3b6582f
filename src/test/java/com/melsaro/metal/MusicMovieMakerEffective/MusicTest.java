/*
 * Exercises the music screens against the song data in the folder that TestEnv.server() returns.
 * The online list is paged as it scrolls, a tapped song is downloaded into the app's Audio folder
 * and trimmed by AudioTrimActivity into temp.mp3. Songs on the device are listed with their
 * lengths and also lead to the trim screen. Further tests cover an empty first answer followed by
 * pull-to-refresh, later pages reaching the adapter only on the UI thread, the wait dialog closing
 * with the screen, and the offline toast. Real durations are measured with the host's ffprobe and
 * fed to ShadowMediaPlayer, and background work is awaited through TestEnv.waitFor or held back
 * with TestEnv.holdBackground.
 */
package com.melsaro.metal.MusicMovieMakerEffective;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.melsaro.metal.MusicMovieMakerEffective.activity.*;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
  static MusicActivity music() {
    // setup() resumes the activity, and the first page load begins from here.
    return Robolectric.buildActivity(MusicActivity.class).setup().get();
  }

  static double seconds(File audio) throws Exception {
    // Asks ffprobe for the container duration only, printed as a bare number of seconds with no
    // header or key.
    Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
        audio.getPath()).start();
    // Reading to end of stream returns once ffprobe closes its output; an empty answer, for
    // example on an unreadable file, makes parseDouble throw.
    return Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
  }

  @Test
  public void browseDownloadAndTrimIntoMovieAudio() throws Exception {
    File data = TestEnv.server();
    TestEnv.gallery();
    Robolectric.buildActivity(HomeActivity.class).setup(); // installs the ffmpeg stand-in
    MusicActivity activity = music();
    // Page 1 fits on the screen, so its end is in view and page 2 follows.
    activity.recyclerView.scrollBy(0, 2000);
    // Waits until both pages are in: three songs in total.
    TestEnv.waitFor(() -> activity.songs.size() == 3);
    // After the second page the activity holds "0" as the next page value.
    assertEquals("0", activity.nextPage);
    assertEquals("Bright Tone", activity.songs.get(0).getTitle());
    assertEquals("Low Tone", activity.songs.get(2).getTitle());

    // Rows are bound asynchronously, so the test waits until position 1 has a view holder before
    // clicking its mainFrame.
    TestEnv.waitFor(() -> activity.recyclerView.findViewHolderForAdapterPosition(1) != null);
    activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainFrame).performClick();
    // The download runs in the background; peek leaves the intent in place for
    // getNextStartedActivity to consume.
    TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(AudioTrimActivity.class.getName(), intent.getComponent().getClassName());
    File song = new File(intent.getStringExtra("audiofilename"));
    // The song is saved under the Audio subfolder of the app folder, as Calm_Tone.mp3.
    assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.appFolderName + "/Audio/Calm_Tone.mp3"), song);
    // Comparing every byte shows the download arrived whole and unchanged.
    assertArrayEquals(Files.readAllBytes(new File(data, "songs/Calm_Tone.mp3").toPath()), Files.readAllBytes(song.toPath()));

    // The phone's decoder reports the file's real length.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()),
        new ShadowMediaPlayer.MediaInfo((int) (seconds(song) * 1000), 0));
    // With the media info above registered, the trim screen's player reports the file's true
    // length in milliseconds.
    AudioTrimActivity trim = Robolectric.buildActivity(AudioTrimActivity.class, intent).setup().get();
    // endBar's max is the song length in milliseconds, so a value above 5000 leaves room for the
    // 1000 to 3000 range.
    assertTrue(trim.endBar.getMax() > 5000);
    trim.startBar.setProgress(1000);
    // Bars count milliseconds: keeping 1000 to 3000 should produce a 2 s file.
    trim.endBar.setProgress(3000);
    trim.findViewById(R.id.buttonTrim).performClick();
    // Trimming runs off the main thread, and the activity finishes once it is done.
    TestEnv.waitFor(trim::isFinishing);
    File movieAudio = new File(Environment.getExternalStorageDirectory(), AppConfig.appFolderName + "/temp.mp3");
    // The trimmed temp.mp3 may differ from 2.0 s by up to 0.15 s either way.
    assertEquals(2.0, seconds(movieAudio), 0.15);
  }

  @Test
  public void deviceSongsListWithTheirLengthsAndReachTrimScreen() throws Exception {
    TestEnv.server();
    TestEnv.gallery();
    // HomeActivity must be built first so that default.mp3 exists in the app folder for the list
    // below to show.
    Robolectric.buildActivity(HomeActivity.class).setup(); // puts default.mp3 in the media store
    MusicActivity activity = music();
    // The SD card button opens MusicListActivity; its intent is used to build that screen.
    activity.findViewById(R.id.buttonAddSdcard).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
    ListView listView = list.findViewById(R.id.listView);
    // The list fills in the background, so the test waits for both an adapter and laid-out rows.
    TestEnv.waitFor(() -> listView.getAdapter() != null && listView.getChildCount() > 0);
    // Each row has a title in text1, and text2 holds the artist followed by the length as m:ss;
    // for example a 5 s track with no artist reads "<unknown>  0:05".
    String[][] rows = {{"default", "sounds   0:03"}, {"sample", "<unknown>  0:05"}};
    assertEquals(rows.length, listView.getChildCount());
    for (int i = 0; i < rows.length; i++) {
      assertEquals(rows[i][0], ((TextView) listView.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
      assertEquals(rows[i][1], ((TextView) listView.getChildAt(i).findViewById(android.R.id.text2)).getText().toString());
    }
    listView.performItemClick(listView.getChildAt(0), 0, 0);
    intent = shadowOf(list).getNextStartedActivity();
    assertEquals(AudioTrimActivity.class.getName(), intent.getComponent().getClassName());
    // The device route passes the path under "audiofilename", as the online route does.
    assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.appFolderName + "/default.mp3").getPath(),
        intent.getStringExtra("audiofilename"));
  }

  @Test
  public void emptyServerAnswerShowsNoDataThenPullReloadsAndCancelLeaves() throws Exception {
    File songs = new File(TestEnv.server(), "songs");
    File off = new File(songs.getPath() + "_off");
    // The songs folder is moved aside and replaced by an empty one, so the first load receives no
    // songs.
    assertTrue(songs.renameTo(off));
    assertTrue(songs.mkdir());
    MusicActivity activity;
    try {
      activity = music();
      TestEnv.waitFor(() -> activity.noDataView.getVisibility() == View.VISIBLE);
      // After an empty answer no adapter is created; only the no-data view shows.
      assertNull(activity.adapter);
    } finally {
      // Runs even when an assertion above fails, so the pulls below see the full song list again.
      assertTrue(songs.delete() && off.renameTo(songs));
    }
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    // The listener is private in SwipeRefreshLayout and is read by reflection; calling onRefresh
    // runs the same code a pull would.
    SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout);
    // Two pulls in a row must each settle on exactly three songs; a reload that appended to the
    // old list would make the wait time out.
    for (int pulls = 0; pulls < 2; pulls++) {
      pull.onRefresh();
      TestEnv.waitFor(() -> activity.adapter != null && !activity.swipeRefreshLayout.isRefreshing());
      activity.recyclerView.scrollBy(0, 2000);
      TestEnv.waitFor(() -> activity.songs.size() == 3);
      assertEquals("Low Tone", activity.songs.get(2).getTitle());
    }
    activity.findViewById(R.id.buttonCancel).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void laterPageReachesTheShownListOnlyOnTheUiThread() throws Exception {
    TestEnv.server();
    // Background tasks wait in this list until the test runs them itself.
    List<Runnable> background = TestEnv.holdBackground();
    MusicActivity activity = music();
    // TestEnv checks that the second page reaches the adapter read through the supplier only once
    // the UI thread runs it.
    TestEnv.secondPageWaitsForUiThread(background, () -> activity.adapter);
  }

  @Test
  public void closingDuringFirstLoadDismissesItsDialog() throws Exception {
    TestEnv.server();
    List<Runnable> background = TestEnv.holdBackground();
    ActivityController<MusicActivity> screen = Robolectric.buildActivity(MusicActivity.class).setup();
    // The latest dialog is the wait dialog shown while the first page is still held back.
    Dialog wait = ShadowDialog.getLatestDialog();
    assertTrue(wait.isShowing());
    // Destroying the screen before the load completes must dismiss the dialog.
    screen.pause().stop().destroy();
    assertFalse(wait.isShowing());
    // The held load is then run and its result delivered on the main looper; the test passes only
    // if this raises nothing on the destroyed activity.
    background.remove(0).run();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void offlineToastsWithoutSpinner() {
    ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network makes the app see no connection.
    shadowOf(manager).setActiveNetworkInfo(null);
    MusicActivity activity = music();
    assertEquals("Turn on Network Connection.", ShadowToast.getTextOfLatestToast());
    // Offline, no refresh spinner is left running.
    assertFalse(activity.swipeRefreshLayout.isRefreshing());
    assertEquals(View.GONE, activity.findViewById(R.id.bannerLayout).getVisibility());
  }
}
