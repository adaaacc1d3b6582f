package unnamed;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an {@link InputStream} by wrapping it in an {@link ImageVideoWrapper} and passing it to
 * an internal {@link ResourceDecoder} that returns a {@link GifBitmapWrapper}.
 */
public class StreamResourceDecoder implements ResourceDecoder<InputStream, GifBitmapWrapper> {
  public final ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> delegate;

  /**
   * Constructor for StreamResourceDecoder using the given decoder.
   *
   * @param delegate Decoder that accepts the wrapped stream.
   */
  public StreamResourceDecoder(ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> delegate) {
    this.delegate = delegate;
  }

  @Override
  public String getId() {
    // Reuses the delegate's id, so wrapping in ImageVideoWrapper does not change it.
    return delegate.getId();
  }

  @Override
  public Resource<GifBitmapWrapper> decode(InputStream source, int width, int height) throws IOException {
    // Each call wraps the source in a new ImageVideoWrapper and passes width and height through
    // unchanged; the source is not closed here.
    return delegate.decode(new ImageVideoWrapper(source, null), width, height);
  }
}
