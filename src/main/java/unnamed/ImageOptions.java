package unnamed;

import android.graphics.BitmapFactory;

public interface ImageOptions {
  BitmapDecoder getDecoder();

  Object getModel();

  boolean isCacheable();

  BitmapFactory.Options getDecodeOptions();
}
