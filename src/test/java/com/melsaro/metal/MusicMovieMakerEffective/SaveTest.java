/*
 * Runs MainActivity's save flow from the app's start. The length dialog, screen capture
 * permission, recording countdown and conversion lead to a choice between keeping the video or a
 * GIF, which SaveActivity then shows. No screen can be recorded here: grantCapture returns a
 * binder that answers as IMediaProjection through a dynamic proxy, and record() writes a
 * three-second ffmpeg test pattern to the recorder's input path. waitFor alternates looper time
 * with real sleeps so that host processes and UI messages both move on. run() executes host
 * commands and fails with their output on a non-zero exit.
 */
package com.melsaro.metal.MusicMovieMakerEffective;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.melsaro.metal.MusicMovieMakerEffective.activity.*;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.ImageItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
  /** From the app's start: Home installs ffmpeg and writes default.mp3 (so the app folder exists), then the preview opens. */
  static MainActivity launch() {
    // Paused, so that frames follow the looper clock, as in PreviewTest.
    ShadowChoreographer.setPaused(true);
    TestEnv.gallery();
    // Building HomeActivity installs ffmpeg and writes default.mp3, which creates the app folder.
    Robolectric.buildActivity(HomeActivity.class).setup();
    ImageItem item = new ImageItem();
    item.setPath(new File("stubs/media/Trips/green.jpg").getAbsolutePath());
    MyApplication.getInstance().addSelectedImage(item);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    PreviewTest.idle(100);
    return activity;
  }

  static AlertDialog dialog() {
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** The user grants the screen capture; a stand-in projection, as Robolectric has no screen to record. */
  static void grantCapture(MainActivity activity, int result) {
    IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    // The capture request must carry request code 1234.
    assertEquals(1234, request.requestCode);
    // Cleared so that later checks of started activities see only what comes after the grant.
    shadowOf(activity).clearNextStartedActivities();
    Binder binder = new Binder();
    // The proxy returns the binder itself from asBinder, false from boolean methods, 0 from int
    // methods and null from all others; attachInterface lets a lookup under this descriptor return
    // the proxy.
    binder.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
        new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? binder
            : method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null),
        "android.media.projection.IMediaProjection");
    Bundle extras = new Bundle();
    // The projection binder travels in the result under this extra key.
    extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
    shadowOf(activity).receiveResult(request.intent, result, new Intent().putExtras(extras));
    // One second passes for the recording to begin.
    PreviewTest.idle(1000);
  }

  /** Records for the chosen length; the recorder's file gets a real video, as Robolectric captures no pixels. */
  static void record(MainActivity activity, long millis) throws Exception {
    grantCapture(activity, Activity.RESULT_OK);
    // The header is hidden while recording.
    assertEquals(View.INVISIBLE, activity.headerLayout.getVisibility());
    // Writes a 480 by 800, 10 fps, 3 s test pattern over the input path; -y allows the overwrite.
    run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=480x800:rate=10", "-t", "3", activity.inputVideoPath);
    PreviewTest.idle(millis - 1000);
    // With 1000 ms already idled in grantCapture, a 15000 ms recording reads "00:14" here and a
    // 4000 ms one reads "00:03".
    assertEquals(String.format("00:%02d", millis / 1000 - 1), activity.countDownText.getText().toString());
    PreviewTest.idle(1000);
    assertEquals(View.VISIBLE, activity.headerLayout.getVisibility());
    // Returns once the input file is gone, that is, after the conversion step has finished with
    // it.
    waitFor(() -> !new File(activity.inputVideoPath).exists());
  }

  /** Lets the clock run too: a new window's layout pass holds back the main looper's messages until its frame. */
  static void waitFor(BooleanSupplier done) throws Exception {
    // At most 600 rounds of 100 ms looper time plus a 100 ms sleep, about two minutes of wall time
    // before "timed out".
    for (int i = 0; !done.getAsBoolean(); i++) {
      assertTrue("timed out", i < 600);
      PreviewTest.idle(100);
      Thread.sleep(100);
    }
  }

  static String run(String... command) throws Exception {
    // stderr is merged into stdout, so the assertion message below carries everything the command
    // printed.
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    String out = new String(process.getInputStream().readAllBytes());
    assertEquals(out, 0, process.waitFor());
    return out;
  }

  @Test
  public void saveAsVideoThenGif() throws Exception {
    MainActivity activity = launch();
    activity.findViewById(R.id.buttonSave).performClick();
    // The first length entry sets a 15000 ms recording.
    dialog().getListView().performItemClick(null, 0, 0);
    assertEquals(15000, activity.countDownTime);
    record(activity, 15000);

    File video = new File(activity.outputVideoPath);
    // The output video is written to the SlideshowMaker folder on external storage.
    assertEquals(new File(Environment.getExternalStorageDirectory(), "SlideshowMaker"), video.getParentFile());
    String streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height", "-of", "csv=p=0", video.getPath());
    // ffprobe prints one line per stream; the video must be a cropSize square, and an audio stream
    // must be present.
    assertTrue(streams, streams.contains("video," + activity.cropSize + "," + activity.cropSize + "\n") && streams.contains("audio"));

    // The negative button chooses the GIF; the activity finishes once it is written.
    dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    waitFor(activity::isFinishing);
    Intent saved = shadowOf(activity).getNextStartedActivity();
    File gif = new File(saved.getStringExtra(Intent.EXTRA_TEXT));
    // The first six bytes must be the GIF89a header.
    assertEquals("GIF89a", new String(Files.readAllBytes(gif.toPath()), 0, 6));
    // Once the GIF exists, the intermediate video is deleted.
    assertFalse(video.exists());
    SaveActivity result = Robolectric.buildActivity(SaveActivity.class, saved).setup().get();
    assertEquals(gif.getPath(), result.pathText.getText().toString());
    assertEquals(View.VISIBLE, result.gifView.getVisibility());
  }

  @Test
  public void cancelledCaptureThenCustomLengthOnASecondLaunch() throws Exception {
    // The first launch is finished, so the flow below runs on a second MainActivity.
    launch().finish();
    MainActivity activity = launch();
    activity.findViewById(R.id.buttonSave).performClick();
    dialog().getListView().performItemClick(null, 1, 1);
    // Cancelling the capture records nothing and shows the header again.
    grantCapture(activity, Activity.RESULT_CANCELED);
    assertEquals(View.VISIBLE, activity.headerLayout.getVisibility());

    activity.findViewById(R.id.buttonSave).performClick();
    // Entry 3 opens a dialog for a custom length.
    dialog().getListView().performItemClick(null, 3, 3);
    PreviewTest.idle(100);
    AlertDialog lengthDialog = dialog();
    // The EditText is the first child of the dialog's custom panel.
    EditText seconds = (EditText) ((ViewGroup) lengthDialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
    // Empty input and 151 are refused with a toast while the dialog stays open; the allowed range
    // is 1 to 150 seconds.
    String[][] refusals = {{"", "Enter the video length in seconds"}, {"151", "Enter 1 to 150 seconds"}};
    for (String[] refused : refusals) {
      seconds.setText(refused[0]);
      lengthDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
      assertTrue(lengthDialog.isShowing());
    }
    seconds.setText("4");
    lengthDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertFalse(lengthDialog.isShowing());
    record(activity, 4000);

    // The positive button keeps the video, and SaveActivity receives its path.
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent saved = shadowOf(activity).getNextStartedActivity();
    assertEquals(activity.outputVideoPath, saved.getStringExtra(Intent.EXTRA_TEXT));
    assertTrue(new File(activity.outputVideoPath).length() > 0);
    SaveActivity result = Robolectric.buildActivity(SaveActivity.class, saved).setup().get();
    // SaveActivity's VideoView is given the saved video's path.
    assertEquals(activity.outputVideoPath, shadowOf(result.videoView).getVideoPath());
  }
}
