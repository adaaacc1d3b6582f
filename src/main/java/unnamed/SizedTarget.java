package unnamed;

/**
 * A {@link BaseTarget} with a fixed width and height that are reported synchronously.
 *
 * @param <Z> The type of resource this target will receive.
 */
public abstract class SizedTarget<Z> extends BaseTarget<Z> {
  public final int width;
  public final int height;

  /**
   * Sets the width and height to {@link Integer#MIN_VALUE}.
   */
  public SizedTarget() {
    // MIN_VALUE leaves both dimensions for getSize to check, so this form needs the dimensions
    // supplied some other way.
    this(Integer.MIN_VALUE, Integer.MIN_VALUE);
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
    if (!Validator.isValidDimensions(width, height)) {
      throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
          + " but given width: " + width + " and height: " + height
          + ", either provide dimensions in the constructor or call override()");
    }
    // Reported synchronously on the calling thread.
    cb.onSizeReady(width, height);
  }
}
