/*
 * Drives HomeActivity under Robolectric and checks where each home button leads. The start button
 * opens image selection: directly, after a loading dialog when an interstitial is loaded, or not
 * at all when the permission request is denied. The creations list opens a saved video, the rate
 * button opens the store, a second back press finishes the screen, and a picked photo is cropped
 * and reaches MainActivity. Building the home screen also writes default.mp3 and installs an
 * ffmpeg binary. A media store provider is registered before each test, and three static helpers
 * build the screen, click a view and name the component of the activity that was started.
 */
package com.melsaro.metal.MusicMovieMakerEffective;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import com.facebook.ads.InterstitialAd;
import com.isseiaoki.simplecropview.CropImageView;
import com.melsaro.metal.MusicMovieMakerEffective.activity.*;
import java.io.File;
import java.time.Duration;
import mediastore.MediaStoreProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
  /** The phone's media store is there before any permission is granted. */
  @Before
  public void mediaStore() {
    // Runs before every test, so each freshly built activity can query MediaStore.AUTHORITY and
    // have MediaStoreProvider answer.
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
  }

  static HomeActivity home() {
    // setup() takes the activity through create, start and resume and makes it visible, so views
    // are laid out and isShown() can return true.
    return Robolectric.buildActivity(HomeActivity.class).setup().get();
  }

  static Intent click(Activity activity, int id) {
    // performClick runs the listener synchronously, so anything it starts is already recorded by
    // the shadow.
    activity.findViewById(id).performClick();
    // Returns null when the click started nothing, which the ad and permission tests rely on; the
    // call also consumes the intent, so the next call returns the following start.
    return shadowOf(activity).getNextStartedActivity();
  }

  static String started(Intent intent) {
    // Only works for explicit intents; an implicit intent such as the store link has no component
    // and would throw a NullPointerException here.
    return intent.getComponent().getClassName();
  }

  @Test
  public void appStartShowsHomeAndWritesDefaultAudio() {
    HomeActivity home = home();
    assertNotNull(MyApplication.getInstance());
    assertTrue(home.findViewById(R.id.layStart).isShown());
    File audio = new File(Environment.getExternalStorageDirectory(), AppConfig.appFolderName + "/default.mp3");
    // A non-empty check is not enough: the file must hold more than 1000 bytes of real audio.
    assertTrue(audio.length() > 1000);
  }

  @Test
  public void startOpensSelectionWithGalleryAlbums() {
    TestEnv.gallery();
    Intent intent = click(home(), R.id.layStart);
    assertEquals(ImageSelectionActivity.class.getName(), started(intent));
    MyApplication app = MyApplication.getInstance();
    // Exactly two albums are expected from the gallery that TestEnv.gallery() prepares.
    assertEquals(2, app.albumIds.size());
    // "bucket_display_name DESC": Trips before Camera.
    assertEquals("Trips", app.getImagesInAlbum(app.albumIds.get(0)).get(0).albumName);
    assertEquals(2, app.getImagesInAlbum(app.albumIds.get(1)).size());
  }

  @Test
  public void startWithLoadedAdShowsDialogThenOpensSelection() {
    TestEnv.gallery();
    HomeActivity home = home();
    // Overriding isAdLoaded sends the click down the ad path without any network.
    home.interstitialAd = new InterstitialAd(home, "test") {
      @Override
      public boolean isAdLoaded() {
        return true;
      }
    };
    // Null because, with an ad loaded, the click shows the loading dialog rather than starting the
    // selection at once.
    assertNull(click(home, R.id.layStart));
    assertTrue(home.loadingDialog.isShowing());
    // Advancing the main looper by 2000 ms runs the delayed step that hides the dialog and starts
    // the selection.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    assertFalse(home.loadingDialog.isShowing());
    assertEquals(ImageSelectionActivity.class.getName(), started(shadowOf(home).getNextStartedActivity()));
  }

  @Test
  public void deniedPermissionOpensNothing() {
    HomeActivity home = home();
    // The click only asks for the permissions.
    assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(home, R.id.layStart).getAction());
    // The request code must be 10, because the result below is delivered with that same code.
    assertEquals(10, shadowOf(home).getLastRequestedPermission().requestCode);
    // Passing a single PERMISSION_DENIED result must leave the activity without starting anything.
    home.onRequestPermissionsResult(10, home.requiredPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    assertNull(shadowOf(home).getNextStartedActivity());
  }

  @Test
  public void myCreationListsSavedVideoAndOpensIt() throws Exception {
    TestEnv.gallery();
    HomeActivity home = home();
    File video = new File(Environment.getExternalStorageDirectory(), AppConfig.appFolderName + "/Video_01012024_1200.mp4");
    // createNewFile would throw if the folder were missing; it exists because home() wrote
    // default.mp3 there.
    assertTrue(video.createNewFile());
    Intent intent = click(home, R.id.layCreation);
    // The intent from the click is passed on, so MyCreationActivity receives whatever extras Home
    // put in it.
    MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, intent).setup().get();
    ListView list = creations.findViewById(R.id.creationList);
    // default.mp3 sits in the same folder but is no creation.
    assertEquals(1, list.getAdapter().getCount());
    list.performItemClick(null, 0, 0);
    Intent view = shadowOf(creations).getNextStartedActivity();
    assertEquals(SaveActivity.class.getName(), view.getComponent().getClassName());
    // The chosen video's path travels in EXTRA_TEXT.
    assertEquals(video.getPath(), view.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void rateOpensStorePage() {
    Intent intent = click(home(), R.id.layRate);
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // The store URI ends with AppConfig.packageName.
    assertEquals("market://details?id=" + AppConfig.packageName, intent.getDataString());
  }

  @Test
  public void backTwiceExits() {
    HomeActivity home = home();
    home.onBackPressed();
    // The first press leaves the activity running; the second one, with no clock time passing in
    // between, finishes it.
    assertFalse(home.isFinishing());
    home.onBackPressed();
    assertTrue(home.isFinishing());
  }

  @Test
  public void pickedPhotoIsCroppedAndReachesPreview() {
    HomeActivity home = home();
    Intent pick = click(home, R.id.buttonPhoto);
    // The photo button starts a content picker; its result is fed back below with a file URI.
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    // A 96x64 photo from the sample gallery.
    shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(new File("stubs/media/Trips/yellow.jpg"))));
    Intent cut = shadowOf(home).getNextStartedActivity();
    // The same cut intent is used twice: first to cancel, then to crop.
    ImageCutActivity cancelled = Robolectric.buildActivity(ImageCutActivity.class, cut).setup().get();
    cancelled.findViewById(R.id.buttonCancel).performClick();
    assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    // A cancelled cut leaves AppConfig.croppedBitmap null.
    assertNull(AppConfig.croppedBitmap);
    ImageCutActivity cutter = Robolectric.buildActivity(ImageCutActivity.class, cut).setup().get();
    // Rotating the 96 by 64 image left makes it 64 wide and 96 high, which the next check
    // confirms.
    cutter.findViewById(R.id.buttonRotateLeft).performClick();
    CropImageView cropView = cutter.findViewById(R.id.cropImageView);
    assertEquals(96, cropView.bitmap.getHeight());
    cutter.findViewById(R.id.buttonDone).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(cutter).getResultCode());
    // Done yields a 64 by 64 crop, the full width of the rotated 64 by 96 image.
    assertEquals(64, AppConfig.croppedBitmap.getWidth());
    assertEquals(64, AppConfig.croppedBitmap.getHeight());
    // A RESULT_OK with no data intent is enough for Home to start the preview.
    shadowOf(home).receiveResult(cut, Activity.RESULT_OK, null);
    Intent preview = shadowOf(home).getNextStartedActivity();
    // onCreate shows the first selected image.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, preview).create().get();
    assertEquals(home.tempPhotoFile.getPath(), main.selectedImages.get(0).imagePath);
  }

  @Test
  public void ffmpegIsInstalledAndRuns() throws Exception {
    // The binary is deleted first, so the check below proves that home() installs it again.
    File ffmpeg = new File("/data/data/" + AppConfig.packageName + "/ffmpeg");
    ffmpeg.delete();
    home();
    assertTrue(ffmpeg.canExecute());
    // An exit code of 0 for "-version" shows that the file really runs as ffmpeg, not merely that
    // it is present and executable.
    assertEquals(0, new ProcessBuilder(ffmpeg.getPath(), "-version").start().waitFor());
  }
}
