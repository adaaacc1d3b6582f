package unnamed;

import android.graphics.Bitmap;

/**
 * Values shared between screens. appFolderName and R.string.app_name name the same app folder on
 * external storage.
 */
public class AppConfig {
  public static final String packageName = "com.melsaro.metal.MusicMovieMakerEffective";
  public static final String appFolderName = "SlideshowMaker";
  public static String tempPhotoPath;
  public static Bitmap croppedBitmap;
  public static String currentOutputPath;
  public static boolean converting = false;
  /**
   * The text sticker built by TextActivity, added by ImageEditingActivity on request 6.
   */
  public static StickerBuilder pendingStickerBuilder;
}
