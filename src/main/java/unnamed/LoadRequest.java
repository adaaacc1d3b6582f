package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

/**
 * Holds one load's key, codecs and decode options, fixed at construction.
 */
public class LoadRequest {
  public final String key;
  public final BitmapDecoder decoder;
  public final String tag;
  public final Transformation transformation;
  public final ResourceEncoder encoder;
  public final boolean cacheable;
  public final ResourceTranscoder transcoder;
  public final Object model;
  public final BitmapFactory.Options decodeOptions;
  public final String signature;

  public LoadRequest(String key, String tag, String signature, Transformation transformation,
                     ResourceEncoder encoder, ResourceTranscoder transcoder, ImageOptions options) {
    this.key = key;
    this.tag = tag;
    this.signature = signature;
    this.transformation = transformation;
    this.decoder = options.getDecoder();
    this.encoder = encoder;
    this.transcoder = transcoder;
    this.model = options.getModel();
    this.cacheable = options.isCacheable();
    // A fresh Options object, so setting fields on the caller's options later does not change this
    // request.
    this.decodeOptions = new BitmapFactory.Options();
    copyDecodeOptions(options.getDecodeOptions(), this.decodeOptions);
  }

  @SuppressWarnings("deprecation")
  public final void copyDecodeOptions(BitmapFactory.Options from, BitmapFactory.Options to) {
    to.inDensity = from.inDensity;
    to.inDither = from.inDither;
    to.inInputShareable = from.inInputShareable;
    // Copied too: if set, a decode with these options returns only the bounds.
    to.inJustDecodeBounds = from.inJustDecodeBounds;
    to.inPreferredConfig = from.inPreferredConfig;
    to.inPurgeable = from.inPurgeable;
    to.inSampleSize = from.inSampleSize;
    to.inScaled = from.inScaled;
    to.inScreenDensity = from.inScreenDensity;
    to.inTargetDensity = from.inTargetDensity;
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

  /**
   * Call only when SDK_INT is at least 11; afterwards both options point at the same inBitmap.
   */
  @TargetApi(11)
  public final void copyBitmapReuse(BitmapFactory.Options from, BitmapFactory.Options to) {
    to.inBitmap = from.inBitmap;
    to.inMutable = from.inMutable;
  }

  public String getKey() {
    return key;
  }

  public BitmapDecoder getDecoder() {
    return decoder;
  }

  public String getTag() {
    return tag;
  }

  public Transformation getTransformation() {
    return transformation;
  }

  public ResourceEncoder getEncoder() {
    return encoder;
  }

  public boolean isCacheable() {
    return cacheable;
  }

  public ResourceTranscoder getTranscoder() {
    return transcoder;
  }

  public Object getModel() {
    return model;
  }

  public BitmapFactory.Options getDecodeOptions() {
    return decodeOptions;
  }
}
