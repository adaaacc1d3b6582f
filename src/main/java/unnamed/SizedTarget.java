package unnamed;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * A {@link BaseTarget} with a fixed width and height that are reported synchronously.
 *
 * @param <Z> The type of resource this target will receive.
 */
public abstract class SizedTarget<Z> extends BaseTarget<Z> {
  public final int width;
  public final int height;

  /**
   * Sets the width and height to {@link #SIZE_ORIGINAL}.
   */
  public SizedTarget() {
    this(SIZE_ORIGINAL, SIZE_ORIGINAL);
  }

  /**
   * Constructor for subclasses
   *
   * @param width The width in pixels of the desired resource.
   * @param height The height in pixels of the desired resource.
   */
  public SizedTarget(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final void getSize(SizeReadyCallback cb) {
    // Throws rather than calling back, so cb is never invoked with rejected dimensions.
    if (!Util.isValidDimensions(width, height)) {
      throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
          + " but given width: " + width + " and height: " + height
          + ", either provide dimensions in the constructor or call override()");
    }
    // Reported synchronously on the calling thread.
    cb.onSizeReady(width, height);
  }
}
