package unnamed;

import java.io.IOException;

public interface Decoder<T, Z> {
  String getId();

  Resource<Z> decode(T source, int width, int height) throws IOException;
}
