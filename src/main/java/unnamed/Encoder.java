package unnamed;

import java.io.OutputStream;

public interface Encoder<T> {
  String getId();

  boolean encode(Resource<T> data, OutputStream os);
}
