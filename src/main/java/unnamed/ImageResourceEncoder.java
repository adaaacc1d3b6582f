package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

import java.io.OutputStream;

/**
 * An {@link ResourceEncoder} that encodes {@link GifBitmapWrapper}s
 * containing either an {@link android.graphics.Bitmap} or a {@link GifDrawable}.
 */
public class ImageResourceEncoder implements ResourceEncoder<GifBitmapWrapper> {
  public final ResourceEncoder<Bitmap> bitmapEncoder;
  public final ResourceEncoder<GifDrawable> gifEncoder;
  /**
   * Lazily built from both encoder ids and then reused, so later changes to either id are not
   * seen.
   */
  public String cachedId;

  /**
   * Constructor for an ImageResourceEncoder using the given encoders.
   *
   * @param bitmapEncoder Encoder to write {@link android.graphics.Bitmap} data.
   * @param gifEncoder Encoder to write {@link GifDrawable}.
   */
  public ImageResourceEncoder(ResourceEncoder<Bitmap> bitmapEncoder, ResourceEncoder<GifDrawable> gifEncoder) {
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
