/*
 * Captures everything one Universal Image Loader decode needs in immutable fields. The constructor
 * takes the scale type, downloader extra, EXIF flag and decoding options from the
 * DisplayImageOptions. It copies the options into a new BitmapFactory.Options field by field, and
 * copies the API 10 and 11 fields only when the platform has them. Getters return every field
 * except originalImageUri, which is read only as the public field.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * Holds one decode's key, URIs, target size, scale types, downloader and decoding options, fixed
 * at construction.
 */
public class LoadRequest {
  public final String imageKey;
  public final ImageScaleType imageScaleType;
  public final String imageUri;
  public final ImageSize targetSize;
  public final ViewScaleType viewScaleType;
  public final boolean considerExifParams;
  public final ImageDownloader downloader;
  public final Object extraForDownloader;
  public final BitmapFactory.Options decodingOptions;
  /**
   * Stored beside imageUri exactly as given; nothing here compares the two or derives one from the
   * other.
   */
  public final String originalImageUri;

  public LoadRequest(String imageKey, String imageUri, String originalImageUri, ImageSize targetSize,
                     ViewScaleType viewScaleType, ImageDownloader downloader,
                     DisplayImageOptions displayOptions) {
    this.imageKey = imageKey;
    this.imageUri = imageUri;
    this.originalImageUri = originalImageUri;
    this.targetSize = targetSize;
    this.imageScaleType = displayOptions.getImageScaleType();
    this.viewScaleType = viewScaleType;
    this.downloader = downloader;
    this.extraForDownloader = displayOptions.getExtraForDownloader();
    this.considerExifParams = displayOptions.isConsiderExifParams();
    // A new Options object, so later edits to the display options' instance do not reach this
    // request.
    this.decodingOptions = new BitmapFactory.Options();
    copyDecodeOptions(displayOptions.getDecodingOptions(), this.decodingOptions);
  }

  @SuppressWarnings("deprecation")
  public final void copyDecodeOptions(BitmapFactory.Options from, BitmapFactory.Options to) {
    to.inDensity = from.inDensity;
    to.inDither = from.inDither;
    to.inInputShareable = from.inInputShareable;
    to.inJustDecodeBounds = from.inJustDecodeBounds;
    to.inPreferredConfig = from.inPreferredConfig;
    to.inPurgeable = from.inPurgeable;
    to.inSampleSize = from.inSampleSize;
    to.inScaled = from.inScaled;
    to.inScreenDensity = from.inScreenDensity;
    to.inTargetDensity = from.inTargetDensity;
    // The temp storage array is shared by reference, not cloned.
    to.inTempStorage = from.inTempStorage;
    // BitmapFactory.Options was extended in api 10 to add this field.
    if (Build.VERSION.SDK_INT >= 10) {
      copyPreferQualityOverSpeed(from, to);
    }
    // BitmapFactory.Options was extended in api 11 to add this field.
    if (Build.VERSION.SDK_INT >= 11) {
      copyBitmapReuse(from, to);
    }
  }

  @TargetApi(10)
  public final void copyPreferQualityOverSpeed(BitmapFactory.Options from, BitmapFactory.Options to) {
    to.inPreferQualityOverSpeed = from.inPreferQualityOverSpeed;
  }

  @TargetApi(11)
  public final void copyBitmapReuse(BitmapFactory.Options from, BitmapFactory.Options to) {
    // inBitmap is copied by reference, so both Options objects point at the same bitmap.
    to.inBitmap = from.inBitmap;
    to.inMutable = from.inMutable;
  }

  public String getImageKey() {
    return imageKey;
  }

  public ImageScaleType getImageScaleType() {
    return imageScaleType;
  }

  public String getImageUri() {
    return imageUri;
  }

  public ImageSize getTargetSize() {
    return targetSize;
  }

  public ViewScaleType getViewScaleType() {
    return viewScaleType;
  }

  public boolean shouldConsiderExifParams() {
    return considerExifParams;
  }

  public ImageDownloader getDownloader() {
    return downloader;
  }

  public Object getExtraForDownloader() {
    return extraForDownloader;
  }

  /**
   * Returns the stored copy itself, so a caller that edits it changes this request's options.
   */
  public BitmapFactory.Options getDecodingOptions() {
    return decodingOptions;
  }
}
