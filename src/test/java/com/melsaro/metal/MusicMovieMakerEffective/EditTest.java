/*
 * Robolectric tests, using native graphics so bitmaps hold real pixels, that drive the picking and
 * editing screens: choosing images across albums, reordering, editing one image, failed saves,
 * sticker and text stickers, and dragging. Helpers open activities through a full lifecycle, tap
 * list rows after draining the main looper, and capture intents started for result. Robolectric
 * only records started activities, so each test opens them by hand and feeds results back with
 * receiveResult.
 */
package com.melsaro.metal.MusicMovieMakerEffective;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import com.melsaro.metal.MusicMovieMakerEffective.activity.*;
import com.melsaro.metal.MusicMovieMakerEffective.sticker.Sticker;
import com.melsaro.metal.MusicMovieMakerEffective.sticker.StickerView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppConfig;
import unnamed.DrawableSticker;
import unnamed.ImageItem;
import unnamed.StickerBuilder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
  /**
   * setup runs create, start, post-create, resume and visible, so views exist before the test
   * touches them.
   */
  static <T extends Activity> T open(Class<T> type, Intent intent) {
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /**
   * Idling first lays out the rows so the holder exists, idling after runs what the click posted;
   * an unlaid position gives a null holder and a NullPointerException.
   */
  static void tap(Activity activity, int listId, int position) {
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = activity.findViewById(listId);
    list.findViewHolderForAdapterPosition(position).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Returns the next activity started for result after the click, or null if none started.
   */
  static IntentForResult click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    return shadowOf(activity).getNextStartedActivityForResult();
  }

  /**
   * Appends each path to the shared selection, then opens the editor as if coming from image
   * selection.
   */
  static ImageEditActivity arrange(String... paths) {
    for (String path : paths) {
      ImageItem item = new ImageItem();
      item.setPath(path);
      MyApplication.getInstance().addSelectedImage(item);
    }
    return open(ImageEditActivity.class, new Intent().putExtra("KEY", "FromImageSelection"));
  }

  @Test
  public void selectImagesFromTwoAlbums() {
    TestEnv.gallery();
    MyApplication app = MyApplication.getInstance();
    app.scanImages();
    ImageSelectionActivity selection = open(ImageSelectionActivity.class, new Intent());
    // The scan starts in the first album (Trips); the second is Camera.
    tap(selection, R.id.rvImages, 0);
    // Album row 1 switches the current album to the second scanned album id.
    tap(selection, R.id.rvAlbums, 1);
    assertEquals(app.albumIds.get(1), app.getCurrentAlbumId());
    tap(selection, R.id.rvImages, 1);
    // Tapping the same Camera image twice adds it twice, so there are three entries and entry 1
    // counts 2.
    tap(selection, R.id.rvImages, 1);
    assertEquals(3, app.getSelectedImages().size());
    assertEquals("Trips", app.getSelectedImages().get(0).albumName);
    assertEquals("Camera", app.getSelectedImages().get(1).albumName);
    assertEquals(2, app.getSelectedImages().get(1).selectionCount);
    // Removing the third thumbnail drops one copy, leaving two entries and the count at 1.
    tap(selection, R.id.rvSelected, 2);
    assertEquals(2, app.getSelectedImages().size());
    assertEquals(1, app.getSelectedImages().get(1).selectionCount);

    // Done opens the editor with the same KEY extra that arrange uses.
    selection.findViewById(R.id.done).performClick();
    Intent next = shadowOf(selection).getNextStartedActivity();
    assertEquals(ImageEditActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("FromImageSelection", next.getStringExtra("KEY"));
  }

  @Test
  public void reorderThenDoneOpensPreview() {
    ImageEditActivity edit = arrange("a.jpg", "b.jpg", "c.jpg");
    MyApplication app = MyApplication.getInstance();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = edit.recyclerView;
    // Calls the drag callback directly to move row 0 to row 2, so a, b, c becomes b, c, a.
    edit.touchCallback.onMoved(list, list.findViewHolderForAdapterPosition(0), 0,
        list.findViewHolderForAdapterPosition(2), 2, 0, 0);
    assertEquals("b.jpg", app.selectedImages.get(0).imagePath);
    assertEquals("a.jpg", app.selectedImages.get(2).imagePath);
    assertEquals(0, app.selectionLimit);
    assertTrue(MyApplication.needsReload);

    edit.findViewById(R.id.done).performClick();
    assertEquals(MainActivity.class.getName(),
        shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    assertFalse(app.scanned);
  }

  @Test
  public void emptySelectionFromPreviewShowsEmptyTextAndReturnsOk() {
    // No paths are added here; the empty view shows only if the selection starts empty.
    ImageEditActivity edit = open(ImageEditActivity.class, new Intent().putExtra("extra_from_preview", true));
    assertEquals(View.VISIBLE, edit.findViewById(R.id.list_empty).getVisibility());
    assertEquals(View.GONE, edit.recyclerView.getVisibility());
    // From the preview, done finishes with RESULT_OK instead of opening a screen.
    edit.findViewById(R.id.done).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    assertTrue(edit.isFinishing());
  }

  @Test
  public void editOneImageAndPutItInPlace() throws Exception {
    // Left half red, right half blue, so a flip shows.
    Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    new Canvas(picture).drawColor(Color.RED);
    // Columns 20 to 39 turn blue, so pixel (0,0) is red and (39,0) blue before the flip.
    for (int x = 20; x < 40; x++) for (int y = 0; y < 20; y++) picture.setPixel(x, y, Color.BLUE);
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The generated PNG is item 1, so the tap on row 1 edits it and item 0 must stay unchanged.
    ImageEditActivity edit = arrange("first.jpg", file.getPath());
    tap(edit, R.id.rvVideoAlbum, 1);
    // The row tap only records the start, so the editing screen is opened here from its intent.
    IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
    assertEquals(999, request.requestCode);
    assertEquals(1, MyApplication.selectedIndex);
    ImageEditingActivity editing = open(ImageEditingActivity.class, request.intent);

    editing.findViewById(R.id.buttonFilter).performClick();
    tap(editing, R.id.recyclerViewFilter, 1);
    int gray = editing.filteredBitmap.getPixel(0, 0);
    assertEquals(Color.RED, editing.originalBitmap.getPixel(0, 0));
    assertNotEquals(Color.RED, gray);
    // Equal red and blue channels, unlike pure red, show that filter row 1 made the pixel gray.
    assertEquals(Color.red(gray), Color.blue(gray));

    editing.findViewById(R.id.buttonFlip).performClick();
    assertEquals(Color.BLUE, editing.originalBitmap.getPixel(0, 0));
    // The original's left edge is now blue and the filtered copy's right edge holds the old left
    // pixel, so both bitmaps were mirrored.
    assertEquals(gray, editing.filteredBitmap.getPixel(39, 0));

    IntentForResult stickerRequest = click(editing, R.id.buttonSticker);
    assertEquals(5, stickerRequest.requestCode);
    AddStickerActivity picker = open(AddStickerActivity.class, stickerRequest.intent);
    tap(picker, R.id.recyclerViewSticker, 0);
    // The result carries null data, yet the count below shows the sticker still reached the
    // editor.
    shadowOf(editing).receiveResult(stickerRequest.intent, shadowOf(picker).getResultCode(), null);

    IntentForResult textRequest = click(editing, R.id.buttonText);
    assertEquals(6, textRequest.requestCode);
    TextActivity text = open(TextActivity.class, textRequest.intent);
    text.editText.setText("Hi");
    text.findViewById(R.id.buttonDone).performClick();
    shadowOf(editing).receiveResult(textRequest.intent, shadowOf(text).getResultCode(), null);
    // One image sticker and one text sticker, the text one second.
    assertEquals(2, editing.stickerView.stickers.size());
    Sticker label = editing.stickerView.stickers.get(1);

    editing.findViewById(R.id.buttonDone).performClick();
    // The result is read only once the save has finished the activity.
    TestEnv.waitFor(editing::isFinishing);
    Intent result = shadowOf(editing).getResultIntent();
    String path = result.getStringExtra("ImgPath");
    byte[] bytes = Files.readAllBytes(new File(path).toPath());
    // 0xFF 0xD8 is the JPEG start-of-image marker, so the edit is written as JPEG.
    assertEquals((byte) 0xFF, bytes[0]);
    assertEquals((byte) 0xD8, bytes[1]);
    Bitmap saved = BitmapFactory.decodeFile(path);
    // The saved width matches the sticker view, not the 40 px source bitmap.
    assertEquals(editing.stickerView.getWidth(), saved.getWidth());
    // The text sticker's white background is in the saved picture.
    int white = saved.getPixel((int) label.x + label.getWidth() / 2, (int) label.y + 6);
    // Six pixels below the label's top, at its centre, lies padding with no text; the 200
    // threshold allows for JPEG loss.
    assertTrue(Color.red(white) > 200 && Color.green(white) > 200 && Color.blue(white) > 200);

    // Handing the result to the list replaces only item 1's path with the saved file.
    shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, result);
    assertEquals(path, MyApplication.getInstance().selectedImages.get(1).imagePath);
    assertEquals("first.jpg", MyApplication.getInstance().selectedImages.get(0).imagePath);
  }

  @Test
  public void failedWriteKeepsTheUsersImage() throws Exception {
    String red = new File("stubs/media/Camera/red.jpg").getAbsolutePath();
    ImageEditActivity edit = arrange(red);
    tap(edit, R.id.rvVideoAlbum, 0);
    IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
    ImageEditingActivity editing = open(ImageEditingActivity.class, request.intent);
    // A plain file stands where the edited images' folder belongs, so the write fails.
    File folder = ImageEditingActivity.tempDir;
    File[] old = folder.listFiles();
    // Files are removed first so the directory itself can be deleted.
    for (int i = 0; old != null && i < old.length; i++) old[i].delete();
    folder.delete();
    folder.getParentFile().mkdirs();
    // If this failed, a directory would still stand there and the save would not fail.
    assertTrue(folder.createNewFile());
    try {
      editing.findViewById(R.id.buttonDone).performClick();
      TestEnv.waitFor(editing::isFinishing);
    } finally {
      // Deleted in finally so later tests can create the folder again.
      folder.delete();
    }
    // A failed write must cancel, and the list keeps the original path.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(editing).getResultCode());
    shadowOf(edit).receiveResult(request.intent, Activity.RESULT_CANCELED, shadowOf(editing).getResultIntent());
    assertEquals(red, MyApplication.getInstance().selectedImages.get(0).imagePath);
  }

  @Test
  public void pickStickerFromCategory() {
    AddStickerActivity picker = open(AddStickerActivity.class, new Intent());
    tap(picker, R.id.recyclerViewStickerMenu, 4);
    assertEquals(4, picker.categoryAdapter.selected);
    assertEquals(2, picker.stickerAdapter.getItemCount());
    // One tap both sets RESULT_OK and finishes the picker.
    tap(picker, R.id.recyclerViewSticker, 1);
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    assertTrue(picker.isFinishing());
    // glass_2.png: a purple ring.
    Bitmap sticker = ((BitmapDrawable) AddStickerActivity.selectedSticker).getBitmap();
    assertEquals(Color.rgb(120, 0, 160), sticker.getPixel(24, 4));
  }

  @Test
  public void textStickerTakesFontColourAndBackground() {
    TextActivity text = open(TextActivity.class, new Intent());
    text.editText.setText("Hello");
    tap(text, R.id.recyclerViewFont, 1);
    tap(text, R.id.recyclerViewColor, 2);
    tap(text, R.id.recyclerViewBG, 1);
    text.findViewById(R.id.buttonDone).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());

    // The finished builder is published through AppConfig, and it is the very object the screen
    // held.
    StickerBuilder sticker = AppConfig.pendingStickerBuilder;
    assertSame(text.stickerBuilder, sticker);
    assertSame(text.typeface, sticker.paint.getTypeface());
    // Drawn at its own size, so pixel (1,1) lies in the padding where only the background shows.
    Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
    sticker.draw(new Canvas(drawn));
    assertEquals(Color.rgb(255, 235, 120), drawn.getPixel(1, 1));
    boolean red = false;
    for (int x = 0; x < drawn.getWidth(); x++) {
      for (int y = 0; y < drawn.getHeight(); y++) {
        int c = drawn.getPixel(x, y);
        // Any strongly red pixel means the text was drawn in colour row 2 over the background.
        red |= Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
      }
    }
    assertTrue(red);
  }

  @Test
  public void selectionsWithEmptyTextOnlyToast() {
    TextActivity text = open(TextActivity.class, new Intent());
    tap(text, R.id.recyclerViewFont, 1);
    tap(text, R.id.recyclerViewColor, 2);
    tap(text, R.id.recyclerViewBG, 1);
    // Each of the three taps with no text shows the toast and applies nothing, so all three fields
    // keep their defaults.
    assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
    assertEquals(3, ShadowToast.shownToastCount());
    assertNull(text.typeface);
    assertEquals(0, text.textColor);
    assertEquals(0, text.backgroundIndex);
  }

  @Test
  public void stickerDragStaysInsideAndLockStopsIt() {
    StickerView view = new StickerView(RuntimeEnvironment.getApplication(), null);
    // A 200 by 100 view; constrained mode keeps stickers inside these bounds.
    view.layout(0, 0, 200, 100);
    view.setConstrained(true);
    Sticker sticker = new DrawableSticker(new BitmapDrawable(view.getResources(),
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
    view.addSticker(sticker);
    // A new 20 px sticker is centred: (200 - 20) / 2 = 90.
    assertEquals(90f, sticker.x, 0.5f);
    // Dragging from the centre to (500, -300) clamps x at 200 - 20 = 180 and y at 0.
    drag(view, 100, 50, 500, -300);
    assertEquals(180f, sticker.x, 0.5f);
    assertEquals(0f, sticker.y, 0.5f);
    view.setLocked(true);
    // Once locked, a drag starting on the sticker leaves it at 180.
    drag(view, 190, 10, 100, 50);
    assertEquals(180f, sticker.x, 0.5f);
  }

  /**
   * Sends down, move and up at 0, 10 and 20 ms with meta state 0; the move jumps straight to the
   * target.
   */
  static void drag(View view, float x, float y, float toX, float toY) {
    view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
    view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
  }
}
