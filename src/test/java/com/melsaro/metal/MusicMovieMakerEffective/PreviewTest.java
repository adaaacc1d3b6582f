/*
 * Tests MainActivity, the slideshow preview. It covers the timed image change, theme frame
 * overlays and their speed, the entry animation picked from a list, the slide duration dialog, the
 * PlayAudio music service, the panel layout and switching, and the offline theme store. open()
 * selects green.jpg and yellow.jpg through MyApplication, pauses the Choreographer and builds the
 * activity, keeping its controller for later lifecycle calls. idle() then moves the main looper on
 * in slices of at most 50 ms, so time-driven animations see each slice. Native graphics mode gives
 * real bitmaps, so the image on screen is identified by the colour of one pixel.
 */
package com.melsaro.metal.MusicMovieMakerEffective;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.daimajia.androidanimations.library.Techniques;
import com.melsaro.metal.MusicMovieMakerEffective.activity.*;
import com.melsaro.metal.MusicMovieMakerEffective.util.PlayAudio;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import unnamed.ImageItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {
  /**
   * Set by open(), so a test can pause and resume the same activity later.
   */
  ActivityController<MainActivity> controller;

  MainActivity open() {
    // The slideshow animates without end: vsync frames must wait for the clock, not advance it.
    ShadowChoreographer.setPaused(true);
    // Green is selected first and yellow second, so index 0 shows green and index 1 shows yellow.
    for (String name : new String[] {"Trips/green.jpg", "Trips/yellow.jpg"}) {
      ImageItem item = new ImageItem();
      item.setPath(new File("stubs/media/" + name).getAbsolutePath());
      MyApplication.getInstance().addSelectedImage(item);
    }
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    // A first 100 ms lets the opening frame and animation begin before the tests measure time.
    idle(100);
    return controller.get();
  }

  /** In small steps, so that animation frames see the time pass. */
  static void idle(long millis) {
    // step is assigned inside the idleFor call, so each pass subtracts exactly what it idled; for
    // example idle(120) runs 50, 50 and then 20 ms.
    for (long step; millis > 0; millis -= step)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step = Math.min(millis, 50)));
  }

  /**
   * Each list's first child is the row of items, and position indexes into that row.
   */
  static void tap(MainActivity activity, int listId, int position) {
    ((ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0)).getChildAt(position).performClick();
  }

  static int shown(MainActivity activity) {
    // Reads pixel (10, 10) of the shown bitmap; a drawable that is not a BitmapDrawable would
    // throw a ClassCastException.
    return ((BitmapDrawable) activity.userImageView.getDrawable()).getBitmap().getPixel(10, 10);
  }

  @Test
  public void slideshowAdvancesAfterAnimationDuration() {
    MainActivity activity = open();
    // The green image: strong green, almost no red.
    assertTrue(Color.green(shown(activity)) > 100 && Color.red(shown(activity)) < 50);
    idle(activity.animationDuration - 200);
    // 200 ms before the full animationDuration the first image is still on screen.
    assertEquals(0, activity.imageIndex);
    idle(200);
    assertEquals(1, activity.imageIndex);
    // Yellow has both red and green high, which tells it apart from green.
    assertTrue(Color.red(shown(activity)) > 100 && Color.green(shown(activity)) > 100);
  }

  @Test
  public void themeFramesChangeAtTheChosenSpeed() throws Exception {
    MainActivity activity = open();
    assertNull(activity.animImageView.getDrawable());
    // Item 3 starts a frame overlay; at the default speed a frame lasts 50 ms, since 49 ms leaves
    // it unchanged and 50 ms replaces it.
    tap(activity, R.id.hlv, 3);
    Drawable first = activity.animImageView.getDrawable();
    idle(49);
    assertSame(first, activity.animImageView.getDrawable());
    idle(1);
    assertNotSame(first, activity.animImageView.getDrawable());

    activity.seekBar.setProgress(9);
    // Seek bar progress 9 gives speed 10, at which a frame holds for 100 ms, as the two checks
    // that follow show.
    assertEquals(10, activity.speed);
    first = activity.animImageView.getDrawable();
    idle(99);
    assertSame(first, activity.animImageView.getDrawable());
    idle(1);
    assertNotSame(first, activity.animImageView.getDrawable());
    // Item 0 removes the overlay.
    tap(activity, R.id.hlv, 0);
    assertNull(activity.animImageView.getDrawable());

    File theme = new File(Environment.getExternalStorageDirectory(), "SlideshowMaker/Theme/Theme5");
    theme.mkdirs();
    File frame = new File("src/main/res/drawable/frame_rain_1.png");
    Files.copy(frame.toPath(), new File(theme, "icon_theme.png").toPath());
    Files.copy(frame.toPath(), new File(theme, "f1.png").toPath());
    // A Theme5 folder with an icon and a single frame is written to storage; the test expects the
    // pause and resume to pick it up as a tenth list entry.
    controller.pause().resume();
    assertEquals(10, ((ViewGroup) activity.effectListView.getChildAt(0)).getChildCount());
    tap(activity, R.id.hlv, 9);
    assertEquals(1, activity.animator.frames.size());
    // The new theme has its one frame, and that frame is what the overlay shows.
    assertSame(activity.animator.frames.get(0), activity.animImageView.getDrawable());
  }

  @Test
  public void chosenAnimationIsPlayed() {
    MainActivity activity = open();
    activity.findViewById(R.id.buttonAnimation).performClick();
    // Item 27 of the animation list selects FadeOut.
    tap(activity, R.id.list_items, 27);
    assertEquals(Techniques.FadeOut, activity.animationTechnique);
    // Checked at 7/4 of a slide duration; with 2000 ms that is 3500 ms.
    idle(activity.animationDuration * 7 / 4);
    assertTrue(activity.userImageView.getAlpha() < 0.5f);

    tap(activity, R.id.list_items, 0);
    // Item 0 sets isSaving and fills effectItems up to threshold entries.
    assertTrue(activity.isSaving);
    assertEquals(activity.threshold, activity.effectItems.size());
    idle(activity.animationDuration * 4);
    // After four slide durations, the effect at scrollPosition must be one of the known animation
    // items.
    assertTrue(activity.animationItems.contains(activity.effectItems.get(activity.scrollPosition)));
  }

  @Test
  public void durationDialogSetsTheSlideTime() {
    MainActivity activity = open();
    activity.findViewById(R.id.buttonDuration).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The first entry sets 2000 ms and closes the dialog.
    dialog.getListView().performItemClick(null, 0, 0);
    assertEquals(2000, activity.animationDuration);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void musicServicePlaysTheTrimmedTrackElseTheDefault() throws Exception {
    MainActivity activity = open();
    // Opening the preview starts PlayAudio; the same intent is reused below to build the service.
    Intent started = shadowOf(activity).getNextStartedService();
    assertEquals(PlayAudio.class.getName(), started.getComponent().getClassName());
    File folder = MainActivity.appDirectory;
    // default.mp3 is written first and temp.mp3 second, so the second round has both files and the
    // service must choose temp.mp3.
    for (String name : new String[] {"default.mp3", "temp.mp3"}) {
      File audio = new File(folder, name);
      Files.copy(new File("stubs/media/Music/sample.mp3").toPath(), audio.toPath());
      // Registered as 5000 ms long with no preparation delay, so the shadow player can load this
      // file.
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
      // startCommand is called with flags 0 and start id 1.
      ServiceController<PlayAudio> service = Robolectric.buildService(PlayAudio.class, started).create().startCommand(0, 1);
      MediaPlayer player = service.get().player;
      assertEquals(DataSource.toDataSource(audio.getPath()), shadowOf(player).getDataSource());
      assertTrue(player.isPlaying() && player.isLooping());
      service.destroy();
      // Destroying the service must release the player, leaving it in the END state.
      assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
  }

  @Test
  @Config(qualifiers = "w360dp-h640dp")
  public void panelsSwitchAndTouchClosesThem() {
    MainActivity activity = open();
    // cropTop takes the header's height, which must be above zero.
    assertEquals(activity.headerLayout.getHeight(), activity.cropTop);
    assertTrue(activity.cropTop > 0);
    // No banner is shown: the bottom bar stays at the screen's bottom, the centre panel above it.
    assertEquals(View.GONE, activity.findViewById(R.id.bannerLayout).getVisibility());
    int[] at = new int[2];
    activity.mainLayout.getLocationOnScreen(at);
    // The bottom of mainLayout meets the bottom of the screen.
    assertEquals(activity.getResources().getDisplayMetrics().heightPixels, at[1] + activity.mainLayout.getHeight());
    // From the top down: header, ratio area, centre panel, bottom bar, each starting where the one
    // above ends.
    assertEquals(0, activity.headerLayout.getTop());
    assertEquals(activity.headerLayout.getBottom(), activity.ratioLayout.getTop());
    assertEquals(activity.mainLayout.getHeight(), activity.bottomLayout.getBottom());
    assertEquals(activity.ratioLayout.getBottom(), activity.centerLayout.getTop());
    assertEquals(activity.bottomLayout.getTop(), activity.centerLayout.getBottom());
    assertTrue(activity.centerLayout.getHeight() > 0);
    activity.findViewById(R.id.buttonAnimation).performClick();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.list_items).getVisibility());
    assertEquals(View.INVISIBLE, activity.effectListView.getVisibility());
    activity.findViewById(R.id.buttonEffects).performClick();
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.list_items).getVisibility());
    // The effects button hides the animation list and shows the speed bar.
    assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
    long now = SystemClock.uptimeMillis();
    // A touch down at (5, 300) on mainLayout must close the open effect panel.
    activity.mainLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 300, 0));
    assertEquals(View.INVISIBLE, activity.effectListView.getVisibility());
    // back() is called with a null view.
    activity.back(null);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void themeStoreToastsOfflineAndMusicOpens() {
    MainActivity activity = open();
    ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(manager).setActiveNetworkInfo(null);
    activity.findViewById(R.id.buttonThemes).performClick();
    assertEquals("Turn on network connection", ShadowToast.getTextOfLatestToast());
    // Offline, the theme button shows a toast and starts no activity.
    assertNull(shadowOf(activity).getNextStartedActivity());
    activity.findViewById(R.id.buttonMusic).performClick();
    assertEquals(MusicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
