package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class BufferedStream extends BufferedInputStream {

  /**
   * A null buffer means a new buffer of the default size.
   */
  public BufferedStream(InputStream in, byte[] buffer) {
    super(in);
    if (buffer != null) {
      buf = buffer;
    }
  }
}
