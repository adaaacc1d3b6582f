/*
 * Runs ThemeActivity and MainActivity against the local content server, which serves two items a
 * page. One test browses both pages, downloads the third theme and checks MainActivity lists and
 * plays it. One holds AsyncTask work so page 2 must reach the grid through the UI thread. One
 * hides the themes folder to get status 0.
 */
package com.melsaro.metal.MusicMovieMakerEffective;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;
import com.melsaro.metal.MusicMovieMakerEffective.activity.ThemeActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppConfig;
import unnamed.ImageItem;
import unnamed.ThemeItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {
  @Test
  public void browseDownloadThemeThenPreviewListsIt() throws Exception {
    File data = TestEnv.server();
    ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
    // Page 1 fits on the screen, so its end is in view and page 2 follows.
    activity.recyclerView.scrollBy(0, 2000);
    TestEnv.waitFor(() -> activity.themes.size() == 3);
    // Three themes at two a page: page 2 gives from 2 and to min(3, 4) = 3, and as 3 is not below
    // the item count the server sends next "0".
    assertEquals("0", activity.nextPage);
    assertEquals("7 8 9", activity.themes.get(0).getFolderId() + " " + activity.themes.get(1).getFolderId() + " "
        + activity.themes.get(2).getFolderId());
    // The third theme came with page 2, so its row needs a layout pass before it has a holder.
    TestEnv.waitFor(() -> activity.recyclerView.findViewHolderForAdapterPosition(2) != null);
    ThemeActivity.ThemeAdapter.ThemeViewHolder holder =
        (ThemeActivity.ThemeAdapter.ThemeViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(2);
    assertEquals(View.VISIBLE, holder.downloadIcon.getVisibility());
    View placeholder = holder.gifView;
    // The placeholder turns GONE once the preview has loaded, so the drawable is checked only
    // after that.
    TestEnv.waitFor(() -> placeholder.getVisibility() == View.GONE);
    assertNotNull(holder.previewImage.getDrawable());

    holder.frame.performClick();
    // The non-null check keeps the wait from ending before the download has begun; the count of 3
    // matches the three files of theme 9 listed below.
    TestEnv.waitFor(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
    assertEquals(3, activity.downloadedCount);
    assertEquals("Downloaded Successfully", ShadowToast.getTextOfLatestToast());
    File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.appFolderName + "/Theme/Theme9");
    // A plain file beside the theme folders, which must not stop MainActivity from listing Theme9
    // last.
    assertTrue(new File(folder.getParentFile(), "notes.txt").createNewFile()); // not a theme
    String[] names = folder.list();
    Arrays.sort(names);
    assertArrayEquals(new String[] {"frame1.png", "frame2.png", "icon_theme.png"}, names);
    assertArrayEquals(Files.readAllBytes(new File(data, "themes/2/9/frame1.png").toPath()),
        Files.readAllBytes(new File(folder, "frame1.png").toPath()));
    // Fetched again rather than reusing the old holder, since the row may be rebound after the
    // download.
    holder = (ThemeActivity.ThemeAdapter.ThemeViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(2);
    assertEquals(View.GONE, holder.downloadIcon.getVisibility());

    activity.findViewById(R.id.buttonCancel).performClick();
    assertTrue(activity.isFinishing());

    ImageItem image = new ImageItem();
    image.setPath(new File("stubs/media/Camera/red.jpg").getAbsolutePath());
    MyApplication.getInstance().addSelectedImage(image);
    // The preview's slideshow never stops; frames then run only when the clock is moved.
    ShadowChoreographer.setPaused(true);
    MainActivity preview = Robolectric.buildActivity(MainActivity.class).setup().get();
    ThemeItem listed = preview.themeItems.get(preview.themeItems.size() - 1);
    assertEquals(new File(folder, "icon_theme.png").getAbsolutePath(), listed.getImagePath());
    // Of the three downloaded files, icon_theme.png is the preview, so two are frames.
    assertEquals(2, listed.framePaths.size());
    // With the choreographer paused, moving the clock 100 ms lets the horizontal list lay out its
    // rows before one is clicked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    // The list's first child holds one view per theme, in themeItems order, so its last child is
    // Theme9.
    ViewGroup row = (ViewGroup) ((ViewGroup) preview.findViewById(R.id.hlv)).getChildAt(0);
    row.getChildAt(preview.themeItems.size() - 1).performClick();
    assertEquals(2, preview.animator.frames.size());
    assertSame(preview.animator.frames.get(0), preview.animImageView.getDrawable());
  }

  @Test
  public void laterPageReachesTheShownGridOnlyOnTheUiThread() throws Exception {
    TestEnv.server();
    // Set before the activity is built, so its first page fetch waits in the queue instead of
    // running.
    List<Runnable> background = TestEnv.holdBackground();
    ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
    TestEnv.secondPageWaitsForUiThread(background, () -> activity.adapter);
  }

  @Test
  public void statusZeroLeavesGridHidden() throws Exception {
    File themes = new File(TestEnv.server(), "themes");
    File off = new File(themes.getPath() + "_off");
    // With no themes folder the server finds no directory and answers status "0" with an empty
    // result.
    assertTrue(themes.renameTo(off));
    try {
      ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
      TestEnv.waitFor(() -> activity.recyclerView.getVisibility() == View.GONE);
      assertNull(activity.adapter);
    } finally {
      // Restored in any case, since every test in this JVM shares the same server data.
      assertTrue(off.renameTo(themes));
    }
  }
}
