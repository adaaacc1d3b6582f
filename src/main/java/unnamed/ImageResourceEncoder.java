package unnamed;

import android.graphics.Bitmap;

import java.io.OutputStream;

/**
 * An {@link Encoder} that encodes {@link GifBitmapWrapper}s
 * containing either an {@link android.graphics.Bitmap} or a {@link GifData}.
 */
public class ImageResourceEncoder implements Encoder<GifBitmapWrapper> {
  public final Encoder<Bitmap> bitmapEncoder;
  public final Encoder<GifData> gifEncoder;
  /**
   * Lazily built from both encoder ids and then reused, so later changes to either id are not
   * seen.
   */
  public String cachedId;

  /**
   * Constructor for an ImageResourceEncoder using the given encoders.
   *
   * @param bitmapEncoder Encoder to write {@link android.graphics.Bitmap} data.
   * @param gifEncoder Encoder to write {@link GifData}.
   */
  public ImageResourceEncoder(Encoder<Bitmap> bitmapEncoder, Encoder<GifData> gifEncoder) {
    this.bitmapEncoder = bitmapEncoder;
    this.gifEncoder = gifEncoder;
  }

  @Override
  public String getId() {
    if (cachedId == null) {
      // Plain concatenation: ids "A" and "B" give "AB".
      cachedId = bitmapEncoder.getId() + gifEncoder.getId();
    }
    return cachedId;
  }

  @Override
  public boolean encode(Resource<GifBitmapWrapper> data, OutputStream os) {
    GifBitmapWrapper wrapper = data.get();
    Resource<Bitmap> bitmapResource = wrapper.getBitmapResource();
    boolean success;
    // A bitmap takes priority; any wrapper without one is treated as a GIF. The result is the
    // chosen encoder's success flag.
    if (bitmapResource != null) {
      success = bitmapEncoder.encode(bitmapResource, os);
    } else {
      success = gifEncoder.encode(wrapper.getGifResource(), os);
    }
    return success;
  }
}
