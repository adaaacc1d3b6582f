package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an {@link InputStream} by wrapping it in a {@link BufferedStream} and passing it to
 * an internal {@link Decoder} that returns a {@link GifBitmapWrapper}.
 */
public class StreamResourceDecoder implements Decoder<InputStream, GifBitmapWrapper> {
  public final Decoder<BufferedStream, GifBitmapWrapper> delegate;

  /**
   * Constructor for StreamResourceDecoder using the given decoder.
   *
   * @param delegate Decoder that accepts the wrapped stream.
   */
  public StreamResourceDecoder(Decoder<BufferedStream, GifBitmapWrapper> delegate) {
    this.delegate = delegate;
  }

  @Override
  public String getId() {
    // Reuses the delegate's id, so wrapping in BufferedStream does not change it.
    return delegate.getId();
  }

  @Override
  public Resource<GifBitmapWrapper> decode(InputStream source, int width, int height) throws IOException {
    // Each call wraps the source in a new BufferedStream and passes width and height through
    // unchanged; the source is not closed here.
    return delegate.decode(new BufferedStream(source, null), width, height);
  }
}
